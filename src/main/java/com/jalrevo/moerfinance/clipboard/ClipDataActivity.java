/*
 * Shows a confirmation dialog for content recognised from the clipboard, then either opens that
 * content or closes. Launch goes ahead only when the extras carry a non-empty content and
 * contentName. initListeners then shows the dialog, and its two buttons route back to onClick,
 * which either finishes or builds a link intent from content and starts it.
 */
package com.jalrevo.moerfinance.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

public class ClipDataActivity extends BaseActivity {
    private String contentName;
    private String content;
    private String displayContent;
    private TransparentDialog tipsDialog;

    @Override
    protected boolean shouldContinueLaunch() {
        Bundle extras = getIntent().getExtras();
        // Without extras the activity refuses to launch. displayContent is optional and only
        // controls the portrait.
        if (extras != null) {
            contentName = extras.getString("contentName");
            content = extras.getString("content");
            displayContent = extras.getString("displayContent");
            if (!TextViewUtils.isEmptyOrNull(content) && !TextViewUtils.isEmptyOrNull(contentName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initListeners() {
        setAutoResumeEnabled(false);
        showTipsDialog();
    }

    public void showTipsDialog() {
        tipsDialog = new TransparentDialog(getContext());
        tipsDialog.setBackgroundRes(R.drawable.round_corner_shape);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clip_tips, null);
        ImageView portrait = view.findViewById(R.id.clip_portrait);
        // With no displayContent the portrait is INVISIBLE rather than GONE, so it keeps its space
        // in the layout; otherwise displayContent is loaded into it as the avatar image.
        if (TextViewUtils.isEmptyOrNull(displayContent)) {
            portrait.setVisibility(View.INVISIBLE);
        } else {
            portrait.setVisibility(View.VISIBLE);
            ImageLoader.displayAvatar(displayContent, portrait);
        }
        TextView clipContent = view.findViewById(R.id.clip_content);
        clipContent.setText(contentName);
        // Both buttons share the activity as their listener, so the id switch in onClick decides
        // which action runs.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.determine).setOnClickListener(this);
        tipsDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipsDialog.show();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for either button, so when no intent can be built below,
        // the activity stays open with no dialog showing.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.determine:
                // content, the same string checked in shouldContinueLaunch, is turned into an
                // intent, and the activity finishes only after that intent has been started.
                Intent intent = ContentFactory.buildUrlIntent(getContext(), content);
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_data;
    }
}
