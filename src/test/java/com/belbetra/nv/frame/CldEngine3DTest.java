/*
 * Checks that building colours set on `CldEngine` reach the GL control parameters and can be sent
 * again after being overwritten. The tests also check that `init3DControlParam` hides the building
 * layer and sets the width rate in angle view 1 but hides nothing in view 2. Colours are read back
 * from the GL parameters and compared byte by byte in alpha, red, green and blue order.
 */
package com.belbetra.nv.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;

import hmi.packages.HPGLAPI;
import hmi.packages.HPOSALDefine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.EngineStart;

@RunWith(RobolectricTestRunner.class)
public class CldEngine3DTest {

    @After
    public void stop() {
        CldMapApi.setMapAngleView(0);
        CldEngine.getInstance().unInit();
    }

    @Test
    public void buildingColoursReachTheEngineAndResetSendsThemAgain() {
        EngineStart.start();
        // Each int is ARGB: 0xd8f0f0f0 means alpha 0xd8 and red, green and blue all 0xf0, for the
        // roof, then the light wall, then the dark wall.
        CldEngine.getInstance().setBuildingColor(0xd8f0f0f0, 0xffc8c8c8, 0x80646464);
        assertColours();
        HPGLAPI.HPGLControlParams other = new HPGLAPI.HPGLControlParams();
        other.settBPColor(new HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR());
        // Writing a blank colour struct replaces what the engine holds, so the next check can pass
        // only if the reset sends the colours again.
        CldNvBaseEnv.getHpSysEnv().getGLAPI().setContrlParam(other, 0x800000);
        CldEngine.getInstance().resetBuildingColor();
        assertColours();
    }

    @Test
    public void threeDParamsHideTheBuildingLayerIn2dViewsOnly() {
        EngineStart.start();
        CldEngine.getInstance().setBuildingColor(0xd8f0f0f0, 0xffc8c8c8, 0x80646464);
        // The map angle is static, which is why the after-test step sets it back to 0.
        CldMapApi.setMapAngleView(1);
        CldEngine.getInstance().init3DControlParam();
        HPGLAPI.HPGLControlParams params = engineParams();
        assertEquals(1, params.getNoDisLayer().numOfLayerId);
        assertEquals(0x0B, params.getNoDisLayer().getLayerId()[0]);
        assertEquals(2, params.getSugWidthRate());
        // Building the 3D parameters keeps the colours set before it.
        assertColours();
        CldMapApi.setMapAngleView(2);
        CldEngine.getInstance().init3DControlParam();
        assertEquals(0, engineParams().getNoDisLayer().numOfLayerId);
    }

    private static HPGLAPI.HPGLControlParams engineParams() {
        HPGLAPI.HPGLControlParams params = new HPGLAPI.HPGLControlParams();
        CldNvBaseEnv.getHpSysEnv().getGLAPI().getContrlParam(params);
        return params;
    }

    private static void assertColours() {
        HPOSALDefine.CNV_GL_BUILDINGPOLYGON_COLOR colour = engineParams().gettBPColor();
        // Java bytes are signed, so values of 0x80 and above need a cast, while 0x64 fits as it
        // is.
        assertArrayEquals(new byte[] {(byte) 0xd8, (byte) 0xf0, (byte) 0xf0, (byte) 0xf0}, argb(colour.getRoof()));
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xc8, (byte) 0xc8, (byte) 0xc8}, argb(colour.getWallLight()));
        assertArrayEquals(new byte[] {(byte) 0x80, 0x64, 0x64, 0x64}, argb(colour.getWallDark()));
    }

    private static byte[] argb(HPOSALDefine.CNV_GL_COLOR c) {
        // Reorders the struct's channels to match the ARGB layout of the expected arrays.
        return new byte[] {c.alpha, c.red, c.green, c.blue};
    }
}
