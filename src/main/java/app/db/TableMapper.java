/*
 * Contract for turning one value type into ContentValues for a named table, and back again.
 */
package app.db;

import android.content.ContentValues;

/**
 * Maps a value to a row of one table and back.
 */
public interface TableMapper<T> {

    ContentValues toContentValues(T t);

    T fromContentValues(ContentValues values);

    String tableName();
}
