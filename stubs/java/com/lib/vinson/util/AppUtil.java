// Stand-in replacement of the outside library's AppUtil class, written from the app's callers.
package com.lib.vinson.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class AppUtil {

    /**
     * Switches the app's language: the default locale and the configuration of the context's and
     * the application's resources, so later getString calls and inflated layouts use it.
     */
    public static void changeAppLanguage(Context ctx, Locale locale) {
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{ctx.getResources(), ctx.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
