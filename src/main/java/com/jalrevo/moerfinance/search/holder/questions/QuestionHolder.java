/*
 * Binds one question search result into a row: a title with a leading question icon and an
 * optional trailing coin icon, the author, a formatted creation time, word and picture counts, and
 * one tag view per related stock. The title is built as HTML whose img tags carry drawable
 * resource ids as their src, parsed with an ImageGetter that turns each id back into a sized
 * drawable, and then passed through HtmlUtils.replaceImageSpans. A click reports the item index
 * stored in the row's tag.
 */
package com.jalrevo.moerfinance.search.holder.questions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.model.Questions;
import com.jalrevo.moerfinance.search.util.HtmlUtils;
import com.jalrevo.moerfinance.search.view.StockTagView;
import com.jalrevo.search.R;

import java.util.Objects;

public class QuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView content;
    private final TextView authorName;
    private final TextView time;
    private final TextView questionTitle;
    private final LinearLayout stockContainer;
    private final Context context;
    private ItemClickListener itemListener;

    public QuestionHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.content);
        authorName = itemView.findViewById(R.id.tv_name);
        time = itemView.findViewById(R.id.tv_time);
        questionTitle = itemView.findViewById(R.id.tv_question);
        stockContainer = itemView.findViewById(R.id.tv_content);
        context = itemView.getContext();
    }

    /**
     * Rounds to the nearest pixel: 13 dp at density 2.75 is 35.75, plus 0.5 gives 36.25, which
     * truncates to 36.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void bind(Questions.ListBean listBean, int position, ItemClickListener itemListener) {
        // Kept for onClick; holders are reused, so each bind replaces the listener from the
        // previous bind.
        this.itemListener = itemListener;
        Spanned result = buildTitle(listBean);
        result = HtmlUtils.replaceImageSpans(result);

        content.setText(result);
        authorName.setText(Html.fromHtml(listBean.getAuthorName()));
        // createTime must be a numeric string, because Long.parseLong throws during binding on
        // anything else.
        time.setText(DateUtils.format(Long.parseLong(listBean.getCreateTime()), context.getResources().getString(R.string.format_data)));
        questionTitle.setText(String.format(context.getResources().getString(R.string.question_count), listBean.getWordCount(), listBean.getPicCount()));
        // The tag holds the zero-based item index that onClick reads back.
        itemView.setTag(position);
        itemView.setOnClickListener(this);
        // A recycled row still holds the previous item's stock tags, so they are removed before
        // this item's tags are added.
        stockContainer.removeAllViews();
        if (listBean.getRelateStocks() != null) {
            for (int i = 0; i < listBean.getRelateStocks().size(); i++) {
                View view = new StockTagView(context, listBean.getRelateStocks().get(i)).getContentView();
                stockContainer.addView(view);
            }
        }
    }

    private Spanned buildTitle(Questions.ListBean listBean) {
        // The title is inserted into the HTML as it is, so any markup it contains is parsed along
        // with the added img tags.
        StringBuilder builder = new StringBuilder(listBean.getTitle());
        // The src is the resource id written in decimal, which getDrawable below turns back into
        // an int with Integer.parseInt.
        String imageTag = "<img src='" + R.drawable.search_question + "'> ";
        String coinTag = "  <img src='" + R.drawable.search_relative_article_coin_icon + "'>";
        builder.insert(0, imageTag);
        // The coin icon is added only when the price is above zero; the price must parse as a
        // float, and values such as "0" or "0.00" add nothing.
        if (Float.parseFloat(listBean.getPrice()) > 0) {
            builder.append(coinTag);
        }

        // 替换 <img> 标签为 ImageSpan
        return Html.fromHtml(builder.toString(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int resId = Integer.parseInt(source);

                Drawable drawable = ContextCompat.getDrawable(context, resId);
                // Both the question icon and the coin icon get the same 13 by 17 dp bounds;
                // requireNonNull throws if an id does not resolve to a drawable.
                Objects.requireNonNull(drawable).setBounds(
                        0, 0,
                        dpToPx(context, 13),
                        dpToPx(context, 17)
                );
                return drawable;
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        if (itemListener != null) {
            itemListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
