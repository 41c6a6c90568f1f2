/*
 * Supplies a fixed list of section rows for the breakthrough selection screen. Each row's view
 * type is its position, and each type picks a holder wrapped around the same container layout.
 * Binding passes the shared info object and the position to the holder, which fills itself.
 * Subclasses change the row set by overriding the count and the type mapping.
 */
package com.jalrevo.moerfinance.research.breakthroughselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.UndefinedViewHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.HelpHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.HistoricalRecordHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.IncomeStatisticsHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.RiskWarningHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.StockPoolDetailHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.StockPoolViewHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.UseCrowdHolder;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;
import com.jalrevo.research.R;

public class ResearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{


    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private BreakthroughSelectionView.ItemClickListener itemClickListener = null;
    /**
     * Public so subclasses can assign it directly; holders receive null until it is set.
     */
    public BreakthroughSelectionInfo info;

    public ResearchAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type wraps the same container view; only the holder class differs.
        View view = inflater.inflate(R.layout.recycler_view_group_container, parent, false);
        switch (viewType) {
            case 0:
                return new StockPoolViewHolder(getContext(), view, clickListener);
            case 1:
                return new IncomeStatisticsHolder(getContext(), view);
            case 2:
                return new HistoricalRecordHolder(getContext(), view);
            case 3:
                return new UseCrowdHolder(getContext(), view);
            case 4:
                return new HelpHolder(getContext(), view);
            case 5:
                return new RiskWarningHolder(getContext(), view, clickListener);
            case 7:
                return new StockPoolDetailHolder(getContext(), view, clickListener);
            // Any other type, including 6, gets an empty FrameLayout holder.
            default:
                return new UndefinedViewHolder(new FrameLayout(getContext()));
        }
    }

    /**
     * Every holder is cast to BaseRecyclerViewViewHolder, so a holder class that does not extend
     * it throws ClassCastException here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseRecyclerViewViewHolder) holder).bindData(getContext(), info, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type equals the position; for example, row 3 becomes a UseCrowdHolder.
        return position;
    }

    @Override
    public int getItemCount() {
        // Six rows, so positions and types run from 0 to 5 in the base adapter.
        return 6;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    public void setItemClickListener(BreakthroughSelectionView.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public BreakthroughSelectionInfo getInfo() {
        return info;
    }

    @Override
    public void onClick(View v) {

        // Without an item listener, clicks routed here are ignored.
        if(itemClickListener!=null){
            // The clicked view's tag must hold an Integer position; a null tag fails on unboxing.
            int pos = (Integer) v.getTag();
            itemClickListener.onItemClick(v, pos);
        }
    }
}
