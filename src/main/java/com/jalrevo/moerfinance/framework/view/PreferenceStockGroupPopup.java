/*
 * Lets the user choose which preference-stock groups one stock belongs to. loadStockGroups fetches
 * and parses the groups into PreferenceStockManager. reloadAdapter then fills StockGroupAdapter
 * and binds it to the StockGroupDialog list, and updateDialogState either saves at once (one
 * group) or shows the dialog (several). Taps toggle selection in the adapter, which keeps
 * selectionChanged current. The close button saves the chosen group ids and asks other screens to
 * refresh. The popup is also the TopTabCallback handed to the add-group dialog, and its
 * onTabRefresh reloads with the last group preselected.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.StockApi;
import com.jalrevo.moerfinance.mainpage.top.TopTabCallback;

import java.util.ArrayList;

public class PreferenceStockGroupPopup implements TopTabCallback {

    private static final String TAG = "SelectPreferenceStockPopup";

    /**
     * Tip text that updateSelectionFlag treats as a group's starting selected state.
     */
    private static final String ALREADY_IN_GROUP_TEXT = "已存在此组合";

    /**
     * With this many groups or more the add-group entry is hidden.
     */
    private static final int MAX_GROUP_COUNT = 10;

    /**
     * Group count at which updateDialogState saves directly instead of showing the dialog.
     */
    private static final int MIN_GROUP_COUNT = 1;

    private static final int MAX_TIPS_LENGTH = 7;

    /**
     * Cap, in rows, on the list's visible height; longer lists scroll inside it.
     */
    private static final int MIN_ITEM_COUNT = 4;

    /**
     * When true, the next setData marks the last group selected; onTabRefresh sets it and
     * refreshGroups clears it.
     */
    private boolean newStockPending;

    private final String stockCode;
    private final String stockName;
    private final Context context;

    private final StockGroupDialog groupDialog;
    /**
     * Assigned by StockGroupDialog's constructor; showDeleteConfirm reads colours through it.
     */
    private View dialogView;

    private final StockGroupAdapter adapter;
    /**
     * Height in pixels of one list row, used to size the list.
     */
    private final int itemHeight;
    /**
     * True when the current selections differ from the stored state, so the close button must
     * save.
     */
    private boolean selectionChanged;
    /**
     * Last list read from the manager's getGroups(); item clicks index into it by position.
     */
    private ArrayList<StockApi> groupList;
    private TextView tipsText;
    /**
     * Built lazily by showTips and reused for every later message.
     */
    private TransparentDialog tipsPopup;

    public PreferenceStockGroupPopup(Context context, String stockCode) {
        this(context, stockCode, "");
    }

    /**
     * stockName is read only by showDeleteConfirm; the two-argument form passes an empty name.
     */
    public PreferenceStockGroupPopup(Context context, String stockCode, String stockName) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.context = context;
        // The dialog is built here but not shown; loadStockGroups or updateDialogState shows it
        // once groups are loaded.
        this.groupDialog = new StockGroupDialog(context);
        groupDialog.setBackgroundRes(R.color.TRANSPARENT);
        this.adapter = new StockGroupAdapter(context);
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.gap_40);
    }

    public void refreshGroups() {
        // Reloads groups for this stock without preselecting a new group.
        newStockPending = false;
        loadStockGroups(context, stockCode);
    }

    public void dismiss() {
        groupDialog.dismiss();
    }

    class StockGroupDialog extends TransparentDialog {

        private final ListView listView;

        public StockGroupDialog(Context context) {
            super(context, true);
            getWindow().setWindowAnimations(R.style.popup_animation);
            getWindow().setGravity(Gravity.CENTER);
            // Assigns the outer popup's dialogView, so the layout exists as soon as the popup is
            // constructed.
            dialogView = View.inflate(context, R.layout.stock_group_dialog, null);
            listView = dialogView.findViewById(R.id.listview);
            listView.setSelector(R.drawable.list_selector_transparent);
            listView.setOnItemClickListener(itemClickListener);
            listView.setDivider(null);
            Button closeButton = dialogView.findViewById(R.id.popup_negative);
            dialogView.findViewById(R.id.add_group).setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
            dialogView.findViewById(R.id.popup_cancel).setOnClickListener(clickListener);
            ((TextView) dialogView.findViewById(R.id.group_title)).setText(getContext().getResources().getString(R.string.select_group));
            setContentView(dialogView);
        }

        public void bindAdapter(BaseAdapter adapter) {
            groupList = PreferenceStockManager.getInstance().getGroups();
            // List height is rows times itemHeight, capped at MIN_ITEM_COUNT rows: if a row is 40
            // px and there are 6 groups, min(240, 160) gives 160; a null list gives 0.
            listView.getLayoutParams().height = Math.min(itemHeight * (groupList == null ? 0 : groupList.size()), itemHeight * MIN_ITEM_COUNT);
            listView.setAdapter(adapter);
            // Nine groups still show the add-group entry; ten hide it.
            if (groupList != null && groupList.size() >= MAX_GROUP_COUNT) {
                findViewById(R.id.add_group).setVisibility(View.GONE);
            } else {
                findViewById(R.id.add_group).setVisibility(View.VISIBLE);
            }
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.add_group:
                        groupList = PreferenceStockManager.getInstance().getGroups();
                        // Passes this popup as the TopTabCallback and the next group number, one
                        // past the current count; its onTabRefresh reloads the groups.
                        DialogHelper.showTimerDialog(context, PreferenceStockGroupPopup.this, adapter.getCount() + 1);
                        break;
                    case R.id.popup_negative:
                        // Saves only if some selection differs from the stored state; either way
                        // the dialog closes.
                        if (selectionChanged) {
                            adapter.saveSelectedGroups(context, stockCode);
                        }
                        groupDialog.dismiss();
                        break;
                    case R.id.popup_cancel:
                        // Cancel closes without saving, leaving any toggles unsaved.
                        groupDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        private final ListView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                groupList = PreferenceStockManager.getInstance().getGroups();
                // The id is looked up by position in getGroups() and then matched by id inside the
                // adapter's own list.
                adapter.toggleSelection(groupList.get(position).getGroupId());
            }
        };
    }

    private void reloadAdapter() {
        // Sets the data first, then bindAdapter sizes the list from the fresh groups, and only
        // then does updateDialogState decide whether to save at once or show the dialog.
        adapter.setData(PreferenceStockManager.getInstance().getStockGroups());
        groupDialog.bindAdapter(adapter);
        updateDialogState();
    }

    private void updateDialogState() {
        ArrayList<StockApi> preferenceStockGroups = PreferenceStockManager.getInstance().getStockGroups();
        // Exactly one group and the stock not yet added: a full group gives a toast, otherwise the
        // stock is saved into that group with no dialog. One group and already added: an empty id
        // list is saved. Several groups: the dialog is shown unless it already is. A null or empty
        // list does nothing.
        if (preferenceStockGroups != null && preferenceStockGroups.size() == MIN_GROUP_COUNT && !PreferenceStockManager.getInstance().isStockAdded()) {
            if (Boolean.parseBoolean(preferenceStockGroups.get(0).getFullFlag())) {
                ToastUtil.showShortToast(R.string.add_to_full_group);
            } else {
                adapter.saveStockGroups(preferenceStockGroups.get(0).getGroupId(), stockCode);
            }
        } else if (preferenceStockGroups != null && preferenceStockGroups.size()
                == MIN_GROUP_COUNT && PreferenceStockManager.getInstance().isStockAdded()) {
            adapter.saveStockGroups("", stockCode);
        } else if (preferenceStockGroups != null && preferenceStockGroups.size() > MIN_GROUP_COUNT && !groupDialog.isShowing()) {
            groupDialog.show();
        }
    }

    private void loadStockGroups(final Context context, final String code) {
        PreferenceStockManager.getInstance().requestStockGroups(code, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    // Both parse calls fill the manager from the same response, and the reads
                    // below depend on them; a MoerException from either skips the reload and shows
                    // the error.
                    PreferenceStockManager.getInstance().parseGroups(result.value.toString());
                    PreferenceStockManager.getInstance().parseStockGroups(code, result.value.toString());
                    ArrayList<StockApi> stocks = PreferenceStockManager.getInstance().getGroups();
                    // With more than one group the dialog is shown before the adapter is filled;
                    // with one, nothing is shown and updateDialogState may save directly.
                    if (stocks != null && stocks.size() > MIN_GROUP_COUNT) {
                        groupDialog.show();
                    }
                    reloadAdapter();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // A failed request only logs; the dialog and adapter keep their previous state.
                Logger.error(TAG, "onFailure: " + message, error);
            }
        });
    }

    @Override
    public void onTabRefresh() {
        // Flags the reload so setData preselects the last group, and marks the selection changed
        // so that closing the dialog saves it.
        newStockPending = true;
        loadStockGroups(context, stockCode);
        selectionChanged = true;
        ListenerManager.getInstance().refresh(268500993);
    }

    @Override
    public void onTabData(StockApi data) {

    }

    /**
     * Holds the list from getStockGroups(). getView and joinSelectedNames read each StockApi's
     * isEmpty() as its selected state, and a full flag blocks toggling.
     */
    class StockGroupAdapter extends BaseAdapter {

        private ArrayList<StockApi> groups = new ArrayList<StockApi>();

        private final LayoutInflater inflater;

        /**
         * Matches on group id, despite the parameter name, and skips groups whose full flag parses
         * as true. Each match sets its flag to the negation of isEmpty() and then recomputes
         * selectionChanged.
         */
        public void toggleSelection(String groupName) {
            for (StockApi group : groups) {
                if (groupName.equals(group.getGroupId()) && !Boolean.parseBoolean(group.getFullFlag())) {
                    group.setSelected(!group.isEmpty());
                    updateSelectionFlag();
                }
            }
            notifyDataSetChanged();
        }

        public void updateSelectionFlag() {
            selectionChanged = false;
            for (StockApi group : groups) {
                // A non-full group counts as changed when its current state differs from whether
                // its tip equals ALREADY_IN_GROUP_TEXT. A group tipped that way but now unselected
                // gives true != false, which sets selectionChanged. getTips() must not be null.
                if (!Boolean.parseBoolean(group.getFullFlag()) && group.getTips().equals(ALREADY_IN_GROUP_TEXT) != group.isEmpty()) {
                    selectionChanged = true;
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return getGroup(position);
        }

        public StockGroupAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public long getItemId(int position) {
            // Constant id; rows are told apart by position only.
            return 0;
        }

        public void setData(ArrayList<StockApi> groupList) {
            // The old list is cleared only when a different list replaces it, so passing the same
            // list again keeps its contents.
            if (this.groups != null && this.groups != groupList) {
                this.groups.clear();
            }
            this.groups = groupList;
            // With newStockPending set, the last group in the list is preselected.
            if (newStockPending && this.groups != null) {
                StockApi api = this.groups.get(getCount() - 1);
                api.setSelected(true);
            }
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        public StockApi getGroup(int position) {
            if (groups == null) {
                return null;
            }
            return groups.get(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then recycled through the ViewHolder tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.popup_stock_group_item, null);
                viewHolder.container = (RelativeLayout) view;
                viewHolder.nameText = (TextView) view.findViewById(R.id.text_content);
                viewHolder.tipsText = (TextView) view.findViewById(R.id.text_tips);
                viewHolder.selectedFlag = (TextView) view.findViewById(R.id.selected_flag);
                viewHolder.fullFlag = (TextView) view.findViewById(R.id.full);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            StockApi stockGroup = getGroup(position);
            viewHolder.selectedFlag.setSelected(stockGroup.isEmpty());
            // Only the exact string "true" marks a row full, and a full row shows the full mark in
            // place of the selection mark.
            viewHolder.fullFlag.setVisibility("true".equals(stockGroup.getFullFlag()) ? View.VISIBLE : View.GONE);
            viewHolder.selectedFlag.setVisibility("true".equals(stockGroup.getFullFlag()) ? View.GONE : View.VISIBLE);
            viewHolder.nameText.setText(stockGroup.getName());
            viewHolder.tipsText.setText(stockGroup.getTips());
            return view;
        }

        class ViewHolder {
            private RelativeLayout container;
            private TextView nameText;
            private TextView tipsText;
            private TextView selectedFlag;
            private TextView fullFlag;
        }

        public void saveSelectedGroups(final Context context, String code) {
            // Sends the comma-joined ids of the selected groups; no selection sends an empty list,
            // which the save reports with the delete message.
            String stockGroup = joinSelectedNames(groups);
            if (stockGroup != null) {
                if (stockGroup.length() > 0) {
                    saveStockGroups(stockGroup, code);
                } else {
                    saveStockGroups("", code);
                }
            }
            notifyDataSetChanged();

        }

        /**
         * Collects getGroupId() of each entry whose isEmpty() is true, comma-separated, and drops
         * the trailing comma: ids 3 and 7 give "3,7". No match gives an empty string, never null.
         */
        private String joinSelectedNames(ArrayList<StockApi> stockGroups) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < stockGroups.size(); i++) {
                if (stockGroups.get(i).isEmpty()) {
                    builder.append(stockGroups.get(i).getGroupId());
                    builder.append(",");
                }
            }

            if (builder.length() != 0) {
                builder.deleteCharAt(builder.length() - 1);
            } else if (builder.length() == 0) {
                return "";
            }

            return builder.toString();
        }

        public void saveStockGroups(final String groupNames, String code) {

            // oldGroup is taken from the manager's list before the request, so the success branch
            // can compare old and new selections.
            final String oldGroup = joinSelectedNames(PreferenceStockManager.getInstance().getStockGroups());
            ProgressDialogUtil.showProgress(context, R.string.loading);
            PreferenceStockManager.getInstance().updateStockGroups(oldGroup, groupNames, code, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    ProgressDialogUtil.dismissProgress(context);
                    Logger.debug(TAG, result.value.toString());
                    try {
                        // parseGroups refreshes the manager's groups before the listeners are told
                        // to reload.
                        PreferenceStockManager.getInstance().parseGroups(result.value.toString());
                        // notify the screens that show preference stocks
                        ListenerManager.getInstance().refresh(268500997);
                        ListenerManager.getInstance().refresh(268501001);
                        ListenerManager.getInstance().refresh(268501028);
                        ListenerManager.getInstance().refresh(268500993);
                        // An empty new list gives the delete message. Otherwise, a non-empty old
                        // string at least as long as the new one gives edit-stock, and anything
                        // else gives edit-group. Old "3,7" and new "3" give 3 >= 1, edit-stock;
                        // old empty and new "3" give edit-group.
                        if (TextUtils.isEmpty(groupNames)) {
                            showTips(context.getResources().getString(R.string.delete_stock_success));
                        } else if (!TextUtils.isEmpty(oldGroup) && oldGroup.length() >= groupNames.length()) {
                            showTips(context.getResources().getString(R.string.edit_stock_success));
                        } else {
                            showTips(context.getResources().getString(R.string.edit_group_success));
                        }
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(PreferenceStockGroupPopup.this.context, (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    Logger.error(TAG, "onFailure: " + message, error);
                    // The progress dialog is dismissed on both outcomes.
                    ProgressDialogUtil.dismissProgress(context);
                }
            });
        }

        private void showTips(String messages) {
            if (tipsPopup == null) {
                tipsPopup = new TransparentDialog(PreferenceStockGroupPopup.this.context, true);
                tipsPopup.setBackgroundRes(R.drawable.round_corner_shape_white);
                View container = LayoutInflater.from(PreferenceStockGroupPopup.this.context).inflate(R.layout.stock_group_tips, null);
                tipsText = container.findViewById(R.id.tips);
                tipsPopup.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tipsText.setText(messages);
            tipsPopup.show();
            // The text view posts the dismissal 2000 ms after each show.
            tipsText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsPopup.dismiss();
                }
            }, 2000);
        }

        private void showDeleteConfirm() {

            // The cast requires an Activity context; confirming removes the stock from all groups
            // by saving an empty id list.
            ConfirmDialog confirmDialog = new ConfirmDialog((Activity) context, R.string.common_delete_stock, R.string.common_cancel, R.string.common_confirm);
            TextView message = new TextView(PreferenceStockGroupPopup.this.context);
            message.setGravity(Gravity.CENTER_HORIZONTAL);
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_18));
            String content = String.format(context.getString(R.string.remove_stock_from_all_groups), stockName);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan span1 = new ForegroundColorSpan(dialogView.getResources().getColor(R.color.text_grey));
            ForegroundColorSpan span2 = new ForegroundColorSpan(dialogView.getResources().getColor(R.color.text_red));
            ForegroundColorSpan span3 = new ForegroundColorSpan(dialogView.getResources().getColor(R.color.text_grey));
            // The spans assume four characters come before stockName in the formatted text: those
            // characters and the text after the name are grey, and the name is red.
            stringBuilder.setSpan(span1, 0, 4, SpannableStringBuilder.SPAN_COMPOSING);
            stringBuilder.setSpan(span2, 4, stockName.length() + 4, SpannableStringBuilder.SPAN_COMPOSING);
            stringBuilder.setSpan(span3, stockName.length() + 4, content.length(), SpannableStringBuilder.SPAN_COMPOSING);
            message.setText(stringBuilder);
            confirmDialog.setMessageView(message);
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {

                @Override
                public boolean onClick() {
                    saveStockGroups("", stockCode);
                    return true;
                }
            });
            confirmDialog.show();
        }
    }
}
