/*
 * Binds one question search result into a recycled list row: a title with a leading question icon
 * and, when priced, an inquiry icon, the author, the creation date, word and picture counts, and
 * one tag view per related stock. bind stores the listener and tags the row with its index, which
 * onClick passes back to that listener. The inline icons travel as drawable resource ids inside
 * HTML img tags, and buildTitle's image getter turns them back into drawables.
 */
package com.jalrevo.moerfinance.search.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.search.StringUtils;
import com.jalrevo.moerfinance.search.view.StockTagView;
import com.jalrevo.moerfinance.search.entity.QuestionEntity;

public class QuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView nameText,timeText,contentText,questionText;
    private LinearLayout stockContainer;
    private Context context;
    private OnItemClickListener listener;
    public QuestionHolder(View itemView) {
        super(itemView);
        contentText=itemView.findViewById(R.id.content);
        nameText=itemView.findViewById(R.id.tv_name);
        timeText=itemView.findViewById(R.id.tv_time);
        questionText=itemView.findViewById(R.id.tv_question);
        stockContainer=itemView.findViewById(R.id.tv_content);
        context=itemView.getContext();
    }

    public void bind(final QuestionEntity.ResultBean.ListBean questionObject, int index, OnItemClickListener listener) {
        this.listener=listener;
        Spanned title=buildTitle(questionObject);
        contentText.setText(StringUtils.format(title));
        nameText.setText(Html.fromHtml(questionObject.getAuthorName()));
        // createTime must be the decimal text of a long, or parsing throws; the date pattern comes
        // from the format_data string resource.
        timeText.setText(DateUtils.format(Long.parseLong(questionObject.getCreateTime()), context.getResources().getString(R.string.format_data)));
        // A String[] is accepted as the Object varargs of String.format, so the word count fills
        // the first slot and the picture count the second.
        String[] parame={questionObject.getWordCount(), questionObject.getPicCount()};
        questionText.setText(String.format(context.getResources().getString(R.string.question_count), parame));
        // The index tag is what onClick reports, so it must be set on every bind of a reused row.
        itemView.setTag(index);
        itemView.setOnClickListener(this);
        // Rows are recycled, so the previous item's stock tags are removed before this item's are
        // added; a null list leaves the container empty.
        stockContainer.removeAllViews();
        if (questionObject.getRelateStocks()!=null) {
            for (int i = 0; i < questionObject.getRelateStocks().size(); i++) {
                stockContainer.addView(new StockTagView(context, questionObject.getRelateStocks().get(i)).getView());
            }
        }
    }

    private Spanned buildTitle(QuestionEntity.ResultBean.ListBean listBean){
        StringBuilder title=new StringBuilder(listBean.getTitle());
        // The src holds the resource id as decimal text, which the image getter parses back into
        // an int.
        title.insert(0,"<img src='" + R.drawable.ic_question_red + "'> ");
        // price must be non-null and parse as a float; only a value above zero, such as "0.5" but
        // not "0", adds the inquiry icon.
        if (Float.parseFloat(listBean.getPrice())>0){
            title.append("  <img src='" + R.drawable.ic_question_inquiry + "'>");
        }
        return Html.fromHtml( title.toString(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id=Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(context,id);
                // Each icon is sized 13 by 17 dp whatever its intrinsic size, converted to pixels
                // for the current screen.
                drawable.setBounds(0, 0, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 17));
                return drawable;
            }
        },null);
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
