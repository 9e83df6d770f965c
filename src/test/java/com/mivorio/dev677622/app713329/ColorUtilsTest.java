/*
 * Checks the CIEDE2000 colour difference against known results, plus darken, isDark and
 * Bits.isEightBitSet.
 */
package com.mivorio.dev677622.app713329;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {
    @Test
    public void ciede2000MatchesPublishedDifferences() {
        assertEquals(0.0, ColorUtils.ciede2000(new double[] {50, 20, -10}, new double[] {50, 20, -10}), 1e-9);
        // A pure lightness step from 50 to 60: a mean L of 55 gives S_L of about 1.056, and 10 /
        // 1.056 is about 9.47.
        assertEquals(9.47, ColorUtils.ciede2000(new double[] {50, 0, 0}, new double[] {60, 0, 0}), 0.01);
        // Pairs from the CIEDE2000 reference data: blue chroma, and hues either side of zero.
        assertEquals(2.0425, ColorUtils.ciede2000(new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485}), 1e-4);
        assertEquals(7.2195, ColorUtils.ciede2000(new double[] {50, 2.49, -0.001}, new double[] {50, -2.49, 0.0011}), 1e-4);
    }

    @Test
    public void darkenAndIsDark() {
        assertEquals(0xFFCCCCCC, ColorUtils.darken(Color.WHITE));
        // Each channel goes to 80 percent, so 255 becomes 204 (0xCC), and alpha comes out opaque:
        // 0x80 input gives 0xFF.
        assertEquals(0xFFCC0000, ColorUtils.darken(0x80FF0000));
        assertTrue(ColorUtils.isDark(Color.rgb(128, 128, 128)));
        // The dark threshold lies between grey 128 and grey 131.
        assertFalse(ColorUtils.isDark(Color.rgb(131, 131, 131)));
    }

    @Test
    public void eightBitTestsMaskEightOnly() {
        assertTrue(Bits.isEightBitSet(8) && Bits.isEightBitSet(9) && Bits.isEightBitSet(15));
        // Values 8 to 15 have the value-8 bit set; 7 lacks it, and 16 has only the value-16 bit.
        assertFalse(Bits.isEightBitSet(7) || Bits.isEightBitSet(16));
    }
}
