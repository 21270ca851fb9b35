/*
 * Process-wide static state shared by the screens and the ad code, plus helpers that each write
 * one line to the Android log under the tag Analytics. Events, screen opens, ad reports and ad
 * errors all go through these helpers.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

import x7.AdSlot;
import y7.RewardedAds;

/**
 * The app's shared state for ads and tracking. Events, opens and ad reports go to the log.
 */
public final class Analytics {

    /**
     * The running MainActivity, set when it is created.
     */
    public static Activity activity;
    /**
     * MainActivity clears this list and then fills it from adSlots in order, so a slot's index
     * here is also its key in RewardedAdRegistry.
     */
    public static ArrayList<AdSlot> adSlots = new ArrayList<>();
    public static RewardedAds.CloseCallback adClosedCallback;
    public static int loadAttempts = 0;

    /**
     * Sets keep each id once however often it is seen; viewedIds is a list and keeps repeats.
     */
    public static HashSet<Integer> shownItemIds = new HashSet<>();
    public static HashSet<Integer> shownDiverseIds = new HashSet<>();
    public static ArrayList<Integer> viewedIds = new ArrayList<>();

    public static void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
    }

    public static void logSimpleEvent(String name) {
        Log.i("Analytics", name);
    }

    public static void trackOpen(String screenName) {
        Log.i("Analytics", "open " + screenName);
    }

    /**
     * Reads network and unitId from slot, so a null slot throws before anything is logged.
     */
    public static void reportAd(AdSlot slot, String action, String detail, String extra) {
        Log.i("Analytics", "ad " + action + " network:" + slot.network + " unit:" + slot.unitId + " " + detail + " " + extra);
    }

    public static void reportAdError(int code, int index, String message) {
        Log.e("Analytics", "ad error " + code + " index:" + index + " " + message);
    }
}
