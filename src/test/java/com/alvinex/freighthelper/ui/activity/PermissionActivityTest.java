/*
 * Checks the consent screen shown at launch: the notice text with two clickable links, and the
 * agree button storing a flag in CldSetting and moving on to WelcomeActivity. It also checks that
 * a later launch skips the screen when the flag is already set.
 */
package com.alvinex.freighthelper.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.belbetra.setting.CldSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void firstLaunchShowsConsentWithTwoLinks() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        TextView notice = activity.findViewById(R.id.txt_notice);
        Spanned text = (Spanned) notice.getText();
        // The test expects exactly two links, the privacy link first and the agreement link
        // second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only the first coloured span is checked; its colour is the opaque ARGB value 0xFF02ADEF.
        assertEquals(0xFF02ADEF, colours[0].getForegroundColor());

        links[0].onClick(notice);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The defaults passed to getBooleanExtra are the opposite of the expected values, so a
        // missing is_privacy extra fails both checks.
        assertTrue(privacy.getBooleanExtra("is_privacy", false));
        links[1].onClick(notice);
        assertEquals(false, shadowOf(activity).getNextStartedActivity().getBooleanExtra("is_privacy", true));
    }

    @Test
    public void agreeKeepsFlagAndOpensWelcome() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btn_agree).performClick();
        // The agree click must store "permission_agree" as true, the same key that
        // laterLaunchGoesStraightToWelcome sets beforehand.
        assertTrue(CldSetting.getBoolean("permission_agree", false));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToWelcome() {
        // The flag is stored before the activity is built, so creating it should forward straight
        // to WelcomeActivity and finish.
        CldSetting.put("permission_agree", true);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
