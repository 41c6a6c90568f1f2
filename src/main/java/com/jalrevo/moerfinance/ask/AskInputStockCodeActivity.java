/*
 * Second step of asking a question: the user picks stocks, each shown as a removable tag, and the
 * tags wrap into rows that fit the container's width. A TIME_KEY extra selects mode 5, editing a
 * question known only by id with its current stocks from "STOCK". Without it, mode 6 takes the
 * question AskActivity passed in. Picking a list row adds a code to selectedCodes and a tag, and a
 * tag's delete button pulls tags up from later rows. The right button joins the codes with commas,
 * then posts them in edit mode or passes the question on to AskTopicActivity.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.EventIds;
import com.jalrevo.moerfinance.core.ask.Question;
import com.jalrevo.moerfinance.core.ask.service.QuestionAnswerService;
import com.jalrevo.moerfinance.core.common.CommonTransfer;
import com.jalrevo.moerfinance.core.stock.bean.StockInfo;
import com.jalrevo.moerfinance.core.utils.EventStatistics;
import com.jalrevo.moerfinance.core.utils.LoadingDialogHelper;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.StockTagView;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AskInputStockCodeActivity extends BaseActivity {

    /**
     * Holds the row LinearLayouts. Its width decides when a new tag starts a new row.
     */
    LinearLayout stockCodesContainer;

    AskInputStockCodeActivity.StockCodeAdapter stockAdapter;

    /**
     * Codes in the order they were picked. A tag's view carries its code as the view tag, so
     * removal can find the entry.
     */
    final ArrayList<String> selectedCodes = new ArrayList<String>();

    private EditText searchInput;

    private ListView stockListView;

    private FrameLayout searchContainer;

    private Question question;

    /**
     * 5 means editing an existing question and 6 means continuing a new one, the same values
     * AskActivity uses.
     */
    private int mode;

    /**
     * Rows in container order. New tags always go into the last row.
     */
    private final ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();

    /**
     * Only set in edit mode, and may be null when the extra is absent.
     */
    ArrayList<CommonTransfer> stocks;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // ["600000", "000001"] joins to "600000,000001", and an empty selection gives "".
                StringBuilder builder = new StringBuilder();

                for (String code : selectedCodes) {
                    if (builder.length() != 0) {
                        builder.append(",");
                    }
                    builder.append(code);
                }

                question.setStockCodes(builder.toString());
                if (mode == 5) {
                    submitStocks();
                } else {
                    Intent intent = new Intent(this, AskTopicActivity.class);
                    intent.putExtra(AskActivity.QUESTION_EXTRA, question);
                    startActivity(intent);
                }

                EventStatistics.onEvent(getContext(), EventIds.ASK_STOCKS_NEXT);

                break;
        }
    }
    @Override
    protected boolean parseIntent() {

        // The presence of TIME_KEY alone decides the mode. An edit starts from a fresh Question
        // holding only the id.
        if (getIntent().getStringExtra(AskIntentKeys.TIME_KEY) != null) {
            Intent intent = getIntent();
            mode = 5;
            question = new Question();
            question.setId(intent.getStringExtra(AskIntentKeys.TIME_KEY));
            stocks = intent.getParcelableArrayListExtra("STOCK");
        } else {
            mode = 6;
            question = getIntent().getParcelableExtra(AskActivity.QUESTION_EXTRA);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_input_stock;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar topBar = new TitleBar(this);
        topBar.setContainerView(findViewById(R.id.top_bar));
        topBar.setListener(getClickListener());
        topBar.init();

        if (mode == 5) {
            topBar.configure(R.string.back, R.drawable.back, R.string.ask_question_opretion_edit, R.string.finish, 0);
        } else {
            topBar.configure(R.string.back, R.drawable.back, R.string.ask, R.string.next, 0);
        }
    }

    @Override
    protected void initViews() {
        searchInput = (EditText) findViewById(R.id.input_question);
        stockCodesContainer = (LinearLayout) findViewById(R.id.stock_codes);
        stockListView = new ListView(getContext());
        stockListView.setBackgroundResource(R.color.WHITE);
        stockListView.setSelector(R.drawable.list_selector_white);
        stockAdapter = new AskInputStockCodeActivity.StockCodeAdapter();
        stockListView.setAdapter(stockAdapter);
        searchContainer = (FrameLayout) findViewById(R.id.search_stocks);
        // The result list sits in the search frame with wrap-content height.
        searchContainer.addView(stockListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied input acts here: it clears the list and hides the frame. Typing
                // text changes nothing in this watcher.
                if (TextUtils.isEmpty(s)) {
                    stockAdapter.clearItems();
                    searchContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                StockInfo stock = stockAdapter.getStock(position);
                // Clearing the input fires the watcher above, which empties the list and hides the
                // frame, even when the code turns out to be a duplicate and the method returns
                // early.
                searchInput.setText("");

                if (selectedCodes.contains(stock.getStockCode())) {
                    return;
                }

                selectedCodes.add(stock.getStockCode());
                addStockTag(stock.getStockName(), stock.getStockCode());
                searchContainer.setVisibility(View.GONE);
            }
        });

        /*如果从答案页面跳转来，则需要添加编辑的股票标签*/
        if (mode == 5 && stocks != null && stockCodesContainer.getWidth() == 0) {
            // addStockTag compares widths against the container, whose width is 0 before layout.
            // The edit-mode tags are therefore added in a pre-draw pass, and the listener removes
            // itself so they are added only once.
            stockCodesContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Iterator<CommonTransfer> stockIterator = stocks.iterator();
                    CommonTransfer commonTransfer;
                    while (stockIterator.hasNext()) {
                        commonTransfer = stockIterator.next();
                        selectedCodes.add(commonTransfer.getStockCode());
                        addStockTag(commonTransfer.getStockName(), commonTransfer.getStockCode());
                    }
                    stockCodesContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onTabSelected(int position) {

    }

    class StockCodeAdapter extends BaseAdapter {

        List<StockInfo> items = new ArrayList<StockInfo>();

        /**
         * A null list is ignored. Otherwise the items are replaced and the list redrawn.
         */
        public void setItems(List<StockInfo> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public StockInfo getStock(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getStock(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and clicks look stocks up by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            StockViewHolder viewHolder;
            // A new row view is inflated only when none is recycled, and its text views are cached
            // in a holder kept as the view's tag.
            if (convertView == null) {
                viewHolder = new StockViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.ask_stock_item, null);
                viewHolder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StockViewHolder) convertView.getTag();
            }

            StockInfo stock = getStock(position);
            viewHolder.codeView.setText(stock.getStockCode());
            viewHolder.nameView.setText(stock.getStockName());

            return convertView;
        }

    }

    class StockViewHolder {

        TextView codeView;

        TextView nameView;
    }

    private void addStockTag(String stockName, String stockCode) {

        // The same params, with gap_5 side margins, are used for the tag and for a new row added
        // to the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = getResources().getDimensionPixelSize(R.dimen.gap_5);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        final StockTagView stockTag = createStockTag(stockName);
        stockTag.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // measure(0,0) measures without limits, giving the tag's natural width for the fit test.
        stockTag.getView().measure(0,0);

        // A new row starts when none exists or when last row width + tag width + 2 x margin
        // exceeds the container width. With a container of 700, a row of 560 and a margin of 10, a
        // 120 tag gives 700 and fits, but a 130 tag gives 710 and starts a row.
        if (rows.size() == 0 ||
                rows.get(rows.size() - 1).getMeasuredWidth() +
                        stockTag.getView().getMeasuredWidth() +
                        layoutParams.leftMargin * 2 >
                        stockCodesContainer.getWidth()) {
            /*有必要创建新的行布局*/
            LinearLayout row = new LinearLayout(getContext());
            /*更新行数组*/
            rows.add(row);
            /*将股票添加到新建的行布局中*/
            stockTag.getView().setTag(stockCode);
            row.addView(stockTag.getView(), layoutParams);
            /*将行布局添加到容器中*/
            stockCodesContainer.addView(row, layoutParams);
            // Each row is remeasured after a tag is added, so the next fit test sees its new
            // width.
            row.measure(0, 0);
        } else {
            LinearLayout row = rows.get(rows.size() - 1);
            /*当前行布局足够容纳此新添加股票布局*/
            stockTag.getView().setTag(stockCode);
            row.addView(stockTag.getView(), layoutParams);
            row.measure(0, 0);
        }
        /*设置删除标签的监听事件*/
        final int rowIndex = rows.size() - 1;
        // The listener captures the index of the row the tag went into. moveTagsForward rebinds it
        // through setDeleteListener when the tag moves up.
        stockTag.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeStockTag(rowIndex, stockTag.getView());
            }
        });
    }



    private StockTagView createStockTag(String codeOrName) {
        return new StockTagView(getContext(), codeOrName);
    }

    /**
     * 移除指定行中的指定tag(股票名称）
     *
     * @param rowIndex 行
     * @param tag      删除的tag(按钮）
     */
    private void removeStockTag(int rowIndex, View tag) {
        // The code is dropped from selectedCodes and the tag from its row. If a later row exists
        // and its first tag fits the freed space, tags are pulled up.
        selectedCodes.remove(tag.getTag().toString());
        rows.get(rowIndex).removeView(tag);
        /*如果不是最后一行，还需要将下一行第一个股票标签添加到上一行*/
        LinearLayout thisRow = rows.get(rowIndex);
        if (rowIndex < rows.size() - 1) {
            LinearLayout nextRow = rows.get(rowIndex + 1);

            // For a non-empty row this is 0.
            int firstValideIndex = findFirstChildIndex(0, nextRow);

            /*如果下一行为空则不需要关注*/
            if (nextRow.getChildCount() != 0 && stockCodesContainer.getMeasuredWidth() - thisRow.getWidth() + tag.getMeasuredWidth() >=
                    nextRow.getChildAt(firstValideIndex).getMeasuredWidth()) {
                // thisRow.getWidth() still reflects the layout that included the removed tag, so
                // adding the tag's width back gives the free space. With a container of 700, a row
                // of 680 and a removed tag of 100, 120 is free, and a next tag of 110 moves up.
                moveTagsForward(rowIndex, firstValideIndex);
            }
        }
    }

    /**
     * 将 hostRowIndex 之后各行的一个child转移到相邻的上一行
     *
     * @param hostRowIndex 开始移动的行
     * @param firstValidChildIndex 找不到合法child时使用的下标
     */
    private void moveTagsForward(int hostRowIndex, int firstValidChildIndex) {
        // Each later row gives its first tag to the row above, and the last row, if left empty,
        // is removed from the list and the container.
        for (int nextIndex = hostRowIndex; nextIndex < rows.size() - 1; ++nextIndex) {
            // Runs from the host row to the second-to-last row, each step moving one tag up from
            // the row below.
            LinearLayout nextRow = rows.get(nextIndex + 1);
            if (nextRow.getChildCount() > 0) {
                View tag = nextRow.getChildAt(findFirstChildIndex(firstValidChildIndex, nextRow));
                // When the last row holds only this tag, the row is removed from rows and from the
                // container. The list shrinks and the loop ends after this step.
                if (nextRow.getChildCount() == 1 && nextIndex + 1 == rows.size() - 1) {
                    /*移除nextRow行*/
                    rows.remove(nextIndex + 1);
                    stockCodesContainer.removeView(nextRow);
                }
                // The tag is detached before being appended to the row above, since a view can
                // have only one parent.
                nextRow.removeView(tag);
                /*添加到hostRow中*/
                rows.get(nextIndex).addView(tag);
                /*设置将要移动的tag的监听事件*/
                setDeleteListener(nextIndex, tag);
            }
        }
    }


    /**
     * 返回下标最小的非空child，行为空时返回 fromIndex
     */
    private int findFirstChildIndex(int fromIndex, LinearLayout row) {
        int index = fromIndex;
        // getChildAt returns null only out of range, so a non-empty row yields 0. An empty row
        // skips the loop and returns fromIndex.
        for (int idx = 0; row.getChildCount() != 0; ++idx) {
            if (row.getChildAt(idx) != null) {
                index = idx;
                break;
            }
        }
        return index;
    }


    private void setDeleteListener(final int rowIndex, final View tag) {
        // Replaces the delete button's listener with one bound to the tag's new row index.
        tag.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeStockTag(rowIndex, tag);
            }
        });
    }

    private void submitStocks() {
        // Only used in edit mode. It posts the joined codes for the question id, with the same
        // progress, success and failure dialog flow as AskActivity.
        QuestionAnswerService.getInstance().postQuestion(4, question.getId(), question.getStockCodes(),
                null, new QuestionAnswerService.Callback() {
                    @Override
                    public void onSuccess() {
                        LoadingDialogHelper.hide();
                        LoadingDialogHelper.show(getContext(), R.string.submit_question_success);
                        finish();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LoadingDialogHelper.hide();
                        LoadingDialogHelper.show(getContext(), R.string.submit_question_fail);
                    }

                    @Override
                    public void beforSend() {
                        LoadingDialogHelper.show(getContext(), R.string.submiting_question);
                    }
                });
    }
}
