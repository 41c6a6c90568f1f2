/*
 * Shows one coupon card's name, master name, offer value and duration in a transparent dialog. The
 * constructor inflates the layout and wires both buttons, so the view fields exist before any call
 * to setCoupon. setCoupon stores the card and copies its fields into the text views. Close always
 * dismisses; check opens CouponCardListActivity and dismisses, but only once a coupon has been
 * set.
 */
package com.jalrevo.moerfinance.college.tutorial.introduction;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.CouponCardListActivity;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

public class CouponCardDialog extends TransparentDialog {
    /**
     * Kept so initViews can inflate the layout, since it runs from the constructor.
     */
    private Context context;

    private TextView titleView;
    private TextView writerNameView;
    private TextView priceView;
    private TextView timeView;

    private CouponCard coupon;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.check:
                    // Without a coupon the check button does nothing and the dialog stays open.
                    if (coupon == null) {
                        return;
                    }
                    getContext().startActivity(new Intent(getContext(), CouponCardListActivity.class));
                    dismiss();
                    break;
            }
        }
    };

    public CouponCardDialog(Context context) {
        super(context, R.style.emptyDialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; setContentView below is what attaches it to the dialog.
        final View view = LayoutInflater.from(context).inflate(R.layout.tutorial_introduction_coupon_dialog, null);

        titleView = view.findViewById(R.id.title);
        writerNameView = view.findViewById(R.id.writer_name);
        priceView = view.findViewById(R.id.price);
        timeView = view.findViewById(R.id.time);

        view.findViewById(R.id.close).setOnClickListener(clickListener);
        view.findViewById(R.id.check).setOnClickListener(clickListener);

        setContentView(view);
    }

    public void setCoupon(CouponCard coupon) {
        this.coupon = coupon;
        bindCoupon();
    }

    private void bindCoupon() {
        // A null coupon returns early, so the texts from any earlier coupon stay on screen.
        if (coupon == null) {
            return;
        }

        titleView.setText(coupon.getName());
        writerNameView.setText(coupon.getMasterName());
        priceView.setText(coupon.getOfferValue());
        timeView.setText(coupon.getTimeOfDuration());
    }
}
