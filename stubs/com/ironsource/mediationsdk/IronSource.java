/*
 * Show calls rewarded, then closed, at once; the real SDK plays a video first.
 */
package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource ad SDK (network 5), which can't be had here. A rewarded video that
 * is shown reports its reward, then its close, at once; nothing is fetched or shown.
 */
public final class IronSource {

    private static RewardedVideoListener listener;

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void showRewardedVideo(String placementName) {
        listener.onRewardedVideoAdRewarded();
        listener.onRewardedVideoAdClosed();
    }
}
