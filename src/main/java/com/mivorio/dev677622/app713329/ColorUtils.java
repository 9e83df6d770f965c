/*
 * Color helpers: state-set arrays for selectors, the CIEDE2000 difference between two L*a*b*
 * triples, an HSV darkening step and a weighted brightness test.
 */
package com.mivorio.dev677622.app713329;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * A negative attribute ID in a state set matches when that state is absent, so this set means
     * not enabled.
     */
    static final int[] stateDisabled = { -android.R.attr.state_enabled };
    static final int[] stateFocused = { android.R.attr.state_focused };
    static final int[] stateActivated = { android.R.attr.state_activated };
    static final int[] statePressed = { android.R.attr.state_pressed };
    static final int[] stateChecked = { android.R.attr.state_checked };
    static final int[] stateSelected = { android.R.attr.state_selected };

    static final int[] stateNotPressedNotFocused = { -android.R.attr.state_pressed, -android.R.attr.state_focused };
    /**
     * An empty set matches any state, so it serves as the last, default entry of a selector.
     */
    static final int[] stateEmpty = { };

    static final int[] statePressedEnabled = { android.R.attr.state_pressed, android.R.attr.state_enabled };
    static final int[] stateFocusedEnabled = { android.R.attr.state_focused, android.R.attr.state_enabled };
    static final int[] stateCheckedEnabled = { android.R.attr.state_checked, android.R.attr.state_enabled };
    static final int[] stateSelectedEnabled = { android.R.attr.state_selected, android.R.attr.state_enabled };

    /**
     * Reads L, a and b from indices 0 to 2 of each array; identical colors give 0. kL, kC and kH
     * are fixed at 1.
     */
    public static double ciede2000(double[] lab1, double[] lab2) {
        // Get L,a,b values for color 1 & 2
        double l1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];

        double l2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        double l_ = (l1 + l2) / 2.0;
        double c1 = Math.sqrt(a1*a1 + b1*b1);
        double c2 = Math.sqrt(a2*a2 + b2*b2);
        double c_ = (c1 + c2) / 2.0;
        // At a mean chroma of 0, g is 0.5; it falls toward 0 as the chroma grows past 25.
        double g  = (1.0 - Math.sqrt(Math.pow(c_, 7.0) / (Math.pow(c_, 7.0) + Math.pow(25.0, 7.0)))) / 2.0;

        double a1p = a1 * (1.0 + g);
        double a2p = a2 * (1.0 + g);

        double c1p = Math.sqrt(a1p * a1p + b1 * b1);
        double c2p = Math.sqrt(a2p * a2p + b2 * b2);
        double c_p = (c1p + c2p) / 2.0;

        // Moves atan2's range of (-π, π] into [0, 2π).
        double h1p = Math.atan2(b1, a1p) + ((Math.atan2(b1, a1p) < 0) ? 1 : 0) * 2.0 * Math.PI;
        double h2p = Math.atan2(b2, a2p) + ((Math.atan2(b2, a2p) < 0) ? 1 : 0) * 2.0 * Math.PI;
        // When the hues lie more than π apart, the mean goes the short way round: 0.1 and 6.0 give
        // (0.1+6.0+2π)/2 ≈ 6.19, not 3.05.
        double h_p = Math.abs(h1p - h2p) > Math.PI ? (h1p + h2p + 2.0 * Math.PI) / 2.0 : (h1p + h2p) / 2.0;

        double t = 1.0
                - 0.17 * Math.cos(h_p - Math.PI / 6.0)
                + 0.24 * Math.cos(2.0 * h_p)
                + 0.32 * Math.cos(3.0 * h_p + Math.PI / 30.0)
                - 0.20 * Math.cos(4.0 * h_p - 63.0 * Math.PI / 180.0);

        double dhp = (Math.abs(h1p - h2p) <= Math.PI) ? h2p - h1p
                : (h2p <= h1p) ? h2p - h1p + 2.0 * Math.PI
                : h2p - h1p - 2.0 * Math.PI;

        double dLp = l2 - l1;
        double dCp = c2p - c1p;
        double dHp = 2.0 * Math.sqrt(c1p * c2p) * Math.sin(dhp / 2.0);

        double sL = 1.0 + ((0.015 * (l_ - 50.0) * (l_ - 50.0)) / Math.sqrt(20.0 + (l_ - 50.0) * (l_ - 50.0)));
        double sC = 1.0 + 0.045 * c_p;
        double sH = 1.0 + 0.015 * c_p * t;

        // 57.29577951308232 is 180/π, which turns h_p into degrees; the term peaks at π/6 when the
        // mean hue is 275 degrees.
        double delta_theta = (Math.PI / 6.0) * Math.exp(-1.0 * ((57.29577951308232 * h_p - 275.0) / 25.0) * ((57.29577951308232 * h_p - 275.0) / 25.0));
        double rc = 2.0 * Math.sqrt(Math.pow(c_p, 7.0) / (Math.pow(c_p, 7.0) + Math.pow(25.0, 7.0)));
        double rt = -1.0 * Math.sin(2.0 * delta_theta) * rc;

        double kL = 1.0;
        double kC = 1.0;
        double kH = 1.0;

        double result = Math.sqrt(
                dLp / (kL * sL) * dLp / (kL * sL) +
                dCp / (kC * sC) * dCp / (kC * sC) +
                dHp / (kH * sH) * dHp / (kH * sH) +
                dCp / (kC * sC) * dHp / (kH * sH) * rt);

        return result;
    }

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Keeps hue and saturation; white becomes 0xFFCCCCCC, because 255×0.8 = 204 and
        // HSVToColor(float[]) returns an opaque color.
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    public static boolean isDark(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Example: pure red gives 0.241×65025 ≈ 15671, below 130² = 16900, so it counts as dark;
        // pure green gives ≈ 44932 and does not.
        double l = (
                0.241*red*red
                        +0.691*green*green
                        +0.068*blue*blue);

        final int BOUNDARY = 130;
        return ( l < (BOUNDARY * BOUNDARY) );
    }
}
