/*
 * Array adapter for albums that builds every row fresh. Each row gets a square cover tile a third
 * of the screen wide, loaded by Glide, followed by a TextView with the album name. The constructor
 * attaches an AdapterObserver, so row counts are logged whenever the data changes.
 */
package app.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sr.love.R;
import com.w.wp.ZApplication;

import java.util.List;

import app.model.AlbumItem;

/**
 * Lays out albums one per list row: the cover, then the name.
 */
public final class AlbumsAdapter extends ArrayAdapter<AlbumItem> {

    public AlbumsAdapter(Context context, List<AlbumItem> items) {
        super(context, R.layout.wallpaper_list_row, items);
        new AdapterObserver(this);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the cover and the name always go into an empty
        // row and never pile up.
        final View row = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_row, parent, false);
        ViewGroup rowView = row.findViewById(R.id.row);
        AlbumItem album = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_list_item_image, parent, false);
        ImageView cover = view.findViewById(R.id.itemImage);
        Glide.with(getContext())
                .load(album.getCoverUrl())
                .centerCrop().dontAnimate()
                .into(cover);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // On a 1080-pixel-wide screen the tile is 360 by 360 pixels.
        layoutParams.width = ZApplication.screenWidth / 3;
        layoutParams.height = ZApplication.screenWidth / 3;
        view.setLayoutParams(layoutParams);
        rowView.addView(view);
        TextView name = new TextView(getContext());
        name.setText(album.name);
        rowView.addView(name);
        return row;
    }
}
