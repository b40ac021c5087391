/*
 * Checks PermissionUtil against a Robolectric activity. isNeedPermission requests a missing
 * permission and returns true; once the permission is granted it returns false and requests
 * nothing. The storage check asks for write and read together while either one is missing. Grants
 * go through the application's shadow, and requests are read from the activity's last recorded
 * one.
 */
package com.alvinex.freighthelper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alvinex.freighthelper.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private static final String GPS = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * JUnit makes a new instance for every test, so each test gets its own activity.
     */
    private final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

    /**
     * Returns the most recent request the shadow recorded. Comparing its identity before and after
     * a call shows whether that call asked again.
     */
    private PermissionsRequest asked() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void missingPermissionIsRequestedWithItsCodeAndGrantedIsNot() {
        assertTrue(PermissionUtil.isNeedPermission(activity, GPS, 7));
        assertArrayEquals(new String[] {GPS}, asked().requestedPermissions);
        assertEquals(7, asked().requestCode);
        assertTrue(PermissionUtil.isNeedPermission(activity, GPS));
        // The two-argument form asks with request code 99.
        assertEquals(99, asked().requestCode);

        PermissionsRequest last = asked();
        shadowOf(activity.getApplication()).grantPermissions(GPS);
        assertTrue(PermissionUtil.isGranted(activity, GPS));
        assertFalse(PermissionUtil.isNeedPermission(activity, GPS, 7));
        // The same request object is still the last one, so the granted case made no new request.
        assertSame(last, asked());
    }

    @Test
    public void storageAsksForBothWhileEitherIsMissing() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // With WRITE granted and READ missing, storage still counts as needed, and the request
        // names both, write first.
        assertTrue(PermissionUtil.isNeedPermissionForStorage(activity));
        assertArrayEquals(new String[] {WRITE, READ}, asked().requestedPermissions);
        // The storage request uses 99 as well, the same code as the two-argument isNeedPermission.
        assertEquals(99, asked().requestCode);

        PermissionsRequest last = asked();
        shadowOf(activity.getApplication()).grantPermissions(READ);
        assertFalse(PermissionUtil.isNeedPermissionForStorage(activity));
        assertSame(last, asked());
    }
}
