/*
 * Page for choosing an article's price: mode "1" is set by the free control, and mode "2" by the
 * charge control, which adds a price field and two option checkboxes. setPriceMode restyles the
 * whole page for the chosen mode. The text watcher keeps the price text to at most two fractional
 * digits, with no bare leading dot and no leading zero before a digit. loadFromArticle maps an
 * ArticleMeta into the controls and fillArticle writes them back, storing the mode in date, the
 * two options in hidden and starred, and the price in title. The views and click listener are
 * found in onInitView, so it must run before the other methods.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleMeta;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

public class PriceTagInputView extends ScrollableTagPage implements ValidatableInput {

    private String priceMode;
    private TextView freeAfterThreeMonth, freeThreeHundredText;
    private View freeMarkLine, freeMark;
    private View chargeMarkLine, chargeMark;
    private View chargeClick;
    private View chargeTitle, freeTitle;
    private TextView priceTitle;
    private EditText priceInput;
    private View freeThreeHundredBackground;
    /**
     * selectedColor styles the price title, divider and options in free mode, and unselectedColor
     * styles them in charge mode.
     */
    private int selectedColor, unselectedColor, gapPadding;
    private View divider;
    private View.OnClickListener clickListener;
    private static final int PRICE_DECIMAL_DIGITS = 2;
    private static final int NO_LIMIT = Integer.MAX_VALUE;  // 当不限制整数位数时，使用Integer.MAX_VALUE;

    public PriceTagInputView(Context context) {
        super(context);
    }


    @Override
    public View getScrollableView() {
        return getRootView2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_article_tag_input_price;
    }

    @Override
    public void onInitView() {
        // Every touch on the page or its controls asks the parent not to intercept the gesture,
        // and returns false so the touched view still handles the event normally.
        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent viewParent = getRootView2().getParent();
                if (viewParent == null) {
                    return false;
                } else {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        };

        selectedColor = getContext2().getResources().getColor(R.color.color8);
        unselectedColor = getContext2().getResources().getColor(R.color.color5);
        gapPadding = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_5);
        priceMode = "1";
        freeThreeHundredText = (TextView) getRootView2().findViewById(R.id.free_three_hundred_text);
        freeThreeHundredBackground = getRootView2().findViewById(R.id.free_three_hundred_text_back_ground);
        freeAfterThreeMonth = (TextView) getRootView2().findViewById(R.id.free_after_three_month);
        priceInput = (EditText) getRootView2().findViewById(R.id.price_input);
        priceTitle = (TextView) getRootView2().findViewById(R.id.price_title);
        freeTitle = getRootView2().findViewById(R.id.free_title);
        freeMarkLine = getRootView2().findViewById(R.id.free_text_mark_line);
        freeMark = getRootView2().findViewById(R.id.free_text_mark);

        chargeTitle = getRootView2().findViewById(R.id.charge_title);
        chargeMarkLine = getRootView2().findViewById(R.id.charge_text_mark_line);
        chargeMark = getRootView2().findViewById(R.id.charge_text_mark);
        divider = getRootView2().findViewById(R.id.divider);

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.free:
                        setPriceMode("1");
                        break;
                    case R.id.charge_click:
                        onChargeClicked();
                        break;
                    case R.id.free_three_hundred_area:
                        // The two options toggle their own selected state, which fillArticle later
                        // reads; both are disabled in free mode.
                        freeThreeHundredText.setSelected(!freeThreeHundredText.isSelected());
                        break;
                    case R.id.free_after_three_month:
                        freeAfterThreeMonth.setSelected(!freeAfterThreeMonth.isSelected());
                        break;
                }
            }
        };
        getRootView2().findViewById(R.id.free).setOnClickListener(clickListener);
        chargeClick = getRootView2().findViewById(R.id.charge_click);
        chargeClick.setOnClickListener(clickListener);
        getRootView2().findViewById(R.id.free_three_hundred_area).setOnClickListener(clickListener);
        freeAfterThreeMonth.setOnClickListener(clickListener);
        priceInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text;
                String text1;
                String text2;
                if (s.toString().trim().length() > NO_LIMIT) {// 输入整数部分超过最大长度
                    if (s.toString().contains(".")) {
                        int index = s.toString().indexOf(".");
                        if (index > NO_LIMIT) {
                            text1 = s.subSequence(index - NO_LIMIT, index).toString();
                            text2 = s.subSequence(index, s.length()).toString();
                            text = "" + text1 + text2;
                            priceInput.setText(text);
                        }
                    } else {
                        text1 = s.subSequence(0, NO_LIMIT).toString();
                        text2 = s.subSequence(NO_LIMIT, s.length()).toString();
                        text = "" + text1 + "." + text2;
                        priceInput.setText(text);
                        if (text.length() <= -(NO_LIMIT - 1)) {
                            priceInput.setSelection(text.length());
                        }
                    }
                }
                // 判断小数点后只能输入PRICE_DECIMAL_DIGITS位
                if (s.toString().contains(".") &&
                        s.length() - 1 - s.toString().indexOf(".") > PRICE_DECIMAL_DIGITS) {
                    // Cuts the text right after the second fractional digit: "12.345" has its dot
                    // at index 2 and 6-1-2 = 3 digits after it, so it becomes subSequence(0, 5) =
                    // "12.34", with the cursor at the end.
                    s = s.toString()
                            .subSequence(0,
                                    s.toString().indexOf(".") + PRICE_DECIMAL_DIGITS + 1);
                    priceInput.setText(s);
                    priceInput.setSelection(s.length());
                }
                // 判断输入的第一个字符为"."，自动补0
                if (s.toString().trim().startsWith(".")) {
                    // A leading dot gets a zero prefix, so ".5" becomes "0.5" and the cursor lands
                    // after "0.".
                    s = 0 + s.toString();
                    priceInput.setText(s);
                    priceInput.setSelection(2);
                }

                // 第一个字符是“0”且第二个字符不是“.”时，只保留“0”
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A zero not followed by a dot collapses to just "0": typing "05" leaves "0",
                    // while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        priceInput.setText(s.subSequence(0, 1));
                        priceInput.setSelection(1);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the corrections made in onTextChanged; its
                // result is not used.
                PriceTagInputView.this.isInputValid();
            }
        });

        getRootView2().setOnTouchListener(touchListener);
        getRootView2().findViewById(R.id.free).setOnTouchListener(touchListener);
        getRootView2().findViewById(R.id.charge_click).setOnTouchListener(touchListener);
        getRootView2().findViewById(R.id.charge).setOnTouchListener(touchListener);
        getRootView2().findViewById(R.id.price_input).setOnTouchListener(touchListener);
        getRootView2().findViewById(R.id.free_three_hundred_area).setOnTouchListener(touchListener);
        getRootView2().findViewById(R.id.free_after_three_month).setOnTouchListener(touchListener);
    }

    /**
     * Switches only from another mode, so a repeated click does not re-run setPriceMode, which
     * would reselect the first option.
     */
    private void onChargeClicked() {
        if (!"2".equals(getPriceMode())) {
            setPriceMode("2");
        }
    }

    @Override
    public boolean isInputValid() {
        // Returns false in every case; the price rules live in isPriceSettingValid.
        return false;
    }

    public boolean isPriceSettingValid() {
        // Free mode is always valid; charge mode needs a price that is neither empty nor zero. The
        // empty test comes first, so parseDouble never sees empty text on this path: "" fails at
        // the empty test, and "0.00" fails at the zero test.
        return "1".equals(priceMode) || !isChargePriceEmpty() && !isChargePriceZero();
    }

    /**
     * Check if the charge price text is empty. It is valid only if it must be under charge mode.
     */
    public boolean isChargePriceEmpty() {
        return "2".equals(priceMode) && TextUtils.isEmpty(priceInput.getText());
    }

    /**
     * Check if the charge price text is ZERO. It is valid only if it must be under charge mode.
     */
    public boolean isChargePriceZero() {
        // parseDouble throws NumberFormatException on empty text, so callers outside
        // isPriceSettingValid should check isChargePriceEmpty first.
        return "2".equals(priceMode) && Double.parseDouble(priceInput.getText().toString()) == 0;
    }

    public String getPriceMode() {
        return priceMode;
    }

    /**
     * Calls setPriceMode only when the mode is already "1", which reapplies the free styling and
     * clears the price.
     */
    public void selectFree() {
        if ("1".equals(priceMode)) {
            setPriceMode("1");
        }
    }

    /**
     * Stores the mode, then restyles the page for "1" or "2"; any other value is only stored.
     */
    public void setPriceMode(String mode) {
        priceMode = mode;
        isInputValid();
        if ("1".equals(priceMode)) {
            chargeClick.setVisibility(View.VISIBLE);
            // Free mode clears the price and deselects and disables both options and the field, so
            // entering charge mode again starts from an empty price.
            priceInput.setText("");
            chargeClick.setOnClickListener(clickListener);
            freeThreeHundredText.setSelected(false);
            freeAfterThreeMonth.setSelected(false);
            priceInput.setSelected(false);
            freeThreeHundredText.setEnabled(false);
            freeAfterThreeMonth.setEnabled(false);
            priceInput.setEnabled(false);
            priceTitle.setTextColor(selectedColor);
            divider.setBackgroundColor(selectedColor);
            priceInput.setBackgroundResource(R.drawable.article_price_input_grey_bg);

            priceInput.setPadding(gapPadding, 0, gapPadding, 0);
            freeThreeHundredText.setTextColor(selectedColor);
            freeAfterThreeMonth.setTextColor(selectedColor);
            Drawable checkBox = getContext2().getResources().getDrawable(R.drawable.check_box_disable);
            checkBox.setBounds(0, 0, checkBox.getMinimumWidth(), checkBox.getMinimumHeight());
            freeThreeHundredText.setCompoundDrawables(checkBox, null, null, null);
            freeAfterThreeMonth.setCompoundDrawables(checkBox, null, null, null);


            // The highlight behind the first option is hidden in free mode; the charge-mode flash
            // animates this same alpha.
            freeThreeHundredBackground.setAlpha(0);


            updateMarks(false);
        } else if ("2".equals(priceMode)) {
            updateMarks(true);
            // The charge click area is hidden while charging so it no longer takes clicks; free
            // mode shows it again.
            chargeClick.setVisibility(View.GONE);
            freeThreeHundredText.setEnabled(true);
            freeAfterThreeMonth.setEnabled(true);
            priceInput.setEnabled(true);
            priceTitle.setTextColor(unselectedColor);
            divider.setBackgroundColor(unselectedColor);
            priceInput.setBackgroundResource(R.drawable.article_price_input_bg);

            priceInput.setPadding(gapPadding, 0, gapPadding, 0);

            freeThreeHundredText.setTextColor(unselectedColor);
            freeAfterThreeMonth.setTextColor(unselectedColor);
            // Each option gets its own selector instance, so one view's selected state does not
            // redraw the other view's checkbox.
            Drawable checkBox = getContext2().getResources().getDrawable(R.drawable.check_box_selector);
            checkBox.setBounds(0, 0, checkBox.getMinimumWidth(), checkBox.getMinimumHeight());
            Drawable textBox = getContext2().getResources().getDrawable(R.drawable.check_box_selector);
            textBox.setBounds(0, 0, textBox.getMinimumWidth(), textBox.getMinimumHeight());
            freeThreeHundredText.setCompoundDrawables(checkBox, null, null, null);
            freeAfterThreeMonth.setCompoundDrawables(textBox, null, null, null);


            // Charge mode preselects the first option each time it is entered.
            freeThreeHundredText.setSelected(true);
            // The flash plays only while the global isFirstCheckArticleCharge flag is false, and
            // the flag is set right after starting it, so later switches to charge mode skip it.
            if (!PreferencesManager.getInstance().getGlobalPreferences().isFirstCheckArticleCharge()) {
                ObjectAnimator flash1 = ObjectAnimator.ofFloat(freeThreeHundredBackground, "alpha",
                        0f, 1f, 0f, 1f).setDuration(800);
                ObjectAnimator flash2 = ObjectAnimator.ofFloat(freeThreeHundredBackground, "alpha",
                        1f, 0f).setDuration(200);
                AnimatorSet flashSet = new AnimatorSet();
                // flash2 fades the highlight from 1 to 0 over 200 ms, and is ordered after both a
                // 2000 ms delay and flash1, which blinks it 0-1-0-1 over 800 ms.
                flashSet.play(flash2).after(2000) .after(flash1);
                flashSet.setInterpolator(new LinearInterpolator());
                flashSet.start();
                PreferencesManager.getInstance().getGlobalPreferences().setFirstCheckArticleCharge(true);
            }


        }
    }

    /**
     * Toggles the selected titles, mark lines and marks of the free and charge headers, so exactly
     * one side shows as chosen.
     */
    private void updateMarks(boolean chargeChecked) {


        freeTitle.setSelected(!chargeChecked);
        freeMarkLine.setVisibility(chargeChecked ? View.INVISIBLE : View.VISIBLE);
        freeMark.setVisibility(chargeChecked ? View.INVISIBLE : View.VISIBLE);

        // Switch the charge UI
        chargeTitle.setSelected(chargeChecked);
        chargeMarkLine.setVisibility(chargeChecked ? View.VISIBLE : View.INVISIBLE);
        chargeMark.setVisibility(chargeChecked ? View.VISIBLE : View.INVISIBLE);
    }

    public void fillArticle(ArticleMeta article) {
        if (article == null) {
            return;
        }

        // The mode goes into the date field. Charge mode stores both option states and the raw
        // price text, while free mode resets them to false and an empty title.
        article.setDate(getPriceMode());
        if ("2".equals(getPriceMode())) {
            article.setHidden(freeThreeHundredText.isSelected());
            article.setStarred(freeAfterThreeMonth.isSelected());
            article.setTitle(priceInput.getText().toString());
        } else {
            article.setHidden(false);
            article.setStarred(false);
            article.setTitle("");
        }
    }

    public void loadFromArticle(ArticleMeta article) {
        // A null article, an empty stored mode and "1" all load as free.
        if (article == null || TextUtils.isEmpty(article.getDate()) || "1".equals(article.getDate())) {
            setPriceMode("1");
        } else {
            // setPriceMode runs first because it changes the options and the price field; the
            // stored options and price are applied afterwards so they win. For example, a stored
            // hidden=false unchecks the option that charge mode just preselected.
            setPriceMode(article.getDate());
            freeThreeHundredText.setSelected(article.isHidden());
            freeAfterThreeMonth.setSelected(article.isStarred());
            priceInput.setText(article.getTitle());
            isInputValid();
        }
    }

}
