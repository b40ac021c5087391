/*
 * Shows one of two bundled HTML documents in a WebView under a title bar. The "is_privacy" extra
 * picks the privacy policy (true, also the default) or the service agreement (false). The back
 * arrow returns to the caller. The WebView is set up with a database directory, cache-first
 * loading and long presses blocked.
 */
package com.alvinex.freighthelper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.utils.CompatibilityUtil;
import com.alvinex.freighthelper.utils.SystemBarHintUtil;

/**
 * 隐私与服务条款
 */
public class PrivacyPolicyActivity extends Activity {
    private ImageView mBack;
    private TextView mTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_and_privacy);
        SystemBarHintUtil.setSystemBarHint(this);
        CompatibilityUtil.MIUISetStatusBarLightMode(getWindow(),true);
        CompatibilityUtil.FlymeSetStatusBarLightMode(getWindow(),true);
        initView();
    }

    private void initView() {
        mBack = findViewById(R.id.bar_back_image);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default back handling finishes this activity and returns to the screen that
                // opened it.
                onBackPressed();
            }
        });

        mTitle = findViewById(R.id.top_title_tv);
        // With no extra, as when launched without one, the privacy policy is shown.
        boolean isPrivacy = getIntent().getBooleanExtra("is_privacy", true);
        // Asset paths under android_asset are read from the APK's assets folder.
        String url = "file:///android_asset/protocol/Privacypolicy.html";
        if (isPrivacy) {
            mTitle.setText(R.string.privacy_policy);
        } else {
            mTitle.setText(R.string.service_protocol);
            url = "file:///android_asset/protocol/Service.html";
        }

        WebView mWebView = findViewById(R.id.web_view);
        mWebView.loadUrl(url);

        mWebView.getSettings().setLoadsImagesAutomatically(true);  // 支持自动加载图片

        // 设置开启JavaScript支持
        mWebView.getSettings().setJavaScriptEnabled(true);//开启js
        mWebView.getSettings().setBlockNetworkImage(false);//不阻止网络图片

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setInitialScale(1);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高网页渲染的优先级
        // Later calls overwrite this, so only the final setCacheMode, cache-else-network, takes
        // effect.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 定位开启
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // getDir creates the app-private directory if it is absent; the same path serves the
        // database and geolocation storage.
        String dir = getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir); //设置数据库路径
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(true); //开启地理定位
        webSettings.setGeolocationDatabasePath(dir); //设置定位数据库路径
        webSettings.setAppCacheEnabled(false); //关闭Application cache


        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置 缓存模式
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSettings.setUseWideViewPort(true); // 调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 调整到适合webview的大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);//设置字体大小

        // 屏蔽长按
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as consumed, so WebView's own handling, such
                // as text selection, never starts.
                return true;
            }
        });
    }
}
