/*
 * Shows the flash-news feed as a pull-to-refresh timeline. onInitView builds the list with both
 * pull directions enabled. Pulling down sets loadMore to false and pulling up sets it to true,
 * then both run the same request, and the flag goes to both the request and the parse. The parsed
 * result is stored in NewsManager under requestId, and onDataLoaded replaces the adapter's items
 * with the whole stored list. Tapping a row opens NewsDetailActivity as type 0 with that row's id.
 */
package com.jalrevo.moerfinance.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.news.parser.NewsManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.core.news.NewsInfo;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 7*24小时快讯
 */
public class SevenTwentyFourNewsView extends BaseViewGroup {

    private PullToRefreshListView listView;
    private NewsAdapter adapter;

    private String logTag = "SevenTwentyFourNews";
    /**
     * This flag is set by the latest pull gesture and read by both the request and the parse. A
     * second pull before the first response arrives therefore changes the flag that the first
     * parse sees.
     */
    private boolean loadMore;
    /**
     * This tag is shared by getTasks, runTask and the stored result in NewsManager.
     */
    private int requestId = 269549569;

    public SevenTwentyFourNewsView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        this.listView = new PullToRefreshListView(this.getContext2());
        ListView li = this.listView.getRefreshableView();
        li.setDividerHeight(0);
        this.adapter = new NewsAdapter();
        this.listView.setAdapter(this.adapter);
        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                SevenTwentyFourNewsView.this.loadMore = false;
                SevenTwentyFourNewsView.this.runTask(SevenTwentyFourNewsView.this.requestId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                SevenTwentyFourNewsView.this.loadMore = true;
                SevenTwentyFourNewsView.this.runTask(SevenTwentyFourNewsView.this.requestId);
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the inner list count header rows, so they are shifted to adapter
                // positions. A negative result means a header was tapped, and it is ignored.
                int headSize = ((ListView) SevenTwentyFourNewsView.this.listView.getRefreshableView()).getHeaderViewsCount();
                position = position - headSize;
                if (position > -1) {
                    NewsInfo news = SevenTwentyFourNewsView.this.adapter.getNews(position);
                    Intent intent = new Intent(SevenTwentyFourNewsView.this.getContext2(), NewsDetailActivity.class);
                    intent.putExtra("newsId", news.getId());
                    // Type 0 makes the detail screen use the formatted date and share by id only.
                    intent.putExtra("newsType", 0);
                    SevenTwentyFourNewsView.this.getContext2().startActivity(intent);
                }
            }
        });
        this.getRootView2().addView(this.listView);
    }

    /**
     * onRefreshComplete is posted 1000 ms later on both the success and failure paths, so the
     * refresh indicator is cleared even when a parse error occurs.
     */
    private void stopRefreshDelayed() {
        this.getRootView2().postDelayed(new Runnable() {
            @Override
            public void run() {
                SevenTwentyFourNewsView.this.listView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(this.requestId, 0));
        return items;
    }

    @Override
    public void onDataLoaded(int tag) {
        // The whole list is replaced with what NewsManager holds, so appending pages depends on
        // the manager's stored list still containing the earlier items.
        this.adapter.setItems(NewsManager.getInstance().getSevenTwentyFourNews(this.requestId));
    }

    @Override
    public void runTask(int tag) {
        if (this.requestId == tag) {
            NewsManager.getInstance().requestSevenTwentyFourNews(this.loadMore, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(SevenTwentyFourNewsView.this.logTag, "onSuccess: " + result.value.toString());
                    SevenTwentyFourNewsView.this.stopRefreshDelayed();
                    try {
                        NewsManager.getInstance().parseSevenTwentyFourNews(SevenTwentyFourNewsView.this.requestId, SevenTwentyFourNewsView.this.loadMore, result.value.toString());
                    } catch (MoerException exception) {
                        MoerExceptionHandler.getInstance().showErrorInfo(SevenTwentyFourNewsView.this.getContext2(),
                                (MoerErrorInfo) exception);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String message) {
                    Logger.logError(SevenTwentyFourNewsView.this.logTag, "onFailure: " + message, exception);
                    Toast.makeText(SevenTwentyFourNewsView.this.getContext2(), R.string.common_load_data_http_exception, Toast.LENGTH_SHORT).show();
                    SevenTwentyFourNewsView.this.stopRefreshDelayed();
                }
            });
        }
    }

    class NewsAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * This is the adapter's own list. setItems copies into it, so later changes to the
         * caller's list are not shown until the next setItems.
         */
        private ArrayList<NewsInfo> items = new ArrayList<>();
        private SimpleDateFormat hourFormat = new SimpleDateFormat("");
        private SimpleDateFormat dayFormat = new SimpleDateFormat("");

        public NewsAdapter() {
            this.inflater = LayoutInflater.from(SevenTwentyFourNewsView.this.getContext2());
        }

        public void setItems(ArrayList<NewsInfo> items) {
            this.items.clear();
            // Null or empty input leaves the list cleared, and the view is still notified.
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.getNews(i);
        }

        public NewsInfo getNews(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder cached in its tag, which skips the findViewById
            // calls.
            if (view == null) {
                view = this.inflater.inflate(R.layout.seven_twenty_four_news_item, null);
                viewHolder = new ViewHolder();
                viewHolder.topLine = view.findViewById(R.id.top_line);
                viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
                viewHolder.timeIcon = (ImageView) view.findViewById(R.id.news_time_icon);
                viewHolder.hourView = (TextView) view.findViewById(R.id.news_time_hour);
                viewHolder.dayView = (TextView) view.findViewById(R.id.news_time_day);
                viewHolder.titleView = (TextView) view.findViewById(R.id.news_title);
                viewHolder.descriptionView = (TextView) view.findViewById(R.id.news_description);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The first row hides the line above it and the last row hides the line below it, so
            // the timeline does not run past either end.
            viewHolder.topLine.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            viewHolder.bottomLine.setVisibility(i == this.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            NewsInfo news = this.getNews(i);
            // The day icon and day label appear on the first row and whenever a row's date differs
            // from the row above. For example, two rows on the same date show the day label on the
            // first row and the hour icon on the second. INVISIBLE keeps the label's space.
            if (i > 0) {
                NewsInfo pre = this.getNews(i - 1);
                if (this.isSameDay(news.getTime(), pre.getTime())) {
                    viewHolder.timeIcon.setImageResource(R.drawable.news_time_hour);
                    viewHolder.dayView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.timeIcon.setImageResource(R.drawable.news_time_day);
                    viewHolder.dayView.setVisibility(View.VISIBLE);
                    viewHolder.dayView.setText(this.dayFormat.format(news.getTime()));
                }
            } else {
                viewHolder.timeIcon.setImageResource(R.drawable.news_time_day);
                viewHolder.dayView.setVisibility(View.VISIBLE);
                viewHolder.dayView.setText(this.dayFormat.format(news.getTime()));
            }
            viewHolder.hourView.setText(this.hourFormat.format(news.getTime()));
            viewHolder.titleView.setText(news.getTitle());
            viewHolder.descriptionView.setText(news.getDescription());
            return view;
        }

        /**
         * Compares calendar dates as yyyy-MM-dd strings in the default time zone. If either date
         * is null, the days count as different.
         */
        private boolean isSameDay(Date one, Date two) {
            if (one != null && two != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                return format.format(one).equals(format.format(two));
            } else {
                return false;
            }
        }

        /**
         * The holder stores a row's child views in the row's tag.
         */
        class ViewHolder {

            View topLine;
            View bottomLine;
            ImageView timeIcon;
            TextView hourView;
            TextView dayView;
            TextView titleView;
            TextView descriptionView;
        }
    }
}
