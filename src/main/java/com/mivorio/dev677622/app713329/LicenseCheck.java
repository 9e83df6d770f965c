/*
 * Licence gate for the wallpaper actions and builder of the share-app intent.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.content.Intent;

public final class LicenseCheck {
    /**
     * True unless the licence server grants this install; restricted installs offer no wallpaper
     * actions.
     */
    public static boolean isRestricted() {
        // Queried on every call; nothing is cached here.
        return !LicenseServer.isLicensed();
    }

    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the app name, a space, then the store listing address built from this
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return intent;
    }
}
