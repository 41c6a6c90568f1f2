/*
 * setUpView finds the input and the clear button under getRootView2, hides the button and adds a
 * watcher that shows it only while the input holds text. The other methods act on those views, so
 * all of them need setUpView to have run first.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * Drives a search box (the layout search_bar: an input and a clear button that shows while there
 * is text). Use: bindView, then setUpView to find the views, then the setters.
 */
public class SearchBar extends BaseViewGroup {

    private EditText input;
    private View clearButton;

    public SearchBar(Context context) {
        super(context);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        input = (EditText) getRootView2().findViewById(R.id.search_bar_input);
        clearButton = getRootView2().findViewById(R.id.search_bar_clear);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInput();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText from clearInput, so clearing always
                // hides the button again.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Callers' watchers are added after the internal one, so on each edit they are called
        // after it.
        input.addTextChangedListener(watcher);
    }

    public void setHint(int hintId) {
        input.setHint(hintId);
    }

    public void clearInput() {
        input.setText("");
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext2().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The input's window token picks the window that holds the search box; a null manager
            // is skipped.
            manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void setVisible(boolean visible) {
        // GONE hides the whole bar and also frees the space it took.
        getRootView2().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
