/*
 * Drives paging and impression logging for ItemListPage's three-column list. On each scroll event
 * it first asks the page for more items when the last row is visible. Then, for each newly seen
 * row, it reports that row's items to Analytics as an "impressions" event and in shownItemIds,
 * each controlled by its own flag. When the adapter's ad helper has ids mapped to that row, it
 * also sends them in a "ctr-log" API request. Favorites pages and pages without a sourceScreen
 * skip all of this reporting.
 */
package app.listing;

import android.os.Bundle;
import android.widget.AbsListView;

import java.util.HashMap;

import app.config.FeatureFlags;
import app.core.Analytics;
import app.core.Api;
import app.model.ItemEntry;

public final class ItemScrollListener implements AbsListView.OnScrollListener {

    public final ItemListPage page;

    public ItemScrollListener(ItemListPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen; loadMore itself ignores repeat calls while a load
        // is running or after the end is reached.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
            page.loadMore();

        for (int idx = firstVisibleItem; idx < firstVisibleItem + visibleItemCount; idx++) {
            // These two checks do not depend on idx, so breaking on the first row skips the whole
            // pass.
            if (page.pageType == 75)
                break;
            if (page.adapter.sourceScreen == null)
                break;
            if (page.adapter.shownPositions.contains(idx))
                continue;
            page.adapter.shownPositions.add(idx);

            // three items per row
            for (int i = 0; i < 3; i++) {
                // Row 4 covers items 12, 13 and 14; a short last row stops at the item count.
                int position = idx * 3 + i;
                if (position > page.adapter.items.size() - 1)
                    break;
                ItemEntry item = page.adapter.getItem(position);
                if (item == null)
                    continue;
                if (FeatureFlags.impressionEventsEnabled) {
                    Bundle params = new Bundle();
                    params.putString("position", page.adapter.sourceScreen);
                    params.putString("id", String.valueOf(item.id));
                    Analytics.logEvent("impressions", params);
                }
                if (FeatureFlags.impressionTrackingEnabled) {
                    Analytics.shownItemIds.add(Integer.valueOf(item.id));
                }
            }

            // Ad ids are looked up with the row index as a string key after the row is marked
            // shown, so each row's ids are sent at most once per adapter.
            String adIds = page.adapter.adHelper.positionIds.get(String.valueOf(idx));
            if (adIds == null) {
                continue;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("impressionsIds", adIds);
            hashMap.put("g", 2);

            Api.request("ctr-log", hashMap, new FeatureFlags(), 0);
        }

    }
}
