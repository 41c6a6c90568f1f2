/*
 * Shows a pull-to-refresh list of news messages grouped under date headers, and drives a subscribe
 * toggle in the title bar. Loads go through the MessageContract presenter. Pulling down reloads
 * and pulling up fetches more using lastTime, and showMessages receives the merged result together
 * with the subscribe flag. After each load, a handler message sent 500 ms later ends the refresh
 * spinner. MessageAdapter keeps its own copy of the messages and renders each one collapsed to
 * three lines until it is tapped, either as rich HTML content or as a plain TextView.
 */
package com.jalrevo.moerfinance.research.monitoring.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.HtmlContentBuilder;
import com.jalrevo.moerfinance.api.IContentApi;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.LatestMessageInfo;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class LatestMessageListView extends BaseViewGroup<MessageContract.MessagePresenter> implements MessageContract.MessageView {

    /**
     * Passed to the presenter on every load; the presenter merges the new page into this same list
     * and returns it in showMessages, which assigns it back here.
     */
    private List<LatestMessageInfo.MessageListBean> messages = new ArrayList<>();

    private PullToRefreshStickyListView pullToRefreshList;
    private LayoutInflater inflater;
    /**
     * Paging cursor taken from the last response; it is null until the first load returns.
     */
    private String lastTime;
    private MessageAdapter adapter;

    /**
     * Last state shown on the button; a click requests the opposite of it.
     */
    private boolean subscribed;
    private Drawable subscribeIcon;
    private TextView subscribeView;
    // Message that ends the pull-to-refresh state after a 500 ms delay
    private final int refreshMessageWhat = 3010;

    public LatestMessageListView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void initialize() {
        // The presenter is created and attached here so that loadData can use it once onInitView
        // runs.
        presenter = new LatestMessagePresenter(new ResearchApi());
        presenter.attachView(this);
    }

    @Override
    public void onLoadComplete(boolean refresh) {
        // The refresh flag is ignored; both kinds of load end the same way, with a delayed message
        // handled in handleMessage.
        getHandler().sendEmptyMessageDelayed(refreshMessageWhat, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case refreshMessageWhat:
                pullToRefreshList.onRefreshComplete();
                break;
        }
        // Returning true marks every message as handled, including what values this switch does
        // not match.
        return true;
    }

    @Override
    public void onInitView() {
        pullToRefreshList = new PullToRefreshStickyListView(getContext2());
        getRootView2().addView(pullToRefreshList);
        pullToRefreshList.getRefreshableView().setSelector(R.color.TRANSPARENT);
        pullToRefreshList.getRefreshableView().setDivider(null);
        adapter = new MessageAdapter(getContext2());
        pullToRefreshList.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which the listener below maps to the two load modes.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull down reloads from scratch; pull up appends using lastTime.
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                loadData(false);
            }
        });
        // The first load is treated as a refresh, so lastTime is still null.
        loadData(true);
    }

    public void loadData(boolean refresh) {
        presenter.loadMessages(refresh, lastTime, messages);
    }

    @Override
    public void showMessages(LatestMessageInfo info) {
        // lastTime must be stored before the next pull-up, because loadData reads it.
        lastTime = info.getLastTime();
        messages = info.getMessage_list();
        // The adapter copies the list, so later merges into messages only appear after the next
        // setMessages call.
        adapter.setMessages(messages);
        showSubscribeState(info.isCollectFlag());
    }

    public void bindSubscribeView(TextView view) {
        subscribeView = view;
        if (subscribeView != null) {
            Resources res = getContext2().getResources();
            subscribeIcon = res.getDrawable(R.drawable.research_icon_subscribe_latest_message);
            // setCompoundDrawables draws a drawable using its bounds, so they are set here once to
            // the icon's minimum size.
            subscribeIcon.setBounds(0, 0, subscribeIcon.getMinimumWidth(), subscribeIcon.getMinimumHeight());
            subscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's state changes only when the presenter reports success through
                    // showSubscribeState.
                    presenter.subscribeNews(!subscribed);
                }
            });
        }
    }

    @Override
    public void showSubscribeState(boolean subscribed) {
        this.subscribed = subscribed;
        // Subscribed: grey subscribed label with no icon. Unsubscribed: blue subscribe label with
        // the icon on the left.
        subscribeView.setText(subscribed ? R.string.recommend_studio_subscribed : R.string.subscribe_to_news);
        subscribeView.setTextColor(getContext2().getResources().getColor(subscribed ? R.color.color_879193 : R.color.color_2576a5));
        subscribeView.setCompoundDrawables(subscribed ? null : subscribeIcon, null, null, null);
        subscribeView.setCompoundDrawablePadding(getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_6));
    }

    /**
     * Header ids come from the hash of each message's dateWeek string, so adjacent messages with
     * the same dateWeek share one sticky header.
     */
    class MessageAdapter extends BaseAdapter implements StickyHeaderAdapter {
        public static final int VIEW_TYPE_COUNT = 3;
        private Context context;
        private List<LatestMessageInfo.MessageListBean> messages = new ArrayList<>();
        private LayoutInflater inflater;
        private View.OnClickListener expandClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the item position, set in bindItem on the content view.
                Integer index = (Integer) v.getTag();
                expandItem(index);
            }
        };

        private void expandItem(int index) {
            // Guards against a stale tag after the list has shrunk; an expanded flag stays set on
            // the message object until that object is replaced.
            if (index < messages.size()) {
                LatestMessageInfo.MessageListBean message = getMessage(index);
                message.setExpendInList(true);
                notifyDataSetChanged();
            }
        }

        private View.OnClickListener idClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
            }
        };

        public MessageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setMessages(List<LatestMessageInfo.MessageListBean> list) {
            // A null list keeps the current contents but still triggers a redraw.
            if (list != null) {
                this.messages.clear();
                this.messages.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflated without a parent, then tagged with a ViewHolder so recycled rows skip
                // findViewById.
                view = inflater.inflate(R.layout.research_latest_message_item, null);
                view.setTag(new ViewHolder(view));
            }
            bindItem(getMessage(position), position, (ViewHolder) view.getTag());
            return view;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = inflater.inflate(R.layout.research_list_item_header, null);
            }
            ((TextView) view.findViewById(R.id.day)).setText(getMessage(position >= getCount() ? 0 : position).getDateWeek());
            return view;
        }

        public View getEmptyView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public long getHeaderId(int position) {
            return getMessage(position).getDateWeek().hashCode();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        public LatestMessageInfo.MessageListBean getMessage(int index) {
            return messages.get(index);
        }

        private void bindItem(LatestMessageInfo.MessageListBean message, int index, ViewHolder holder) {
            IContentApi api = ApiManager.getInstance().getApi(IContentApi.class);
            // Rich content rendering when available, plain text otherwise
            if (api.isAvailable()) {
                // Every bind rebuilds the container content, tagged with the position so a tap can
                // expand that item.
                HtmlContentBuilder builder = api.getHtmlContentBuilder(getContext2())
                        .setTextSize(15)
                        .setTextColor(R.color.color_303E44)
                        .setClickable(true)
                        .setLinearContainer(holder.contentContainer)
                        .setLinkEnabled(true)
                        .setLineSpacing(R.dimen.gap_3)
                        .setTag(index)
                        .setPadding(0)
                        .setClickListener(expandClickListener);
                // Collapsed messages are capped at three lines and a width of the screen minus 77
                // dp; for example, a 1080 px screen at density 3 gives 1080 − 231 = 849 px.
                if (!message.isExpendInList()) {
                    builder
                            .setContent(message.getNewsContent())
                            .setMaxWidth(DisplayConfig.screenWidth - DisplayConfig.dpToPx(77.0F))
                            .setMaxLines(3);
                }else {
                    builder
                            .setContent(message.getNewsContent());
                }
                builder.build();
            } else {
                // The fallback path clears the recycled container and adds a new TextView on every
                // bind.
                holder.contentContainer.removeAllViews();
                TextView newsTxt = new TextView(getContext2());
                String newsContent = message.getNewsContent();
                holder.contentContainer.addView(newsTxt, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                if (message.isExpendInList()) {
                    newsTxt.setText(newsContent);
                } else {
                    newsTxt.setEllipsize(TextUtils.TruncateAt.END);
                    newsTxt.setMaxLines(3);
                    newsTxt.setText(newsContent);
                }
                newsTxt.setTag(index);
                newsTxt.setOnClickListener(expandClickListener);
            }

            // Hide the divider when the next item starts a new date section
            holder.divider.setVisibility(View.VISIBLE);
            // The last item is never compared with a following item, so its divider stays visible.
            // For example, with items 0 and 1 on one day and item 2 on the next, only item 1's
            // divider is hidden.
            if (index >= 0 && index < getCount() - 1) {
                int headerIdCurrent = ((int) getHeaderId(index + 1));
                int headId = (int) getHeaderId(index);
                if (headerIdCurrent != headId) {
                    holder.divider.setVisibility(View.INVISIBLE);
                }
            }
            holder.timeView.setText(message.getNewsTime());
        }

        /**
         * Holds the three child views that bindItem fills in for each row.
         */
        protected class ViewHolder {
            private View divider;
            private TextView timeView;
            private LinearLayout contentContainer;

            public ViewHolder(View view) {
                this.contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
                this.timeView = (TextView) view.findViewById(R.id.time);
                this.divider = view.findViewById(R.id.divider);
            }
        }
    }
}
