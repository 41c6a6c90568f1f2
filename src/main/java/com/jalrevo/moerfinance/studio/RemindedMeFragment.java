/*
 * Shows a pull-to-refresh list of studio profiles loaded page by page for one studio. Each row has
 * a portrait, two text fields, a message span, an optional role badge and an optional own-message
 * line prefixed "我: ". A pull from either end sets loadFromStart and the paginator's page index,
 * then runTask requests that page through StudioManager. On success the parsed list goes to the
 * adapter, which replaces or appends rows according to the same loadFromStart flag. The refresh
 * listener, the HTTP callback and the adapter all share that flag, the paginator and the item
 * list, so onInitView must run before any refresh or task.
 */
package com.jalrevo.moerfinance.studio;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.studio.data.StudioProfile;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.SpanLinkMovementMethod2;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.studio.util.EmojiManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * @我的内容列表
 * </p>
 */
public class RemindedMeFragment extends BaseViewGroup {
    private static final String LOG_TAG = "RemindedMe";
    private PullToRefreshListView refreshListView;
    private RemindedMeAdapter adapter;
    /**
     * True means the next parsed page replaces the adapter's rows; false means it is appended.
     * Each pull direction sets it before runTask, and the success callback and setItems read it.
     */
    private boolean loadFromStart = true;
    private FrameLayout container;
    /**
     * Passed with each load request and used in bindView to look up the chat session for the badge
     * label; it stays null until setStudioId is called.
     */
    private String studioId;
    /**
     * Holds the page index sent with each request; its page size is read back to work out the next
     * index on pull-up.
     */
    private PagerState paginator = new Paginator();

    public RemindedMeFragment(Context context) {
        super(context);
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the top only when rows are already laid out, since an empty list has nothing
        // to scroll.
        if (refreshListView.getRefreshableView().getChildCount() > 0) {
            refreshListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void onInitView() {
        // The root view from getLayoutId is cast to FrameLayout, the list is added to it in code,
        // and finishRefreshDelayed posts to its queue.
        container = (FrameLayout) getRootView2();
        refreshListView = new PullToRefreshListView(getContext2());
        refreshListView.getRefreshableView().setDividerHeight(0);
        // BOTH enables pull-down to reload from page 0 and pull-up to load the following page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), 269484067));
        container.addView(refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page and marks the coming result to replace the current
                // rows.
                loadFromStart = true;
                paginator.setPageIndex(0);
                runTask(269484067);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFromStart = false;
                // The next page follows the rows already shown, so with 20 rows at 10 a page the
                // request asks for page 3.
                paginator.setPageIndex(adapter.getCount() / paginator.getPageSize());
                runTask(269484067);
            }
        });
        // onPullUpToRefresh reads this adapter's count, so it must exist before the user can pull.
        adapter = new RemindedMeAdapter(getContext2());
        refreshListView.setAdapter(adapter);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> providers = new ArrayList<SizeProvider>();
        // Registers one task whose id is the one runTask accepts; runTask ignores any other id.
        providers.add(new TimedMessage(269484067, 0));
        return providers;
    }

