/*
 * When a() is called, it passes the package name under "package_name" to com.flurry.android.a.a,
 * then sends an app_launch event whose map carries the same pair.
 */
package com.mivorio.dev677622.app713329;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsStartListener implements com.flurry.android.b {
    @Override
    public final void a() {
        String packageName = "com.mivorio.dev677622.app713329";
        com.flurry.android.a.a("package_name", packageName);

        Map<String, String> params = new HashMap<>();
        params.put("package_name", packageName);

        com.flurry.android.a.a("app_launch", params);
    }
}
