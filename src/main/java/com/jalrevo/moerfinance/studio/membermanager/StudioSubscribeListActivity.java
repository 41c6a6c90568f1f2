/*
 * Shows the list of studios returned by a subscribe-list request for the groupId and theId passed
 * in the launch intent, and opens a studio when its row is tapped. shouldContinueLaunch reads both
 * extras, initViews builds a list with pull-to-refresh turned off and attaches the adapter, and
 * initListeners sends the request whose callback fills that adapter. The callback writes into the
 * adapter created in initViews, so the adapter has to exist before the response arrives. Item
 * clicks turn the list position into an adapter index and hand the room id to StudioNavigator.
 */
package com.jalrevo.moerfinance.studio.membermanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomGroup;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅工作室的列表
 */
public class StudioSubscribeListActivity extends BaseActivity{
    /**
     * Runtime simple class name, used as the log tag by both the success and the failure
     * callbacks.
     */
    private final String tag = getClass().getSimpleName();
    private PullToRefreshListView listView;
    private StudioContactAdapter adapter;
    /**
     * Last parsed response; only its room list reaches the adapter, and nothing else here reads
     * it.
     */
    private StudioRoomGroup subscribeData;
    /**
     * Both ids come from the launch intent and are passed unchanged to requestSubscribeList.
     */
    private String groupId;
    private String theId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_contacts;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = this.getIntent().getStringExtra("groupId");
        theId = this.getIntent().getStringExtra("theId");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // make the method report false.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(theId)) {
            return false;
        }
        return true;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.studio_he_subscribed, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }
    @Override
    protected void initViews() {
        // The list is created in code rather than inflated, and is added into this frame only at
        // the end of the method.
        FrameLayout container = (FrameLayout) findViewById(R.id.studio_contacts);
        listView = new PullToRefreshListView(this.getContext());
        listView.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        listView.getRefreshableView().setDividerHeight(0);
        adapter = new StudioContactAdapter(getContext());
        // Refresh is turned off, so the list is filled once by the request in initListeners and
        // there is no pull gesture to reload it.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count the inner ListView's header rows, so subtracting them
                // gives the adapter index: with one header, position 1 maps to contact 0, and
                // position 0 gives -1 and the click is ignored.
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                StudioLiveRoom contact = adapter.getContact(index);
                String roomId = contact.getRoomId();
                // Rooms without a room id are listed but do nothing when tapped.
                if (!TextViewUtils.isEmptyOrNull(roomId)) {
                    StudioNavigator.openStudio(getContext(), roomId);
                }
            }
        });
        container.addView(listView);
    }

    @Override
    protected void initListeners() {
        StudioManager.getInstance().requestSubscribeList(groupId, theId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // The raw value is logged, and then the same string is parsed.
                Logger.info(tag,"onSuccess: " + result.value.toString());
                try {
                    subscribeData = StudioManager.getInstance().parseSubscribeList(result.value.toString());
                    // A null group or a null room list leaves the adapter's current rows in place.
                    if(subscribeData != null) {
                        if(subscribeData.getRooms() != null) {
                            adapter.setContacts(subscribeData.getRooms());
                        }
                    }
                } catch (MoerException e) {
                    // The handler takes a MoerErrorInfo, so the caught exception is cast to that
                    // type before the error is shown.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only logged; the list keeps what it had, which is nothing on the
                // first load.
                Logger.error(tag,"onFailure: " + msg,error);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled, and it closes the screen.
        if(v.getId() == R.id.left) {
            finish();
        }
    }

    private class StudioContactAdapter extends BaseAdapter {
        private class ContactViewHolder {
            ImageView portraitView;
            TextView nameView;
        }
        /**
         * Starts empty and non-null, so getCount is 0 until the first response is delivered.
         */
        private List<StudioLiveRoom> contacts = new ArrayList<>();
        LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getContact(position);
        }

        public StudioContactAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rows are copied into the adapter's own list with clear and addAll rather than keeping
         * the caller's list; a null argument is ignored.
         */
        public void setContacts(List<StudioLiveRoom> rooms) {
            if (rooms != null && contacts != null) {
                contacts.clear();
                contacts.addAll(rooms);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        public StudioLiveRoom getContact(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder viewHolder = null;
            // Holder pattern: a new row is inflated once and its two child views are cached in the
            // tag, and a recycled row gets its holder back from that tag.
            if (convertView == null) {
                viewHolder = new ContactViewHolder();
                convertView = inflater.inflate(R.layout.studio_contacts_item, null);
                viewHolder.portraitView = (ImageView) convertView.findViewById(R.id.portrait);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.studio_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ContactViewHolder)convertView.getTag();
            }
            StudioLiveRoom contact = getContact(position);
            // Portrait and name are set on every call, because a recycled row still shows the
            // previous contact.
            ImageLoader.displayPortrait(contact.getPortraitUrl(), viewHolder.portraitView);
            viewHolder.nameView.setText(contact.getName());
            return convertView;
        }
    }

}
