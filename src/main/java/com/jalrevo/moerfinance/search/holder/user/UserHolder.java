/*
 * Binds one user search result row: avatar, an optional level badge, the name rendered from HTML
 * and the description. Clicks are reported with the row's list index.
 */
package com.jalrevo.moerfinance.search.holder.user;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.model.Users;
import com.jalrevo.search.R;

/**
 * 搜索用户项目持有者
 */

public class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickListener clickListener = null;

    private final ImageView portrait;
    private final ImageView level;
    private final TextView userName;
    private final TextView introduce;

    public UserHolder(View itemView) {
        super(itemView);
        portrait = (ImageView) itemView.findViewById(R.id.portrait);
        level = (ImageView) itemView.findViewById(R.id.level);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        introduce = (TextView) itemView.findViewById(R.id.user_introduce);
    }

    /**
     * The click listener is replaced on each bind, so a recycled holder reports to whichever
     * listener it was last bound with.
     */
    public void bind(Users.ListBean user, int position, ItemClickListener clickListener) {
        this.clickListener = clickListener;
        ImageLoader.loadImage(user.getUserImg(), portrait);
        // Level "1" hides the badge, while "2" and "3" show two different badge images. A null or
        // any other level leaves the badge however an earlier binding of this recycled holder set
        // it.
        if (user.getUserLevel() != null) {
            switch (user.getUserLevel()) {
                case "1":
                    level.setVisibility(View.GONE);
                    break;
                case "2":
                    level.setVisibility(View.VISIBLE);
                    level.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.my_attention_big_v));
                    break;
                case "3":
                    level.setVisibility(View.VISIBLE);
                    level.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.vip_enterprise));
                    break;
            }
        }
        // The name is parsed as HTML, so any markup in it is rendered as styling rather than shown
        // as text.
        userName.setText(Html.fromHtml(user.getUserName()));
        introduce.setText(user.getUserDes());
        // The index stored as the tag is read back in onClick and passed to the listener.
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
