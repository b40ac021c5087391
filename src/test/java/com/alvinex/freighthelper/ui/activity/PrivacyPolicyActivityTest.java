/*
 * Checks that PrivacyPolicyActivity shows the privacy policy unless the intent carries is_privacy
 * false, in which case it shows the service agreement. The title text and the asset URL loaded
 * into the WebView are checked for each page, and the back image finishes the screen. A last test
 * opens TestActivity with no layout.
 */
package com.alvinex.freighthelper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.text;

import android.content.Intent;
import android.webkit.WebView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private PrivacyPolicyActivity open(Intent intent) {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void privacyPolicyIsTheDefaultPage() {
        // An intent without extras must fall back to the privacy policy page.
        PrivacyPolicyActivity activity = open(new Intent());
        assertEquals("隐私政策", text(activity, R.id.top_title_tv));
        assertEquals("file:///android_asset/protocol/Privacypolicy.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void serviceAgreementAndBack() throws Exception {
        PrivacyPolicyActivity activity = open(new Intent().putExtra("is_privacy", false));
        assertEquals("用户协议", text(activity, R.id.top_title_tv));
        assertEquals("file:///android_asset/protocol/Service.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the asset checks that the agreement file exists in the assets, which the
        // recorded URL alone does not prove.
        RuntimeEnvironment.getApplication().getAssets().open("protocol/Service.html").close();

        activity.findViewById(R.id.bar_back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testActivityOpensBlank() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A layout id of 0 still gives an activity that stays open after setup.
        assertEquals(0, activity.getLayoutId());
        assertTrue(!activity.isFinishing());
    }
}
