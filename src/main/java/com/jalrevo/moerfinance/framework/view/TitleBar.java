/*
 * Drives a title bar with a left button, a title, a right button and an optional second right
 * icon. A root view is bound through bindView or one of its aliases, then setUpView looks up the
 * child views and wires clicks. The setup methods fill texts and icons and hide empty sides. Left
 * and right clicks go to the base click listener, while title clicks call a Refreshable. Most
 * other public methods forward to bindView, setUpView, the two setup methods or getRootView2.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.framework.BaseLibActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class TitleBar extends BaseViewGroup implements View.OnClickListener {

    private View leftContainer;
    private ImageView leftIcon;
    private TextView leftText;
    private View rightContainer;
    private TextView rightText;
    private TextView titleText;
    private ImageView rightIcon;
    private ImageView rightSecondIcon;
    private View divider;
    private Refreshable titleClickListener;
    /**
     * Set by bindView; initialize runs setUpView only once this is true.
     */
    private boolean rootBound;

    public TitleBar(Context context) {
        super(context);
    }

    @Override
    public void setUpView() {
        // Must run after a root view is bound; both sides get whatever getClickListener() returns
        // at this moment.
        super.setUpView();
        leftContainer = getRootView2().findViewById(R.id.left);
        rightContainer = getRootView2().findViewById(R.id.right);
        leftText = (TextView) getRootView2().findViewById(R.id.left_text);
        leftIcon = (ImageView) getRootView2().findViewById(R.id.left_icon);
        getRootView2().findViewById(R.id.left).setOnClickListener(getClickListener());
        titleText = (TextView) getRootView2().findViewById(R.id.title);
        rightText = (TextView) getRootView2().findViewById(R.id.right_text);
        rightIcon = (ImageView) getRootView2().findViewById(R.id.right_icon);
        rightSecondIcon = (ImageView) getRootView2().findViewById(R.id.right_second_icon);
        divider = getRootView2().findViewById(R.id.divider);
        getRootView2().findViewById(R.id.right).setOnClickListener(getClickListener());
        // The second right icon is optional in the layout; when absent it is not wired.
        if (rightSecondIcon != null) {
            rightSecondIcon.setOnClickListener(getClickListener());
        }


    }

    public void setupTitleBar(String leftText, int leftIcon, String title, String rightText, int rightIcon, int rightSecondIcon) {

        // Null text and zero icon ids leave the current text or image untouched.
        if (leftText != null) {
            this.leftText.setText(leftText);
        }

        if (leftIcon != 0) {
            this.leftIcon.setImageResource(leftIcon);
        }

        // The left side is made INVISIBLE, keeping its space, when its text is null or empty and
        // there is no icon.
        if (TextUtils.isEmpty(leftText) && leftIcon == 0) {
            leftContainer.setVisibility(View.INVISIBLE);
        } else {
            leftContainer.setVisibility(View.VISIBLE);
            leftContainer.setOnClickListener(getClickListener());
        }

        // A null title hides the text view. A non-null title sets the text and routes title clicks
        // to onClick, but does not make the view visible again.
        if (title != null) {
            titleText.setText(title);
            titleText.setOnClickListener(this);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        if (rightText != null) {
            this.rightText.setText(rightText);
        }

        if (rightIcon != 0) {
            this.rightIcon.setImageResource(rightIcon);
        }

        // A non-zero second icon needs right_second_icon in the layout, since it is not
        // null-checked here.
        if (rightSecondIcon != 0) {
            this.rightSecondIcon.setImageResource(rightSecondIcon);
        }

        // The right side counts as present with non-blank text or an icon, so "  " alone hides it.
        // The left side only checks for empty, so "  " counts there. The second icon has no effect
        // on this.
        if ((rightText != null && rightText.trim().length() > 0) || rightIcon != 0) {
            rightContainer.setVisibility(View.VISIBLE);
            rightContainer.setOnClickListener(getClickListener());
        } else {
            rightContainer.setVisibility(View.INVISIBLE);
        }

    }
    
    public void setupTitleBarWithoutSecond(String leftText, int leftIcon, String title, String rightText, int rightIcon){
        setupTitleBar(leftText,leftIcon,title,rightText,rightIcon,0);
    }

    /**
     * Same as setupTitleBar but with string and drawable resource ids, 0 meaning none, and no
     * second icon.
     */
    public void setupTitleBarResources(int leftText, int leftIcon, int title, int rightText, int rightIcon) {

        if (leftText != 0) {
            this.leftText.setText(leftText);
        }

        if (leftIcon != 0) {
            this.leftIcon.setImageResource(leftIcon);
        }

        if (leftText == 0 && leftIcon == 0) {
            leftContainer.setVisibility(View.INVISIBLE);
        } else {
            leftContainer.setVisibility(View.VISIBLE);
            leftContainer.setOnClickListener(getClickListener());
        }

        if (title != 0) {
            titleText.setText(title);
            titleText.setOnClickListener(this);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        if (rightText != 0) {
            this.rightText.setText(rightText);
        }

        if (rightIcon != 0) {
            this.rightIcon.setImageResource(rightIcon);
        }

        // Any non-zero text or icon id shows the right side; there is no blank check here.
        if (rightText == 0 && rightIcon == 0) {
            rightContainer.setVisibility(View.INVISIBLE);
        } else {
            rightContainer.setVisibility(View.VISIBLE);
            rightContainer.setOnClickListener(getClickListener());
        }

    }

    /**
     * Arguments are colour resource ids; 0 skips that view.
     */
    public void setTextColors(int leftTextColor, int titleColor, int rightTextColor) {
        
        if (leftTextColor != 0){
            leftText.setTextColor(getContext2().getResources().getColor(leftTextColor));
        }
        if (titleColor != 0){
            titleText.setTextColor(getContext2().getResources().getColor(titleColor));
        }
        if (rightTextColor != 0){
            rightText.setTextColor(getContext2().getResources().getColor(rightTextColor));
        }
        
    }
    
    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getRightView() {
        return rightContainer;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
    
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored; otherwise the title is also made visible, undoing
        // hideTitle or a null title given at setup.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitle() {
        titleText.setVisibility(View.INVISIBLE);
    }

    /**
     * The argument goes straight to setBackgroundColor as a colour value; setBackgroundColorRes
     * takes a resource id.
     */
    public void setBackgroundColor(int colorId) {
        getRootView2().setBackgroundColor(colorId);
    }

    public void setBackgroundColorRes(int colorResId) {
        getRootView2().setBackgroundColor(getContext2().getResources().getColor(colorResId));
    }

    @Override
    public void onClick(View view) {
        // Only title clicks are handled here; the left and right sides use the base click
        // listener.
        int id = view.getId();
        if (id == R.id.title) {
            if (titleClickListener != null){
                titleClickListener.refreshData();
            }

        }
    }
    
    public void setTitleClickListener(Refreshable titleClickListener){
        this.titleClickListener = titleClickListener;
    }

    /** Callers hand their screen's click listener in under this name: it serves the left and right sides. */
    public void setTitleClickListener(View.OnClickListener listener) {
        // setUpView and the setup methods read getClickListener() when they run.
        setClickListener(listener);
    }

    /** A screen is both a click listener and a Refreshable; passed as itself it refreshes on a title click. */
    public void setTitleClickListener(BaseLibActivity activity) {
        // Both casts throw ClassCastException unless the activity is both a Refreshable and a
        // View.OnClickListener.
        setTitleClickListener((Refreshable) activity);
        setClickListener((View.OnClickListener) activity);
    }

    public void setRefreshable(Refreshable refreshable) {
        setTitleClickListener(refreshable);
    }

    public void attachView(View rootView) {
        // This and the other single-View bind methods in this class all forward to bindView.
        bindView(rootView);
    }

    public void setContainerView(View rootView) {
        bindView(rootView);
    }

    public void setTopBarView(View rootView) {
        bindView(rootView);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Set after the base binding, so initialize can tell a bound root from the
        // constructor-time call.
        rootBound = true;
    }

    /**
     * The base constructor calls this before a root view is bound; callers call it again once one
     * is bound, to look up and wire the child views as setUpView does.
     */
    @Override
    public void initialize() {
        if (rootBound) {
            setUpView();
        }
    }

    public void init() {
        // init and the no-argument setup aliases below all just run setUpView.
        setUpView();
    }

    public View getRootView() {
        // These getters, and the similar ones further down, all return getRootView2().
        return getRootView2();
    }

    public View getView() {
        return getRootView2();
    }

    public View getTitleView() {
        return getRootView2();
    }

    public void setView(View rootView) {
        bindView(rootView);
    }

    public void setRootView(View rootView) {
        bindView(rootView);
    }

    public void bindTopBar(View rootView) {
        bindView(rootView);
    }

    public void bindRootView(View rootView) {
        bindView(rootView);
    }

    public void attachToView(View rootView) {
        bindView(rootView);
    }

    public void setParentView(View rootView) {
        bindView(rootView);
    }

    public void setContainer(View rootView) {
        bindView(rootView);
    }

    public void setTopBar(View rootView) {
        bindView(rootView);
    }

    public void setup() {
        setUpView();
    }

    public void setUp() {
        setUpView();
    }

    public void initView() {
        setUpView();
    }

    public void initTitleBar() {
        setUpView();
    }

    public void initLayout() {
        setUpView();
    }

    public void reset() {
        setUpView();
    }

    /** Lays the bar out again once its texts, icons and colours are set. */
    public void apply() {
        getRootView2().requestLayout();
    }

    public void updateLayout() {
        apply();
    }

    public void configure(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        // The int configure and setter aliases forward to setupTitleBarResources. The String
        // versions further down forward to setupTitleBarWithoutSecond, which passes 0 for the
        // second icon.
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setItemResources(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setContents(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitleBarItems(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setContent(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setup(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitles(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitleInfo(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitleContent(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        setupTitleBarResources(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitleItems(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setItems(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setupTitle(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitleTextInfo(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setItemTexts(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void configure(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setContent(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setTitleContent(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        setupTitleBarWithoutSecond(leftText, leftIcon, title, rightText, rightIcon);
    }

    public void setListener(View.OnClickListener listener) {
        // Both forward to setClickListener, which serves the left and right sides, not the title.
        setClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }

    public void setRefreshListener(Refreshable refreshable) {
        setTitleClickListener(refreshable);
    }

    public View getTitleBarView() {
        return getRootView2();
    }

    public View getContentView() {
        return getRootView2();
    }

    public View getBarView() {
        return getRootView2();
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public TextView getTitleContainer() {
        return titleText;
    }

    public void updateAlpha(float mHeaderHeight,int dragCount, int scrollY, int screenHeight, int scrollY1) {
        // While scrollY is within the header height, the alpha moves by (scrollY - scrollY1) /
        // mHeaderHeight from its current value clamped to 0..1. Header 200, alpha 0.5, scrollY 120
        // and scrollY1 100 give 0.5 + 20/200 = 0.6. Scrolling back lowers it, and past the header
        // nothing changes.
        int dragDistance = scrollY - scrollY1;
        float alpha = Math.min(Math.max(0f, getRootView2().getAlpha()), 1f);
        if (scrollY <= mHeaderHeight) {
             alpha += dragDistance * (1f / mHeaderHeight);
            getRootView2().setAlpha(Math.min(Math.max(0f,alpha),1f));
        }
    }
}
