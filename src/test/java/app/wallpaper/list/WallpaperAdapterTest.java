/*
 * Drives the wallpaper list adapter of section 2 inside the real MainActivity, which AppRun starts
 * against the local content server, and checks what appears under each row and what a tap does.
 * The helpers build rows fresh with getView and no view to reuse, click views directly, then run
 * the main looper so that dialogs, toasts and started activities can be checked. Started intents
 * are read from the Robolectric application shadow. Several tests set static state in Analytics or
 * FeatureFlags, or adapter fields, before building a row, because a row's content is decided when
 * it is built.
 */
package app.wallpaper.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sr.love.R;
import com.w.wp.AppRun;
import com.w.wp.DetailActivity;
import com.w.wp.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.config.FeatureFlags;
import app.core.Analytics;
import app.listing.ItemListPage;
import app.listing.SectionFragment;
import app.model.ItemEntry;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAdapterTest {

    private MainActivity activity;
    private WallpaperAdapter adapter;
    private ListView list;

    @Before
    public void start() throws Exception {
        activity = AppRun.start().get();
        SectionFragment fragment = AppRun.show(activity, 2);
        adapter = ((ItemListPage) fragment.page).adapter;
        list = fragment.getView().findViewById(R.id.listView);
        // Clears the intents queued during startup, so that nextStarted in each test sees only
        // what that test's own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private ViewGroup afterContent(int row) {
        // With no view to reuse, the row reflects the adapter's fields as they are at this moment;
        // afterContent holds whatever is placed below the row's tiles.
        return adapter.getView(row, null, list).findViewById(R.id.afterContent);
    }

    /** Taps tile i of a row, as a user would. */
    private void tap(int row, int i) throws Exception {
        ((ViewGroup) adapter.getView(row, null, list).findViewById(R.id.row)).getChildAt(i).performClick();
        // Runs the looper so that a dialog or an activity started by the click is there to check.
        AppRun.settle();
    }

    private static Intent nextStarted() {
        // Takes the oldest started intent off the queue, or gives null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ItemEntry openedItem() {
        Intent intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The item travels as a Serializable under wallPaper inside a params bundle; with any
        // other key this gives null, and the caller's id read fails.
        return (ItemEntry) intent.getBundleExtra("params").getSerializable("wallPaper");
    }

    private void clickDialogButton(int id) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        AppRun.settle();
    }

    @Test
    public void innerAdAtConfiguredRowLogsClickAndOpensLink() throws Exception {
        // Row 0 has nothing below it, while row 1 carries an inner ad row holding three ads.
        assertEquals(0, afterContent(0).getChildCount());
        ViewGroup innerAd = afterContent(1).findViewById(R.id.inner_ad_row);
        assertEquals(3, innerAd.getChildCount());
        // Cleared just before the click, so the first Analytics log is the one the click wrote.
        ShadowLog.clear();
        innerAd.getChildAt(0).performClick();
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("innerAdClick"));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://ads.example/"));
    }

    @Test
    public void nativeAdUnderEachRowWhenUnitIsSet() throws Exception {
        // The unit is set before the rows are built, so every row loads a native ad; with the
        // AdNetwork stub that ad's view is the text Ad followed by the unit.
        adapter.nativeAdUnitId = "native-7";
        assertEquals("Ad native-7", ((TextView) afterContent(0).getChildAt(0)).getText().toString());
        assertEquals("Ad native-7", ((TextView) afterContent(1).getChildAt(0)).getText().toString());
    }

    @Test
    public void unlockedWallpaperOpensDetailAndFinishesHostWhenAsked() throws Exception {
        adapter.finishHostOnOpen = true;
        tap(0, 0);
        assertEquals(1, openedItem().id);
        // Opening a wallpaper also records its id as viewed in Analytics.
        assertTrue(Analytics.viewedIds.contains(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardedAdOfNetworkOneOrFiveUnlocksAndOpens() throws Exception {
        // Tile 1 of row 0 is item index 1 (id 2), which is locked, so the tap opens the unlock
        // dialog instead of the detail screen.
        tap(0, 1);
        clickDialogButton(R.id.btn_unlock_show);
        assertEquals(2, openedItem().id);
        assertFalse(((ItemEntry) adapter.getItem(1)).isLocked());

        // Setting the first ad slot to network 5 sends the next unlock through the ironSource
        // path. Row 2, tile 0 is item index 6 (id 7), so each row holds three tiles: 2 × 3 + 0 =
        // 6.
        Analytics.adSlots.get(0).network = 5;
        tap(2, 0);
        clickDialogButton(R.id.btn_unlock_show);
        assertEquals(7, openedItem().id);
        // The reward marks the item as unlocked in the adapter's own data.
        assertFalse(((ItemEntry) adapter.getItem(6)).isLocked());
    }

    @Test
    public void closingTheUnlockDialogOnlyCloses() throws Exception {
        tap(0, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        clickDialogButton(R.id.btn_unlock_close);
        assertFalse(dialog.isShowing());
        assertTrue(((ItemEntry) adapter.getItem(1)).isLocked());
        // Closing neither unlocks the item nor starts anything.
        assertNull(nextStarted());
    }

    @Test
    public void withoutAnAdSlotTheFourthTryOpens() throws Exception {
        // With no ad slot and the load counter at zero there is no ad to show, so the watch button
        // only counts tries.
        Analytics.adSlots.clear();
        Analytics.loadAttempts = 0;
        tap(0, 1);
        Button watch = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_unlock_show);
        for (int i = 0; i < 3; i++)
            watch.performClick();
        // After three tries the button reads Loading...., a toast asks the user to wait, and
        // nothing has been started.
        assertEquals("Loading....", watch.getText().toString());
        assertEquals("Waiting for load an ad", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // The fourth press opens the wallpaper anyway, but the item stays locked.
        watch.performClick();
        assertEquals(2, openedItem().id);
        assertTrue(((ItemEntry) adapter.getItem(1)).isLocked());
    }

    @Test
    public void reviewRowOnceFromRowTwoAndItsDialogAddsCredits() throws Exception {
        // Only row 2 gets the review row: row 1 has none, and once row 2 holds it, row 3 does not.
        // The adapter remembers that row in lastReviewPosition, which is reset below so that the
        // mode alone decides.
        assertNull(afterContent(1).findViewById(R.id.rate_us_btn));
        afterContent(2).findViewById(R.id.rate_us_btn).performClick();
        assertNull(afterContent(3).findViewById(R.id.rate_us_btn));
        // Rate starts a view intent for this app's store page, addressed to the store app's
        // package.
        clickDialogButton(R.id.btn_rate);
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.sr.love", store.getDataString());
        // A freshly built row 2 still holds the button, so the review row stays with that row
        // rather than showing only once.
        adapter.getView(2, null, list).findViewById(R.id.rate_us_btn).performClick();
        clickDialogButton(R.id.btn_rate_close);
        // After the close, the preferences file and the key, both named invite_review_tag, hold
        // 1000.
        assertEquals(1000, activity.getSharedPreferences("invite_review_tag", Context.MODE_PRIVATE).getInt("invite_review_tag", 0));

        // With review mode 0 and the remembered row cleared, row 2 gets no review row, so the mode
        // switches the feature off.
        FeatureFlags.reviewMode = 0;
        adapter.lastReviewPosition = -1;
        assertNull(afterContent(2).findViewById(R.id.rate_us_btn));
    }
}
