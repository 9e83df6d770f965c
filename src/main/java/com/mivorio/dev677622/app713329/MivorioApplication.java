/*
 * Application class that installs MultiDex and, in onCreate, keeps static references to the app's
 * Resources and application Context for code that has no Context, such as FileAssetProvider's
 * error messages. onCreate also creates an event bus, forces the settings and state singletons
 * into existence, and starts analytics and ads. The static getters return null until onCreate has
 * run.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

public class MivorioApplication extends AirBopApplication
{
    // Fields
    private static Resources resources;
    private static Context appContext;
    private com.squareup.otto.Bus eventBus;


    // Application extended methods
    public static Resources getAppResources()
    {
        return resources;
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files can load before onCreate and
        // other classes run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        eventBus = new com.squareup.otto.Bus();
        resources = getResources();
        appContext = getApplicationContext();

        // Make sure the singleton instances are created early
        SettingsHolder settings = SettingsHolder.Holder.INSTANCE;

        // Flurry analytics setup
        com.flurry.android.a.a("5.0.10");
        com.flurry.android.a.a_2 flurryBuilder = new com.flurry.android.a.a_2();
        flurryBuilder.b = false;
        flurryBuilder.c = 2;
        com.flurry.android.a.a_2.a = new AnalyticsStartListener();
        com.flurry.android.a.a(com.flurry.android.a.a_2.a, flurryBuilder.b, flurryBuilder.c, flurryBuilder.d,
                flurryBuilder.e, flurryBuilder.f, flurryBuilder.g, flurryBuilder.h, this,
                "YOUR_FLURRY_API_KEY");
        // Called after the analytics setup and before the AppState instance is created.
        AdBanner.initialize(this);
        AppState state = AppState.Holder.INSTANCE;
    }
}
