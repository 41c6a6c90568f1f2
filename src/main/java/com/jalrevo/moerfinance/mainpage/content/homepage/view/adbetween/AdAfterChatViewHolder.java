/*
 * Wraps an AdAfterChatView in a list row: the holder builds and initializes the view once, makes
 * it the only child of the inherited container, and each bind only asks the view to refresh.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.adbetween;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

public class AdAfterChatViewHolder extends BaseViewHolder {

    private AdAfterChatView adView;

    public AdAfterChatViewHolder(Context context, View itemView) {
        super(context, itemView);

        adView = new AdAfterChatView(context);
        adView.createView(null);
        adView.initialize();
        container.removeAllViews();
        container.addView(adView.getView());

    }

    @Override
    public void bindData(Context context, int position) {
        adView.refresh();
    }

}
