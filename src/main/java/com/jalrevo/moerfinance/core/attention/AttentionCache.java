/*
 * Keeps a process-wide, in-memory copy of follow and fan lists keyed by owner id, and drives paged
 * loading of those lists from the server. fetchUsers reads the tail of the cached list to build a
 * paging cursor and hands the request to the remote. refreshUsers takes a response string, parses
 * it, merges the users into the caches, then notifies listeners with the list type. User objects
 * are stored once in userCache, while each list stores only (follow state, user id) pairs, so
 * getCachedUsers rebuilds a list by looking each id up again.
 */
package com.jalrevo.moerfinance.core.attention;

import android.util.LruCache;
import android.util.Pair;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.attention.AttentionApi;
import com.jalrevo.moerfinance.attentionservice.AttentionCallback;
import com.jalrevo.moerfinance.attentionservice.AttentionQuery;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import java.util.ArrayList;

/**
 * 缓存用户关系数据。
 */
public class AttentionCache implements DataManager.Releasable, AttentionApi {

    /**
     * 缓存用户信息。
     */
    private final LruCache<String, FollowedUser> userCache = new LruCache<>(300);

    /**
     * 缓存粉丝信息key：userId，value：<关注id,userId>。
     */
    private final LruCache<String, ArrayList<Pair<Integer, String>>> fansCache = new LruCache<>(10);

    /**
     * 缓存关注信息key：userId，value：<关注id,userId>。
     */
    private final LruCache<String, ArrayList<Pair<Integer, String>>> followCache = new LruCache<>(10);

    /**
     * 远程拉取数据。
     */
    private final AttentionCallback remote = new AttentionRemote();

    /**
     * 解析json数据。
     */
    private final AttentionQuery parser = new AttentionParser();

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AttentionCache instance;

    public static AttentionCache getInstance() {
        if (instance == null) {
            synchronized (AttentionCache.class) {
                if (instance == null) {
                    instance = new AttentionCache();
                }
            }
        }
        return instance;
    }

    /**
     * Building the singleton also registers it with DataManager as a Releasable under the key
     * "AssociatedManager"; release then empties all three caches.
     */
    private AttentionCache() {
        DataManager.getInstance().register("AssociatedManager", this);
    }

    @Override
    public void fetchUsers(String ownerId, int type, String where, HttpCallback listener) {
        ArrayList<Pair<Integer, String>> depth = null;
        // Type 268894209 reads the follow list and 268894212 reads the fans list. Any other type
        // leaves depth null and falls back to an unpaged request.
        if (type == 268894209) {
            depth = followCache.get(ownerId);
        } else if (type == 268894212) {
            depth = fansCache.get(ownerId);
        }
        if (depth != null && !depth.isEmpty()) {
            // The first value of the last cached pair becomes the paging cursor. A list ending in
            // (57, "u9") sends "57", which AttentionRemote turns into a "down" request after that
            // id.
            int deep = depth.get(depth.size() - 1).first;
            remote.fetchFollowers(ownerId, String.valueOf(deep), where, listener);
        } else {
            // With no cached list, or an empty one such as after resetCache, a null cursor is
            // sent, which the remote maps to an "up" request.
            remote.fetchFollowers(ownerId, null, where, listener);
        }
    }

    /**
     * A MoerException from parsing propagates before any cache or listener is touched.
     */
    @Override
    public void refreshUsers(String response, String ownerId, int type) throws MoerException {
        ArrayList<FollowedUser> users = parser.parseUsers(response);
        cacheUsers(ownerId, type, users);
    }

    /**
     * Merges into the existing list for the type and stores it back. The listener notification
     * runs for every type, including a type that matched neither cache and cached nothing.
     */
    private void cacheUsers(String id, int type, ArrayList<FollowedUser> users) {
        ArrayList<Pair<Integer, String>> depth = null;
        if (type == 268894209) {
            depth = mergeUsers(users, followCache.get(id));
            followCache.put(id, depth);
        } else if (type == 268894212) {
            depth = mergeUsers(users, fansCache.get(id));
            fansCache.put(id, depth);
        }

        ListenerManager.getInstance().notifyDataLoaded(type);
    }

    /**
     * Appends users in response order and skips ids already present, so repeated pages add no
     * duplicates. Every user, new or repeated, is still written to userCache, so the latest data
     * for an id replaces the older object. A null list starts a new one; otherwise the same list
     * object is changed in place and returned.
     */
    private ArrayList<Pair<Integer, String>> mergeUsers(ArrayList<FollowedUser> users, ArrayList<Pair<Integer, String>> depths) {
        if (depths == null) {
            depths = new ArrayList<>();
        }
        for (FollowedUser user : users) {
            userCache.put(user.getId(), user);
            if (containsUser(depths, user.getId())) {
                continue;
            }
            depths.add(new Pair<>(user.getFollowState(), user.getId()));
        }

        return depths;
    }

    /**
     * 列表中是否已有该用户。
     */
    private boolean containsUser(ArrayList<Pair<Integer, String>> depths, String userId) {
        // A linear scan, so merging n users into m entries costs up to n times m comparisons.
        // Pairs with a null id never match.
        for (Pair<Integer, String> pair : depths) {
            if (pair.second != null && pair.second.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList<FollowedUser> getCachedUsers(String id, int type) {
        ArrayList<FollowedUser> result = new ArrayList<>();
        // A null id returns an empty list without touching the caches.
        if (id == null) {
            return result;
        }
        ArrayList<Pair<Integer, String>> users = null;
        // Unlike fetchUsers, every type other than 268894209 reads the fans cache.
        if (type == 268894209) {
            users = followCache.get(id);
        } else {
            users = fansCache.get(id);
        }

        if (users != null) {
            for (Pair<Integer, String> pair : users) {
                // userCache holds at most 300 users, so ids whose user was evicted are skipped,
                // and the result can be shorter than the cached list.
                FollowedUser user = userCache.get(pair.second);
                if (user != null) {
                    result.add(user);
                }
            }
        }

        return result;
    }

    /**
     * Empties all three caches at once, so later fetches start again from a null cursor.
     */
    @Override
    public void release() {
        userCache.evictAll();
        fansCache.evictAll();
        followCache.evictAll();
    }

    @Override
    public void resetCache(String id, int type) {
        // Stores an empty list instead of removing the key, so the next fetchUsers requests from
        // the start. As in getCachedUsers, any type other than 268894209 targets the fans cache.
        if (type == 268894209) {
            followCache.put(id, new ArrayList<>());
        } else {
            fansCache.put(id, new ArrayList<>());
        }
    }
}
