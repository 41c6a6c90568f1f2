/*
 * Shows gift notices as lines in the shared barrage layout. addGiftItems walks every list in the
 * map and hands each gift to addGiftItem, which adds a TextView and removes it again after
 * BarrageView.LONG_DELAY.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * 礼物弹幕：谁送出了什么礼物（几个），一条一行，显示一段时间后消失。
 */
public class GiftBarrageView extends BaseViewGroup {

    private LinearLayout lines;

    public GiftBarrageView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.barrage_lines;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        lines = (LinearLayout) getRootView2().findViewById(R.id.barrage_lines);
    }

    /** The sender's "…送出" text, the gift's title and how many. */
    public void addGiftItem(StudioSummary gift) {
        final TextView line = new TextView(getContext2());
        // A count above 1 adds a suffix: a count of 3 ends the line with x3, and a count of 1 adds
        // nothing.
        line.setText(gift.getCoverUrl() + " " + gift.getLabel() + (gift.getCount() > 1 ? " x" + gift.getCount() : ""));
        line.setTextColor(getContext2().getResources().getColor(R.color.WHITE));
        line.setBackgroundResource(R.drawable.barrage_line);
        // There is no line limit here; lines leave only when their own timer fires.
        lines.addView(line);
        line.postDelayed(new Runnable() {
            @Override
            public void run() {
                lines.removeView(line);
            }
        }, BarrageView.LONG_DELAY);
    }

    public void addGiftItems(Map<String, ArrayList<StudioSummary>> gifts) {
        // The map keys are not used, and gifts come out in the map's iteration order.
        for (ArrayList<StudioSummary> list : gifts.values()) {
            for (StudioSummary gift : list) {
                addGiftItem(gift);
            }
        }
    }
}
