/*
 * Settings view for stock change monitoring: two switches and two tag lists, one of stock change
 * types and one of groups. The constructor reads the notification preferences. onInitView binds
 * the widgets, sets the switches from those preferences and calls runTask, which asks the
 * presenter to load settings. showSettings fills the tag lists and switches from the server data
 * and writes the switch states back to the preferences. Each switch change or tag tap sends the
 * full current selection through submitSettings, and onSaveSuccess responds to a confirmed save.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.monitor.MonitorRepository;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.CheckSwitchButton;
import com.jalrevo.moerfinance.preferences.NotificationSettings;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.StockChangeSettings;
import com.jalrevo.moerfinance.search.view.flowlayout.FlowLayout;
import com.jalrevo.moerfinance.search.view.flowlayout.TagAdapter;
import com.jalrevo.moerfinance.search.view.flowlayout.TagFlowLayout;
import com.jalrevo.moerfinance.search.view.flowlayout.TagView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StockChangeMonitorView extends BaseViewGroup<StockChangeContract.Presenter> implements StockChangeContract.View {
    private final String tag = "StockChangeMonitorSettingViewGroup";
    private TextView groupLabel;
    private TagFlowLayout groupList;
    private TextView typeLabel;
    private TagFlowLayout typeList;
    private CheckSwitchButton remindSwitch;
    private CheckSwitchButton pushSwitch;
    /**
     * Backing lists for the two adapters and their click handlers; a tag's position indexes
     * straight into these lists.
     */
    private List<StockChangeSettings.TypeItem> typeItems;
    private List<StockChangeSettings.GroupItem> groupItems;
    /**
     * Set by any switch change or tag tap, and never reset to false in this view; onSaveSuccess
     * reads it.
     */
    private boolean userChanged;
    private NotificationSettings settings;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public StockChangeMonitorView(Context context) {
        super(context);

        typeItems = new ArrayList<>();
        groupItems = new ArrayList<>();

        userChanged = false;
        settings=PreferencesManager.getInstance().getNotificationPreferences();

        // Both switches share this listener, so either one triggers a full submit with both switch
        // states and both selections.
        checkedListener = (buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        userChanged = true;
        submitSettings();
    }

    @Override
    public void initialize() {
        // The presenter is created here with a new MonitorRepository; runTask and submitSettings
        // both use it.
        presenter = new StockChangePresenter(new MonitorRepository());
        presenter.attachView(this);
    }

    @Override
    public void showSettings(StockChangeSettings info) {
        // The server values overwrite both the switch states and the locally stored preferences.
        remindSwitch.setSwitchState(info.isTopSwitch());
        pushSwitch.setSwitchState(info.isPushSwitch());
        saveRemindSwitch(info.isTopSwitch());
        savePushSwitch(info.isPushSwitch());
        // A null or empty list hides both the label and its tag list. Otherwise the items are
        // copied into the existing list, so the adapter and click handler below share it.
        if (info.getTypeList() != null && info.getTypeList().size() > 0) {
            setTypeVisible(true);
            typeItems.clear();
            typeItems.addAll(info.getTypeList());
            typeList.setAdapter(new TagAdapter<StockChangeSettings.TypeItem>(typeItems) {
                @Override
                public View getView(FlowLayout parent, int position, StockChangeSettings.TypeItem typeItem) {
                    TextView textView = (TextView) LayoutInflater.from(getContext2())
                            .inflate(R.layout.stock_change_monitor_item, typeList, false);
                    textView.setText(typeItem.getName());
                    applyTagStyle(textView, typeItem.isSelected());
                    return textView;
                }
            });

            typeList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The model is toggled and the tapped view restyled in place, without a new
                    // adapter; the whole selection is then submitted.
                    typeItems.get(position).toggleSelected();
                    applyTagStyle((TextView) view, typeItems.get(position).isSelected());
                    userChanged=true;
                    submitSettings();
                    return true;
                }
            });
        } else {
            setTypeVisible(false);
        }


        if (info.getGroupList() != null && info.getGroupList().size() > 0) {
            setGroupVisible(true);
            groupItems.clear();
            groupItems.addAll(info.getGroupList());
            groupList.setAdapter(new TagAdapter<StockChangeSettings.GroupItem>(groupItems) {
                @Override
                public View getView(FlowLayout parent, int position, StockChangeSettings.GroupItem groupItem) {
                    TextView textView = (TextView) LayoutInflater.from(getContext2())
                            .inflate(R.layout.stock_change_monitor_item, groupList, false);
                    textView.setText(groupItem.getName());
                    applyTagStyle(textView, groupItem.isSelected());
                    return textView;
                }
            });

            groupList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Same toggle, restyle and submit steps as for type tags, applied to
                    // groupItems.
                    groupItems.get(position).toggleSelected();
                    applyTagStyle((TextView) view, groupItems.get(position).isSelected());
                    userChanged=true;
                    submitSettings();
                    return true;
                }
            });
        } else {
            setGroupVisible(false);
        }
    }

    private void savePushSwitch(boolean isChecked) {
        settings.setStockChangePushEnabled(isChecked);
    }

    private void saveRemindSwitch(boolean isChecked) {
        settings.setStockChangeReminderEnabled(isChecked);
    }

    @Override
    public void onSaveSuccess() {
        ToastUtil.showShortToast("设置成功");
        // The switch states are copied into the notification preferences only when userChanged is
        // still false.
        if(!userChanged){
            savePushSwitch(pushSwitch.isChecked());
            saveRemindSwitch(remindSwitch.isChecked());
        }
    }

    private void applyTagStyle(TextView textView, boolean selected) {
        // Selected tags use the selected color and background; all others use the normal pair.
        textView.setTextColor(getContext2().getResources().getColor(selected ? R.color.color_2576A5 : R.color.color_475359));
        textView.setBackgroundResource(selected ?
                R.drawable.stock_change_monitor_item_selected : R.drawable.stock_change_monitor_item_normal);
    }

    private void setTypeVisible(boolean visible) {
        typeLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        typeList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setGroupVisible(boolean visible) {
        groupLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        groupList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void runTask(int position) {
        super.runTask(position);

        // Triggers the load whose result arrives in showSettings.
        presenter.loadSettings();
    }

    public void submitSettings() {
        String types = buildTypeIds();
        String groups = buildGroupIds();
        // Groups are passed before types, matching the parameter order of updateSettings.
        presenter.updateSettings(groups, types, remindSwitch.isChecked(), pushSwitch.isChecked());
    }

    // Joins the ids of the selected type items with commas.
    private String buildTypeIds() {
        // Example: selected ids "3" and "7" collect to "3,7,", and the last character is then
        // deleted to give "3,7"; with nothing selected the result is "".
        StringBuilder stringBuilder = Observable.fromIterable(typeItems)
                .filter(StockChangeSettings.TypeItem::isSelected)
                .map(StockChangeSettings.TypeItem::getId)
                .collect(StringBuilder::new, StockChangeMonitorView::appendTypeId)
                .blockingGet();

        return stringBuilder.length() == 0 ? "" : stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()).toString();
    }

    private static void appendTypeId(StringBuilder sb, String id) throws Exception {
        sb.append(id);
        sb.append(",");
    }

    // Joins the ids of the selected group items with commas.
    private String buildGroupIds() {
        StringBuilder stringBuilder = Observable.fromIterable(groupItems)
                .filter(StockChangeSettings.GroupItem::isSelected)
                .map(StockChangeSettings.GroupItem::getId)
                .collect(StringBuilder::new, StockChangeMonitorView::appendGroupId)
                .blockingGet();
        return stringBuilder.length() == 0 ? "" : stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()).toString();
    }

    private static void appendGroupId(StringBuilder sb, String id) throws Exception {
        sb.append(id);
        sb.append(",");
    }

    @Override
    public void onInitView() {
        this.groupLabel = getRootView2().findViewById(R.id.group);
        this.groupList = getRootView2().findViewById(R.id.group_list);
        this.typeLabel = getRootView2().findViewById(R.id.stock_change_type);
        this.typeList = getRootView2().findViewById(R.id.stock_change_type_list);
        this.remindSwitch = getRootView2().findViewById(R.id.remind_switcher);
        this.pushSwitch = getRootView2().findViewById(R.id.push_switcher);

        // The listeners are attached before the stored switch states are applied.
        pushSwitch.setOnCheckedChangeListener(checkedListener);
        remindSwitch.setOnCheckedChangeListener(checkedListener);

        remindSwitch.setSwitchState(settings.isStockChangeReminderEnabled());
        pushSwitch.setSwitchState(settings.isStockChangePushEnabled());

        // Starts the settings load once all widgets are bound.
        runTask(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_change_monitor_setting;
    }
}
