/*
 * Wraps the already inflated top bar layout without owning it: init looks up the left and right
 * buttons, their text and icon children and the title inside the root view and keeps those
 * references. setContent then fills both sides and the title from those references. The int form
 * turns resource ids into strings and hands over to the String form, so both paths share one set
 * of rules. Each side is handled by setSide, which shows or hides the text, the icon and the whole
 * side on its own. Every view may be missing from the layout; each use checks for null, so a bar
 * without, say, a right button still works.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * Drives a screen's top bar (the layout top_bar: a left button, a title and a right button).
 * Use: setRootView, setClickListener, init, then setContent. The left and right buttons report
 * to the click listener under the ids R.id.left and R.id.right.
 */
public class TopBarView {

    /**
     * Used only to turn string resource ids into text in the int form of setContent.
     */
    private final Context context;
    private View rootView;
    private View.OnClickListener clickListener;
    private View left;
    private View right;
    private TextView leftText;
    private ImageView leftIcon;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;

    public TopBarView(Context context) {
        this.context = context;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The listener is only handed to the buttons inside init, so a listener set after init never
     * reaches them.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Finds the bar's views; needs the root view.
     */
    public void init() {
        // Fails at once here, because every later step reads views from the root.
        if (rootView == null) {
            throw new IllegalStateException("top bar root view not set");
        }
        // findViewById returns null when the layout lacks an id; such parts then stay null and are
        // skipped everywhere below.
        left = rootView.findViewById(R.id.left);
        right = rootView.findViewById(R.id.right);
        leftText = (TextView) rootView.findViewById(R.id.left_text);
        leftIcon = (ImageView) rootView.findViewById(R.id.left_icon);
        titleText = (TextView) rootView.findViewById(R.id.title);
        rightText = (TextView) rootView.findViewById(R.id.right_text);
        rightIcon = (ImageView) rootView.findViewById(R.id.right_icon);
        if (left != null) {
            left.setOnClickListener(clickListener);
        }
        if (right != null) {
            right.setOnClickListener(clickListener);
        }
    }

    /**
     * Resource ids; 0 leaves a part empty. A side with neither text nor icon is hidden.
     */
    public void setContent(int leftTextId, int leftIconId, int titleId, int rightTextId, int rightIconId) {
        // An id of 0 becomes null, and null later means "empty": e.g. titleId 0 gives a null
        // title, which is shown as "".
        setContent(leftTextId == 0 ? null : context.getString(leftTextId), leftIconId,
                titleId == 0 ? null : context.getString(titleId),
                rightTextId == 0 ? null : context.getString(rightTextId), rightIconId);
    }

    /**
     * Null or empty texts and 0 icons leave a part empty. A side with neither text nor icon is
     * hidden.
     */
    public void setContent(String leftString, int leftIconId, String title, String rightString, int rightIconId) {
        setSide(left, leftText, leftIcon, leftString, leftIconId);
        setSide(right, rightText, rightIcon, rightString, rightIconId);
        if (titleText != null) {
            // A null title is written as "" so the text from an earlier call is cleared rather
            // than left showing.
            titleText.setText(title == null ? "" : title);
        }
    }

    private void setSide(View side, TextView text, ImageView icon, String string, int iconId) {
        // Null, empty and blank strings all count as no text; "  " trims to length 0 and hides the
        // text view. isEmpty runs first so trim is never called on null.
        boolean hasText = !TextUtils.isEmpty(string) && string.trim().length() > 0;
        if (text != null) {
            text.setText(hasText ? string : "");
            text.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
        if (icon != null) {
            // With icon id 0 the old image is not replaced, only hidden by the next line.
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
            icon.setVisibility(iconId != 0 ? View.VISIBLE : View.GONE);
        }
        if (side != null) {
            // A side with nothing to show becomes INVISIBLE, not GONE, so it still takes its space
            // in the layout.
            side.setVisibility(hasText || iconId != 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
