// Stand-in replacement of the outside library's StatusBarUtil class, written from the app's callers.
package com.lib.vinson.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar helpers. */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Lets the content draw behind a transparent status bar. dark asks for dark status bar icons
     * (for light backgrounds) where the system supports it.
     */
    @SuppressWarnings("deprecation")
    public static void setTransucentStatus(Activity a, boolean dark) {
        if (a == null || a.getWindow() == null) {
            return;
        }
        Window window = a.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Height in pixels of the status bar (the framework's "status_bar_height"), 0 if none. */
    public static int getStatusBarHeight(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        Resources res = ctx.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id == 0) {
            return 0;
        }
        try {
            return res.getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