    @Override
    public void runTask(int showType) {
        if (showType == 269484067) {
            StudioManager.getInstance().loadRemindedMe(this.studioId, paginator, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    // Refresh state is ended on both the success and the failure path.
                    finishRefreshDelayed();
                    Logger.debug(LOG_TAG, result.value.toString());
                    try {
                        // loadFromStart is read when the response arrives, so a pull in the other
                        // direction started before then changes how this page is merged.
                        List<StudioProfile> mRemindeds = StudioManager.getInstance().parseRemindedMe(result.value.toString(), loadFromStart);
                        adapter.setItems(mRemindeds);
                    } catch (MoerException e) {
                        // A parse failure shows the error and leaves the adapter's current rows
                        // unchanged.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(LOG_TAG, "onFailure: " + msg, error);
                    finishRefreshDelayed();
                }
            });
        }
    }

    /**
     * 延迟一秒结束刷新状态
     */
    private void finishRefreshDelayed() {
        // Posting through the container runs onRefreshComplete on the view's message queue after
        // the delay.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void onDataLoaded(int showType) {

    }

    /**
     * Holds the merged rows for the list and reads the outer loadFromStart, studioId and
     * getContext2, so it works only as an inner class of this fragment.
     */
    class RemindedMeAdapter extends BaseAdapter {
        private List<StudioProfile> items = new ArrayList<StudioProfile>();
        private Context context;
        private LayoutInflater inflater;

        public RemindedMeAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setItems(List<StudioProfile> items) {
            // A null list keeps the current items but still notifies the list view to redraw; a
            // pull-up's page is added after the rows shown.
            if (items != null) {
                if (loadFromStart) {
                    this.items.clear();
                }
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return getMessage(i);
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1, as List.get
         * does.
         */
        public StudioProfile getMessage(int index) {
            return this.items.get(index);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids do not follow a row when a pull-down replaces
            // the rows.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a view is inflated and given its ViewHolder once, then rebound
            // for each position it shows.
            if (view == null) {
                view = this.inflater.inflate(R.layout.reminded_me_item, null);
                view.setTag(new ViewHolder(view));
            }
            bindView(getMessage(i), (ViewHolder) view.getTag());
            return view;
        }

        private void bindView(StudioProfile profile, ViewHolder holder) {
            // The name and time views show the profile's website and city values, and the portrait
            // loads from its remark value.
            holder.nameView.setText(profile.getWebsite());
            holder.timeView.setText(profile.getCity());
            ImageLoader.displayImage(profile.getRemark(), holder.portrait);

            // 构造内容
            SpannableStringBuilder span = null;
            // The main message is built from JSON parsed out of the zip code value, together with
            // the country and email values. Malformed JSON falls back to the company text, and a
            // null result from buildMessageSpan hides the view.
            try {
                span = StudioNavigator.buildMessageSpan(getContext2(), new JSONObject(profile.getZipCode()),
                        profile.getCountry(), profile.getEmail());
            } catch (JSONException e) {
                span = new SpannableStringBuilder(profile.getCompany());
            }
            if (null == span) {
                holder.messageView.setVisibility(View.GONE);
            } else {
                holder.messageView.setVisibility(View.VISIBLE);
                // Emoji conversion runs on the built span, and the link movement method lets any
                // clickable spans in it respond to taps.
                holder.messageView.setText(EmojiManager.toSpannable(context, span), TextView.BufferType.SPANNABLE);
                holder.messageView.setMovementMethod(SpanLinkMovementMethod2.getInstance());
                holder.messageView.setVisibility(View.VISIBLE);
            }

            // 显示”管理员“或”播主“Tag
            if ("2".equals(profile.getAddress())) {
                holder.roleFlagView.setText(R.string.administrator);
                holder.roleFlagView.setBackgroundResource(R.drawable.zhibojian_role_admin);
                holder.roleFlagView.setVisibility(View.VISIBLE);
            } else if ("1".equals(profile.getAddress())) {
                // For "1" the label is "群主" only when this studio's chat session exists and its
                // chat type is "2"; otherwise, including when there is no session, it is "播主".
                final ChatSession session = StudioManager.getInstance().getChatSession(studioId);
                holder.roleFlagView.setText(session != null && "2".equals(session.getChatType()) ? "群主" : "播主");
                holder.roleFlagView.setBackgroundResource(R.drawable.zhibojian_role_master);
                holder.roleFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.roleFlagView.setVisibility(View.GONE);
            }

            // 设置我的留言
            if (TextViewUtils.isEmptyOrNull(profile.getCompany())) {
                holder.myMessageView.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder myMessage = null;
                try {
                    // Parses the position value as JSON with the company text; on a parse error
                    // only the raw company text is shown.
                    myMessage = StudioNavigator.buildMessageSpan(getContext2(),
                            new JSONObject(profile.getPosition()),
                            profile.getCompany(), profile.getEmail());
                } catch (JSONException e) {
                    myMessage = new SpannableStringBuilder(profile.getCompany());
                }
                if (null == myMessage) {
                    holder.myMessageView.setVisibility(View.GONE);
                } else {
                    // The prefix is inserted at index 0 after building, so it comes before any
                    // spans and the emoji conversion covers it too.
                    myMessage.insert(0, new SpannableStringBuilder("我: "));
                    holder.myMessageView.setText(
                            EmojiManager.toSpannable(context, myMessage),
                            TextView.BufferType.SPANNABLE);
                    holder.myMessageView.setMovementMethod(SpanLinkMovementMethod2.getInstance());
                    holder.myMessageView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Caches the six child views, found once per inflated row, so getView does not search the
         * row again.
         */
        protected class ViewHolder {
            private ImageView portrait;
            private TextView nameView;
            private TextView timeView;
            private TextView messageView;
            private TextView myMessageView;
            private TextView roleFlagView;

            public ViewHolder(View view) {
                portrait = (ImageView) view.findViewById(R.id.portrait);
                nameView = (TextView) view.findViewById(R.id.name);
                timeView = (TextView) view.findViewById(R.id.time);
                messageView = (TextView) view.findViewById(R.id.message);
                myMessageView = (TextView) view.findViewById(R.id.my_message);
                roleFlagView = (TextView) view.findViewById(R.id.role_flag);
            }
        }
    }

}
