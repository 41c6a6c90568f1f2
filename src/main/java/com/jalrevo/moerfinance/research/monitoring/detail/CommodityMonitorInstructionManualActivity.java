/*
 * Shows a static instruction page for commodity monitoring, with inline icons and colour applied
 * to layout texts. initViews puts an icon over the last character of the rank-list text and
 * colours the tail of the "what is" text. It also puts a warning icon before the warning text and
 * fills the technology text from a fixed string. Clicks reach onClick through getClickListener.
 * The rank-list text opens GainsListActivity for gains type 1 with the today's commodity prices
 * title; the left title-bar button finishes the activity.
 */
package com.jalrevo.moerfinance.research.monitoring.detail;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.research.monitoring.MonitorConstants;
import com.jalrevo.moerfinance.research.monitoring.detail.span.VerticallyCenteredImageSpan;
import com.jalrevo.moerfinance.research.monitoring.list.GainsListActivity;
import com.jalrevo.research.R;

public class CommodityMonitorInstructionManualActivity extends BaseActivity {

    private TextView whatIsText;
    private TextView enterRankListText;
    private TextView warningText;
    private TextView technologyText;

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_commodity_monitor_instruction_manual;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        whatIsText = (TextView) findViewById(R.id.what_is);
        enterRankListText = (TextView) findViewById(R.id.enter_rank_list);
        warningText = (TextView) findViewById(R.id.warning);
        technologyText = (TextView) findViewById(R.id.research_technology);

        VerticallyCenteredImageSpan verticallyCenteredImageSpan = new VerticallyCenteredImageSpan(getContext(),
                R.drawable.research_commodity_monitor_instruction_manual_group, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString(enterRankListText.getText());
        // The span covers [length-1, length), so the image is drawn in place of the final
        // character; a 10-character text gets the span 9 to 10. The text must be non-empty.
        spannableString.setSpan(verticallyCenteredImageSpan, enterRankListText.getText().length() - 1, enterRankListText.getText().length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        enterRankListText.setText(spannableString);
        // This registration is what routes taps on this text into onClick's enter_rank_list
        // branch.
        enterRankListText.setOnClickListener(getClickListener());

        SpannableString whatIs = new SpannableString(whatIsText.getText());
        // Colours the last 14 characters; a 30-character text is coloured from 16 to 30.
        // INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span's start. The text
        // needs at least 14 characters.
        whatIs.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_blue_dark)),
                whatIsText.getText().length()-14, whatIsText.getText().length()
                ,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        whatIsText.setText(whatIs);

        VerticallyCenteredImageSpan warningSpan = new VerticallyCenteredImageSpan(getContext(),
                R.drawable.research_commodity_monitor_instruction_manual_warning, ImageSpan.ALIGN_BASELINE);
        // Two spaces are prepended: the span over index 0 turns the first into the icon, and the
        // second keeps a gap before the text.
        SpannableString warningText1 = new SpannableString("  " + warningText.getText());
        warningText1.setSpan(warningSpan, 0
                 ,1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningText.setText(warningText1);


        // Four sections separated by blank lines, each a heading line followed by a detail line
        // starting with dashes.
        String technology = "海量数据，监控无处不在的涨价产品。\n" +
                "----覆盖产品极多：覆盖6000个产品包括：金属，化工，农产品，消费品等等。\n\n" +
                "按秒捕捉，第一时间发现跳涨产品。\n" +
                "----从信息源头抓取价格信息：经过测算可以比市场99%参与者更快发现价格的初次异动。\n\n" +
                "智能算法，直接匹配主营业务相关度最高的公司。\n" +
                "----1秒分析产品涨价所有A股中最受益的股票，真正做到价值挖掘。\n\n" +
                "多维解读，制定最优策略。\n" +
                "----持续监控，价格上涨加仓坚定持有，价格下跌减仓注意风险。并通过历史回溯计算最优卖点。";

        technologyText.setText(technology);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (R.id.left == id) {
            finish();
        } else if (R.id.enter_rank_list == id) {
            // The gains type and title are passed as extras under the MonitorConstants keys, and
            // the title string is resolved here before starting.
            Intent intent = new Intent(getContext(), GainsListActivity.class);
            intent.putExtra(MonitorConstants.GAINS_TYPE_KEY, MonitorConstants.GAINS_TYPE_1);
            intent.putExtra(MonitorConstants.GAINS_TITLE_KEY,
                    getContext().getResources().getString(R.string.today_s_commodity_prices));
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.bindView(findViewById(R.id.top_bar));
        mTitleBar.setClickListener(getClickListener());
        mTitleBar.setTitleClickListener((Refreshable) this);
        mTitleBar.setUpView();
        mTitleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.commodity_monitor_instruction_manual, 0, 0);
        mTitleBar.showDivider();
        // Ellipsizing is turned off so the title text is not shortened with an ellipsis.
        mTitleBar.getTitleText().setEllipsize(null);
        setupStatusBar(mTitleBar.getRootView2());
    }
}
