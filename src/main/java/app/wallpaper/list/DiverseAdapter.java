/*
 * Array adapter that packs diverse items two to a row. getCount reports rows rather than items,
 * and getView maps row n to items 2n and 2n+1. Each item is drawn as a Glide-loaded square tile
 * half the screen wide.
 */
package app.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sr.love.R;
import com.w.wp.ZApplication;

import java.util.HashSet;
import java.util.List;

import app.model.DiverseItem;

/**
 * Lays out diverse items two per list row.
 */
public final class DiverseAdapter extends ArrayAdapter<DiverseItem> {

    public int sectionNumber;
    public List<DiverseItem> items;
    public HashSet<Integer> shownPositions = new HashSet<>();

    public DiverseAdapter(Context context, List<DiverseItem> items) {
        super(context, R.layout.wallpaper_list_row, items);
        this.items = items;
        new AdapterObserver(this);
    }

    @Override
    public final int getCount() {
        // Counts rows, rounding up.
        return (items.size() % 2 > 0) ? (items.size() / 2 + 1) : (items.size() / 2);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View row = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_row, parent, false);
        ViewGroup rowView = row.findViewById(R.id.row);
        for (int i = 0; i < 2; i++) {
            // Stops when the last row has only one item; with five items, row 2 holds item 4
            // alone.
            if (2 * position + i > items.size() - 1) {
                break;
            }
            // getItem indexes the item list, not the rows, so the row number is doubled first.
            DiverseItem item = getItem(2 * position + i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_item_image, parent, false);
            ImageView itemImage = view.findViewById(R.id.itemImage);
            Glide.with(getContext())
                    .load(item.getImageUrl())
                    .centerCrop().dontAnimate()
                    .into(itemImage);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // On a 1080-pixel-wide screen each tile is 540 pixels, so two tiles fill the row.
            layoutParams.width = ZApplication.screenWidth / 2;
            layoutParams.height = ZApplication.screenWidth / 2;
            view.setLayoutParams(layoutParams);
            rowView.addView(view);
        }
        return row;
    }
}
