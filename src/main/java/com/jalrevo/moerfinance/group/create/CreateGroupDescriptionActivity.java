/*
 * Edits the group description. The text starts from the shared bundle, and a counter shows the
 * length after every change. The title bar's right action saves the trimmed text to the bundle and
 * finishes with RESULT_OK. Back finishes with RESULT_CANCELED without writing the edit.
 */
package com.jalrevo.moerfinance.group.create;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class CreateGroupDescriptionActivity extends BaseCreateGroupActivity {

    private TextView sizeTipView;
    public EditText descriptionEdit;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.group_description_title,
                R.string.finish, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_description;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        sizeTipView = (TextView) findViewById(R.id.edit_remind);
        descriptionEdit = (EditText) findViewById(R.id.edit_content);
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edit_size_tip format receives the raw length, so leading and trailing spaces
                // count here even though they are trimmed on save.
                sizeTipView.setText(String.format(getString(R.string.edit_size_tip), s.length()));
            }
        });
        String groupDescription = getBundle().getString("groupDescription");
        if (!TextUtils.isEmpty(groupDescription)) {
            // The bundle text is appended after the watcher is registered, so the counter already
            // shows its length when the screen opens.
            descriptionEdit.append(groupDescription);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                cancelWithResult();
                break;
            case R.id.right:
                // Text that trims to nothing shows a toast and keeps the screen open, with nothing
                // written to the bundle.
                String trim = descriptionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showShortToast("请输入内容");
                    return;
                }
                // This is the only place the description is saved; leaving through back discards
                // the edit.
                getBundle().putString("groupDescription",trim);
                finishWithResult();
                break;
        }
    }
}
