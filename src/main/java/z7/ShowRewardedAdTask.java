/*
 * Runnable that shows the preloaded rewarded ad stored under one slot index on Analytics.activity,
 * and forwards its reward and close events.
 */
package z7;

import adnetwork.AdNetwork;
import app.core.Analytics;
import y7.RewardedAds;

/**
 * Shows network 1's rewarded ad of one slot: the reward goes to the callback, the close to
 * Analytics.adClosedCallback.
 */
public final class ShowRewardedAdTask implements Runnable {

    private final int index;
    private final RewardedAds.RewardCallback rewardCallback;

    public ShowRewardedAdTask(int index, RewardedAds.RewardCallback rewardCallback) {
        this.index = index;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void run() {
        // Precondition: RewardedAdRegistry must already hold a loaded ad for index, since a
        // missing entry makes this line throw.
        RewardedAdRegistry.ads.get(index).show(Analytics.activity, new AdNetwork.RewardedListener() {
            @Override
            public void onRewarded() {
                rewardCallback.onEarnedReward();
            }

            @Override
            public void onClosed() {
                Analytics.adClosedCallback.onAdClosed();
            }
        });
    }
}
