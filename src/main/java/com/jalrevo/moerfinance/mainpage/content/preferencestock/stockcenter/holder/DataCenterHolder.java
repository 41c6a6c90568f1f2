/*
 * Row holder for the data-center section of the stock center list: a header with a title and an
 * arrow above a content area that holds one DataCenterView. bind creates that view once per
 * holder, refreshes it, inserts it again and marks the header as not collapsed. A tap on the
 * header toggles the content, the arrow and the divider, keeping the collapsed state as the
 * is_click tag on the header. Expanding also posts a ScrollPositionEvent with the row's position
 * on the default EventBus.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.holder.HolderCallback;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.DataCenterView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.ScrollPositionEvent;

import org.greenrobot.eventbus.EventBus;

public class DataCenterHolder extends BaseViewHolder {

    /**
     * Created on the first bind and reused by every later bind of this holder.
     */
    private DataCenterView dataCenterView;
    private ImageView arrowView;
    private TextView titleView;
    private LinearLayout contentLayout;
    private View headerView;
    private View dividerView;

    public DataCenterHolder(View itemView) {
        super(itemView);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        // This section has no load-more button.
        itemView.findViewById(R.id.load_more).setVisibility(View.GONE);
        arrowView = (ImageView) itemView.findViewById(R.id.down);
        dividerView = itemView.findViewById(R.id.line);
        dividerView.setVisibility(View.VISIBLE);
        headerView = itemView.findViewById(R.id.header_title);
    }

    @Override
    public void bind(int position, Object item, HolderCallback callback) {
        titleView.setText(R.string.data_center);
        if(dataCenterView == null){
            dataCenterView = new DataCenterView(itemView.getContext());
            dataCenterView.setParentView(null);
            dataCenterView.initialize();
        }
        // Refreshed on every bind, including binds that reuse the cached view.
        dataCenterView.refresh(0);
        // Removing first is required because Android throws when a view that already has a parent
        // is added again, and the same view returns on each bind.
        contentLayout.removeAllViews();
        contentLayout.addView(dataCenterView.getView());
        // Each bind marks the header as not collapsed and stores the adapter position for the
        // scroll event.
        headerView.setTag(R.id.is_click,false);
        headerView.setTag(R.id.position,position);
        headerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_title:
                // is_click false means expanded, so the tap collapses: content hidden, arrow at
                // -90 degrees, divider hidden. true means collapsed, so the tap expands.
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
                    // Only expanding posts the position, read back from the tag that bind stored.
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
