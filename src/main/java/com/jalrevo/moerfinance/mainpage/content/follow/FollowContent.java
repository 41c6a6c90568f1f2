/*
 * Shows the hot-studio list as the only page of a ViewPager in the live tab. onInitView builds the
 * list and the pager. getTasks names one task, MSG_LOAD, which runTask turns into refresh. refresh
 * fetches the hot studios from StudioManager, parses them under LIST_ID and hands the stored list
 * to the adapter, with the loading listener told at start and end. When the view is attached, the
 * single tab title and the pager go to the tabs callback. Tapping a row opens that room by its
 * group id.
 */
package com.jalrevo.moerfinance.mainpage.content.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.top.LiveTopBar;
import com.jalrevo.moerfinance.mainpage.top.MainPageTopBar;
import com.jalrevo.moerfinance.mainpage.top.TopBarCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab of the main page: its live-discovery page lists the hot studios and opens the one
 * tapped. The tab titles go to the top bar through the tabs callback, the loading state to its
 * spinner.
 */
public class FollowContent extends BaseViewGroup {
    private static final String TAG = "FollowContent";
    /**
     * MSG_LOAD is the task id matched in runTask.
     */
    private static final int MSG_LOAD = 269680642;
    /**
     * LIST_ID is the key under which StudioManager keeps the parsed list, and the same key reads
     * it back.
     */
    private static final int LIST_ID = 269680643;

    private TopBarCallback tabsCallback;
    private MainPageTopBar.TabOffsetProvider offsetProvider;
    private MainPageTopBar.LoadingListener loadingListener;
    private ViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    /**
     * One adapter lives as long as this object, so rooms loaded earlier survive onInitView
     * rebuilding the list.
     */
    private final StudioAdapter adapter = new StudioAdapter();

    public FollowContent(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_dynamic_content;
    }

    public void setFollowFragmentListener(TopBarCallback tabsCallback) {
        this.tabsCallback = tabsCallback;
    }

    public void setTabOffsetProvider(MainPageTopBar.TabOffsetProvider offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    public void setTopBarCallback(MainPageTopBar.LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onInitView() {
        ListView list = new ListView(getContext2());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current items, the same list the row was
                // drawn from.
                StudioRoomFetchStudioActivity.start(getContext2(), adapter.getItem(position).getGroupId());
            }
        });
        // Cleared first, so a repeated onInitView does not add a second list page.
        pages.clear();
        pages.add(list);
        viewPager = (ViewPager) getRootView2().findViewById(R.id.content_view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the key, which is why isViewFromObject
                // compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // This is the only task, so attaching the view leads to exactly one refresh through
        // runTask.
        items.add(new TimedMessage(MSG_LOAD, 0));
        return items;
    }

    /**
     * Shown: the tab titles go to the top bar.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        if (tabsCallback != null) {
            // One tab title, with no third argument; the top bar can only move this pager.
            tabsCallback.showTabs(new String[]{LiveTopBar.LIVE_TAB_TITLE}, viewPager, null);
        }
    }

    @Override
    public void runTask(int what) {
        if (what == MSG_LOAD) {
            // Other task ids are ignored.
            refresh();
        }
    }

    public void refresh() {
        if (loadingListener != null) {
            // Every path below ends with onLoadingEnd, so the spinner does not stay on.
            loadingListener.onLoadingStart();
        }
        StudioManager.getInstance().fetchHotStudios(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // On a parse error, setItems is skipped, the old rooms stay and the error is
                    // shown to the user.
                    StudioManager.getInstance().parseStudioList(result.value.toString(), LIST_ID, true);
                    adapter.setItems(StudioManager.getInstance().getStudioList(LIST_ID));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
                // The spinner stops even after a parse error.
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure is only logged; the list keeps its rooms and the user sees
                // nothing.
                Logger.error(TAG, "onFailure: " + msg, e);
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
            }
        });
    }

    public void onPageSelected(int position) {
        // With a single page, only position 0 selects anything.
        viewPager.setCurrentItem(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    private static class StudioAdapter extends BaseAdapter {
        private final List<StudioLiveRoom> items = new ArrayList<>();

        /**
         * Null rooms empty the list instead of failing, and notifyDataSetChanged redraws it either
         * way.
         */
        void setItems(List<StudioLiveRoom> rooms) {
            items.clear();
            if (rooms != null) {
                items.addAll(rooms);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public StudioLiveRoom getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so it changes when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is reused when given; simple_list_item_2 provides text1 for the name and
            // text2 for the topic.
            View view = convertView != null ? convertView
                    : View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
            StudioLiveRoom room = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(room.getName());
            ((TextView) view.findViewById(android.R.id.text2)).setText(room.getTopic());
            return view;
        }
    }
}
