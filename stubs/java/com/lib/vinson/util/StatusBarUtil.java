// Stand-in replacement of the outside library's StatusBarUtil class, written from the app's callers.
package com.lib.vinson.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the content draw behind a transparent status bar; dark asks for dark status bar icons.
     */
    public static void setTransucentStatus(Activity activity, boolean dark) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** The status bar's height in pixels, 0 where the system has none. */
    public static int getStatusBarHeight(Context ctx) {
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : ctx.getResources().getDimensionPixelSize(id);
    }
}
