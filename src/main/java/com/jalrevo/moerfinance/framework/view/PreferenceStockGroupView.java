/*
 * Shows the user's stock groups in a list, with a label for the current group and an edit entry
 * that opens PreferenceStockGroupEditActivity. onInitView wires the list and the edit button, and
 * each onResume reloads the groups from PreferenceStockManager and refreshes the rows. Group taps
 * and a changed current group both reach one GroupItemClickListener. selectedGroupName remembers
 * the last name reported, so a resume with an unchanged group does not call the listener again.
 * The current group must be set through setCurrentGroup before rows are drawn, since each row
 * compares its name against it.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.stockdata.StockApi;
import com.jalrevo.moerfinance.preferencestock.PreferenceStockGroupEditActivity;

import java.util.ArrayList;

public class PreferenceStockGroupView extends BaseViewGroup {
    private ListView listView;
    private GroupAdapter groupAdapter;
    private GroupItemClickListener groupClickListener;
    private TextView currentGroupName;
    private StockApi currentGroup;
    private ArrayList<StockApi> groups;
    /*
    变量记录选中的组名称,防止重复回调
     */
    private String selectedGroupName = "";

    public PreferenceStockGroupView(Context context) {
        super(context);
    }

    /**
     * One listener serves the edit button and every row's name view; handleClick tells them apart
     * by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_group) {
            editPreferenceStockGroup();
        } else if (id == R.id.group_name) {
            if (groupClickListener != null) {
                // The row's tag holds the group name set in getView. It is recorded before the
                // callback, so the next onResume sees this group as already reported.
                String targetGroupName = (String) v.getTag();
                selectedGroupName = targetGroupName;
                groupClickListener.OnGroupItemClick(targetGroupName);
            }
        }
    }

    private void editPreferenceStockGroup() {
        Intent intent = new Intent(getContext2(), PreferenceStockGroupEditActivity.class);
        getContext2().startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.preference_stock_group;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        listView = (ListView) getRootView2().findViewById(R.id.list_view);
        listView.setSelector(R.drawable.list_selector);
        groupAdapter = new GroupAdapter(getContext2());
        listView.setAdapter(groupAdapter);
        currentGroupName = (TextView) getRootView2().findViewById(R.id.current_group_name);
        getRootView2().findViewById(R.id.edit_group).setOnClickListener(clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups are read again on every resume, so edits made in the edit activity show on
        // return.
        groups = PreferenceStockManager.getInstance().getGroups();
        groupAdapter.notifyDataSetChanged();
        if (currentGroup != null) {
            updateCurrentGroup(currentGroup.getName());
            currentGroupName.setText(currentGroup.getName());
        }
    }

    /**
     * The first call only records the name when nothing is recorded yet; later calls report only a
     * change. For example, with "A" recorded, a resume with "B" calls the listener with "B" once,
     * and a second resume with "B" does nothing. Without a listener, nothing is recorded.
     */
    private void updateCurrentGroup(String name) {
        if (groupClickListener != null) {
            if (TextViewUtils.isEmptyOrNull(selectedGroupName)) {
                selectedGroupName = name;
            } else if (!selectedGroupName.equals(name)) {
                groupClickListener.OnGroupItemClick(name);
                selectedGroupName = name;
            }
        }
    }

    public void setGroupClickListener(GroupItemClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Only stores the group; the label and row selection update on the next onResume or row
     * redraw.
     */
    public void setCurrentGroup(StockApi currentGroup) {
        this.currentGroup = currentGroup;
    }

    class GroupAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GroupAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public Object getItem(int position) {
            return getGroupAt(position);
        }

        public StockApi getGroupAt(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.preference_stock_group_item, null);
                holder.groupNameView = (TextView) convertView.findViewById(R.id.group_name);
                // The shared click listener is attached once per inflated row and kept when the
                // row is recycled; only the text, selection and tag change per position.
                holder.groupNameView.setOnClickListener(clickListener);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.groupNameView.setText(getGroupAt(position).getName());
            // Rows are matched to the current group by name.
            holder.groupNameView.setSelected(getGroupAt(position).getName().equals(currentGroup.getName()));
            holder.groupNameView.setTag(getGroupAt(position).getName());

            return convertView;
        }
    }

    class GroupViewHolder {
        private TextView groupNameView;
    }

    public interface GroupItemClickListener {
        void OnGroupItemClick(String groupName);
    }


}
