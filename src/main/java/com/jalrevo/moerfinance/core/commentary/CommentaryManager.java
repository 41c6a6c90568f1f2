/*
 * Backs UserApi with commentary data as a process-wide singleton. Network calls go to a
 * CommentaryRemote, and response text is parsed by a CommentaryParser. Parsed comments are merged
 * into one in-memory list, and parsed briefs into lists keyed by an int pager, through
 * mergeComments and mergeBriefs. A create flag replaces a cache; otherwise incoming items replace
 * equal old ones and are appended at the end. release empties both caches.
 */
package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.userservice.UserApi;
import com.jalrevo.moerfinance.userservice.UserCallback;
import com.jalrevo.moerfinance.userservice.UserDetail;
import com.jalrevo.moerfinance.userservice.UserInfo;
import com.jalrevo.moerfinance.userservice.UserList;
import com.jalrevo.moerfinance.userservice.UserRepository;
import com.jalrevo.moerfinance.lifecycle.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论类管理器
 */
public class CommentaryManager implements DataManager.Releasable, UserApi {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile CommentaryManager instance;

    /**
     * Keyed by the pager value given to updateUserFlag; a pager with no entry gives null from
     * getCachedBriefs.
     */
    private Map<Integer, ArrayList<UserInfo>> briefCache = new HashMap<>();
    /**
     * Reassigned from mergeComments, which hands back this same list object whenever it is
     * non-null.
     */
    private List<UserDetail> commentCache = new ArrayList<>();

    private UserCallback networkService;
    private UserRepository dataService;

    private CommentaryManager() {//评论数据缓存再内存中，没有本地缓存
        networkService = new CommentaryRemote();
        dataService = new CommentaryParser();
    }

    public static CommentaryManager getInstance() {
        if (instance == null) {
            synchronized (CommentaryManager.class) {
                if (instance == null) {
                    instance = new CommentaryManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        briefCache.clear();
        commentCache.clear();
    }

    @Override
    public void requestUserInfo(String userCode, HttpCallback callback) {
        networkService.notifyUser(userCode, callback);
    }

    @Override
    public UserInfo getUserInfo(String content) throws MoerException {
        return dataService.getUserProfile(content);
    }


    @Override
    public void requestAttention(PagerState pager, String actionType, String objectId, HttpCallback listener) {
        networkService.sendUserRequest(pager, actionType, objectId, listener);
    }

    @Override
    public UserList getUserList(String content, boolean create) throws MoerException {
        // dataService must return a non-null UserList, and both casts below need ArrayList
        // instances. The parsed data is returned, not the merged cache; getComments gives the full
        // list.
        UserList data = dataService.getUserDetail(content);
        List<UserDetail> cache = getComments();
        // create=true replaces every cached comment with this response. With false, the cache
        // keeps its comments, drops older copies of those in the response and appends the new ones
        // at the end.
        setComments(mergeComments((ArrayList<UserDetail>) cache, (ArrayList<UserDetail>) data.getUsers(), create));
        return data;
    }

    /**
     * Returns the live cache list, not a copy, so callers see later merges and release.
     */
    public List<UserDetail> getComments() {
        return commentCache;
    }

    private void setComments(List<UserDetail> comments) {
        this.commentCache = comments;
    }


    @Override
    public void updateUserFlag(int pager, boolean state, String userCode) throws MoerException {
        ArrayList<UserInfo> data = dataService.listUserInfos(userCode);
        ArrayList<UserInfo> cache = getCachedBriefs(pager);
        ArrayList<UserInfo> mergeCache = mergeBriefs(cache, data, state);
        briefCache.put(pager, mergeCache);
        // Runs after put, so a listener that reads getCachedBriefs(pager) sees the merged list.
        ListenerManager.getInstance().notifyDataLoaded(pager);
    }

    public ArrayList<UserInfo> getCachedBriefs(int pager) {
        return briefCache.get(pager);
    }


    @Override
    public void submitUserDetail(UserDetail userDetail, HttpCallback callback) {
        networkService.sendUserDetail(userDetail, callback);
    }

    @Override
    public void requestUserPair(String idType, String action, HttpCallback callback) {
        networkService.notifyUserPair(idType, action, callback);
    }

    @Override
    public void requestUserBinding(String content, String targetType, HttpCallback callback) {
        networkService.notifyUserBinding(content, targetType, callback);
    }

    @Override
    public boolean isUserBlocked(String content) throws MoerException {
        // Each of these three checks forwards to a differently named parser method and returns
        // whatever that method gives for content.
        return dataService.isUserRegistered(content);
    }

    @Override
    public boolean isUserFollowed(String content) throws MoerException {
        return dataService.isUserActive(content);
    }

    @Override
    public boolean isUserVerified(String content) throws MoerException {
        return dataService.isUserLocked(content);
    }

    @Override
    public void requestUserSearch(String commentId, String briefId, String category, String operator, String targetUserId, HttpCallback callback) {
        networkService.notifyUserSearch(commentId, briefId, category, operator, targetUserId, callback);
    }

    @Override
    public void requestUserSearchFiltered(String briefId, String content, String category, String operator, String operatorId, boolean enabled, HttpCallback listener) {
        networkService.notifyUserSearchFiltered(briefId, content, category, operator, operatorId, enabled, listener);
    }


    @Override
    public void requestUserAction(String topicName, PagerState pager, String keyword, HttpCallback listener) {
        networkService.sendUserAction(topicName, pager, keyword, listener);
    }

    /**
     * Changes and returns cache when both lists exist. Example: cache [A,B,C], data [B,D],
     * create=false; removeAll gives [A,C] and addAll gives [A,C,B,D]. With create=true the result
     * is [B,D]. A null cache returns data itself, which becomes the cache; null data returns the
     * cache unchanged whatever create is.
     */
    public ArrayList<UserInfo> mergeBriefs(ArrayList<UserInfo> cache, ArrayList<UserInfo> data, boolean create) {
        ArrayList<UserInfo> result;
        if (cache != null && data != null) {
            if (create) {
                cache.clear();
            } else {
                cache.removeAll(data);
            }
            cache.addAll(data);
            result = cache;
        } else if (cache == null) {
            result = data;
        } else {
            result = cache;
        }
        return result;
    }

    /**
     * Same as mergeBriefs when both lists exist. Unlike mergeBriefs, a null cache yields null even
     * when data is present, and null data with create=true still empties the cache.
     */
    public List<UserDetail> mergeComments(ArrayList<UserDetail> cache, ArrayList<UserDetail> data, boolean create) {
        ArrayList<UserDetail> mMerge;
        if (cache != null && data != null) {
            if (create) {
                cache.clear();
            } else {
                cache.removeAll(data);
            }
            cache.addAll(data);
            mMerge = cache;
        } else {
            if (cache != null && create) {
                cache.clear();
            }
            mMerge = cache;
        }
        return mMerge;
    }
}
