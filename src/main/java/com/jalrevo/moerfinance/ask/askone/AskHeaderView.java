/*
 * Shows an answerer's header on the ask screen and loads the answerer's details. onInitView first
 * shows any Answerer already set, then requests author information and shows the parsed result. It
 * then asks for the reader's free coupon status. Only after that reply, success or failure, does
 * it hand the answerer with price and free flag to AskActivity. If the first request fails, the
 * header stays as it was and the ask screen is never told.
 */
package com.jalrevo.moerfinance.ask.askone;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 提问页的头部：答主的头像、名称、简介与回答数；答主信息由此加载，交给提问页（价格与是否免费）。
 */
public class AskHeaderView extends BaseViewGroup {

    private String answerId;

    private Answerer answerer;

    private ImageView portraitView;

    private TextView nameView;

    private TextView descriptionView;

    private TextView countView;

    public AskHeaderView(Context context) {
        super(context);
    }

    /**
     * onInitView reads both values for the first display and for the request, so they must be set
     * before it runs.
     */
    public void setData(String answerId, Answerer answerer) {
        this.answerId = answerId;
        this.answerer = answerer;
    }

    /** The header is placed into the shrinkable header it is attached to. */
    @Override
    public void attachTo(ViewGroup container) {
        super.attachTo(container);
        // The root view is added to the given container here, after whatever super.attachTo does.
        container.addView(getRootView2());
    }

    @Override
    public void onInitView() {
        getRootView2().findViewById(R.id.left).setOnClickListener(getClickListener());
        portraitView = (ImageView) getRootView2().findViewById(R.id.answerer_portrait);
        nameView = (TextView) getRootView2().findViewById(R.id.answerer_name);
        descriptionView = (TextView) getRootView2().findViewById(R.id.answerer_description);
        countView = (TextView) getRootView2().findViewById(R.id.answer_number);
        if (answerer != null) {
            showAnswerer();
        }
        AskManager.getInstance().requestAuthorInformation(answerId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The parser receives the current answerer, which may be null, and its return
                    // value replaces the field.
                    answerer = AskManager.getInstance().parseAnswererInfo(String.valueOf(result.value), answerer);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    return;
                }
                showAnswerer();
                // a free question card the reader holds for this answerer makes the question free
                AskManager.getInstance().requestFreeCouponStatus(answerId, new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        try {
                            // A parse failure shows the error, but the code still falls through to
                            // check the coupon and hand the answerer on.
                            AskManager.getInstance().parseAnswererLimitFreeStatus(String.valueOf(result.value), answerer);
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                        }
                        // A coupon makes the question free by setting the free flag to "1", which
                        // AnswerDetailView reads as free.
                        if (answerer.getFreeCoupon()) {
                            answerer.setIsFree("1");
                        }
                        handOn();
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        // Without coupon status the answerer is handed on with the price and free
                        // flag parsed earlier.
                        handOn();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String message) {
            }
        });
    }

    /** The ask screen gets the answerer, his price and whether asking is free. */
    private void handOn() {
        // Only an AskActivity host is told; any other context gets nothing.
        if (getContext2() instanceof AskActivity) {
            AskActivity activity = (AskActivity) getContext2();
            activity.setAnswerer(answerer);
            activity.updateAnswer(answerer.getPrice(), answerer.getIsFree());
        }
    }

    /** The parser keeps the portrait as home url, the name as avatar url and the answer count as company. */
    private void showAnswerer() {
        ImageLoader.displayPortrait(answerer.getPortrait(), portraitView);
        nameView.setText(answerer.getName());
        descriptionView.setText(answerer.getDescription());
        // The answer count is formatted into the number_of_answer string resource.
        countView.setText(String.format(getContext2().getString(R.string.number_of_answer), answerer.getAnswerCount()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_header;
    }
}
