// Stand-in replacement of the outside library's AppUtil class, written from the app's callers.
package com.lib.vinson.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** App-wide helpers. */
public class AppUtil {

    private AppUtil() {
    }

    /**
     * Switches the app's language: sets the default locale and updates the configuration of the
     * given context's resources (and of the application context's resources when different), so
     * later getString calls and inflated layouts use the locale.
     */
    public static void changeAppLanguage(Context ctx, Locale locale) {
        if (ctx == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources res = ctx.getResources();
        apply(res, locale);
        Context app = ctx.getApplicationContext();
        if (app != null && app.getResources() != res) {
            apply(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources res, Locale locale) {
        if (res == null) {
            return;
        }
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
