/*
 * Singleton created on first use of Holder; the private constructor keeps other code from making
 * more.
 */
package com.mivorio.dev677622.app713329;

public final class SettingsHolder {
    private SettingsHolder() {
    }

    static final class Holder {
        public static final SettingsHolder INSTANCE = new SettingsHolder();
    }
}
