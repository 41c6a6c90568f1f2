/*
 * Shows one department row of the stock detail list. The constructor inflates a header layout into
 * the base container. bindData picks the AbnormalTradeData for the adapter position, fills the
 * reason title and the buy, sale and net totals, then rebuilds the buy and sale tables. Each table
 * row is an inflated item view tagged with its department id. Tapping a row opens
 * SalesDepartmentDetailActivity with that id and the hosting activity's stock code.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.subblock;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.NumberFormatUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.stockhero.stockdetail.StockHeroDetailActivity;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.AbnormalTradeData;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.DepartmentTradeData;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.SalesDepartmentDetailActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 牛人列表 - 营业部
 *
 */
public class DepartmentHolder extends BaseHeroHolder {


    /**
     * 最大能显示的营业部名称不能超过7个字数，否则按以下文案显示：
     * 上海营业部名称..."
     */
    private final static int MAX_NAME_LENGTH = 7;

    /**
     * Same-city and agency flags count as set only when they equal this string; any other value,
     * including null, hides the marker.
     */
    private final static String FLAG_TRUE = "1";

    /**
     * 标题要高亮的区域
     */
    private final static int HIGHLIGHT_END = 4;


    private TextView reasonText;
    private TextView buyBalanceText;
    private TextView saleBalanceText;
    private TextView netBalanceText;
    private LinearLayout buyContainer;
    private LinearLayout saleContainer;

    /**
     * Child views are looked up in the inflated header before it is added to the container, so the
     * fields stay valid across every rebind of this recycled holder.
     */
    public DepartmentHolder(Context context, View itemView) {
        super(context, itemView);
        View header = View.inflate(context, R.layout.stock_hero_department_list, null);

        reasonText = header.findViewById(R.id.list_reason);
        buyBalanceText = header.findViewById(R.id.buy_balance);
        saleBalanceText = header.findViewById(R.id.sale_balance);
        netBalanceText = header.findViewById(R.id.net_balance);
        buyContainer = header.findViewById(R.id.buy_container);
        saleContainer = header.findViewById(R.id.sale_container);
        container.addView(header);
    }


    @Override
    public void bindData(StockTradeDetail data, int position) {
        // Departments start at adapter position 2, so position 2 reads list index 0. Lower
        // positions, a null detail or a null department list leave the views as they are.
        if (data == null || position < 2) return;
        List<AbnormalTradeData> list = data.getDepartments();
        if (list == null) return;

        AbnormalTradeData abnormal = list.get(position - 2);
        if (abnormal != null) {
            bindSummary(abnormal);


            fillBuyList(abnormal);
            fillSaleList(abnormal);

        }
    }

    /**
     * 填充买入明细
     *
     * @param abnormal
     */
    private void fillBuyList(AbnormalTradeData abnormal) {
        // The holder is reused for other rows, so old rows are cleared first; otherwise each bind
        // would append a second header and duplicate records.
        buyContainer.removeAllViews();

        View titleView = View.inflate(getContext(), R.layout.stock_hero_department_list_header, null);
        buyContainer.addView(titleView);

        List<DepartmentTradeData> buys = abnormal.getBuyRecords();
        addTradeItems(buyContainer, buys);
    }

    /**
     * 填充卖出明细
     *
     * @param abnormal
     */
    private void fillSaleList(AbnormalTradeData abnormal) {
        // Same rebuild as the buy table, except the reused header layout gets the sale title text
        // instead of its default.
        saleContainer.removeAllViews();

        View titleView = View.inflate(getContext(), R.layout.stock_hero_department_list_header, null);
        TextView sale =  titleView.findViewById(R.id.title);
        sale.setText(getContext().getResources().getString(R.string.stock_hero_sale_tips));
        saleContainer.addView(titleView);

        List<DepartmentTradeData> sales = abnormal.getSaleRecords();
        addTradeItems(saleContainer, sales);
    }

    private void addTradeItems(LinearLayout container, List<DepartmentTradeData> items) {
        // A null record list leaves only the header in the container.
        if (items != null) {
            for (DepartmentTradeData detail : items) {
                View itemView = createTradeItemView(detail);
                container.addView(itemView);
            }

        }
    }

    private View createTradeItemView(DepartmentTradeData detail) {
        View itemView = View.inflate(getContext(), R.layout.stock_hero_department_list_item, null);
        String name = detail.getDepartmentName();
        // Names over seven characters are cut to their first seven plus an ellipsis, e.g. a
        // ten-character name shows seven characters and then three dots. A name of seven
        // characters or fewer, or an empty or null name, is set unchanged.
        if (!TextViewUtils.isEmptyOrNull(name) && name.length() > MAX_NAME_LENGTH) {
            ((TextView) itemView.findViewById(R.id.name)).setText(detail.getDepartmentName().substring(0, MAX_NAME_LENGTH) + "...");
        } else {
            ((TextView) itemView.findViewById(R.id.name)).setText(name);
        }
        ((TextView) itemView.findViewById(R.id.buy)).setText(NumberFormatUtil.formatAmount(detail.getBuyBalance(), new DecimalFormat("#0.00")));
        ((TextView) itemView.findViewById(R.id.sale)).setText(NumberFormatUtil.formatAmount(detail.getSaleBalance(), new DecimalFormat("#0.00")));
        ((TextView) itemView.findViewById(R.id.rise_rate)).setText(detail.getRisingProbability());
        itemView.findViewById(R.id.same_city).setVisibility(FLAG_TRUE.equals(detail.getSameCityFlag()) ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.mechanism).setVisibility(FLAG_TRUE.equals(detail.getAgencyFlag()) ? View.VISIBLE : View.GONE);

        itemView.setOnClickListener(clickListener);
        // The department id tag is what clickListener reads to build the detail intent.
        itemView.setTag(detail.getDepartmentId());

        return itemView;
    }

    private void bindSummary(AbnormalTradeData abnormal) {
        // The abnormal type is inserted into the list_reason_of_title format, and the first four
        // characters of the result are colored. setSpan requires the formatted text to be at least
        // HIGHLIGHT_END characters long.
        String text = String.format(getContext().getResources().getString(R.string.list_reason_of_title), abnormal.getAbnormalType());
        reasonText.setText(highlightReason(text, 0, HIGHLIGHT_END));

        buyBalanceText.setText(NumberFormatUtil.formatAmount(abnormal.getBuyBalance()));
        saleBalanceText.setText(NumberFormatUtil.formatAmount(abnormal.getSaleBalance()));
        netBalanceText.setText(NumberFormatUtil.formatAmount(abnormal.getNetBalance()));

        // Net balance color is color1 when the string parses to zero or more (e.g. 0 or 12.5), and
        // color4 when it is negative, empty or null.
        if (!TextViewUtils.isEmptyOrNull(abnormal.getNetBalance()) && Float.parseFloat(abnormal.getNetBalance()) >= 0) {
            netBalanceText.setTextColor(getContext().getResources().getColor(R.color.color1));
        } else {
            netBalanceText.setTextColor(getContext().getResources().getColor(R.color.color4));
        }


    }


    private SpannableStringBuilder highlightReason(String text, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_blue_dark));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted at either
        // edge of the range.
        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), SalesDepartmentDetailActivity.class);
            intent.putExtra("sales_department_id", (String) v.getTag());
            // The cast requires this holder's context to be a StockHeroDetailActivity, which
            // supplies the stock code passed along with the department id.
            intent.putExtra("stock_code", ((StockHeroDetailActivity)getContext()).getStockCode());
            getContext().startActivity(intent);
        }
    };

}
