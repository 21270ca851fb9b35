/*
 * Checks two things against Robolectric's SQLite and Gson: a VisionTable built from a store object
 * writes a time value under key 2 and comes back equal after toJson, and a VisionDataMapper row
 * reads back equal to what was written.
 */
package app.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.LocalDb;

@RunWith(RobolectricTestRunner.class)
public class VisionTest {

    @Test
    public void tableStampsItsStoreRoundTripsJsonAndFindsSectionTitles() {
        // Read before the constructor runs, so the value the table puts under key 2 must be at
        // least this.
        long before = System.currentTimeMillis();
        JsonObject store = new JsonObject();
        store.addProperty("5", "Nature");
        VisionTable table = new VisionTable(0, store);
        assertTrue(store.get("2").getAsLong() >= before);

        // Equality here, and its loss once slot changes below, show that slot takes part in
        // equals.
        VisionTable copy = new VisionTable(table.toJson(), 3);
        assertEquals(table, copy);
        assertEquals("Nature", copy.getSectionTitle(5));
        // Key 6 has no entry in the store, so the lookup gives null rather than throwing.
        assertNull(copy.getSectionTitle(6));
        copy.slot = 1;
        assertTrue(!table.equals(copy));
    }

    @Test
    public void dataMapperWritesAndReadsAVisionDataRow() {
        VisionDataMapper mapper = new VisionDataMapper();
        // The null last field checks that a null survives the insert and the read.
        VisionData data = new VisionData(1700000000123L, "banner", "winter", null);
        SQLiteDatabase db = new LocalDb(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert(mapper.tableName(), null, mapper.toContentValues(data));

        Cursor cursor = db.query(mapper.tableName(), null, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        ContentValues row = new ContentValues();
        // Reading the row back as ContentValues checks fromContentValues against exactly what the
        // table holds, column names included.
        DatabaseUtils.cursorRowToContentValues(cursor, row);
        cursor.close();
        db.close();
        assertEquals(data, mapper.fromContentValues(row));
    }
}
