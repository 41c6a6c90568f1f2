/*
 * Screen for editing the stocks of one group, named by the "group_id" intent extra. Stocks can be
 * reordered by drag or by a row's stick button, checked one by one or all at once, and the checked
 * ones deleted. The inner adapter edits the activity's shared stocks list and each item's checked
 * flag, and selectedCount, allSelected and the bottom buttons are kept in step with those flags.
 * Reordering sets modified, and the order is saved through PreferenceStockManager.saveStocks on
 * exit or before the delete dialog opens. Deletion goes to the server first, and checked items
 * leave the local list only when the call succeeds.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.dragsort.DragSortController;
import com.jalrevo.moerfinance.framework.view.dragsort.DragSortListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.stockdata.StockApi;
import com.jalrevo.moerfinance.i.widget.ViewHolderBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑自选股
 */

public class PreferenceStockEditActivity extends BaseActivity {

    private DragSortListView stockListView;
    protected final ArrayList<ViewHolderBinder> stockItems = new ArrayList<ViewHolderBinder>();
    private StockListAdapter stockAdapter;
    private final String logTag = getClass().getSimpleName();
    /**
     * Working list shown by the adapter. Drags, stick presses, remove gestures and successful
     * deletions all change it in place, and saveStockOrder stores it in its current order.
     */
    private final List<MonitorInfo2> stocks = new ArrayList<MonitorInfo2>();
    private TextView selectAllButton;
    private TextView moveToGroupButton;
    private TextView deleteButton;
    private String groupId;
    private ConfirmDialog deleteDialog;
    private TextView messageView;
    /**
     * These four public settings are read in initViews and createDragSortController. Changing them
     * later has no effect on the controller that was already built.
     */
    public int dragStartMode = 1;
    public int removeMode = 1;
    public boolean dragEnabled = true;
    public boolean dragListEnabled = true;

