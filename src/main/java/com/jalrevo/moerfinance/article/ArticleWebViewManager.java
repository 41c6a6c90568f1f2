/*
 * A process-wide singleton holding two independent registries. One is a set of lifecycle observers
 * that dispatchResume and dispatchPause call in turn; the other holds WebViews keyed by tag.
 * release ends both and destroys the WebViews, while removeWebView and clearObservers drop entries
 * without destroying anything. getInstance is the only synchronized method.
 */
package com.jalrevo.moerfinance.article;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 管理视频 WebView 及生命周期观察者
 */
public class ArticleWebViewManager {
    /**
     * A HashSet keeps one entry per observer by equals, so adding the same observer twice still
     * gives one call per dispatch.
     */
    private final Set<LifecycleObserver> observers = new HashSet<>();
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile ArticleWebViewManager instance = null;
    /**
     * Tags map to a single WebView; putting the same tag again replaces the old one without
     * destroying it.
     */
    private Map<String, WebView> webViews = new HashMap<>();

    private ArticleWebViewManager() {
    }

    public static ArticleWebViewManager getInstance() {
        if (instance == null) {
            synchronized (ArticleWebViewManager.class) {
                if (instance == null) {
                    instance = new ArticleWebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * The null check never matters here, as observers is final and set when declared.
     */
    public void removeObserver(LifecycleObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * A null observer is rejected up front so the dispatch loops never call a method on null.
     */
    public void addObserver(LifecycleObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        observers.add(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    /**
     * 分发onResume事件
     */
    public void dispatchResume() {
        // The set has no fixed order, and an observer that adds or removes observers during the
        // loop makes the iteration throw.
        for (LifecycleObserver observer : observers) {
            observer.onResume();
        }
    }

    /**
     * 分发onPause事件
     */
    public void dispatchPause() {
        for (LifecycleObserver observer : observers) {
            observer.onPause();
        }
    }

    public WebView getWebView(String tag) {
        // Returns null for an unknown tag.
        return webViews.get(tag);
    }

    public void putWebView(String tag, WebView view) {
        webViews.put(tag, view);
    }

    public void removeWebView(String tag) {
        // Drops the tag only; the WebView is not destroyed here, so destroying it is left to the
        // caller.
        webViews.remove(tag);
    }

    /**
     * Destroys every kept WebView and drops them and the observers; called when the main page goes.
     */
    public void release() {
        for (WebView view : webViews.values()) {
            // Destroyed before clearing, since after clear the views can no longer be reached from
            // here.
            view.destroy();
        }
        webViews.clear();
        observers.clear();
    }

    /**
     * 生命周期观察者
     */
    public interface LifecycleObserver {
        /**
         * onResume事件
         */
        public void onResume();

        /**
         * onPause事件
         */
        public void onPause();
    }
}
