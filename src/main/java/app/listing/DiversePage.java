/*
 * Builds a two-column list page of DiverseItem entries for one section, loaded once from the
 * section's "list" array in the shared section JSON. Each created view gets a new DiverseAdapter
 * that is told its section number. It also gets a DiverseScrollListener that reads this page's
 * adapter to record which items were seen.
 */
package app.listing;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sr.love.R;
import com.w.wp.ZApplication;

import java.util.ArrayList;

import app.model.DiverseItem;
import app.wallpaper.list.DiverseAdapter;
import com.alibaba.fastjson.JSONArray;

public final class DiversePage extends SectionPage {

    public ArrayList items = new ArrayList<>();
    /**
     * Static, so it is shared by all pages. SectionFragment writes here the number of the last
     * "diverse" section it set up, and -1 means none yet.
     */
    public static int selectedSection = -1;

    public DiverseAdapter adapter;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The JSON is read only while items is empty, because the page object survives view
        // recreation and would otherwise append duplicates.
        if (items.size() <= 0) {
            JSONArray localResultList = ZApplication.sections.getJSONObject(sectionNumber).getJSONArray("list");
            for (int i = 0; i < localResultList.size(); i++)
                items.add(new DiverseItem(localResultList.getJSONObject(i)));
        }

        View root = inflater.inflate(R.layout.list_main, container, false);
        adapter = new DiverseAdapter(container.getContext(), items);
        adapter.sectionNumber = sectionNumber;
        ListView mItemsList = root.findViewById(R.id.listView);
        mItemsList.setAdapter(adapter);
        // The listener holds this page rather than the adapter, so it always reaches the adapter
        // made by the latest createView call.
        mItemsList.setOnScrollListener(new DiverseScrollListener(this));

        return root;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(adapter != null) adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

}
