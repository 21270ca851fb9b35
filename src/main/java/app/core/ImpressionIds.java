/*
 * Holds the home answer's inner-ad config and hands out its ads round robin; each instance keeps
 * its own map from row to ad ids.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * The inner ads: config is the home answer's innerAd, with the row positions (pos) and the ads.
 * positionIds keeps the ad ids shown under each row of one adapter.
 */
public final class ImpressionIds {

    public static boolean enabled = false;
    public static JSONObject config;
    private static int next = 0;

    public HashMap<String, String> positionIds = new HashMap<>();

    /**
     * Takes the configured ads in turn.
     */
    public static JSONObject pickAd() {
        JSONArray ads = config.getJSONArray("ads");
        // With three ads, successive calls return ads 0, 1, 2, 0 and so on.
        return ads.getJSONObject(next++ % ads.size());
    }
}
