/*
 * Tests the 0x8 mask: 12 gives true, 7 gives false.
 */
package com.mivorio.dev677622.app713329;

public final class Bits {
    public static boolean isEightBitSet(int value) {
        return ((value & 0x00000008) != 0);
    }
}
