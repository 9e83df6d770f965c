/*
 * Singleton whose one instance Holder's class initialisation creates on first use.
 */
package com.mivorio.dev677622.app713329;

public final class AppState {
    private AppState() {
    }

    static final class Holder {
        public static final AppState INSTANCE = new AppState();
    }
}
