/*
 * Builds one marquee card view for each QuestionAndAnswer. It inflates the item layout and fills
 * in the title, answerer name and answer count text. The price area is styled by price type: "0"
 * and "2" use the free background with a fixed label ("2" adds an icon), and "1" shows the price
 * with a coin icon and the half_price view visible. Any other type only sets a fixed prompt text
 * and keeps the layout's defaults. Colours, dimensions and format strings come from ContextUtil's
 * context, not the factory's own context.
 */
package com.jalrevo.moerfinance.ask.hotquestion;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeFactory;
import com.umeng.socialize.utils.ContextUtil;

/**
 * <p/>
 * 热门提问的每一个卡片构建
 *
 */
public class HotQuestionMarqueeFactory extends MarqueeFactory<RelativeLayout, QuestionAndAnswer> {
    public HotQuestionMarqueeFactory(Context context) {
        super(context);
    }

    @Override
    public RelativeLayout createView(QuestionAndAnswer data) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ask_hot_question_item, null);
        TextView title = (TextView) root.findViewById(R.id.questions_title);
        TextView questionsAnswerName = (TextView) root.findViewById(R.id.questions_answer_name);
        TextView questionsAnswerNumber = (TextView) root.findViewById(R.id.questions_answer_number);
        TextView price = (TextView) root.findViewById(R.id.price);
        TextView moreThanTwoAnswerers = (TextView) root.findViewById(R.id.half_price);
        LinearLayout PriceLinearLayout = (LinearLayout) root.findViewById(R.id.price_area);
        // The ImageSpan covers index 0 to 1, so the leading "0" is drawn as ask_icon and the space
        // separates it from the text. For example, content "abc" becomes "0 abc" and shows as
        // icon, space, abc.
        SpannableString string = new SpannableString("0 " + data.getContent());
        string.setSpan(new ImageSpan(context, R.drawable.ask_icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(string);
        questionsAnswerName.setText(data.getAnswererName());
        setAnswerCountText(questionsAnswerNumber, data);
        String type = data.getPriceType();
        if ("0".equals(type)) {
            PriceLinearLayout.setBackgroundResource(R.drawable.question_answer_free_bg);
            // The half_price view is hidden for both free types and shown only for type "1".
            moreThanTwoAnswerers.setVisibility(View.GONE);
            price.setText(R.string.answer_is_free);
            Resources res = ContextUtil.getContext().getResources();
            price.setTextColor(res.getColor(R.color.color1));
            price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if ("2".equals(type)) {
            PriceLinearLayout.setBackgroundResource(R.drawable.question_answer_free_bg);
            moreThanTwoAnswerers.setVisibility(View.GONE);
            price.setText(R.string.answer_is_free_limit);
            Resources res = ContextUtil.getContext().getResources();
            price.setTextColor(res.getColor(R.color.color1));
            price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.question_answer_free_limit_icon, 0, 0, 0);
            price.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.gap_4));
        } else if ("1".equals(type)) {
            PriceLinearLayout.setBackgroundResource(R.drawable.question_answer_half_price_bg);
            moreThanTwoAnswerers.setVisibility(View.VISIBLE);
            // Only this branch shows the question's own price string. The other types show fixed
            // resource texts.
            price.setText(data.getPrice());
            Resources res = ContextUtil.getContext().getResources();
            price.setTextColor(res.getColor(R.color.color37_37));
            price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moer_coin_blue, 0, 0, 0);
            price.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.gap_1));
        } else {
            // Background, text colour, compound drawable and half_price visibility stay as the
            // inflated layout defines them.
            price.setText("点进来看");
        }
        return root;
    }

    private void setAnswerCountText(TextView number, QuestionAndAnswer data) {
        try {
            // A picture count of "0" shows only the text count. Any other number shows both
            // counts, for example "3" fills answer_number with the text count and "3".
            if (Integer.parseInt(data.getPictureCount()) == 0) {
                number.setText(String.format(ContextUtil.getContext().getString(R.string.answer_number_full_text), data.getTextCount()));
            } else {
                number.setText(String.format(ContextUtil.getContext().getString(R.string.answer_number), data.getTextCount(), data.getPictureCount()));
            }
        } catch (Exception e) {
            // parseInt throws on a null or non-numeric picture count. That case falls back to the
            // text-only format, the same as a count of zero.
            number.setText(String.format(ContextUtil.getContext().getString(R.string.answer_number_full_text), data.getTextCount()));
        }
    }
}
