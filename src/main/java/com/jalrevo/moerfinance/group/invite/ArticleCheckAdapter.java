/*
 * Shows a list of SelectionState items as check rows, each with a title and a check icon.
 * setArticles replaces the adapter's own list and notifies the list view to redraw. getView reuses
 * recycled rows through a ViewHolder kept in the view tag. For each row it sets the label, mirrors
 * the item's selected flag on the icon and its enabled flag on the title.
 */
package com.jalrevo.moerfinance.group.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.common.SelectionState;

import java.util.ArrayList;
import java.util.List;

class ArticleCheckAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Holds the item references added by setArticles, not the caller's list. Items the caller adds
     * later appear only after another setArticles call, but changes made to the same
     * SelectionState objects are shared.
     */
    private final List<SelectionState> articles = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    public ArticleCheckAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setArticles(List<SelectionState> articles) {
        // A null argument is ignored: the current rows stay and no redraw is triggered.
        if (articles != null) {
            // Clearing before addAll replaces the contents instead of appending to them.
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    public SelectionState getArticle(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only when there is no recycled view; recycled
        // rows get the holder back from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_check_box_item, null);

            holder = new ViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectionState article = getArticle(position);
        holder.titleView.setText(article.getLabel());
        // The icon's selected state follows the item, so a row's look changes only through
        // SelectionState.setSelected followed by a redraw.
        holder.checkIcon.setSelected(article.isSelected());
        holder.titleView.setEnabled(article.isEnabled());
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView checkIcon;
    }
}
