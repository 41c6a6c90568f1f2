/*
 * Shows a fixed three-section list of market indices, with one RecyclerView row per section.
 * getItemCount reports three rows once the result and its index_hs list are present.
 * onBindViewHolder maps rows 0, 1 and 2 to the three lists of IndexMoreEntity.ResultBean and
 * passes each to IndexSectionHolder.bindSection. That method sets the title, converts futures and
 * other entries into IndexHsBean, and shows them in an IndexListView that the holder builds once
 * and refreshes on every bind. The Context captured in onCreateViewHolder is shared by all
 * holders.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.IndexListView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IndexMoreEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Shared by all rows and may be null, in which case the adapter reports no rows.
     */
    IndexMoreEntity.ResultBean data;
    private Context context;
    /**
     * Section kinds passed to bindSection; each value equals the row position that selects it in
     * onBindViewHolder.
     */
    private static final int TYPE_HS = 0, TYPE_FUTURES=1, TYPE_OTHER=2;
    public IndexMoreAdapter(IndexMoreEntity.ResultBean data){
        this.data=data;
    }

    /**
     * Only swaps the reference; RecyclerView rebinds the rows only after the caller notifies the
     * adapter of the change.
     */
    public void updateData(IndexMoreEntity.ResultBean data){
        this.data=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only place this field is assigned, so bindSection can build IndexListView
        // instances only after a holder has been created.
        context = parent.getContext();
        IndexSectionHolder holder = new IndexSectionHolder(LayoutInflater.from(context).inflate(R.layout.index_more_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexSectionHolder sectionHolder = (IndexSectionHolder) holder;
        if (position == 0) {
            sectionHolder.bindSection(position,data.getIndex_hs(), TYPE_HS);
        } else if (position == 1) {
            sectionHolder.bindSection(position,data.getIndex_qh(), TYPE_FUTURES);
        } else if (position == 2) {
            sectionHolder.bindSection(position,data.getIndex_other(), TYPE_OTHER);
        }
    }

    @Override
    public int getItemCount() {
        // Only index_hs is checked, so a result whose futures or other list is missing still
        // yields three rows.
        return data != null && data.getIndex_hs() != null ? 3 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each row its own view type keeps holders in separate recycle pools. A holder made
        // for row 0 is then rebound only to row 0 and keeps reusing the IndexListView it built for
        // that section.
        return position;
    }
    /**
     * Caches one IndexListView per section kind; because the view type equals the position, each
     * holder in practice fills just one of the three fields.
     */
    class IndexSectionHolder extends BaseViewHolder{
        LinearLayout container;
        TextView titleView;
        IndexListView hsView;
        IndexListView futuresView;
        IndexListView otherView;
        public IndexSectionHolder(View view) {
            super(view);
            container = view.findViewById(R.id.content);
            titleView = view.findViewById(R.id.stock_name);
        }

        @Override
        public void bindData(int position, Object data, ItemClickListener clickListener) {

        }

        @Override
        public void onClick(View v) {

        }

        public void bindSection(int position,Object data, int type) {
            // Clears the container first so that a rebind replaces the section's list instead of
            // stacking a second copy under it.
            container.removeAllViews();
            if (type == TYPE_HS) {
                titleView.setText(R.string.hs_index);
                List<IndexMoreEntity.ResultBean.IndexHsBean> indexList = (List<IndexMoreEntity.ResultBean.IndexHsBean>) data;
                // Built lazily on the first bind and kept across rebinds; later binds only push
                // new data into it.
                if (hsView == null) {
                    hsView = new IndexListView(context);
                    hsView.bindView(View.inflate(context, R.layout.index_item_2,null));
                    hsView.initialize();
                }
                hsView.updateIndexList(indexList);
                container.addView(hsView.getRootView2());
            } else if (type == TYPE_FUTURES) {
                titleView.setText(R.string.stock_futures);
                // Unchecked cast: the caller must pass the index_qh list for this type.
                List<IndexMoreEntity.ResultBean.IndexQhBean> indexList = (List<IndexMoreEntity.ResultBean.IndexQhBean>) data;
                // The shared list view renders IndexHsBean items, so copy each entry over
                List<IndexMoreEntity.ResultBean.IndexHsBean> indexData = new ArrayList<>();
                IndexMoreEntity.ResultBean.IndexHsBean bean;
                // Copies the five fields one to one. Two futures entries produce two IndexHsBean
                // items in the same order, and an empty list shows an empty section.
                for (int i = 0; i < indexList.size(); i++) {
                    bean = new IndexMoreEntity.ResultBean.IndexHsBean();
                    bean.setChange_rate(indexList.get(i).getChange_rate());
                    bean.setChange_value(indexList.get(i).getChange_value());
                    bean.setCurrent_point(indexList.get(i).getCurrent_point());
                    bean.setIndex_code(indexList.get(i).getIndex_code());
                    bean.setIndex_name(indexList.get(i).getIndex_name());
                    indexData.add(bean);
                }

                if (futuresView == null) {
                    futuresView = new IndexListView(context);
                    futuresView.bindView(View.inflate(context,R.layout.index_item_2,null));
                    futuresView.initialize();
                }
                futuresView.updateIndexList(indexData);
                container.addView(futuresView.getRootView2());
            } else if (type == TYPE_OTHER) {
                titleView.setText(R.string.other_index);
                List<IndexMoreEntity.ResultBean.IndexOtherBean> indexList = (List<IndexMoreEntity.ResultBean.IndexOtherBean>) data;
                // Same field-by-field conversion as the futures branch, applied to index_other
                // entries.
                List<IndexMoreEntity.ResultBean.IndexHsBean> indexData = new ArrayList<>();
                IndexMoreEntity.ResultBean.IndexHsBean bean;
                for (int i = 0; i < indexList.size(); i++) {
                    bean = new IndexMoreEntity.ResultBean.IndexHsBean();
                    bean.setChange_rate(indexList.get(i).getChange_rate());
                    bean.setChange_value(indexList.get(i).getChange_value());
                    bean.setCurrent_point(indexList.get(i).getCurrent_point());
                    bean.setIndex_code(indexList.get(i).getIndex_code());
                    bean.setIndex_name(indexList.get(i).getIndex_name());
                    indexData.add(bean);
                }
                if (otherView == null) {
                    otherView = new IndexListView(context);
                    otherView.bindView(View.inflate(context,R.layout.index_item_2,null));
                    otherView.initialize();
                }
                otherView.updateIndexList(indexData);
                container.addView(otherView.getRootView2());
            }

        }


    }
}
