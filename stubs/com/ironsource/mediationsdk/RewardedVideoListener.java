/*
 * Only two callbacks; the real rewarded one takes a Placement.
 */
package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource ad SDK: what it reports of a rewarded video.
 */
public interface RewardedVideoListener {

    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdClosed();
}
