/*
 * Version and intent-resolution checks that choose how a wallpaper gets set, plus the launcher for
 * the system picker.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class DeviceCompat {
    /**
     * Whether ACTION_ATTACH_DATA can be trusted to reach a wallpaper app; the galleries ask only
     * below Gingerbread.
     */
    public static boolean supportsAttachData() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Whether the system has a wallpaper picker to fall back on when no app takes ATTACH_DATA.
     */
    public static boolean isFallbackAvailable() {
        // Uses the application context, so no activity is needed; null means nothing handles the
        // action.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void launchFallback(Activity activity) {
        // Call only after isFallbackAvailable returns true; with no handler, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
