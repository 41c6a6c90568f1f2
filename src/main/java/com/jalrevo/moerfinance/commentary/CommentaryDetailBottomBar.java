/*
 * Shows a commentary's praise and comment counts in a bottom bar, and hosts a comment input that
 * opens in a dialog at the bottom of the window. onInitView must run before setCommentary, because
 * updateCounts writes into the views it looks up. setCommentary must run before the praise, count
 * and input methods, which all read the stored UserInfo. Counts are kept as strings on that
 * UserInfo: togglePraise and updateCommentCount parse them, shift them by one, write them back and
 * redraw the labels. The input footer is wrapped in a ConfirmDialog by initDialog; showInput
 * records a reply target and opens it, and dismissInput clears and closes it.
 */
package com.jalrevo.moerfinance.commentary;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.presenter.PraisePresenter;
import com.jalrevo.moerfinance.core.commentary.CommentaryUtil;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.userservice.UserDetail;
import com.jalrevo.moerfinance.userservice.UserInfo;

public class CommentaryDetailBottomBar extends BaseViewGroup {
    /**
     * Public action codes 1001 to 1004; none of them is read inside this class.
     */
    public final static int ACTION_PRAISE = 1001;
    public final static int ACTION_SHARE = 1002;
    public final static int ACTION_COMMENT = 1003;
    public  final static int ACTION_COMMENT_COUNT = 1004;
    /**
     * Largest allowed comment length in chars; a 1001-char text keeps send disabled, while 1000
     * chars is still accepted.
     */
    private final static int DEFAULT_INPUT_LIMIT = 1000;


    /**
     * Model behind the bar, null until setCommentary; updateCounts, the praise methods and
     * updateCommentCount all dereference it.
     */
    private UserInfo commentary;
    /**
     * Receives praise requests from onPraiseClick; it is set through setPresenter and is not
     * created here.
     */
    private PraisePresenter presenter2;

    private View praiseArea;
    private ImageView praiseIcon;
    private TextView praiseCount;
    private TextView commentCount;

    /**
     * Set by showInput for the reply being written; replyIndex starts at -1 before any call.
     */
    private UserDetail replyTarget;
    private int replyIndex = -1;
    /**
     * Inflated once in onInitView and passed to the dialog as its content.
     */
    private RelativeLayout footerLayout;
    private CommentInputHolder inputHolder;
    private ConfirmDialog dialog;
    /**
     * First watcher on the input; besides setting the enabled state, it shows a short toast once
     * the length passes DEFAULT_INPUT_LIMIT.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // This watcher and the one added later both set the send button's enabled state on
            // every change; the later one runs last and also keeps text over the limit disabled.
            if (charSequence.length() > DEFAULT_INPUT_LIMIT) {
                // onTextChanged fires on every change, so the toast repeats for each edit while
                // the text stays over 1000 chars.
                ToastUtil.showShortToast(R.string.comment_content_over_limit);
                inputHolder.send.setEnabled(false);
            } else {
                inputHolder.send.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public CommentaryDetailBottomBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commentary_detail_bottom_bar;
    }

    @Override
    public void onInitView() {
        // These lookups must finish before setCommentary, because updateCounts writes straight
        // into these views.
        praiseArea = getRootView2().findViewById(R.id.praise_area);
        praiseIcon = (ImageView) getRootView2().findViewById(R.id.praise_icon);
        praiseCount = (TextView) getRootView2().findViewById(R.id.praise);
        commentCount = (TextView) getRootView2().findViewById(R.id.comment);

        // The four areas and the send button share the one listener from getClickListener, which
        // has to tell them apart.
        praiseArea.setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.share_area).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.comment_area).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.comment_count_area).setOnClickListener(getClickListener());

        // Inflated with no parent, so the layout attributes on the footer's root element are not
        // applied; the footer is shown only inside the dialog built by initDialog.
        footerLayout = (RelativeLayout) LayoutInflater.from(getContext2()).inflate(R.layout.comment_input_footer, null);
        inputHolder = new CommentInputHolder();
        inputHolder.input = (EditText) footerLayout.findViewById(R.id.inputarea);
        inputHolder.input.addTextChangedListener(inputWatcher);
        inputHolder.send = (Button) footerLayout.findViewById(R.id.send);
        inputHolder.send.setOnClickListener(getClickListener());

        // Second watcher: empty text gives grey text and a disabled button, any other text gives
        // blue text; for example, 1 char enables send, and 1001 chars keeps the text blue but
        // disabled.
        inputHolder.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(s)) {
                    inputHolder.send.setTextColor(getContext2().getResources().getColor(R.color.color8));
                    inputHolder.send.setEnabled(false);
                } else {
                    inputHolder.send.setTextColor(getContext2().getResources().getColor(R.color.color_blue_dark));
                    inputHolder.send.setEnabled(s.length() <= DEFAULT_INPUT_LIMIT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The dialog takes footerLayout, so it can only be built after the footer above is
        // inflated.
        initDialog();
    }

    /**
     * Stores the model and redraws both counts; onInitView must already have run.
     */
    public void setCommentary(UserInfo commentary) {
        this.commentary = commentary;
        updateCounts();
    }

