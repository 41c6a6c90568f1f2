/*
 * Presents coupon topics one group at a time in a single dialog: each group refills the list and
 * the title. The close button moves to the next group instead of closing. An AtomicInteger holds
 * the index of the next group. The constructor shows group 0, each close press shows the one after
 * it, and once the index passes the end the dialog dismisses, which runs the caller's dismiss
 * listener. Tapping a card opens its detail screen, and the show-detail button opens the full
 * coupon list.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.CouponCardDetailUserActivity;
import com.jalrevo.moerfinance.account.couponcard.CouponCardListActivity;
import com.jalrevo.moerfinance.account.couponcard.HomeCardAdapter;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.homepage.parser.CouponTopic;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CouponCardDialog extends TransparentDialog {
    private ListView listView;
    private TextView titleText;
    private HomeCardAdapter couponAdapter;
    private List<CouponTopic> couponCardGroups;
    private static final int MAX_VISIBLE_ITEMS = 3;
    private final int itemHeight;
    /**
     * Index of the next group to show. getAndIncrement returns the current value and then advances
     * it, so the constructor gets 0 and the first close press gets 1.
     */
    private AtomicInteger indexCounter = new AtomicInteger();

    public CouponCardDialog(Context context, List<CouponTopic> groups, DialogInterface.OnDismissListener onDismissListener) {
        super(context, false);
        getWindow().setWindowAnimations(R.style.popup_animation);
        getWindow().setGravity(Gravity.CENTER);
        setBackgroundRes(R.color.TRANSPARENT);
        setOnDismissListener(onDismissListener);
        couponCardGroups = groups;
        View view = View.inflate(context, R.layout.home_page_coupon_card_dialog, null);
        titleText = view.findViewById(R.id.topic_title);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        // Close advances to the next group; the dialog only goes away after the
                        // last group has been passed.
                        showNextGroup();
                        break;
                    case R.id.show_detail:
                        getContext().startActivity(new Intent(getContext(), CouponCardListActivity.class));
                        break;
                }
            }
        };

        view.findViewById(R.id.close).setOnClickListener(listener);
        view.findViewById(R.id.show_detail).setOnClickListener(listener);
        listView = (ListView) view.findViewById(R.id.list_view);

        couponAdapter = new HomeCardAdapter(getContext());
        listView.setDividerHeight(0);
        // Must be read before showGroup, which multiplies by it to size the list.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.portrait_size_90);
        // Shows the dialog when a first group exists, so callers need not call show(). With an
        // empty group list it dismisses at once instead.
        showGroup(indexCounter.getAndIncrement());
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), CouponCardDetailUserActivity.class);
                // All three extras come from the card at the clicked position in the group the
                // adapter currently holds.
                intent.putExtra("CouponCardId", couponAdapter.getCouponCard(position).getId());
                intent.putExtra("CouponCardCreateUserId", couponAdapter.getCouponCard(position).getAuthorId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("CouponCard", couponAdapter.getCouponCard(position));
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        setContentView(view);
    }

    private void showGroup(int index) {
        if (index < couponCardGroups.size()) {
            CouponTopic group = couponCardGroups.get(index);
            ArrayList<CouponCardBean> list = group.getCardList();
            // Caps the list at three rows. With item height h, 2 cards give 2h, 5 cards give 3h
            // and a null card list gives 0.
            listView.getLayoutParams().height = Math.min(itemHeight * (list == null ? 0 : list.size()), itemHeight * MAX_VISIBLE_ITEMS);
            couponAdapter.setCoupons(list);
            titleText.setText(group.getTopic());
            // Only the first group opens the dialog; later groups swap content inside the dialog
            // that is already visible.
            if (index == 0) {
                show();
            }
        } else {
            dismiss();
        }
    }

    private void showNextGroup() {
        showGroup(indexCounter.getAndIncrement());
    }
}
