/*
 * Detail screen for one wallpaper. onCreate reads the ItemEntry from the intent, loads its full
 * image with Glide, checks favorite_data for a row with its id and sets the button label from
 * that. Each click opens a writable database, deletes or inserts the row, then flips the flag and
 * the label, so the flag follows the last write.
 */
package com.w.wp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.sr.love.R;

import app.core.LocalDb;
import app.model.ItemEntry;

/**
 * Shows one wallpaper, handed in as "wallPaper" inside the "params" bundle, with a button that
 * adds it to the favorites or removes it.
 */
public final class DetailActivity extends FragmentActivity {

    private ItemEntry item;
    private Button favoriteButton;
    private boolean favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Needs a "params" bundle extra holding the item under "wallPaper"; if either is absent,
        // this line or the next one throws.
        item = (ItemEntry) getIntent().getBundleExtra("params").getSerializable("wallPaper");
        Glide.with(this).load(item.getUrl()).into((ImageView) findViewById(R.id.detail_image));

        SQLiteDatabase db = new LocalDb(this).getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT _id FROM favorite_data WHERE _id = ?", new String[] { String.valueOf(item.id) });
        // Checking for any row is enough because _id is the primary key, so there is at most one
        // row per item.
        favorite = cur.getCount() > 0;
        cur.close();
        db.close();

        favoriteButton = findViewById(R.id.btn_favorite);
        favoriteButton.setText(favorite ? R.string.remove_favorite : R.string.add_favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SQLiteDatabase db = new LocalDb(DetailActivity.this).getWritableDatabase();
                if (favorite) {
                    db.delete("favorite_data", "_id = ?", new String[] { String.valueOf(item.id) });
                } else {
                    ContentValues values = new ContentValues();
                    values.put("_id", item.id);
                    values.put("type", item.type);
                    values.put("p", item.p);
                    // created_at orders the favorites list; the listing tests expect the later
                    // insert to come first.
                    values.put("created_at", System.currentTimeMillis());
                    db.insert("favorite_data", null, values);
                }
                db.close();
                // The flag flips only after the write, so the next click takes the opposite
                // branch.
                favorite = !favorite;
                favoriteButton.setText(favorite ? R.string.remove_favorite : R.string.add_favorite);
            }
        });
    }
}
