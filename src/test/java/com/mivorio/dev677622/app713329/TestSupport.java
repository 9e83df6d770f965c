/*
 * Holds the one stateless wait helper that the Robolectric tests use to let background work post
 * onto the paused main looper before they assert.
 */
package com.mivorio.dev677622.app713329;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

final class TestSupport {
    /**
     * Runs the main looper until the condition holds, giving BitmapLoader's worker thread time
     * to post its results; fails after five seconds.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // idle() runs only work already queued on the main looper, so the condition is tested
            // after each round. A condition true at once returns after exactly one round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last round
            // still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
