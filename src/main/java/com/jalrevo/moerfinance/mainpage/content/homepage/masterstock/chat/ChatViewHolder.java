/*
 * Places a ChatPanel in a recycler list row. The panel is built, initialized without a parent
 * view, and added to contentLayout once in the constructor. bindData does no per-position work,
 * and onRelease releases the panel.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.chat;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class ChatViewHolder extends BaseRecyclerViewViewHolder {

    private ChatPanel chatPanel;

    public ChatViewHolder(Context context, View itemView) {
        super(context, itemView);
        chatPanel = new ChatPanel(getContext());
        chatPanel.setParentView(null);
        chatPanel.initialize();
        contentLayout.addView(chatPanel.getView());
    }

    @Override
    public void bindData(Context context, int index) {

    }


    @Override
    public void onRelease() {
        chatPanel.release();
    }
}
