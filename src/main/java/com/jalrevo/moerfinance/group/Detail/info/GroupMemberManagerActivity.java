/*
 * Shows one member of a group, loads that member's details from the server and lets the viewer
 * follow, chat with or manage the member. The group and member ids come from the launching intent.
 * initListeners then fetches the detail, and memberData stays null until that reply arrives, so
 * onClick blocks every click except back until then. refreshView draws the profile and picks the
 * title-bar actions from the viewer's and member's roles. The right title action opens a
 * management menu whose choices go through a confirm dialog or a gag-duration list before requests
 * are sent through StudioManager, and successful replies update memberData in place so the role
 * and gag checks see the new state.
 */
package com.jalrevo.moerfinance.group.Detail.info;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.chat.ChatParamsBuilder;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomGroup;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.membermanager.StudioSubscribeListActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

public class GroupMemberManagerActivity extends BaseActivity {

	private final String TAG = "GroupMemberManagerActivity";
	/**
	 * Action codes passed from the management menu to showConfirmDialog. Each equals the menu
	 * position that raises it, but dispatch goes through the explicit switch, not the position.
	 */
	private final int ACTION_GAG = 0, ACTION_BLACKLIST = 2, ACTION_REMOVE = 1, ACTION_ADMIN = 3;

	/**
	 * Both ids are read from intent extras in shouldContinueLaunch and checked there to be
	 * non-empty.
	 */
	private String groupId;
	private String memberId;
	private TitleBar topBar;
	/**
	 * Server reply for this member in this group. It is null until fetchMemberDetail succeeds and
	 * is then changed in place by the follow, gag and admin callbacks.
	 */
	private StudioRoomGroup memberData;
	private View operateArea;
	private ImageView portraitView;
	private ImageView userTypeView;
	private TextView userNameView;
	private TextView userDescView;
	private LinearLayout studioContent;
	private Button followButton;
	private Button chatButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_group_member_manager;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	/**
	 * Launch continues only when both the "chatId" and "theId" extras are non-empty, so later code
	 * uses groupId and memberId without further checks.
	 */
	@Override
	protected boolean shouldContinueLaunch() {
		groupId = getIntent().getStringExtra("chatId");
		memberId = getIntent().getStringExtra("theId");
		return !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(memberId);
	}

