/*
 * Opens the app's SQLite file local.db at schema version 1 and creates two tables on first open:
 * favorites keyed by item id, and vision rows with a timestamp and three text fields.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the favorites and the vision data.
 */
public final class LocalDb extends SQLiteOpenHelper {

    public LocalDb(Context context) {
        super(context, "local.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_data (_id INTEGER PRIMARY KEY, type INTEGER, p INTEGER, created_at INTEGER)");
        db.execSQL("CREATE TABLE vision_data (timestamp INTEGER, creative TEXT, campaign TEXT, advertiser TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
