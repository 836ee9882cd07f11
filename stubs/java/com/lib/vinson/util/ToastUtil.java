// Stand-in replacement of the outside library's ToastUtil class, written from the app's callers.
package com.lib.vinson.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows msg as a short Toast. */
    public static void Toast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
