/*
 * Binds one user search result into a list row: a portrait image, the name rendered from HTML, the
 * description text and a level badge picked from the user level string. bind stores the listener
 * and tags the row with its position, which onClick hands back to the listener.
 */
package com.jalrevo.moerfinance.search.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.search.entity.UserEntity;

public class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final String userType="1";    //user_level为1为普通用户2为大V3为企业
    private ImageView portraitView,levelView;
    private TextView nameView,introView;
    private OnItemClickListener listener=null;
    public UserHolder(View itemView) {
        super(itemView);
        portraitView=itemView.findViewById(R.id.portrait);
        levelView=itemView.findViewById(R.id.level);
        nameView=itemView.findViewById(R.id.user_name);
        introView=itemView.findViewById(R.id.user_introduce);
    }

    public void bind(final UserEntity.ResultBean.ListBean userObject, int index, OnItemClickListener listener) {
        this.listener=listener;
        ImageLoader.displayImage(userObject.getUserImg(),portraitView);
        // A null level, or any value outside the three cases, leaves the badge view as the
        // previous bind left it, since the holder is reused.
        if (userObject.getUserLevel()!=null) {
            switch (userObject.getUserLevel()){
                // userType is a final String initialized from a literal, so it is a compile-time
                // constant and may serve as a case label.
                case userType:
                    levelView.setVisibility(View.GONE);
                    break;
                case "2":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.my_attention_big_v));
                    break;
                case "3":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.vip_enterprise));
                    break;
            }
        }
        nameView.setText(Html.fromHtml(userObject.getUserName()));
        introView.setText(userObject.getUserDes());
        // onClick casts this tag back to Integer to report the position.
        itemView.setTag(index);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
