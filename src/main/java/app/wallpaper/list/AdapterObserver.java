/*
 * Watches a BaseAdapter and writes its getCount to the debug log on every data change; the
 * constructor registers it, so creating one is enough.
 */
package app.wallpaper.list;

import android.database.DataSetObserver;
import android.util.Log;
import android.widget.BaseAdapter;

/**
 * Registers itself on an adapter and logs its row count each time the data changes.
 */
public final class AdapterObserver extends DataSetObserver {

    private final BaseAdapter adapter;

    public AdapterObserver(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(this);
    }

    @Override
    public void onChanged() {
        Log.d("AdapterObserver", "rows:" + adapter.getCount());
    }
}
