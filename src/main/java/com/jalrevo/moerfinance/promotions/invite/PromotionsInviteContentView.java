/*
 * Shows the body of the invite screen: a list whose header holds prize text and description and
 * whose rows are invited users. Loading runs through runTask for the id that getTasks returns. The
 * async success callback parses the response into inviteInfo, passes it to the header and gives
 * the user list to the adapter. inviteInfo stays null until a parse succeeds, and the hosting
 * activity reads it through getInviteInfo before sharing. With no users the adapter shows one row
 * holding the view made by EmptyViewFactory.
 */
package com.jalrevo.moerfinance.promotions.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionUser;
import com.jalrevo.moerfinance.core.promotion.parser.PromotionManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容界面
 * 
 */
public class PromotionsInviteContentView extends BaseViewGroup {

	/**
	 * Tag for the debug logs of request success and failure.
	 */
	private final String logTag = "PromotionsInvite";
	private PullToRefreshListView listView;

	/**
	 * Added as a ListView header, so it scrolls with the rows and receives the invite info on
	 * success.
	 */
	private PromotionsInviteHeaderView headerView;

	/**
	 * Used both as the key of the timed item returned by getTasks and as the empty view type, so
	 * runTask acts only for this id.
	 */
	private int requestId = 269615105;
	private InviteUserAdapter adapter;
	/**
	 * Set only by a successful parse in runTask; a failed or throwing parse leaves the earlier
	 * value.
	 */
	private PromotionInfo inviteInfo;
	/**
	 * Built for type requestId and returned as the single row while the list is empty.
	 */
	private View loadingView;

	public PromotionsInviteContentView(Context context) {
		super(context);
	}

	/**
	 * A single timed item keyed by requestId, the only id that runTask acts on.
	 */
	@Override
	public List<SizeProvider> getTasks() {
		List<SizeProvider> sizes = new ArrayList<SizeProvider>();
		sizes.add(new TimedMessage(requestId, 0));
		return sizes;
	}

	@Override
	public int getLayoutId() {
		return R.layout.promotions_invite;
	}

	@Override
	public void onInitView() {

        // Made before the adapter so the empty row has a view on the first layout pass.
        loadingView = EmptyViewFactory.createEmptyViewForType(getContext2(), requestId);
        listView = new PullToRefreshListView(getContext2());

		headerView = new PromotionsInviteHeaderView(getContext2());
		headerView.setClickListener(getClickListener());
		headerView.attachTo(null);
		headerView.setUpView();

		((ListView)listView.getRefreshableView()).addHeaderView(headerView.getRootView2());
		((ListView)listView.getRefreshableView()).setSelector(R.drawable.list_selector_transparent);
		// The list background matches the invite screen colour since dividers are hidden.
		listView.setBackgroundColor(getContext2().getResources().getColor(R.color.promotions_invite_bg));
		adapter = new InviteUserAdapter();
		listView.setAdapter(adapter);
		((ListView)listView.getRefreshableView()).setDividerHeight(0);
		// Pull-to-refresh is turned off; loading is driven by runTask instead.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		((FrameLayout)getRootView2().findViewById(R.id.promotions_invite)).addView(listView);
	}

	@Override
	public void onDataLoaded(int requestId) {
		super.onDataLoaded(requestId);
	}

