/*
 * Declares a four-state playback enum; this file codes no moves between the states.
 */
package com.mivorio.dev677622.app713329;

public final class Playback {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
