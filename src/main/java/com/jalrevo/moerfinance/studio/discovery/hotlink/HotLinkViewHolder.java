/*
 * Builds a fixed row of four shortcut tiles, each an icon with a title, and launches a discovery
 * screen when one is tapped. The tiles are inflated once, on the first bind, from the two parallel
 * resource arrays. Each tile is tagged with its icon resource id, and the shared click listener
 * switches on that tag to pick the activity, its extra and the tracked event.
 */
package com.jalrevo.moerfinance.studio.discovery.hotlink;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.EventIds;
import com.jalrevo.moerfinance.constants.ThemeColors;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.studio.discovery.list.DiscoveryActivity;
import com.jalrevo.moerfinance.studio.discovery.list.SuperMasterLessonActivity;

/**
 * 热点栏目的ViewHolder
 */

public class HotLinkViewHolder extends BaseRecyclerViewViewHolder {

    /**
     * 热点栏目图标
     */
    private final int[] iconResIds = new int[]{R.drawable.online_most_studio, R.drawable.being_studio, R.drawable.master_classification,
            R.drawable
                    .master_lecture};
    /**
     * 热点栏目名称
     */
    private final int[] titleResIds = new int[]{R.string.online_most_studio, R.string.being_studio,
            R.string.master_classification, R.string.master_lecture};

    /**
     * Must match the array lengths, because it divides the screen width among the tiles.
     */
    private final int itemCount = 4;

    /**
     * 热点条目容器
     */
    private LinearLayout contentLayout;

    /**
     * 根布局
     */
    private View contentView;

    public HotLinkViewHolder(Context context, View view) {
        super(context, view);
        contentView = LayoutInflater.from(context).inflate(R.layout.home_page_hot_link, null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content);
        // Clears the container so it holds only this layout.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    @Override
    public void onBindViewHolder(Context context, int position) {
        // Tiles are added only while the container is empty, so rebinding a recycled holder does
        // not duplicate them.
        if (contentLayout.getChildCount() <= 0) {
            LinearLayout.LayoutParams params;
            View view;
            ImageView icon;
            TextView name;
            for (int index = 0; index < iconResIds.length; ++index) {
                params = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
                view = LayoutInflater.from(getContext()).inflate(R.layout.home_page_hot_link_item, null);
                icon = (ImageView) view.findViewById(R.id.icon);
                icon.setImageResource(iconResIds[index]);
                name = (TextView) view.findViewById(R.id.name);
                name.setText(titleResIds[index]);
                // The icon id doubles as the tile's key for the click switch, so every icon in the
                // array must be distinct.
                view.setTag(iconResIds[index]);
                view.setOnClickListener(clickListener);
                contentLayout.addView(view, params);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // The tag is an Integer set above and is unboxed here. "Master classification" passes
            // list_of_type 2, "being studio" passes 1, and "online most" passes nothing. A tag
            // matching no case leaves the intent null, so nothing launches and no event is
            // tracked.
            switch ((int) v.getTag()) {
                case R.drawable.master_classification:
                    intent = new Intent(getContext(), DiscoveryActivity.class);
                    intent.putExtra("list_of_type", 2);
                    EventTracker.onEvent(getContext(), EventIds.HOT_LINK_MASTER_CLASSIFICATION);
                    break;
                case R.drawable.online_most_studio:
                    intent = new Intent(getContext(), DiscoveryActivity.class);
                    EventTracker.onEvent(getContext(), EventIds.HOT_LINK_ONLINE_MOST_STUDIO);
                    break;
                case R.drawable.being_studio:
                    intent = new Intent(getContext(), DiscoveryActivity.class);
                    intent.putExtra("list_of_type", 1);
                    EventTracker.onEvent(getContext(), EventIds.HOT_LINK_BEING_STUDIO);
                    break;
                case R.drawable.master_lecture:
                    intent = new Intent(getContext(), SuperMasterLessonActivity.class);
                    EventTracker.onEvent(getContext(), EventIds.HOT_LINK_MASTER_LECTURE);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                getContext().startActivity(intent);
            }
        }
    };

    private int getItemWidth() {
        // Integer division truncates. For example, 1081 / 4 gives 270 px per tile, leaving 1 px
        // unused.
        return ThemeColors.screenWidth / itemCount;
    }

}
