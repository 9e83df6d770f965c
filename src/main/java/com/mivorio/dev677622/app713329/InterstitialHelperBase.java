/*
 * Base for interstitial-ad helpers: showInterstitial stores an action and runs it at once or later
 * on activity pause or stop, depending on the ad state the subclass reports. Subclasses supply
 * that state and whether an ad is ready. Each path that runs the action also notifies AdBanner
 * that the interstitial finished. Static fields keep the audio item that AudioServiceReceiver
 * reports as paused while awaitingPause is set.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Static, so shared by every helper instance and by the receiver.
     */
    static AudioItem pausedAudioItem;
    static boolean awaitingPause = false;
    private Runnable pendingAction;
    static Context appContext;

    static AudioServiceReceiver audioReceiver;

    boolean adEnabled;

    public InterstitialHelperBase() {
        adEnabled = true;
    }

    /**
     * Stores the intent's audio item only when it reports a Paused state and awaitingPause is set,
     * then clears the flag so only the first such pause is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    Playback.PlaybackState playbackState = Playback.PlaybackState.valueOf(intent.getStringExtra(""));
                    switch (playbackState) {
                        case Paused:
                            if (awaitingPause) {
                                pausedAudioItem = intent.getParcelableExtra("");
                                awaitingPause = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Clearing after the run makes each stored action fire at most once, so later pause or stop
     * callbacks do nothing.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean showAd(Activity activity);

    /**
     * A new call replaces any action still waiting. BEFORE_AD runs it immediately; if no ad is
     * ready or the state is AFTER_REQUEST it also runs here; otherwise it waits for
     * onActivityPause or onActivityStop. Returns whether an ad was ready.
     */
    public final boolean showInterstitial(Runnable runnable) {
        pendingAction = runnable;
        if (getAdState() == AdState.BEFORE_AD) {
            runPendingAction();
            AdBanner.notifyInterstitialFinished();
        }
        boolean isAdReady = isAdReady();
        if (!isAdReady || getAdState() == AdState.AFTER_REQUEST) {
            runPendingAction();
            AdBanner.notifyInterstitialFinished();
        }
        return isAdReady;
    }

    protected void onAdShown(Activity activity) {

    }

    protected abstract boolean isAdReady();

    protected abstract boolean isAdLoaded();

    protected final void onActivityPause() {
        // ON_PAUSE and ON_PAUSE_OR_STOP run the waiting action here; AdBanner is notified in
        // either case.
        if (getAdState() == AdState.ON_PAUSE || getAdState() == AdState.ON_PAUSE_OR_STOP) {
            runPendingAction();
        }
        AdBanner.notifyInterstitialFinished();
    }

    protected final void onActivityStop() {
        if (getAdState() == AdState.ON_PAUSE_OR_STOP) {
            runPendingAction();
        }
        AdBanner.notifyInterstitialFinished();
    }

}
