/*
 * Edits the user's stock groups on one screen. The groups held by PreferenceStockManager are
 * copied into a drag-sortable list, where dragging reorders rows locally and only sets
 * groupOrderChanged. Each row's rename and delete icons open confirm dialogs that send the change
 * over HTTP; a successful reply is parsed back into the manager, a refresh is broadcast and the
 * list is reloaded through onDataLoaded. A pending reorder is uploaded as comma-joined ids before
 * the add, rename or delete flow starts, or on back before the activity finishes. setUpView must
 * run before any click, since it builds both dialogs the click listener fills and shows.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.ClearableEditText;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.DialogHelper;
import com.jalrevo.moerfinance.framework.view.dragsort.DragSortController;
import com.jalrevo.moerfinance.framework.view.dragsort.DragSortListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.StockApi;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.i.widget.ViewHolderBinder;
import com.jalrevo.moerfinance.mainpage.bottombar.MainPageBottomBar.BottomBarListener;
import com.jalrevo.moerfinance.mainpage.top.TopTabCallback;
import com.jalrevo.moerfinance.utils.HttpErrorToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股分组编辑
 */
public class PreferenceStockGroupEdit extends BaseViewGroup implements BottomBarListener, TopTabCallback {
    /**
     * Upper bound on a group name; the rename watcher trims input to this length and shows it in
     * the n/12 counter.
     */
    private static final int MAX_GROUP_NAME_LENGTH = 12;
    private GroupAdapter adapter;
    /**
     * Last list read from the manager in setUpView or onDataLoaded; the add-group limit checks its
     * size, while the rows come from the adapter's own copy.
     */
    private ArrayList<StockApi> groups;
    private static final String TAG = "PreferenceStockGroupEdit";
    private final LayoutInflater inflater;
    /**
     * Code of the single timed task from getTasks; runTask and onDataLoaded act only on this code,
     * and the rename and delete replies reuse it to reload the list.
     */
    private final int eventCode = 268500994;

    public PreferenceStockGroupEdit(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * With a pending drag order, the order is uploaded before finishing; otherwise the activity
     * just finishes. Either way getContext2() must be an Activity.
     */
    public void handleBackAction() {
        if (groupOrderChanged) {
            saveOrderAndFinish();
        } else {
            ((Activity) getContext2()).finish();
        }
    }

    @Override
    public void setUpView() {
        super.setUpView();

        // Both dialogs are built before any listener is attached, because the click listener fills
        // and shows them.
        initRenameDialog();
        initDeleteDialog();
        getRootView2().findViewById(R.id.left_text).setOnClickListener(clickListener);
        final RelativeLayout addGroup = (RelativeLayout) getRootView2().findViewById(R.id.add_group);

        //拖动列表的操作
        DragSortListView stockList = (DragSortListView) getRootView2().findViewById(R.id.stock_list);
        groups = PreferenceStockManager.getInstance().getGroups();

        adapter = new GroupAdapter();
        // The adapter copies this list, so drag edits change the adapter's rows and not the list
        // held in the field.
        adapter.setGroups(groups);

        stockList.setDropListener(dropListener);
        stockList.setRemoveListener(removeListener);
        // The same controller serves as float view manager and as touch listener, so one object
        // both starts a drag from a touch and draws the dragged row.
        DragSortController controller = createDragController(stockList);
        stockList.setFloatViewManager(controller);
        stockList.setDragEnabled(dragEnabled);
        stockList.setOnTouchListener(controller);
        stockList.setAdapter(adapter);
        addGroup.setOnClickListener(clickListener);

    }

    /**
     * Reads sortEnabled, dragInitMode and removeMode as they are at call time; drags are started
     * from the view with id drag_preference_stock in each row.
     */
    public DragSortController createDragController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setSortEnabled(sortEnabled);
        controller.setDragInitMode(dragInitMode);
        controller.setRemoveMode(removeMode);
        controller.setDragHandleId(R.id.drag_preference_stock);
        return controller;
    }

    private ClearableEditText editDialog;
    private TextView deleteMessageView;

    /**
     * 弹出修改对话框
     */
    private ConfirmDialog renameDialog;

