/*
 * Lets the user reorder, select, move and delete the stocks of the current preference group.
 * loadData copies the current group's stocks into stockList, and StockEditAdapter renders that
 * list in a DragSortListView. Each selection change relabels and enables or disables the
 * select-all, move and delete buttons at the bottom. Deletion is confirmed through a ConfirmDialog
 * whose listener is a separate class. saveGroup syncs the codes still in stockList through
 * PreferenceStockManager, writes the list back to the group and notifies page listeners. The
 * package-visible inEditMode flag decides whether leaving or deleting saves first.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.StatisticsEvents;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ObservablePageContainer;
import com.jalrevo.moerfinance.framework.PageContainer;
import com.jalrevo.moerfinance.framework.PageEventManager;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.dragsort.DragSortController;
import com.jalrevo.moerfinance.framework.view.dragsort.DragSortListView;
import com.jalrevo.moerfinance.mainpage.view.MainPageView;
import com.jalrevo.moerfinance.model.list.ListItem;
import com.jalrevo.moerfinance.model.preferencestock.PreferenceStock;
import com.jalrevo.moerfinance.model.preferencestock.PreferenceStockGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股编辑
 *
 */
public class PreferenceStockEditAcitivity extends BaseActivity implements ObservablePageContainer.Listener,MainPageView.Callback {
	
	private static final String TAG = "PreferenceStockEditAcitivity";

	private DragSortListView listView;

	private DragSortController dragController;

	private ConfirmDialog dialog;

	StockEditAdapter adapter;

	private TextView dialogText ;

	private String groupName;

	private TextView selectAllText;

	private TextView moveToGroupText;

	private TextView deleteText;

	private TextView titleText;

	protected final ArrayList<ListItem> items = new ArrayList<ListItem>(); 
	
	/**
	 * This and the next three public fields feed createDragController and the list's drag switch
	 * in initContent.
	 */
	public int dragMode = 1;
	
	public boolean allSelected = false;
	
	public int dragSortRes = 1;

	public boolean removeEnabled = true;

	public boolean dragEnabled = true;

	/**
	 * Holds the last result of countSelected and is refreshed on every toggle.
	 */
	private int selectedCount = 0;

	/**
	 * Working copy that the adapter shows and edits; saveGroup hands it back to the group.
	 */
	final List<PreferenceStock> stockList = new ArrayList<PreferenceStock>();

