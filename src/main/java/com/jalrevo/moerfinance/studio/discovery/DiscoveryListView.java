/*
 * Shows the hot live-room list and opens a room when a row is tapped. getTasks names a single task
 * under HOT_STUDIOS; runTask fetches the hot rooms and has StudioManager parse and cache them
 * under that id, and onDataLoaded, given the same id, copies the cached list into rooms and
 * refreshes the adapter. The index set beforehand picks the row the list jumps to after loading.
 */
package com.jalrevo.moerfinance.studio.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现直播间：热门直播间列表，点一行进入该直播间；setIndex为载入后先显示的行
 */
public class DiscoveryListView extends BaseViewGroup {

    private static final String TAG = "DiscoveryListView";
    /** The id the hot studios are fetched and cached under. */
    private static final int HOT_STUDIOS = 269680675;

    private ListView listView;
    private final List<StudioLiveRoom> rooms = new ArrayList<>();
    /**
     * Row to jump to after data loads; 0 or an out-of-range value leaves the list where it starts.
     */
    private int index;

    public DiscoveryListView(Context context) {
        super(context);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discovery_list;
    }

    @Override
    public void onInitView() {
        listView = (ListView) getRootView2().findViewById(R.id.discovery_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into rooms because the list has no header rows;
                // StudioRoomFetchStudioActivity then chooses between the room and the subscribe
                // page.
                StudioRoomFetchStudioActivity.start(getContext2(), rooms.get(position).getStudioId());
            }
        });
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // The task id must match the checks in runTask and onDataLoaded, or the fetch and the
        // refresh would both be skipped.
        items.add(new TimedMessage(HOT_STUDIOS, 0));
        return items;
    }

    @Override
    public void runTask(int id) {
        // Ids other than HOT_STUDIOS are not handled by this view and are ignored.
        if (id != HOT_STUDIOS) {
            return;
        }
        StudioManager.getInstance().fetchHotStudios(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // Parsing stores the list under HOT_STUDIOS, where onDataLoaded reads it back;
                    // a parse error is shown to the user instead of being thrown.
                    StudioManager.getInstance().parseStudioList(result.value.toString(), HOT_STUDIOS, true);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // A failed request is only logged; rooms keeps whatever it showed before.
                Logger.debug(TAG, "onFailure: " + message);
            }
        });
    }

    @Override
    public void onDataLoaded(int id) {
        if (id != HOT_STUDIOS) {
            return;
        }
        // The list is replaced rather than appended to, so repeated loads never duplicate rows.
        rooms.clear();
        rooms.addAll(StudioManager.getInstance().getStudioList(HOT_STUDIOS));
        adapter.notifyDataSetChanged();
        // Index 0 is skipped because the list already starts there. For example, index 5 with 3
        // rooms is ignored, and with 10 rooms row 5 is shown first.
        if (index > 0 && index < rooms.size()) {
            listView.setSelection(index);
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every field is set again for the new position.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext2()).inflate(R.layout.discovery_studio_item, parent, false);
            StudioLiveRoom room = rooms.get(position);
            ImageLoader.displayPortrait(room.getPortraitUrl(), (ImageView) row.findViewById(R.id.portrait));
            ((TextView) row.findViewById(R.id.studio_name)).setText(room.getStudioName());
            ((TextView) row.findViewById(R.id.topic)).setText(room.getTopic());
            return row;
        }
    };
}
