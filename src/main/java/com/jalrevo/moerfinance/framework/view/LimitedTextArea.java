/*
 * A multi-line text field capped at 140 characters, with a counter view that shows the current
 * length as "n/140". A TextWatcher refreshes the counter on every change and cuts off anything
 * past the limit. getTitle returns the entered text, and setTitle also sets the title as the
 * field's hint.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseTitledView;

/**
 * 带字数限制（140字）的多行编辑区
 */
public class LimitedTextArea extends BaseTitledView {
    private static final int MAX_LENGTH = 140;

    private EditText editArea;
    private TextView counter;

    public LimitedTextArea(Context activity, String initial) {
        super(activity);

        attachTo(null);

        editArea = (EditText) getRootView2().findViewById(R.id.editarea);
        counter = (TextView) getRootView2().findViewById(R.id.counter);

        editArea.setText(initial);
        // initial must not be null, because its length seeds the counter before any edit.
        counter.setHint(initial.length() + "/" + MAX_LENGTH);

        editArea.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                counter.setHint(editArea.getText().toString().length() + "/" + MAX_LENGTH);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > MAX_LENGTH) {
                    // Truncating here fires another change, so onTextChanged runs again. Pasting
                    // 150 characters first shows 150/140, then 140/140 once the tail is removed.
                    s.delete(MAX_LENGTH, s.toString().length());
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return editArea.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        editArea.setHint(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_person_infor_edit_text_area;
    }

}
