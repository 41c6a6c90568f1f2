/*
 * Collects a feedback text and a contact from two inputs and posts them to the feedback endpoint.
 * The send button and the title bar's back button both go through onClick. send runs the request
 * through HttpHandlerBuilder, and the screen closes only after the reply has been unwrapped
 * without error. An error reply shows its message and keeps both the screen and the typed text,
 * while a network failure only shows a toast.
 */
package com.jalrevo.moerfinance.user.feedback;

import android.view.View;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The menu's feedback screen: the text of the feedback and a phone to reach the sender, sent to
 * the backend; the screen closes once it is taken.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Made once by getService and shared by all instances.
     */
    private static FeedbackService service;

    private EditText contentInput;
    private EditText contactInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.residemenu_feedback, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        contentInput = findViewById(R.id.feedback_content);
        contactInput = findViewById(R.id.feedback_contact);
        // The send button uses the same listener as the title bar, so onClick tells them apart by
        // view id.
        findViewById(R.id.feedback_send).setOnClickListener(getClickListener());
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
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        } else if (v.getId() == R.id.feedback_send) {
            // Both values are trimmed, so leading and trailing spaces never reach the backend.
            send(contentInput.getText().toString().trim(), contactInput.getText().toString().trim());
        }
    }

    private void send(String content, String contact) {
        new HttpHandlerBuilder().setObserver(getService().sendFeedback(content, contact)).setListener(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // Throws MoerException on an error reply, which skips both the thanks toast
                    // and finish.
                    new BaseNetworkResponseParser().unwrapResult(String.valueOf(result.value));
                    ToastUtil.showShortToast(R.string.feedback_thanks);
                    finish();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // The inputs keep their text, so the user can press send again.
                ToastUtil.showShortToast(R.string.exception_network);
            }
        }).self().build();
    }

    private static FeedbackService getService() {
        // Created only while null.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(FeedbackService.class);
        }
        return service;
    }

    interface FeedbackService {
        /**
         * content and contact are the form keys the backend reads.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v200/userFeedback.json")
        Observable<String> sendFeedback(@Field("content") String content, @Field("contact") String contact);
    }
}
