/*
 * Reuses the text-entry layout for a studio entry and sets one click listener when the holder is
 * created.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.studio;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.AbstractItemViewHolder;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;

/**
 * A feed entry recommending one studio (object type 5): shown like a text entry; a tap opens the studio (the entry's group id).
 */
public class SingleStudioItemViewHolder extends AbstractItemViewHolder {

    public SingleStudioItemViewHolder(Context context, View view) {
        super(context, view);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is read at tap time, so the listener follows whatever the last bind set.
                // Before any bind item is null and the tap is ignored.
                if (item != null) {
                    ArticleNavigator.openStudio(getContext(), item.getGroupId());
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.flow_item_no_image;
    }
}
