/*
 * Groups the two callback types that rewarded ads report to, plus a static lastShowTime that
 * starts at 0.
 */
package y7;

/**
 * What a rewarded ad reports back: the reward, then its close.
 */
public final class RewardedAds {

    public static long lastShowTime = 0;

    public abstract static class CloseCallback {
        public abstract void onAdClosed();
    }

    public abstract static class RewardCallback {
        public abstract void onEarnedReward();
    }
}
