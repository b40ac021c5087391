/*
 * Starts the navigation engine and shows its progress as text, then replaces the status with the
 * task home once startup succeeds. The freight flag is set before init is called. All four
 * listener callbacks change the view only through runOnUiThread.
 */
package com.alvinex.freighthelper.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.fragment.task.TaskFragment;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.frame.ICldProgressListener;

public class WelcomeActivity extends Activity {

    /**
     * Step total shown by onStart, before the engine reports one; updateProgress uses the engine's
     * own totalStep instead.
     */
    private static final int TOTAL_STEP = 3;

    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_welcome);
        tvStatus = findViewById(R.id.tv_engine_status);
        // freight routes: truck restrictions and HY guidance
        CldEngine.getInstance().enginInitType |= 2;
        CldNvBaseManager.getInstance().init(getApplication(), new EngineStartListener());
    }

    private void showStatus(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(text);
            }
        });
    }

    // The engine reports from its start thread.
    private class EngineStartListener implements ICldProgressListener {

        @Override
        public void onStart() {
            showStatus(getString(R.string.engine_starting, 0, TOTAL_STEP));
        }

        @Override
        public void updateProgress(int curStep, int totalStep) {
            // curStep is shown plus one: for example, step 0 of 3 is shown as 1 of 3, while
            // onStart shows 0.
            showStatus(getString(R.string.engine_starting, curStep + 1, totalStep));
        }

        @Override
        public void onSuccess() {
            showStatus(getString(R.string.engine_started));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // the home takes the screen once the SDK is up
                    tvStatus.setVisibility(View.GONE);
                    // commitAllowingStateLoss because success can arrive after the activity has
                    // saved its state, where a plain commit would throw.
                    getFragmentManager().beginTransaction().replace(R.id.fl_welcome, new TaskFragment())
                            .commitAllowingStateLoss();
                }
            });
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The format arguments are the message first, then the code.
            showStatus(getString(R.string.engine_failed, errMsg, errCode));
        }
    }
}
