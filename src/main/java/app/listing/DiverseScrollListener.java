/*
 * Records impressions for the two-column diverse list as it scrolls. Each visible list row is
 * handled once per adapter, tracked in the adapter's shownPositions. The ids of that row's items
 * go to Analytics.shownDiverseIds when the tracking flag is on.
 */
package app.listing;

import android.widget.AbsListView;

import app.config.FeatureFlags;
import app.core.Analytics;
import app.model.DiverseItem;

public final class DiverseScrollListener implements AbsListView.OnScrollListener {

    public final DiversePage page;

    public DiverseScrollListener(DiversePage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Indices here are list rows, not items. Row 3 covers items 6 and 7, and with 7 items row
        // 3 stops after item 6 because position 7 exceeds the last index.
        for (int idx = firstVisibleItem; idx < firstVisibleItem + visibleItemCount; idx++) {
            // A row already seen is skipped, so scrolling back over it does not add its ids again.
            if (page.adapter.shownPositions.contains(idx))
                continue;
            page.adapter.shownPositions.add(idx);

            // two items per row
            for (int i = 0; i < 2; i++) {
                int position = idx * 2 + i;
                if (position > page.adapter.items.size() - 1)
                    break;
                DiverseItem item = page.adapter.getItem(position);
                if (item == null)
                    continue;
                if (FeatureFlags.impressionTrackingEnabled) {
                    Analytics.shownDiverseIds.add(Integer.valueOf(item.id));
                }
            }
        }

    }
}
