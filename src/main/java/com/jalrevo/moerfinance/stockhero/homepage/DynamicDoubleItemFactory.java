/*
 * Builds marquee entries that each show up to two stock feed items stacked vertically, with a
 * one-pixel divider between them, and opens a detail screen when a row is tapped. createView
 * splits the pair and calls createItemView once per item. createItemView inflates a row, tags it
 * with its StockItem and attaches the shared click listener, then fills the title through
 * bindTitle and the related-stock line through bindStockName. The object type string ("article",
 * "answer" or "group_msg") decides both how the title is decorated and which screen a tap opens;
 * other types get no title setup and open nothing.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.SpanUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.view.MoerMatcherTextView;
import com.jalrevo.moerfinance.framework.view.marquee.MarqueeFactory;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.preferencestock.article.StockStudioDynamicActivity;

import java.util.List;

public class DynamicDoubleItemFactory extends MarqueeFactory<View, Pair<StockItem,StockItem>> {
    private static final String TAG = "DynamicDoubleItemFactor";
    /**
     * One listener is shared by every row. It reads the StockItem that createItemView stored with
     * setTag, so a row must be tagged before it can be clicked. For an unknown object type the
     * intent stays null and the tap does nothing.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            StockItem stockItem = (StockItem) view.getTag();
            Intent ider=null;
            if("article".equals(stockItem.getObjType())){
                ider = ArticleNavigator.getArticleIntent(context, stockItem.getObjId());
            }else if ("answer".equals(stockItem.getObjType())){
                ider = new Intent(context,QuestionDetailActivity.class);
                ider.putExtra("bundle_key_question_id",stockItem.getAnswer().getId());
            }else if("group_msg".equals(stockItem.getObjType())){
                // The studio screen gets the group id from objId, plus the message id, timestamp
                // and author name from the item.
                ider = new Intent(context, StockStudioDynamicActivity.class);
                ider.putExtra("groupId", stockItem.getObjId());
                ider.putExtra("studio_message_id", stockItem.getStudioMessage().getMsgId());
                ider.putExtra("studio_message_time", stockItem.getStudioMessage().getTimestamp());
                ider.putExtra("name", stockItem.getUserName());
            }

            if(ider!=null){
                context.startActivity(ider);
            }
        }
    };



    public DynamicDoubleItemFactory(Context context) {
        super(context);
    }

    @Override
    public View createView(Pair<StockItem, StockItem> doubleStockItem) {
        // The divider is built before the null checks, but it is only attached when both items are
        // present.
        View  line =new View(context);
        int  margin = DisplayConfig.dpToPx(12.0F);
        int marginY = DisplayConfig.dpToPx(20.0F);
        line.setPadding(margin,0,margin,0);
        line.setBackgroundResource(R.color.color13);
        LinearLayout linearLayout =new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(margin,0,margin,0);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        StockItem stockItemFirst = doubleStockItem.first;
        // A pair with a null first item yields an empty padded layout. A null second item yields a
        // single row with no divider.
        if(stockItemFirst==null){
            return linearLayout;
        }

        createItemView(stockItemFirst, layoutInflater, linearLayout);

        StockItem stockItemSecond = doubleStockItem.second;
        if(stockItemSecond==null){
            return linearLayout;
        }

        // divider between the two items
        linearLayout.addView(line,new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
        // addView swaps the plain ViewGroup.LayoutParams for LinearLayout.LayoutParams, so this
        // cast succeeds. The 20dp vertical margins set on that same object space the divider from
        // both rows.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        layoutParams.setMargins(0,marginY,0,marginY);

        createItemView(stockItemSecond, layoutInflater, linearLayout);

        return linearLayout;
    }

    private View createItemView(StockItem stockItem, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The row is inflated with attachToRoot false, so it can be tagged and bound before it is
        // added to the parent at the end. The returned row is ignored by createView.
        View view =  layoutInflater.inflate(R.layout.stock_hero_dynamic_item, viewGroup, false);
        view.setTag(stockItem);
        view.setOnClickListener(clickListener);

        MoerMatcherTextView tvTitle = view.findViewById(R.id.title);
        TextView tvName=view.findViewById(R.id.user_name);
        TextView tvTime=view.findViewById(R.id.time);
        TextView tvStock=view.findViewById(R.id.stock);

        tvName.setText(stockItem.getUserName());
        tvTime.setText(stockItem.getTime());
        bindTitle(stockItem,tvTitle);
        bindStockName(stockItem,tvStock);
        viewGroup.addView(view);
        return view;
    }

    /**
     * Sets up a TagSpanBuilder from the item's payload for each type. Articles use the level,
     * extra and sign fields of the UserProfile from getArticle. Answers use the content with the
     * price and a Q&A label. Group messages use the content with either a studio or a
     * private-studio label. Unknown types are logged and return early, so the title view is never
     * configured.
     */
    private void bindTitle(StockItem stockItem,MoerMatcherTextView tvTitle){

        TagSpanBuilder builder = new TagSpanBuilder(context);
        if ("article".equals(stockItem.getObjType())) {
            UserProfile article = stockItem.getArticle();

            builder.setRawText(
                    article.getLevel()
            ).setValueText(article.getExtra())
                    .enableStockHeroArticleFlag(true)
                    .setSuffix(article.getSign());

        }else if("answer".equals(stockItem.getObjType())){
            QuestionAndAnswer answer = stockItem.getAnswer();
            builder.setRawText(answer.getContent())
                    .setValueText(answer.getPrice())
                    .enableQaLabel(true)
                    .replaceQaIcon(R.drawable.stock_hero_answer_flag)
                    .setValueText(answer.getPrice());

        }else if("group_msg"
                .equals(stockItem.getObjType())
                ){
            builder.setRawText(stockItem.getStudioMessage().getContent());
            // type 8 is a private studio message
            if(stockItem.getStudioMessage().getShowType()==8){
                builder.replacePrivateStudioIcon(R.drawable.stock_hero_private_studio_flag)
                        .enablePrivateStudioLabel(true);
            }else{
                builder.replaceStudioIcon(R.drawable.stock_hero_studio_flag)
                        .enableStudioLabel(true);
            }
        }else{
            Logger.debug(TAG, "initTitle: " + stockItem.getObjType());
            return;
        }

        // The builder and the item's matchers are handed to the title view together, and
        // applyMatches renders them.
        tvTitle.setConfig(builder).setMatchers(stockItem.getMoerMatcher()).applyMatches();
    }
    /**
     * The related-stock line is shown only when both the stock name and its appear location are
     * non-empty; otherwise the view is hidden. Each other stock is appended after ", ", formatted
     * with more_relate_to_stock. A null other-stocks list adds nothing.
     */
    private void bindStockName(StockItem stockItem,TextView tvStock){

        String stockName = stockItem.getStockName();
        String stockAppearLocation = stockItem.getStockAppearLocation();
        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockAppearLocation)) {
            StringBuilder stringBuilder = new StringBuilder(
                    context.getString(R.string.relate_to_stock, stockName));
            List<StockItem> mOtherStocks = stockItem.getOtherStocks();
            if (mOtherStocks != null) {
                for (StockItem stock : mOtherStocks) {
                    stringBuilder.append(", ");
                    stringBuilder.append(context.getString(R.string.more_relate_to_stock,  stock.getStockName()));
                }
            }
            final String txt = stringBuilder.toString();
            // Colors the text from index 3 to the end. For a 10-character string, indices 3 to 9
            // get color3 and the first three characters keep the default color.
            tvStock.setText(SpanUtils.createForegroundSpan(txt, 3, txt.length(),
                    context.getResources().getColor(R.color.color3)));
            tvStock.setVisibility(View.VISIBLE);
        } else {
            tvStock.setVisibility(View.GONE);
        }
    }



}
