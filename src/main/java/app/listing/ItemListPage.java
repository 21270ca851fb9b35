/*
 * Shows a three-column list of ItemEntry objects that grows as the user nears its end, drawing
 * from one of two sources chosen by pageType. With the default 439, the first page comes from the
 * section JSON and later pages come from the "more" API request keyed by the section name. With
 * 75, every page comes from the local favorite_data table 60 rows at a time, and the list is
 * reloaded from scratch on each resume. ItemScrollListener calls loadMore, and new rows reach the
 * adapter through a handler message.
 */
package app.listing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sr.love.R;
import com.w.wp.ZApplication;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.Api;
import app.core.ApiCallback;
import app.core.LocalDb;
import app.model.ItemEntry;
import app.wallpaper.list.WallpaperAdapter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ItemListPage extends SectionPage {

    public String name;
    public String category;
    /**
     * Raw list shared with the adapter. Both sources append to it, and items.size() is the offset
     * used for the next page.
     */
    public ArrayList items = new ArrayList<>();
    public WallpaperAdapter adapter;
    /**
     * Created with the thread that builds the page, so adapter refreshes run there whichever
     * thread posts them; what 1 is the only message handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(adapter != null) adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Only the 439 type is seeded from JSON, and only on the first view; the favorite type
        // starts empty and fills in onResume.
        if (items.size() <= 0 && pageType == 439) {
            JSONArray localResultList = ZApplication.sections.getJSONObject(sectionNumber).getJSONArray("list");
            android.util.Log.d("ItemListView", "mIndex:"+sectionNumber+",size:"+localResultList.size());
            name = ZApplication.sections.getJSONObject(sectionNumber).getString("name");
            for (int i = 0; i < localResultList.size(); i++)
                items.add(new ItemEntry(localResultList.getJSONObject(i)));
        }

        View root = inflater.inflate(R.layout.list_main, container, false);
        adapter = new WallpaperAdapter(container.getContext(), items);
        // screenName is fixed, while sourceScreen takes the category set by SectionFragment
        // ("Popular" for item sections). It stays null for favorites, and ItemScrollListener skips
        // impression logging when it is null.
        adapter.screenName = "HomePushDetail";
        adapter.sourceScreen = category;
        ListView mItemsList = root.findViewById(R.id.listView);
        mItemsList.setAdapter(adapter);
        // An empty list shows the empty image instead, as happens for favorites with no rows.
        mItemsList.setEmptyView(root.findViewById(R.id.empty_imageview_iv));
        mItemsList.setOnScrollListener(new ItemScrollListener(this));

        return root;
    }

    /**
     * loading blocks a second request while one is running. exhausted stays true once the API has
     * returned an empty page, so no further requests are made for this page.
     */
    public boolean loading = false;
    public boolean exhausted = false;
    void loadMore() {
        if (loading || exhausted)
            return;

        loading = true;
        switch (pageType) {
            case 439:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", name);
                // The offset is the number of items already held; with 30 items shown, the server
                // is asked to start at 30.
                hashMap.put("start", items.size());
                hashMap.put("overlapping", 1);

                Api.request("more", hashMap, new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject answer)
                    {
                        JSONArray result = answer.getJSONArray("list");
                        // An empty reply marks the list as finished and posts no refresh.
                        if(result.size() == 0){
                            exhausted = true;
                            return;
                        }
                        for (int i = 0; i < result.size(); i++)
                            items.add(new ItemEntry(result.getJSONObject(i)));
                        // The list is changed here, but the adapter is told through the handler,
                        // so notifyDataSetChanged runs on the handler's thread.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onComplete()
                    {
                        loading = false;
                    }
                }, 0);
                break;

            case 75:
                // The favorite branch runs synchronously: it opens the database, reads one page
                // and closes the database before returning.
                LocalDb localDb = new LocalDb(adapter.getContext());
                SQLiteDatabase db = localDb.getWritableDatabase();

                // Newest favorites come first, at most 60 rows, skipping the number already
                // loaded. With 60 items held, the next call reads rows 60 to 119.
                Cursor cur = db.rawQuery("SELECT _id,type,p FROM favorite_data ORDER BY created_at DESC LIMIT ?,60", new String[] { String.valueOf(items.size()) });
                android.util.Log.i("ItemListView" ,"favorite:"+String.valueOf(cur.getCount()));

                int sizeBefore = items.size();
                while (cur.moveToNext()) {
                    items.add(new ItemEntry(cur.getInt(0),cur.getInt(1),cur.getInt(2)));
                }

                cur.close();
                db.close();

                // A refresh is sent only when rows were added, so an empty read leaves the view
                // untouched.
                if (sizeBefore != items.size()) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

                // Cleared directly here because no callback follows this branch.
                loading = false;
                break;
        }
    }

    @Override
    public void onResume() {
        android.util.Log.i("ItemListView", "onResume:"+pageType);

        // For favorites the list is cleared and the first 60 rows are read again on each resume,
        // so the view reflects the table's current contents.
        if (75 == pageType) {
            items.clear();
            loadMore();
        }
    }
}
