// Stand-in replacement of the outside library's ToastUtil class, written from the app's callers.
package com.lib.vinson.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short toasts, from any thread. */
public class ToastUtil {

    private ToastUtil() {
    }

    /** Shows msg as a short Toast. Does nothing without a context. */
    public static void Toast(final Context ctx, final String msg) {
        if (ctx == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
