/*
 * Hosts two child barrage views, a communication barrage and a gift barrage, and forwards messages
 * and gift data to them. onInitView builds each child, sets it up, and adds its root into a
 * container found in this view's own layout. setRoomListener must be called before onInitView,
 * because the room view is handed to the communication child only when that child is created. Gift
 * calls need onInitView to have run first, while addMessages quietly drops messages that arrive
 * before then.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarrageView extends BaseViewGroup {

    /**
     * 交流弹幕和礼物弹幕的视图
     */
    private CommunicationBarrageView communicationBarrage;
    private GiftBarrageView giftBarrage;
    /**
     * 直播厅，传给交流弹幕
     */
    private StudioRoomView roomView;

    public BarrageView(Context context) {
        super(context);
    }

    public void setRoomListener(StudioRoomView view) {
        roomView = view;
    }

    public void addGiftItem(StudioSummary studioSummary) {
        // giftBarrage is null until onInitView runs, and unlike addMessages this call has no null
        // guard.
        giftBarrage.addGiftItem(studioSummary);
    }

    /**
     * Forwards the whole map to the gift barrage; it has the same dependency on onInitView as
     * addGiftItem.
     */
    public void addGiftItems(Map<String, ArrayList<StudioSummary>> studioSummaries) {
        giftBarrage.addGiftItems(studioSummaries);
    }

    /**
     * Messages that arrive before onInitView are discarded, not queued for later.
     */
    public void addMessages(List<StudioMessage> messages) {
        if (communicationBarrage != null) {
            communicationBarrage.addMessages(messages);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        FrameLayout giftBarContainer = (FrameLayout) getRootView2().findViewById(R.id.gift_barrage_container);
        FrameLayout communicationBarContainer = (FrameLayout) getRootView2().findViewById(R.id.communication_barrage_container);
        communicationBarrage = new CommunicationBarrageView(getContext2());
        // roomView is read only here, so calling setRoomListener after onInitView never reaches
        // the communication child.
        communicationBarrage.setRoomListener(roomView);
        // Each child is attached with no parent and set up first, and only then is its root added
        // to the container found in this layout.
        communicationBarrage.attachTo(null);
        communicationBarrage.setUpView();
        communicationBarContainer.addView(communicationBarrage.getRootView2());
        giftBarrage = new GiftBarrageView(getContext2());
        giftBarrage.attachTo(null);
        giftBarrage.setUpView();
        giftBarContainer.addView(giftBarrage.getRootView2());
    }

    @Override
    public int getLayoutId() {
        return R.layout.barrage_view;
    }

    public final static float ALPHA_MIN = 0.3f;
    public final static float ALPHA_MAX = 1.0f;
    public final static int LONG_DELAY = 10000;
    public final static int SHORT_DELAY = 3000;
    public final static int MEDIUM_DELAY = 5000;

}
