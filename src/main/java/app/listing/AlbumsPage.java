/*
 * Builds an album list page for one section. On the first view creation it turns the section's
 * "list" array from the shared section JSON into AlbumItem objects, then inflates a list layout
 * and binds those items through an AlbumsAdapter. The page is a ViewModel kept by its fragment, so
 * the items list outlives recreated views while the adapter is rebuilt each time.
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

import app.model.AlbumItem;
import app.wallpaper.list.AlbumsAdapter;
import com.alibaba.fastjson.JSONArray;

public final class AlbumsPage extends SectionPage {

    public ArrayList items = new ArrayList<>();
    public AlbumsAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Reads the section entry picked by sectionNumber, which SectionFragment sets before any
        // view is created, and logs the whole array before using it.
        JSONArray localResultList = ZApplication.sections.getJSONObject(sectionNumber).getJSONArray("list");
        android.util.Log.i("AlbumsList", localResultList.toJSONString());
        // Items are loaded only once, so a recreated view does not append them again.
        if (items.size() <= 0)
            for (int i = 0; i < localResultList.size(); i++)
                items.add(new AlbumItem(localResultList.getJSONObject(i)));

        View root = inflater.inflate(R.layout.list_main, container, false);
        // A fresh adapter is made for each view over the same items list, so items loaded earlier
        // show again without being read twice.
        adapter = new AlbumsAdapter(container.getContext(), items);
        ListView mItemsList = root.findViewById(R.id.listView);
        mItemsList.setAdapter(adapter);
        mItemsList.setOnScrollListener(new ScrollLogListener());

        return root;
    }

    /**
     * A message with what 1 asks for an adapter refresh on the thread that owns this handler; a
     * null adapter means no view has been built yet.
     */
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
