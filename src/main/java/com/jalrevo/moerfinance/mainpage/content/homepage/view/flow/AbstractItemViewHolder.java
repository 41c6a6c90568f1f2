/*
 * Base row for the homepage feed. The constructor inflates the subclass layout from getLayoutRes
 * into rootView, finds the shared title, time, type, name and stock views, and wires the clicks.
 * bind takes the FeedInfo at its position in the shared feed list, keeps it in item for the click
 * handlers and subclasses, and fills title, author, first stock and type tag by object type.
 * Subclasses call super.bind first and then check item. item stays null until a position inside
 * the list has been bound, and keeps its previous value when a later position is past the list.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.StockColorUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.preferencestock.article.StockStudioDynamicActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.List;

/**
 * @描述 首页列表的抽象viewholder
 */
public abstract class AbstractItemViewHolder extends BaseViewHolder implements View.OnClickListener{

    /**
     * 股票名限制字数
     */
    private static final int MAX_TITLE_LENGTH = 8;

    public TextView stockTimeView;

    /**
     * 列表中第一个股票名
     */
    public TextView firstStockView;
    /**
     * Item from the last in-range bind; the click listeners read this field at tap time, so they
     * act on the current binding.
     */
    protected FeedInfo item;
    /**
     * 内容view
     */
    protected View contentView;
    /**
     * 标题view
     */
    private TextView titleView;
    /**
     * 时间view
     */
    private TextView timeView;
    /**
     * 类型标签view
     */
    private TextView typeView;
    /**
     * 大v的名字
     */
    private TextView nameView;
    /**
     * 分割线
     */
    private View dividerView;