    /**
     * isPraised drives the selected state; getPraiseCount holds the praise count and getCommentsCount the comment
     * count. Empty or "0" shows the label text instead of a number.
     */
    private void updateCounts() {
        praiseArea.setSelected(commentary.isPraised());
        praiseIcon.setSelected(commentary.isPraised());
        praiseCount.setText(!TextUtils.isEmpty(commentary.getPraiseCount()) && !commentary.getPraiseCount().equals("0") ? commentary.getPraiseCount() : getContext2().getResources().getString(R.string.praise_bottom));
        praiseCount.setTextColor(getContext2().getResources().getColor(commentary.isPraised() ? R.color.color2 : R.color.color18));
        commentCount.setText(!TextUtils.isEmpty(commentary.getCommentsCount()) && !commentary.getCommentsCount().equals("0") ? commentary.getCommentsCount() : getContext2().getResources().getString(R.string.comment));
    }


    public void setPresenter(PraisePresenter presenter) {
        this.presenter2 = presenter;
    }

    /**
     * Sends "2" when the commentary is already praised and "1" when it is not, keyed by the brief
     * id built with true. The local flag and count are not changed here, and any exception from
     * the call is printed and swallowed.
     */
    public void onPraiseClick() {
        try {
            if (commentary.isPraised()) {
                presenter2.praise(CommentaryUtil.buildTypeKey(commentary.getBriefId(),true), "2", null);
            } else {
                presenter2.praise(CommentaryUtil.buildTypeKey(commentary.getBriefId(),true), "1", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the praised flag and shifts the count by one, e.g. "5" becomes "6" on praise and "4"
     * on unpraise. An empty or null count counts as zero; parseInt throws on a non-numeric count.
     */
    public void togglePraise() {
        // The flag is flipped first, so the step below follows the new state; for example, false
        // becomes true and the count goes up.
        commentary.setPraised(!commentary.isPraised());
        praiseArea.setSelected(commentary.isPraised());
        // The count is read from getPraiseCount and written back through setPraiseCount, and the label is
        // then refreshed from getPraiseCount.
        int count = TextUtils.isEmpty(commentary.getPraiseCount()) ? 0 : Integer.parseInt(commentary.getPraiseCount());
        if (commentary.isPraised()) {
            count++;
        } else {
            count--;
        }
        commentary.setPraiseCount(String.valueOf(count));
        praiseIcon.setSelected(commentary.isPraised());
        // For example, "1" on unpraise becomes "0" and shows the praise_bottom label instead of a
        // number.
        praiseCount.setText(!TextUtils.isEmpty(commentary.getPraiseCount()) && !commentary.getPraiseCount().equals("0") ? commentary.getPraiseCount() : getContext2().getResources().getString(R.string.praise_bottom));
        praiseCount.setTextColor(getContext2().getResources().getColor(commentary.isPraised() ? R.color.color2 : R.color.color18));
    }

    /**
     * Shifts the comment count by one; for example, "3" becomes "4" when increase is true. Unlike
     * togglePraise, there is no empty check, so an empty or null count throws
     * NumberFormatException.
     */
    public void updateCommentCount(boolean increase) {
        int count = Integer.parseInt(commentary.getCommentsCount());
        if (increase) {
            count++;
        } else {
            count--;
        }
        commentary.setCommentsCount(String.valueOf(count));
        commentCount.setText(!TextUtils.isEmpty(commentary.getCommentsCount()) && !commentary.getCommentsCount().equals("0") ? commentary.getCommentsCount() : getContext2().getResources().getString(R.string.comment));
    }

    /**
     * Stores the reply data, shows the dialog, then sets the hint and asks for the keyboard;
     * initDialog must already have built the dialog.
     */
    public void showInput(String hint, int replyIndex, UserDetail replyTarget) {
        this.replyTarget = replyTarget;
        this.replyIndex = replyIndex;
        dialog.show();
        inputHolder.input.setHint(hint);
        KeyboardUtils.showKeyboard(getContext2(), inputHolder.input);
    }

    /**
     * The keyboard is hidden before the text is cleared and the dialog closed. Clearing the text
     * fires both watchers, which leave send grey and disabled.
     */
    void dismissInput() {
        KeyboardUtils.hideKeyboard(getContext2(), inputHolder.input);
        inputHolder.input.setText("");
        dialog.dismiss();
    }

    private void initDialog() {
        // Casts the context to Activity, so this bar must be created with an Activity context, or
        // a ClassCastException is thrown.
        dialog = new ConfirmDialog((Activity) getContext2(), footerLayout);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_shape);
        dialog.getWindow().setWindowAnimations(R.style.popup_animation);
        Window window = dialog.getWindow();
        // The width is set to MATCH_PARENT and the gravity to BOTTOM, so the input spans the full
        // width of the window at its bottom edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        // The positive button goes through dismissInput, so it hides the keyboard and clears the
        // text as well as closing.
        dialog.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                dismissInput();
                // Returning true after dismissInput, which already dismissed the dialog.
                return true;
            }
        });
    }

    /**
     * Pairs the input field and the send button found in the footer during onInitView.
     */
    class CommentInputHolder {
        EditText input;
        Button send;

    }
}
