/*
 * Row holder for the industry or concept block ranking, chosen by the view type given at
 * construction. bind stores the position, sets the title, then gets or creates the IndustryView
 * for that type and updates it. bindView places that view in the content area in the expanded
 * state. Header taps toggle the content, the arrow and the divider through the is_click tag, and
 * expanding posts the position. Load-more starts BlockSortActivity with the type under the
 * sortClass extra.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.holder.HolderCallback;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.BlockSortActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IndustryView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.ScrollPositionEvent;

import org.greenrobot.eventbus.EventBus;

public class IndustryUpHolder extends BaseViewHolder {

    public static final String EXTRA_STOCK_TYPE = "STOCK_TYPE";
    public static final String EXTRA_STOCK_TITLE = "STOCK_TITLE";
    /**
     * Must match the key that BlockSortActivity reads in parseIntent; otherwise that page falls
     * back to sortClass 0.
     */
    public static final String EXTRA_SORT_CLASS = "sortClass";

    private LinearLayout contentLayout;
    private View headerView;
    private final ImageView arrowView;
    private TextView titleView;
    private ImageView moreButton;
    private IndustryView industryView;
    /**
     * Separate cached views exist for each type, but type is set only in the constructor, so each
     * holder ever fills only one of them.
     */
    private IndustryView gnView;
    private int type;
    private View dividerView;


    public IndustryUpHolder(View itemView, int viewType) {
        super(itemView);
        this.type = viewType;
        contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
        moreButton = (ImageView) itemView.findViewById(R.id.load_more);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        headerView = itemView.findViewById(R.id.header_title);
        arrowView = (ImageView) itemView.findViewById(R.id.down);
        dividerView = itemView.findViewById(R.id.line1);
    }

    @Override
    public void bind(int position, Object item, HolderCallback callback) {
        headerView.setTag(R.id.position,position);
        // TYPE_INDUSTRY shows industry_up, and any other type shows GN.
        if(type == IndustryView.TYPE_INDUSTRY) {
            titleView.setText(R.string.industry_up);
            // Created with this holder's type on the first bind and reused after that; update(0)
            // runs on every bind.
            industryView = industryView == null ? createView() : industryView;
            industryView.update(0);
            bindView(industryView);
        }else {
            gnView = gnView == null ? createView() : gnView;
            gnView.update(0);
            titleView.setText(R.string.GN);
            bindView(gnView);
        }
    }

    /**
     * Every bind resets the section to expanded: tag false, content visible, arrow at 0 and
     * divider shown.
     */
    private void bindView(IndustryView industryView) {
        contentLayout.removeAllViews();
        ViewGroup temp = industryView.getView();
        temp.setId(R.id.content);
        headerView.setTag(R.id.is_click,false);
        contentLayout.setVisibility(View.VISIBLE);
        arrowView.setRotation(0);
        dividerView.setVisibility(View.VISIBLE);
        headerView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Added last, after removeAllViews, because the reused view can have only one parent.
        contentLayout.addView(temp);
    }

    /**
     * Builds an IndustryView for this holder's type, with no parent view set, and initializes it
     * before returning it.
     */
    private IndustryView createView() {
        IndustryView industryView = new IndustryView(contentLayout.getContext(),type);
        industryView.setParentView(null);
        industryView.initialize();
        return industryView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_title:
                if(!(Boolean)view.getTag(R.id.is_click)) {
                    // contentLayout carries R.id.content itself, so this lookup matches
                    // contentLayout and hides the whole content area.
                    contentLayout.findViewById(R.id.content).setVisibility(View.GONE);
                    arrowView.setRotation(-90);
                    view.setTag(R.id.is_click,true);
                    dividerView.setVisibility(View.GONE);
                }else {
                    arrowView.setRotation(0);
                    contentLayout.findViewById(R.id.content).setVisibility(View.VISIBLE);
                    view.setTag(R.id.is_click,false);
                    dividerView.setVisibility(View.VISIBLE);
                    // Only expanding posts the position, read from the tag stored in bind.
                    postScrollPosition(Integer.parseInt(view.getTag(R.id.position).toString()));
                }
                break;
            // BlockSortActivity reads this type as sortClass, so TYPE_INDUSTRY requests "HY"
            // blocks and any other type requests "GN".
            case R.id.load_more:
                Intent intent = new Intent(itemView.getContext(),BlockSortActivity.class);
                intent.putExtra(EXTRA_SORT_CLASS,type);
                itemView.getContext().startActivity(intent);
                break;
        }
    }

    private void postScrollPosition(int pos){
        ScrollPositionEvent scrollPositionEvent = new ScrollPositionEvent();
        scrollPositionEvent.setPositon(pos);
        EventBus.getDefault().post(scrollPositionEvent);
    }
}
