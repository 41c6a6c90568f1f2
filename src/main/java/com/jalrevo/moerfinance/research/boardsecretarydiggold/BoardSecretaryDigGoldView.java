/*
 * Builds the board secretary screen from a BaseViewGroup layout, with a presenter that fetches the
 * page data and calls back into this view. The call order is fixed: initialize creates the
 * presenter and attaches this view. setUpView then builds the header and finds the row container,
 * and finishes by asking for data. The presenter answers with showInfo, which fills the header and
 * rebuilds the rows, or with showEmpty. The last info shown is kept for getInfo.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.boardsecretarydiggold.view.BoardSecretaryHeaderHolder;
import com.jalrevo.moerfinance.research.boardsecretarydiggold.view.BoardSecretaryItemHolder;
import com.jalrevo.moerfinance.research.model.AskInfo;
import com.jalrevo.moerfinance.research.model.BoardSecretaryDigGoldInfo;
import com.jalrevo.research.R;

/**
 * The board secretary's page: its header (service name, introduction, update time, background)
 * and one row per question with its summary and strength level, loaded through the presenter
 * from the source the screen was opened with.
 */
public class BoardSecretaryDigGoldView extends BaseViewGroup<BoardSecretaryDigGoldContract.Presenter> implements BoardSecretaryDigGoldContract.View2 {

    /**
     * Fixed at construction; every refresh asks the presenter for this same source.
     */
    private final String sourceId;
    /**
     * Null until the first showInfo, so getInfo returns null before data arrives.
     */
    private BoardSecretaryDigGoldInfo info;
    private BoardSecretaryHeaderHolder header;
    private LinearLayout itemContainer;

    public BoardSecretaryDigGoldView(Context context, View.OnClickListener clickListener, String sourceId) {
        super(context);
        setClickListener(clickListener);
        this.sourceId = sourceId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_board_secretary_list;
    }

    /**
     * The presenter must exist and be attached before setUpView, because setUpView ends with
     * refresh, which calls the presenter.
     */
    @Override
    public void initialize() {
        presenter = new BoardSecretaryDigGoldPresenter(new ResearchApi());
        presenter.attachView(this);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // The header shares this view's click listener, so clicks inside the header reach the same
        // listener as the screen.
        header = new BoardSecretaryHeaderHolder(getContext2(), getClickListener());
        FrameLayout headerContainer = getRootView2().findViewById(R.id.header_container);
        header.attachTo(headerContainer);
        header.setUpView();
        // The header's root view is added to header_container here; until then the bound header
        // does not appear.
        headerContainer.addView(header.getRootView2());
        itemContainer = getRootView2().findViewById(R.id.item_container);
        // refresh is called last because showInfo writes into both header and itemContainer, so
        // both must be set before any answer can arrive.
        refresh();
    }

    public void refresh() {
        presenter.load(sourceId, null, false, null);
    }

    public BoardSecretaryDigGoldInfo getInfo() {
        return info;
    }

    /**
     * Each call replaces both the header content and the full row list, so a later load shows only
     * the newest data.
     */
    @Override
    public void showInfo(BoardSecretaryDigGoldInfo info) {
        this.info = info;
        header.bind(info);
        getRootView2().findViewById(R.id.empty_area).setVisibility(View.GONE);
        // Old rows are removed first; without this, every refresh would append a second copy of
        // the questions.
        itemContainer.removeAllViews();
        for (AskInfo ask : info.getAskInfo()) {
            View row = LayoutInflater.from(getContext2()).inflate(R.layout.research_board_secretary_item, itemContainer, false);
            BoardSecretaryItemHolder holder = new BoardSecretaryItemHolder(row);
            // The summary is placed into the dig_gold_abstract string resource as its format
            // argument.
            holder.getAbstractContent().setText(getContext2().getString(R.string.dig_gold_abstract, ask.getSummary()));
            // Level strings map as "1" weak, "2" middle, "3" strong. Any other value, or null,
            // leaves the row's level text and image as the item layout defines them.
            if ("1".equals(ask.getLevel())) {
                holder.getLevelText().setText(R.string.dig_gold_level_weak);
                holder.getLevelImage().setImageResource(R.drawable.research_board_secretary_level_weak);
            } else if ("2".equals(ask.getLevel())) {
                holder.getLevelText().setText(R.string.dig_gold_level_middle);
                holder.getLevelImage().setImageResource(R.drawable.research_board_secretary_level_middle);
            } else if ("3".equals(ask.getLevel())) {
                holder.getLevelText().setText(R.string.dig_gold_level_strong);
                holder.getLevelImage().setImageResource(R.drawable.research_board_secretary_level_strong);
            }
            itemContainer.addView(row);
        }
    }

    /**
     * Only shows the empty area; rows already in itemContainer stay in place.
     */
    @Override
    public void showEmpty() {
        getRootView2().findViewById(R.id.empty_area).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
    }
}
