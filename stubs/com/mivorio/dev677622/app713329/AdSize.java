/*
 * Stand-in for the ad network SDK's ad placements (see AdBanner.java).
 */
package com.mivorio.dev677622.app713329;

public final class AdSize {
    public enum Placement {
        CONTENT
    }
}
