/*
 * Starts the photo viewer from an intent the caller built, adding nothing to it.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.content.Intent;

public final class PhotoNavigator {
    /**
     * Opens the photo viewer that the intent names.
     */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
