/*
 * Shows live-room search results for the keyword in SearchActivity.keyword, as either rooms or
 * room messages, under a count header in a pull-to-refresh list. initialize creates a
 * LiveRoomListPresenter and attaches this view, onInitView wires the adapter and the refresh
 * callbacks, and runTask starts a fresh search. Each load hands the presenter the keyword, the
 * current searchType, the shared pager and the lists last shown. The presenter answers through
 * showLiveRooms, showEmpty, the history toggles and the two completion callbacks. The searchType
 * field is read by both the click handler and the inner adapter, so it decides whether a position
 * indexes rooms or messages.
 */
package com.jalrevo.moerfinance.search.holder.studio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.EmptySearchViewGroup;
import com.jalrevo.moerfinance.search.SearchActivity;
import com.jalrevo.moerfinance.search.SearchItemClick;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchManager;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.holder.HeadHolder;
import com.jalrevo.moerfinance.search.model.LiveRooms;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索直播视图
 */

public class StudioSearchView extends EmptySearchViewGroup<SearchContract.LiveRoomsPresenter> implements SearchContract.LiveRoomsView {

    private final String tag = "StudioView";
    private StudioAdapter adapter;

    /**
     * Result mode: 1 lists rooms and 2 lists messages. The presenter can change it through
     * showLiveRooms, and runTask sets it back to 1.
     */
    private int searchType = 1;
    /**
     * Last lists received from the presenter, passed back to it on the next load.
     */
    private List<LiveRooms.ListBean> roomList = new ArrayList<>();
    private List<LiveRooms.ListBean> messageList = new ArrayList<>();

