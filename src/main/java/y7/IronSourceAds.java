/*
 * Forwards ironSource's rewarded video events to static callbacks; rewardCallback and
 * Analytics.adClosedCallback must both be set before a video plays, or the forwarding call hits
 * null.
 */
package y7;

import com.ironsource.mediationsdk.RewardedVideoListener;

import app.core.Analytics;

/**
 * Listens to ironSource's rewarded videos (network 5): the reward goes to rewardCallback, the
 * close to Analytics.adClosedCallback.
 */
public final class IronSourceAds implements RewardedVideoListener {

    public static String placementName;
    public static RewardedAds.RewardCallback rewardCallback;

    @Override
    public void onRewardedVideoAdRewarded() {
        rewardCallback.onEarnedReward();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Analytics.adClosedCallback.onAdClosed();
    }
}
