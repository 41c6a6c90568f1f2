/*
 * Shows a studio's stock list for the groupId in the launch intent, along with the owner's
 * portrait, a stock description, and entries to search for, edit and share stocks. initViews
 * builds the share dialog and the views, then mounts a PreferenceStockAdapter whose empty-state
 * callback switches between the share container and the disclaimer. It also starts a member
 * request; once the response is parsed, updateEditEntries checks again whether the current user is
 * the owner or has member role "1" or "2", and shows or hides the add and edit entries.
 * updateEditEntries needs editStockView from initStatusBar and stockAdapter and addStockContainer
 * from initViews, so it can only run after both. onClick sends taps to the search route, the edit
 * screen, the share dialog or the description screen.
 */
package com.jalrevo.moerfinance.studio.preferencestock;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager2;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;
import com.jalrevo.moerfinance.studio.subscribe.content.StudioInfoContentActivity;

import java.util.List;

public class StudioPreferenceStockActivity extends  BaseActivity{
    private String groupId;// 群组ID
    private TextView shareTitleView;
    private EditText searchKeyView;// 搜索股票编辑框
    private PreferenceStockAdapter stockAdapter;
    private LinearLayout addStockContainer;// 添加股票容器
    private ConfirmDialog shareDialog;
    private ImageView portraitView;
    private TextView descriptionView;
    private String titleName;
    private View editStockView;
    private View shareContainer;
    private View disclaimerContainer;