    /**
     * Builds the rename dialog once: a clearable edit field plus a right-aligned length counter,
     * whose confirm handler sends the new name for editingGroupId.
     */
    public void initRenameDialog() {
        renameDialog = new ConfirmDialog((Activity) getContext2(), R.string.common_rename, R.string.common_cancel, R.string.common_confirm);
        editDialog = new ClearableEditText(getContext2());
        editDialog.bindView(inflater.inflate(R.layout.stock_clearable_edittext, null));
        editDialog.setUpView();
        editDialog.setHintRes(R.string.write_stock_group_name);
        editDialog.hideLabel();

        final TextView hintView = new TextView(getContext2());
        hintView.setGravity(Gravity.RIGHT);
        editDialog.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: after five characters the counter shows 5/12.
                hintView.setHint(s.length() + "/" + MAX_GROUP_NAME_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断现在的字符串是不是已经超过了限定的长度
                if (s.length() > MAX_GROUP_NAME_LENGTH) {
                    // 拿到删除掉超过长度限制的字符串
                    s.delete(MAX_GROUP_NAME_LENGTH, s.toString().length());
                }
            }
        });
        renameDialog.addContentView(editDialog.getRootView2());
        renameDialog.addContentView(hintView);
        renameDialog.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // An empty name shows a hint toast and returns false; the keyboard is hidden in
                // both branches.
                boolean ok = true;
                String editName = editDialog.getInputText();
                if (TextUtils.isEmpty(editName)) {
                    Toast.makeText(getContext2(), R.string.write_stock_group_name, Toast.LENGTH_SHORT).show();
                    ok = false;
                } else {
                    // Uses editingGroupId, which the rename icon's click sets just before this
                    // dialog is shown.
                    renameGroup(editingGroupId, editName);
                }
                KeyboardUtils.hideKeyboard(getContext2(), editDialog.getRootView2());
                return ok;
            }
        });
        renameDialog.setCancelListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                KeyboardUtils.hideKeyboard(getContext2(), editDialog.getRootView2());
                return true;
            }
        });
    }

    /**
     * 弹出删除自选股分组对话框
     */
    private ConfirmDialog deleteDialog;

    /**
     * Builds the delete dialog once; a click on a row's delete icon sets deletingGroupId and the
     * message text before showing it.
     */
    public void initDeleteDialog() {
        deleteDialog = new ConfirmDialog((Activity) getContext2(), R.string.common_delete_group, R.string.common_cancel, R.string.common_confirm);
        deleteMessageView = new TextView(getContext2());
        deleteMessageView.setGravity(Gravity.CENTER_HORIZONTAL);
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        deleteMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext2().getResources().getDimension(R.dimen.text_18));
        deleteDialog.addContentView(deleteMessageView);
        deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // Sends the delete for the id chosen by the last delete click; the rows change
                // only when the reply reloads them.
                deleteGroup(deletingGroupId);
                return true;
            }
        });
        deleteDialog.setCancelListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                KeyboardUtils.hideKeyboard(getContext2(), editDialog.getRootView2());
                return true;
            }
        });
    }

    /**
     * Offers one TimedMessage built from eventCode and 0 as this view's only task; runTask reacts
     * to the same code.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(eventCode, 0));
        return items;
    }

    protected final ArrayList<ViewHolderBinder> items = new ArrayList<>();

    /**
     * Passed unchanged to the drag controller as its init mode, and read only when setUpView
     * builds the controller.
     */
    public int dragInitMode = 1;

    /**
     * Passed unchanged to the drag controller as its remove mode, and read only when setUpView
     * builds the controller.
     */
    public int removeMode = 1;


    /**
     * Read only when the controller is built, so setting it after setUpView has no effect.
     */
    public boolean sortEnabled = true;
    /**
     * 拖动列表项排序功能
     */
    public boolean dragEnabled = true;

    /**
     * Drops the row only from the adapter's copy: no request is sent, groupOrderChanged is left as
     * it is and nothing is passed to saveGroups.
     */
    private final DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            StockApi group = adapter.getGroup(which);
            adapter.removeGroup(group);
        }


    };

    /**
     * Set by a drag that moved a row; cleared after a click uploads the order, and checked on back
     * to decide whether to upload before finishing.
     */
    private boolean groupOrderChanged = false;

    //拖拽后刷新列表
    private final DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A row dropped at its own place changes nothing. Example: with rows A, B, C, from 0
            // and to 2, removing A leaves B, C, and inserting at 2 gives B, C, A, which
            // insertGroup passes to saveGroups.
            if (from != to) {
                StockApi group = adapter.getGroup(from);
                adapter.removeGroup(group);
                adapter.insertGroup(group, to);

                groupOrderChanged = true;
            }
        }
    };


    /**
     * On success the reply replaces the manager's groups, code 268500993 is broadcast through
     * ListenerManager and onDataLoaded(eventCode) reloads this list. A parse error is shown
     * through MoerExceptionHandler and leaves the rows as they were; a network failure shows a
     * toast and is logged.
     */
    public void deleteGroup(String groupId) {
        PreferenceStockManager.getInstance().deleteGroup(groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    PreferenceStockManager.getInstance().parseGroups(result.value.toString());
                    ListenerManager.getInstance().refresh(268500993);
                    onDataLoaded(eventCode);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);

                }
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                HttpErrorToast.showHttpError(error);
                Logger.error(TAG, "onFailure: " + errMsg, error);
            }
        });

    }

    /**
     * Same reply handling as deleteGroup; the row shows the new name only after the server reply
     * is parsed.
     */
    public void renameGroup(String groupId, String editName) {
        PreferenceStockManager.getInstance().renameGroup(groupId, editName, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    PreferenceStockManager.getInstance().parseGroups(result.value.toString());
                    ListenerManager.getInstance().refresh(268500993);
                    onDataLoaded(eventCode);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);

                }
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                HttpErrorToast.showHttpError(error);
                Logger.error(TAG, "onFailure: " + errMsg, error);
            }
        });
    }


    /**
     * Caches a row's views so getView looks them up once per inflated row.
     */
    class GroupItemHolder {
        TextView nameView;
        ImageView stickView;
        ImageView selectedFlagView;
        ImageView typeView;
        TextView codeView;

    }

    /**
     * Keeps its own list, filled by copying in setGroups, so removeGroup and insertGroup never
     * change the list they were given. Row tags hold positions, which the click listener maps back
     * to groups through getGroup.
     */
    class GroupAdapter extends BaseAdapter {
        private ArrayList<StockApi> groups = new ArrayList<>();

        @Override
        public Object getItem(int i) {
            return getGroup(i);
        }

        /**
         * Hands the whole new order to saveGroups on each insert; the click and back paths then
         * upload the list returned by getGroups.
         */
        public void insertGroup(StockApi group, int idx) {
            groups.add(idx, group);
            PreferenceStockManager.getInstance().saveGroups(groups);
            notifyDataSetChanged();
        }

        /**
         * Removes by equality, so with duplicate entries only the first match goes; nothing is
         * passed to the manager here.
         */
        public void removeGroup(StockApi group) {
            groups.remove(group);
            notifyDataSetChanged();
        }

        /**
         * Sends the delete for the row's id; the rows change only when the reply reloads them.
         */
        public void deleteGroupAt(int i) {
            deleteGroup(adapter.getGroup(i).getId());
            notifyDataSetChanged();
        }

        /**
         * A null list is ignored and the old rows stay; otherwise the rows are replaced by a copy.
         */
        public void setGroups(ArrayList<StockApi> groups) {
            if (groups != null) {
                this.groups.clear();
                this.groups.addAll(groups);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
         */
        public StockApi getGroup(int i) {
            return groups == null ? null : groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            GroupItemHolder holder;
            // Rows are reused by the list, so listeners, icons and tags are set again on every
            // bind below, not only on inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.preference_stock_item, null);
                holder = new GroupItemHolder();
                holder.selectedFlagView = (ImageView) convertView.findViewById(R.id.selected_flag);
                holder.stickView = (ImageView) convertView.findViewById(R.id.stick);
                holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
                holder.typeView = (ImageView) convertView.findViewById(R.id.stock_type);
                holder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
                convertView.setTag(holder);
            } else {
                holder = (GroupItemHolder) convertView.getTag();
            }
            holder.selectedFlagView.setOnClickListener(clickListener);
            holder.stickView.setOnClickListener(clickListener);
            holder.stickView.setImageResource(R.drawable.edit_preference_group);
            holder.selectedFlagView.setImageResource(R.drawable.delete_preference_group);

            // Group rows show only a name, so the code and type views of the row layout are
            // hidden.
            holder.codeView.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.GONE);

            StockApi group = getGroup(i);
            holder.nameView.setText(group.getName());
            // Both icons carry the current position so the click listener can find the group; a
            // reused row gets its new position here.
            holder.stickView.setTag(i);
            holder.selectedFlagView.setTag(i);

            return convertView;
        }
    }

    /**
     * Loads the groups over HTTP and parses them into the manager with parseGroupList; it does not
     * refresh the adapter itself, and a failure is only logged.
     */
    @Override
    public void runTask(int code) {
        if (code == eventCode) {
            PreferenceStockManager.getInstance().loadGroups(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info(TAG, "#" + code + "#" + result.value.toString());
                    try {
                        PreferenceStockManager.getInstance().parseGroupList(result.value.toString());
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);

                    }
                }

                @Override
                public void onFailure(HttpException error, String errMsg) {
                    Logger.error(TAG, "onFailure: " + errMsg, error);
                }
            });
        }
    }

    /**
     * Re-reads the manager's groups into both the field and the adapter; also called directly
     * after a rename or delete reply.
     */
    @Override
    public void onDataLoaded(int code) {
        if (code == eventCode) {
            groups = PreferenceStockManager.getInstance().getGroups();
            adapter.setGroups(groups);
        }
    }

    /**
     * Set by the rename and delete clicks right before their dialogs open, and read by the
     * dialogs' confirm handlers.
     */
    private String editingGroupId;
    private String deletingGroupId;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The manager's current list, used only as the order to upload when a drag is pending.
            final ArrayList<StockApi> groups = PreferenceStockManager.getInstance().getGroups();
            switch (id) {
                case R.id.add_group:
                    // A pending drag order is uploaded and the flag cleared before the group set
                    // changes, so a later back press does not upload it again.
                    if (groupOrderChanged) {
                        saveGroupOrder(groups);
                        groupOrderChanged = false;
                    }
                    // Allows at most 10 groups: with 10 or more, or with no list loaded, only a
                    // toast is shown; otherwise the dialog gets the count plus one, for example 4
                    // when three groups exist.
                    if (PreferenceStockGroupEdit.this.groups == null || PreferenceStockGroupEdit.this.groups.size() >= 10) {
                        Toast.makeText(getContext2(), R.string.only_add_up_to_10_groups, Toast.LENGTH_SHORT).show();
                    } else {
                        DialogHelper.showTimerDialog(getContext2(), PreferenceStockGroupEdit.this, adapter.getCount() + 1);
                    }
                    break;
                case R.id.left_text:
                    handleBackAction();
                    break;
                case R.id.selected_flag:
                    if (groupOrderChanged) {
                        saveGroupOrder(groups);
                        groupOrderChanged = false;
                    }
                    // The last group cannot be deleted: with one row only a toast is shown. The
                    // tag is the row position set in getView.
                    if (adapter.getCount() > 1) {
                        deletingGroupId = adapter.getGroup((Integer) v.getTag()).getId();
                        deleteMessageView.setText(String.format(getContext2().getString(R.string.confirm_delete_the_group), adapter.getGroup((Integer) v.getTag()).getName()));
                        deleteDialog.showAtOffset(0, -230);
                    } else {
                        Toast.makeText(getContext2(), R.string.the_last_group_cannot_be_deleted, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.stick:
                    if (groupOrderChanged) {
                        saveGroupOrder(groups);
                        groupOrderChanged = false;
                    }
                    // The field is filled with the current name and the cursor put at its end, for
                    // example position 4 for a four-character name, before the dialog and keyboard
                    // are shown.
                    StockApi group = adapter.getGroup((Integer) v.getTag());
                    String groupName = group.getName();
                    editingGroupId = adapter.getGroup((Integer) v.getTag()).getId();
                    editDialog.setInputText(groupName);
                    editDialog.setCursorPosition(groupName.length());
                    renameDialog.showAtOffset(0, -100);
                    KeyboardUtils.showKeyboard(getContext2(), editDialog.getRootView2().findViewById(R.id.edit));
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Broadcasts the same refresh code that a rename or delete reply sends.
     */
    @Override
    public void onTabRefresh() {
        ListenerManager.getInstance().refresh(268500993);
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabData(StockApi data) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Uploads the order only for two or more groups, since a single group has no order to send,
     * then finishes in every case without waiting for the reply.
     */
    private void saveOrderAndFinish() {
        ArrayList<StockApi> groups = PreferenceStockManager.getInstance().getGroups();
        if (groups != null && groups.size() > 1) {
            saveGroupOrder(groups);
        }
        ((Activity) getContext2()).finish();
    }

    /**
     * notifyDataLoaded(268501000) fires right after the request is started, before the server
     * replies.
     */
    private void saveGroupOrder(ArrayList<StockApi> groups) {
        String groupIds = joinGroupIds(groups);
        uploadGroupOrder(groupIds);
        ListenerManager.getInstance().notifyDataLoaded(268501000);
    }

    /**
     * Joins ids with commas and cuts the trailing one: ids a, b, c give "a,b,c". Null or empty
     * input gives null.
     */
    private String joinGroupIds(ArrayList<StockApi> groups) {
        StringBuilder s = new StringBuilder();
        if (groups == null || groups.size() == 0) {
            return null;
        } else {
            for (StockApi group : groups) {
                s.append(group.getId());
                s.append(",");
            }
            return s.substring(0, s.length() - 1);
        }

    }

    /**
     * The reply replaces the manager's groups, but this list is not reloaded here; errors are
     * shown as in deleteGroup.
     */
    private void uploadGroupOrder(String groups) {


        PreferenceStockManager.getInstance().submitGroupOrder(groups, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    PreferenceStockManager.getInstance().parseGroups(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String errMsg) {
                HttpErrorToast.showHttpError(error);
                Logger.error(TAG, "onFailure: " + errMsg, error);
            }
        });


    }

}
