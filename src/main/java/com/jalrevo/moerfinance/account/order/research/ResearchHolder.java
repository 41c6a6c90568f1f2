/*
 * Binds one research-service row: the service name, due date, remaining-days label and colour, the
 * owner's type icon and portrait, and a purchase button shown only when payment is open. bind
 * writes the row index into the button's tag. The single click listener handed in at construction
 * uses that tag to tell which row was tapped. The remaining-days string drives both the label text
 * and its colour through small private helpers.
 */
package com.jalrevo.moerfinance.account.order.research;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.model.ResearchServiceInfo;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.login.UserUtil;

public class ResearchHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView userPortrait;
    private ImageView userTypeIcon;
    private TextView serviceNameText;
    private TextView dueDateText;
    private TextView remainingDaysText;
    private Button purchaseButton;

    private final String lastDayCode = "1";
    private final String overdueCode = "-1";
    private final String defaultDaysValue = "1";
    /**
     * A remaining-days value of "n" means no limit, and such rows show no days label.
     */
    private final String unlimitedDaysValue = "n";
    /**
     * Rows with more remaining days than this show no label. Rows at this value or below show the
     * count.
     */
    private final int renewalThresholdDays = 7;

    public ResearchHolder(View view, View.OnClickListener buttonListener) {
        super(view);
        itemView = view;
        userPortrait = view.findViewById(R.id.user_portrait);
        userTypeIcon = view.findViewById(R.id.user_type);
        serviceNameText = view.findViewById(R.id.service_name);
        dueDateText = view.findViewById(R.id.due_date);
        remainingDaysText = view.findViewById(R.id.remaining_days);
        purchaseButton = view.findViewById(R.id.purchase);
        // All holders share this listener and are told apart only by the tag set in bind.
        purchaseButton.setOnClickListener(buttonListener);
    }

    public void bind(ResearchServiceInfo researchServiceBean , int index) {
        // Rows with no data are left as they are.
        if (itemView == null || researchServiceBean == null) {
            return;
        }
        // This index is what the adapter's onClick reads back. Only the pay flag "1" shows the
        // button. Null or any other value hides it with GONE, so it takes no space.
        purchaseButton.setTag(index);
        if ("1".equals(researchServiceBean.getIsOpenPay())) {
            purchaseButton.setVisibility(View.VISIBLE);
        } else {
            purchaseButton.setVisibility(View.GONE);
        }
        serviceNameText.setText(researchServiceBean.getServiceName());
        dueDateText.setText(itemView.getContext().getString(R.string.article_monthly_service_due_date, researchServiceBean.getDueDate()));
        String days = researchServiceBean.getRemainingDays();
        remainingDaysText.setText(remainingDaysLabel(days));
        remainingDaysText.setTextColor(remainingDaysColor(days));
        UserUtil.showUserTypeIcon(researchServiceBean.getUserType(), userTypeIcon);
        ImageLoader.displayImage(researchServiceBean.getUserPortrait(), userPortrait);
    }

    private String remainingDaysLabel(String remainingDays) {
        // Checked before the overdue and threshold cases, so "1" shows the last-day text rather
        // than a count.
        if ("1".equals(remainingDays)) {
            return itemView.getContext().getString(R.string.article_monthly_service_last_day);
        } else if (overdueCode.equals(remainingDays)) {
            return itemView.getContext().getString(R.string.common_overdue);
        } else {
            // For example, "5" gives the remaining-days text with 5, while "30", "n", null or an
            // empty value give an empty label.
            if (shouldHideDays(remainingDays)) {
                return "";
            }
            return itemView.getContext().getString(R.string.article_monthly_service_remaining_days, remainingDays);
        }
    }

    /**
     * Only the overdue value "-1" gets color8. Every other value, including null, gets color2.
     */
    private int remainingDaysColor(String remainingDays) {
        if (overdueCode.equals(remainingDays)) {
            return itemView.getContext().getResources().getColor(R.color.color8);
        } else {
            return itemView.getContext().getResources().getColor(R.color.color2);
        }
    }

    private boolean shouldHideDays(String remainingDays) {
        try {
            // A non-numeric value other than "n" makes parseInt throw, and the catch hides the
            // label. For example, "abc" hides, "7" shows and "8" hides.
            return TextViewUtils.isEmptyOrNull(remainingDays) || unlimitedDaysValue.equals(remainingDays) || Integer.parseInt(remainingDays) > renewalThresholdDays;
        } catch (Exception e) {
            return true;
        }
    }
}
