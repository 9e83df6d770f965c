/*
 * Static theme and menu helpers that MivorioActivity delegates to.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.view.MenuItem;

public final class MenuActionHandler {
    public static int getThemeId(Activity activity) {
        // The activity is ignored; every screen gets AppTheme here.
        return R.style.AppTheme;
    }

    /**
     * Handles Up by finishing the screen; returns false for every other item.
     */
    public static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            // Returning true stops MivorioActivity from passing Up to the superclass.
            return true;
        }
        return false;
    }
}
