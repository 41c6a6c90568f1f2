/*
 * A centred text label in a frame whose text follows the pull state. start chooses between the top
 * and bottom wordings for the pull and release states, and the refreshing text is shared by both.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * The strip shown above (pull from start) or below (pull from end) the refreshable view; its
 * label follows the refresh state.
 */
public class LoadingLayout extends FrameLayout {

    private final TextView label;
    private final boolean start;

    public LoadingLayout(Context context, boolean start) {
        super(context);
        this.start = start;
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.pull_to_refresh_text));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts out showing the pull wording.
        reset();
    }

    public void reset() {
        label.setText(start ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label);
    }

    public void pullToRefresh() {
        // The pull state shows the same text as the reset state.
        reset();
    }

    public void releaseToRefresh() {
        label.setText(start ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label);
    }

    public void refreshing() {
        label.setText(R.string.pull_to_refresh_refreshing_label);
    }

    public CharSequence getLabel() {
        return label.getText();
    }
}
