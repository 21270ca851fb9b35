/*
 * Shows wallpapers three to a list row, with each tile sized from the screen dimensions. After
 * each row it may add a native ad, a strip of three configured inner ads, or a rate-us prompt, and
 * the last row gets bottom padding. Tapping a tile opens the detail screen through openWallpaper.
 * For a locked item it first shows an unlock dialog, which plays an ad from the first matching ad
 * slot and stores the unlock in shared preferences. Row count comes from the items copy, which
 * notifyDataSetChanged refills from sourceItems. Per-row ad caches are keyed by the row index as a
 * string, and the tile dimensions are static and shared by every instance.
 */
package app.wallpaper.list;

import app.config.FeatureFlags;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.IronSource;
import com.sr.love.R;
import com.w.wp.DetailActivity;
import com.w.wp.ZApplication;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.model.ItemEntry;

import x7.AdSlot;
import app.core.Analytics;
import app.core.Api;
import app.core.ImpressionIds;
import x7.InnerAdClickListener;

import y7.IronSourceAds;
import y7.NativeAdHolder;
import y7.RewardedAds;

import z7.ShowRewardedAdTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * ArrayAdapter whose positions are rows of up to three wallpapers rather than single items.
 */
public final class WallpaperAdapter extends ArrayAdapter<ItemEntry> {

    public Context context;
    /**
     * Layout inflated fresh for every row in getView; it must contain the row container and the
     * afterContent container.
     */
    public int rowLayoutId;
    /**
     * Working copy used for getCount and the bounds check in getView; it is rebuilt from
     * sourceItems on each notifyDataSetChanged.
     */
    public ArrayList<ItemEntry> items = new ArrayList<>();
    /**
     * List handed in by the caller and to the super constructor; changes to it show up only after
     * notifyDataSetChanged copies it again.
     */
    public List<ItemEntry> sourceItems = null;
    /**
     * Static tile size, rewritten by every new adapter, so all instances share the size computed
     * last.
     */
    public static int itemWidth = 0;
    public static int itemHeight = 0;

    /**
     * When true, openWallpaper finishes the hosting activity after starting the detail screen.
     */
    public boolean finishHostOnOpen = false;
    /**
     * Name passed to Analytics.trackOpen each time a wallpaper is opened.
     */
    public String screenName;
    /**
     * Logged as the "position" value of the impressionsClick event.
     */
    public String sourceScreen;
    /**
     * A non-null value makes every row use a cached NativeAdHolder instead of the configured
     * inner-ad strip.
     */
    public String nativeAdUnitId;

    /**
     * Holders keyed by row index string, so scrolling back to a row reuses its ad view instead of
     * building a new one.
     */
    public HashMap<String, NativeAdHolder> nativeAdHolders = new HashMap<>();
    /**
     * Inner-ad strips keyed by row index string; rows without an ad store null, and since get
     * returns null for these too, such rows are checked against the config again on every bind.
     */
    public HashMap<String, View> innerAdViews = new HashMap<>();
    public HashSet<Integer> shownPositions = new HashSet<>();
    /**
     * Row that first showed the rate-us prompt; -1 until a row has shown it.
     */
    public int lastReviewPosition = -1;

    /**
     * Records which inner-ad ids were placed in each row.
     */
    public ImpressionIds adHelper = new ImpressionIds();

    public WallpaperAdapter(Context context, List<ItemEntry> items) {
        super(context, R.layout.wallpaper_list_row, items);
        this.context = context;
        sourceItems = items;
        this.items.addAll(items);
        rowLayoutId = R.layout.wallpaper_list_row;
        // 单元高度按屏幕宽高比计算
        itemWidth = ZApplication.screenWidth / 3;
        itemHeight = (int) ((double) itemWidth / ZApplication.screenWidth * ZApplication.screenHeight);

        // Built with this adapter; no reference to it is kept here.
        new AdapterObserver(this);
    }


