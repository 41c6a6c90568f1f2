/*
 * Shows five answerer groups as one large tile and four small tiles, and opens an answerer list
 * for the tapped group. onInitView binds the five tiles to holders, registers this view as their
 * click listener and hides the root. setGroups copies the supplied list and calls updateViews,
 * which fills the tiles only once the holders exist and at least five groups are held. Each tile's
 * layout carries its group as a view tag, and onClick reads that tag to start AnswererListActivity
 * with the group's name and id. Both onInitView and setGroups end by calling updateViews, so
 * either may run first.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.AnswererGroup;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AnswererGroupView extends BaseViewGroup implements View.OnClickListener {

    /**
     * Number of tiles. The holders array is sized by it, and updateViews needs at least this many
     * groups and shows only the first five.
     */
    public static final int GROUP_COUNT = 5;
    private static final String TAG = "FindAnswererGroup";
    /**
     * This is the view's own copy of the groups. setGroups replaces its contents rather than
     * keeping the caller's list.
     */
    List<AnswererGroup> groups = new ArrayList<>();
    private GroupHolder[] holders = new GroupHolder[GROUP_COUNT];

    public AnswererGroupView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // The root stays hidden until updateViews has five groups to show, so a partly filled grid
        // is never visible.
        getRootView2().setVisibility(View.GONE);
        holders[0] = new GroupHolder();
        holders[0].layout = (LinearLayout) getRootView2().findViewById(R.id.answerer_group_big_one);
        holders[0].nameText = (TextView) getRootView2().findViewById(R.id.answerer_group_big_one_name);
        holders[0].numberText = (TextView) getRootView2().findViewById(R.id.answerer_group_big_number);
        holders[1] = new GroupHolder();
        holders[1].layout = (LinearLayout) getRootView2().findViewById(R.id.answerer_group_small_first);
        holders[1].nameText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_first_name);
        holders[1].numberText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_first_number);
        holders[2] = new GroupHolder();
        holders[2].layout = (LinearLayout) getRootView2().findViewById(R.id.answerer_group_small_second);
        holders[2].nameText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_second_name);
        holders[2].numberText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_second_number);
        holders[3] = new GroupHolder();
        holders[3].layout = (LinearLayout) getRootView2().findViewById(R.id.answerer_group_small_third);
        holders[3].nameText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_third_name);
        holders[3].numberText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_third_number);
        holders[4] = new GroupHolder();
        holders[4].layout = (LinearLayout) getRootView2().findViewById(R.id.answerer_group_small_fourth);
        holders[4].nameText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_fourth_name);
        holders[4].numberText = (TextView) getRootView2().findViewById(R.id.answerer_group_small_fourth_number);
        // Every tile shares this listener. onClick tells them apart by view id and reads the group
        // from the tile's tag.
        for (GroupHolder holder : holders) holder.layout.setOnClickListener(this);
        updateViews();
    }

    public void setGroups(ArrayList<AnswererGroup> groups) {
        // A null argument keeps the current groups but still refreshes the views.
        if (groups != null) {
            this.groups.clear();
            this.groups.addAll(groups);
        }
        updateViews();
    }

    public void updateViews() {
        // holders[4] is the last holder filled in onInitView, so a null there means the views are
        // not bound yet. For example, with three groups the method returns and the root stays
        // hidden.
        if (groups == null || groups.size() < GROUP_COUNT || holders[4] == null)
            return;
        getRootView2().setVisibility(View.VISIBLE);
        for (int i = 0; i < GROUP_COUNT; i++) {
            AnswererGroup group = groups.get(i);
            // onClick reads this tag later, so a tile opens nothing until it has been set here.
            holders[i].layout.setTag(group);
            holders[i].nameText.setText(group.getName());
            // The answerer count is formatted into a pattern string taken from resources.
            holders[i].numberText.setText(String.format(getContext2().getString(R.string.group_number_of_answerer), group.getAnswererCount()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answerer_group_big_one:
            case R.id.answerer_group_small_first:
            case R.id.answerer_group_small_second:
            case R.id.answerer_group_small_third:
            case R.id.answerer_group_small_fourth:
                Object tag = view.getTag();
                // A tile tapped before updateViews has run has no tag, so the tap does nothing.
                if (tag != null && tag instanceof AnswererGroup) {
                    AnswererGroup group = (AnswererGroup) tag;
                    group.getId();
                    Intent intent = new Intent(getContext2(), AnswererListActivity.class);
                    // AnswererListActivity uses a default title when the name is empty, and its
                    // shouldContinueLaunch returns false when the group id is empty.
                    intent.putExtra(AnswererListActivity.KEY_TITLE, group.getName());
                    intent.putExtra(AnswererListActivity.KEY_GROUP_ID, group.getId());
                    getContext2().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.questions_and_anwsers_find_answerer_group;
    }

    private class GroupHolder {

        LinearLayout layout;
        TextView nameText;
        TextView numberText;

    }
}
