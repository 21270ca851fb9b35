/*
 * Base for section pages, held as ViewModels so their data outlives their views. sectionNumber
 * picks the JSON entry, pageType defaults to 439, and onResume does nothing unless a subclass
 * overrides it.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;

public abstract class SectionPage extends ViewModel {
    public int sectionNumber;
    public int pageType = 439;
    public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public void onResume() {
    }
}
