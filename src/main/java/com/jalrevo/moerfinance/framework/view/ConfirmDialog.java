/*
 * Builds a confirm dialog with a title, a content area, and negative and positive buttons, from
 * either the stock popup_dialog layout or a caller's view that holds the same ids. The two
 * button-aware constructors look up the title, buttons and content container with findViews, set
 * the button texts, then wire clicks with bindListeners. The first two constructors only set the
 * content view, so the button, title and content-area methods depend on those lookups having run.
 * Each button click asks its listener whether to close, and setButtonMode switches between
 * one-button and two-button looks. Many setters are alternate names that forward to the same few
 * setters.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

/**
 * 确认对话框。
 * 可用自定义布局。
 */
public class ConfirmDialog extends TransparentDialog {

    /**
     * Mode values for setButtonMode; any other value leaves the buttons unchanged.
     */
    public static final int SINGLE_BUTTON = 110;
    public static final int DOUBLE_BUTTON = 111;
    public static final int POSITIVE_COLORED = 112;
    public static final int NEGATIVE_COLORED = 113;
    public static final int SINGLE_BUTTON_COLORED = 114;
    /**
     * Holds the last answer returned by either button listener. It is shared by both buttons and
     * kept between clicks, so a listener that returns false keeps later clicks from closing the
     * dialog until some listener returns true.
     */
    private boolean dismissOnClick = true;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private ConfirmClickListener positiveListener;
    private ConfirmClickListener negativeListener;
    /**
     * Called from onTouchEvent when a touch lands outside the dialog window;
     * setCancelClickListener does not set this one.
     */
    private ConfirmClickListener cancelListener;
    private LinearLayout buttonContainer;
    private final View contentView;
    private final Activity activity;

    /**
     * Inflates the layout and uses it as it is; no views are looked up and no button clicks are
     * wired.
     */
    public ConfirmDialog(Activity context, int resource) {
        super(context, R.style.emptyDialog);
        this.activity = context;
        this.contentView = View.inflate(context, resource, null);
        setContentView(contentView);
    }

    /**
     * @param context           上下文
     * @param customContentView 自定义的内容view
     */
    public ConfirmDialog(Activity context, View customContentView) {
        super(context, R.style.emptyDialog);
        this.activity = context;
        this.contentView = customContentView;
        setContentView(customContentView);
    }

