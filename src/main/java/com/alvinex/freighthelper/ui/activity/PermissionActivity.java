/*
 * First-launch consent screen. If an earlier run saved the agree flag, it goes straight to the
 * welcome screen; otherwise it shows a notice whose two bracketed titles open the policy viewer.
 * Agreeing saves the flag through CldSetting and moves on; refusing ends the process. The saved
 * flag is the only state this screen shares across launches.
 */
package com.alvinex.freighthelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belbetra.setting.CldSetting;
import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.utils.CompatibilityUtil;
import com.alvinex.freighthelper.utils.SystemBarHintUtil;

public class PermissionActivity extends Activity {

    /**
     * Settings key read on create and written on agree; both uses must spell it the same.
     */
    private final String PERMISSION_AGREE = "permission_agree";

    private TextView txtNotice;

    private Button btnAgree;

    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_permission);
        SystemBarHintUtil.setSystemBarHint(this);
        CompatibilityUtil.MIUISetStatusBarLightMode(getWindow(), true);
        CompatibilityUtil.FlymeSetStatusBarLightMode(getWindow(), true);

        boolean permissionAgree = CldSetting.getBoolean(PERMISSION_AGREE, false);
        // finish() does not return, so initView below still runs on this path as well.
        if (permissionAgree) {
            Intent intent = new Intent(PermissionActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
        initView();
    }

    private void initView() {

        //提示信息
        txtNotice = findViewById(R.id.txt_notice);
        // Colour shown behind a link while it is being pressed.
        txtNotice.setHighlightColor(getResources().getColor(R.color.color_02adef_alpha));
        // Without LinkMovementMethod the ClickableSpans would draw but never get clicks.
        txtNotice.setMovementMethod(LinkMovementMethod.getInstance());
        String strInfo = "您可以在系统设置中关闭授权，但可能影响部分功能的使用。";
        strInfo += "请在使用前查看并同意以下条款：《隐私政策》及《用户协议》。";
        SpannableString spanableInfo;
        spanableInfo = new SpannableString(strInfo);
        // Offsets count characters in strInfo: the first sentence fills 0 to 26, so 《隐私政策》 sits at
        // 42 to 47 and the exclusive end is 48; any change to the text must move these numbers.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent intent = new Intent(PermissionActivity.this, PrivacyPolicyActivity.class);
                intent.putExtra("is_privacy", true);
                startActivity(intent);
            }
        }, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_02adef)), 42, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent intent = new Intent(PermissionActivity.this, PrivacyPolicyActivity.class);
                // false makes PrivacyPolicyActivity show the service agreement instead of the
                // policy.
                intent.putExtra("is_privacy", false);
                startActivity(intent);
            }
        }, 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_02adef)), 49, 55,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtNotice.setText(spanableInfo);

        //同意授权
        btnAgree = findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before leaving so the check in onCreate skips this screen on the next
                // launch.
                CldSetting.put(PERMISSION_AGREE, true);
                Intent intent = new Intent(PermissionActivity.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //拒绝授权
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                // Ends the whole process, not just this activity, so nothing else keeps running
                // after a refusal.
                System.exit(0);
            }
        });
    }
}