    /**
     * Called with the row index removed by a remove gesture. It drops that stock from the working
     * list only; it does not set modified or contact the server.
     */
    private final DragSortListView.RemoveListener removeListener =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    MonitorInfo2 item = stockAdapter.getStock(which);
                    stockAdapter.removeStock(item);
                }
            };
    /**
     * Number of checked stocks, recomputed from the flags by countChecked after each toggle.
     */
    private int selectedCount = 0;
    /**
     * True once the order has changed by drag or stick. It decides whether the order is saved on
     * exit, and whether it is saved before the delete dialog opens.
     */
    private boolean modified = false;

    /**
     * Moves a stock by removing it and then inserting it at the target index. For example, from 0
     * to 2 in [A,B,C,D] gives [B,C,D] and then [B,C,A,D]. Equal indexes change nothing and leave
     * modified as it was.
     */
    private final DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                MonitorInfo2 item = stockAdapter.getStock(from);
                stockAdapter.removeStock(item);
                stockAdapter.insertStock(item, to);
                modified = true;
            }
        }
    };

    @Override
    public void onClick(View views) {

        switch (views.getId()) {
            case R.id.left_text:
                // Leaves the screen and stores the new order first, but only when something was
                // reordered.
                if (modified) {
                    saveAndExit();
                } else {
                    finish();
                }
                break;
            case R.id.selected_all:
                // 设置所有的股票为勾选或未勾选状态,勾选计数得根据实际情况进行变更
                stockAdapter.toggleSelectAll();
                break;

            case R.id.delete_all:
                // A pending reorder is stored before the dialog opens, so it stays saved even if
                // the deletion is cancelled. Clearing the flag keeps a later exit from saving it
                // again.
                if (modified) {
                    saveStockOrder();
                    modified = false;
                }
                // The dialog is shared, so its message is set anew before each show. Here it
                // reflects whether some or all stocks are checked.
                messageView.setText(stockAdapter.getDeleteConfirmText());
                deleteDialog.showAtOffset(0, -230);
                break;
            case R.id.save:
                // Reuses the same dialog with a different message. Its confirm action is still the
                // one set in initDeleteDialog.
                messageView.setText(R.string.is_save_group);
                deleteDialog.showAtOffset(0, -230);
                break;
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Launch goes on only with a non-empty group id. Every later lookup, save and delete
        // request uses this id.
        groupId = getIntent().getStringExtra("group_id");
        return !TextUtils.isEmpty(groupId);
    }

    /**
     * Builds the controller from the public mode fields. Dragging is tied to the view with id
     * drag_preference_stock inside each row.
     */
    public DragSortController createDragSortController(DragSortListView drag) {
        DragSortController controller = new DragSortController(drag);
        controller.setSortEnabled(dragEnabled);
        controller.setDragInitMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        controller.setDragHandleId(R.id.drag_preference_stock);
        return controller;
    }

    private void saveAndExit() {
        // The order is stored only when it changed and more than one stock remains. The screen
        // finishes in every case.
        if (stockAdapter.getCount() > 1 && modified) {
            saveStockOrder();
        }
        finish();
    }

    private void saveStockOrder() {
        // The cast holds because stocks is created as an ArrayList.
        PreferenceStockManager.getInstance().saveStocks(getContext(), groupId, (ArrayList<MonitorInfo2>) stocks);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the left top-bar button and saves a changed order before finishing.
        saveAndExit();
    }

    public void onEvent(int what) {
    }

    @Override
    protected void initStatusBar() {
        updateTitle(3);
        setupStatusBar(findViewById(R.id.top_bar));
    }

    public void updateTitle(int eventId) {
        TextView mTopTitle = (TextView) findViewById(R.id.top_bar_center_stock_name);
        // The eventId argument is not used; the title always comes from the manager's
        // getStockName.
        mTopTitle.setText(PreferenceStockManager.getInstance().getStockName());
    }

    /**
     * Creates the one confirm dialog used for both the delete and save prompts, with messageView
     * as its body. Confirming starts deletion of the checked stocks.
     */
    public void initDeleteDialog() {
        deleteDialog = new ConfirmDialog(this, R.string.common_delete_stock, R.string.common_cancel, R.string.common_confirm);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_18));
        deleteDialog.setCustomView(messageView);
        deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                stockAdapter.deleteCheckedStocks();
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        // The dialog must exist before any button click, because onClick writes to messageView and
        // shows deleteDialog.
        initDeleteDialog();
        stockListView = (DragSortListView) findViewById(R.id.stock_list);
        stockListView.setDropListener(dropListener);
        stockListView.setRemoveListener(removeListener);
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A row tap flips that stock's checked flag and updates the count and the bottom
                // buttons.
                stockAdapter.toggleItemChecked(position);
            }
        });

        DragSortController dragSortController = createDragSortController(stockListView);
        // The same controller serves as float view manager and touch listener, so it both draws
        // the dragged row and detects drag gestures.
        stockListView.setFloatViewManager(dragSortController);
        stockListView.setDragEnabled(dragListEnabled);
        stockListView.setOnTouchListener(dragSortController);

        selectAllButton = (TextView) findViewById(R.id.selected_all);
        moveToGroupButton = (TextView) findViewById(R.id.move_to_the_group);
        deleteButton = (TextView) findViewById(R.id.delete_all);

        moveToGroupButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Delete stays disabled until at least one stock is checked; the adapter enables it
        // through updateBottomButtons.
        deleteButton.setEnabled(false);
        findViewById(R.id.left_text).setOnClickListener(this);

    }

    @Override
    protected void initListeners() {
        // Uses stockListView, so initViews must already have run.
        stockAdapter = new StockListAdapter(this);
        StockApi group = PreferenceStockManager.getInstance().findGroup(groupId);

        // A missing group, or a group with no stock list, closes the screen, and no adapter is
        // attached.
        if (group == null || group.getStocks() == null) {
            finish();
        } else {
            // setStocks clears the checked flags and copies the group's stocks into the working
            // list.
            stockAdapter.setStocks(group.getStocks());
            stockListView.setAdapter(stockAdapter);
        }
    }

    /**
     * Sends the comma-joined ids for deletion. On success it updates the manager's cache from the
     * reply, fires a refresh event, drops the checked items locally and resets the buttons. If no
     * stocks remain it fires a second refresh event and closes.
     */
    public void removeStocksFromGroup(String stockCodes, String groupId) {
        PreferenceStockManager.getInstance().deleteStocks(stockCodes, groupId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(logTag, "onSuccess: " + result.value.toString());
                try {
                    PreferenceStockManager.getInstance().updateCache(result.value.toString());
                    ListenerManager.getInstance().refresh(268500997);
                    stockAdapter.removeCheckedLocally();
                    stockAdapter.resetBottomButtons();
                    if (stocks.size() == 0) {
                        ListenerManager.getInstance().refresh(268500993);
                        finish();
                    } else {
                        stockAdapter.notifyDataSetChanged();
                    }
                } catch (MoerException e) {
                    // A MoerException from updateCache is shown as an error. Nothing is then
                    // removed locally.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the request is only logged, and the list and checked flags stay as
                // they were.
                Logger.log(logTag, "onFailure: " + msg, error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preference_stock_edit;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initData() {

    }

    protected void handleEvent(int eventId) {

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class StockItemViewHolder {
        ImageView stickView;
        ImageView stockTypeView;
        TextView nameView;
        TextView codeView;
        ImageView selectedFlagView;
    }

    class StockListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        /**
         * True while the select-all button reads as cancel. toggleSelectAll checks or unchecks
         * every stock based on it and then flips it.
         */
        private boolean allSelected = false;

        @Override
        public Object getItem(int i) {
            return getStock(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        public StockListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void insertStock(MonitorInfo2 item, int position) {
            // Inserts at the given index and shifts later stocks down by one. The index must lie
            // between 0 and the list size.
            stocks.add(position, item);
            notifyDataSetChanged();
        }

        public void removeStock(MonitorInfo2 item) {
            // Removes the first element equal to item.
            stocks.remove(item);
            notifyDataSetChanged();
        }

        public void toggleItemChecked(int index) {
            // The checked flag is read back through isChecked() everywhere in this adapter, so
            // toggling inverts that value rather than any separate field.
            stocks.get(index).setChecked(!stocks.get(index).isChecked());
            selectedCount = countChecked();
            String countString = "（" + selectedCount + "）";
            allSelected = false;
            // If all stocks are checked (and at least one), the button becomes cancel and
            // allSelected becomes true. If none are checked, the buttons reset. Otherwise the
            // button shows select all together with the count. For example, with 3 stocks: 3
            // checked gives cancel, 0 gives a reset, and 2 gives select all (2).
            if (selectedCount == stockAdapter.getCount() || selectedCount == 0) {
                if (selectedCount != 0) { // 全选全取消的时候
                    updateBottomButtons(getString(R.string.cancel), countString);
                    allSelected = true;
                } else {
                    resetBottomButtons();
                }
            } else {
                updateBottomButtons(getString(R.string.common_check_all), countString);
            }
            notifyDataSetChanged();
        }

        public void setStocks(ArrayList<MonitorInfo2> dataSrc) {
            stocks.clear();
            // Null input leaves the working list empty. Otherwise the flags on the given objects
            // themselves are cleared before they are added.
            if (dataSrc == null) {
                return;
            }
            for (MonitorInfo2 monitorInfo : dataSrc) {
                monitorInfo.setChecked(false);
            }
            stocks.addAll(dataSrc);
        }

        @Override
        public int getCount() {
            return stocks == null ? 0 : stocks.size();
        }

        public MonitorInfo2 getStock(int position) {
            return stocks == null ? null : stocks.get(position);
        }

        public String getDeleteConfirmText() {
            // If only some stocks are checked, the text is the formatted count message. If all are
            // checked, it is the delete-all message. An empty list also gives the delete-all
            // message, because 0 equals 0.
            if (countChecked() != stocks.size()) {
                return String.format(getResources().getString(R.string.confirm_deletion), stockAdapter.countChecked());
            } else if (countChecked() == stocks.size()) {
                return getString(R.string.confirm_delete_all_stock);
            }
            return null;
        }

        /**
         * Joins the ids of checked stocks with commas and trims the trailing comma, so ids a and c
         * become "a,c". With nothing checked, no request is sent. The checked items are removed
         * later, in the success callback.
         */
        public void deleteCheckedStocks() {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < stocks.size(); ++i) {
                if (stocks.get(i).isChecked()) {
                    ids.append(stocks.get(i).getStockId());
                    ids.append(",");
                }
            }
            if (ids.length() != 0)
                ids.deleteCharAt(ids.length() - 1);
            if (ids.length() > 0)
                removeStocksFromGroup(ids.toString(), groupId);
            notifyDataSetChanged();
        }

        public void toggleSelectAll() {
            int count = stocks.size();
            for (int i = 0; i < count; ++i) {
                // Every flag is set to the opposite of allSelected. After checking 2 of 3 stocks
                // by hand, allSelected is false, so this call checks all 3.
                stocks.get(i).setChecked(!allSelected);
            }
            selectedCount = countChecked();
            String countString = "(" + selectedCount + ")";
            if (allSelected) {
                resetBottomButtons();
            } else {
                updateBottomButtons(getString(R.string.cancel), countString);
            }
            allSelected = !allSelected;
            notifyDataSetChanged();
        }

        /**
         * Appends the count to the move and delete labels, turns them blue and enables them.
         */
        private void updateBottomButtons(String selectAllString, String countString) {
            selectAllButton.setText(selectAllString);
            moveToGroupButton.setText(getString(R.string.move_to_the_group) + countString);
            deleteButton.setText(getString(R.string.delete) + countString);
            moveToGroupButton.setTextColor(getResources().getColor(R.color.color_blue_dark));
            deleteButton.setTextColor(getResources().getColor(R.color.color_blue_dark));
            setBottomButtonsEnabled(true);
        }

        /**
         * Restores the plain labels, greys the move and delete buttons and disables them.
         */
        private void resetBottomButtons() {
            selectAllButton.setText(getString(R.string.common_check_all));
            moveToGroupButton.setText(getString(R.string.move_to_the_group));
            deleteButton.setText(getString(R.string.delete));
            moveToGroupButton.setTextColor(getResources().getColor(R.color.text_grey));
            deleteButton.setTextColor(getResources().getColor(R.color.text_grey));
            setBottomButtonsEnabled(false);
        }

        private int countChecked() {
            int ret = 0;
            for (int i = 0; i < stocks.size(); ++i) {
                if (stocks.get(i).isChecked()) ret++;
            }
            return ret;
        }

        private void setBottomButtonsEnabled(boolean enabled) {
            moveToGroupButton.setEnabled(enabled);
            deleteButton.setEnabled(enabled);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            StockItemViewHolder holder;
            // The holder is built only for a new row. A recycled row gets its holder back from its
            // tag.
            if (view == null) {
                view = inflater.inflate(R.layout.preference_stock_item, null);
                holder = new StockItemViewHolder();
                holder.selectedFlagView = (ImageView) view.findViewById(R.id.selected_flag);
                holder.stickView = (ImageView) view.findViewById(R.id.stick);
                holder.stockTypeView = (ImageView) view.findViewById(R.id.stock_type);
                holder.nameView = (TextView) view.findViewById(R.id.stock_name);
                holder.codeView = (TextView) view.findViewById(R.id.stock_code);
                view.setTag(holder);
            } else {
                holder = (StockItemViewHolder) view.getTag();
            }
            // A new listener is set on each bind, so it uses this row's current position. It moves
            // the stock to the top: position 2 in [A,B,C] gives [C,A,B].
            holder.stickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stocks.add(0, stocks.remove(position));
                    modified = true;
                    notifyDataSetChanged();
                }
            });
            if (stocks.get(position).isChecked()) {
                holder.selectedFlagView.setImageResource(R.drawable.align_left_selected_flag);
            } else {
                holder.selectedFlagView.setImageResource(R.drawable.align_left_unselect_flag);
            }
            MonitorInfo2 monitorInfo = getStock(position);
            holder.nameView.setText(monitorInfo.getCode());
            holder.codeView.setHint(monitorInfo.getHint());
            // Levels 2 and 3 show a market badge. Level 1 and any other value hide it, which also
            // clears a badge left on a recycled row.
            switch (monitorInfo.getLevel()) {
                case 1:// 上证深证
                    holder.stockTypeView.setVisibility(View.GONE);
                    break;
                case 2:// 香港
                    holder.stockTypeView.setVisibility(View.VISIBLE);
                    holder.stockTypeView.setImageResource(R.drawable.stock_type_hk);
                    break;
                case 3:// 美国
                    holder.stockTypeView.setVisibility(View.VISIBLE);
                    holder.stockTypeView.setImageResource(R.drawable.stock_type_us);
                    break;
                default:
                    holder.stockTypeView.setVisibility(View.GONE);
                    break;
            }

            return view;
        }

        public void removeCheckedLocally() {
            // Walks backwards so that each removal shifts only indexes that have already been
            // visited.
            for (int i = stocks.size() - 1; i >= 0; --i) {
                if (stocks.get(i).isChecked())
                    stocks.remove(i);
            }
        }
    }
}
