/*
 * Base activity that can show a dialog listing every activity in ActivityStack, newest at the top.
 * Tapping an entry passes that entry's title to ActivityStack.finishUntilTitle, and the cancel
 * button dismisses the dialog. With fewer than two activities on the stack nothing is shown and
 * the call returns false.
 */
package com.jalrevo.moerfinance.article;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.framework.ActivityStack;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

import java.util.Stack;

public abstract class StackActivity extends BaseActivity {

    /**
     * Number of item heights the list area is capped to once the stack is large enough.
     */
    private static final int MAX_VISIBLE_ITEMS = 5;

    /**
     * Rebuilt each time the dialog is shown; cancel dismisses the latest one.
     */
    private TransparentDialog stackDialog;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.stack_activity:
                    // Only the title travels with the tap, so activities with the same title can't
                    // be told apart here.
                    ActivityStack.getInstance().finishUntilTitle((String) v.getTag());
                    break;
                case R.id.popup_negative:
                    stackDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Returns whether the dialog was shown.
     */
    public boolean showStackDialogIfNeeded() {
        return showStackDialog();
    }

    private boolean showStackDialog() {
        Stack<Activity> stack = ActivityStack.getInstance().getActivities();
        if (stack.size() < 2) {
            return false;
        }

        stackDialog = new TransparentDialog(this, true);
        stackDialog.setBackgroundRes(R.drawable.round_corner_shape_white);
        View content = LayoutInflater.from(this).inflate(R.layout.stack_activity_dialog, null);

        View neg = content.findViewById(R.id.popup_negative);
        neg.setOnClickListener(itemClickListener);

        LinearLayout titleArea = (LinearLayout) content.findViewById(R.id.title_area);
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.popup_item_height);
        // The cap applies only when size - 1 exceeds 5: seven activities give a scroll height of 5
        // × popup_item_height, while six are shown at full height.
        if (MAX_VISIBLE_ITEMS < stack.size() - 1) {
            View scrollView = content.findViewById(R.id.scroll_view);
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            lp.height = titleHeight * MAX_VISIBLE_ITEMS;
        }

        int count;
        int lastIndex;
        // Walks from the top of the stack down; every entry but the first gets a one-pixel divider
        // above it.
        count = lastIndex = stack.size() - 1;
        for (int i = count; i >= 0; i--) {
            if (i != lastIndex) {
                View line = new View(getContext());
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(getContext().getResources().getColor(R.color.color13));
                titleArea.addView(line);
            }
            titleArea.addView(createItemView(stack.get(i)));
        }
        stackDialog.addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stackDialog.show();
        return true;
    }

    /**
     * Builds one entry: its id routes taps to the shared listener's stack_activity branch, and its
     * tag carries the title passed to finishUntilTitle.
     */
    private TextView createItemView(Activity activity) {
        TextView textView = new TextView(getContext());
        textView.setOnClickListener(itemClickListener);
        textView.setId(R.id.stack_activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DisplayConfig.dpToPx(15.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(activity.getTitle());
        textView.setTag(activity.getTitle());
        return textView;
    }
}
