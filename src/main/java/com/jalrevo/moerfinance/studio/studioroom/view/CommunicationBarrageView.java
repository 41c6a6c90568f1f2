/*
 * Shows newly arrived room messages as short-lived lines in a LinearLayout from the shared barrage
 * layout. addMessages builds one TextView per message with text, keeps at most MAX_LINES children
 * by dropping the oldest, and schedules each line's removal. onInitView must run before
 * addMessages, because it finds the container.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomView;

import java.util.List;

/**
 * 交流弹幕：房间里新到的消息一条一行飘过，最多同时显示三行，每行显示一段时间后消失。
 */
public class CommunicationBarrageView extends BaseViewGroup {

    private static final int MAX_LINES = 3;

    private StudioRoomView roomView;
    private LinearLayout lines;

    public CommunicationBarrageView(Context context) {
        super(context);
    }

    public void setRoomListener(StudioRoomView roomView) {
        this.roomView = roomView;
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

    /**
     * Each call also resets the container's tap handler; with no room view set, the handler is
     * cleared.
     */
    public void addMessages(List<StudioMessage> messages) {
        for (StudioMessage message : messages) {
            String text = message.getDisplayText();
            // A message whose display text is null or blank adds no line.
            if (text == null || text.trim().isEmpty()) {
                continue;
            }
            final TextView line = new TextView(getContext2());
            line.setText(text);
            line.setTextColor(getContext2().getResources().getColor(R.color.WHITE));
            line.setBackgroundResource(R.drawable.barrage_line);
            line.setAlpha(BarrageView.ALPHA_MAX);
            // With three lines showing, the one at index 0 goes first, so adding a fourth and then
            // a fifth message leaves the last three.
            if (lines.getChildCount() >= MAX_LINES) {
                lines.removeViewAt(0);
            }
            lines.addView(line);
            // Each line schedules its own removal BarrageView.MEDIUM_DELAY after it was added,
            // whatever happens to the other lines.
            line.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lines.removeView(line);
                }
            }, BarrageView.MEDIUM_DELAY);
        }
        // A tap on the barrage takes the room to its latest message.
        lines.setOnClickListener(roomView == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomView.scrollToLatest();
            }
        });
    }
}
