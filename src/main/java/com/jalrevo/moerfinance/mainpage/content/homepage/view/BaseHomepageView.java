/*
 * Gives home page blocks a shared lifecycle. onCreate inflates the layout, runs the initViews
 * hook, registers the block with ListenerManager for each observed message id, then runs loadData;
 * tearDown unregisters the same ids. The ListStateHandler callbacks are forwarded to two
 * overridable hooks, so subclasses override only what they need.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.i.widget.ListStateHandler;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of the home page that builds its own view: onCreate inflates its layout, finds its views
 * (initViews) and loads its data (loadData). The messages it observes reach it through the
 * listener manager: a refresh request as onRefreshRequested, new data as onDataUpdated.
 */
public abstract class BaseHomepageView implements ListStateHandler {
    private final Context context;
    private View contentView;
    /**
     * An untyped value for subclasses to store and cast; nothing here reads it.
     */
    private Object dataSource;

    public BaseHomepageView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    public Object getDataSource() {
        return dataSource;
    }

    public void onCreate() {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        // contentView stays null until onCreate runs.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initViews();
        // Registration follows initViews, so the views exist by the time the block is registered,
        // and it comes before loadData.
        for (SizeProvider message : getObservedMessages()) {
            ListenerManager.getInstance().register(message.getTaskId(), this);
        }
        loadData();
    }

    public View getView() {
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public void initViews() {
    }

    public void loadData() {
    }

    public void refreshData() {
    }

    /**
     * Returns a new empty list by default, so a block observes nothing. tearDown calls this again
     * and must get the same ids, or registrations are left behind.
     */
    public List<SizeProvider> getObservedMessages() {
        return new ArrayList<>();
    }

    public void onRefreshRequested(int id) {
    }

    public void onDataUpdated(int id) {
    }

    /**
     * A run task and an added task both count as a refresh request for that id.
     */
    @Override
    public void runTask(int position) {
        onRefreshRequested(position);
    }

    @Override
    public void addTask(int position) {
        onRefreshRequested(position);
    }

    @Override
    public void onDataLoaded(int position) {
        onDataUpdated(position);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public List<SizeProvider> getTasks() {
        // The observed messages are also handed out as the block's tasks.
        return getObservedMessages();
    }

    /** Stops observing its messages. */
    @Override
    public void tearDown() {
        for (SizeProvider message : getObservedMessages()) {
            ListenerManager.getInstance().unregister(message.getTaskId(), this);
        }
    }
}
