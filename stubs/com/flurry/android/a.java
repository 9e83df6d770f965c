/*
 * Stand-in for the Flurry analytics SDK, which no registry serves. It keeps the key and the
 * listener, runs one session from init until b(), and records the events and session properties
 * given while that session is active.
 */
package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    /**
     * Settings for init; MivorioApplication fills them in and hands them on.
     */
    public static final class a_2 {
        public static b a;
        public boolean b = true;
        public int c = 5;
        public long d = 10000;
        public boolean e = true;
        public boolean f = false;
        public boolean g = false;
        public boolean h = false;
    }

    /** The active session's events, in order: name and parameters. */
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();
    /** The active session's properties. */
    public static final Map<String, String> sessionProperties = new HashMap<>();

    private static String versionName;
    private static String apiKey;
    private static b listener;
    private static boolean sessionActive;

    /** Sets the version name reported with the session. */
    public static void a(String version) {
        versionName = version;
    }

    /** Initialises the SDK and starts a new session, then tells the listener. */
    public static void a(b sessionListener, boolean logEnabled, int logLevel, long continueSessionMillis,
                         boolean captureUncaughtExceptions, boolean f, boolean g, boolean h,
                         Context context, String key) {
        // Only the key and listener are kept here. The logging, session-continuation and
        // exception-capture arguments and the context are ignored, whereas the Flurry SDK's own
        // init applies such settings.
        apiKey = key;
        listener = sessionListener;
        events.clear();
        sessionProperties.clear();
        sessionActive = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is active. */
    public static boolean a() {
        return sessionActive;
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
    }

    /** Sets a session property. */
    public static void a(String name, String value) {
        if (sessionActive) {
            sessionProperties.put(name, value);
        }
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        if (sessionActive) {
            events.add(new AbstractMap.SimpleImmutableEntry<>(event, new HashMap<>(params)));
        }
    }
}
