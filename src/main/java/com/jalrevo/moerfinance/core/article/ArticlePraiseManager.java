/*
 * Keeps, per article id, a set of favorite-toggle listeners and a set of refresh listeners in one
 * process-wide instance, and fans events out to them. Callers register with addPraiseListener or
 * addUpdateListener; dispatchPraise or postUpdate then calls every listener registered under that
 * id. postUpdate also posts an ArticlePurchasedEvent on the default EventBus whether or not any
 * listener exists. Registrations stay until they are removed, or, for refresh listeners only,
 * until clearUpdateListeners runs.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.flutter.ArticlePurchasedEvent;
import com.jalrevo.moerfinance.model.FavoriteToggleListener;
import com.jalrevo.moerfinance.model.RefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * @description：ArticlePraiseManager
 */
public class ArticlePraiseManager {

    final private String tag = "ArticlePraiseManager";
    /**
     * The volatile field lets the double-checked lock in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile ArticlePraiseManager instance;
    private ArticlePraiseManager() {
        praiseListeners = new HashMap<>();
        updateListeners = new HashMap<>();
    }

    public static ArticlePraiseManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // makes sure two racing first callers build only one instance.
        if (instance == null) {
            synchronized (ArticlePraiseManager.class) {
                if (instance == null) {
                    instance = new ArticlePraiseManager();
                }
            }
        }

        return instance;
    }

    //========================点赞相关============================
    private Map<String, HashSet<FavoriteToggleListener>> praiseListeners;

    public void dispatchPraise(String articleId,boolean isFavoriting){
        // An id with no registrations, or whose listeners were all removed, gets no calls, because
        // the empty set left behind by removal fails the isEmpty check.
        HashSet<FavoriteToggleListener> listeners = praiseListeners.get(articleId);
        if(listeners != null && !listeners.isEmpty()) {
            // HashSet iteration order is unspecified, so listeners must not depend on being called
            // in registration order.
            for (FavoriteToggleListener listener : listeners) {
                listener.onToggled(isFavoriting);
            }
        }
    }

    /**
     *@Description:添加点赞监听
     * @param articleId 文章编号 用来过滤监听
     * @param listener 监听器
     */
    public void addPraiseListener(String articleId, FavoriteToggleListener listener){
        HashSet<FavoriteToggleListener> listenerSet = praiseListeners.get(articleId);
        if(listenerSet == null){
            // The new set can only be reached once the put below stores it under the id.
            listenerSet = new HashSet<>();
        }

        // A listener already in the set, judged by its equals and hashCode, is not added twice, so
        // it runs once per dispatch.
        listenerSet.add(listener);
        praiseListeners.put(articleId,listenerSet);
    }
    
    public void removePraiseListener(String articleId, FavoriteToggleListener listener){
        HashSet<FavoriteToggleListener> listenerSet = praiseListeners.get(articleId);
        if(listenerSet != null) {
            // Removing the last listener leaves an empty set in the map; a later add reuses it.
            listenerSet.remove(listener);
        }
    }

    //==========================发布更新==============================

    private Map<String, HashSet<RefreshListener>> updateListeners;
    /**
     *@Description:添加刷新监听
     * @param articleId 文章编号 用来过滤监听
     * @param listener 监听器
     */
    public void addUpdateListener(String articleId, RefreshListener listener){
        HashSet<RefreshListener> listenerSet = updateListeners.get(articleId);
        if(listenerSet == null){
            listenerSet = new HashSet<>();
        }

        listenerSet.add(listener);
        updateListeners.put(articleId,listenerSet);
    }

    public void removeUpdateListener(String articleId, RefreshListener listener){
        HashSet<RefreshListener> listenerSet = updateListeners.get(articleId);
        if(listenerSet != null) {
            listenerSet.remove(listener);
        }
    }

    public void postUpdate(String articleId){
        //通知该文章的刷新监听
        HashSet<RefreshListener> listeners = updateListeners.get(articleId);
        if(listeners != null && !listeners.isEmpty()) {
            // Refresh listeners run synchronously, before the bus event below is posted.
            for (RefreshListener listener : listeners) {
                listener.onRefresh();
            }
        }
        //发送事件
        EventBus.getDefault().post(new ArticlePurchasedEvent(articleId));
    }

    public void clearUpdateListeners(){
        // Drops every refresh listener for every article; praise listeners stay in place.
        updateListeners.clear();
    }
}
