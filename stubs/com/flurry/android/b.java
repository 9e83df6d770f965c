/*
 * Stand-in for the Flurry analytics SDK's session listener (see a.java).
 */
package com.flurry.android;

public interface b {
    /** Called when a session starts. */
    void a();
}
