/*
 * Hosts one pager section. In onCreate it reads the section number from its arguments, looks up
 * that section's "type" in the shared section JSON and picks a matching SectionPage. It then
 * forwards view creation and resume to that page. Pages come from a ViewModelProvider scoped to
 * this fragment, so the same page object and its loaded items survive a view being torn down and
 * rebuilt. If the lookup throws, the error is reported, and when no page was set onCreateView
 * returns no view.
 */
package app.listing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.w.wp.ZApplication;

import app.core.Api;

public class SectionFragment extends Fragment {
    public SectionPage page = null;

    public SectionFragment(Context context) {
    }

    /**
     * The no-argument constructor is the one the fragment system uses on recreation; the section
     * number travels in the arguments either way.
     */
    public SectionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fragment falls back to section 0.
        int sectionNumber = 0;
        if (this.getArguments() != null)
            sectionNumber = getArguments().getInt("section_number");

        try {
            switch (ZApplication.sections.getJSONObject(sectionNumber).getString("type")) {
                case "albums":
                    page = new ViewModelProvider(this).get(AlbumsPage.class);
                    break;
                case "diverse":
                    page = new ViewModelProvider(this).get(DiversePage.class);
                    // Stored in the static field shared by all diverse pages, so the last diverse
                    // section set up overwrites earlier ones.
                    DiversePage.selectedSection = sectionNumber;
                    break;
                case "item":
                    // Item sections set category, which becomes the adapter's sourceScreen and so
                    // turns on impression logging.
                    page = new ViewModelProvider(this).get(ItemListPage.class);
                    ((ItemListPage) page).category = "Popular";
                    break;
                case "favorite":
                    // Favorites reuse ItemListPage and switch it to the local-database source by
                    // setting pageType to 75.
                    page = new ViewModelProvider(this).get(ItemListPage.class);
                    ((ItemListPage) page).pageType = 75;
                    break;
                default:
                    page = new ViewModelProvider(this).get(PlaceholderPage.class);
                    break;
            }
            // Set after the switch so the page knows its section before createView reads the JSON.
            page.sectionNumber = sectionNumber;
        } catch (Exception e) {
            Api.report(e);
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page == null ? null : page.createView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (page != null) {
            page.onResume();
        }
    }
}
