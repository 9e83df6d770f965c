/*
 * Sends page-view and banner-ad events through com.flurry.android.a, and tags each one with the
 * app's package name. Every method first checks isAnalyticsEnabled and returns without sending
 * anything when it is false.
 */
package com.mivorio.dev677622.app713329;

import java.util.HashMap;
import java.util.Map;

public final class Analytics  {
    private static final String PACKAGE_NAME_FIELD = "package_name";

    public static void logPageView(String type) {
        if (!isAnalyticsEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(PACKAGE_NAME_FIELD, "com.mivorio.dev677622.app713329");
        // A null or empty type leaves activity_type out of the map, so the event carries only the
        // package name.
        if (type != null && !type.equals("")) {
            params.put("activity_type", type);
        }
        com.flurry.android.a.a("page_view", params);
    }

    public static boolean isAnalyticsEnabled() {
        // The enabled flag comes only from com.flurry.android.a.a(); nothing in this class stores
        // it.
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (!Analytics.isAnalyticsEnabled()) {
            return;
        }
        com.flurry.android.a.b();
    }

    public static void logBannerAd() {
        if (!isAnalyticsEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(PACKAGE_NAME_FIELD, "com.mivorio.dev677622.app713329");
        com.flurry.android.a.a("banner_ad", params);
    }
}
