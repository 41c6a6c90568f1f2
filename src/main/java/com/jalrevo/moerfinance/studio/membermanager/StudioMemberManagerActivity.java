/*
 * Shows one studio member's profile and, depending on the viewer's role, either management actions
 * or follow and message buttons. shouldContinueLaunch requires both the chatId and theId extras,
 * initListeners fetches the member info, and later steps read the studioData it stores.
 * updateViews sets visibility, text and enabled state from the viewer role and the member role.
 * Each management request goes through StudioManager; on success it either updates studioData and
 * redraws, calls notifyMemberChanged, or both. Cancelling admin, lifting a gag, removing and
 * blacklisting first pass through a confirm dialog selected by an ACTION_ code.
 */
package com.jalrevo.moerfinance.studio.membermanager;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.chat.ChatParamsBuilder;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomGroup;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.BottomListDialog;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.OptionListAdapter;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.ArrayList;

/**
 * Studio member manager page
 */

public class StudioMemberManagerActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();

    /**
     * Action codes passed from showConfirmDialog callers to its confirm listener, which maps each
     * code to one request method.
     */
    private final int ACTION_CANCEL_GAG = 0, ACTION_REMOVE = 1, ACTION_BLACKLIST = 2, ACTION_CANCEL_ADMIN = 3;

    /**
     * Studio group id, sent with every member request and passed on as groupId to the subscription
     * list.
     */
    private String chatId;
    /**
     * Id of the member being shown; sent with each request and compared with the logged-in account
     * in isSelf.
     */
    private String theId;
    private TitleBar titleBar;
    private LinearLayout operateArea;
    private LinearLayout operateAreaNormal;
    private TextView userName;
    private TextView userDesc;
    private LinearLayout studioContent;
    private ImageView userPortrait;
    private ImageView userType;

    private Button setAdminButton;
    private Button forbidButton;
    private Button removeButton;
    private Button followButton;
    private Button messageButton;

    /**
     * Member info from the server. It is null until the fetch succeeds and is then changed in
     * place after successful admin, gag and follow changes.
     */
    private StudioRoomGroup studioData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_member_manager;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Dispatches clicks by view id for the buttons, rows and title-bar entries set up in initViews
     * and initStatusBar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_admin:
                toggleAdmin();
                break;
            case R.id.forbid:
                // The forbid button toggles: a gagged member gets a confirm dialog to lift the
                // gag, and any other member gets the gag option sheet.
                if (isGagged()) {
                    showConfirmDialog(R.string.studio_cancel_gag, ACTION_CANCEL_GAG);
                } else {
                    showGagDialog();
                }
                break;
            case R.id.remove:
                showConfirmDialog(R.string.remove_studio_confirm, ACTION_REMOVE);
                break;
            case R.id.user_info: {
                Intent intent = new Intent(StudioMemberManagerActivity.this, UserDetailActivity.class);
                intent.putExtra("theId", theId);
                startActivity(intent);
                break;
            }
            case R.id.left:
                finish();
                break;
            case R.id.right:
                showMoreMenu();
                break;
            case R.id.content:
            case R.id.studio_content:
                // Opens the subscription list only after member info has loaded and includes a
                // studio list.
                if (studioData != null && studioData.getStudioList() != null) {
                    Intent intent = new Intent(getContext(), StudioSubscribeListActivity.class);
                    intent.putExtra("groupId", chatId);
                    intent.putExtra("theId", theId);
                    startActivity(intent);
                }
                break;
            case R.id.follow:
                toggleFollow();
                break;
            case R.id.message:
                // Login is checked first. The chat targets the member returned by the fetch, and
                // that member's verified flag decides withShowInList.
                if (UserUtil.checkLogin(getContext())) {
                    StudioUser owner = studioData.getUser();
                    ChatLauncher.startChatActivity(getContext(), new ChatParamsBuilder()
                            .withChatId(owner.getUid())
                            .withNickName(owner.getNickName())
                            .withSubtitle(owner.getPersonalDescription())
                            .withPortraitUrl(owner.getPortraitUrl())
                            .withShowInList(owner.isVerified())
                            .withAllowReply(true)
                            .withExtra(owner.getUserType())
                            .build()
                    );
                    StatisticsUtils.onEvent(getContext(), StatCodes.STUDIO_MEMBER_MESSAGE_CLICK);
                }
                break;
            default:
        }
    }

    @Override
    protected void initStatusBar() {
        titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.init();
        // The title starts as member_data with no right-side entry; updateViews switches it to
        // member_manager when the viewer is an owner or manager.
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_data, 0, 0);
        setupStatusBar(titleBar.getBarView());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Returns false when either extra is null or empty, because every request on this page
        // needs both ids.
        chatId = getIntent().getStringExtra("chatId");
        theId = getIntent().getStringExtra("theId");
        return !TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(theId);
    }

    @Override
    protected void initViews() {
        // All buttons, the user row and the studio row share getClickListener(), so onClick tells
        // them apart by id. updateViews later makes one of the two operate areas visible.
        operateArea = (LinearLayout) findViewById(R.id.operate_area);
        userName = (TextView) findViewById(R.id.user_name);
        userDesc = (TextView) findViewById(R.id.user_desc);
        userPortrait = (ImageView) findViewById(R.id.user_portrait);
        userType = (ImageView) findViewById(R.id.user_type);

        studioContent = (LinearLayout) findViewById(R.id.studio_content);
        studioContent.setOnClickListener(getClickListener());

        forbidButton = (Button) findViewById(R.id.forbid);
        forbidButton.setOnClickListener(getClickListener());

        setAdminButton = (Button) findViewById(R.id.set_admin);
        setAdminButton.setOnClickListener(getClickListener());
        removeButton = (Button) findViewById(R.id.remove);
        removeButton.setOnClickListener(getClickListener());
        findViewById(R.id.user_info).setOnClickListener(getClickListener());
        findViewById(R.id.content).setOnClickListener(getClickListener());

        operateAreaNormal = (LinearLayout) findViewById(R.id.operate_area_normal);
        followButton = (Button) findViewById(R.id.follow);
        messageButton = (Button) findViewById(R.id.message);
        followButton.setOnClickListener(getClickListener());
        messageButton.setOnClickListener(getClickListener());
    }

    @Override
    protected void initListeners() {
        // Member info is fetched here, because initData is empty.
        StudioManager.getInstance().fetchMemberInfo(chatId, theId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(tag, "onSuccess: " + result.value.toString());
                try {
                    studioData = StudioManager.getInstance().parseMemberInfo(result.value.toString());
                    // A null parse result leaves studioData null and the views unfilled.
                    if (null != studioData) {
                        updateViews();
                        if (null != studioData.getUser()) {
                            // Stamps the member with this page's chatId before saving it through
                            // StudioManager.
                            studioData.getUser().setChatId(chatId);
                            StudioManager.getInstance().saveMember(studioData.getUser());
                        }
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                // Failure is only logged; the page keeps its unfilled layout.
                Logger.error(tag, "onFailure: " + errorMessage, exception);
            }
        });
    }

    @Override
    protected void onErrorCode(int code) {

    }

    /**
     * Picks one of three layouts. A viewer with owner or manager role gets the management area.
     * Any other viewer looking at someone else gets follow and message. A viewer on their own
     * profile without a management role sees neither. Name, description, portrait, VIP icon and
     * the subscriber row are filled in every case.
     */
    private void updateViews() {
        if (isOwner() || isManager()) {
            // Top Title
            titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_manager,
                    isManager() || isSelf() ? 0 : R.string.title_more, 0);
            operateArea.setVisibility(View.VISIBLE);
            // Managers never see the set-admin button, so within this branch only owners can
            // change admin status.
            setAdminButton.setVisibility(isManager() ? View.GONE : View.VISIBLE);
            setAdminButton.setText(getString(isAdmin() ? R.string.cancel_administrator : R.string.set_as_administrator));
            forbidButton.setText(getString(isGagged() ? R.string.studio_subscribe_users_cancel_gag : R.string.studio_forbid));
            // Example: a manager (viewer role "2") viewing an admin (member role "2") gets all
            // three buttons disabled, as does anyone viewing themselves or the creator (member
            // role "1"). An owner viewing an admin gets only forbid and remove disabled, so
            // set-admin stays available for revoking. Every other case enables all three buttons.
            if ((isAdmin() && isManager()) || isSelf() || isCreator()) {
                setAdminButton.setEnabled(false);
                forbidButton.setEnabled(false);
                removeButton.setEnabled(false);
            } else if (isOwner() && isAdmin()) {
                forbidButton.setEnabled(false);
                removeButton.setEnabled(false);
            } else {
                setAdminButton.setEnabled(true);
                forbidButton.setEnabled(true);
                removeButton.setEnabled(true);
            }
        } else if (!isSelf()) {
            // The follow label is read from the member's isVerified flag; the message button shows
            // only when isShowMessageEntrance is true.
            operateAreaNormal.setVisibility(View.VISIBLE);
            followButton.setText(getContext().getResources().getString(
                    studioData.getUser().isVerified() ? R.string.followed : R.string.follow
            ));
            messageButton.setVisibility(studioData.getUser().isShowMessageEntrance() ? View.VISIBLE : View.GONE);
        }

        // Common
        userName.setText(studioData.getUser().getNickName());
        userDesc.setText(studioData.getUser().getPersonalDescription());
        ImageLoader.loadPortrait(studioData.getUser().getPortraitUrl(), userPortrait);
        UserUtil.setVipIcon(studioData.getUser().getUserType(), userType);

        renderSubscribers();
    }

    /**
     * Viewer-role codes: "1" counts as owner and "2" as manager; any other value, including null,
     * is neither.
     */
    private boolean isOwner() {
        return "1".equals(studioData.getViewerRole());
    }

    private boolean isManager() {
        return "2".equals(studioData.getViewerRole());
    }

    /**
     * Member-role codes: "1" counts as creator and "2" as admin; cancelling admin writes "0" back.
     */
    private boolean isCreator() {
        return "1".equals(studioData.getUser().getMemberRole());
    }

    private boolean isAdmin() {
        return "2".equals(studioData.getUser().getMemberRole());
    }

    /**
     * Any gag state other than "0", including null, counts as gagged.
     */
    private boolean isGagged() {
        return !"0".equals(studioData.getUser().getGagState());
    }

    /**
     * True when the shown member is the logged-in account, which disables management buttons and
     * hides follow and message.
     */
    private boolean isSelf() {
        return theId.equals(AccountManager.getInstance().getCurrentUser().getId());
    }

    /**
     * Fills a single row with as many studio items as fit. count = measured width / (item width +
     * gap); for example, a 400px row with a 48px item and a 16px gap gives 400 / 64 = 6, capped at
     * the list size. A container that has not been measured yet has width 0 and gets no items.
     */
    private void renderSubscribers() {
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.gap_48);
        int gap = getContext().getResources().getDimensionPixelSize(R.dimen.gap_16);
        // -2 is WRAP_CONTENT for both dimensions; the right margin supplies the gap between items.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, 0, gap, 0);
        // 按容器宽度计算一行能显示的直播间数量
        int count = studioContent.getMeasuredWidth() / (width + gap);
        if (count >= studioData.getStudioList().size()) {
            count = studioData.getStudioList().size();
        }

        // Cleared first, so repeated updateViews calls replace the items instead of stacking
        // duplicates.
        studioContent.removeAllViews();
        for (int i = 0; i < count; i++) {
            studioContent.addView(createSubscriberItem(studioData.getStudioList().get(i)), layoutParams);
        }
    }

    public View createSubscriberItem(final StudioLiveRoom room) {
        LinearLayout layout = (LinearLayout) View.inflate(getContext(), R.layout.studio_subscribe_item, null);
        layout.findViewById(R.id.studio_portrait);
        ImageLoader.loadPortrait(room.getPortraitUrl(), (ImageView) layout.findViewById(R.id.studio_portrait));
        ((TextView) layout.findViewById(R.id.studio_name)).setText(room.getName());
        layout.setTag(room.getStudioId());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a studio id are still shown, but tapping them opens nothing.
                if (!TextUtils.isEmpty(room.getStudioId())) {
                    StudioNavigator.openStudio(getContext(), room.getStudioId());
                }
            }
        });
        return layout;
    }

    /**
     * Granting admin is sent at once; revoking goes through the confirm dialog first.
     */
    private void toggleAdmin() {
        if (isAdmin()) {
            showConfirmDialog(R.string.cancel_admin_confirm, ACTION_CANCEL_ADMIN);
        } else {
            requestSetAdmin();
        }
    }

    private void requestSetAdmin() {
        // Reached only when isAdmin() is false, and the role changes only on success, so the
        // set-admin loading text shows here.
        ProgressDialogUtil.showProgress(getContext(), isAdmin() ? R.string.cancel_admin_loading : R.string.set_admin_loading);
        StudioManager.getInstance().setAdmin(chatId, theId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(tag, "onSuccess: " + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    if (StudioManager.getInstance().parseSetAdminResult(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.common_set_success);
                        // The role is set to "2" locally instead of refetching, so isAdmin() turns
                        // true and updateViews switches the button to the cancel text.
                        studioData.getUser().setMemberRole("2");
                        updateViews();
                    }
                } catch (MoerException e) {
                    ProgressDialogUtil.dismissProgress(getContext());
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.error(tag, "onFailure: " + errorMessage, exception);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void requestCancelAdmin() {
        // Reached after confirming while the member is still an admin, so the cancel loading text
        // shows.
        ProgressDialogUtil.showProgress(getContext(), isAdmin() ? R.string.cancel_admin_loading : R.string.set_admin_loading);
        StudioManager.getInstance().cancelAdmin(chatId, theId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(tag, "onSuccess: " + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    if (StudioManager.getInstance().parseCancelAdminResult(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.common_set_success);
                        // Role "0" makes isAdmin() false. Unlike setting admin, this path also
                        // calls notifyMemberChanged.
                        studioData.getUser().setMemberRole("0");
                        updateViews();
                        StudioManager.getInstance().notifyMemberChanged();
                    }
                } catch (MoerException e) {
                    ProgressDialogUtil.dismissProgress(getContext());
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.error(tag, "onFailure: " + errorMessage, exception);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void showGagDialog() {
        // Casts getContext() to Activity, so this relies on the context being an Activity.
        final BottomListDialog dialog = new BottomListDialog((Activity) getContext());
        SpannableStringBuilder title = new SpannableStringBuilder(getContext().getString(R.string.studio_gag_title));
        title.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color2)), 0,
                title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setTitle(title);
        ArrayList<String> options = new ArrayList<>();
        options.add(getContext().getString(R.string.studio_gag_day));
        options.add(getContext().getString(R.string.studio_gag_seven_day));
        options.add(getContext().getString(R.string.studio_gag_permanent));
        dialog.setAdapter(new OptionListAdapter(getContext(), options));
        // Choosing any option sends a gag request and closes the sheet.
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String t = "";
                switch (position) {
                    case 0:
                        t = "";
                        break;
                    case 1:
                        t = "";
                        break;
                    case 2:
                        t = "";
                        break;
                    default:
                        break;
                }
                requestGag(t);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shared confirm dialog: tip is a string resource shown centred at the text_18 size, and
     * action selects the request that runs on confirm.
     */
    private void showConfirmDialog(int tip, final int action) {
        ConfirmDialog confirmDialog = new ConfirmDialog((Activity) getContext(), R.string.common_warm_tip, R.string.common_cancel,
                R.string.common_determine);
        TextView content = new TextView(getContext());
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setText(tip);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
        confirmDialog.setContent(content);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                switch (action) {
                    case ACTION_CANCEL_GAG:
                        requestGag("0");
                        break;
                    case ACTION_BLACKLIST:
                        requestAddToBlacklist();
                        break;
                    case ACTION_REMOVE:
                        requestRemoveFromStudio();
                        break;
                    case ACTION_CANCEL_ADMIN:
                        requestCancelAdmin();
                        break;
                    default:
                }
                return true;
            }
        });
        confirmDialog.show();
    }

    /**
     * gagType "0" lifts the gag through cancelGag; any other value is passed on to gagMember. Both
     * calls use a callback that stores gagType as the new state.
     */
    private void requestGag(final String gagType) {
        ProgressDialogUtil.showProgress(getContext(), "0".equals(gagType) ? R.string.studio_gag_cancel_loading : R.string.studio_gag_loading);
        if ("0".equals(gagType)) { // 取消禁言走不同的接口
            StudioManager.getInstance().cancelGag(chatId, theId, createGagCallback(gagType));
        } else {
            StudioManager.getInstance().gagMember(chatId, theId, gagType, createGagCallback(gagType));
        }
    }

    private HttpCallback createGagCallback(final String gagType) {
        return new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(tag, "onSuccess: " + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    if (StudioManager.getInstance().parseGagResult(result.value.toString())) {
                        // 更新禁言状态
                        studioData.getUser().setGagState(gagType);
                        ToastUtil.showShortToast(R.string.common_set_success);
                        updateViews();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.error(tag, "onFailure: " + errorMessage, exception);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        };
    }

    /**
     * No progress dialog and no local change: success only shows a toast and calls
     * notifyMemberChanged, while the page keeps showing the member.
     */
    private void requestRemoveFromStudio() {
        StudioManager.getInstance().removeMember(chatId, theId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(tag, "onSuccess: " + result.value.toString());
                try {
                    if (StudioManager.getInstance().parseRemoveMemberResult(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.remove_from_studio_success);
                        StudioManager.getInstance().notifyMemberChanged();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.error(tag, "onFailure: " + errorMessage, exception);
            }
        });
    }

    /**
     * The sheet has one option: position 0 opens the blacklist confirmation, and any tap closes
     * the sheet.
     */
    private void showMoreMenu() {
        final BottomListDialog dialog = new BottomListDialog((Activity) getContext());
        ArrayList<String> options = new ArrayList<>();
        options.add(getContext().getString(R.string.add_to_blacklist));
        dialog.setAdapter(new OptionListAdapter(getContext(), options));
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showConfirmDialog(R.string.confirm_add_to_blacklist, ACTION_BLACKLIST);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Like removal, success only shows a toast and calls notifyMemberChanged, with studioData left
     * unchanged.
     */
    private void requestAddToBlacklist() {
        StudioManager.getInstance().addToBlacklist(chatId, theId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(tag, "onSuccess: " + result.value.toString());
                try {
                    if (StudioManager.getInstance().parseAddToBlacklistResult(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.add_to_studio_blacklist_success);
                        StudioManager.getInstance().notifyMemberChanged();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.error(tag, "onFailure: " + errorMessage, exception);
            }
        });
    }

    /**
     * 关注/取消关注
     */
    public void toggleFollow() {
        // Copies id, nickname and the verified flag into an AiUser and passes them, together with
        // true, to AttentionUtils. This page reads the verified flag as the follow state here and
        // in updateViews.
        final StudioUser user = studioData.getUser();
        final UserDetail detail = new AiUser();
        detail.setId(user.getId());
        detail.setNickName(user.getNickName());
        detail.setVerified(user.isVerified());

        AttentionUtils.attentionUserByInfo(getContext(),
                true, detail.getId(), detail.getNickName(), detail.isVerified(), new AttentionUtils.AttentionStateListener() {
                    @Override
                    public void onAttentionStateChange(boolean attention) {
                        // Only an attention == true callback acts: it sets the local flag to the
                        // opposite of the value captured before the request and refreshes the
                        // button text. A false callback leaves both unchanged.
                        if (attention) {
                            studioData.getUser().setVerified(!detail.isVerified());
                            followButton.setText(getContext().getResources().getString(
                                    studioData.getUser().isVerified() ? R.string.followed : R.string.follow
                            ));
                        }
                    }
                });
    }
}
