/*
 * Feeds a RecyclerView of question search results: position 0 is a header row showing the total
 * count, and each later position is a question row backed by the item at position minus one.
 * setData and clear replace the list and total and then call notifyDataSetChanged, so callers
 * should go through them rather than editing getItems() without notifying. View type 2 maps to
 * HeadHolder and 3 to QuestionHolder, so getItemViewType and onCreateViewHolder must agree on
 * those numbers. Clicks reach the listener through each QuestionHolder, which receives the
 * zero-based item index.
 */
package com.jalrevo.moerfinance.search.holder.questions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.holder.HeadHolder;
import com.jalrevo.moerfinance.search.model.Questions;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Owned list that setData copies into, so getItems returns this same instance for the
     * adapter's whole life.
     */
    private final List<Questions.ListBean> items;
    private Context context;
    private ItemClickListener itemClickListener = null;

    /**
     * Total reported by the server and shown in the header; it can be larger than items.size()
     * when only some pages are loaded.
     */
    private int totalCount = 0;

    QuestionAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached here because onBindViewHolder needs resources to format the header text.
        context = parent.getContext();
        if (viewType == 2) {
            return new HeadHolder(View.inflate(context, R.layout.relate_stock_head, null));
        }
        if (viewType == 3) {
            return new QuestionHolder(View.inflate(context, com.jalrevo.search.R.layout.search_question_item, null));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).stockNameView.setText(String.format(context.getResources().getString(R.string.questions_count), String.valueOf(totalCount)));
        } else if (holder instanceof QuestionHolder) {
            // Shifts by one for the header: position 1 binds items.get(0) and passes index 0 on,
            // which is what click handlers look up in getItems().
            Questions.ListBean listBean = getItems().get(position - 1);
            ((QuestionHolder) holder).bind(listBean, position - 1, itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so the header disappears too; three items give four
        // rows.
        if (getItems().size() == 0) {
            return 0;
        } else {
            return getItems().size() + 1;
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list still updates the total but leaves the rows as they are and does not notify, so
     * the header text changes only on a later bind.
     */
    void setData(int totalCount, List<Questions.ListBean> items) {
        this.totalCount = totalCount;
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<Questions.ListBean> getItems() {
        return items;
    }

    public void clear() {
        totalCount = 0;
        getItems().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The values 2 and 3 must match the checks in onCreateViewHolder.
        if (position == 0) {
            return 2;
        }
        return 3;
    }
}
