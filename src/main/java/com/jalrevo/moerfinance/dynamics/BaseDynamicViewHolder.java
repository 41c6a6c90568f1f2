/*
 * Base row holder for the feed. The three-argument constructor looks up the common card views by
 * id and sends taps on the whole row to the adapter's listener. bind fills the common header
 * (portrait, name, VIP icon, time, action text and stock tag label) and stores the position in
 * view tags for that listener. Portrait taps, once setPortraitClickable turns them on, come to
 * this holder's own onClick, which uses the item stored by the last bind.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockDetail;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.MoerMatcherTextView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.user.UserDetailActivity;

public class BaseDynamicViewHolder<T extends ArticleInfo> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context;
    protected View rootView;
    protected ImageView portraitView;
    protected ImageView userTypeView;
    protected TextView userNameView; // 用户名称
    protected TextView actionView;
    protected TextView timeView;
    protected TextView labelView;
    protected TextView leftLabelView;
    protected TextView commentCountView; // 评论数
    protected TextView praiseCountView; // 点赞数

    protected LinearLayout commentContainer;
    protected ImageView commentIconView;

    protected LinearLayout praiseContainer;
    protected ImageView praiseIconView;

    protected MoerMatcherTextView titleView;

    /**
     * Set by bind and read by onClick, so a tap always acts on the item bound most recently to
     * this recycled holder.
     */
    protected T item;
    /**
     * Set once after creation by the adapter and passed to the title view on each bind.
     */
    protected String clickKey;

    /**
     * Sets no fields: context and every view reference stay null, so setPortraitClickable then
     * does nothing because of its null check.
     */
    public BaseDynamicViewHolder(View mView) {
        super(mView);
    }

    public BaseDynamicViewHolder(Context context, View itemView, View.OnClickListener listener) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        // findViewById returns null when a layout lacks an id, so each field is present only if
        // the inflated card contains that view.
        portraitView = (ImageView) itemView.findViewById(R.id.portrait);
        userTypeView = (ImageView) itemView.findViewById(R.id.user_type);
        userNameView = (TextView) itemView.findViewById(R.id.user_name);
        actionView = (TextView) itemView.findViewById(R.id.action);
        timeView = (TextView) itemView.findViewById(R.id.time);
        labelView = (TextView) itemView.findViewById(R.id.label);
        leftLabelView = (TextView) itemView.findViewById(R.id.left_label);
        titleView = (MoerMatcherTextView) itemView.findViewById(R.id.title);

        commentCountView = (TextView) itemView.findViewById(R.id.comment_count);
        praiseCountView = (TextView) itemView.findViewById(R.id.praise_count);

        commentIconView = itemView.findViewById(R.id.comment_icon);
        commentContainer = (LinearLayout) itemView.findViewById(R.id.comment);

        praiseIconView = itemView.findViewById(R.id.praise_icon);
        praiseContainer = (LinearLayout) itemView.findViewById(R.id.praise);

        // The row's own tap goes to the adapter listener; the portrait is wired to this holder
        // later, in setPortraitClickable.
        itemView.setOnClickListener(listener);
    }

    public void bind(T item, int position) {
        // Stored before anything else so onClick and subclass bind code see the current item.
        this.item = item;
        bindPortrait(item);
        userNameView.setText(item.getUserName());
        UserUtil.setVipIcon(item.getUserType(),  userTypeView);
        timeView.setText(item.getTime());
        titleView.setClickKey(clickKey);
        // The position goes into both tags because the adapter's click listener reads the position
        // back from the tapped view's tag.
        titleView.setTag(position);
        rootView.setTag(position);

        String action = item.getAction();
        // Rows with an empty or null action hide the view entirely rather than showing blank text.
        if (TextViewUtils.isEmptyOrNull(action)) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setText(action);
            actionView.setVisibility(View.VISIBLE);
        }

        PreferenceStockDetail stockDetail = item.getTagInfo();
        // The label shows only when there is a tag name; the text color is parsed only when it is
        // present, as Color.parseColor throws on empty or null input.
        if (stockDetail != null && !TextViewUtils.isEmptyOrNull(stockDetail.getTagName())) {
            if (TextViewUtils.isEmptyOrNull(stockDetail.getBackgroundColor())) {
                ViewUtils.setBackground(labelView, context.getResources().getDrawable(R.drawable.stock_article_item_label));
            } else {
                // mutate gives this label its own copy of the shape, so setting its color does not
                // tint other views that share the drawable.
                ViewUtils.setBackground(labelView, context.getResources().getDrawable(R.drawable.tag_shape).mutate());
                GradientDrawable drawable = (GradientDrawable) labelView.getBackground();
                drawable.setColor(Color.parseColor(stockDetail.getBackgroundColor()));
            }
            if (!TextViewUtils.isEmptyOrNull(stockDetail.getTextColor())) {
                labelView.setTextColor(Color.parseColor(stockDetail.getTextColor()));
            }
            labelView.setText(stockDetail.getTagName());
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    public void bindPortrait(T item) {
        ImageLoader.loadPortrait(item.getPortraitUrl(), portraitView);
    }

    @Override
    public void onClick(View view) {
        // Only the portrait and subject_name ids are handled; any other id that reaches here is
        // ignored.
        int id = view.getId();
        switch (id) {
            case R.id.portrait:
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("theId", item.getUserId());
                context.startActivity(intent);
                break;
            case R.id.subject_name:
                // Opens the subject screen using the article's getQrCode value as its argument.
                ArticleNavigator.startSubjectActivity(context, item.getArticle().getQrCode());
                break;
        }
    }

    protected int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    public void setClickKey(String clickKey) {
        this.clickKey = clickKey;
    }

    public void setPortraitClickable(boolean clickable) {
        // Only adds the listener: passing false leaves any listener already set in place, and a
        // card without a portrait view is skipped.
        if(clickable && portraitView != null) {
            portraitView.setOnClickListener(this);
        }
    }

}
