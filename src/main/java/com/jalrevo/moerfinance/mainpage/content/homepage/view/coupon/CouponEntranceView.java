/*
 * Shows the free-coupon entrance only while the server reports it enabled. initialize inflates and
 * binds the layout. onInitView hides the root, makes it clickable and calls refresh, which
 * requests the entrance info from CourseRepository. A successful parse stores the forward URL and
 * sets visibility, and a tap opens that URL once one has arrived. refresh can be called again to
 * pick up a changed switch.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * The home page's free-coupon entrance: shown while the server's switch is on, a tap opens the
 * page the switch names. It builds its own view, so the home page adds it without attaching.
 */
public class CouponEntranceView extends BaseViewGroup implements View.OnClickListener {
    private static final String TAG = "CouponEntranceView";
    /**
     * Null until the first successful response, and replaced by every later one, possibly with an
     * empty value.
     */
    private String forwardUrl;

    public CouponEntranceView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_coupon_entrance;
    }

    @Override
    public void initialize() {
        // Inflated without a parent, so the layout root's params are not applied.
        bindView(LayoutInflater.from(getContext2()).inflate(getLayoutId(), null));
    }

    @Override
    public void onInitView() {
        // Hidden before the request is sent, so the entrance does not appear while the switch is
        // still unknown.
        getRootView2().setVisibility(View.GONE);
        getRootView2().setOnClickListener(this);
        refresh();
    }

    public void refresh() {
        CourseRepository.getInstance().requestFreeCouponEntrance(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    SwitchInfo entrance = CourseRepository.getInstance().parseFreeCouponEntrance(result.value.toString());
                    forwardUrl = entrance.getForwardUrl();
                    // Example: enabled true shows the entrance, and false hides it again even if
                    // it was already shown.
                    getRootView2().setVisibility(entrance.isEnabled() ? View.VISIBLE : View.GONE);
                } catch (MoerException e) {
                    // A parse error leaves forwardUrl and visibility as they were and shows the
                    // error.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Network failures are only logged; an entrance already shown stays visible.
                Logger.error(TAG, "onFailure: " + msg, e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps made before any response, or with an empty URL, do nothing.
        if (!TextUtils.isEmpty(forwardUrl)) {
            ArticleNavigator.open(getContext2(), forwardUrl);
        }
    }
}
