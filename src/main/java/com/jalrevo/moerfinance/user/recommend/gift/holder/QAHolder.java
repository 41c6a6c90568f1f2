/*
 * Fills the question-and-answer section, numbered 01, shown only when the user is not new. Each
 * bind with a qa item replaces the item area with one row. The row holds the question with an icon
 * in front, the answerer's name and the answer.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.WeakDrawableImageSpan;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

public class QAHolder extends BaseInvestmentHolder {

    public QAHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindPlaceholder(Context context, int position) {

    }

    @Override
    public void bind(Context context, Object object, int position) {
        super.bind(context, object, position);
        if (object != null) {
            GiftResponse giftResponse = (GiftResponse) object;
            GiftResponse.QaItem qa = giftResponse.getQa();
            if (qa != null) {
                contentLayout.setVisibility(View.VISIBLE);
                // Visible only for old users; CourseHolder, also numbered 01, is visible only for
                // new users.
                contentLayout.setVisibility(isNewUser ? View.GONE : View.VISIBLE);
                titleView.setText(qa.getTitle());
                itemArea.removeAllViews();
                itemArea.addView(buildQaView(qa));
                circleNumberView.setText("01");
            }
        }
    }

    private View buildQaView(GiftResponse.QaItem qaBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.investment_package_qa_item, null);
        // The leading "^" is a one-character placeholder that setIconSpan covers with the icon
        // image, so the question text follows the icon.
        SpannableString spannableString = new SpannableString("^" + String.format(getContext().getResources().getString(R.string.qa_title), qaBean.getQuestion()));
        setIconSpan(spannableString, R.drawable.investment_qa_icon, 0);
        ((TextView) view.findViewById(R.id.qa_title)).setText(spannableString);
        ((TextView) view.findViewById(R.id.name)).setText(qaBean.getName());
        float desiedTextSize = getContext().getResources().getDimension(R.dimen.text_13);
        ((TextView) view.findViewById(R.id.qa_answer)).setText(buildSpaces((TextView) view.findViewById(R.id.name), desiedTextSize).append(qaBean.getAnswer()).toString());
        return view;
    }

    private void setIconSpan(SpannableString spannableString, int resId, int start) {
        // The span covers only [start, start + 1), so exactly the placeholder character is drawn
        // as the icon. Exclusive flags keep text inserted at either edge out of the span.
        spannableString.setSpan(new WeakDrawableImageSpan(getContext(), resId), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