	@Override
	public void runTask(int requestId) {
		if (requestId == this.requestId) {
			PromotionManager.getInstance().getStockFinanceAsync(new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> response) {
                    Logger.debug(logTag, "onSuccess: " + response.value.toString());
                    // Scheduled before parsing, so refresh completion runs even if parsing throws.
                    onRequestFinished();
                    try {
                    	// Parsing may throw MoerException, which is cast to MoerErrorInfo for the
                    	// error display.
                    	inviteInfo = PromotionManager.getInstance().getStockFinance(response.value.toString());
                        if(inviteInfo != null) {
                            headerView.setInviteInfo(inviteInfo);
                            // setInviteUsers copies the list and refreshes the rows.
                            adapter.setInviteUsers(inviteInfo.getUsers());
                        }
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMsg) {
                    Logger.debug(logTag, "onFailure: " + errorMsg, e);
                    onRequestFinished();
                    // Refreshing on failure keeps the empty row showing when no users were loaded.
                    adapter.notifyDataSetChanged();
                }
            });
		}
	}

	/**
	 * Ends the refresh state one second later on the root view's handler.
	 */
	private void onRequestFinished() {
		getRootView2().postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.onRefreshComplete();
			}
		}, 1000);
	}

	public PromotionInfo getInviteInfo() {
		return inviteInfo;
	}

	/**
	 * Switches between user rows and one empty row, using two view types so recycled rows are not
	 * mixed.
	 */
	class InviteUserAdapter extends BaseAdapter {
		private final int TYPE_EMPTY = 1;
		private final int TYPE_ITEM = 0;
		private final int viewTypeCount = 2;
		private ArrayList<PromotionUser> inviteList = new ArrayList<PromotionUser>();
		/**
		 * Set in getCount, so getItemViewType and getInviteUser rely on getCount having run first,
		 * as ListView does.
		 */
		private boolean isEmpty;
		LayoutInflater inflater = LayoutInflater.from(getContext2());
		@Override
		public int getItemViewType(int position) {
			if (isEmpty) {
				return TYPE_EMPTY;
			}
			return TYPE_ITEM;
		}

		/**
		 * Copies into the adapter's own list; null clears it, giving the empty row.
		 */
		public void setInviteUsers(ArrayList<PromotionUser> invites) {
			inviteList.clear();
			if (invites != null) {
				inviteList.addAll(invites);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getCount() {
			// 没有数据时仍返回一项，用于显示空视图
			isEmpty = inviteList.size() == 0;
			// With 0 users the count is 1 (the empty row); with 3 users it is 3.
			return isEmpty ? 1 : inviteList.size();
		}

		public PromotionUser getInviteUser(int position) {
			if(isEmpty){
				return null;
			}
			return inviteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		class UserViewHolder {
			TextView numberView;
			TextView nicknameView;
			TextView phoneView;
			TextView stateView;
		}

		@Override
		public Object getItem(int position) {
			return getInviteUser(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserViewHolder holder = null;
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_ITEM:
				if (convertView == null) {
					holder = new UserViewHolder();
					convertView = inflater.inflate(R.layout.promotions_invite_user_item, null);
					holder.numberView = (TextView)convertView.findViewById(R.id.invite_user_number);
					holder.nicknameView = (TextView)convertView.findViewById(R.id.invite_user_nickname);
					holder.phoneView = (TextView)convertView.findViewById(R.id.invite_user_phone);
					holder.stateView = (TextView)convertView.findViewById(R.id.invite_user_state);
					convertView.setTag(holder);
				} else {
					holder = (UserViewHolder)convertView.getTag();
				}
				PromotionUser inviteUser = getInviteUser(position);
				String phoneNumber = inviteUser.getPhone();
				// An 11-character number keeps its first three and last four characters:
				// 12345678901 shows as 123****8901; other lengths show unchanged.
				if(phoneNumber.length() == 11){
					// 隐藏手机号中间四位
					String dealNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
					holder.phoneView.setText(dealNumber);
				}else {
					holder.phoneView.setText(phoneNumber);
				}
				// Only the state "1" counts as logged in; it selects the state view and its text.
				boolean selected = "1".equals(inviteUser.getLoginState());
				holder.stateView.setSelected(selected);
				holder.stateView.setText(getContext2().getString(selected ? R.string.promotions_invite_login : R.string.promotions_invite_no_login));
				// Rows are numbered in reverse: with 5 users, position 0 shows 5 and position 4
				// shows 1.
				holder.numberView.setText(String.valueOf(getCount() - position));
				break;
			case TYPE_EMPTY:
				// The same loadingView instance is returned for the empty row.
				convertView = loadingView;
				break;
			}
			return convertView;
		}

	}
}