    /**
     * @param context          上下文
     * @param customView       自定义的内容view
     * @param negativeText_res 要设置的"取消" 按钮字符串
     * @param positiveText_res 要设置的"确定" 按钮字符串
     */
    public ConfirmDialog(Activity context, View customView,
                         int negativeText_res, int positiveText_res) {
        // The custom view must contain the two button ids, since setButtonTexts and bindListeners
        // use them right away. It is shown at WRAP_CONTENT in both directions.
        super(context, R.style.emptyDialog);
        this.activity = context;
        super.getWindow().setWindowAnimations(R.style.popup_animation);
        this.contentView = customView;
        findViews();
        setButtonTexts(context.getString(negativeText_res), context.getString(positiveText_res));
        bindListeners();
        setContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param context         上下文
     * @param title           title
     * @param negativeText    negativeText
     * @param positive_string positive_string
     */
    public ConfirmDialog(Activity context, String title,
                         String negativeText, String positive_string) {
        // An empty or null title hides the title view through setTitleText.
        super(context, R.style.emptyDialog);
        this.activity = context;
        super.getWindow().setWindowAnimations(R.style.popup_animation);
        contentView = View.inflate(context, R.layout.popup_dialog, null);
        findViews();

        setTitleText(title);
        setButtonTexts(negativeText, positive_string);
        bindListeners();
        setContentView(contentView);
    }

    /**
     * Resolves the three string resources and delegates to the String constructor.
     */
    public ConfirmDialog(Activity context, int title_text, int negative_res, int positive_res) {
        this(context, context.getString(title_text), context.getString(negative_res), context.getString(positive_res));
    }

    /**
     * 当点击屏幕是，如果是dialog区域外的点击，作为取消点击处理。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tests the touch point against the decor view's hit rect. A miss fires the cancel
        // listener, and the event then still goes to the default Dialog handling.
        Rect rect = new Rect();
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.getHitRect(rect);
        if (!rect.contains(((int) event.getX()), ((int) event.getY()))) {
            if (cancelListener != null) {
                cancelListener.onClick();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置按钮样式
     *
     * @param mode {@link ConfirmDialog#DOUBLE_BUTTON} {@link ConfirmDialog#SINGLE_BUTTON}
     */
    public void setButtonMode(int mode) {
        // SINGLE_BUTTON and SINGLE_BUTTON_COLORED hide the positive button and the divider, so the
        // negative button uses the full bottom background. DOUBLE_BUTTON and NEGATIVE_COLORED
        // bring both back and give the negative button the left-half background. POSITIVE_COLORED
        // only recolors the positive text, so it adds to whatever mode was applied before. Every
        // case except POSITIVE_COLORED looks up button_divider, which the content view must
        // contain.
        switch (mode) {
            case SINGLE_BUTTON:
                positiveButton.setVisibility(View.GONE);
                contentView.findViewById(R.id.button_divider).setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.popup_bottom_button);
                break;
            case DOUBLE_BUTTON:
                positiveButton.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.button_divider).setVisibility(View.VISIBLE);
                negativeButton.setBackgroundResource(R.drawable.popup_dialog_left);
                break;
            case POSITIVE_COLORED:
                positiveButton.setTextColor(getContext().getResources().getColor(R.color.color5));
                break;
            case NEGATIVE_COLORED:
                positiveButton.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.button_divider).setVisibility(View.VISIBLE);
                negativeButton.setTextColor(getContext().getResources().getColor(R.color.color18));
                negativeButton.setBackgroundResource(R.drawable.popup_dialog_left);
                break;
            case SINGLE_BUTTON_COLORED:
                positiveButton.setVisibility(View.GONE);
                contentView.findViewById(R.id.button_divider).setVisibility(View.GONE);
                negativeButton.setBackgroundResource(R.drawable.popup_bottom_button);
                negativeButton.setTextColor(getContext().getResources().getColor(R.color.color5));
                break;
        }
    }

    /**
     * @param negativeString 设置“取消”按钮文字描述
     * @param positiveString 设置“确定”按钮文字描述
     */
    public void setButtonTexts(String negativeString, String positiveString) {
        this.negativeButton.setText(negativeString);
        this.positiveButton.setText(positiveString);
    }

    /**
     * @param size 设置按钮的字体size
     */
    public void setButtonTextSize(int size) {
        // The one-argument setTextSize uses scaled pixels, so 16 means 16sp.
        this.negativeButton.setTextSize(size);
        this.positiveButton.setTextSize(size);
    }

    /**
     * @param negaveColor        "取消" 字体颜色
     * @param paositibePassColor "确定" 字体颜色
     */
    public void setButtonTextColors(int negaveColor, int paositibePassColor) {
        // Both values are resolved color ints, not color resource ids.
        this.negativeButton.setTextColor(negaveColor);
        this.positiveButton.setTextColor(paositibePassColor);
    }

    /**
     * @param negativeColors "取消" ColorStateList
     * @param positiveColors "确定" ColorStateList
     */
    public void setButtonTextColorStates(ColorStateList negativeColors, ColorStateList positiveColors) {
        this.negativeButton.setTextColor(negativeColors);
        this.positiveButton.setTextColor(positiveColors);
    }

    /**
     * 向Dialog中添加自己的view
     *
     * @param child 要添加view的一个引用
     */
    public void addContentView(View child) {
        // Appends the view to the container found by the contain id, after the children it already
        // has. Android's addView rejects a child that already has a parent.
        buttonContainer.addView(child);
    }

    public LinearLayout getButtonContainer() {
        return buttonContainer;
    }

    public void setTitleText(String titleText) {
        if (TextViewUtils.isEmptyOrNull(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setHint(titleText);
        }
    }

    /**
     * 设置左右margin
     *
     * @param margin 目标长度
     */
    public void setHorizontalMargin(int margin) {
        // The margin is given in dp and converted with DisplayConfig.dpToPx. New FrameLayout
        // params that fill the parent in both directions replace any earlier params on the content
        // view.
        int px = DisplayConfig.dpToPx(margin);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(px, 0, px, 0); //4个参数按顺序分别是左上右下
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Lookups run on contentView, so it must be assigned first; an id the layout lacks leaves its
     * field null.
     */
    private void findViews() {
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        negativeButton = (Button) contentView.findViewById(R.id.dialog_nagative);
        positiveButton = (Button) contentView.findViewById(R.id.dialog_positive);
        buttonContainer = (LinearLayout) contentView.<View>findViewById(R.id.contain);
    }

    private void bindListeners() {
        // With no listener, the stored dismissOnClick value decides; it stays true until some
        // listener first returns false.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    dismissOnClick = negativeListener.onClick();
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    dismissOnClick = positiveListener.onClick();
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
    }

    public void showAt(View parent, int gravity, int xoff, int yoff) {
        show();
    }

    public void showAtTop(int xoff, int yoff) {
        View parent = activity.getWindow().getDecorView();
        showAt(parent, Gravity.TOP, xoff, yoff);
    }

    public void showAtCenter(int xoff, int yoff) {
        View parent = activity.getWindow().getDecorView();
        showAt(parent, Gravity.CENTER, xoff, yoff);
    }

    public void showAtBottom(int xoff, int yoff) {
        View parent = activity.getWindow().getDecorView();
        showAt(parent, Gravity.BOTTOM, xoff, yoff);
    }

    public ConfirmClickListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(ConfirmClickListener listener) {
        this.negativeListener = listener;
    }

    public ConfirmClickListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(ConfirmClickListener listener) {
        this.positiveListener = listener;
    }

    public ConfirmClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(ConfirmClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * This and the next six setters are alternate names for setPositiveListener.
     */
    public void setConfirmListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    public void setConfirmClickListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnConfirmClickListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnConfirmListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    public void setRightClickListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    public void setRightButtonListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    public void setClickListener(ConfirmClickListener listener) {
        setPositiveListener(listener);
    }

    /**
     * This and the next two setters forward to setNegativeListener. setCancelClickListener
     * therefore sets the negative button's listener, not the outside-touch cancel listener.
     */
    public void setLeftClickListener(ConfirmClickListener listener) {
        setNegativeListener(listener);
    }

    public void setLeftButtonListener(ConfirmClickListener listener) {
        setNegativeListener(listener);
    }

    public void setCancelClickListener(ConfirmClickListener listener) {
        setNegativeListener(listener);
    }

    /** The dialog's content: added into its content area. */
    public void setCustomView(View child) {
        addContentView(child);
    }

    /**
     * setMessageView, setBodyView and setContent also append through addContentView, so repeated
     * calls stack views rather than replace them.
     */
    public void setMessageView(View child) {
        addContentView(child);
    }

    public void setBodyView(View child) {
        addContentView(child);
    }

    public void setContent(View child) {
        addContentView(child);
    }

    /**
     * setType and setDialogType are alternate names for setButtonMode.
     */
    public void setType(int mode) {
        setButtonMode(mode);
    }

    public void setDialogType(int mode) {
        setButtonMode(mode);
    }

    /** Moves the dialog window from where it shows by the offsets (pixels). */
    public void setOffset(int xoff, int yoff) {
        // Window x and y are read relative to the window's gravity, so the same offsets move the
        // dialog differently for top, center or bottom placement.
        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.x = xoff;
        params.y = yoff;
        window.setAttributes(params);
    }

    /** Shown in the middle of the screen, moved by the offsets. */
    public void showAtOffset(int xoff, int yoff) {
        showAtCenter(xoff, yoff);
    }

    /** The content area is at least this high (dp). */
    public void setContentHeight(int height) {
        // The height is given in dp; for example, setContentHeight(100) requests
        // DisplayConfig.dpToPx(100) pixels. Taller children still grow the container past this
        // minimum.
        buttonContainer.setMinimumHeight(DisplayConfig.dpToPx(height));
    }

    public void setHeight(int height) {
        setContentHeight(height);
    }

    /** Text size (sp) of the texts in the content area. */
    public void setContentTextSize(int size) {
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            // Only direct children are checked. Buttons count because they extend TextView, while
            // texts nested inside inner layouts keep their size.
            if (buttonContainer.getChildAt(i) instanceof TextView) {
                ((TextView) buttonContainer.getChildAt(i)).setTextSize(size);
            }
        }
    }

    public void setTitleTextSize(int size) {
        titleView.setTextSize(size);
    }

    /**
     * The return value tells the dialog whether to close after a button click: true closes it and
     * false keeps it open. The cancel listener's return value is ignored.
     */
    public interface ConfirmClickListener {
        boolean onClick();
    }
}
