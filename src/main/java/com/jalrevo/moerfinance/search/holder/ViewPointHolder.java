/*
 * Binds one article or viewpoint search result into a list row. bind picks the summary or the full
 * content by price and renders it as HTML with inline icons, fills in the author name, time and
 * avatar, then builds an optional title with an inquiry icon and the related stock tags. The row
 * and the avatar are both tagged with the index and share this holder as click listener, so
 * onClick reports that index for either, and the listener can tell them apart by the view it
 * receives.
 */
package com.jalrevo.moerfinance.search.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.search.view.StockTagView;
import com.jalrevo.moerfinance.search.entity.ArticleEntity;

public class ViewPointHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView nameText,timeText,contentText,subtitleText,titleText;
    private LinearLayout stockContainer;
    private ImageView headImage;
    private Context context;
    private OnItemClickListener listener;
    public ViewPointHolder(View itemView) {
        super(itemView);
        contentText=itemView.findViewById(R.id.content);
        nameText=itemView.findViewById(R.id.tv_name);
        timeText=itemView.findViewById(R.id.tv_time);
        subtitleText=itemView.findViewById(R.id.tv_question);
        stockContainer=itemView.findViewById(R.id.tv_content);
        context=itemView.getContext();
        headImage=itemView.findViewById(R.id.ic_head);
        titleText=itemView.findViewById(R.id.tv_title);
    }

    public void bind(final ArticleEntity.ResultBean.ListBean articleObject, int index, OnItemClickListener listener) {
        this.listener=listener;
        String content="";
        // Priced items show the summary and free ones the full content: "9.9" gives the summary,
        // while null or "0.00" give the content.
        if (articleObject.getPrice()!=null&&Double.parseDouble(articleObject.getPrice())!=0) {
            content = articleObject.getSummary();
        }else {
            content= articleObject.getContent();
        }

        Spanned titleInfo= Html.fromHtml(content, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Image sources that are not integer resource ids yield null from the getter
                // instead of throwing.
                int id;
                try {
                    id=Integer.parseInt(source);
                } catch (NumberFormatException e) {
                    return null;
                }
                Drawable drawable = ContextCompat.getDrawable(context,id);
                // Inline content icons are drawn as 16 dp squares.
                drawable.setBounds(0, 0, DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 16));
                return drawable;
            }
        },null);

        contentText.setText(titleInfo);
        nameText.setText(Html.fromHtml(articleObject.getAuthorName()));
        timeText.setText(DateUtils.format(Long.parseLong(articleObject.getCreateTime()), context.getResources().getString(R.string.format_data)));
        // The subtitle gets the raw author name, while nameText gets it parsed as HTML.
        subtitleText.setText(articleObject.getAuthorName());
        itemView.setTag(index);
        headImage.setTag(index);
        itemView.setOnClickListener(this);
        headImage.setOnClickListener(this);

        // A null title is replaced by an empty builder so icon tags can still be appended.
        StringBuilder title=new StringBuilder(articleObject.getTitle()==null?"":articleObject.getTitle());
        // type must be non-null. For "article" a non-null price must also parse as a float, and
        // only a positive price adds the inquiry icon.
        if (articleObject.getType().equals("article")) {
            if (articleObject.getPrice() != null && Float.parseFloat(articleObject.getPrice()) > 0) {
                title.append("  <img src='" + R.drawable.ic_question_inquiry + "'>");
            }
        }else {
            // Non-article types skip the icon and recolor the content text instead.
            contentText.setTextColor(itemView.getResources().getColor(R.color.color5));
        }

        // Checks the original title, not the builder, so an item without a title shows no title
        // even when its price added an icon; stock tags are rebuilt only in this branch.
        if(!StringUtils.isEmpty(articleObject.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            Spanned titleInfo1 = Html.fromHtml(title.toString(), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    titleIcon = ContextCompat.getDrawable(context, id);
                    // Bounds start 1 dp down, giving a 15 by 18 dp icon shifted slightly below the
                    // top of the text.
                    titleIcon.setBounds(0, DensityUtil.dip2px(context,1), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 19));
                    return titleIcon;
                }
            }, null);
            titleText.setText(com.jalrevo.moerfinance.search.StringUtils.format(titleInfo1));

            stockContainer.removeAllViews();
            if (articleObject.getRelateStocks() != null) {
                for (int i = 0; i < articleObject.getRelateStocks().size(); i++) {
                    stockContainer.addView(new StockTagView(context, articleObject.getRelateStocks().get(i)).getView());
                }
            }
        }
        ImageLoader.displayImage(articleObject.getAuthorImg(), headImage);
    }

    /**
     * Holds the last icon made by the title image getter in bind.
     */
    Drawable titleIcon;
    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
