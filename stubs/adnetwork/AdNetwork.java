/*
 * Every load calls back before returning, and a shown rewarded ad calls onRewarded then onClosed
 * on the caller's thread; unit ids only label native ads.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK of network 1 (rewarded and native ads), which can't be had here. Ads
 * load at once; a rewarded ad that is shown reports its reward, then its close; a native ad is a
 * plain labelled view. Nothing is fetched.
 */
public final class AdNetwork {

    public interface RewardedLoadListener {
        void onLoaded(RewardedAd ad);
    }

    public interface RewardedListener {
        void onRewarded();

        void onClosed();
    }

    public interface NativeLoadListener {
        void onLoaded(View adView);
    }

    public static final class RewardedAd {

        public void show(Activity activity, RewardedListener listener) {
            listener.onRewarded();
            listener.onClosed();
        }
    }

    public static void loadRewarded(Context context, String unitId, RewardedLoadListener listener) {
        listener.onLoaded(new RewardedAd());
    }

    public static void loadNative(Context context, String unitId, NativeLoadListener listener) {
        TextView adView = new TextView(context);
        adView.setText("Ad " + unitId);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.rgb(255, 224, 130));
        adView.setPadding(24, 24, 24, 24);
        listener.onLoaded(adView);
    }
}
