/*
 * Row holder for the hot-stock or hot-debate section, chosen by the type passed in at
 * construction. bind creates one HotStockView per holder on first use, then sets its title, gives
 * it type 3 or 4 and refreshes it. It then inserts the view again and resets the header tags.
 * Header taps toggle the content, the arrow and the divider through an is_click tag on the header.
 * Expanding posts the row position as a ScrollPositionEvent on the default EventBus.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.holder.HolderCallback;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.HotStockView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.ScrollPositionEvent;

import org.greenrobot.eventbus.EventBus;

public class HotStockHolder extends BaseViewHolder {

    private LinearLayout contentLayout;
    private HotStockView hotStockView;
    private View headerView;
    private ImageView arrowView;
    private TextView titleView;
    private View dividerView;
    /**
     * 3 selects hot stocks, and any other value selects hot debate.
     */
    private int type;

    public HotStockHolder(View itemView,int type) {
        super(itemView);
        this.type = type;
        contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        itemView.findViewById(R.id.load_more).setVisibility(View.GONE);
        arrowView = (ImageView) itemView.findViewById(R.id.down);
        dividerView = itemView.findViewById(R.id.line);
        dividerView.setVisibility(View.VISIBLE);
        headerView = itemView.findViewById(R.id.header_title);
    }

    @Override
    public void bind(int position, Object item, HolderCallback callback) {
        // Created once per holder and reused; only its type and data change on later binds.
        if(hotStockView == null){
            hotStockView = new HotStockView(itemView.getContext());
            hotStockView.setParentView(null);
            hotStockView.initialize();
        }
        // Example: type 3 shows hot_stock and refreshes with 3, while type 4 or any other value
        // shows hot_debate and refreshes with 4.
        if(type == 3){
            titleView.setText(R.string.hot_stock);
            hotStockView.setType(3);
            hotStockView.refresh(3);
        }else{
            titleView.setText(R.string.hot_debate);
            hotStockView.setType(4);
            hotStockView.refresh(4);
        }
        // Removed first because the reused HotStockView may still be attached here, and a view can
        // have only one parent.
        contentLayout.removeAllViews();
        contentLayout.addView(hotStockView.getView());
        // Resets the collapsed flag and stores the position for the scroll event posted on expand.
        headerView.setTag(R.id.is_click,false);
        headerView.setTag(R.id.position,position);
        headerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.header_title:
                // is_click false means expanded, so the tap collapses; true means collapsed, so
                // the tap expands.
                if(!(Boolean)view.getTag(R.id.is_click)) {
                    contentLayout.setVisibility(View.GONE);
                    arrowView.setRotation(-90);
                    view.setTag(R.id.is_click,true);
                    dividerView.setVisibility(View.GONE);
                }else {
                    arrowView.setRotation(0);
                    contentLayout.setVisibility(View.VISIBLE);
                    view.setTag(R.id.is_click,false);
                    dividerView.setVisibility(View.VISIBLE);
                    // Posts only on expand, using the position stored in bind.
                    postScrollPosition(Integer.parseInt(view.getTag(R.id.position).toString()));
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
