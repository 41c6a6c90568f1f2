/*
 * Wraps an inflated bottom_tool_bar view and keeps the article's collected flag, praised flag and
 * praise count in fields. The setters only store values and return the bar for chaining; refresh()
 * writes them to the views, so it must be called after them. Tool taps go to a single
 * OnItemActionListener, and praise toggles arrive through praiseListener, which setArticleId
 * registers with ArticlePraiseManager.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticlePraiseManager;
import com.jalrevo.moerfinance.model.FavoriteToggleListener;

/**
 * The tool bar under an article: comment, share, praise (with the count) and collect. A tap on
 * a tool goes to the item action listener; a praise made elsewhere for the same article (through
 * ArticlePraiseManager) updates the bar and is passed on as onPraiseChanged.
 */
public class BottomToolBar {

    public interface OnItemActionListener {
        void onItemClick(View view);

        void onPraiseChanged(boolean praise);
    }

    /**
     * The collect tool; shows whether the article is collected.
     */
    public static class CollectView extends TextView {

        public CollectView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The selected state drives the view's collected look, and the text switches between the
         * two string resources.
         */
        public void setCollected(boolean collected) {
            setSelected(collected);
            setText(collected ? R.string.bottom_tool_collected : R.string.bottom_tool_collect);
        }
    }

    private final View view;
    private final TextView commentText;
    private final TextView praiseText;
    private final CollectView collectView;
    private OnItemActionListener onItemActionListener;
    private String articleId;
    private boolean collected;
    private boolean praised;
    private int praiseTotal;

    private final FavoriteToggleListener praiseListener = new FavoriteToggleListener() {
        @Override
        public void onToggled(boolean checked) {
            // The count changes only when the state really changes, so a toggle that repeats the
            // current state is not counted twice. Praised with a total of 5, then checked false,
            // gives 4; a total of 0 gives max(0, -1) = 0.
            if (checked != praised) {
                praiseTotal = Math.max(0, praiseTotal + (checked ? 1 : -1));
                praised = checked;
                refresh();
            }
            // The listener is told of every toggle, whether or not it changed the state.
            if (onItemActionListener != null) {
                onItemActionListener.onPraiseChanged(checked);
            }
        }
    };

    public BottomToolBar(Context context, ViewGroup content) {
        // Inflated against content for its layout params but not attached to it; the caller adds
        // getView() to a parent.
        view = LayoutInflater.from(context).inflate(R.layout.bottom_tool_bar, content, false);
        commentText = (TextView) view.findViewById(R.id.comment_area);
        praiseText = (TextView) view.findViewById(R.id.praise_count);
        collectView = (CollectView) view.findViewById(R.id.collect_area);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemClick(v);
                }
            }
        };
        // All four tools share one listener that passes on the tapped view, so the receiver tells
        // them apart by id; a praise tap does not change the praise state here.
        for (int id : new int[]{R.id.comment_area, R.id.share_area, R.id.praise_area, R.id.collect_area}) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
    }

    public View getView() {
        return view;
    }

    public CollectView getCollectView() {
        return collectView;
    }

    public FavoriteToggleListener getPraiseListener() {
        return praiseListener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    /**
     * Follows the praises of this article from now on.
     */
    public BottomToolBar setArticleId(String articleId) {
        // The old article's listener is removed first so the bar follows one article at a time; on
        // the first call there is nothing to remove.
        if (this.articleId != null) {
            ArticlePraiseManager.getInstance().removePraiseListener(this.articleId, praiseListener);
        }
        this.articleId = articleId;
        ArticlePraiseManager.getInstance().addPraiseListener(articleId, praiseListener);
        return this;
    }

    public BottomToolBar setCollected(boolean collected) {
        this.collected = collected;
        return this;
    }

    public BottomToolBar setPraised(boolean praised) {
        this.praised = praised;
        return this;
    }

    /**
     * A total that is not a number counts as 0.
     */
    public BottomToolBar setPraiseTotal(String total) {
        try {
            // " 12 " gives 12, while null or "" gives 0, and a non-number such as "1.2k" is caught
            // and also gives 0.
            praiseTotal = TextUtils.isEmpty(total) ? 0 : Integer.parseInt(total.trim());
        } catch (NumberFormatException e) {
            praiseTotal = 0;
        }
        return this;
    }

    public void setText(String text) {
        commentText.setText(text);
    }

    public void refresh() {
        collectView.setCollected(collected);
        view.findViewById(R.id.praise_area).setSelected(praised);
        // A total of zero shows the praise label instead of "0".
        praiseText.setText(praiseTotal > 0 ? String.valueOf(praiseTotal) : view.getContext().getString(R.string.praise));
    }
}
