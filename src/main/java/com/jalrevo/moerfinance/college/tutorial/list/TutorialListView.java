/*
 * Lists a camp's tutorials as one flat list of rows with sticky section headers, one per group.
 * Loading goes through the task mechanism: getTasks returns one TimedMessage with requestCode, and
 * runTask with the same code fetches the camp index for campId, parses it into groups and hands
 * them to the adapter. The adapter flattens every group's items into tutorialItems and maps a flat
 * position back to its group by summing each group's getGroupCount, which gives both the row's
 * view type and its header id. Tapping a readable row opens its tutorial; other rows show a popup
 * whose confirm action is the listener supplied by the owner.
 */
package com.jalrevo.moerfinance.college.tutorial.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.tutorial.TutorialUtil;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyHeaderAdapter;
import com.jalrevo.moerfinance.i.article.ArticleGroup;
import com.jalrevo.moerfinance.i.article.ArticleInfo;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

public class TutorialListView extends BaseViewGroup {

    private static final String LOG_TAG = "TutorialList";
    private PullToRefreshStickyListView listView;
    private TutorialListAdapter adapter;
    private String selectedTutorialId;
    private String campId;
    /**
     * Confirm action for the popup on a non-readable tutorial, set by the owning activity.
     */
    private ConfirmDialog.ConfirmClickListener itemClickListener;

    public TutorialListView(Context context) {
        super(context);
    }

