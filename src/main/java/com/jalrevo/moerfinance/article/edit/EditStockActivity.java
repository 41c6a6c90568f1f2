/*
 * Lets the user change an article's stock operations and sends the edit. The screen opens only
 * when the intent carries an article id and a non-zero operationType. It embeds an
 * ArticleStockOperationView of type 268566550, so stocks come from the article already held by
 * ArticleService. Back and the right button collect the changed stocks. If there are any and the
 * user has not opted out, a tips dialog appears whose determine button writes the stocks to the
 * article, publishes the edit and closes; otherwise the same write and publish happen at once. The
 * left button resets stock ranks and closes without publishing.
 */
package com.jalrevo.moerfinance.article.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.write.chooseTag.FinishEditingArticleAction;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.utils.JsonUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 文章修改股票
 */
public class EditStockActivity extends BaseActivity {

    final String TAG = "EditStockActivity";
    private TransparentDialog tipsDialog;

    private ArticleStockOperationView stockView;
    private TitleBar topBar;
    private String articleId;

    private FrameLayout operationContainer;
    private CheckBox neverTipsCheckBox;

    /**
     * 当前选中的股票
     */
    private ArrayList<Map<String, Object>> selectedStocks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initStatusBar() {

        topBar = new TitleBar(this);
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.setClickListener(this.getClickListener());
        topBar.setUpView();
        configureTopBar();
        setupStatusBar(topBar.getRootView2());

    }

    private void configureTopBar() {
        if (topBar == null) {
            return;
        }
        // The right slot reads determine, and its click reaches onClick as R.id.right, which leads
        // to leaveEditing.
        topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.article_edit_title, R.string.common_determine, 0);
    }


    @Override
    protected void initViews() {
        operationContainer = findViewById(R.id.article_operation_content);
        showOperationView();
    }

    private void showOperationView() {
        if (operationContainer == null) {
            return;
        }
        operationContainer.removeAllViews();
        operationContainer.addView(getStockOperationView());
    }

    private View getStockOperationView() {
        // The view is built once and reused; it takes articleId as it stands at this call, so the
        // id must already have been read from the intent.
        if (stockView == null) {
            stockView = new ArticleStockOperationView(this, 268566550);
            stockView.setClickListener(getClickListener());
            stockView.attachTo((ViewGroup) null);
            stockView.setArticleId(articleId);
            stockView.setUpView();
        }
        return stockView.getRootView2();
    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void initData() {
    }


    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = this.getIntent();
        articleId = intent.getStringExtra("article_id");
        // operationType is checked here only for being non-zero; the embedded view uses its own
        // fixed type.
        int operationType = intent.getIntExtra("operationType", 0);
        boolean shouldLaunch = true;

        if (TextViewUtils.isEmptyOrNull(articleId) || operationType == 0) {
            Toast.makeText(this, R.string.article_id_miss, Toast.LENGTH_SHORT).show();
            shouldLaunch = false;
        }

        return shouldLaunch;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_operation;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismissTipsDialog();
                break;
            case R.id.left:
                cancelEdit();
                break;
            case R.id.determine:
                dismissTipsDialog();
                // neverTipsCheckBox exists only after showTipsDialog has built the dialog, which is
                // the only place the determine button is wired.
                if (neverTipsCheckBox.isChecked()) {
                    // Only a checked box is stored, so leaving it unchecked never clears an
                    // earlier opt-out.
                    ArticleService.getInstance().setNeverTips(neverTipsCheckBox.isChecked());
                }
                // Writes all stocks back to the shared article, then the checked ones as JSON, and
                // sends them before finishing.
                ArticleService.getInstance().getArticle(articleId).setStocks(stockView.getAllStocks());
                ArrayList<Map<String, Object>> selectedStocks = stockView.getSelectedStocks();
                if(selectedStocks != null) {
                    ArticleService.getInstance().getArticle(articleId).setSelectedStocksJson(JsonUtils.toJson(selectedStocks));
                }
                // the changed operations go out with the article, as an edit of it
                new FinishEditingArticleAction(this, ArticleService.getInstance().getArticle(articleId)).publishEdit();
                // The activity's own selected list is refreshed from the view after publishing,
                // just before the screen finishes.
                collectSelectedStocks();
                this.finish();
                break;
            case R.id.right:
                leaveEditing();
                break;
            default:
                break;
        }
    }

    public void cancelEdit() {
        // Cancel resets each stock's rank from its volume value and finishes without writing or
        // publishing anything.
        stockView.refreshStocks();
        this.finish();
    }

    private void leaveEditing() {
        // Changed stocks are collected first because finishEditing decides what to do from
        // selectedStocks.
        collectSelectedStocks();
        finishEditing();
    }

    private void collectSelectedStocks() {
        selectedStocks.clear();
        selectedStocks.addAll(stockView.getSelectedStocks());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on key down and routed to onBackPressed, which runs
        // leaveEditing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishEditing() {
        // Tips show only when some stock is selected and the user has not chosen never to be
        // reminded; otherwise changed stocks are written back and sent, and the screen closes.
        if (selectedStocks.size() > 0 && !ArticleService.getInstance().isNeverTips()) {
            showTipsDialog();
        } else {
            // With no changed stocks nothing is written or sent, and the screen simply closes.
            if (selectedStocks.size() > 0) {
                ArticleService.getInstance().getArticle(articleId).setStocks(stockView.getAllStocks());
                ArticleService.getInstance().getArticle(articleId).setSelectedStocksJson(JsonUtils.toJson(selectedStocks));
                new FinishEditingArticleAction(this, ArticleService.getInstance().getArticle(articleId)).publishEdit();
            }
            this.finish();
        }
    }

    private void showTipsDialog() {

        if (tipsDialog == null) {
            // The dialog is built once: its cancel and determine buttons route into this
            // activity's onClick, and the never-tips checkbox is kept for the determine case.
            tipsDialog = new TransparentDialog(this);
            tipsDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View contentView = LayoutInflater.from(this).inflate(R.layout.article_operate_stock_modify_tips, null);
            contentView.findViewById(R.id.cancel).setOnClickListener(this);
            contentView.findViewById(R.id.determine).setOnClickListener(this);
            neverTipsCheckBox = contentView.findViewById(R.id.common_never_tips);
            tipsDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tipsDialog.show();
    }

    private void dismissTipsDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        leaveEditing();
    }
}
