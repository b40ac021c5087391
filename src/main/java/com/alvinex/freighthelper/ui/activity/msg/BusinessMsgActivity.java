/*
 * Displays one pushed message taken from two string extras and closes on the back button;
 * AlarmMsgActivity reuses it unchanged.
 */
package com.alvinex.freighthelper.ui.activity.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvinex.freighthelper.R;

/**
 * Shows the pushed message passed in: its title in the bar, its content below.
 */
public class BusinessMsgActivity extends Activity {

    /**
     * Extra keys a sender must use. A missing extra gives null from getStringExtra, and
     * TextView.setText(null) then shows an empty text.
     */
    public static final String EXTRA_TITLE = "msg_title";
    public static final String EXTRA_CONTENT = "msg_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_msg);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.tv_msg_content)).setText(getIntent().getStringExtra(EXTRA_CONTENT));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
