/*
 * Scroll listener for the albums list that only writes the first visible index, the visible count
 * and the total count to the debug log; scroll state changes are ignored.
 */
package app.listing;

import android.widget.AbsListView;

public final class ScrollLogListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        android.util.Log.d("onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount);
    }
}
