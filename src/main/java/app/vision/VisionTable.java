/*
 * Wraps a Gson JsonObject with a slot number and is built either from a new store or from JSON
 * text. The first constructor stamps the current time into the store under the key that m_2.a(2)
 * returns; the second parses JSON and records an index instead. getSectionTitle reads a string
 * from the store under a lowercased key built from a section number.
 */
package app.vision;

import androidx.fragment.app.m_2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VisionTable {

    public static final Gson serializer = new Gson();

    public JsonObject store;

    public int slot;
    public int index;

    public VisionTable(int slot, JsonObject store) {
        this.slot = slot;
        this.store = store;

        // The passed store is changed in place, so the caller's object also receives the
        // timestamp.
        store.addProperty(m_2.a(2), System.currentTimeMillis());
    }

    public VisionTable(String json, int index) {
        store = serializer.fromJson(json, JsonObject.class);
        // slot stays 0 for parsed tables, so a parsed table can only equal a built one whose slot
        // is also 0.
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof VisionTable)) {
            return false;
        }

        VisionTable that = (VisionTable) o;

        // equals and hashCode use only slot and store; index plays no part.
        if (this.slot != that.slot)
            return false;
        if (!this.store.equals(that.store))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 31 * slot + store.hashCode();
    }

    public String toJson() {
        // Serializes only the store; slot and index are not part of the output.
        return serializer.toJson(store);
    }

    public final String getSectionTitle(int sectionNumber) {
        // A missing key gives null; a present value must be a JSON primitive, or Gson's
        // getAsString throws.
        JsonElement title = store.get(m_2.n(sectionNumber).toLowerCase());

        return title == null ? null : title.getAsString();
    }
}
