/*
 * Pins the SDK's version strings and the absence of a time limit, so a change to any of them fails
 * here.
 */
package com.belbetra.mapapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class VersionInfoTest {

    @Test
    public void namesSdkVersion() {
        assertFalse(VersionInfo.isTimeLimit());
        assertEquals("2_2_8", VersionInfo.getApiVersion());
        assertEquals("CldNaviSDK_v2_2_8", VersionInfo.getKitName());
        assertEquals("careland_android_sdk", VersionInfo.getVersionDesc());
    }
}
