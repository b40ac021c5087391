/*
 * Launches the app's first screen under Robolectric outside the normal test run. main runs the
 * single test through JUnitCore, prints any failure traces and exits with 0 or 1. The test starts
 * the local server and builds PermissionActivity through setup. It then prints each non-empty
 * TextView of the view tree and draws the decor view into a bitmap, which it writes as a PNG.
 */
package com.alvinex.freighthelper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinex.freighthelper.ui.activity.PermissionActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Server;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the server stand-in, then the LAUNCHER activity under Robolectric; prints the texts on
 * screen and saves a PNG under target/. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Server.start();
        Activity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("started " + activity.getClass().getName());
        printTexts(root);
        // The configured screen of 360x640 dp at xhdpi, 2 px per dp, is 720x1280 pixels; the
        // bitmap takes the laid-out decor view's own size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        // mkdirs creates target/screenshots when it is absent, and try-with-resources closes the
        // stream even if compress throws.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getPath());
    }

    private static void printTexts(View view) {
        // The walk is depth-first in child order, so texts print in tree order and TextViews with
        // empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