    /**
     * getLayoutRes runs here, before subclass fields are initialised, so implementations must
     * return a constant layout id. That layout must contain the title, time, type, name and
     * first_stock ids, because those views are used without null checks.
     */
    public AbstractItemViewHolder(Context context, View view) {
        super(context, view);
        contentView = View.inflate(context, getLayoutRes(), null);
        rootView.addView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.title);
        timeView = (TextView) contentView.findViewById(R.id.time);
        typeView = (TextView) contentView.findViewById(R.id.type);
        nameView = (TextView) contentView.findViewById(R.id.name);
        dividerView = contentView.findViewById(R.id.divider);
        stockTimeView = (TextView) contentView.findViewById(R.id.stock_time);
        firstStockView = (TextView) contentView.findViewById(R.id.first_stock);
        // Tapping the author name is handled by this holder's onClick; the whole row uses the
        // separate listener below.
        nameView.setOnClickListener(this);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Object type "1" goes through ArticleNavigator, and "2" and "3" open the
                // commentary and question detail screens with the object id. Any other unhandled
                // type leaves intent null, though the click event is still recorded.
                if ("1".equals(item.getObjType())) {
                    intent = ArticleNavigator.createIntent(getContext(), item.getObjId());
                } else if ("2".equals(item.getObjType())) {
                    intent = new Intent(getContext(), CommentaryDetailActivity.class);
                    intent.putExtra("commentaryId", item.getObjId());
                } else if ("3".equals(item.getObjType())) {
                    intent = new Intent(getContext(), QuestionDetailActivity.class);
                    intent.putExtra("bundle_key_question_id", item.getObjId());
                } else if("8".equals(item.getObjType())){
                    // Type "8" navigates through ARouter directly, so intent stays null and the
                    // startActivity below is skipped.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/newsflash/NewsflashList").withString("externalId",item.getObjId()).navigation(getContext());

                } else if("9".equals(item.getObjType())){
                    // Type "9" uses the constructor's context and passes the group id, message id,
                    // send time and author name as extras.
                    intent = new Intent(context, StockStudioDynamicActivity.class);
                    intent.putExtra("groupId", item.getGroupId());
                    intent.putExtra("studio_message_id", item.getMessageId());
                    intent.putExtra("studio_message_time", item.getSendTime());
                    intent.putExtra("name", item.getAuthorName());
                }
                if (intent != null) {
                    getContext().startActivity(intent);
                }
                // Recorded after navigation for every object type, including those that open
                // nothing.
                StatisticsUtils.onEvent(getContext(), StatCodes.ITEM_CLICK);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // For subject items, tapping the author opens the studio; otherwise it opens the user
        // detail screen. An empty author id does nothing.
        if(v.getId() == R.id.name){
            String id = item.getAuthorId();
            if (!TextUtils.isEmpty(id)) {
                if (item.isSubject()) {
                    ArticleNavigator.openStudio(getContext(), id);
                } else {
                    Intent intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("theId", id);
                    getContext().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void bind(Context context, int position) {
        // A position at or past the list size leaves item and every view unchanged.
        List<FeedInfo> items = CourseRepository.getInstance().getHomePageData().getFeeds();
        if (items.size() > position) {
            item = items.get(position);
            // The title source depends on object type: content for "2", the plain title for "8"
            // and "9". Any other type gets the title plus stock, video and recharge labels from
            // TagSpanBuilder, with the recharge label added when the item is not free.
            if("2".equals(item.getObjType())){
                titleView.setText(item.getContent());
            }else if("8".equals(item.getObjType()) || "9".equals(item.getObjType())){
                titleView.setText(item.getTitle());
            }else {
                TagSpanBuilder tagSpanBuilder = new TagSpanBuilder(getContext());
                tagSpanBuilder.setTargetView(titleView)
                        .setRawText(item.getTitle())
                        .enableStockLabel(item.hasStock())
                        .enableVideoIcon(item.hasVideo())
                        .enableRechargeLabel(!item.isFree())
                        .render();
            }

            timeView.setText(item.getCreateTime());
            nameView.setText(item.getAuthorName());

            // Subject items get the highlight colour and a number-sign icon. setBounds is needed
            // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
            // without bounds. Other items clear the icon, since the view is reused.
            if (item.isSubject()) {
                nameView.setTextColor(getContext().getResources().getColor(R.color.color_2576A5));
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.number_sign);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(drawable, null, null, null);
                nameView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.gap_3));
            } else {
                nameView.setTextColor(getContext().getResources().getColor(R.color.color8));
                nameView.setCompoundDrawables(null, null, null, null);
            }
            List<StockInfo> stockList = item.getStocks();
            // 股票列表为null或为空时都按没有股票处理
            if (stockList == null || stockList.size()==0) {
                setStockVisible(false);
            } else {
                setStockVisible(true);
                // Only the first stock is shown. Names longer than 8 characters are cut, so a
                // 10-character name keeps its first 8 plus "...", and the change rate is formatted
                // through stock_name_percent.
                StockInfo firstStock = stockList.get(0);

                firstStockView.setText(String.format(getContext().getString(R.string.stock_name_percent), truncateStockName(firstStock.getStockName()), firstStock.getChangeRate()));
                // The colour style follows the change rate parsed to a double, where an empty rate
                // counts as 0.
                StockColorUtils.applyChangeStyle(getContext(), firstStockView, parseChangeRate(firstStock.getChangeRate()));
                // The stock code travels in the view tag so the shared stockClickListener knows
                // which stock to open.
                bindStockClick(firstStockView, firstStock);
            }

            // Subject items and type "1" get the hot/top tag from bindTag, and types "2", "3", "8"
            // and "9" get a fixed blue label. Any other type leaves the tag view as the previous
            // binding left it.
            if (item.isSubject()){
                bindTag(context);
            } else {
                switch (item.getObjType()) {
                    case "1":
                        bindTag(context);
                        break;
                    case "2":
                        showTag(context, context.getResources().getString(R.string.super_essay));
                        break;
                    case "3":
                        showTag(context, context.getResources().getString(R.string.question_and_answer));
                        break;
                    case "8":
                        showTag(context, context.getResources().getString(R.string.newsflash));
                        break;
                    case "9":
                        showTag(context, context.getResources().getString(R.string.live_news));
                        break;
                }
            }
            // Widens the author name's tap area by 30 pixels on each side.
            expandTouchArea(nameView, 30);
        }
    }

