/*
 * Holder idiom: the JVM builds the single instance when InstanceHolder is first used.
 */
package com.mivorio.dev677622.app713329;

public final class Singleton {
    private Singleton() {
    }

    static final class InstanceHolder {
        public static final Singleton instance = new Singleton();
    }
}