    @Override
    public final int getCount() {
        // Ceiling of items/3, because every row holds up to three tiles. For example, 7 items give
        // 7/3 = 2 full rows plus 1 for the remainder, so 3 rows.
        return (items.size() % 3 > 0) ? (items.size() / 3 + 1) : (items.size() / 3);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each bind inflates a new row, and ad views cached from
        // earlier binds must be detached before reuse.
        final View row = LayoutInflater.from(getContext()).inflate(rowLayoutId, parent, false);
        ViewGroup rowView = row.findViewById(R.id.row);
        // 3 pic
        for(int i=0;i<3;i++) {
            // The last row may hold fewer than three tiles; the loop stops at the first index past
            // the end.
            if(3*position + i > items.size() - 1) {
                break;
            }
            final ItemEntry wallPaper = getItem(3*position + i);
            Log.i("WallpaperAdapter", wallPaper.getUrl());
            View view = null;
            // Type 1 loads the preview URL cropped to the tile with full disk caching. Type 2
            // loads the full URL uncropped into the live-item layout.
            switch (wallPaper.type) {
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_item_image, parent, false);
                    ImageView itemImage = view.findViewById(R.id.itemImage);
                    Glide.with(getContext())
                            .load(wallPaper.getPreviewUrl())
                            .centerCrop().dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemImage);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_item_live, parent, false);
                    ImageView itemLive = view.findViewById(R.id.itemImage);
                    Glide.with(getContext())
                            .load(wallPaper.getUrl())
                            .dontAnimate()
                            .into(itemLive);
                    break;
            }
            // An item of any other type makes the whole row render as an empty View, and tiles
            // already added in this loop are dropped.
            if(null == view) return new View(getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width=itemWidth;
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
            view.setOnClickListener(new WallpaperClickListener(this, wallPaper));
            rowView.addView(view);
        }
        // Ad Show
        View innerAdView = innerAdViews.get(String.valueOf(position));
        if(null != nativeAdUnitId) {
            // 自定义AdView
            NativeAdHolder nativeAdHolder = nativeAdHolders.get(String.valueOf(position));
            if(null == nativeAdHolder) {
                nativeAdHolder = new NativeAdHolder(position, nativeAdUnitId);
                nativeAdHolders.put(String.valueOf(position), nativeAdHolder);
            }
            if(null != nativeAdHolder.getAdView()) {
                // A View may have only one parent, so the cached ad view is taken out of the row
                // it was last bound into. The cast assumes that parent is a LinearLayout such as
                // afterContent.
                ViewParent adParentView = nativeAdHolder.getAdView().getParent();
                if(null != adParentView) {
                    ((LinearLayout) adParentView).removeView(nativeAdHolder.getAdView());
                }
                ((ViewGroup) row.findViewById(R.id.afterContent)).addView(nativeAdHolder.getAdView());
            }
        } else if(null == innerAdView) {
            // 内嵌Ad
            Context adContext = getContext();
            try {
                // The strip is built only when inner ads are enabled and this row index appears in
                // the config's "pos" array, compared as strings. For example, with pos ["4","10"],
                // only rows 4 and 10 get one.
                if (ImpressionIds.enabled) {
                    // 只在配置的位置插入内嵌广告
                    JSONArray adPositions = ImpressionIds.config.getJSONArray("pos");
                    boolean matched = false;
                    for (int j = 0; j < adPositions.size(); j++) {
                        if (adPositions.getString(j).equals(String.valueOf(position))) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        innerAdView = LayoutInflater.from(adContext).inflate(R.layout.wallpaper_list_inner_ad, null, false);
                        // Ids are joined with a leading comma; three picks with ids a, b, c give
                        // ",a,b,c", which is stored under the row key.
                        String adIds = "";
                        for (int j = 0; j < 3; j++) {
                            // Each of the three slots takes whatever pickAd returns, so the same
                            // ad can appear more than once in a strip.
                            JSONObject ad = ImpressionIds.pickAd();
                            String adUrl = ad.getString("url");
                            String adName = ad.getString("name");
                            adIds = adIds + "," + ad.getString("id");
                            View adItemView = LayoutInflater.from(adContext).inflate(R.layout.wallpaper_list_item_image, null, false);
                            ImageView adImage = adItemView.findViewById(R.id.itemImage);
                            Glide.with(Analytics.activity.getApplicationContext())
                                    .load(ad.getString("w"))
                                    .centerCrop().dontAnimate()
                                    .into(adImage);
                            ((LinearLayout) innerAdView.findViewById(R.id.inner_ad_row)).addView(adItemView);
                            ViewGroup.LayoutParams adLayoutParams = adItemView.getLayoutParams();
                            adLayoutParams.width = itemWidth;
                            adLayoutParams.height = itemHeight;
                            adItemView.setLayoutParams(adLayoutParams);
                            Bundle bundle = new Bundle();
                            bundle.putString("app_name", adName);
                            // Every ad tile carries its own bundle naming the ad, for the click
                            // listener to use.
                            adItemView.setOnClickListener(new InnerAdClickListener(adContext, adName, adUrl, ad, bundle));
                        }
                        adHelper.positionIds.put(String.valueOf(position), adIds);
                    } else {
                        innerAdView = null;
                    }
                } else {
                    innerAdView = null;
                }
            } catch (Exception e) {
                Api.report(e);
                e.printStackTrace();
                innerAdView = null;
            }
            innerAdViews.put(String.valueOf(position), innerAdView);
        }
        // A cached strip may still sit in an earlier row instance, so it is detached first, as
        // with the native ad.
        if(null != innerAdView) {
            // 自定义innerAdView
            ViewParent adParentView = innerAdView.getParent();
            if(null != adParentView) {
                ((LinearLayout) adParentView).removeView(innerAdView);
            }
            ((ViewGroup) row.findViewById(R.id.afterContent)).addView(innerAdView);
        } else if(position >= 2) {
            boolean needShowReview = false;
            if(FeatureFlags.reviewMode == 1 && FeatureFlags.reviewEnabled) {
                // 引导文案在某个复合列表里面只出现一次
                if (lastReviewPosition < 0 || (lastReviewPosition == position)) {
                    needShowReview = true;
                    lastReviewPosition = position;
                }
            }
            // review show
            if(needShowReview) {
                // Logged on every bind of the claiming row, so scrolling back logs the event
                // again.
                Analytics.logSimpleEvent("rateShow");
                View rateUsView = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_review, null, false);
                rateUsView.findViewById(R.id.rate_us_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.logSimpleEvent("rateShowClick");
                        // Rate dialog
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.rate_us_dialog_layout, null, false);
                        final AlertDialog rateDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
                        // rate us
                        dialogView.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Analytics.logSimpleEvent("rateToGooglePlay");
                                final WallpaperAdapter adapter = WallpaperAdapter.this;
                                Context context = adapter.getContext();
                                // The application context is preferred for ReviewManager, and the
                                // adapter's context is the fallback when none is returned.
                                Context applicationContext = context.getApplicationContext();
                                if (applicationContext == null) {
                                    applicationContext = context;
                                }
                                ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
                                // requestReviewFlow completes asynchronously; ReviewFlowListener
                                // then either launches the in-app review or falls back to rateApp.
                                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(adapter, reviewManager));
                                try {
                                    // The dialog is dismissed right away, without waiting for the
                                    // review request to finish.
                                    if(null != rateDialog && rateDialog.isShowing()) {
                                        rateDialog.dismiss();
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        });
                        // rate close
                        dialogView.findViewById(R.id.btn_rate_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing adds 1 to the stored review count, while rateApp adds
                                // 999.
                                addReviewCredits(1);
                                try {
                                    if(null != rateDialog && rateDialog.isShowing()) {
                                        rateDialog.dismiss();
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        });
                        rateDialog.show();
                    }
                });
                ((ViewGroup) row.findViewById(R.id.afterContent)).addView(rateUsView);
            }
        }
        // 底部增加填充元素
        if((getCount() - 1) <= position) {
            LinearLayout afterContent = row.findViewById(R.id.afterContent);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layOutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layOutParams.setMargins(0, 0, 0, 90);
            textView.setLayoutParams(layOutParams);
            afterContent.addView(textView);
        }
        return row;
    }

    /**
     * Per-tile click handler; locked items go through the unlock dialog and others open directly.
     */
    private final class WallpaperClickListener implements View.OnClickListener {

        private final ItemEntry item;
        private final WallpaperAdapter adapter;

        private WallpaperClickListener(WallpaperAdapter adapter, ItemEntry item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The unlock dialog has two buttons: one tries to show an ad, the other only
            // dismisses.
            if(this.item.isLocked()) {
                // Unlock dialog
                View dialogView = LayoutInflater.from(adapter.getContext()).inflate(R.layout.unlock_dialog_layout, null, false);
                final AlertDialog unlockDialog = new AlertDialog.Builder(adapter.getContext()).setView(dialogView).create();
                // Watch Ad button
                final Button btnUnlockShow = dialogView.findViewById(R.id.btn_unlock_show);
                btnUnlockShow.setOnClickListener(new UnlockButtonListener(this, unlockDialog, btnUnlockShow));
                // Close button
                dialogView.findViewById(R.id.btn_unlock_close).setOnClickListener(new DismissDialogListener(unlockDialog));
                // Show dialog
                unlockDialog.show();
            } else {
                // 开始壁纸页
                openWallpaper(adapter, item);
            }
        }

        /**
         * Handles "watch an ad". If a matching ad slot exists it shows that ad; otherwise it
         * counts a failed attempt and retries the button text later.
         */
        private final class UnlockButtonListener implements View.OnClickListener {

            private final WallpaperClickListener clickListener;
            private final AlertDialog dialog;
            private final Button button;

            private UnlockButtonListener(WallpaperClickListener clickListener, AlertDialog unlockDialog, Button btnUnlockShow) {
                this.clickListener = clickListener;
                this.dialog = unlockDialog;
                this.button = btnUnlockShow;
            }

            @Override
            public void onClick(View v) {
                // unlock show
                boolean found = false;
                // The first pass only checks whether any slot has the type/format pair; the second
                // pass below acts on the first one found.
                for (int i = 0; i < Analytics.adSlots.size(); i++) {
                    AdSlot adData = Analytics.adSlots.get(i);
                    if((22 == adData.slotType && adData.slotFormat == 614)) {
                        found = true;
                        break;
                    }
                }
                if(found) {
                    // Both callbacks are set before the ad is shown, so the close and reward
                    // events of this ad reach this item.
                    Analytics.adClosedCallback = new UnlockRewardCallback(this);
                    RewardSavedCallback rewardSavedCallback = new RewardSavedCallback(this);
                    for (int i = 0; i < Analytics.adSlots.size(); i++) {
                        AdSlot adData = Analytics.adSlots.get(i);
                        if((22 == adData.slotType && adData.slotFormat == 614)) {
                            int network = adData.network;
                            // Impression
                            Analytics.reportAd(adData, "display",null, "");
                            Log.d("ZAds", "show:"+network+",index:"+i);
                            switch (network) {
                                case 1: {
                                    try {
                                        // Network 1 shows the ad on the UI thread, passing the
                                        // slot's index in Analytics.adSlots.
                                        Analytics.activity.runOnUiThread(new ShowRewardedAdTask(i, rewardSavedCallback));
                                    } catch (Exception e) {
                                        Api.report(e);
                                        e.printStackTrace();
                                        Analytics.reportAdError(101, i, "Exception:"+e.toString());
                                    }
                                    break;
                                }
                                case 5: {
                                    // ironSource
                                    IronSourceAds.rewardCallback = rewardSavedCallback;
                                    // Network 5 routes its reward through the static
                                    // IronSourceAds.rewardCallback and shows the configured
                                    // placement.
                                    IronSource.showRewardedVideo(IronSourceAds.placementName);
                                    break;
                                }
                            }
                            // Only the first matching slot is used, even if several match.
                            break;
                        }
                    }
                    // Close dialog
                    try {
                        // The unlock dialog closes once an ad has been requested, whatever the
                        // network did.
                        if(null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Api.report(e);
                    }
                } else {
                    button.setText("Loading....");
                    // Count load attempts
                    Analytics.loadAttempts++;
                    // On the fourth failed attempt (count 4 > 3) the wallpaper opens without an
                    // ad; attempts 1 to 3 show a toast and reset the button text later.
                    if(Analytics.loadAttempts > 3) {
                        // 三次以上仍未加载到广告的话，直接让用户访问，不限制播放广告
                        openWallpaper(clickListener.adapter, clickListener.item);
                    } else {
                        DelayedRunnable delayedRun = new DelayedRunnable(new ResetButtonTextTask(this));
                        // Run through runOnUiThread, so the Handler made inside binds to the main
                        // thread's looper.
                        Analytics.activity.runOnUiThread(delayedRun);
                        Toast.makeText(Analytics.activity, "Waiting for load an ad", Toast.LENGTH_LONG).show();
                    }
                }
            }

            /**
             * Restores the button label after a failed load attempt.
             */
            private final class ResetButtonTextTask implements Runnable {

                private final UnlockButtonListener buttonListener;

                private ResetButtonTextTask(UnlockButtonListener buttonListener) {
                    this.buttonListener = buttonListener;
                }

                @Override
                public void run() {
                    buttonListener.button.setText("WATCH AN AD TO UNLOCK");
                }
            }

            /**
             * Creates a Handler on the thread that runs it and posts the wrapped task 3000 ms
             * later.
             */
            private final class DelayedRunnable implements Runnable {
                private final Runnable task;

                private DelayedRunnable(Runnable task) {
                    this.task = task;
                }

                @Override
                public void run() {
                    final Handler handler = new Handler();
                    handler.postDelayed(task, 3000);
                }
            }

            /**
             * Runs when the ad closes. The wallpaper opens only if the item no longer reports
             * locked at that point; otherwise a toast asks the user to watch the whole ad.
             */
            private final class UnlockRewardCallback extends RewardedAds.CloseCallback {
                private final UnlockButtonListener buttonListener;

                private UnlockRewardCallback(UnlockButtonListener buttonListener) {
                    this.buttonListener = buttonListener;
                }

                @Override
                public void onAdClosed() {
                    if(!buttonListener.clickListener.item.isLocked()) {
                        // 已解锁，直接进入
                        openWallpaper(buttonListener.clickListener.adapter, buttonListener.clickListener.item);
                    } else {
                        Toast.makeText(Analytics.activity,"please Watch The Full AD To unlock this wallpaper", Toast.LENGTH_LONG).show();
                    }
                }
            }

            /**
             * Runs when the ad network grants the reward.
             */
            private final class RewardSavedCallback extends RewardedAds.RewardCallback {
                private final UnlockButtonListener buttonListener;

                private RewardSavedCallback(UnlockButtonListener buttonListener) {
                    super();
                    this.buttonListener = buttonListener;
                }

                @Override
                public void onEarnedReward() {
                    // unlock wallpaper
                    Log.d("OnEarnedReward", "setLastShowTime");
                    // Sets the last show time to 10000 ms past now.
                    RewardedAds.lastShowTime = System.currentTimeMillis() + 10000;
                    SharedPreferences.Editor editor = ZApplication.unlockPrefs.edit();
                    // Stores false under the item's id in unlockPrefs. apply writes
                    // asynchronously, though the in-memory preferences reflect the change at once.
                    editor.putBoolean(String.valueOf(buttonListener.clickListener.item.id), false);
                    editor.apply();
                    Log.d("WallpaperAdapter", "OK");
                }
            }
        }
    }

    /**
     * Launches the review flow once it is ready, else opens the store page.
     */
    private static final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

        private final WallpaperAdapter adapter;
        private final ReviewManager reviewManager;

        private ReviewFlowListener(WallpaperAdapter adapter, ReviewManager reviewManager) {
            this.adapter = adapter;
            this.reviewManager = reviewManager;
        }

        @Override
        public void onComplete(Task<ReviewInfo> task) {
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(Analytics.activity, task.getResult());
            } else {
                adapter.rateApp();
            }
        }
    }

    /**
     * 关闭Dialog
     */
    final class DismissDialogListener implements View.OnClickListener {

        private final AlertDialog dialog;

        DismissDialogListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            try {
                if(null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Adds num to the count stored in the "invite_review_tag" preferences file under the same key,
     * starting from 0. For example, a stored 2 plus 1 becomes 3. Failures are only logged.
     */
    public final void addReviewCredits(int num) {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences("invite_review_tag", Context.MODE_PRIVATE);
            num = prefs.getInt("invite_review_tag", 0) + num;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("invite_review_tag", num);
            editor.apply();
        } catch (Exception e) {
            Log.e("saveInviteReview", e.toString());
        }
    }

    /**
     * Opens the app's Play Store page through a market URI, and limits the intent to the Play
     * Store package.
     */
    public final void rateApp() {
        try {
            Uri uri = Uri.parse("market://details?id="+ FeatureFlags.packageId);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.android.vending");
            // NEW_TASK lets the activity start even when the adapter's context is not an activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Credits are added before startActivity, so they are saved even if the store app is
            // missing and the start throws.
            addReviewCredits(999);
            getContext().startActivity(goToMarket);
        } catch (Exception e) {
            Api.report(e);
            Log.e("rate", e.toString());
        }
    }

    /**
     * Refills the working copy from sourceItems before notifying, so getCount and the bounds
     * checks see the caller's current list; the caller should change sourceItems and then call
     * this.
     */
    @Override
    public final void notifyDataSetChanged() {
        items.clear();
        items.addAll(sourceItems);
        super.notifyDataSetChanged();
    }

    /**
     * 开始壁纸页
     * @param item 壁纸实体
     */
    public static void openWallpaper(WallpaperAdapter adapter, ItemEntry item) {
        if(FeatureFlags.logImpressions) {
            // 打点
            Bundle bundle = new Bundle();
            bundle.putString("position", adapter.sourceScreen);
            bundle.putString("id", String.valueOf(item.id));
            Analytics.logEvent("impressionsClick", bundle);
        }
        // 最近壁纸查看记录
        if(FeatureFlags.trackViewed) {
            Analytics.viewedIds.add(item.id);
        }
        Analytics.trackOpen(adapter.screenName);
        // Open DetailActivity
        Intent intent = new Intent(adapter.getContext(), DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wallPaper", item);
        intent.putExtra("params", bundle);
        // The intent is built with getContext() but started from the context field; both are the
        // constructor's context.
        adapter.context.startActivity(intent);
        // The host is finished only when finishHostOnOpen is set and the context is a FragmentActivity.
        if(adapter.finishHostOnOpen) {
            if(adapter.context instanceof FragmentActivity) {
                ((FragmentActivity) adapter.context).finish();
            }
        }
    }
}
