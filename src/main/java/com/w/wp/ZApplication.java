/*
 * Application subclass whose onCreate runs before any activity and fills the statics other classes
 * read: the screen size in pixels for tile sizes, the unlock preferences that ItemEntry.isLocked
 * checks, Api.baseUrl from the api_url string, and the package name. sections stays null until
 * MainActivity receives the home answer.
 */
package com.w.wp;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONArray;
import com.sr.love.R;

import app.config.FeatureFlags;
import app.core.Api;

/**
 * Holds what the screens share: the sections of the home answer, the screen size and the unlocked
 * items.
 */
public final class ZApplication extends Application {

    public static JSONArray sections;
    public static int screenWidth;
    public static int screenHeight;
    public static SharedPreferences unlockPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        unlockPrefs = getSharedPreferences("unlock", MODE_PRIVATE);
        Api.baseUrl = getString(R.string.api_url);
        FeatureFlags.packageId = getPackageName();
    }
}
