/*
 * Binds a studio message card. The body is the message content run through the matcher with a flag
 * chosen by its show type. Taps with the comment id open the studio room for the item instead of
 * going to the base handler.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.framework.view.MoerMatcherTextView;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

public class StudioViewHolder<T extends ArticleInfo> extends BaseDynamicViewHolder<T>{


    public StudioViewHolder(Context mContext, View rootView, View.OnClickListener viewClickListener) {
        super(mContext, rootView, viewClickListener);
    }

    @Override
    public void bind(T articleInfo, int position) {
        super.bind(articleInfo, position);
        // Set after super.bind, so this holder's onClick gets taps on the comment container.
        commentContainer.setOnClickListener(this);
        MoerMatcherTextView textView = titleView.setSourceText(articleInfo.getStudioMessage().getContent());
        // showType 8 sets addFlag0x8; every other value sets addFlag0x4.
        if (articleInfo.getStudioMessage().getShowType() == 8){
            textView.addFlag0x8(true);
        }else{
            textView.addFlag0x4(true);
        }
        textView.setFormatted(true).setConfig(articleInfo.getMoerMatcher()).applyMatches();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.comment){
            // Opens the studio room with the item's objId; any other id falls back to the base
            // click handling.
            StudioRoomFetchStudioActivity.start(context, item.getObjId());
        }else{
            super.onClick(v);
        }
    }
}
