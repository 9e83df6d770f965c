/*
 * Stand-in for the ad network's banner and interstitial SDK: it shows no ads.
 */
package com.mivorio.dev677622.app713329;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public final class AdBanner {
    public static void initialize(Context context) {
    }

    public static void show(Activity activity, LinearLayout holder) {
    }

    public static void showContentAd(Activity activity, LinearLayout holder) {
    }

    public static void loadBanner(Activity activity, LinearLayout holder, AdSize.Placement placement) {
    }

    public static void refresh() {
    }

    public static void notifyInterstitialFinished() {
    }
}
