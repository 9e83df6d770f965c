/*
 * Compares the screen width with a fixed 360dp reference to decide whether grids get extra
 * columns.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;

public final class DeviceUtils {
    /**
     * Width, in dp, of the phone screen that the default column counts are chosen for.
     */
    private static final int BASE_WIDTH_DP = 360;

    public static int getBaseWidth(Context context) {
        // Converts dp to pixels, rounded to nearest: density 1.5 gives 540 and 2.0 gives 720.
        return (int) (BASE_WIDTH_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only screens wider than the base width get more columns than the default.
     */
    public static boolean shouldAdjustColumns(Context context) {
        // The comparison is strictly greater, so a screen exactly 360dp wide keeps the defaults.
        return context.getResources().getDisplayMetrics().widthPixels > getBaseWidth(context);
    }
}
