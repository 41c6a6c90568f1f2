/*
 * Base view for an agreement screen: it finds the title, content area and close button, and fills
 * them from a list of ContentItems. Loading goes through the task hooks: getTasks yields one item
 * for the subclass's id, and runTask calls the subclass's loadAgreementContent only when given
 * that same id. Subclasses fetch their agreement and pass the parsed items to showContentItems.
 */
package com.jalrevo.moerfinance.agreement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议的view
 *
 */
public abstract class AgreementView extends BaseViewGroup {

    // 显示协议的标题
    private TextView titleView;

    // 显示协议内容的View
    private LinearLayout contentLayout;

    public AgreementView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        titleView = (TextView) getRootView2().findViewById(R.id.title);
        contentLayout = (LinearLayout) getRootView2().findViewById(R.id.agreement_content);

        View closeButton = getRootView2().findViewById(R.id.close);
        // Close clicks go to this view's click listener, which AgreementActivity supplies and uses
        // to finish on R.id.close.
        closeButton.setOnClickListener(getClickListener());

        setStatusBarDark();
    }

    /**
     * A single item keyed by getAgreementId with 0, the key runTask compares against.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        TimedMessage item = new TimedMessage(getAgreementId(), 0);
        items.add(item);
        return items;
    }


    @Override
    public int getLayoutId() {
        return R.layout.agreement_monthly;
    }

    @Override
    public void runTask(int updateItem) {
        // Any other id is ignored, so a loading round runs only for the view that owns the task.
        if (getAgreementId() == updateItem) {
            loadAgreementContent();
        }
    }

    /**
     * 向后台请求协议内容
     */
    protected abstract void loadAgreementContent();

    /**
     * 获取协议的标识
     */
    protected abstract int getAgreementId();


    /**
     * 显示contentItems中的数据
     */
    protected void showContentItems(ArrayList<ContentItem> contentItems) {
        // A null or empty list returns without clearing, so content already on screen stays.
        if (contentItems != null && contentItems.size() > 0) {
            // Clearing first makes a reload replace the old paragraphs instead of adding to them.
            contentLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (ContentItem item : contentItems) {

                // A "title" item sets the heading instead of adding a paragraph, and if several
                // arrive the last one wins; for example [title A, text B, text C] gives heading A
                // and two paragraphs.
                if ("title".equals(item.getType())) {
                    titleView.setText(item.getContent());
                } else {
                    TextView contentItem = new TextView(getContext2());
                    // Each other item becomes its own paragraph: characters in the regex class
                    // become plain spaces and the ends are trimmed, then the text gets size 13,
                    // color11, gap_9 extra line spacing and 40 px of bottom padding.
                    contentItem.setText(item.getContent().replaceAll("[ |  ]", " ").trim());
                    contentItem.setTextSize(13f);
                    contentItem.setTextColor(getContext2().getResources().getColor(R.color.color11));
                    contentItem.setLineSpacing(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_9), 1f);
                    contentItem.setPadding(0, 0, 0, 40);
                    contentLayout.addView(contentItem, params);
                }
            }
        }
    }
}
