/*
 * Static switches filled from the home answer's flags object, plus the package name set at
 * startup; each reads false, 0 or null until those writes happen.
 */
package app.config;

import app.core.ApiCallback;

/**
 * The switches MainActivity reads from the home answer's flags. As an ApiCallback it is the
 * answer of requests whose result is not used.
 */
public class FeatureFlags extends ApiCallback {

    public static boolean impressionEventsEnabled;
    public static boolean impressionTrackingEnabled;
    public static boolean logImpressions;
    public static boolean trackViewed;
    public static boolean reviewEnabled;
    public static int reviewMode;
    public static String packageId;
}
