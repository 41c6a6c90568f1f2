/*
 * A single-line editing row built from a ClearableEditText found in the layout given by
 * getLayoutId. The title passed to setTitle also becomes the field's hint. getTitle returns what
 * the user typed, so callers read the edited value through getTitle.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.TextUtils;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseTitledView;

/**
 * 单行编辑栏
 */
public class EditTextBarView extends BaseTitledView {

    private final ClearableEditText contentView;

    public EditTextBarView(Context context, String content) {
        super(context);
        attachTo(null);

        contentView = new ClearableEditText(context);
        contentView.bindView(getRootView2().findViewById(R.id.editarea));

        contentView.setUpView();
        contentView.setHint("");
        contentView.setInputText(content);
        // Puts the cursor after the initial text, so "hello" gives position 5. TextUtils.isEmpty
        // also covers null content, which gives position 0.
        contentView.setCursorPosition(TextUtils.isEmpty(content) ? 0 : content.length());
    }

    public void clearText() {
        contentView.hideLabel();
    }

    public void setMaxCount(int count) {
        contentView.setInputPadding(count);
    }

    @Override
    public String getTitle() {
        return contentView.getInputText();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        contentView.setHint(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_person_infor_edit_text_bar;
    }

}
