/*
 * Visits every section the app has loaded, showing each through AppRun. For each one it writes a
 * text outline of the visible views to standard output and saves a PNG of the whole window. Native
 * graphics mode makes the drawing real, and the fixed 360x640 dp hdpi screen fixes the picture
 * size. It asserts nothing, so it fails only if the app can't start, a section never appears, or a
 * file can't be written.
 */
package com.w.wp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.listing.SectionFragment;

/**
 * The start: mvn -q test -Dtest=StartApp. Starts the content server stand-in and the app as a
 * phone would, shows each section in turn, prints what is on screen and saves it as
 * target/section-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = AppRun.start().get();
        // The number of entries in ZApplication.sections sets how many pages are visited; the name
        // and type printed for each come from the same entry.
        for (int i = 0; i < ZApplication.sections.size(); i++) {
            SectionFragment fragment = AppRun.show(activity, i);
            // An extra settle lets the section's images load before the screen is printed and
            // drawn.
            AppRun.settle();
            System.out.println("== section " + i + ": " + ZApplication.sections.getJSONObject(i).getString("name")
                    + " (" + ZApplication.sections.getJSONObject(i).getString("type") + ")");
            print(fragment.getView(), "  ");
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; at hdpi, a scale of 1.5, a 360x640
            // dp screen gives 540x960 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/section-" + i + ".png")) {
                // Quality 100 has no effect here, since PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved target/section-" + i + ".png");
        }
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView) {
            View parent = (View) view.getParent();
            // An image is labelled with its parent's resource name when the parent has an id,
            // which shows which slot it fills.
            String in = parent.getId() == View.NO_ID ? "" : " in " + view.getResources().getResourceEntryName(parent.getId());
            System.out.println(indent + "[image " + view.getWidth() + "x" + view.getHeight() + in + "]");
        } else if (view instanceof ListView) {
            // Prints the adapter's full row count, which can exceed the rows on screen; only the
            // list's laid-out children are walked below, each indented one step further.
            System.out.println(indent + "list: " + ((ListView) view).getAdapter().getCount() + " rows");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), view instanceof ListView ? indent + "  " : indent);
        }
    }
}
