/*
 * Wraps one input row whose views init finds: the EditText and, when there is one, its label. The
 * label setters skip a null label, which is the case when the root itself is the EditText. Every
 * other setter uses editText and so needs init to have run first.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * Drives one labelled input row (the layout input_field: a label and an edit text). Use:
 * setRootView, init, then the setters.
 */
public class InputFieldView {

    private final Context context;
    private View rootView;
    private TextView label;
    private EditText editText;

    public InputFieldView(Context context) {
        this.context = context;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Finds the row's views; needs the root view. A root that is itself an EditText is used as
     * the input.
     */
    public void init() {
        if (rootView == null) {
            // Failing here stops init from leaving editText null for the setters.
            throw new IllegalStateException("input field root view not set");
        }
        if (rootView instanceof EditText) {
            editText = (EditText) rootView;
        } else {
            editText = (EditText) rootView.findViewById(R.id.input_field_edit);
            label = (TextView) rootView.findViewById(R.id.input_field_label);
        }
    }

    /**
     * The plain row: the input alone, without its label.
     */
    public void applyDefaultStyle() {
        if (label != null) {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Left and right padding of the input, in pixels.
     */
    public void setPaddingSize(int size) {
        // Only the horizontal padding changes; top and bottom are read back so they keep their
        // current values.
        editText.setPadding(size, editText.getPaddingTop(), size, editText.getPaddingBottom());
    }

    public EditText getEditText() {
        return editText;
    }

    public void setLabel(String text) {
        if (label != null) {
            label.setText(text);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(int hintId) {
        editText.setHint(hintId);
    }

    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any filter set earlier is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Takes an InputType value; a bare variation (e.g. TYPE_TEXT_VARIATION_PASSWORD) is taken as
     * a variation of text.
     */
    public void setInputType(int type) {
        // Example: TYPE_TEXT_VARIATION_PASSWORD is 0x80, and masked with TYPE_MASK_CLASS (0x0F) it
        // gives 0. TYPE_CLASS_TEXT (0x01) is then added and 0x81 is set. A value that already has
        // a class passes through unchanged.
        if ((type & InputType.TYPE_MASK_CLASS) == 0) {
            type |= InputType.TYPE_CLASS_TEXT;
        }
        editText.setInputType(type);
    }

    public String getText() {
        // Trimmed, so input of only spaces reads as an empty string.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void clearText() {
        editText.setText("");
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
