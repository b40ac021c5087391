/*
 * Checks the SDK helpers that read the manifest key, derive display figures from screen density,
 * and turn engine picture IDs into Android drawables. The density and drawable checks start the
 * engine first, and every test shuts it down afterwards. Picture IDs that resolve give bitmaps, an
 * ID of 0 gives null, and a state list is built only when its required pictures exist.
 */
package com.belbetra.navisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.belbetra.nv.frame.CldEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.EngineStart;

@RunWith(RobolectricTestRunner.class)
public class CldNaviSdkUtilsTest {

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
    }

    @Test
    public void apiKeyComesFromTheManifest() {
        // The key is read from the application's manifest metadata.
        assertEquals("YOUR_BELBETRA_API_KEY", CldNaviSdkUtils.getAuthValue(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void displayFiguresFollowTheScreenDensity() {
        EngineStart.start();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // The display scale is half the density, with a density of 2 as the base.
        assertEquals(density / 2, CldNaviSdkUtils.getDisplayScale(), 0.001f);
        // `dip2px` scales by the same half density and rounds half up, so at density 1 the value
        // is (int)(5 + 0.5) = 5 px.
        assertEquals((int) (10 * density / 2 + 0.5f), CldModeUtils.dip2px(10));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi,
                CldNaviSdkUtils.getDensityDpi());
    }

    @Test
    public void enginePicturesBecomeDrawables() {
        EngineStart.start();
        // The engine picture with this ID decodes to a bitmap 32 px wide.
        BitmapDrawable car = (BitmapDrawable) CldNaviSdkUtils.getDrawableByID(1490000);
        assertEquals(32, car.getBitmap().getWidth());
        assertNull(CldNaviSdkUtils.getDrawableByID(0));
        // With the last ID 0, the list has three states, and a fourth picture adds a fourth state.
        StateListDrawable states = CldNaviSdkUtils.getBackGroundListDrawable(1490000, 1493000, 1562000, 0);
        assertEquals(3, states.getStateCount());
        // disabled and not focused: the normal picture
        states.setState(new int[0]);
        // An empty state set matches the entry at index 2.
        assertEquals(states.getStateDrawable(2), states.getCurrent());
        assertEquals(4, CldNaviSdkUtils.getBackGroundListDrawable(1490000, 1493000, 1562000, 1489000).getStateCount());
        // A 0 in the second position gives no drawable at all, unlike a 0 in the last position.
        assertNull(CldNaviSdkUtils.getBackGroundListDrawable(1490000, 0, 1562000, 1489000));
    }
}