    /**
     * Request code matched in runTask to decide when this list should fetch its groups.
     */
    private int requestCode = 0x10190002;

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> sizeProviders = new ArrayList<>();
        // A single task carrying requestCode, the only code runTask acts on.
        sizeProviders.add(new TimedMessage(requestCode, 0));
        return sizeProviders;
    }

    @Override
    public void onInitView() {
        FrameLayout root = (FrameLayout) getRootView2();
        listView = new PullToRefreshStickyListView(getContext2());
        // Zero divider height removes the lines between rows.
        listView.getRefreshableView().setDividerHeight(0);
        adapter = new TutorialListAdapter();
        listView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so data arrives only through runTask.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        root.addView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions include list header views, so they are shifted to adapter
                // positions; a negative result means a header was tapped.
                i -= listView.getRefreshableView().getHeaderViewsCount();
                if (i < 0) return;
                final ArticleInfo info = adapter.getTutorialAt(i);
                if (info != null) {
                    // Readable tutorials open directly by id; others get a popup labelled with
                    // i_understand and go_to_buy that receives itemClickListener.
                    if (info.isReadable()) {
                        Intent intent = new Intent(getContext2(), TutorialInfoActivity.class);
                        intent.putExtra("tutorial_id", info.getTutorialId());
                        getContext2().startActivity(intent);
                    } else {
                        TutorialUtil.showActionPopup(getContext2(), info, itemClickListener, R.string.i_understand, R.string.go_to_buy);
                    }
                }
            }
        });
    }

    @Override
    public void onFirstLoad() {
        // Only scrolls when rows exist; no data is reloaded.
        if (listView.getRefreshableView().getChildCount() > 0) {
            listView.getRefreshableView().scrollToPosition(0);
        }

    }



    @Override
    public void runTask(int requestCode) {
        // Any other request code is ignored.
        if (this.requestCode == requestCode) {
            CampManager.getInstance().loadIndex(campId, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(LOG_TAG, "onSuccess: " + result.value.toString());
                    try {
                        // The raw value is parsed as text; on a parse error the message is shown
                        // and the list keeps its previous groups.
                        ArrayList<ArticleGroup> groups = CampManager.getInstance().parseCatalog(result.value.toString());
                        adapter.setTutorialGroups(groups);
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String strMsg) {
                    // Failures are only logged, so the list keeps whatever it showed before.
                    Logger.log(LOG_TAG, "onFailure: " + strMsg, error);
                }
            });

        }
    }

    public void setSelectedTutorialId(String selectedTutorialId) {
        this.selectedTutorialId = selectedTutorialId;
    }

    class TutorialListAdapter extends BaseAdapter implements StickyHeaderAdapter {

        /**
         * Groups in the order parsed; a group's index is the header id and view type of its rows.
         */
        private ArrayList<ArticleGroup> tutorialGroups = new ArrayList<>();

        /**
         * Every group's items, concatenated in group order; adapter positions index this list.
         */
        private ArrayList<ArticleInfo> tutorialItems = new ArrayList<>();

        private LayoutInflater inflater;

        public TutorialListAdapter() {
            inflater = LayoutInflater.from(getContext2());
        }

        @Override
        public Object getItem(int i) {
            return getTutorialAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setTutorialGroups(ArrayList<ArticleGroup> tutorialGroups) {
            // A null list keeps the current data, though the adapter still notifies.
            if (tutorialGroups != null) {
                this.tutorialGroups.clear();
                this.tutorialGroups.addAll(tutorialGroups);
                this.tutorialItems.clear();
                for (ArticleGroup group : tutorialGroups) {
                    List<ArticleInfo> infos = group.getItems();
                    tutorialItems.addAll(infos);
                }
            }
            super.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return this.tutorialItems.size();
        }

        public ArticleInfo getTutorialAt(int position) {
            // ArrayList.get throws for a position outside 0 to getCount() - 1, so callers must
            // stay in that range.
            return this.tutorialItems.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TutorialItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tutorial_list_item, null);
                holder = new TutorialItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.indexView = (TextView) convertView.findViewById(R.id.index_name);
                convertView.setTag(holder);
            } else {
                holder = (TutorialItemHolder) convertView.getTag();
            }
            ArticleInfo info = getTutorialAt(position);
            // The row's title text comes from the item's date field.
            holder.titleView.setText(info.getDate());

            int bg = R.drawable.tutorial_item_bg;
            // The row matching the tutorial the screen was opened from gets the selected color as
            // its background.
            if (selectedTutorialId != null && selectedTutorialId.equals(info.getTutorialId())) {
                bg = R.color.tutorial_list_item_selected;
            }

            // The trial badge needs a trial flag of "1" and an item that is neither bought nor
            // collected.
            boolean isTrial = "1".equals(info.getTrial()) && !info.isBought() && !info.isCollected();
            if (isTrial) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tutorial_trial, 0);
            } else {
                // Rows are recycled, so the badge and the index visibility are set explicitly in
                // every case.
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Readable rows use color5 and others color8, for title and index alike.
            int color = getContext2().getResources().getColor(info.isReadable() ? R.color.color5 : R.color.color8);

            convertView.setBackgroundResource(bg);
            holder.titleView.setTextColor(color);

            if (TextUtils.isEmpty(info.getIndex())) {
                holder.indexView.setVisibility(View.GONE);
            } else {
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setTextColor(color);
                holder.indexView.setText(info.getIndex());
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            CampTitleHolder holder;
            if (convertView == null) {
                holder = new CampTitleHolder();
                convertView = inflater.inflate(R.layout.tutorial_camp_title_item, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.tutorial_camp_title_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.tutorial_camp_title_name);
                convertView.setTag(holder);
            } else {
                holder = (CampTitleHolder) convertView.getTag();
            }

            // The "view type" here is the group index of the row at this position.
            int count = getItemViewType(position);
            ArticleGroup group = tutorialGroups.get(count);
            int color = 0;
            // Open groups get an enabled icon and a color5 title, closed ones a disabled icon and
            // a color8 title.
            if (group.isGroupOpen()) {
                holder.iconView.setEnabled(true);
                color = getContext2().getResources().getColor(R.color.color5);
            } else {
                holder.iconView.setEnabled(false);
                color = getContext2().getResources().getColor(R.color.color8);
            }
            holder.titleView.setTextColor(color);
            holder.titleView.setText(group.getGroupTitle());
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            int count = tutorialGroups.size();
            // BaseAdapter needs at least one view type, so an empty list still reports 1.
            return count == 0 ? 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            // Walks the groups summing getGroupCount until the running total passes position, e.g.
            // counts 3 and 2 put positions 0 to 2 in group 0 and 3 to 4 in group 1. This assumes
            // each group's count equals its number of items, and a position past the total falls
            // back to 0.
            int count = 0;
            int typeCount = 0;
            for (int i = 0; i < tutorialGroups.size(); i++) {
                ArticleGroup group = tutorialGroups.get(i);
                typeCount += group.getGroupCount();
                if (position < typeCount) {
                    count = i;
                    break;
                }
            }
            return count;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows share a sticky header exactly when they fall in the same group.
            return getItemViewType(position);
        }

        /**
         * Returns no drop-down view.
         */
        public View getSectionDropDownView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        /**
         * Cached views of a section header, stored as the header view's tag.
         */
        class CampTitleHolder {
            TextView titleView;
            ImageView iconView;
        }

        /**
         * Cached views of a row, stored as the row view's tag so a recycled row skips
         * findViewById.
         */
        class TutorialItemHolder {
            TextView titleView;
            TextView indexView;
        }
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public void setItemClickListener(ConfirmDialog.ConfirmClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
