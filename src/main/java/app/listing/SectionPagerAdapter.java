/*
 * Supplies one SectionFragment per entry in the shared section JSON. It passes the position as the
 * "section_number" argument, which the fragment reads in onCreate.
 */
package app.listing;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.w.wp.ZApplication;

public final class SectionPagerAdapter extends FragmentPagerAdapter {

    public final Context context;

    public SectionPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows the section array as it is at the moment the pager asks.
        return ZApplication.sections.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The number goes into arguments rather than a field, so it is still available when the
        // system recreates the fragment.
        SectionFragment fragment = new SectionFragment(context);
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        fragment.setArguments(args);
        return fragment;
    }
}
