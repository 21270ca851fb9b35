/*
 * Gives tests one way to bring the app up: the content server starts on the port of Api.baseUrl,
 * then MainActivity goes through its full lifecycle. Every wait polls a condition while idling the
 * main looper. Work posted to that looper runs only when it is idled, so waits alternate idling
 * with real sleeps until the app's answers have arrived.
 */
package com.w.wp;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sr.love.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.core.Api;
import app.listing.SectionFragment;
import contentserver.ContentServer;

/**
 * Starts the content server stand-in and MainActivity as a phone would, and runs the main looper
 * while the app's requests and image loads finish.
 */
public final class AppRun {

    public static ActivityController<MainActivity> start() throws Exception {
        // The port comes from the app's own base URL, so the app reaches this server; a second
        // start in the same JVM does nothing.
        ContentServer.start(Uri.parse(Api.baseUrl).getPort());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewPager pager = controller.get().findViewById(R.id.pager);
        // setup can return before the pager has an adapter, so this waits for one before tests
        // look at sections.
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return pager.getAdapter() != null;
            }
        });
        return controller;
    }

    /**
     * Shows section i and gives its fragment once its view is made.
     */
    public static SectionFragment show(MainActivity activity, int i) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i, false);
        // The tag has the form FragmentPagerAdapter gives its fragments, pager id then position;
        // for a pager id P and i = 2 it is android:switcher:P:2.
        final String tag = "android:switcher:" + R.id.pager + ":" + i;
        final FragmentManager fm = activity.getSupportFragmentManager();
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Also checks the view, because callers look up views in the fragment as soon as
                // it is returned.
                return fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null;
            }
        });
        return (SectionFragment) fm.findFragmentByTag(tag);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up past 1000 rounds of idling and 10 ms sleeps, about ten seconds plus idle time,
        // and fails the test with an AssertionError.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final settle lets work posted just after the condition turned true run as well.
        settle();
    }

    /**
     * Runs the main looper a while, so that answers and images posted to it arrive.
     */
    public static void settle() throws InterruptedException {
        // Always 20 rounds with 20 ms sleeps, about 0.4 s, whether or not anything is pending.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
