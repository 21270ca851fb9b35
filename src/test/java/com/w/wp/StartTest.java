/*
 * Starts the app against the local content server and checks what reading home set up: five pages
 * in the pager, the review mode, impression ids, two ad slots, a rewarded ad under key 0, and the
 * page class each section gets by its type. The fifth section's type is one the app doesn't
 * handle, so its fragment shows only a label naming it.
 */
package com.w.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sr.love.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.FeatureFlags;
import app.core.Analytics;
import app.core.ImpressionIds;
import app.listing.AlbumsPage;
import app.listing.DiversePage;
import app.listing.ItemListPage;
import app.listing.SectionFragment;
import z7.RewardedAdRegistry;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReadsHomeAndShowsOnePagePerSectionByType() throws Exception {
        MainActivity activity = AppRun.start().get();

        assertEquals(5, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(1, FeatureFlags.reviewMode);
        assertTrue(ImpressionIds.enabled);
        assertEquals(2, Analytics.adSlots.size());
        assertTrue(RewardedAdRegistry.ads.containsKey(0));
        assertTrue(AppRun.show(activity, 0).page instanceof AlbumsPage);
        assertTrue(AppRun.show(activity, 1).page instanceof DiversePage);
        // Sections 2 and 3 share the ItemListPage class and are told apart only by pageType.
        assertEquals(439, ((ItemListPage) AppRun.show(activity, 2).page).pageType);
        assertEquals(75, ((ItemListPage) AppRun.show(activity, 3).page).pageType);
        SectionFragment other = AppRun.show(activity, 4);
        assertEquals("undefined section: 4", ((TextView) other.getView().findViewById(R.id.section_label)).getText().toString());
    }
}
