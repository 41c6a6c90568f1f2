/*
 * Single shared holder of discovery-screen data that pairs DiscoveryNetwork requests with
 * StudioChatParser parsing. Banner responses from fetch are parsed by queryList. Lecture responses
 * from submitWithCallback are parsed by submit, which also keeps the merged lecture list and
 * notifies listeners. It also tracks per-id visibility flags and registers with DataManager so
 * that release can drop the cached lists.
 */
package com.jalrevo.moerfinance.core.studio.discovery;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.model.Banner;
import com.jalrevo.moerfinance.core.studio.model.LectureInfo;
import com.jalrevo.moerfinance.core.studio.model.TopicGroup;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.studio.request.StudioApi;
import com.jalrevo.moerfinance.lifecycle.DataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 发现界面数据模块
 */
public class StudioDiscoveryManager implements DataManager.Releasable ,StudioApi{
    /**
     * 单例模式
     */
    private static StudioDiscoveryManager instance;

    private List<TopicGroup> banners;
    /**
     * 当前课程数据
     */
    private List<LectureInfo> lectures;
    private List<TopicGroup> history;

    /**
     * Ids with no entry count as visible; release does not clear this map.
     */
    private Map<Integer, Boolean> visibilityStates = new HashMap<>();

    private final DiscoveryNetwork networkRequester;
    private final StudioChatParser chatParser;

    private StudioDiscoveryManager() {
        networkRequester = new DiscoveryNetwork();
        chatParser = new StudioChatParser();

        // Registration happens once, when the single instance is built, so DataManager can later
        // call release on it.
        DataManager.getInstance().register("StudioDiscoveryManager", this);
    }

    public static StudioDiscoveryManager getInstance() {
        if (instance == null) {
            synchronized (StudioDiscoveryManager.class) {
                if (instance == null) {
                    instance = new StudioDiscoveryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Merges newly loaded live rooms into an existing group list in place and returns that list.
     * If either list is null, the result is whichever one is non-null, with oldItems preferred.
     * Otherwise index must be valid in oldItems and newItems must have an element 0.
     */
    public static List<TopicGroup> mergeBanners(List<TopicGroup> oldItems,
                                                List<TopicGroup> newItems,
                                                int index, boolean needRefresh) {
        if (oldItems == null || newItems == null) {
            if (oldItems == null) {
                oldItems = newItems;
            }
        } else {
            List<StudioLiveRoom> oldBanners = oldItems.get(index).getTitle();
            List<StudioLiveRoom> newBanners = newItems.get(0).getTitle();
            // With needRefresh, the item at index is handed the new rooms through setUserImgs;
            // otherwise the room lists from getTitle are merged.
            if (needRefresh) {
                oldItems.get(index).setUserImgs(newBanners);
            } else if (oldBanners != null && newBanners != null) {
                // removeAll then addAll moves matching rooms to the end as the new copies: old [A,
                // B, C] with new [B, D] becomes [A, C, B, D]. Matching relies on StudioLiveRoom
                // equality.
                oldBanners.removeAll(newBanners);
                oldBanners.addAll(newBanners);
            }
        }
        return oldItems;
    }

    /**
     * Setting an existing key is not a structural change, so updating the map while iterating its
     * keySet is allowed; ids never stored stay absent and are visible by default.
     */
    public void resetVisibility() {
        for (Integer key : visibilityStates.keySet()) {
            setVisible(key, true);
        }
    }

    public boolean isVisible(int id) {
        return visibilityStates.get(id) == null ? true : visibilityStates.get(id);
    }

    public void setVisible(int id, boolean state) {
        visibilityStates.put(id, state);
    }

    @Override
    public void fetch(HttpCallback callback) {
        //拉发现页banner接口
        networkRequester.fetchBanners(callback);
    }

    @Override
    public List<Banner> queryList(String data) throws MoerException {
        //发现页banner接口解析
        return chatParser.queryArticles(data);
    }

    @Override
    public void submitWithCallback(PagerState pagerState, HttpCallback callback) {
        //拉课程列表接口
        networkRequester.fetchLectures(pagerState, callback);
    }

    @Override
    public void submit(String data, PagerState pagerState) throws MoerException {
        //拉课程列表接口解析
        List<LectureInfo> newItems = chatParser.queryItems(data, pagerState);
        // Page 1, or the first load, replaces the list. Later pages drop entries equal to the new
        // ones and append the new page, so a repeated lecture ends up at the end. Listeners are
        // then notified under the fixed id that follows.
        if (lectures != null && pagerState.getPageNumber() != 1) {
            lectures.removeAll(newItems);
            lectures.addAll(newItems);
        } else {
            lectures = newItems;
        }
        //发通知
        ListenerManager.getInstance().notifyDataLoaded(269484068);
    }

    /**
     * Returns the held list itself, which is null before the first submit and after release; pages
     * after the first change it in place.
     */
    public List<LectureInfo> getLectures() {
        return lectures;
    }

    /**
     * Only the cached lists are cleared. The instance, its helpers and the visibility flags
     * remain, so getInstance keeps returning the same object.
     */
    @Override
    public void release() {
        if (banners != null) {
            banners = null;
        }

        if (lectures != null) {
            lectures = null;
        }

        if (history != null) {
            history = null;
        }
    }
}
