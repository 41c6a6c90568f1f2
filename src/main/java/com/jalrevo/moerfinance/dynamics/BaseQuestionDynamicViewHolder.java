/*
 * Card holder for a question answer. After the common header is bound, it sets a fixed answer
 * caption as the action text, renders the answer content into the title view, and lists the
 * answer's stock names as inflated rows. It makes the comment area its own click target, so taps
 * there go to AskHelper, while other ids fall back to the base onClick.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.article.ArticleInfo;

import java.util.List;

public class BaseQuestionDynamicViewHolder<T extends ArticleInfo> extends BaseDynamicViewHolder<T> {

    protected QuestionAndAnswer answer; // 回答对象
    private LinearLayout stockContainer; // 股票container
    public BaseQuestionDynamicViewHolder(Context context, View itemView, View.OnClickListener listener) {
        super(context,itemView, listener);
        stockContainer = (LinearLayout) itemView.findViewById(R.id.stock_container);
    }

    @Override
    public void bind(T item,int position) {
        super.bind(item, position);
        // Replaces whatever action text the base bind set, and always shows it, even when the
        // item's action is empty.
        actionView.setText(R.string.action_answer_the_question);
        actionView.setVisibility(View.VISIBLE);
        // The comment area is wired to this holder rather than to the adapter, so comment taps go
        // to this class's onClick.
        commentContainer.setOnClickListener(this);
        answer = item.getAnswer();
        // The title text comes from the answer content, not from the item, and is configured from
        // the answer's getPrice value and the item's matcher before the matches are applied.
        titleView.setSourceText(answer.getContent()).addFlag0x10(true)
                .setConfigByName(answer.getPrice()).setConfig(item.getMoerMatcher())
                .applyMatches();
        bindStocks(context, answer);
    }

    private void bindStocks(Context context, QuestionAndAnswer answer) {
        List<String> stocks = answer.getStockNames();
        // Rows from the previous bind are cleared first, because a recycled holder would otherwise
        // keep adding stock rows on top of old ones.
        stockContainer.removeAllViews();
        // A null or empty name list hides the container; three names give three inflated rows,
        // each showing one name.
        if (stocks != null && !stocks.isEmpty()) {
            for (String stockName : stocks) {
                View view = LayoutInflater.from(context).inflate(R.layout.my_attention_stock, null);
                ((TextView)view.findViewById(R.id.stock)).setText(stockName);
                stockContainer.addView(view);
            }
            stockContainer.setVisibility(View.VISIBLE);
        } else {
            stockContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.comment:
                // Asks the answerer by the item's user id, passing null as the third argument.
                AskHelper.askAnswererIfOpen(context, item.getUserId(), null);
                break;
            default:
                super.onClick(v);
        }
    }
}
