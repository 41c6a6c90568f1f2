/*
 * Shows the detail page of a studio the user has not subscribed to and lets them subscribe.
 * shouldContinueLaunch never stops the launch: it uses the cached studio for the groupId extra, or
 * a new StudioInfo carrying only that id, so the title bar and info view always get a non-null
 * studio. Most click branches read the studio from the info view and return when it has none.
 * Subscribing checks login, sends the request, confirms the response and reloads the studio info,
 * then closes the page with a success toast.
 */
package com.jalrevo.moerfinance.studio.subscribe;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.interfaces.studio.StudioLoadCallback;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.studio.subscribe.content.StudioInfoContentActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

/**
 *@<p>功能描述:未订阅研究号详情页</p>
 *
 **/

public class StudioUnSubscribeDetailActivity extends BaseActivity {
    /**
     * Its value matches the literal 1 that onActivityResult compares against.
     */
    private static final int REQUEST_CODE = 1;
    private StudioInfo studio;//当前查看的研究室
    private String groupId;//当前查看的研究室的id
    private StudioUnsubscribedInfoView infoView;
    /**
     * Built from getClass().getSimpleName(), so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.description_area://研究号简介
                // The click branches use the studio held by infoView, not the studio field, and do
                // nothing while the info view has none.
                if (infoView.getStudio() == null) {
                    return;
                }
                Intent descIntent = new Intent(getContext(), StudioInfoContentActivity.class);
                descIntent.putExtra("groupId", infoView.getStudio().getGroupId());
                // Unlike the subscribed page, this page passes the title and content text inside
                // the intent itself, together with this content type.
                descIntent.putExtra("contentType", "studioSubsrcibeType");
                descIntent.putExtra("SubsrcibenfoTitle", getString(R.string.studio_description));
                descIntent.putExtra("SubsrcibenfoContent", infoView.getStudio().getSubtitle());
                startActivity(descIntent);
                break;
            case R.id.host_name:
            case R.id.host_portrait://嘉宾
                if (infoView.getStudio() == null) {
                    return;
                }
                Intent hostIntent = new Intent(StudioUnSubscribeDetailActivity.this, UserDetailActivity.class);
                hostIntent.putExtra("theId", infoView.getStudio().getHost().getId());//传递嘉宾id
                startActivity(hostIntent);
                break;
            case R.id.invite://推荐给朋友
                infoView.shareStudio();
                break;
            case R.id.left:
                finish();
                break;
            case R.id.subscribe://订阅
                if (infoView.getStudio() == null) {
                    return;
                }
                // The progress dialog opens only when checkLogin returns true; it is dismissed in
                // the callbacks of subscribeStudio.
                if (UserUtil.checkLogin(getContext())) {
                    ProgressDialogUtil.showProgress(getContext(), R.string.studio_subscribe_loading);
                    subscribeStudio();
                }
                break;
            case R.id.theme_area://当前话题
                if (infoView.getStudio() == null) {
                    return;
                }
                Intent themeIntent = new Intent(getContext(), StudioInfoContentActivity.class);
                themeIntent.putExtra("groupId", infoView.getStudio().getGroupId());
                themeIntent.putExtra("contentType", "studioSubsrcibeType");
                themeIntent.putExtra("SubsrcibenfoTitle", getString(R.string.studio_topic));
                themeIntent.putExtra("SubsrcibenfoContent", infoView.getStudio().getTopic());
                startActivity(themeIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request 1 starts a studio info reload without waiting for it, then
        // closes the page as a successful subscription.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            StudioManager.getInstance().loadStudioInfo(getContext(), groupId, null);
            onSubscribeSuccess();
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setUpView();
        // Passes 0 as the right icon resource, where the subscribed page passes its share
        // drawable.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, studio.getTitleText(), "", 0);
    }

    @Override
    protected void initViews() {
        infoView = new StudioUnsubscribedInfoView(this);
        infoView.setClickListener(getClickListener());
        infoView.setGroupId(studio.getGroupId());
        infoView.attachTo(null);
        infoView.setUpView();
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.studio_info_content);
        contentLayout.addView(infoView.getRootView2());
    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        studio = StudioManager.getInstance().getStudio(groupId);
        if (studio == null) {
            //本地没有缓存时只带上id
            studio = new StudioInfo();
            studio.setGroupId(groupId);
        }
        // Always true, so this page opens even when nothing is cached; a studio built here has
        // only its group id set.
        return true;
    }

    /**
     * 订阅研究号的请求
     */
    private void subscribeStudio() {
        // An empty or null groupId sends no request.
        if (!TextUtils.isEmpty(groupId)) {
            StudioManager.getInstance().requestSubscribe(groupId, new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(TAG, "\u76f4\u64ad\u95f4\u8ba2\u9605\u6210\u529f" + result.value.toString());
                    try {
                        // An HTTP success alone is not enough: isSubscribeSucceeded must accept
                        // the response body, and only then is the studio info reloaded before the
                        // page closes.
                        if (StudioManager.getInstance().isSubscribeSucceeded(groupId, result.value.toString())) {
                            StudioManager.getInstance().loadStudioInfo(getContext(), groupId, new StudioLoadCallback() {
                                @Override
                                public void onLoaded(ChatSession session) {
                                    ProgressDialogUtil.dismissProgress(getContext());
                                    onSubscribeSuccess();
                                }

                                @Override
                                public void onFailure(String code, String msg) {
                                    // The subscription went through but the info load failed, so
                                    // the page stays open and the progress dialog is dismissed.
                                    ToastUtil.showShortToast(R.string.studio_subscribe_success_load_info_failed);
                                    ProgressDialogUtil.dismissProgress(getContext());
                                }
                            });
                        } else {
                            // When the response is not accepted, the toast shown is the same one
                            // used for a failed info load.
                            ProgressDialogUtil.dismissProgress(getContext());
                            ToastUtil.showShortToast(R.string.studio_subscribe_success_load_info_failed);
                        }
                    } catch (MoerException e) {
                        ProgressDialogUtil.dismissProgress(getContext());
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure dismisses the progress dialog and shows the
                    // subscribe-failed message.
                    Logger.error(TAG, "\u8ba2\u9605\u76f4\u64ad\u95f4\u5931\u8d25" + msg, error);
                    ProgressDialogUtil.dismissProgress(getContext());
                    ToastUtil.showShortToast(R.string.studio_subscribe_failed);
                }
            });
        }
    }

    /**
     * 订阅成功后提示并关闭页面
     */
    private void onSubscribeSuccess() {
        // Reached from the subscribe callback and from onActivityResult; both paths end by
        // finishing this page.
        ToastUtil.showShortToast(R.string.studio_subscribe_success);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_subscribe_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initData() {
    }
}
