/*
 * Launcher screen that publishes itself as Analytics.activity, registers the ironSource rewarded
 * listener and asks the server for "home" with two retries. On the UI thread the answer fills
 * FeatureFlags, the inner-ad config, both ad slot lists and ZApplication.sections. Only after that
 * does it set the pager adapter, so the pages are built once the sections exist. Network 1's
 * rewarded ads load in the background into RewardedAdRegistry, keyed by slot index.
 */
package com.w.wp;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ironsource.mediationsdk.IronSource;
import com.sr.love.R;

import java.util.HashMap;

import adnetwork.AdNetwork;
import app.config.FeatureFlags;
import app.core.Analytics;
import app.core.Api;
import app.core.ApiCallback;
import app.core.ImpressionIds;
import app.listing.SectionPagerAdapter;
import x7.AdSlot;
import y7.IronSourceAds;
import z7.RewardedAdRegistry;

/**
 * The launcher: asks the server for the home data and shows one page per section.
 */
public final class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.activity = this;
        setContentView(R.layout.activity_main);
        final ViewPager pager = findViewById(R.id.pager);
        IronSource.setRewardedVideoListener(new IronSourceAds());

        Api.request("home", new HashMap<String, Object>(), new ApiCallback() {
            @Override
            public void onSuccess(final JSONObject result) {
                // Api calls back on its worker thread, so the views and the shared lists are
                // touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing flags object makes this throw; a missing key inside it reads
                        // as false or 0.
                        JSONObject flags = result.getJSONObject("flags");
                        FeatureFlags.impressionEventsEnabled = flags.getBooleanValue("impressionEventsEnabled");
                        FeatureFlags.impressionTrackingEnabled = flags.getBooleanValue("impressionTrackingEnabled");
                        FeatureFlags.logImpressions = flags.getBooleanValue("logImpressions");
                        FeatureFlags.trackViewed = flags.getBooleanValue("trackViewed");
                        FeatureFlags.reviewEnabled = flags.getBooleanValue("reviewEnabled");
                        FeatureFlags.reviewMode = flags.getIntValue("reviewMode");

                        ImpressionIds.config = result.getJSONObject("innerAd");
                        // A home answer without innerAd turns inner ads off.
                        ImpressionIds.enabled = ImpressionIds.config != null;

                        // Both lists are cleared first, so a second home answer neither appends to
                        // old slots nor leaves ads keyed to old indexes.
                        Analytics.adSlots.clear();
                        RewardedAdRegistry.ads.clear();
                        JSONArray slots = result.getJSONArray("adSlots");
                        for (int i = 0; i < slots.size(); i++) {
                            AdSlot slot = slots.getObject(i, AdSlot.class);
                            Analytics.adSlots.add(slot);
                            // Network 1 starts a load now; network 5 only records its unit as the
                            // ironSource placement; any other network stays in adSlots alone.
                            if (slot.network == 1)
                                loadRewardedAd(i, slot.unitId);
                            else if (slot.network == 5)
                                IronSourceAds.placementName = slot.unitId;
                        }

                        ZApplication.sections = result.getJSONArray("sections");
                        pager.setAdapter(new SectionPagerAdapter(MainActivity.this, getSupportFragmentManager()));
                    }
                });
            }
        }, 2);
    }

    /**
     * Only a successful load is stored; until then the index has no entry in the registry.
     */
    private void loadRewardedAd(final int index, String unitId) {
        AdNetwork.loadRewarded(this, unitId, new AdNetwork.RewardedLoadListener() {
            @Override
            public void onLoaded(AdNetwork.RewardedAd ad) {
                RewardedAdRegistry.ads.put(index, ad);
            }
        });
    }
}
