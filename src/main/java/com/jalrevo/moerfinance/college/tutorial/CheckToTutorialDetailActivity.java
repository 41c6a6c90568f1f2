/*
 * Decides which tutorial screen to open for a tutorial id, then closes itself. It reads the id and
 * a to-comment flag from the launching intent and asks CampManager for the read status. A result
 * of "true" opens the tutorial info screen. Any other non-empty result is treated as a camp id and
 * opens the camp introduction. The to-comment flag is passed on in both cases. The activity shows
 * no UI of its own beyond a progress dialog, and it finishes after the request completes, whatever
 * the outcome.
 */
package com.jalrevo.moerfinance.college.tutorial;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**整个类用来进行专栏操作的验证，首先调用接口，如果返回值为"true"，则进入专栏详情页面，否则返回值为专栏营详情的id，进入专栏营详情界面。
 * 要根据是否跳转到评论页面进行相应处理。
 *
 */
public class CheckToTutorialDetailActivity extends BaseActivity {

    private String tutorialId;
    private boolean toComment;
    public static final String TAG = "CheckToTutorialDetailActivity";

    /**
     * Reads both extras before the launch continues; it returns false when tutorial_id is null or
     * empty.
     */
    @Override
    protected boolean shouldContinueLaunch() {
        tutorialId = getIntent().getStringExtra("tutorial_id");
        toComment = getIntent().getBooleanExtra("to_comment", false);
        return !TextUtils.isEmpty(tutorialId);
    }

    /**
     * 实现思想：发送专栏的id到接口上，如果返回结果为true，则直接进入专栏详情界面，否则返回结果为专栏营的id,则进入专栏营的详细界面。如果返回结果为空，则toast："很抱歉，加载失败..."
     */
    @Override
    protected void initListeners() {
        // The request starts from initListeners, and the progress dialog stays up until either
        // callback dismisses it.
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        CampManager.getInstance().loadReadStatus(tutorialId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(TAG, response.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    String result = CampManager.getInstance().parseReadStatus(response.value.toString());//获取专栏单个状态
                    // An empty or null parsed result shows the load-failure toast, and no screen
                    // is opened.
                    if (TextViewUtils.isEmptyOrNull(result)) {
                        Toast.makeText(getContext(), "很抱歉，加载失败...", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent;
                        // Only the exact string "true" counts; for example, "true" opens
                        // TutorialInfoActivity with tutorial_id, while "42" opens
                        // TutorialCampIntroductionActivity with camp_id "42".
                        if(TextUtils.equals("true", result)) {
                            intent = new Intent(getContext(), TutorialInfoActivity.class);
                            intent.putExtra("tutorial_id", tutorialId);
                        } else {
                            intent = new Intent(getContext(), TutorialCampIntroductionActivity.class);
                            intent.putExtra("camp_id", result);
                        }
                        intent.putExtra("to_comment", toComment);
                        startActivity(intent);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
                // finish() runs after a navigation, the toast or a parse error alike, so this
                // screen never stays on the back stack.
                finish();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // A network failure is only logged before closing; the user gets no message.
                Logger.error(TAG, "onFailure: " + message, exception);
                ProgressDialogUtil.dismissProgress(getContext());
                finish();
            }
        });

    }

    /**
     * The remaining overrides are empty: this screen has no status bar setup, views, data loading
     * or clicks of its own.
     */
    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_to_tutorial_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
