/*
 * Reads the extras in initViews and pre-fills the stock tag when a stock name was given. On the
 * publish tap it validates the text, sends it with the vote, bullish and optional stock link
 * values, and ignores further taps while a send is in flight.
 */
package com.jalrevo.moerfinance.commentary.publish;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.commentary.CommentaryManager;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表观点：写一条评论（观点）并发布。打开时可带 "is_voteBrief"（"1" 表示预测后的观点）、"is_bullish"
 * （看多/看空）以及 "stockCode"/"stockName"（从个股页来：正文以该股票开头，并作为股票链接发出）。
 * 发布成功后以 RESULT_OK 关闭。
 */
public class CommentaryPublishActivity extends BaseActivity {

    private EditText input;
    private String isVoteBrief;
    private String isBullish;
    private String stockCode;
    private String stockName;
    /**
     * True from the send until either callback runs; publish taps in between are ignored.
     */
    private boolean publishing;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.commentary_publish_title, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        input = (EditText) findViewById(R.id.commentary_input);
        isVoteBrief = getIntent().getStringExtra("is_voteBrief");
        isBullish = getIntent().getStringExtra("is_bullish");
        stockCode = getIntent().getStringExtra("stockCode");
        stockName = getIntent().getStringExtra("stockName");
        if (!TextUtils.isEmpty(stockName)) {
            // For example, stockName "X" pre-fills "$X$ " with the cursor after the space.
            input.setText(stockTag() + " ");
            input.setSelection(input.getText().length());
        }
    }

    private String stockTag() {
        return "$" + stockName + "$";
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.commentary_publish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commentary_publish;
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        } else if (v.getId() == R.id.commentary_publish) {
            publish();
        }
    }

    private void publish() {
        String content = input.getText().toString().trim();
        // Trimming drops the pre-filled trailing space, so an untouched "$X$ " becomes "$X$",
        // equals the tag and is rejected as empty.
        if (TextUtils.isEmpty(content) || content.equals(stockTag())) {
            Toast.makeText(getContext(), R.string.commentary_publish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after validation, so empty text still shows its message while a send is running.
        if (publishing) {
            return;
        }
        publishing = true;
        CommentaryManager.getInstance().requestUserSearchFiltered(content, isVoteBrief, isBullish, stockLinks(content), null, false, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // Cleared on both paths, so a failed send can be retried.
                publishing = false;
                Toast.makeText(getContext(), R.string.commentary_publish_success, Toast.LENGTH_SHORT).show();
                // The result is set before finish so the opener receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                publishing = false;
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The stock the screen was opened for, as a stock link ("102") over its tag, while the text
     * still holds the tag; null otherwise.
     */
    private String stockLinks(String content) {
        // With no stock name, or when the user deleted the tag from the text, no link is sent.
        if (TextUtils.isEmpty(stockName) || !content.contains(stockTag())) {
            return null;
        }
        try {
            JSONObject link = new JSONObject();
            link.put("type", "102");
            link.put("stock_name", stockName);
            link.put("stock_id", stockCode);
            link.put("text", stockTag());
            // For example, stockName "X" and stockCode "C" give a one-element array whose object
            // has type "102", stock_name "X", stock_id "C" and text "$X$".
            return new JSONArray().put(link).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
