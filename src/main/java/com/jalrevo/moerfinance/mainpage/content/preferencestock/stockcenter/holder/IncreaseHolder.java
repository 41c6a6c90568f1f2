/*
 * Row holder for the ranked stock sections at adapter positions 7 to 11: rise, fall, new stock,
 * five-minute change and turnover. bind builds a fresh IncreaseView for the position and sets the
 * title and fold state. It then swaps the view into the content area and records the position on
 * the header and on the load-more button. Position 7 starts expanded or folded according to the
 * unfold field, which header taps update; positions 8 to 11 start folded on every bind. Load-more
 * opens the matching sort page through StockSortNavigator, and expanding a section posts its
 * position on the default EventBus.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.holder.HolderCallback;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IncreaseView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.StockSortActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.StockSortNavigator;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.ScrollPositionEvent;

import org.greenrobot.eventbus.EventBus;

public class IncreaseHolder extends BaseViewHolder {

    private LinearLayout contentLayout;
    private ImageView moreButton;
    private View headerView;
    private TextView titleView;
    /**
     * Fold state kept across rebinds of this holder; true means expanded. Header taps change it
     * only when the header has a type tag, which only case 7 of bind sets.
     */
    private boolean unfold = true;
    private final ImageView arrowView;
    private View dividerView;


    public IncreaseHolder(View itemView) {
        super(itemView);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
        moreButton = (ImageView) itemView.findViewById(R.id.load_more);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        headerView = itemView.findViewById(R.id.header_title);
        arrowView = (ImageView) itemView.findViewById(R.id.down);
        dividerView = itemView.findViewById(R.id.line);
    }

    @Override
    public void bind(int position, Object item, HolderCallback callback) {
        // The position also serves as the load-more tag that onClick maps to a sort page.
        moreButton.setOnClickListener(this);
        moreButton.setTag(position);
        // A new IncreaseView is created on every bind and replaces the previous one below.
        IncreaseView increaseView = new IncreaseView(contentLayout.getContext());
        increaseView.setParentView(null);
        increaseView.initialize();

        //点击时折叠选项
        headerView.setTag(R.id.is_click,false);
        // Positions outside 7 to 11 get no title, no fold change and no data update, but the new
        // view is still inserted.
        switch (position) {
            case 7:
                headerView.setTag(R.id.type,7);
                titleView.setText(R.string.increase);
                // The click flag, content visibility, arrow rotation and divider all follow unfold.
                headerView.setTag(R.id.is_click,!unfold);
                contentLayout.setVisibility(unfold ? View.VISIBLE : View.GONE);
                arrowView.setRotation(unfold ? 0 : -90);
                if(!unfold) {
                    dividerView.setVisibility(View.GONE);
                }else {dividerView.setVisibility(View.VISIBLE);}
                // The position number itself is passed to update as the section selector.
                increaseView.update(7);
                break;
            case 8:
                // The fall section starts folded on every bind, whatever unfold holds.
                contentLayout.findViewById(R.id.content).setVisibility(View.GONE);
                titleView.setText(R.string.down);
                arrowView.setRotation(-90);
                headerView.setTag(R.id.is_click,true);
                dividerView.setVisibility(View.GONE);

                increaseView.update(8);
                break;
            case 9:
                // Positions 9 to 11 share setSectionTitle, which folds the section and sets its
                // title.
                setSectionTitle(R.string.new_stock);
                increaseView.update(9);
                break;
            case 10:
                setSectionTitle(R.string.min5);
                increaseView.update(10);
                break;
            case 11:
                setSectionTitle(R.string.turnover_ratio);
                increaseView.update(11);
                break;
        }
        // Swaps out the previous IncreaseView; the new one takes the id content.
        contentLayout.removeAllViews();
        ViewGroup temp = increaseView.getView();
        temp.setId(R.id.content);
        contentLayout.addView(temp);
        // Stores the position that onClick posts when the section is expanded.
        headerView.setTag(R.id.position,position);
        headerView.setOnClickListener(this);
    }

    /**
     * Folds a section by setting the header tag to true and hiding the content, turning the arrow
     * to -90 degrees and hiding the divider, then sets the title.
     */
    private void setSectionTitle(int resId) {
        headerView.setTag(R.id.is_click,true);
        // contentLayout was itself looked up by R.id.content, so this lookup matches contentLayout
        // first and hides the whole content area.
        contentLayout.findViewById(R.id.content).setVisibility(View.GONE);
        arrowView.setRotation(-90);
        dividerView.setVisibility(View.GONE);
        titleView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_more:
                // The tag is the position from bind. For example, 9 opens SORT_NEW_STOCK; values
                // outside 7 to 11 do nothing.
                switch ((int)v.getTag()) {
                    case 7:
                        StockSortNavigator.startSortActivity(StockSortActivity.SORT_INCREASE, itemView.getContext());
                        break;
                    case 8:
                        StockSortNavigator.startSortActivity(StockSortActivity.SORT_DOWN, itemView.getContext());
                        break;
                    case 9:
                        StockSortNavigator.startSortActivity(StockSortActivity.SORT_NEW_STOCK, itemView.getContext());
                        break;
                    case 10:
                        StockSortNavigator.startSortActivity(StockSortActivity.SORT_FIVE_MINUTE, itemView.getContext());
                        break;
                    case 11:
                        StockSortNavigator.startSortActivity(StockSortActivity.SORT_TURNOVER, itemView.getContext());
                        break;
                }
                break;
            case R.id.header_title:
                if(!(Boolean)v.getTag(R.id.is_click)) {
                    // When the type tag is present, the fold is saved in unfold so that the next
                    // bind of position 7 restores it.
                    if(headerView.getTag(R.id.type) != null){
                        unfold = false;
                    }
                    contentLayout.findViewById(R.id.content).setVisibility(View.GONE);
                    v.setTag(R.id.is_click,true);
                    arrowView.setRotation(-90);
                    dividerView.setVisibility(View.GONE);
                }else {
                    if(headerView.getTag(R.id.type) != null){
                        unfold = true;
                    }
                    contentLayout.findViewById(R.id.content).setVisibility(View.VISIBLE);
                    v.setTag(R.id.is_click,false);
                    arrowView.setRotation(0);
                    dividerView.setVisibility(View.VISIBLE);
                    // Only expanding posts the position, read from the tag stored in bind.
                    postScrollPosition(Integer.parseInt(v.getTag(R.id.position).toString()));
                }
                break;
        }
    }

    private void postScrollPosition(int pos){
        ScrollPositionEvent scrollPositionEvent = new ScrollPositionEvent();
        scrollPositionEvent.setPositon(pos);
        EventBus.getDefault().post(scrollPositionEvent);
    }
}
