/*
 * Holds the widgets of one board-secretary list row so the row can be filled without searching the
 * view tree again. The constructor finds every reference once in the row view it is given. The
 * getters return those references, and the setters only change which object a getter returns.
 * Nothing here sets text, images or visibility; code that uses the getters does that.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.research.R;

/**
 * 描述 ：    列表项的viewholder
 */
public class BoardSecretaryItemHolder {
    private LinearLayout container;
    private TextView stockName;
    private TextView addTime;
    private TextView ask;
    private TextView abstractContent;
    private TextView strength;
    private ImageView levelImage;
    private TextView levelText;
    private TextView digGoldType;
    private TextView answerDetail;
    private LinearLayout answerContainer;
    private LinearLayout rootLayout;
    //折叠控件
    private TextView foldContent;
    /**
     * Image half of the fold control, paired with foldContent, which holds the fold text.
     */
    private ImageView foldImage;
    //分割线
    private View divider;

    /**
     * The row view must come from a layout that declares all these ids. findViewById returns null
     * for an absent id and the cast lets null through, so a missing id only fails later, when the
     * getter's result is used. An id bound to a widget of another type fails here with
     * ClassCastException.
     */
    public BoardSecretaryItemHolder(View view) {
        // Each lookup searches only the given row's subtree, so holders for different rows never
        // share widgets.
        container = (LinearLayout) view.findViewById(R.id.container);
        stockName = (TextView) view.findViewById(R.id.stock_name);
        addTime = (TextView) view.findViewById(R.id.add_time);
        ask = (TextView) view.findViewById(R.id.ask);
        abstractContent = (TextView) view.findViewById(R.id.abstract_content);
        strength = (TextView) view.findViewById(R.id.strength);
        levelImage = (ImageView) view.findViewById(R.id.level_image);
        levelText = (TextView) view.findViewById(R.id.level_text);
        digGoldType = (TextView) view.findViewById(R.id.dig_gold_type);
        answerDetail = (TextView) view.findViewById(R.id.answer_detail);
        answerContainer = (LinearLayout) view.findViewById(R.id.answer_container);
        rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        //折叠控件
        foldContent = (TextView) view.findViewById(R.id.fold_content);
        foldImage = (ImageView) view.findViewById(R.id.fold_image);
        //分割线
        divider = view.findViewById(R.id.divider);
    }

    public LinearLayout getContainer() {
        return container;
    }

    /**
     * Setters replace only the cached reference; the old widget stays in the layout untouched and
     * can no longer be reached through this holder.
     */
    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public TextView getStockName() {
        return stockName;
    }

    public void setStockName(TextView stockName) {
        this.stockName = stockName;
    }

    public TextView getAddTime() {
        return addTime;
    }

    public void setAddTime(TextView addTime) {
        this.addTime = addTime;
    }

    public TextView getAsk() {
        return ask;
    }

    public void setAsk(TextView ask) {
        this.ask = ask;
    }

    public TextView getAbstractContent() {
        return abstractContent;
    }

    public void setAbstractContent(TextView abstractContent) {
        this.abstractContent = abstractContent;
    }

    public TextView getStrength() {
        return strength;
    }

    public void setStrength(TextView strength) {
        this.strength = strength;
    }

    public ImageView getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(ImageView levelImage) {
        this.levelImage = levelImage;
    }

    public TextView getLevelText() {
        return levelText;
    }

    public void setLevelText(TextView levelText) {
        this.levelText = levelText;
    }

    public TextView getDigGoldType() {
        return digGoldType;
    }

    public void setDigGoldType(TextView digGoldType) {
        this.digGoldType = digGoldType;
    }

    public TextView getAnswerDetail() {
        return answerDetail;
    }

    public void setAnswerDetail(TextView answerDetail) {
        this.answerDetail = answerDetail;
    }

    public LinearLayout getAnswerContainer() {
        return answerContainer;
    }

    public void setAnswerContainer(LinearLayout answerContainer) {
        this.answerContainer = answerContainer;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public TextView getFoldContent() {
        return foldContent;
    }

    public void setFoldContent(TextView foldContent) {
        this.foldContent = foldContent;
    }

    public ImageView getFoldImage() {
        return foldImage;
    }

    public void setFoldImage(ImageView foldImage) {
        this.foldImage = foldImage;
    }

    /**
     * Returned as a plain View, so the divider's widget type in the layout does not matter.
     */
    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }
}