    /**
     * Widens view's touch target with a TouchDelegate set on its grandparent, so view must sit two
     * levels below another View. The view's hit rect takes its parent's hit-rect top and bottom,
     * then every side moves out by expandTouchWidth. For example, left 0, right 100 and parent top
     * 40, bottom 90 with 30 give -30, 130, 10 and 120. The work is posted 500 ms later so layout
     * has produced real bounds; each call replaces the grandparent's single delegate.
     */
    public void expandTouchArea(final View view, final int expandTouchWidth) {
        final View parent = (View) view.getParent().getParent();
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Rect bounds = new Rect();
                view.getHitRect(bounds);

                final Rect parenthit = new Rect();
                ((View)view.getParent()).getHitRect(parenthit);
                bounds.top = parenthit.top;
                bounds.bottom = parenthit.bottom;
                bounds.top -= expandTouchWidth;
                bounds.bottom += expandTouchWidth;
                bounds.left -= expandTouchWidth;
                bounds.right += expandTouchWidth;

                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        }, 500L);
    }

    /**
     * 绑定置顶标签
     */
    private void bindTag(Context context) {
        // Red tag when the item is hot or top, with top winning when both are set; otherwise the
        // tag is hidden. Colour and background are set every time because the view is reused.
        if (item.isHot() || item.isTop()) {
            getTypeView().setVisibility(View.VISIBLE);
            getTypeView().setTextColor(context.getResources().getColor(R.color.color1));
            getTypeView().setBackground(context.getResources().getDrawable(R.drawable.home_content_tag_red_shape));
            if (item.isTop())
                getTypeView().setText(context.getResources().getString(R.string.topic_recommended));
            else
                getTypeView().setText(context.getResources().getString(R.string.hot));
        } else {
            getTypeView().setVisibility(View.GONE);
        }
    }

    /**
     * 显示目标标签
     */
    private void showTag(Context context, String typeString) {
        // Always resets colour and background, since the same view may still carry a red hot/top
        // style from an earlier bind.
        getTypeView().setVisibility(View.VISIBLE);
        getTypeView().setText(typeString);
        getTypeView().setTextColor(context.getResources().getColor(R.color.color_blue_dark));
        getTypeView().setBackground(context.getResources().getDrawable(R.drawable.home_content_tag_blue_shape));
    }

    /**
     * @param fullName 全股票名
     * @return 截取到8个字符的股票名
     */
    public String truncateStockName(String fullName) {
        // Names longer than 8 characters keep the first 8 and gain "...", so "ABCDEFGHIJ" becomes
        // "ABCDEFGH..."; names of 8 or fewer pass through unchanged.
        if (!TextViewUtils.isEmptyOrNull(fullName) && fullName.length() > MAX_TITLE_LENGTH) {
            return fullName.substring(0, MAX_TITLE_LENGTH) + "...";
        }
        return fullName;
    }

    public void bindStockClick(TextView anchor, StockInfo stock) {
        anchor.setOnClickListener(stockClickListener);
        anchor.setTag(stock.getStockCode());
    }

    /**
     * stockClickListener
     */
    public View.OnClickListener stockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the stock code that bindStockClick stored in the clicked view's tag.
            Intent intent = new Intent(getContext(), StockDetailActivity.class);
            intent.putExtra("stock_code", (String) v.getTag());
            getContext().startActivity(intent);
        }
    };

    /**
     * @param visible 是否显示文章+股票信息(包括股票名称和涨跌幅)
     *                <p>
     *                中间股票item信息栏, 股票文章的组件, 若没有股票, 则只显示时间和文章类别标记
     */
    private void setStockVisible(boolean visible) {
        // The stock line and the time swap places: with a stock the time is hidden, without one
        // the time shows.
        firstStockView.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public double parseChangeRate(String changeRate) {
        // Null or empty text gives 0; any other text must parse as a double, or parseDouble throws
        // NumberFormatException.
        if (TextUtils.isEmpty(changeRate)) {
            return 0;
        }
        return Double.parseDouble(changeRate);
    }


    public TextView getTypeView() {
        return typeView;
    }

    public void setTypeView(TextView typeView) {
        this.typeView = typeView;
    }

    protected int getDimenPixels(int resId) {
        // Unlike getDimensionPixelSize, this truncates the float toward zero and has no minimum of
        // 1 pixel.
        return (int) (getContext().getResources().getDimension(resId));
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 获取每一项的布局的layout id
     *
     * @return layout id
     */
    protected abstract int getLayoutRes();
}
