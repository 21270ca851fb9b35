/*
 * Robolectric tests of the section pages built from the home answer: albums, diverse tiles, the
 * wallpaper grid and its paging, favorites read from favorite_data, and impression tracking. Each
 * test starts the app through AppRun and shows one section by its index. It then drives the page's
 * adapter, scroll listener or database and checks item and row counts.
 */
package app.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sr.love.R;
import com.w.wp.AppRun;
import com.w.wp.DetailActivity;
import com.w.wp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import app.config.FeatureFlags;
import app.core.Analytics;
import app.core.LocalDb;
import app.model.ItemEntry;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    @Test
    public void albumsOneRowEachKeptWhenTheViewIsMadeAgain() throws Exception {
        MainActivity activity = AppRun.start().get();
        SectionFragment fragment = AppRun.show(activity, 0);
        AlbumsPage page = (AlbumsPage) fragment.page;
        assertEquals(4, page.adapter.getCount());
        // Building the view a second time must not reload or append items, so the list stays at
        // four.
        page.createView(activity.getLayoutInflater(), (ViewGroup) fragment.getView().getParent());
        assertEquals(4, page.items.size());
    }

    @Test
    public void diverseTwoTilesARowCollectsShownIdsOnlyWhenTracking() throws Exception {
        MainActivity activity = AppRun.start().get();
        SectionFragment fragment = AppRun.show(activity, 1);
        DiversePage page = (DiversePage) fragment.page;
        ListView list = fragment.getView().findViewById(R.id.listView);
        // Three rows at two tiles a row means this section holds five or six items.
        assertEquals(3, page.adapter.getCount());
        // Both are cleared so that only the scrolls below can add ids.
        page.adapter.shownPositions.clear();
        Analytics.shownDiverseIds.clear();

        FeatureFlags.impressionTrackingEnabled = false;
        // With tracking off, a scroll over the first row records nothing.
        new DiverseScrollListener(page).onScroll(list, 0, 1, 3);
        assertTrue(Analytics.shownDiverseIds.isEmpty());
        FeatureFlags.impressionTrackingEnabled = true;
        new DiverseScrollListener(page).onScroll(list, 0, 3, 3);
        assertEquals(new HashSet<>(Arrays.asList(203, 204, 205)), Analytics.shownDiverseIds);
    }

    @Test
    public void wallpaperGridThreeTilesARowRoundingUp() throws Exception {
        MainActivity activity = AppRun.start().get();
        ItemListPage page = (ItemListPage) AppRun.show(activity, 2).page;
        // Ten rows at three tiles a row.
        assertEquals(10, page.adapter.getCount());
        // Cutting the list to seven items leaves 7 / 3 = 2 full rows plus one partial row, so
        // three rows.
        page.items.subList(7, page.items.size()).clear();
        page.adapter.notifyDataSetChanged();
        assertEquals(3, page.adapter.getCount());
    }

    @Test
    public void reachingTheEndLoadsNextPagesOneAtATimeUntilEmpty() throws Exception {
        MainActivity activity = AppRun.start().get();
        SectionFragment fragment = AppRun.show(activity, 2);
        final ItemListPage page = (ItemListPage) fragment.page;
        ListView list = fragment.getView().findViewById(R.id.listView);
        // One listener is used throughout, so a second call during a load meets the same page
        // state.
        ItemScrollListener listener = new ItemScrollListener(page);
        BooleanSupplier idle = new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !page.loading;
            }
        };

        // Five visible rows starting at 5 reach the last of 10 rows, which starts a load. The
        // repeated call while that load runs must not start another, so the list ends at 60 items
        // and 20 rows rather than growing twice.
        listener.onScroll(list, 5, 5, 10);
        listener.onScroll(list, 5, 5, 10);
        AppRun.waitUntil(idle);
        assertEquals(60, page.items.size());
        assertEquals(20, page.adapter.getCount());
        // Reaching the end of 20 rows fetches the next page.
        listener.onScroll(list, 15, 5, 20);
        AppRun.waitUntil(idle);
        // 70 items make 24 rows at three a row. Reaching them fetches again, and the empty answer
        // leaves 70 items and marks the page exhausted.
        listener.onScroll(list, 19, 5, 24);
        AppRun.waitUntil(idle);
        assertEquals(70, page.items.size());
        assertEquals(70, ((ItemEntry) page.items.get(69)).id);
        assertTrue(page.exhausted);
        // Once the page is exhausted, reaching the end starts no load.
        listener.onScroll(list, 19, 5, 24);
        assertFalse(page.loading);
    }

    @Test
    public void favoritesNewestFirstSixtyAPageReloadedOnResume() throws Exception {
        ActivityController<MainActivity> app = AppRun.start();
        SectionFragment fragment = AppRun.show(app.get(), 3);
        ItemListPage page = (ItemListPage) fragment.page;
        ListView list = fragment.getView().findViewById(R.id.listView);
        SQLiteDatabase db = new LocalDb(app.get()).getWritableDatabase();
        // 61 rows with created_at equal to the id, so newest first puts id 61 at the top and id 1
        // last.
        for (int id = 1; id <= 61; id++) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("type", 1);
            values.put("p", 0);
            values.put("created_at", id);
            db.insert("favorite_data", null, values);
        }
        db.close();

        // Pausing and resuming reloads the favorites, and the first page holds 60 rows.
        app.pause().resume();
        AppRun.settle();
        assertEquals(60, page.items.size());
        assertEquals(61, ((ItemEntry) page.items.get(0)).id);
        // Reaching the end fetches the next page, which holds the one remaining row, id 1.
        new ItemScrollListener(page).onScroll(list, 15, 5, 20);
        AppRun.settle();
        assertEquals(61, page.items.size());
        assertEquals(1, ((ItemEntry) page.items.get(60)).id);
        // Another resume reloads from the start, so the list drops back to the first 60 instead of
        // keeping 61.
        app.pause().resume();
        AppRun.settle();
        assertEquals(60, page.items.size());
    }

    @Test
    public void favoritesFilledFromTheDetailScreen() throws Exception {
        ActivityController<MainActivity> app = AppRun.start();
        ItemListPage page = (ItemListPage) AppRun.show(app.get(), 3).page;

        toggleFavorite(new ItemEntry(5, 1, 0));
        // Advances the clock so the second favorite gets a later created_at and must come first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        toggleFavorite(new ItemEntry(9, 2, 0));
        app.pause().resume();
        AppRun.settle();
        assertEquals(2, page.items.size());
        assertEquals(9, ((ItemEntry) page.items.get(0)).id);
        assertEquals(2, ((ItemEntry) page.items.get(0)).type);

        // Toggling the same item again deletes its row, which leaves only id 5.
        toggleFavorite(new ItemEntry(9, 2, 0));
        app.pause().resume();
        AppRun.settle();
        assertEquals(1, page.items.size());
        assertEquals(5, ((ItemEntry) page.items.get(0)).id);
    }

    private static void toggleFavorite(ItemEntry item) {
        Bundle params = new Bundle();
        params.putSerializable("wallPaper", item);
        Intent intent = new Intent().putExtra("params", params);
        // setup takes the activity through create, start and resume, so the button exists with its
        // label already read from the database.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.btn_favorite).performClick();
    }

    @Test
    public void impressionsRecordedWhileTheirFlagsAreOnAndCtrLogSentForAdRows() throws Exception {
        MainActivity activity = AppRun.start().get();
        SectionFragment fragment = AppRun.show(activity, 2);
        ItemListPage page = (ItemListPage) fragment.page;
        ListView list = fragment.getView().findViewById(R.id.listView);
        ItemScrollListener listener = new ItemScrollListener(page);
        page.adapter.shownPositions.clear();
        Analytics.shownItemIds.clear();
        ContentServer.ctrLog.clear();
        ShadowLog.clear();

        FeatureFlags.impressionEventsEnabled = false;
        FeatureFlags.impressionTrackingEnabled = false;
        // One visible row at the top; with both flags off, nothing may be recorded.
        listener.onScroll(list, 0, 1, 10);
        assertTrue(Analytics.shownItemIds.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());

        FeatureFlags.impressionEventsEnabled = true;
        FeatureFlags.impressionTrackingEnabled = true;
        // Two visible rows with both flags on; the three expected ids come from the section's
        // data.
        listener.onScroll(list, 0, 2, 10);
        assertEquals(new HashSet<>(Arrays.asList(4, 5, 6)), Analytics.shownItemIds);
        assertEquals(3, ShadowLog.getLogsForTag("Analytics").size());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("impressions"));
        // The ctr log arrives asynchronously, so the test polls until the content server holds an
        // entry.
        AppRun.waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !ContentServer.ctrLog.isEmpty();
            }
        });
        assertEquals(1, ContentServer.ctrLog.size());
        // The sent log carries, as one string, the ad ids that the adapter's helper stored for row
        // 1.
        assertEquals(page.adapter.adHelper.positionIds.get("1"), ContentServer.ctrLog.get(0).getString("impressionsIds"));
    }
}
