package app.vision;

import androidx.fragment.app.m_2;

import j5.j_2;
import j5.o_2;
import j5.r_2;
import o.f_2;

/**
 * Wraps a serialized store; slot is set only by the first constructor, and index only by the JSON
 * constructor.
 */
public final class VisionTable {

    public static final j_2 serializer = new j_2();

    public r_2 store;

    public int slot;
    public int index;

    public VisionTable(int slot, r_2 store) {
        this.slot = slot;
        this.store = store;

        // Passes the construction time in epoch milliseconds to the store.
        store.m(m_2.a(2), System.currentTimeMillis());
    }

    /**
     * Only the store comes from the JSON, so slot stays 0 here.
     */
    public VisionTable(String json, int index) {
        store = serializer.c(json, r_2.class);
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof VisionTable)) {
            return false;
        }

        VisionTable that = (VisionTable) o;

        if (!f_2.a(this.slot, that.slot))
            return false;
        if (!this.store.equals(that.store))
            return false;
        return true;
    }

    /**
     * Only the store is written, so slot and index do not survive a JSON round trip.
     */
    public String toJson() {
        return serializer.i(store);
    }

    public final String getSectionTitle(int mSectionNumber) {
        // The key is lowercased before lookup; returns null when the store has no entry for it.
        o_2 q = store.q(m_2.n(mSectionNumber).toLowerCase());

        return q == null ? null : q.j();
    }
}
