/*
 * Shows a stock's recent-yield header as one to three cards: top yield article, next-day top yield
 * article and prominent users who mentioned the stock. initialize creates the presenter and
 * attaches this view, and onInitView builds the card pager and starts loading. The presenter then
 * calls showYieldInfo. That method counts the sections present: with one, the matching card goes
 * straight into the container; with two or three, the looping pager is shown; with none, the whole
 * header is hidden. Each card type is created once per view by a lazy getter, and both the pager
 * factory and the single-card path share it.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.preferencestock.stockyield.StockYieldRepository;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.convenientBanner.transformer.ScalePageTransformer;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.StockYieldCardsView;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.card.StockYieldCard;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.card.StockYieldCardFactory;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.mentionedbigv.MentionedBigVActivity;

import java.util.List;

public class StockYieldView extends BaseViewGroup<StockYieldContract.Presenter> implements StockYieldContract.View2{

    /**
     * Sent to the presenter when loading and added to the intent when the mention card opens its
     * list screen.
     */
    private String stockCode;

    private StockYieldCardsView stockYieldCards;
    private FrameLayout container;
    private RelativeLayout rootLayout;

    /**
     * Created lazily by the matching getters so the pager factory and addCard share one instance
     * of each card type.
     */
    private TopYieldCard recentTopCard;
    private NextDayCard nextDayCard;
    private MentionBigVCard bigVCard;

    public StockYieldView(Context context,String code){
        super(context);
        this.stockCode = code;
    }

    @Override
    public void initialize() {
        // loadData in onInitView calls presenter, so it must be assigned before onInitView runs.
        presenter = new StockYieldPresenter(new StockYieldRepository());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_yield_view;
    }

    @Override
    public void onInitView() {
        this.stockYieldCards=new StockYieldCardsView(getContext2());
        this.container=getRootView2().findViewById(R.id.stock_yield_container);
        this.rootLayout=getRootView2().findViewById(R.id.root_view);

        // Factory type numbers map 0 to the top-yield card, 1 to the mention card and 2 to the
        // next-day card; any other number gives null. The pager loops, scales pages with a 0.99
        // factor, and takes its size from the gap_140 and gap_300 dimens.
        this.stockYieldCards.setCanLoop(true).setCardFactory(new StockYieldCardFactory() {
            @Override
            public Object createCard(int type) {
                switch (type){
                    case 0:
                        return getRecentTopCard();
                    case 1:
                        return getBigVCard();
                    case 2:
                        return getNextDayCard();
                }
                return null;
            }
        }).setPageTransformer(new ScalePageTransformer(0.99f)).setSize(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_140),
                getContext2().getResources().getDimensionPixelSize(R.dimen.gap_300));

        // Starts the asynchronous load as soon as the views exist; results come back through
        // showYieldInfo.
        loadData();
    }

    public void loadData() {
        presenter.loadYield(stockCode);
    }

    @Override
    public void showYieldInfo(StockYieldInfo info) {
        // The count is taken before the type is changed. It is always between 0 and 3, so the
        // final else branch covers only the empty case.
        int count= countCards(info);
        // Setting -1 makes MentionBigVCard.isDefaultType true for cards bound from this info, so
        // they show up to four users instead of three.
        info.setStockYieldType(-1);
        if(1==count){
            rootLayout.setVisibility(View.VISIBLE);
            addCard(info);
        }else if(1<count && 4>count){
            rootLayout.setVisibility(View.VISIBLE);
            stockYieldCards.setYieldInfo(info);
            container.addView(stockYieldCards.getViewPager());
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(android.view.View v, MotionEvent event) {
                    return stockYieldCards.getViewPager().dispatchTouchEvent(event);
                }
            });
        }else {
            // With no sections, for example all three getters returning null, the whole header is
            // hidden.
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cached mention card, creating it on first use.
     */
    private MentionBigVCard getBigVCard(){
        if(null == bigVCard){
            bigVCard=new MentionBigVCard();
        }
        return bigVCard;
    }

    /**
     * Returns the cached next-day card, creating it on first use.
     */
    private NextDayCard getNextDayCard(){
        if(null == nextDayCard){
            nextDayCard = new NextDayCard();
        }
        return nextDayCard;
    }

    /**
     * Returns the cached top-yield card, creating it on first use.
     */
    private TopYieldCard getRecentTopCard(){
        if(null == recentTopCard){
            recentTopCard = new TopYieldCard();
        }
        return recentTopCard;
    }

    /**
     * Used when exactly one section is present. It picks the card in the order top yield, next
     * day, then mentions; this differs from the factory's type order. getView is called before
     * bind because bind writes to the child views that getView looks up.
     */
    private void addCard(StockYieldInfo info){
        android.view.View view=null;
        if(null != info.getTopYield()){
            StockYieldCard card = getRecentTopCard();
            view = card.getView();
            card.bind(info);
        }else if(null != info.getNextDayTopYield()){
            StockYieldCard card = getNextDayCard();
            view = card.getView();
            card.bind(info);
        }else if(null != info.getMentionStockBigV()){
            StockYieldCard card = getBigVCard();
            view = card.getView();
            card.bind(info);
        }

        // view stays null if no section is present, and then nothing is added. The chosen layout
        // must contain a root_item child, because its layout params are replaced with full width,
        // wrap content and gap_12 side margins.
        if(null != view){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getDimenPixels(R.dimen.gap_12),0,getDimenPixels(R.dimen.gap_12),0);
            android.view.View itemView = view.findViewById(R.id.root_item);
            itemView.setLayoutParams(lp);
            container.addView(view);
        }
    }

    private int getDimenPixels(int id){
        // getDimension returns a float and the cast truncates; for example, 12.6px becomes 12px.
        return (int) getContext2().getResources().getDimension(id);
    }

    /**
     * Adds one for each non-null section (top yield, mentions, next day), giving a result from 0
     * to 3.
     */
    public int countCards(StockYieldInfo yieldInfo){
        int result = 0;
        if(null != yieldInfo.getTopYield()){
            result += 1;
        }
        if(null != yieldInfo.getMentionStockBigV()){
            result += 1;
        }
        if(null != yieldInfo.getNextDayTopYield()){
            result += 1;
        }
        return result;
    }

    /**
     * Card for the best recent-month yield article; clicking it logs an event and opens that
     * article.
     */
    public class TopYieldCard implements StockYieldCard{

        private android.view.View cardView;

        private ImageView portraitView;
        private ImageView userTypeView;
        private TextView userNameText;
        private TextView timeText;

        private TextView stockNameText;
        private TextView contentText;
        private TextView stockTimeText;
        private TextView typeText;

        private StockYieldInfo.TopYield yieldInfo;

        @Override
        public android.view.View getView(){
            // Inflates against the root view without attaching it, so the XML root gets layout
            // params suited to that parent. Each call makes a new view and points the fields at
            // it.
            cardView = LayoutInflater.from(getContext2()).inflate(R.layout.stock_yield_card,getRootView2(),false);
            bindViews(cardView);
            return cardView;
        }

        @Override
        public void bind(StockYieldInfo info) {
            // Does nothing when the top yield is absent; otherwise it fills the card from it and
            // stores it for the click handler.
            if(null != info.getTopYield()){
                this.yieldInfo=info.getTopYield();
                typeText.setText(getContext2().getResources().getString(R.string.recent_month_highest_yield_article));
                stockNameText.setText(info.getTopYield().getIncomeDes());
                contentText.setText(info.getTopYield().getTitle());
                timeText.setText(info.getTopYield().getPubTime());
                userNameText.setText(info.getTopYield().getUserName());
                ImageLoader.displayPortrait(info.getTopYield().getUserImg(),portraitView);
                UserUtil.setVipIcon(info.getTopYield().getUserLevel(),userTypeView);
                // The stock time line is always cleared for this card type.
                stockTimeText.setText("");

                // The listener is attached only here, so a card whose bind found no data cannot be
                // clicked.
                cardView.setOnClickListener(clickListener);
            }
        }

        private void bindViews(android.view.View view){
            stockNameText = view.findViewById(R.id.stock_name);
            contentText = view.findViewById(R.id.content);

            portraitView = view.findViewById(R.id.portrait);
            userTypeView = view.findViewById(R.id.user_type);
            userNameText = view.findViewById(R.id.user_name);
            timeText = view.findViewById(R.id.time);
            typeText = view.findViewById(R.id.type);
            stockTimeText = view.findViewById(R.id.stock_time);
        }

        /**
         * Reads yieldInfo at click time, so a click always opens the article from the latest bind.
         */
        private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(null != yieldInfo){
                    StatisticsUtils.onEvent(getContext2(),StatCodes.STOCK_YIELD_ARTICLE_CLICK);
                    ArticleNavigator.openArticle(getContext2(),yieldInfo.getArticleId());
                }
            }
        };
    }

    /**
     * Card for the best next-day yield article; it fills the same layout as TopYieldCard from the
     * next-day data.
     */
    public class NextDayCard implements StockYieldCard{

        private android.view.View cardView;

        private ImageView portraitView;
        private ImageView userTypeView;
        private TextView userNameText;
        private TextView timeText;

        private TextView stockNameText;
        private TextView contentText;
        private TextView stockTimeText;
        private TextView typeText;

        private StockYieldInfo.NextDayTopYield yieldInfo;

        @Override
        public android.view.View getView() {
            // Inflated with no parent, so the XML root gets no layout params; the single-card path
            // sets params on the inner root_item instead.
            cardView = LayoutInflater.from(getContext2()).inflate(R.layout.stock_yield_card,null);
            bindViews(cardView);
            return cardView;
        }

        @Override
        public void bind(StockYieldInfo info) {
            // Skipped when next-day data is absent; otherwise it stores the data for clicks and
            // fills the shared card layout.
            if(null != info.getNextDayTopYield()){
                this.yieldInfo=info.getNextDayTopYield();
                typeText.setText(getContext2().getResources().getString(R.string.next_day_highest_yield_article));
                stockNameText.setText(info.getNextDayTopYield().getIncomeDes());
                contentText.setText(info.getNextDayTopYield().getTitle());
                timeText.setText(info.getNextDayTopYield().getPubTime());
                userNameText.setText(info.getNextDayTopYield().getUserName());
                ImageLoader.displayPortrait(info.getNextDayTopYield().getUserImg(),portraitView);
                UserUtil.setVipIcon(info.getNextDayTopYield().getUserLevel(),userTypeView);
                stockTimeText.setText("");

                cardView.setOnClickListener(clickListener);
            }
        }

        private void bindViews(android.view.View view){
            stockNameText = view.findViewById(R.id.stock_name);
            contentText = view.findViewById(R.id.content);

            portraitView = view.findViewById(R.id.portrait);
            userTypeView = view.findViewById(R.id.user_type);
            userNameText = view.findViewById(R.id.user_name);
            timeText = view.findViewById(R.id.time);
            typeText = view.findViewById(R.id.type);
            stockTimeText = view.findViewById(R.id.stock_time);
        }

        private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Does nothing until a bind has stored data, then logs the click and opens that
                // article.
                if(null != yieldInfo){
                    StatisticsUtils.onEvent(getContext2(),StatCodes.STOCK_YIELD_ARTICLE_CLICK);
                    ArticleNavigator.openArticle(getContext2(),yieldInfo.getArticleId());
                }
            }
        };
    }

    /**
     * Card showing how many prominent users mentioned the stock, with up to four of their
     * portraits. A click opens the full mention list for the stock code.
     */
    public class MentionBigVCard implements StockYieldCard{

        private android.view.View cardView;

        private TextView countText;

        private RelativeLayout userAreaLeft;
        private ImageView portraitLeft;
        private ImageView userTypeLeft;
        private TextView userNameLeft;

        private RelativeLayout userAreaMiddleLeft;
        private ImageView portraitMiddleLeft;
        private ImageView userTypeMiddleLeft;
        private TextView userNameMiddleLeft;

        private RelativeLayout userAreaMiddleRight;
        private ImageView portraitMiddleRight;
        private ImageView userTypeMiddleRight;
        private TextView userNameMiddleRight;

        private RelativeLayout userAreaRight;
        private ImageView portraitRight;
        private ImageView userTypeRight;
        private TextView userNameRight;

        @Override
        public android.view.View getView() {
            cardView = LayoutInflater.from(getContext2()).inflate(R.layout.big_v_mention_card,getRootView2(),false);
            bindViews(cardView);
            // Unlike the article cards, the click listener is attached when the view is made, so
            // the card is clickable even before bind.
            cardView.setOnClickListener(clickListener);
            return cardView;
        }

        @Override
        public void bind(StockYieldInfo info) {
            // Needs a non-null mention section, because it reads the count and list from it
            // without a check. The count is put into the big_v_mention_count format string.
            countText.setText(String.format(getContext2().getResources().getString(R.string.big_v_mention_count),info.getMentionStockBigV().getBigVNum()));
            bindUsers(info.getMentionStockBigV().getBigVList(),isDefaultType(info));
        }

        private void bindViews(android.view.View view){
            countText = view.findViewById(R.id.type);

            userAreaLeft = view.findViewById(R.id.user_area_left);
            portraitLeft = view.findViewById(R.id.portrait_left);
            userTypeLeft = view.findViewById(R.id.user_type_left);
            userNameLeft = view.findViewById(R.id.user_name_left);

            userAreaMiddleLeft = view.findViewById(R.id.user_area_middle_left);
            portraitMiddleLeft = view.findViewById(R.id.portrait_middle_left);
            userTypeMiddleLeft = view.findViewById(R.id.user_type_middle_left);
            userNameMiddleLeft = view.findViewById(R.id.user_name_middle_left);

            userAreaMiddleRight = view.findViewById(R.id.user_area_middle_right);
            portraitMiddleRight = view.findViewById(R.id.portrait_middle_right);
            userTypeMiddleRight = view.findViewById(R.id.user_type_middle_right);
            userNameMiddleRight = view.findViewById(R.id.user_name_middle_right);

            userAreaRight = view.findViewById(R.id.user_area_right);
            portraitRight = view.findViewById(R.id.portrait_right);
            userTypeRight = view.findViewById(R.id.user_type_right);
            userNameRight = view.findViewById(R.id.user_name_right);
        }

        private void bindUsers(List<StockYieldInfo.UserInfo> infoList,boolean isDefault){
            // A null or empty list returns before the user areas are hidden, so the areas keep
            // whatever visibility they had.
            if(null == infoList || 0==  infoList.size()){
                return;
            }
            // A default-type info shows up to four users; any other type shows three.
            int size = isDefault?4:3;

            // All areas are hidden first, so slots beyond the list length stay gone. For example,
            // a list of two leaves only the left and middle-left areas visible.
            hideUserAreas();

            ImageView[] portraitViews = new ImageView[]{portraitLeft,portraitMiddleLeft,portraitMiddleRight,portraitRight};
            ImageView[] vipViews = new ImageView[]{userTypeLeft,userTypeMiddleLeft,userTypeMiddleRight,userTypeRight};
            RelativeLayout[] areaViews = new RelativeLayout[]{userAreaLeft,userAreaMiddleLeft,userAreaMiddleRight,userAreaRight};
            TextView[] nameViews = new TextView[]{userNameLeft,userNameMiddleLeft,userNameMiddleRight,userNameRight};

            // Limits the loop to the shorter of the list and the slot count; for example, five
            // users in the default type fill four slots.
            int min = Math.min(infoList.size(),size);

            for(int i = 0 ; i < min ; i++){
                ImageLoader.displayPortrait(infoList.get(i).getUserImg(),portraitViews[i]);
                UserUtil.setVipIcon(infoList.get(i).getUserLevel(),vipViews[i]);
                nameViews[i].setText(infoList.get(i).getUserName());
                areaViews[i].setVisibility(android.view.View.VISIBLE);
            }
        }

        private void hideUserAreas(){
            userAreaLeft.setVisibility(android.view.View.GONE);
            userAreaMiddleLeft.setVisibility(android.view.View.GONE);
            userAreaMiddleRight.setVisibility(android.view.View.GONE);
            userAreaRight.setVisibility(android.view.View.GONE);
        }

        private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                StatisticsUtils.onEvent(getContext2(),StatCodes.MENTIONED_BIG_V_CLICK);
                Intent intent = new Intent(getContext2(), MentionedBigVActivity.class);
                // Passes the stock code and the card's current count text as the list screen's
                // title.
                intent.putExtra("code",stockCode);
                intent.putExtra("title",countText.getText());
                getContext2().startActivity(intent);
            }
        };

        public boolean isDefaultType(StockYieldInfo info){
            // The type is -1 after showYieldInfo has run, so the default four-user layout applies
            // there.
            return info.getStockYieldType()==-1;
        }
    }
}