	/**
	 * When true, pressing delete, the left text or back calls saveGroup first (back only when more
	 * than one stock remains).
	 */
	boolean inEditMode = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_preference_stock_edit;
	}

	@Override
	protected View getHeaderView() {
		return null;
	}
	/**
	 * The controller is built from the public drag fields and the drag_preference_stock handle id;
	 * initContent uses the same object as both the float view manager and the touch listener.
	 */
	public DragSortController createDragController(DragSortListView dragListView) {
		DragSortController dragController = new DragSortController(dragListView);
		dragController.a(removeEnabled);
		dragController.a(dragMode);
		dragController.b(dragSortRes);
		dragController.c(R.id.drag_preference_stock);
		return dragController;
	}

	@Override
	protected void initTopBar() {
		refreshTitle(1);
	}

	@Override
	public void refreshTitle(int i) {
		titleText = (TextView)findViewById(R.id.top_bar_center_stock_name);
		groupName = PreferenceStockManager.getInstance().getCurrentGroupName();
		titleText.setText(groupName);
	}

	/**
	 * A single dialog serves both the delete and the save prompts; only dialogText's text changes
	 * before it is shown.
	 */
	public void createDeleteDialog(){
		dialog = new ConfirmDialog(PreferenceStockEditAcitivity.this, R.string.common_delete_stock,
				R.string.common_cancel, R.string.common_confirm);
		dialogText = new TextView(this);
		dialogText.setGravity(Gravity.CENTER_HORIZONTAL);
		dialogText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
		dialog.setBodyView(dialogText);
		dialog.setOnButtonClickListener(new DeleteDialogListener(this));
	}

	@Override
	protected void initContent() {	
		
		// The dialog is created first so that dialogText exists before any click in onClick sets
		// its text.
		createDeleteDialog();
		listView = (DragSortListView) findViewById(R.id.stock_list);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);
		listView.setOnItemClickListener(new StockItemClickListener(this));
		
		dragController= createDragController(listView);
		listView.setFloatViewManager(dragController);
		listView.setDragEnabled(dragEnabled);
		listView.setOnTouchListener(dragController);

		selectAllText = (TextView)findViewById(R.id.selected_all);
		moveToGroupText = (TextView)findViewById(R.id.move_to_the_group);
		deleteText = (TextView)findViewById(R.id.delete_all);
		moveToGroupText.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		// Delete starts disabled and is enabled by setBottomButtons once a stock is selected.
		deleteText.setEnabled(false);

		findViewById(R.id.left_text).setOnClickListener(this);
	}
	@Override
	protected void initViews() {
		
	}
	@Override
	protected void onAttachListener() {
		super.onAttachListener();
		PageContainer page = getPageContainer();
		// Only an ObservablePageContainer can report back to this activity through onExit; other
		// containers get no listener.
		if (page instanceof ObservablePageContainer) {
			((ObservablePageContainer)page).setListener(this);
		}
	}
	
	@Override
	protected void loadData() {
		 adapter = new StockEditAdapter(this);
		
		// If the current group or its stock list is missing, the screen closes instead of showing
		// an empty list.
		PreferenceStockGroup positionList = PreferenceStockManager.getInstance().getGroup(PreferenceStockManager.getInstance().getCurrentGroupId());
		if (positionList != null && positionList.getStocks() != null){
			// Stock references are copied into stockList, so reordering and removal change only
			// that list until saveGroup. Selection flags, however, are set on the shared stock
			// objects.
			adapter.replaceItems(positionList.getStocks());
			listView.setAdapter(adapter);
		}else {
			finish();
		}
	}
	
	/**
	 * Takes the comma-joined codes built by moveSelected; the outcome is handled by
	 * MoveStocksCallback.
	 */
	public void moveStocksToGroup(String codes,String groupCode){
		PreferenceStockManager.getInstance().moveStocks(codes, groupCode, new MoveStocksCallback(this));
	}
	private void deleteStocks(String stockCodes){
		// saveGroup passes the codes that remain in stockList, not the removed ones.
		PreferenceStockManager.getInstance().syncStocks(stockCodes, new SyncStocksCallback(this));

	}


	@Override
	protected void onPageChanged(int pageId) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_all:
				// Pending changes are saved before the delete confirmation opens.
				if (inEditMode){
					saveGroup();
					inEditMode = false;
				}
				dialogText.setText(adapter.confirmDeleteMessage());
				dialog.showAtOffset(0,-230);
				break;
			case R.id.selected_all:
				adapter.toggleSelectAll();
				break;
			case R.id.move_to_the_group:
				adapter.moveSelected();
				break;
			case R.id.left_text:
				// With pending changes, leaving goes through exitPage so the group is saved first.
				if (inEditMode){
					exitPage();
				}else {
					finish();
				}
				StatisticsUtil.onEvent(getContext(), StatisticsEvents.PREFERENCE_EDIT_BACK);
				break;
			case R.id.save:
				dialogText.setText(R.string.is_save_group);
				dialog.showAtOffset(0,-230);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public void onExit() {
		exitPage();
	}

	private void exitPage() {
		// Saving happens only with more than one stock and inEditMode set; with 0 or 1 stock the
		// page closes without saving.
		if (adapter.getCount() > 1){
			if (inEditMode){
				saveGroup();
			}
		}
		finish();
	}

	private void saveGroup(){
		// Syncs the codes still in stockList: stocks A and B send "A,B", while an empty list sends
		// null from joinCodes. The group then receives stockList, and listeners of that page id
		// are notified.
		deleteStocks(joinCodes((ArrayList<PreferenceStock>) stockList));
		PreferenceStockManager.getInstance().getGroup(PreferenceStockManager.getInstance().getCurrentGroupId()).setStocks((ArrayList<PreferenceStock>) stockList);
		PageEventManager.getInstance().notifyChanged(268501000);
	}

	/**
	 * Ids 1, 2 and 3 give "1,2,3" once the trailing comma is dropped; null or empty input returns
	 * null rather than an empty string.
	 */
	private String joinCodes(ArrayList<PreferenceStock> stocks){
		StringBuilder builder = new StringBuilder();
		String codes = null;
		if (stocks != null && stocks.size() != 0){
			for(PreferenceStock stock : stocks){
				builder.append(stock.getStockId()).append(",");
			}
			codes = builder.substring(0,builder.length() - 1);
		}
		return codes;
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	@Override
	public void runTask(int id) {
	}

	/*拖拽*/
	private final DragSortListView.DropListener dropListener = new StockDropListener(this);

	/*删除*/
	private final DragSortListView.RemoveListener removeListener = new StockRemoveListener(this);

	/**
	 * Caches a row's child views so each inflated row looks them up only once.
	 */
	class ViewHolder {
		ImageView priceIcon;
		ImageView stockTypeIcon;
		TextView name;
		TextView code;
		ImageView stickIcon;
		ImageView selectedFlag;
	}

	class StockEditAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		/**
		 * Records whether every stock is selected, which sets the direction of the next
		 * toggleSelectAll.
		 */
		private boolean allChecked = false;

		@Override
		public Object getItem(int position) {
			return getStock(position);
		}

		public StockEditAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
		}

		public void insertItem(PreferenceStock item, int position) {
			stockList.add(position, item);
			notifyDataSetChanged();
		}

		public void removeItem(PreferenceStock item) {
			stockList.remove(item);
			notifyDataSetChanged();
		}

		/**
		 * With 5 stocks, selecting 2 shows check-all and the count (2) on move and delete. A count
		 * of 0 resets and disables those buttons, and 5 shows cancel and marks all checked.
		 */
		public void toggleItem(int position) {

			stockList.get(position).setSelected(!stockList.get(position).isSelected());
			selectedCount = countSelected();
			String addName = "（"+selectedCount+"）";
			allChecked = false;
			if ((selectedCount != adapter.getCount()) && selectedCount != 0) {
				setBottomButtons(getString(R.string.common_check_all), addName);
			} else if (selectedCount == 0){
				resetBottomButtons();
			} else {
				setBottomButtons(getString(R.string.cancel), addName);
				allChecked = true;
			}

			notifyDataSetChanged();
		}

		/**
		 * Null input leaves the list empty. No notify happens here, because loadData sets the
		 * adapter afterwards.
		 */
		public void replaceItems(ArrayList<PreferenceStock> items) {
			stockList.clear();
			if (items != null) {
				stockList.addAll(items);
			}
		}
		
		@Override
		public int getCount() {
			return stockList == null ? 0 :  stockList.size();
		}

		public PreferenceStock getStock(int position) {
			return stockList == null ? null : stockList.get(position);
		}
		
		@Override
		public long getItemId(int id) {
			return 0;
		}

		/**
		 * An empty list counts as all selected (0 equals 0) and gets the delete-all message;
		 * otherwise the selected count is formatted into confirm_deletion.
		 */
		public String confirmDeleteMessage() {
			String msg = null;
			if (countSelected() != stockList.size()) {
				msg = String.format(getResources().getString(R.string.confirm_deletion), adapter.countSelected());
			} else if ((countSelected() == stockList.size())) {
				msg = getString(R.string.confirm_delete_all_stock);
			}
			return msg;
		}

		// 移动选中的股票
		public void moveSelected() {
			StringBuilder deletedCodes = new StringBuilder();
			for (int i = 0; i < stockList.size(); i++) {
				if (stockList.get(i).isSelected()) {
					deletedCodes.append(stockList.get(i).getStockId()).append(",");
				}
			}
			if (deletedCodes.length() != 0){
				deletedCodes.deleteCharAt(deletedCodes.length()-1);
			}
			if (deletedCodes != null && deletedCodes.length()>0){
				moveStocksToGroup(deletedCodes.toString(), PreferenceStockManager.getInstance().getCurrentGroupId());
			}
			notifyDataSetChanged();
		}

		/**
		 * Every stock is set to the opposite of allChecked, and then allChecked is flipped.
		 * Starting from not all checked, all become selected and the bar shows cancel with the
		 * count; starting from all checked, all are cleared and the bar resets.
		 */
		public void toggleSelectAll() {
			int size = stockList.size();

			for (int i = 0; i < size; i++) {
				stockList.get(i).setSelected(!allChecked);
			}

			selectedCount = countSelected();
			String addName = "("+selectedCount+")";
			if (allChecked) {
				resetBottomButtons();
			} else {
				setBottomButtons(getString(R.string.cancel), addName);
			}
			allChecked = !allChecked;

			notifyDataSetChanged();

			// 统计：编辑列表-全选
			if (allChecked) {
				StatisticsUtil.onEvent(getContext(), StatisticsEvents.PREFERENCE_EDIT_SELECT_ALL);
			}
		}


		/**
		 * Turns move and delete black, enables them and appends the count, such as "(3)", to their
		 * labels.
		 */
		private void setBottomButtons(String selectedAllMessage, String number){
			selectAllText.setText(selectedAllMessage);
			moveToGroupText.setText(getString(R.string.move_to_the_group)+number);
			deleteText.setText(getString(R.string.delete)+number);
			moveToGroupText.setTextColor(getResources().getColor(R.color.text_black));
			deleteText.setTextColor(getResources().getColor(R.color.text_black));
			setBottomEnabled(true);
		}

		/**
		 * Greys out move and delete, disables them and drops the count from their labels.
		 */
		private void resetBottomButtons(){
			selectAllText.setText(getString(R.string.common_check_all));
			moveToGroupText.setText(getString(R.string.move_to_the_group));
			deleteText.setText(getString(R.string.delete));
			moveToGroupText.setTextColor(getResources().getColor(R.color.text_grey));
			deleteText.setTextColor(getResources().getColor(R.color.text_grey));
			setBottomEnabled(false);
		}

		private int countSelected() {
			int count = 0;
			for (int i = 0; i < stockList.size(); i++) {
				if (stockList.get(i).isSelected()) {
					count++;
				}
			}
			return count;
		}
		private void setBottomEnabled(boolean enabled){
			moveToGroupText.setEnabled(enabled);
			deleteText.setEnabled(enabled);
		}

		@Override
		public View getView(int position,  View convertView,  ViewGroup parent) {
			ViewHolder holder;

			// A row is inflated only when no recycled view is given; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.preference_stock_item, null);
				holder = new ViewHolder();
				holder.selectedFlag = (ImageView) convertView.findViewById(R.id.selected_flag);
				holder.stickIcon = (ImageView)convertView.findViewById(R.id.stick);
				holder.stockTypeIcon =  (ImageView) convertView.findViewById(R.id.stock_type);
				holder.name = (TextView) convertView.findViewById(R.id.stock_name);
				holder.code = (TextView) convertView.findViewById(R.id.stock_code);
				holder.priceIcon=(ImageView)convertView.findViewById(R.id.current_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A new listener is set on every bind because a recycled row may now show a different
			// position.
			holder.stickIcon.setOnClickListener(new StickClickListener(this, position));

			if (stockList.get(position).isSelected()) {
				holder.selectedFlag.setImageResource(R.drawable.align_left_selected_flag);
			} else {
				holder.selectedFlag.setImageResource(R.drawable.align_left_unselect_flag);
			}
			PreferenceStock stockViewInfo = getStock(position);

			   holder.name.setText(stockViewInfo.getStockName());
			   // The code is set as the hint, not as the text.
			   holder.code.setHint(stockViewInfo.getStockCode());
			 // 设置股票类型
		        switch (stockViewInfo.getMarketType()) {
		            // Market type 1 and any unlisted type hide the icon; types 2 and 3 show the hk
		            // and us icons.
		            case 1:
		                holder.stockTypeIcon.setVisibility(View.GONE);
		                break;
		            case 2:
		                holder.stockTypeIcon.setVisibility(View.VISIBLE);
		
		                holder.stockTypeIcon.setImageResource(R.drawable.stock_type_hk);
		                break;
		            case 3:
		            	holder.stockTypeIcon.setVisibility(View.VISIBLE);
		                holder.stockTypeIcon.setImageResource(R.drawable.stock_type_us);
		                break;
		            default:
		            	holder.stockTypeIcon.setVisibility(View.GONE);
		                break;
		        }

			
			return convertView;
		}
		
		/**
		 * Walking from the end means each removal does not shift the indices still to be checked;
		 * the adapter is not notified here.
		 */
		public void deleteSelected() {
			for (int j = stockList.size() - 1; j >= 0; j--) {
				if (stockList.get(j).isSelected()) {
					stockList.remove(j);
				}
			}
		}
	}
}
