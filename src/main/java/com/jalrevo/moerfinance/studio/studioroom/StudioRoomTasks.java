/*
 * Runs periodic background work for a studio room screen, built on CheckNewMessageViewGroup and
 * tied to a StudioRoomFragment that supplies the room id, tab state and unread handling. getTasks
 * adds two timed entries to whatever the parent returns, and runTask dispatches on their ids. One
 * entry polls the chat state and may send the user back to the first tab; the other refreshes the
 * studio configuration. Both requests only log failures and drop parse errors, so a failed round
 * leaves the state unchanged until the next run.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.content.Context;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.SyncState;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

public class StudioRoomTasks extends CheckNewMessageViewGroup {
    private static final String TAG = "StudioRoom";
    /**
     * Every id, tab and unread update is read from or written to this fragment, so it must be set
     * before any task runs.
     */
    private StudioRoomFragment roomDelegate;

    public StudioRoomTasks(Context context, StudioRoomFragment roomFragment) {
        super(context);
        roomDelegate = roomFragment;
    }

    @Override
    public String getChatId() {
        return roomDelegate.getRoomId();
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> tasks = super.getTasks();
        // The parent's list is extended rather than replaced, so its own tasks keep running; a
        // null list is replaced with an empty one.
        if (tasks == null) tasks = new ArrayList<>();
        // Adds two recurring tasks with a 10000 period; the ids are matched in runTask.
        tasks.add(new TimedMessage(269484061, 10000));
        tasks.add(new TimedMessage(269484072, 10000));
        return tasks;
    }

    @Override
    public void runTask(int id) {
        // The parent runs first for every id, so ids that belong to the parent still work; this
        // switch only reacts to the two ids added in getTasks.
        super.runTask(id);
        switch (id) {
            case 269484061:
                // The chat state is polled only while a tab other than the first is shown. When
                // parseChatState returns true, the view switches to the first tab, which also
                // stops this polling.
                if (roomDelegate.getTabIndex() != 0) {
                    StudioManager.getInstance().requestChatState(roomDelegate.getCompereId(), roomDelegate.getConversationId(), new HttpCallback() {
                        @Override
                        public <T> void onSuccess(HttpResult<T> result) {
                            Logger.info(TAG, result.value.toString());
                            try {
                                if (StudioManager.getInstance().parseChatState(result.value.toString()))
                                    roomDelegate.selectFirstTab();
                            } catch (MoerException e) {
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String errorMsg) {
                            Logger.debug(TAG, "onFailure: " + errorMsg, e);
                        }
                    });
                }
                break;
            case 269484072:
                StudioManager.getInstance().requestStudioConfig(new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug(TAG, result.value.toString());
                        try {
                            // The parsed configuration is kept by StudioManager; nothing here
                            // reads it back.
                            StudioManager.getInstance().parseStudioConfig(result.value.toString());
                        } catch (MoerException e) {

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String errorMsg) {
                        Logger.debug(TAG, "onFailure: " + errorMsg, e);
                    }
                });
                break;
        }
    }

    @Override
    public void onDataLoaded(int id) {
        super.onDataLoaded(id);
    }

    @Override
    public void bindSession(SyncState session) {
        // Unread counts from the sync state are passed straight to the fragment; this class keeps
        // no copy.
        roomDelegate.applyUnreadCounts(session);
    }
}
