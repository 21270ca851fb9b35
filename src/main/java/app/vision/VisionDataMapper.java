/*
 * Converts VisionData to and from ContentValues for the vision_data table, using one column per
 * field named after that field. A row written by toContentValues therefore reads back equal
 * through fromContentValues.
 */
package app.vision;

import android.content.ContentValues;

import app.db.TableMapper;

public final class VisionDataMapper implements TableMapper<VisionData> {

    @Override
    public ContentValues toContentValues(VisionData t) {
        ContentValues values = new ContentValues();
        values.put("timestamp", t.timestamp);
        values.put("creative", t.creative);
        values.put("campaign", t.campaign);
        values.put("advertiser", t.advertiser);
        return values;
    }

    @Override
    public VisionData fromContentValues(ContentValues values) {
        // getAsLong returns a Long that is unboxed here, so values without a timestamp key throw a
        // NullPointerException.
        return new VisionData(values.getAsLong("timestamp"), values.getAsString("creative"), values.getAsString("campaign"),
                values.getAsString("advertiser"));
    }

    @Override
    public String tableName() {
        return "vision_data";
    }
}