    private final int initialState = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_studio_preference_stock;
	}

	@Override
	protected View createContentView() {
		return null;
	}
	
	@Override
	protected boolean shouldContinueLaunch() {
		// A missing or empty groupId finishes the activity and stops the launch.
		groupId = getIntent().getStringExtra("groupId");
		if (TextUtils.isEmpty(groupId)) {
			this.finish();
			return false;
		}
		return true;
	}

	@Override
	protected void initStatusBar() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.bindView(findViewById(R.id.top_bar));
		titleBar.setTitleClickListener(getClickListener());

		titleBar.setUpView();
		// The title stays empty unless the session, its owner and the owner's nickname are all
		// non-null; then the nickname is formatted into someone_group_stock.
		titleName = "";
		ChatSession session = StudioManager.getInstance().getStudio(groupId);
		if (session != null && session.getOwner() != null && session.getOwner().getNickName() != null) {
			titleName = String.format(getContext().getResources().getString(R.string.someone_group_stock), session.getOwner().getNickName());
		}
		titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, titleName,"", initialState);
		
		// The edit entry sits in the title bar's root view and stays hidden until
		// updateEditEntries finds edit permission.
		editStockView = titleBar.getRootView2().findViewById(R.id.edit_stock);
		editStockView.setOnClickListener(getClickListener());
		editStockView.setVisibility(View.GONE);
		titleBar.getRootView2().findViewById(R.id.share_stock).setOnClickListener(getClickListener());
	}

	@Override
	protected void initViews() {
		// Built first because the share branch of onClick writes to shareTitleView and shows
		// shareDialog.
		initShareDialog();
		addStockContainer = (LinearLayout) findViewById(R.id.add_stock_container);
		portraitView = (ImageView)findViewById(R.id.portrait);
		descriptionView =(TextView)findViewById(R.id.description);
		// 搜索股票
		searchKeyView = (EditText) findViewById(R.id.search_key);
		searchKeyView.setOnClickListener(getClickListener());
		// The search field cannot take focus, so a tap goes to onClick and opens the search screen
		// instead of accepting typing.
		searchKeyView.setFocusable(false);
		addStockContainer.setOnClickListener(getClickListener());
		addStockContainer.setVisibility(View.GONE);
		findViewById(R.id.description_container).setOnClickListener(getClickListener());
		shareContainer = findViewById(R.id.share_container);
		shareContainer.setOnClickListener(getClickListener());
		shareContainer.setVisibility(View.GONE);
		disclaimerContainer = findViewById(R.id.disclaimer_container);
		// The starting state matches an empty list: share hidden, disclaimer shown; onEmptyChanged
		// flips both whenever the adapter's emptiness changes.
		disclaimerContainer.setVisibility(View.VISIBLE);

		stockAdapter = new PreferenceStockAdapter(getContext());
		stockAdapter.setHeaderView(null);
		stockAdapter.setGroupId(groupId);
		stockAdapter.setOnClickListener(getClickListener());
		stockAdapter.setOnStockStateListener(new PreferenceStockAdapter.OnStockStateListener() {
			@Override
			public void onEmptyChanged(boolean isEmpty) {
				shareContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				disclaimerContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
			}
		});
		stockAdapter.setupView();
		FrameLayout paperContainer = (FrameLayout) findViewById(R.id.preference_stock_container);
		paperContainer.addView(stockAdapter.getContentView());
		// The member request runs asynchronously, so the updateEditEntries call right after it
		// uses whatever members StudioManager holds now, and the callback runs the check again
		// after parsing.
		refreshStockList();

		updateEditEntries();
		loadPortrait(StudioManager.getInstance().getStudio(getGroupId()));
		showDescription(StudioManager.getInstance().getStudio(getGroupId()));
	}
	private void loadPortrait(ChatSession session){
		if (session == null) {
			return;
		}
		// A portrait is loaded only when the session has an owner and a non-empty portrait URL.
		if(session.getOwner() != null && !TextUtils.isEmpty(session.getPortraitUrl())){
			ImageLoader.displayPortrait(session.getPortraitUrl(), portraitView);
		}
	}
	public void showDescription(ChatSession session){
		if (session == null) {
			return;
		}
		// Only sessions of type "1" are cast to StudioLiveRoom and can show a description; an
		// empty description leaves the view's current text unchanged.
		if("1".equals(session.getType())){
			StudioLiveRoom room = (StudioLiveRoom)session;
			if (!TextUtils.isEmpty(room.getStockDescription())) {
				descriptionView.setText(room.getStockDescription());
			}
		}
	}
	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onErrorCode(int errorCode) {
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_key:
			case R.id.preference_stock_empty:
			// Three different views open the same search route with addStock set to true and this
			// groupId, followed by a fade-in transition.
			case R.id.add_stock_container:{
                ARouter
                        .getInstance().build("/stock/SearchStock")
                        .withBoolean("addStock", true)
                        .withString("groupId", getGroupId()).navigation(getContext());
                ((StudioPreferenceStockActivity) getContext()).overridePendingTransition(R.anim.activity_enter_fade, R.anim.activity_hold);
            }
				break;
			case R.id.left:
				finish();
				break;
			case R.id.edit_stock: {
				List<MonitorInfo2> stocks = PreferenceStockManager2.getInstance().getStocks();
				// Both edit and share check the stock list held by PreferenceStockManager2, not
				// the adapter, and show a toast instead when that list is null or has no items.
				if (stocks == null || stocks.size() < 1) {
					ToastUtil.showShortToast(getContext().getString(R.string.studio_stock_is_empty));
					return;
				}
				Intent intent = new Intent(getContext(), StudioStockEditActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("titleName", titleName);
				getContext().startActivity(intent);
			}
				break;
			case R.id.share_container:
			case R.id.share_stock: {
				List<MonitorInfo2> stocks = PreferenceStockManager2.getInstance().getStocks();
				if (stocks == null || stocks.size() < 1) {
					ToastUtil.showShortToast(getContext().getString(R.string.studio_stock_is_empty));
					return;
				}
				ChatSession studioSession = StudioManager.getInstance().getStudio(groupId);
				if (studioSession != null) {
					if (studioSession.getOwner() != null) {
						// If the owner is null, the share title keeps its earlier text; the dialog
						// opens only when the studio session exists.
						shareTitleView.setText(String.format(getContext().getResources().getString(R.string.someone_studio), studioSession.getOwner().getNickName()));
					}
					shareDialog.showAtOffset(0, -230);
				}
			}
				break;
			case R.id.description_container:
				Intent contentIntent = new Intent(StudioPreferenceStockActivity.this, StudioInfoContentActivity.class);
				contentIntent.putExtra("groupId", getGroupId());
				// Request code 0 is the one onActivityResult reacts to.
				contentIntent.putExtra("contentType", "200");
				StudioPreferenceStockActivity.this.startActivityForResult(contentIntent , 0);
				break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void refreshStockList() {
		// The current user's id is sent with the group id so the response can be checked against
		// this user's membership.
		String userId = AccountManager.getInstance().getCurrentUser().getId();
		StudioManager.getInstance().requestStudioMembers(getGroupId(), userId, new HttpCallback() {


			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				Logger.debug("StudioPreferenceStockActivity", result.value.toString());
				try {
					StudioManager.getInstance().parseStudioMembers(result.value.toString());
					// Permissions are checked again after parsing, so the add and edit entries
					// follow the fresh member data.
					updateEditEntries();
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(),(MoerErrorInfo) e);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the entries keep whatever the earlier check decided.
				Logger.error("StudioPreferenceStockActivity", "onFailure: "+msg,error);
			}
		});
	}


    // 当前用户是否为群主，或角色为"1"、"2"的成员
    private boolean canEditStocks() {
        String userId = AccountManager.getInstance().getCurrentUser().getId();
		ChatSession studioSession = StudioManager.getInstance().getStudio(getGroupId());
		// With no session or no owner, nobody can edit; the owner can edit without a member
		// lookup.
		if (studioSession == null || studioSession.getOwner() == null) {
			return false;
		} else if (userId.equals(studioSession.getOwner().getId())) {
			return true;
		}

		// The member map is keyed by user id and its value is cast to StudioUser; a user missing
		// from it cannot edit. For example, role "2" returns true and role "3" returns false.
		StudioUser studioUser = (StudioUser) StudioManager.getInstance().getStudioMembers(getGroupId()).get(userId);
		if (studioUser == null) {
			return false;
		}
		return "2".equals(studioUser.getRole()) || "1".equals(studioUser.getRole());
	}

	// 根据权限显示或隐藏添加、编辑股票的入口
	private void updateEditEntries() {
		if (canEditStocks()) {
            // The adapter's editable flag follows the same permission as the add and edit entries.
            stockAdapter.setEditable(true);
			addStockContainer.setVisibility(View.VISIBLE);
			editStockView.setVisibility(View.VISIBLE);
		} else {
            stockAdapter.setEditable(false);
			addStockContainer.setVisibility(View.GONE);
			editStockView.setVisibility(View.GONE);
		}
	}
	public void initShareDialog(){
		shareDialog =  new ConfirmDialog(StudioPreferenceStockActivity.this,
				R.string.share_stock_to,
				R.string.common_cancel,
				R.string.common_confirm);
		shareTitleView =new TextView(StudioPreferenceStockActivity.this);
		shareTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		shareTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_18));
		shareDialog.setCustomView(shareTitleView);
		shareDialog.setOnConfirmListener(new ConfirmDialog.ConfirmClickListener() {

			@Override
			public boolean onClick() {
				// On confirm, the adapter shares the stocks with an empty first argument and this
				// group id.
				stockAdapter.shareStocks("" , groupId);
				return true;
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Coming back from the description screen (request 0) always sends this notification,
			// whatever the resultCode.
			ListenerManager.getInstance().notifyDataLoaded(269484045);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 返回群组ID
	public String getGroupId() {
		return groupId;
	}
}
