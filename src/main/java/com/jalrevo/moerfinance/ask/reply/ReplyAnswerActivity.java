/*
 * Lets the answerer edit an answer that was prefilled from the caller. The right title button
 * returns the trimmed text and its length under result code 3001; the left button closes without a
 * result.
 */
package com.jalrevo.moerfinance.ask.reply;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 回答编辑页：答主在此写回答，完成后把内容与字数交回问股详情页（结果码 3001）。
 */
public class ReplyAnswerActivity extends BaseActivity {

    private EditText input;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back,
                getString(R.string.reply_ask), getString(R.string.finish), 0);
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_answer;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        input = (EditText) findViewById(R.id.reply_answer_input);
        // Prefills with the draft passed in by the caller; if the extra is absent, getStringExtra
        // gives null and the box starts empty.
        input.setText(getIntent().getStringExtra("bundle_key_reply_answer_content"));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back sets no result, so the caller receives RESULT_CANCELED rather than 3001.
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Example: "  ab c " is returned as "ab c" with size 4, because the length is
                // taken after trimming.
                String content = input.getText().toString().trim();
                Intent data = new Intent();
                data.putExtra("bundle_key_reply_answer_content", content);
                data.putExtra("bundle_key_reply_answer_content_size", content.length());
                setResult(3001, data);
                finish();
                break;
            default:
                break;
        }
    }
}
