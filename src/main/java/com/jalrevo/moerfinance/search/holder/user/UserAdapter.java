/*
 * Adapts user search results into a RecyclerView list: a count header at position 0, followed by
 * one UserHolder row per user. The owning view supplies data through setData and clear, and row
 * clicks reach it through the listener handed to each holder.
 */
package com.jalrevo.moerfinance.search.holder.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.holder.HeadHolder;
import com.jalrevo.moerfinance.search.model.Users;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索结果列表适配器
 **/

class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Captured from the parent in onCreateViewHolder and reused when binding the header; this
     * works because RecyclerView always creates a holder before binding it.
     */
    private Context context;
    private ItemClickListener clickListener = null;
    private int count = 0;
    private final List<Users.ListBean> users = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 2) {
            View headView = View.inflate(context, R.layout.relate_stock_head, null);
            return new HeadHolder(headView);
        } else if (viewType == 3){
            View userView = View.inflate(context, R.layout.search_list_user_item, null);
            return new UserHolder(userView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows bind users.get(position - 1) because the header occupies position 0, and the holder
        // receives that same index as its click position.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).stockNameView.setText(String.format(context.getResources().getString(R.string.user_count), String.valueOf(count)));
        } else if (holder instanceof UserHolder) {
            ((UserHolder) holder).bind(getUsers().get(position - 1), position - 1, clickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 items, so no header is shown; 10 users give 11 items.
        return getUsers().size() == 0 ? 0 : getUsers().size() + 1;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<Users.ListBean> getUsers() {
        return users;
    }

    void setData(int count, List<Users.ListBean> users) {
        this.count = count;
        // A null list updates only the count. The rows stay unchanged and nothing is redrawn,
        // because notifyDataSetChanged is skipped.
        if (users != null) {
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        getUsers().clear();
        this.count = 0;
        notifyDataSetChanged();
    }
}