    public StudioSearchView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();
        presenter = new LiveRoomListPresenter(new SearchRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_stock_view;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initViews();
        adapter = new StudioAdapter();
        pullToRefreshRecyclerView.setAdapter(adapter);
        // Pulling down restarts at page index 0 and pulling up advances the shared pager; both
        // then reload with the current keyword and searchType.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                pager.setPageIndex(0);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                pager.next();
                loadData();
            }
        });
        adapter.setClickListener(new SearchItemClick.Listener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // The position is already a list index, because the holders are bound with the
                // adapter position minus one for the header.
                StudioSearchView.this.onItemClicked(position);
            }
        });
    }

    @Override
    public void runTask(int index) {
        super.runTask(index);
        // Because this reset happens before loadData, every new search asks for rooms first, even
        // if the previous search showed messages.
        searchType = 1; // 切换回默认选项项目
        pager.setPageIndex(0);
        loadData();
        emptySearchView.refreshHistory();
    }

    private void onItemClicked(int position) {
        refreshHistory();
        // The position indexes the rooms list when searchType is 1 and the messages list
        // otherwise, matching what the adapter displayed.
        if (searchType == 1) {
            LiveRooms.ListBean bean = adapter.getRooms().get(position);
            // Rooms with chat type 1 open the studio room screen, and any other chat type opens
            // the group detail screen; both are keyed by the room id.
            if (bean.getChatType() == 1) {
                ARouter.getInstance()
                        .build("/studioroom/StudioRoomFetchStudio")
                        .withString("groupId", String.valueOf(bean.getLiveRoomId()))
                        .navigation(getContext2());
            } else {
                ARouter.getInstance().build("/group/GroupDetail")
                        .withString("groupId", bean.getLiveRoomId())
                        .navigation(getContext2());
            }
        } else {
            LiveRooms.ListBean bean = adapter.getMessages().get(position);
            // Long.parseLong throws NumberFormatException if the message's create time is not a
            // plain decimal number, and then neither this navigation nor the click record below
            // runs.
            ARouter.getInstance().build("/article/StockStudioDynamic")
                    .withString("groupId", bean.getLiveRoomId())
                    .withString("studio_message_id", bean.getMessageId())
                    .withLong("studio_message_time", Long.parseLong(bean.getCreateTime()))
                    .withString("studio_name", bean.getLiveRoomName())
                    .navigation(getContext2());
            
        }
        // The click is recorded against the current keyword with category code "4".
        SearchManager.getInstance().saveClickRecord(SearchActivity.keyword, "4");
    }

    private void loadData() {
        Logger.log(tag, SearchActivity.keyword);
        // The presenter gets the lists currently held here along with the pager, so the earlier
        // pages are available to it when it loads a later one.
        presenter.loadLiveRooms(SearchActivity.keyword, searchType, pager, roomList, messageList);
    }

    @Override
    public void showLiveRooms(List<LiveRooms.ListBean> rooms, List<LiveRooms.ListBean> messages, int totalRecord, int searchType) {
        // searchType is stored before setData calls notifyDataSetChanged, because the adapter
        // reads this outer field in getItemViewType and getItemCount to lay out the new data.
        messageList = messages;
        roomList = rooms;
        this.searchType = searchType;
        adapter.setData(totalRecord, rooms, messages);
    }

    @Override
    public void showSearchHistory() {
        // Showing history also hides the empty-state view and clears the results, so neither
        // overlaps the history panel.
        emptySearchView.getRootView2().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.clear();
    }

    @Override
    public void hideSearchHistory() {
        emptySearchView.getRootView2().setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The empty-state view appears only while the history panel is hidden, so an empty keyword
        // shows history instead of a no-results message.
        if (emptySearchView.getRootView2().getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.clear();
    }

    @Override
    public void onRefreshComplete() {
        // Hides an empty-state view left over from an earlier search.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        // Ends the pull-to-refresh animation.
        pullToRefreshRecyclerView.onRefreshComplete();
    }


    /**
     * 直播间搜索结果列表适配器
     */
    class StudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        /**
         * Total record count from the server; it is used only in the header text.
         */
        private int count = 0;
        private final List<LiveRooms.ListBean> rooms = new ArrayList<>();
        private final List<LiveRooms.ListBean> messages = new ArrayList<>();

        private ItemClickListener clickListener = null;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types: 2 is the count header, 3 is a room row and 4 is a message row.
            if (viewType == 2) {
                View headView = View.inflate(getContext2(), R.layout.relate_stock_head, null);
                return new HeadHolder(headView);
            } else if (viewType == 3) {
                View room = View.inflate(getContext2(), R.layout.search_list_studio_item, null);
                return new StudioHolder(room);
            } else if (viewType == 4) {
                View message = View.inflate(getContext2(), R.layout.search_list_studio_message_item, null);
                return new StudioMessageHolder(message);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is the header, so each row binds list index position - 1. For example,
            // with 3 rooms the item count is 4, and position 3 binds rooms.get(2).
            if (holder instanceof HeadHolder) {
                ((HeadHolder) holder).stockNameView.setText(String.format(getContext2().getResources().getString(R.string.studio_count), String.valueOf(count)));
            } else if (holder instanceof StudioHolder) {
                ((StudioHolder) holder).bindData(position - 1, rooms.get(position - 1), clickListener);
            } else if (holder instanceof StudioMessageHolder) {
                ((StudioMessageHolder) holder).bindData(position - 1, messages.get(position - 1), clickListener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 2;
            }
            if (searchType == 1) {
                return 3;
            }
            return searchType == 2 ? 4 : position;
        }

        @Override
        public int getItemCount() {
            // The header is counted only when the list for the current mode has entries, so an
            // empty result shows no header at all.
            return searchType == 1 ? (rooms.size() == 0 ? 0 : rooms.size() + 1) : (messages.size() == 0 ? 0 : messages.size() + 1);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // This relies on the clicked view's tag being an Integer position.
                clickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        List<LiveRooms.ListBean> getRooms() {
            return rooms;
        }

        List<LiveRooms.ListBean> getMessages() {
            return messages;
        }

        void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * The given lists are copied into the adapter's own lists, so later changes to the
         * caller's lists do not alter what is displayed until setData is called again.
         */
        void setData(int count, List<LiveRooms.ListBean> rooms, List<LiveRooms.ListBean> messages) {
            this.count = count;
            this.rooms.clear();
            this.messages.clear();
            this.rooms.addAll(rooms);
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }

        /**
         * Empties both lists and resets the count to zero. getItemCount then returns 0, which
         * hides the header too.
         */
        void clear() {
            messages.clear();
            rooms.clear();
            this.count = 0;
            notifyDataSetChanged();
        }
        
    }
    
}
