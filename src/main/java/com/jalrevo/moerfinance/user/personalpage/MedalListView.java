/*
 * Builds one row per medal from a list this view keeps. setMedals copies the list, and onInitView
 * inflates a user_medal_item row for each entry into the medal_list container. It hides the access
 * time and loads the icon image through ImageLoader.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Two or more medals of a user, one row each: icon and name.
 */
public class MedalListView extends BaseViewGroup {

    /**
     * A copy of the caller's list, so later changes to that list do not reach this view.
     */
    private final List<UserInfo> medals = new ArrayList<>();

    public MedalListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_medal_list;
    }

    /**
     * Rows are built only in onInitView, so this has to run before it. A null list leaves no
     * medals.
     */
    public void setMedals(List<UserInfo> medals) {
        this.medals.clear();
        if (medals != null) {
            this.medals.addAll(medals);
        }
    }

    @Override
    public void onInitView() {
        ViewGroup list = getRootView2().findViewById(R.id.medal_list);
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        for (UserInfo medal : medals) {
            // Inflated against the container for its layout params but not attached; addView below
            // attaches it.
            View row = inflater.inflate(R.layout.user_medal_item, list, false);
            ((TextView) row.findViewById(R.id.medal_name)).setText(medal.getIcon());
            // The access time is always hidden in this list.
            row.findViewById(R.id.medal_access_time).setVisibility(View.GONE);
            ImageLoader.displayImage(medal.getLink(), (ImageView) row.findViewById(R.id.medal_icon));
            list.addView(row);
        }
    }
}
