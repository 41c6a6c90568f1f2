/*
 * Wraps a label, an EditText, a clear button and a password toggle, all looked up in setUpView
 * from the root view. Every text change passes through a TextWatcher that shows the clear button
 * only while the field holds text. Both buttons send their clicks to one shared listener, which
 * either empties the field or flips the password mask. The toggle appears only after setInputType
 * receives the password variation, and passwordVisible keeps the mask state between clicks. Most
 * other public methods forward straight to the EditText or to the container view.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 带清除按钮的EditText输入框
 */
public class ClearableEditText extends BaseViewGroup {

    private TextView labelView;

    private EditText inputView;

    private ImageView clearButton;

    private ImageView showPasswordButton;


    /**
     * Mask state that each toggle click flips; setInputType resets it to false whenever it shows
     * the toggle.
     */
    private boolean passwordVisible;

    /**
     * Container found by R.id.clearable_edittext_layout; the two background setters act on it, not
     * on the EditText.
     */
    private View layoutContainer;

    public ClearableEditText(Context context) {
        super(context);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including setInputText and clearInput, so the clear button
            // follows text set in code as well as typed text.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void setUpView() {
        super.setUpView();

        // The child views are looked up and wired here, in setUpView, so every setter below needs
        // this to have run first or it throws on null fields.
        labelView = (TextView) getRootView2().findViewById(R.id.label);
        inputView = (EditText) getRootView2().findViewById(R.id.edit);
        inputView.addTextChangedListener(textWatcher);
        clearButton = (ImageView) getRootView2().findViewById(R.id.clear);
        // The clear and toggle buttons share the listener returned by getClickListener, which
        // tells them apart by view id.
        clearButton.setOnClickListener(getClickListener());
        clearButton.setVisibility(View.GONE);
        showPasswordButton = (ImageView) getRootView2().findViewById(R.id.show_password);
        showPasswordButton.setVisibility(View.GONE);
        showPasswordButton.setOnClickListener(getClickListener());
        layoutContainer = getRootView2().findViewById(R.id.clearable_edittext_layout);
    }

    public void hideLabel() {
        // Looks the label up again instead of using labelView, then gives it 0 x 0 RelativeLayout
        // params; this drops any layout rules the label had and leaves it VISIBLE but with no
        // size.
        View labelView = getRootView2().findViewById(R.id.label);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        labelView.setLayoutParams(layoutParams);
    }

    public void setLabelRes(int res) {
        labelView.setText(res);
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setHintRes(int res) {
        inputView.setHint(res);
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public void setCursorPosition(int pos) {
        // A position past the current text length makes EditText.setSelection throw
        // IndexOutOfBoundsException.
        inputView.setSelection(pos);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.clear) {
                clearInput();
            } else if (id == R.id.show_password) {
                // The field is flipped before the call, so a masked password becomes readable on
                // the first click.
                passwordVisible = !passwordVisible;
                setPasswordVisible(passwordVisible);
            }
        }
    };

    public void setInputType(int inputType) {
        inputView.setInputType(inputType);

        // Only this exact value shows the toggle, and the field then starts masked with
        // passwordVisible false; any other type hides the toggle without touching the
        // transformation.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            showPasswordButton.setVisibility(View.VISIBLE);
            passwordVisible = false;
            setPasswordVisible(passwordVisible);
        } else {
            showPasswordButton.setVisibility(View.GONE);
        }
    }

    public void clearInput() {
        inputView.setText("");
    }

    public void setPasswordVisible(boolean visible) {
        if (visible) {
            // HideReturnsTransformationMethod shows the real characters; the icon is set in both
            // branches, so it matches the current mode.
            inputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setImageResource(R.drawable.clearable_edittext_show_password);
        } else {
            inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setImageResource(R.drawable.clearable_edittext_hide_password);
        }
        // Puts the cursor back after the last character once the transformation has changed.
        inputView.setSelection(inputView.getText().length());
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        inputView.addTextChangedListener(textWatcher);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter the EditText had with a single length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        inputView.setFilters(filters);
    }

    /**
     * 设置允许输入的字符
     */
    public void setDigitsFilter(String str) {
        // Only characters contained in str are accepted; for example, "0123456789." limits input
        // to digits and a dot.
        inputView.setKeyListener(DigitsKeyListener.getInstance(str));
    }

    /**
     * 输入框和左边的padding
     *
     * @param px 单位px
     */
    public void setInputPadding(int px) {
        // Sets only the left padding and zeroes the top, right and bottom padding.
        inputView.setPadding(px ,0,0, 0);
    }

    public void setImeOptions(int options) {
        inputView.setImeOptions(options);
    }

    public EditText getEditText() {
        return inputView;
    }

    public void setLayoutBackgroundRes(int backgroundRes) {
        layoutContainer.setBackgroundResource(backgroundRes);
    }

    public void setLayoutBackground(Drawable drawable) {
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            layoutContainer.setBackground(drawable);
        } else {
            layoutContainer.setBackgroundDrawable(drawable);
        }
    }

    public void setInputSize(int height, int width) {
        // Only positive sizes are written, so 0 or a negative value keeps the current dimension.
        // The params are changed in place, getLayoutParams must be non-null, and nothing here
        // requests a layout.
        if (height > 0) {
            inputView.getLayoutParams().height = height;
        }
        if (width > 0) {
            inputView.getLayoutParams().width = width;
        }
    }
}
