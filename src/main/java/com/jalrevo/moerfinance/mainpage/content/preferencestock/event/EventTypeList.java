/*
 * Renders the event-type labels from the big_event_type string array as inflated items inside the
 * given LinearLayout, and forwards taps to a TypeClickListener with the label and its index.
 * Nothing is drawn at construction. The items appear only once setSelectedIndex is called, which
 * clears the container and rebuilds every item so that the chosen index gets the highlight color.
 * A tap does not move the highlight itself, so the listener must call setSelectedIndex to show the
 * new choice.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * 大事件-类型列表
 */

public class EventTypeList {
    Context context;
    LinearLayout typeContainer;
    private String[] eventTypes;
    private int selectedIndex = 0;
    private TypeClickListener typeClickListener;
    /**
     * Each item's tag holds its array index, set in populateTypes, so the value read here is both
     * the lookup into eventTypes and the position reported to the listener.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (typeClickListener != null) {
                typeClickListener.onItemClick(eventTypes[(int) v.getTag()], (int) v.getTag());
            }
        }
    };

    public EventTypeList(Context context, LinearLayout container) {
        this.context = context;
        typeContainer = container;
        eventTypes = context.getResources().getStringArray(R.array.big_event_type);
    }

    private void populateTypes() {
        for (int i = 0, len = eventTypes.length; i < len; i++) {
            View for_count_view = LayoutInflater.from(context).inflate(R.layout.big_event_type_list_item, null);
            TextView for_count_item_content = (TextView) for_count_view.findViewById(R.id.type);
            for_count_item_content.setText(eventTypes[i]);
            for_count_item_content.setOnClickListener(itemClickListener);
            for_count_item_content.setTag(i);
            for_count_item_content.setTextColor(Color.parseColor(i == selectedIndex ? "#FF2576A5" : "#FF202D33"));
            // The divider shows on every item but the last: with three types, indices 0 and 1 show
            // it and index 2 hides it.
            for_count_view.findViewById(R.id.divider).setVisibility(i == len - 1 ? View.GONE : View.VISIBLE);
            typeContainer.addView(for_count_view);
        }
    }

    public void setTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Clearing first keeps repeated calls from stacking duplicate rows.
        typeContainer.removeAllViews();
        populateTypes();
    }

    public interface TypeClickListener {
        /**
         * 类型选中
         *
         * @param type  类型
         * @param index 位置
         */
        void onItemClick(String type, int index);
    }
}
