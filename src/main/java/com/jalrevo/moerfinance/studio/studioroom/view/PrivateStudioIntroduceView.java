/*
 * Shows a private studio's introduction and its join button. runTask, scheduled under id 269484059
 * by getTasks, first refreshes the entry state. For that id it then fetches and parses the studio
 * info, fills the brief and notice texts, informs the listener and performs any pending auto-join
 * click. updateJoinButton chooses the join button's label and click handler from the account
 * state, the external joinClickListener and the entry info from AiRequestManager. Otherwise clicks
 * reach onClick here, which opens the badge dialog or starts a join order and marks the
 * ChatSession as joined when the order succeeds.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.ai.AiRequestManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.ai.model.UserDeviceInfo;
import com.jalrevo.moerfinance.studio.PrivateStudioIntroduceActivity;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

public class PrivateStudioIntroduceView extends BaseLifecycleView implements View.OnClickListener {

    private final static String TAG = "PrivateStudioIntroduceView";
    private StudioInfo studioInfo;
    /**
     * Read only in onInitView, so changing it afterwards does not change the button.
     */
    private boolean joinButtonVisible;
    /**
     * One-shot flag, cleared before the automatic click so a later info load does not join again.
     */
    private boolean autoJoin;
    private PrivateStudioIntroduceActivity.OnStudioInfoLoadedListener listener;
    private TextView joinButton;
    private TextView introView;
    private String groupId;
    /**
     * Name passed to the join call while studioInfo has not loaded. With both missing, the join
     * click does nothing.
     */
    private String joinId;

    public PrivateStudioIntroduceView(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<>();
        result.add(new TimedMessage(269484059, 0));
        return result;
    }

    /**
     * Recomputes the button after login is restored, because visitors always get the default
     * label.
     */
    @Override
    public void onLoginRestored() {
        updateJoinButton();
    }

    public void setJoinClickListener(View.OnClickListener joinClickListener) {
        this.joinClickListener = joinClickListener;
    }

    private void loadEntryState() {
        // Visitors, and views without an external join listener, skip the request and fall back to
        // the default label. Otherwise introInfo is taken from the response and the button is
        // updated on completion.
        if (com.jalrevo.moerfinance.core.account.AccountManager.getInstance().isVisitor() || joinClickListener == null) {
            updateJoinButton();
            return;
        }

        AiRequestManager.getInstance().getPrivateStudioEntry(groupId)
                .subscribe(new CallbackObserver<UserDeviceInfo>(null) {
                    @Override
                    public void onValue(UserDeviceInfo result) {
                        introInfo = result;
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        super.onErrorOccurred(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        updateJoinButton();
                    }
                });
    }

    private void updateJoinButton() {
        // Returns quietly until onInitView has found the button, which is why onInitView calls
        // this again.
        if (joinButton == null) {
            return;
        }

        // The external listener and the server text are used only when all five checks pass: the
        // user is not a visitor, a listener is set, introInfo has loaded, and both the
        // show-private-msg text and the remaining days are non-empty. Any failed check restores
        // the default label and this view's own click handling.
        if (com.jalrevo.moerfinance.core.account.AccountManager.getInstance().isVisitor() || joinClickListener == null || introInfo == null || TextUtils.isEmpty(introInfo.getShowPrivateMsg()) || TextUtils.isEmpty(introInfo.getRemainingDays())) {
            joinButton.setText(R.string.join_private_studio);
            joinButton.setOnClickListener(this);
        } else {
            joinButton.setText(introInfo.getShowPrivateMsg());
            joinButton.setOnClickListener(joinClickListener);
        }
    }

    @Override
    public void runTask(int id) {
        // Runs for every task id, so the entry state refreshes even for ids other than 269484059.
        loadEntryState();
        if (id == 269484059) {
            StudioManager.getInstance().getPrivateStudioInfo(groupId, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> httpResult) {
                    Logger.info(TAG, httpResult.value.toString());
                    try {
                        // A MoerException from parsing is caught. In that case studioInfo is not
                        // assigned and the texts, listener and auto-join below are skipped.
                        studioInfo = StudioManager.getInstance().parsePrivateStudioInfo(httpResult.value.toString());
                        // The texts are set only after onInitView has found the views; the
                        // listener and auto-join still run without them.
                        if (introView != null) {
                            introView.setText(studioInfo.getBrief());
                            featuresView.setText(studioInfo.getNotice());
                        }
                        if (listener != null) {
                            listener.onStudioInfoLoaded(studioInfo);
                        }
                        if (autoJoin) {
                            // Reset before performClick, so each setAutoJoin(true) fires at most
                            // one automatic join.
                            autoJoin = false;
                            joinButton.performClick();
                        }
                    } catch (MoerException e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String reason) {
                    Logger.error(TAG, "onFailure: " + reason, e);
                }
            });
        }
    }

    /**
     * Entry info from AiRequestManager. It stays null until the request delivers a value, and the
     * default join label is kept while it is null.
     */
    private UserDeviceInfo introInfo;
    /**
     * Supplied by the host through setJoinClickListener. When it is set and the entry info is
     * complete, it replaces this view's own join handling.
     */
    private View.OnClickListener joinClickListener;
    private TextView featuresView;

    public void setAutoJoin(boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    @Override
    public void onInitView() {
        joinButton = (TextView) getRootView2().findViewById(R.id.join_private_studio);
        TextView statusView = (TextView) getRootView2().findViewById(R.id.exclusive_badge);
        introView = (TextView) getRootView2().findViewById(R.id.teacher_introduction);
        featuresView = (TextView) getRootView2().findViewById(R.id.private_studio_features);

        // Visibility comes from setJoinButtonVisible called earlier. The button is hidden unless
        // that was set to true, because the field starts false.
        joinButton.setVisibility(joinButtonVisible ? View.VISIBLE : View.GONE);
        joinButton.setOnClickListener(this);
        statusView.setOnClickListener(this);
        getRootView2().findViewById(R.id.exclusive_badge_icon).setOnClickListener(this);

        // Applies any entry info that arrived before the views existed.
        updateJoinButton();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setJoinButtonVisible(boolean visible) {
        this.joinButtonVisible = visible;
    }

    public void setListener(PrivateStudioIntroduceActivity.OnStudioInfoLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.private_studio_introduce;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The badge text and its icon both open the same badge dialog. A tap outside the
            // dialog or on confirm closes it.
            case R.id.exclusive_badge:
            case R.id.exclusive_badge_icon:
                final TransparentDialog dialog = new TransparentDialog(getContext2(), R.style.emptyDialog);
                dialog.setContentView(R.layout.badge_introduce_dialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.join_private_studio:
                // Needs either the loaded studio info or a join id. The studio name is used
                // instead of joinId once studioInfo exists.
                if (studioInfo == null && TextUtils.isEmpty(joinId))
                    return;
                StatisticsUtils.onEvent(getContext2(), StatCodes.PRIVATE_STUDIO_JOIN_CLICK);
                StudioNavigator.joinPrivateStudio(getContext2(), studioInfo == null ? joinId : studioInfo.getName(), groupId, StatCodes.PRIVATE_STUDIO_JOIN_FROM_INTRODUCE, new OrderCallback() {
                    @Override
                    public void onOrder(Order order) {
                        // On a successful order, the cached session is marked joined (join status
                        // "1", member "true") and saved back through StudioManager. Without a
                        // cached session or group info, nothing is updated.
                        ChatSession privateChat = StudioManager.getInstance().getChatSession(groupId);
                        if (privateChat != null && privateChat.getGroupInfo() != null) {
                            privateChat.getGroupInfo().setJoinStatus("1");
                            privateChat.getGroupInfo().setIsMember(String.valueOf(true));
                            StudioManager.getInstance().updateChatSession(privateChat);
                        }
                    }

                    @Override
                    public void onError(MoerException e) {
                        // Order errors are shown by MoerExceptionHandler as a MoerErrorInfo.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                });
                break;
        }
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Logs a statistics event each time the view is attached.
        StatisticsUtils.onEvent(getContext2(), StatCodes.PRIVATE_STUDIO_INTRODUCE_SHOWN);
    }
}