	@Override
	protected void initStatusBar() {
		topBar = new TitleBar(this);
		topBar.bindView(findViewById(R.id.top_bar));
		topBar.setTitleClickListener(getClickListener());
		topBar.setUpView();
		// Starts with the plain member-data title and no right action. refreshView replaces this
		// once the role data is known.
		topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_data, 0, 0);
		setupStatusBar(topBar.getRootView2());
	}

	@Override
	protected void initViews() {
		operateArea = findViewById(R.id.operate_area);
		userNameView = findViewById(R.id.user_name);
		userDescView = findViewById(R.id.user_desc);
		portraitView = findViewById(R.id.user_portrait);
		userTypeView = findViewById(R.id.user_type);
		studioContent = findViewById(R.id.studio_content);
		studioContent.setOnClickListener(getClickListener());
		followButton = findViewById(R.id.follow);
		followButton.setOnClickListener(getClickListener());
		chatButton = findViewById(R.id.chat);
		chatButton.setOnClickListener(getClickListener());
		// The profile header and the outer content area share the activity click handler with the
		// buttons and are told apart by view id.
		findViewById(R.id.user_info).setOnClickListener(getClickListener());
		findViewById(R.id.content).setOnClickListener(getClickListener());
	}

	/**
	 * Redraws everything that depends on memberData, so it may only run after memberData is set.
	 * It is called from the fetch callback and from the gag callback.
	 */
	private void refreshView() {
		if (isSelf()) {
			topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_data, 0, 0);
		} else {
			// The right "more" action, which opens showManageDialog, appears for a master viewer
			// on any other member. An admin viewer gets it only when the member is neither master
			// nor admin, and all other viewers get the plain title.
			if (isViewerMaster()) {
				topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_manager, R.string.title_more, 0);
			} else if (isViewerAdmin()) {
				topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_manager, isMemberCommon() ? R.string.title_more : 0, 0);
			} else {
				topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_data, 0, 0);
			}
		}
		if (isSelf()) {
			operateArea.setVisibility(View.GONE);
		} else {
			operateArea.setVisibility(View.VISIBLE);
			// The member's isVerified flag serves as the follow state, here and in the follow
			// click handler.
			followButton.setText(getString(memberData.getUser().isVerified() ? R.string.followed : R.string.follow));
		}
		// The chat button depends only on isShowMessageEntrance from the server, not on role.
		chatButton.setVisibility(memberData.getUser().isShowMessageEntrance() ? View.VISIBLE : View.GONE);
		userNameView.setText(memberData.getUser().getNickName());
		userDescView.setText(memberData.getUser().getPersonalDescription());
		ImageLoader.loadImage(memberData.getUser().getPortraitUrl(), portraitView);
		UserUtil.setVipIcon(memberData.getUser().getBio2(), userTypeView);
		fillSubscribeAvatars();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onErrorCode(int errorCode) {

	}

	/**
	 * The detail fetch starts here rather than in initData. Its reply fills memberData and
	 * triggers the first refreshView.
	 */
	@Override
	protected void initListeners() {
		StudioManager.getInstance().fetchMemberDetail(groupId, memberId, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.log(TAG, "onSuccess: " + response.value.toString());
				try {
					// parseRoomGroup may throw MoerException, which is shown to the user as
					// MoerErrorInfo. A null result leaves the screen as it was.
					memberData = StudioManager.getInstance().parseRoomGroup(response.value.toString());
					if (memberData != null) {
						refreshView();
						if (memberData.getUser() != null) {
							// The group id is stored on the user after drawing, and refreshView
							// does not read it.
							memberData.getUser().setChatId(groupId);
						}
					}
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				Logger.log(TAG, "onFailure: " + errorMsg, e);
			}
		});
	}

	/**
	 * Fits as many room avatars in one row as the measured width allows. Each slot takes the
	 * gap_48 width plus a gap_16 right margin.
	 */
	private void fillSubscribeAvatars() {
		int width = getContext().getResources().getDimensionPixelSize(R.dimen.gap_48);
		int leftRight = getContext().getResources().getDimensionPixelSize(R.dimen.gap_16);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, leftRight, 0);//4个参数按顺序分别是左上右下
		// Example: a measured width of 400px with slots of 48+16=64px gives 400/64 = 6 by integer
		// division. With only 4 rooms, the check below lowers this to 4.
		int maxItem = studioContent.getMeasuredWidth() / (width + leftRight);
		if (maxItem >= memberData.getRooms().size()) {
			maxItem = memberData.getRooms().size();
		}
		// Clears earlier avatars, so a repeat refreshView, such as after a gag change, does not
		// append duplicates.
		studioContent.removeAllViews();
		for (int i = 0; i < maxItem; i++) {
			studioContent.addView(createSubscribeItem(memberData.getRooms().get(i)), params);
		}
	}

	/**
	 * Builds one room avatar with its logo and name. Tapping it opens the room's URL, and the tap
	 * does nothing when that URL is empty.
	 */
	public View createSubscribeItem(final StudioLiveRoom room) {
		LinearLayout item = (LinearLayout) View.inflate(getContext(), R.layout.studio_subscribe_item, null);
		ImageView portrait = item.findViewById(R.id.studio_portrait);
		ImageLoader.loadImage(room.getLogo(), (ImageView) item.findViewById(R.id.studio_portrait));
		((TextView) item.findViewById(R.id.studio_name)).setText(room.getName());
		item.setTag(room.getUrl());
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(room.getUrl())) {
					StudioNavigator.openStudio(getContext(), room.getUrl());
				}
			}
		});
		return item;
	}

	@Override
	public void onClick(View v) {
		// Until the detail reply sets memberData, every click except the left back action only
		// shows the common_operation_fast toast, because every other branch reads memberData.
		if (v.getId() != R.id.left && memberData == null) {
			Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
			case R.id.user_info:
				Intent intent = new Intent(this, UserDetailActivity.class);
				intent.putExtra("theId", memberId);
				startActivity(intent);
				break;
			case R.id.studio_content:
			case R.id.content:
				// The subscribe list screen opens only when the reply carried a room list.
				if (memberData.getRooms() == null) {
					break;
				}
				intent = new Intent(getContext(), StudioSubscribeListActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("theId", memberId);
				startActivity(intent);
				break;
			case R.id.follow:
				// checkLogin gates the request. The label changes only when the listener reports
				// true, and then isVerified is flipped from its current value.
				if (UserUtil.checkLogin(getContext())) {
					final StudioUser user = memberData.getUser();
					AttentionUtils.attentionUserByInfo(this, false, user.getId(), user.getNickName(), user.isVerified(),
							new AttentionUtils.AttentionStateListener() {
								@Override
								public void onAttentionStateChange(boolean attention) {
									if (attention) {
										user.setVerified(!user.isVerified());
										followButton.setText(getString(user.isVerified() ? R.string.followed : R.string.follow));
									}
								}
							});
				}
				break;
			case R.id.chat:
				if (UserUtil.checkLogin(getContext()) && memberData.getUser() != null) {
					// Opens a chat keyed by memberId. It carries the member's name, portrait,
					// description and bio, and uses isVerified for the show-in-list flag.
					ChatLauncher.startChatActivity(getContext(), new ChatParamsBuilder().withChatId(memberId).withNickName(memberData.getUser().getNickName())
							.withPortraitUrl(memberData.getUser().getPortraitUrl()).withSubtitle(memberData.getUser().getPersonalDescription()).withShowInList(memberData.getUser().isVerified()).withShowNotice(false).withAllowReply(false)
							.withExtra(memberData.getUser().getBio2()).build());
				}
				break;
			case R.id.left:
				finish();
				break;
			// The right title action exists only when refreshView set one, which happens for
			// master or admin viewers.
			case R.id.right:
				showManageDialog();
				break;
		}
	}

	/**
	 * Builds the menu in a fixed order that the position switch below depends on: gag toggle, then
	 * remove, then, for master viewers only, blacklist and admin toggle.
	 */
	private void showManageDialog() {
		if (isViewerAdmin() || isViewerMaster()) {
			final BottomListDialog dialog = new BottomListDialog((Activity) getContext());
			ArrayList<String> list = new ArrayList<>();
			list.add(isMemberGagged() ? getString(R.string.studio_subscribe_users_cancel_gag) : getContext().getString(R.string.studio_forbid));
			list.add(getContext().getString(R.string.group_remove_member));
			if (isViewerMaster()) {
				list.add(getContext().getString(R.string.add_to_blacklist));
				list.add(getContext().getString(isMemberAdmin() ? R.string.cancel_administrator : R.string.set_as_administrator));
			}
			dialog.setAdapter(new OptionListAdapter(getContext(), list));
			dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
						case 0:
							// A gagged member gets a confirm dialog for lifting the gag. Otherwise
							// the duration list is shown first.
							if (isMemberGagged()) {
								showConfirmDialog(R.string.studio_cancel_gag, ACTION_GAG);
							} else {
								showGagDialog();
							}
							break;
						case 1:
							showConfirmDialog(R.string.remove_group_confirm, ACTION_REMOVE);
							break;
						case 2:
							showConfirmDialog(R.string.confirm_add_to_blacklist, ACTION_BLACKLIST);
							break;
						case 3:
							showConfirmDialog(isMemberAdmin() ? R.string.cancel_admin_confirm : R.string.set_admin_confirm, ACTION_ADMIN);
							break;
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Asks for confirmation with the given message and runs the chosen action only on confirm.
	 * ACTION_GAG is raised only for a member who is already gagged, so it sends duration "0",
	 * which gagMember treats as lifting the gag.
	 */
	private void showConfirmDialog(int content, final int action) {
		ConfirmDialog confirmDialog = new ConfirmDialog((Activity) getContext(), R.string.common_warm_tip, R.string.common_cancel, R.string.common_determine);
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setText(content);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
		confirmDialog.setContentView(view);
		confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
			@Override
			public boolean onClick() {
				switch (action) {
					case ACTION_GAG:
						gagMember("0");
						break;
					case ACTION_REMOVE:
						removeMember();
						break;
					case ACTION_BLACKLIST:
						addToBlacklist();
						break;
					case ACTION_ADMIN:
						toggleAdmin();
						break;
				}
				return true;
			}
		});
		confirmDialog.show();
	}

	/**
	 * Roles are compared as strings. Viewer role "1" counts as master and "2" as admin, the same
	 * as the member checks below and the values written by the admin callbacks.
	 */
	private boolean isViewerMaster() {
		return "1".equals(memberData.getViewerRole());
	}

	private boolean isViewerAdmin() {
		return "2".equals(memberData.getViewerRole());
	}

	private boolean isMemberMaster() {
		return "1".equals(memberData.getUser().getRole());
	}

	private boolean isMemberAdmin() {
		return "2".equals(memberData.getUser().getRole());
	}

	/**
	 * Any member role other than "1" or "2", including null, counts as common.
	 */
	private boolean isMemberCommon() {
		return !isMemberAdmin() && !isMemberMaster();
	}

	/**
	 * Only the exact string "0" means not gagged, so a null duration reads as gagged.
	 */
	private boolean isMemberGagged() {
		return !"0".equals(memberData.getUser().getGagDuration());
	}

	/**
	 * When this is true, refreshView hides the operate area and offers no management action.
	 */
	private boolean isSelf() {
		return memberId.equals(AccountManager.getInstance().getCurrentUser().getId());
	}

	/**
	 * After a successful parse it shows a toast and asks StudioManager to refresh its data.
	 * memberData itself is left unchanged.
	 */
	private void addToBlacklist() {
		StudioManager.getInstance().requestAddBlacklist(groupId, memberId, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.log(TAG, "onSuccess: " + response.value.toString());
				try {
					boolean success = StudioManager.getInstance().parseAddBlacklistResult(response.value.toString());
					if (success) {
						ToastUtil.showShortToast(R.string.add_to_studio_blacklist_success);
						StudioManager.getInstance().refreshData();
					}
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				Logger.log(TAG, "onFailure: " + errorMsg, e);
			}
		});
	}

	/**
	 * Follows the same flow as addToBlacklist, with the removal request and parser. This screen
	 * stays open afterwards.
	 */
	private void removeMember() {
		StudioManager.getInstance().requestRemoveMember(groupId, memberId, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.log(TAG, "onSuccess: " + response.value.toString());
				try {
					boolean success = StudioManager.getInstance().parseRemoveResult(response.value.toString());
					if (success) {
						ToastUtil.showShortToast(R.string.remove_from_studio_success);
						StudioManager.getInstance().refreshData();
					}
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				Logger.log(TAG, "onFailure: " + errorMsg, e);
			}
		});
	}

	/**
	 * Picks the request from the member's current role: an admin is demoted, and anyone else is
	 * promoted.
	 */
	private void toggleAdmin() {
		if (isMemberAdmin()) {
			cancelAdmin(R.string.cancel_admin_loading);
		} else {
			setAdmin(R.string.set_admin_loading);
		}
	}

	/**
	 * Shows a progress dialog that both callbacks dismiss. On success the local role becomes "0",
	 * so isMemberAdmin and isMemberCommon change at once for the next menu.
	 */
	private void cancelAdmin(int content) {

		ProgressDialogUtil.showProgress(getContext(), content);
		StudioManager.getInstance().requestCancelAdmin(groupId, memberId, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.log(TAG, "onSuccess: " + response.value.toString());
				ProgressDialogUtil.dismissProgress(getContext());
				try {
					boolean success = StudioManager.getInstance().parseCancelAdminResult(response.value.toString());
					if (success) {
						memberData.getUser().setRole("0");
						StudioManager.getInstance().refreshData();
						ToastUtil.showShortToast(R.string.common_set_success);
					}
				} catch (MoerException e) {
					ProgressDialogUtil.dismissProgress(getContext());
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				Logger.log(TAG, "onFailure: " + errorMsg, e);
				ProgressDialogUtil.dismissProgress(getContext());
			}
		});
	}

	private void setAdmin(int content) {
		ProgressDialogUtil.showProgress(getContext(), content);
		StudioManager.getInstance().requestSetAdmin(groupId, memberId, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.log(TAG, "onSuccess: " + response.value.toString());
				ProgressDialogUtil.dismissProgress(getContext());
				try {
					boolean success = StudioManager.getInstance().parseSetAdminResult(response.value.toString());
					if (success) {
						// Setting the local role to "2" makes the next menu offer cancelling
						// admin. The title bar is not redrawn here.
						memberData.getUser().setRole("2");
						ToastUtil.showShortToast(R.string.common_set_success);
					}
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				Logger.log(TAG, "onFailure: " + errorMsg, e);
				ProgressDialogUtil.dismissProgress(getContext());
			}
		});
	}

	/**
	 * Lists three gag durations under a title tinted color2. Choosing one passes its duration to
	 * gagMember and closes the list.
	 */
	private void showGagDialog() {
		final BottomListDialog dialog = new BottomListDialog((Activity) getContext());
		SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.studio_gag_title));
		builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color2)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.setTitle(builder);
		ArrayList<String> data = new ArrayList<>();
		data.add(getContext().getString(R.string.studio_gag_day));
		data.add(getContext().getString(R.string.studio_gag_seven_day));
		data.add(getContext().getString(R.string.studio_gag_permanent));
		dialog.setAdapter(new OptionListAdapter(getContext(), data));
		dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String time = "";
				switch (position) {
					case 0:
						time = "";
						break;
					case 1:
						time = "";
						break;
					case 2:
						time = "";
						break;
				}
				gagMember(time);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Single entry point for both directions: duration "0" selects the cancel request and its
	 * loading text, and any other value selects the gag request with that duration.
	 */
	private void gagMember(final String duration) {
		ProgressDialogUtil.showProgress(getContext(), "0".equals(duration) ? R.string.studio_gag_cancel_loading : R.string.studio_gag_loading);
		if ("0".equals(duration)) {
			StudioManager.getInstance().requestCancelGag(groupId, memberId, createGagCallback(duration));
		} else {
			StudioManager.getInstance().requestGagMember(groupId, memberId, duration, createGagCallback(duration));
		}
	}

	/**
	 * Shared reply handler for both gag requests. On success it stores the duration on the user so
	 * that isMemberGagged flips, then redraws through refreshView.
	 */
	private HttpCallback createGagCallback(final String duration) {
		return new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.log(TAG, "onSuccess: " + response.value.toString());
				ProgressDialogUtil.dismissProgress(getContext());
				try {
					boolean success = StudioManager.getInstance().parseGagResult(response.value.toString());
					if (success) {
						memberData.getUser().setGagDuration(duration);
						ToastUtil.showShortToast(R.string.common_set_success);
						refreshView();
					}
				} catch (MoerException e) {
					ProgressDialogUtil.dismissProgress(getContext());
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				Logger.log(TAG, "onFailure: " + errorMsg, e);
				ProgressDialogUtil.dismissProgress(getContext());
			}
		};
	}
}
