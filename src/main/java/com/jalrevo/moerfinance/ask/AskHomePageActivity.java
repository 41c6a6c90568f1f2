/*
 * Lets an answerer edit their question-answering profile. On launch it fetches the Answerer record
 * for the user id from the intent and fills the header, tags, description, pay or free choice and
 * price. Only after that does it set dataLoaded, so later widget changes count as edits. While the
 * user types, listeners keep unchanged, price and the static moneyInputState in step with the
 * widgets. Saving validates the form, copies the widgets back into the same Answerer and submits
 * it. A successful save either finishes or offers sharing, and a completed share closes the
 * activity when it resumes.
 */
package com.jalrevo.moerfinance.ask;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.CheckSwitchButton;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AskHomePageActivity extends BaseActivity {
    private final static String TAG = "AskHomePageActivity";
    /**
     * Upper limit on checked tag boxes, enforced by tagListener through isTagCountExceeded.
     */
    private final static int MAX_TAG_COUNT = 3;

    /**
     * Set just before the money watcher trims a refused character with setText, so the re-entrant
     * onTextChanged that setText causes is swallowed once instead of being validated again.
     * Static, so every instance of the activity shares it.
     */
    private static boolean ignoreNextTextChange = false;
    /**
     * Static like the flag above; it is rebuilt from the saved price when the data loads, and
     * afterwards moved by the "0." path or the parser.
     */
    private static int moneyInputState = 0;

    private String userId;
    /**
     * Starts true and turns false only through markEdited after loading; a successful submit sets
     * it back to true, so back then finishes without asking.
     */
    private boolean unchanged = true;
    /**
     * Set as the last step of needsOrientationWorkaround, after every widget was filled from
     * server data, so the programmatic setText and setChecked calls there neither mark the form
     * edited nor run the tag limit or the money parsing.
     */
    private boolean dataLoaded;
    private Answerer answerer;
    /**
     * Set when a share completes; onResume then finishes the activity.
     */
    private boolean shared;
    /**
     * Last price text seen by the money watcher, or the saved price after loading; isPriceInRange
     * parses this field rather than the EditText.
     */
    private String price;

    private TextView ruleContent;
    private TextView priceTip;
    private LinearLayout contentLayout;
    private ImageView portrait;
    private ImageView vipType;
    private TextView nameView;
    private TextView answerCountView;
    private TextView praiseCountView;
    private TextView incomeCountView;
    private CheckBox flagOne;
    private CheckBox flagTwo;
    private CheckBox flagThree;
    private CheckBox flagFour;
    private CheckBox flagFive;
    private RadioGroup payOrFreeGroup;
    private RadioButton payRadio;
    private RadioButton freeRadio;
    private LinearLayout payContainer;
    private TextView freeContainer;
    private EditText inputBox;
    private TextView wordCountView;
    private EditText moneyInput;
    private CheckSwitchButton serviceSwitch;
    private CheckBox ruleCheckBox;

    /**
     * The five tag boxes in display order; index i pairs with answerer.getTags().get(i) in
     * initActivity and getSelectedTags.
     */
    private ArrayList<CheckBox> tagBoxes = new ArrayList<>();

    private CompoundButton.OnCheckedChangeListener serviceSwitchListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Hides the whole form when the service is off; canSave then skips every form check.
            contentLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            markEdited();
            if (isChecked) {
                SettingManager.tryShowReminder(getContext(), 2, null);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener tagListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The limit applies only after loading, so restoring highlighted tags from the server
            // is never rejected.
            if (dataLoaded) {
                // The box is already checked when this runs, so the count includes it: with three
                // boxes checked, a fourth gives four ids, 4 > 3, and it is unchecked again. That
                // setChecked(false) re-enters this listener with a count of three, which only
                // marks the form edited.
                if (isTagCountExceeded()) {
                    buttonView.setChecked(false);
                    ToastUtil.showShortToast(R.string.do_not_selected_more_than_3_tag);
                    return;
                }
            }
            markEdited();
        }
    };

    /**
     * Accepts or refuses one character against the money grammar and advances moneyInputState when
     * it accepts. Through the fall-through, a point is also accepted in state 0 via case 1, and a
     * non-digit in state 2 ends in case 3 and is refused. Example for 12.34: 1 and 2 keep state 1,
     * the point moves it to 2, 3 to 3, and 4 to 4.
     */
    public static boolean isValidMoneyChar(char aChar) {
        // moneyInputState: 0 empty, 1 integer part, 2 after the point, 3-4 decimal digits; cases fall through on purpose
        switch (moneyInputState) {
            case 0:
                if (Character.isDigit(aChar)) {
                    moneyInputState = 1;
                    return true;
                }

            case 1:
                if (Character.isDigit(aChar)) return true;
                if (aChar == '.') {
                    moneyInputState = 2;
                    return true;
                }

            case 2:
                if (Character.isDigit(aChar)) {
                    moneyInputState = 3;
                    return true;
                }

            case 3:
                if (Character.isDigit(aChar)) {
                    moneyInputState = 4;
                    return true;
                }
                // State 3 with a non-digit stops here; state 4 matches no case, so after two
                // decimals every character is refused.
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The left button tries to leave (setupContent), the right button saves
        // (initStatusBarManager), and the underlined rule text opens the agreement.
        switch (v.getId()) {
            case R.id.left:
                setupContent();
                break;
            case R.id.right:
                initStatusBarManager();
                break;
            case R.id.rule_content:
                AskHelper.openAgreement(getContext());
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_home_page;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        findViewById(R.id.left).setOnClickListener(getClickListener());
        findViewById(R.id.right).setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content);
        portrait = (ImageView) findViewById(R.id.portrait);
        vipType = (ImageView) findViewById(R.id.vip_type);
        nameView = (TextView) findViewById(R.id.name);
        answerCountView = (TextView) findViewById(R.id.answer_count);
        praiseCountView = (TextView) findViewById(R.id.praise_count);
        incomeCountView = (TextView) findViewById(R.id.income_count);
        flagOne = (CheckBox) findViewById(R.id.flag_one);
        flagTwo = (CheckBox) findViewById(R.id.flag_two);
        flagThree = (CheckBox) findViewById(R.id.flag_three);
        flagFour = (CheckBox) findViewById(R.id.flag_four);
        flagFive = (CheckBox) findViewById(R.id.flag_five);
        payOrFreeGroup = (RadioGroup) findViewById(R.id.pay_or_free);
        payRadio = (RadioButton) findViewById(R.id.pay_flag);
        freeRadio = (RadioButton) findViewById(R.id.free_flag);
        payContainer = (LinearLayout) findViewById(R.id.pay_container);
        freeContainer = (TextView) findViewById(R.id.free_container);
        inputBox = (EditText) findViewById(R.id.input_box);
        wordCountView = (TextView) findViewById(R.id.word_count);
        moneyInput = (EditText) findViewById(R.id.money_input);
        // Built in code rather than found in the layout, starting unchecked, and inserted into
        // switcher_container further down.
        serviceSwitch = new CheckSwitchButton(getContext(), false);
        ruleCheckBox = (CheckBox) findViewById(R.id.rule_title);
        ruleContent = (TextView) findViewById(R.id.rule_content);
        priceTip = (TextView) findViewById(R.id.price_tip);
        ruleContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ruleContent.getPaint().setAntiAlias(true);//抗锯齿
        ((FrameLayout) findViewById(R.id.switcher_container)).addView(serviceSwitch);
        // Insertion order fixes the index that maps each box to a server tag.
        tagBoxes.add(flagOne);
        tagBoxes.add(flagTwo);
        tagBoxes.add(flagThree);
        tagBoxes.add(flagFour);
        tagBoxes.add(flagFive);

        // Listeners are attached only after every view field is assigned, because their callbacks
        // use those fields.
        resetOrientationLock();
    }

    private void resetOrientationLock() {
        ruleContent.setOnClickListener(getClickListener());
        flagOne.setOnCheckedChangeListener(tagListener);
        flagTwo.setOnCheckedChangeListener(tagListener);
        flagThree.setOnCheckedChangeListener(tagListener);
        flagFour.setOnCheckedChangeListener(tagListener);
        flagFive.setOnCheckedChangeListener(tagListener);
        serviceSwitch.setOnCheckedChangeListener(serviceSwitchListener);
        payOrFreeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the pay and free panels is shown; the checked radio also decides
                // isFree in fillAnswerer and whether isPriceValid checks the range.
                if (checkedId == R.id.pay_flag) {
                    payContainer.setVisibility(View.VISIBLE);
                    freeContainer.setVisibility(View.GONE);
                } else if (checkedId == R.id.free_flag) {
                    payContainer.setVisibility(View.GONE);
                    freeContainer.setVisibility(View.VISIBLE);
                }
                markEdited();
            }
        });
        inputBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current description length through a format string; this also runs
                // during loading, but markEdited ignores that change.
                wordCountView.setText(getString(R.string.ask_home_edit_size_tip, inputBox.getText().toString().length()));
                markEdited();
            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set from the server before loading completes passes through untouched;
                // needsOrientationWorkaround rebuilds the state instead.
                if (!dataLoaded) return;
                String originMoneyInput = moneyInput.getText().toString();
                String currentMoneyInput = s.toString();
                int currentTextLength = s.length();

                // Consumes the callback caused by the trimming setText below and leaves the text
                // that call set as it is.
                if (ignoreNextTextChange) {
                    ignoreNextTextChange = false;
                    return;
                }
                // A first character of '.' or '0' typed into an empty field becomes 0. with the
                // cursor at the end, so typing 5 next gives 0.5. The state is assigned after
                // setText because setText re-enters this watcher.
                if (currentTextLength == 1 && before < count && (s.charAt(0) == '.' || s.charAt(0) == '0')) {
                    moneyInput.setText("0.");
                    moneyInputState = 2;
                    moneyInput.setSelection(moneyInput.length());
                    return;
                } else if (before > count && moneyInputState >= 2) {
                    moneyInputState--;
                } else if (currentMoneyInput.length() > 0 && !ignoreNextTextChange) {
                    // Only the last character is checked and cut off when refused, e.g. typing a
                    // after 12 leaves 12, and the callback that follows is skipped through
                    // ignoreNextTextChange.
                    if (!isValidMoneyChar(currentMoneyInput.charAt(currentTextLength - 1))) {
                        ignoreNextTextChange = true;
                        currentMoneyInput = currentMoneyInput.substring(0, currentTextLength - 1);
                    }
                }

                // Writes back only when a character was trimmed; otherwise the text stays as
                // typed.
                if (!originMoneyInput.equals(currentMoneyInput)) {
                    moneyInput.setText(currentMoneyInput);
                    price = currentMoneyInput;
                    moneyInput.setSelection(currentMoneyInput.length());
                }
                // Whichever branch ran, price ends as the field's current text.
                price = moneyInput.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markEdited();
            }
        });
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Same key that MyQuestionAndAnswerActivity puts; a missing or empty id returns false.
        userId = getIntent().getStringExtra("ask_home_page_user_id");
        return !TextUtils.isEmpty(userId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Loading starts here rather than in initData. A failure is only logged, so answerer stays
        // null and dataLoaded stays false, and a save that passes canSave then shows the
        // load-error toast.
        AskManager.getInstance().requestAuthorInfoForUpdate(userId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                try {
                    answerer = AskManager.getInstance().parseAskHomeAnswerer(result.value.toString());
                    needsOrientationWorkaround();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException httpException, String error) {
                Logger.log(TAG, "onFailure:" + error, httpException);
            }
        });
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    private void needsOrientationWorkaround() {
        ImageLoader.loadPortrait(answerer.getPortrait(), portrait);
        UserUtil.setVipIcon(answerer.getUserLevel(), vipType);
        nameView.setText(answerer.getName());
        answerCountView.setText(answerer.getAnswerCount());
        praiseCountView.setText(answerer.getPraiseCount());
        incomeCountView.setText(answerer.getIncomeCount());
        serviceSwitch.setSwitchState(answerer.isServiceOpen());

        inputBox.setText(answerer.getDescription());
        moneyInput.setText(answerer.getPrice());
        // Replays the saved price through the parser so later typing continues from the matching
        // state; 9.9 gives 1, then 2, then 3. A null price leaves state 0.
        moneyInputState = 0;
        String savedPrice = answerer.getPrice();
        for (int index = 0; savedPrice != null && index < savedPrice.length(); index++) {
            isValidMoneyChar(savedPrice.charAt(index));
        }
        priceTip.setText(getString(R.string.ask_home_page_pay_attention, answerer.getMinPrice(), answerer.getMaxPrice()));
        contentLayout.setVisibility(answerer.isServiceOpen() ? View.VISIBLE : View.GONE);
        // Keeps price in step with the text, since the money watcher returned early while
        // dataLoaded was false.
        price = answerer.getPrice();
        onRefresh();
        initActivity();
        dataLoaded = true;
    }

    private void onRefresh() {
        // An empty isFree defaults to paid; otherwise "0" means paid and "1" free, matching
        // fillAnswerer.
        if (TextUtils.isEmpty(answerer.getIsFree())) {
            payRadio.setChecked(true);
            freeRadio.setChecked(false);
        } else {
            payRadio.setChecked("0".equals(answerer.getIsFree()));
            freeRadio.setChecked("1".equals(answerer.getIsFree()));
        }
    }

    private void initActivity() {
        List<Answerer.AnswererBadge> tags = answerer.getTags();
        if (tags == null) {
            return;
        }
        // With fewer tags than boxes, the extra boxes are hidden and the remaining boxes are
        // filled; tags past the fifth are ignored.
        if (tags.size() < tagBoxes.size()) {
            for (int index = 0; index < tags.size(); index++) {
                tagBoxes.get(index).setText(tags.get(index).getName());
                tagBoxes.get(index).setChecked(tags.get(index).getHighlighted());
            }
            for (int index = tags.size(); index < tagBoxes.size(); index++) {
                tagBoxes.get(index).setVisibility(View.GONE);
            }
        } else {
            // Here the list has at least five entries, so get(index) stays in range.
            for (int index = 0; index < tagBoxes.size(); index++) {
                tagBoxes.get(index).setText(tags.get(index).getName());
                tagBoxes.get(index).setChecked(tags.get(index).getHighlighted());
            }
        }
    }

    private void setupContent() {
        // With no edit since loading or since the last successful save, the activity closes
        // without a prompt.
        if (unchanged) {
            finish();
        } else {
            showExitConfirm();
        }
    }

    private void initStatusBarManager() {
        // A closed service passes canSave with no other check; an open one needs a checked tag, a
        // description, a valid price and the checked rule box.
        if (canSave()) {
            // answerer is null when the initial load failed or could not be parsed.
            if (answerer != null) {
                // The progress dialog goes up before fillAnswerer and is dismissed in both
                // callbacks of submitAnswerer.
                showSavingDialog();
                fillAnswerer();
                submitAnswerer();
            } else {
                ToastUtil.showShortToast(R.string.common_load_data_http_exception);
            }
        } else {
            // Of the failed checks, only a bad price gets its own message; a missing tag,
            // description or rule box shares the general tip.
            if (!isPriceValid()) {
                ToastUtil.showShortToast(R.string.ask_home_page_set_correct_price);
                return;
            }
            ToastUtil.showShortToast(R.string.ask_home_page_complete_tip);
        }
    }

    private void fillAnswerer() {
        answerer.setId(userId);
        answerer.setServiceOpen(serviceSwitch.isChecked());
        answerer.setTagIds(getSelectedTags());
        answerer.setDescription(inputBox.getText().toString());
        answerer.setPrice(moneyInput.getText().toString());
        // Paid is stored as "0" and free as "1", the encoding onRefresh reads back.
        answerer.setIsFree((payRadio.isChecked() ? "0" : "1"));
    }

    /**
     * Joins the server names of the checked boxes with commas. Box i maps to tag i; without a tag
     * list nothing is selected.
     */
    private String getSelectedTags() {
        StringBuilder buffer = new StringBuilder();
        if (answerer.getTags() == null) {
            return buffer.toString();
        }
        for (int index = 0; index < tagBoxes.size(); index++) {
            if (tagBoxes.get(index).isChecked()) {
                // A comma goes only between ids, so checking boxes one and three gives the first
                // and third tag ids joined by one comma. Each id comes from the tag at the box's
                // index.
                if (!buffer.toString().isEmpty())
                    buffer.append(",");
                buffer.append(answerer.getTags().get(index).getId());
            }
        }
        return buffer.toString();
    }

    private boolean isTagCountExceeded() {
        // An empty result splits into one element, so no selection or a missing tag list counts as
        // one and never exceeds the limit.
        return getSelectedTags().split(",").length > MAX_TAG_COUNT;
    }

    private void submitAnswerer() {
        AskManager.getInstance().submitAnswerer(answerer, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());
                try {
                    // Only a true status clears unchanged and moves on; a false status leaves the
                    // form marked as edited and shows nothing here.
                    boolean status = AskManager.getInstance().isSubmitOk(result.value.toString());
                    if (status) {
                        unchanged = true;
                        showOpenServiceDialog();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException httpException, String error) {
                Logger.log(TAG, "onFailure:" + error, httpException);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    // 向服务器提交数据后的等待对话框
    private void showSavingDialog() {
        ProgressDialogUtil.showProgress(getContext(), getString(R.string.studio_info_editing), true);
    }

    // 未提交修改直接推出时弹出的对话框
    private void showExitConfirm() {
        ConfirmDialog confirm = new ConfirmDialog(this, "", getString(R.string.common_cancel), getString(R.string.common_determine));
        confirm.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {

            @Override
            public boolean onClick() {
                finish();
                return true;
            }
        });
        TextView contentView = new TextView(this);
        contentView.setText(R.string.ask_home_page_back_tip);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
        confirm.addContentView(contentView);
        confirm.show();
    }

    // 成功保存修改后弹出的对话框
    private void showOpenServiceDialog() {
        // With the service closed, a toast confirms the save and the activity closes without
        // offering to share.
        if (!serviceSwitch.isChecked()) {
            ToastUtil.showShortToast(R.string.edit_success_and_service_is_close);
            finish();
            return;
        }

        ConfirmDialog confirm = new ConfirmDialog(this, R.string.wenda_service_is_open,
                R.string.common_cancel, R.string.share_my_personal_page);
        // Sharing leaves the activity open; onResume finishes it once shared is set.
        confirm.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {

            @Override
            public boolean onClick() {
                shareHomePage();
                return true;
            }
        });
        confirm.setNegativeListener(new ConfirmDialog.ConfirmClickListener() {

            @Override
            public boolean onClick() {
                finish();
                return true;
            }
        });
        TextView openTip = new TextView(this);
        openTip.setText(R.string.ask_home_page_open_service_tip);
        openTip.setLineSpacing(DisplayConfig.dpToPx(10f), 1f);
        openTip.setGravity(Gravity.CENTER_HORIZONTAL);
        openTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
        confirm.addContentView(openTip);
        confirm.show();
    }

    private void shareHomePage() {
        // Title, text, image and target page come from the saved Answerer; an empty description is
        // replaced by a fixed fallback text.
        new ShareBuilder(this).setTitle(answerer.getName())
                .setContent((TextUtils.isEmpty(answerer.getDescription()) ? "此人太懒，还没有简介" : answerer.getDescription()))
                .setUrl("https://www.stockcircle.example/wapUserCenter.htm?authorId=" + answerer.getId())
                .setImageUrl(answerer.getPortrait()).setShareCallback(new ChannelCallback() {
            @Override
            public void onShareDone(int channelId) {
                // Only a completed share sets this; onShareFailed does nothing, so after a failed
                // share the activity stays open.
                shared = true;
            }

            @Override
            public void onShareFailed(String changedTo) {

            }
        }).share();
    }

    private void markEdited() {
        // Changes made while loading are ignored, so filling the form from the server does not
        // trigger the exit prompt.
        if (dataLoaded) {
            unchanged = false;
        }
    }

    private boolean canSave() {
        return !serviceSwitch.isChecked() || (hasTagChecked() &&
                !TextUtils.isEmpty(inputBox.getText()) &&
                isPriceValid() &&
                ruleCheckBox.isChecked());
    }

    private boolean hasTagChecked() {
        return flagOne.isChecked() || flagTwo.isChecked() || flagThree.isChecked() ||
                flagFour.isChecked() || flagFive.isChecked();
    }

    private boolean isPriceValid() {
        // Free always passes; paid passes only when the price lies within the server's limits.
        return (payRadio.isChecked() && isPriceInRange())
                || freeRadio.isChecked();
    }

    private boolean isPriceInRange() {
        try {
            BigDecimal min = new BigDecimal(answerer.getMinPrice());
            BigDecimal price = new BigDecimal(this.price);
            BigDecimal max = new BigDecimal(answerer.getMaxPrice());
            // compareTo returning 1 or 0 means "at least", so both ends are inclusive: with limits
            // 1 and 100, a price of 100 passes and 100.01 fails.
            return ((price.compareTo(min) == 1 || price.compareTo(min) == 0)
                    && (max.compareTo(price) == 1 || max.compareTo(price) == 0));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes once a share completed and the user came back.
        if (shared) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the left button.
        setupContent();
    }
}
