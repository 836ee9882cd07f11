/*
 * Rescales the display metrics so that the application's full pixel width counts as 360 dp, then
 * writes the same density, scaled density and dpi into both the application's and the activity's
 * metrics.
 */
package com.dorreren.kdhRadio.libinterphone;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Scales the density so that the screen is 360dp wide whatever the device.
 */
public class ScreenFitUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale: 1080 pixels give a density of 3, and a scaled-to-plain
        // ratio of 1.2 gives a scaled density of 3.6.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        for (DisplayMetrics metrics : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            // A density of 1 is 160 dpi, so a density of 3 becomes 480.
            metrics.densityDpi = (int) (160 * density);
        }
    }
}
