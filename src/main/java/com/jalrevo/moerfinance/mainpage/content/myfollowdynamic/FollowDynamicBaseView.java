/*
 * Gives every follow-dynamic page a single load task, MSG_LOAD. Both refresh() and a restored
 * login go through runTask(MSG_LOAD), so subclasses do their loading in runTask.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the follow-dynamic tab's pages: a page loads its content when message 269025283 reaches
 * it, which happens once it is on screen, and again when the bottom tab is tapped a second time.
 */
public abstract class FollowDynamicBaseView extends BaseLifecycleView {
    protected static final int MSG_LOAD = 269025283;

    public FollowDynamicBaseView(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(MSG_LOAD, 0));
        return items;
    }

    public void refresh() {
        // Runs the load directly rather than waiting for the task to be delivered.
        runTask(MSG_LOAD);
    }

    @Override
    protected void onLoginRestored() {
        refresh();
    }
}
