/*
 * Shows a list of coupon cards in a full-width dialog anchored to the bottom of the screen. The
 * constructor stores the coupon list and inflater and sets the window animation. onCreate inflates
 * the layout, wires the close button and then builds one card view per coupon into the content
 * layout. The list is read only when onCreate runs, so it must be passed in before the dialog is
 * shown.
 */
package com.jalrevo.moerfinance.article.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.CouponCardViewHolder;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

import java.util.List;

public class CouponListDialog extends TransparentDialog {

    /**
     * The close view uses this listener, and it dismisses only when the clicked view has the close
     * id.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.close) {
                dismiss();
            }
        }
    };

    private Context context;

    private LayoutInflater inflater;

    private List<CouponCardBean> coupons;

    private LinearLayout contentLayout;


    public CouponListDialog(Context context, List<CouponCardBean> couponBeens) {
        super(context, R.style.emptyDialog);
        getWindow().setWindowAnimations(R.style.popup_animation);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.coupons = couponBeens;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.article_coupon_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gravity, together with the full-width, wrap-height attributes above, gives a
        // sheet whose height follows the inflated card list.
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.close).setOnClickListener(closeListener);
        contentLayout = findViewById(R.id.content);
        addCouponViews();
    }

    private void addCouponViews() {
        // Each coupon gets its own new holder, so cards are appended in list order with no
        // recycling; an empty list leaves the content layout empty.
        for (CouponCardBean couponCardBean : coupons) {
            CouponCardViewHolder couponCardViewHolder = new CouponCardViewHolder(inflater);
            couponCardViewHolder.bind(couponCardViewHolder, couponCardBean);
            contentLayout.addView(couponCardViewHolder.rootView);
        }
    }


}
