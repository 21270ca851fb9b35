/*
 * Starts a native ad load in the constructor using Analytics.activity, which must already be set,
 * and keeps the view the loader returns; position records the list row it belongs to.
 */
package y7;

import android.view.View;

import adnetwork.AdNetwork;
import app.core.Analytics;

/**
 * Loads network 1's native ad for one list row. getAdView() is null until it has loaded.
 */
public final class NativeAdHolder {

    public final int position;
    private View adView;

    public NativeAdHolder(int position, String unitId) {
        this.position = position;
        AdNetwork.loadNative(Analytics.activity, unitId, new AdNetwork.NativeLoadListener() {
            @Override
            public void onLoaded(View view) {
                adView = view;
            }
        });
    }

    public View getAdView() {
        return adView;
    }
}
