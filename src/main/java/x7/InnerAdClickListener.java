/*
 * Click handler for an inner-ad tile: it logs innerAdClick with the stored bundle, then opens url
 * with a viewing activity.
 */
package x7;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.core.Analytics;

/**
 * Logs a click on an inner ad tile and opens the ad's link.
 */
public final class InnerAdClickListener implements View.OnClickListener {

    private final Context context;
    private final String url;
    private final Bundle bundle;

    public InnerAdClickListener(Context context, String name, String url, JSONObject ad, Bundle bundle) {
        this.context = context;
        this.url = url;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("innerAdClick", bundle);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
