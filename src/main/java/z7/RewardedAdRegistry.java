/*
 * Shared map that MainActivity writes when a network 1 rewarded ad loads; the keys are slot
 * indexes.
 */
package z7;

import java.util.HashMap;

import adnetwork.AdNetwork;

/**
 * Network 1's loaded rewarded ads, by the index of their slot in Analytics.adSlots.
 */
public final class RewardedAdRegistry {

    public static HashMap<Integer, AdNetwork.RewardedAd> ads = new HashMap<>();
}
