/*
 * Fallback page for section types that SectionFragment does not recognise. It inflates a plain
 * layout and shows the section number in its label, so an unknown type still yields a visible
 * page.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sr.love.R;

public final class PlaceholderPage extends SectionPage {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        TextView textView = root.findViewById(R.id.section_label);
        textView.setText("undefined section: " + sectionNumber);
        return root;
    }
}
