/*
 * Switches status-bar icons between dark and light through vendor window APIs reached by
 * reflection. Each method returns true only when its vendor route worked; a null window or any
 * reflection failure gives false. The Flyme method falls back to the stock light-status-bar flag
 * on failure but still returns false.
 */
package com.alvinex.freighthelper.utils;

import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.view.WindowManager;

/**
 * Dark status-bar text on MIUI and Flyme ROMs; false on other systems.
 */
public class CompatibilityUtil {

    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            // The flag value is read from a vendor class, then Window.setExtraFlags(value, mask)
            // is called. Passing the flag sets dark mode and passing 0 clears it, with the flag as
            // the mask both times.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // OR sets the bit and AND-NOT clears it; for example, value 0b0100 with bit 0b0001
            // gives 0b0101 for dark and 0b0100 for light.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            // The changed params take effect only once they are written back to the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            // stock Android: dark icons through the system UI flag
            int flags = window.getDecorView().getSystemUiVisibility();
            // Other bits of the system UI visibility are preserved; only the light-status-bar flag
            // is toggled.
            window.getDecorView().setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Returns false even after the fallback, so a caller knows the vendor route did not
            // apply.
            return false;
        }
    }
}
