package app.listing;

import android.content.Context;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.y_2;

import com.w.wp.ZApplication;

public final class SectionPagerAdapter extends d0_2 {

    public final Context context;

    public SectionPagerAdapter(Context context, y_2 fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int c() {
        return ZApplication.sections.size();
    }
}
