/*
 * Shows a title in a TextView with an icon in front. When the price parses above zero, a
 * paid-article icon also follows the title. Empty input is read as price "0" and title "".
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

public class TitleSpanUtil {
    public static void setTitleWithIcons(Context ctx, TextView tvTitle, String title, String payPrice) {
        try {
            if(TextViewUtils.isEmptyOrNull(payPrice)){
                payPrice = "0";
            }
            if(TextUtils.isEmpty(title)){
                title = "";
            }
            SpannableString ss = null;
            if(Float.parseFloat(payPrice)>0){
                 // Each "0" is a placeholder that an ImageSpan covers. For example, title "Hi"
                 // gives "0Hi0": the pay icon covers index 3 (title.length() + 1) and the leading
                 // icon covers index 0.
                 ss = new  SpannableString("0" + title + "0");
                int iconIndex = title.length() + 1;
                ImageSpan payIcon = new ImageSpan(ctx, R.drawable.charge_article_flag,
                        ImageSpan.ALIGN_BOTTOM);
                ss.setSpan(payIcon, iconIndex, iconIndex + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss = new  SpannableString("0" + title);
            }

            ImageSpan icon = new ImageSpan(ctx, R.drawable.answer_title_icon,
                    ImageSpan.ALIGN_BOTTOM);
            ss.setSpan(icon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(ss);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
