/*
 * Int codes for InterstitialHelperBase.getAdState; BaseClassesTest shows when each one runs the
 * pending action.
 */
package com.mivorio.dev677622.app713329;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class AdState {
    public static final int BEFORE_AD = 0;
    public static final int AFTER_REQUEST = 1;
    public static final int ON_PAUSE = 2;
    public static final int ON_PAUSE_OR_STOP = 3;
}
