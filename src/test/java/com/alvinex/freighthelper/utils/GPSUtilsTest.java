/*
 * Checks GPSUtils against Robolectric's location manager. isOPen follows the GPS provider, and
 * openGPSSettings starts the location source settings screen for a result.
 */
package com.alvinex.freighthelper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.alvinex.freighthelper.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GPSUtilsTest {

    @Test
    public void gpsStateIsReportedAndTheSettingsScreenAskedFor() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The network provider stays on, so the false result shows that it alone does not make
        // isOPen true.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertFalse(GPSUtils.isOPen(activity));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Turning only GPS on flips the answer.
        assertTrue(GPSUtils.isOPen(activity));

        GPSUtils.openGPSSettings(activity);
        // The launch is read from the for-result list, where its request code is recorded.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        // The request code has to be GPS_REQUEST_CODE, the value a caller compares against when
        // the settings screen returns.
        assertEquals(GPSUtils.GPS_REQUEST_CODE, asked.requestCode);
    }
}
