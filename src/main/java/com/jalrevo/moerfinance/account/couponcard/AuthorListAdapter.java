/*
 * Feeds AuthorListBean rows to a ListView. Each row is inflated from coupon_card_author_list_item
 * only when the list has no recycled row to offer, and its four child views are kept in an
 * AuthorViewHolder stored as the row's tag. setAuthors swaps in a new list and notifies observers,
 * after which getCount and getView read from that list.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.couponcard.AuthorListBean;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;

public class AuthorListAdapter extends BaseAdapter{

    /**
     * Starts empty, so getCount is 0 until setAuthors runs. Afterwards it is the caller's own
     * list, not a copy, so later changes the caller makes to it reach the rows on the next redraw.
     */
    private ArrayList<AuthorListBean> mAuthors = new ArrayList<>();

    private LayoutInflater mInflater;

    public AuthorListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAuthors.size();
    }

    @Override
    public Object getItem(int position) {
        return getAuthor(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not stay with an author when setAuthors changes
        // the order.
        return position;
    }

    public AuthorListBean getAuthor(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1, including
        // the negative index a header click would produce.
        return mAuthors.get(position);
    }

    public void setAuthors(ArrayList<AuthorListBean> authors) {
        mAuthors = authors;
        // Makes the attached list ask again for count and rows, so the new data is drawn.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthorViewHolder holder;
        View rootView;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. The lookups are then cached in the tag.
        if (convertView == null) {
            holder = new AuthorViewHolder();
            rootView = mInflater.inflate(R.layout.coupon_card_author_list_item, null);
            holder.portrait = (ImageView) rootView.findViewById(R.id.attention_portrait);
            holder.name = (TextView) rootView.findViewById(R.id.attention_name);
            holder.declare = (TextView) rootView.findViewById(R.id.attention_declare);
            holder.vipType = (ImageView) rootView.findViewById(R.id.vip_type);
            rootView.setTag(holder);
        } else {
            // Recycled rows always carry the holder set in the branch above, so the cast holds for
            // views this adapter created.
            holder = (AuthorViewHolder) convertView.getTag();
            rootView = convertView;
        }
        // Every field is rebound on each call, because a recycled row still shows the previous
        // author.
        bindView(holder, mAuthors.get(position));
        return rootView;
    }

    private void bindView(AuthorViewHolder holder, AuthorListBean author) {
        ImageLoader.loadImage(author.getImg(), holder.portrait, false);
        UserUtil.setVipIcon(author.getAuthorLevel(), holder.vipType);
        holder.name.setText(author.getAuthorName());
        holder.declare.setText(author.getAuthorDesc());
    }

    class AuthorViewHolder {
        ImageView portrait;
        ImageView vipType;
        TextView name;
        TextView declare;
    }
}
