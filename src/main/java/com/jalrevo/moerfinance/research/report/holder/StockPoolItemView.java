/*
 * Builds the views for one stock row. The compact row shows the name, total yield and either a
 * date or the open price, and an expanded area can hold a K-line chart plus a selection-reason
 * text. When the stock has a report id, the reason is trimmed to fit under a width-based line
 * limit and ends with a clickable link that opens the report detail screen. buildStockView must
 * run before showKLineChart or hide, because it assigns the container those methods fill and hide.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.moerfinance.research.report.detail.ReportDetailActivity;
import com.jalrevo.research.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class StockPoolItemView {

    /**
     * Assigned by buildStockView. Each call replaces it with the new row's container.
     */
    private LinearLayout klineContainer;

    private Context context;

    private StockListBean stock;

    private View.OnClickListener clickListener;

    /**
     * Maximum text width as a multiple of the usable screen width, so roughly 2.9 lines of text.
     */
    private static final float LINE_LIMIT_RATIO = 2.9f;

    private OnCollapseListener collapseListener;

    /**
     * One Paint is reused for measuring and created on the first measurement.
     */
    private Paint paint;

    public StockPoolItemView(Context context, StockListBean stock, View.OnClickListener clickListener) {
        this.context = context;
        this.stock = stock;
        this.clickListener = clickListener;
    }

    public Context getContext() {
        return context;
    }

    public View createStockView(int position){
        return buildStockView(position,false);
    }

    public View buildStockView(int position,boolean isAnalyze){
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.research_commodity_day_line_stock_item,null);
        ((TextView)convertView.findViewById(R.id.stock_name)).setText(stock.getStockName());
        TextView relationTextView =(TextView) convertView.findViewById(R.id.relevance);
        TextColorUtil.setPercentTextWithPlus(relationTextView
                ,stock.getYieldTotal()
                ,false);
        TextView dateText = (TextView) convertView.findViewById(R.id.daily_increases);
        // isAnalyze selects the open price instead of the buy date. createStockView always passes
        // false.
        dateText.setText(isAnalyze?stock.getOpenPrice():stock.getBuyDate());
        klineContainer = (LinearLayout) convertView.findViewById(R.id.K_line_selected_container);
        // The tag holds the row position, and clicks go to the caller's listener.
        convertView.setTag(position);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public void setCollapseListener(OnCollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    public View createReasonView(){
        View reasonView = LayoutInflater.from(getContext()).inflate(R.layout.research_commodity_stock_reason_selection,null);
        reasonView.findViewById(R.id.collapse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // Without a collapse listener, collapsing falls back to clearing the shared
                // selection.
                if(collapseListener==null){
                    ViewHolderManager.getInstance().clearSelection();
                }else{
                    collapseListener.onCollapse();
                }
            }
        });
        TextView reasonTextView =  (TextView) reasonView.findViewById(R.id.selection_reason);
        String reason = stock.getRecommendReason();
        // Without a report id, the reason is shown in full, with no link and no trimming.
        if(TextViewUtils.isEmptyOrNull(stock.getReportId())){
            reasonTextView.setText(String.format(getContext().getResources().getString(R.string.reason_for_selection),reason));
        }else{

            int reportString = R.string.research_report_details;
            // If the reason wrapped in the tips string measures under the limit,
            // research_report_tips is used instead of research_report_details.
            if(LINE_LIMIT_RATIO>measureTextRatio(reasonTextView,String.format(getContext().getResources().getString(R.string.reason_for_selection)
                    ,String.format(getContext().getResources().getString(R.string.research_report_tips),reason)))){
                reportString = R.string.research_report_tips;
            }

            fitReasonText(reasonTextView
                    ,String.format(getContext().getResources().getString(R.string.reason_for_selection),reason)
                    ,reportString);
        }


        return reasonView;
    }

    // Shortens the reason one character at a time until it fits within the line limit
    private void fitReasonText(TextView reasonTextView,String reason,int reportString){
        if(LINE_LIMIT_RATIO<measureTextRatio(reasonTextView,String.format(getContext().getResources().getString(reportString)
                ,reason))){
            // Each step drops the last character of the already formatted reason and measures
            // again. The recursion depth therefore equals the number of characters removed.
            fitReasonText(reasonTextView,reason.substring(0,reason.length()-1),reportString);
        }else{

            reasonTextView.setText(buildReasonSpannable(reasonTextView,String.format(getContext().getResources().getString(reportString),reason)));

        }
    }


    private SpannableString buildReasonSpannable(TextView reasonTextView,String text){
        SpannableString spannableString = new SpannableString(text);
        // Only the last six characters of the final text are clickable, drawn in a fixed colour
        // without underline. A tap opens the detail screen with the stock's report id.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF5193AD"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), ReportDetailActivity.class);
                intent.putExtra("BIG_DATA_RESEARCH_REPORT_ID", stock.getReportId());
                getContext().startActivity(intent);
            }
        }, text.length()-6, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        reasonTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }


    private float measureTextRatio(TextView view,String text){
        if(paint==null){
            paint = new Paint();
        }
        paint.setTextSize(view.getTextSize());
        // Ratio of text width to the screen width minus 24dp. For example, 1500 px of text on a
        // 1080 px screen with 72 px padding gives 1500.5 / 1008, about 1.49.
        return (paint.measureText(""+text)+0.5f) / (DisplayConfig.screenWidth- DisplayConfig.dpToPx(24.0f));
    }

    public void showKLineChart(){
        // A new chart group is created on each call, replacing any previous chart and reason in
        // the container.
        KLineSelectedViewGroup viewGroup = new KLineSelectedViewGroup(getContext(),stock);
        viewGroup.attachTo(null);
        viewGroup.setUpView();
        klineContainer.removeAllViews();
        klineContainer.addView(viewGroup.getRootView2());
        klineContainer.addView(createReasonView());
        // The expanded area stays invisible for 200 ms, still taking layout space, and is then
        // shown on the main thread.
        klineContainer.setVisibility(View.INVISIBLE);

        Observable.timer(200,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        klineContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    public void hide(){
        // GONE frees the layout space. The next showKLineChart rebuilds the contents.
        klineContainer.setVisibility(View.GONE);
    }

    public interface OnCollapseListener{
        void onCollapse();
    }
}
