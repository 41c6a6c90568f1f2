/*
 * Pull-to-refresh list of the answerers in one group, loaded page by page through AskManager.
 * Pulling down or pulling up sets loadMore and calls runTask. runTask requests a page that starts
 * at offset 0 or at the current row count, and on success passes the response text to
 * AskManager.loadFollowedAnswerers. When onDataLoaded is given listWhat, it copies AskManager's
 * followed-answerer list into the adapter. Tapping a row hands that answerer to
 * AskHelper.askAnswererIfOpen, and detaching the view clears AskManager's list.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswererListView extends BaseViewGroup {

    private static final String TAG = "AnswererList";

    private PullToRefreshListView listView;
    private AnswererAdapter answererAdapter;
    // id of the answerer list request
    private int listWhat = 268828681;
    /**
     * The refresh listener sets this just before calling runTask. It chooses both the paging
     * offset and the flag passed to loadFollowedAnswerers.
     */
    private boolean loadMore;
    /**
     * Id of the group whose answerers are requested, taken from the constructor.
     */
    private String groupId;

    public AnswererListView(Context context, String groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public void onInitView() {
        listView = new PullToRefreshListView(getContext2());
        answererAdapter = new AnswererAdapter(getContext2());
        listView.setAdapter(answererAdapter);
        listView.getRefreshableView().setSelector(R.color.TRANSPARENT);
        // BOTH allows pulling down to refresh and pulling up to load more, which matches the two
        // listener methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header rows of the inner ListView, so those rows are
                // subtracted. With one header, position 3 maps to answerer index 2.
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                Answerer answerer = answererAdapter.getAnswerer(index);
                // The answerer's id is passed separately, alongside the answerer object itself.
                AskHelper.askAnswererIfOpen(getContext2(), answerer.getId(), answerer);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore = false;
                runTask(listWhat);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore = true;
                runTask(listWhat);
            }
        });
        FrameLayout listContainer = (FrameLayout) getRootView2().findViewById(R.id.list_view_container);
        listContainer.addView(listView);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // The only task, keyed by the same list request id that runTask and onDataLoaded check
        // for.
        items.add(new TimedMessage(listWhat, 0));
        return items;
    }

    private void finishRefresh() {
        // The refresh indicator closes one second after the response instead of at once. Both the
        // success and the failure paths call this method.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onDataLoaded(int id) {
        if (id == listWhat) {
            // The rows come from AskManager's shared list, not straight from a response, so they
            // show whatever loadFollowedAnswerers last stored.
            answererAdapter.setAnswerers(AskManager.getInstance().getFollowedAnswerers());
        }
    }

    @Override
    public void runTask(int id) {
        if (id == listWhat) {
            // When loading more, the paginator starts from the current row count, e.g. 20 rows
            // loaded means the next page starts at offset 20; a refresh starts at offset 0.
            AskManager.getInstance().requestUsersByTag(new Paginator(loadMore ? answererAdapter.getSize() : 0), groupId, false, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> httpResult) {
                    // Logs the raw response body.
                    Logger.debug(TAG, httpResult.value.toString());
                    finishRefresh();
                    try {
                        // AskManager parses the response text. The second argument is true for a
                        // pull-down refresh and false when loading more.
                        AskManager.getInstance().loadFollowedAnswerers(httpResult.value.toString(), !loadMore);
                    } catch (MoerException e) {
                        // A parse failure is passed to the shared exception handler as error info
                        // and shown to the user.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException e, String strMsg) {
                    Logger.error(TAG, "onFailure: " + strMsg, e);
                    // A failed request only logs and stops the indicator; the rows already shown
                    // stay as they are.
                    finishRefresh();
                }
            });
        }
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        // AskManager's shared list is cleared when this view is detached.
        AskManager.getInstance().clearFollowedAnswerers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.answerer_list;
    }

    class AnswererAdapter extends BaseAdapter {

        /**
         * The adapter's own copy of the rows. setAnswerers replaces the contents; a null argument
         * keeps the old rows but still notifies the list.
         */
        private List<Answerer> answerers = new ArrayList<>();
        private LayoutInflater inflater;

        public AnswererAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setAnswerers(List<Answerer> answerers) {
            if (answerers != null) {
                this.answerers.clear();
                this.answerers.addAll(answerers);
            }
            notifyDataSetChanged();
        }

        /**
         * Gives the offset of the next page when loading more.
         */
        public int getSize(){
            return answerers.size();
        }

        @Override
        public int getCount() {
            return answerers.size();
        }

        @Override
        public Object getItem(int position) {
            return getAnswerer(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        /**
         * The index must be in range, because List.get throws IndexOutOfBoundsException otherwise.
         */
        public Answerer getAnswerer(int position) {
            return answerers.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder built only when no recycled view is passed in. A
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.question_answer_answerer_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                viewHolder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.answerer_info_layout);
                viewHolder.baseInfoLayout = (RelativeLayout) convertView.findViewById(R.id.answerer_base_info);
                viewHolder.portraitImage = (ImageView) convertView.findViewById(R.id.answerer_portrait);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.answerer_name);
                viewHolder.answerNumberText = (TextView) convertView.findViewById(R.id.answer_number);
                viewHolder.userTypeImage = (ImageView) convertView.findViewById(R.id.user_type);
                viewHolder.praiseNumberText = (TextView) convertView.findViewById(R.id.praise_number);
                viewHolder.priceArea = (LinearLayout) convertView.findViewById(R.id.price_area);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.price);
                viewHolder.priceAskText = (TextView) convertView.findViewById(R.id.price_ask);
                viewHolder.descriptionText = (TextView) convertView.findViewById(R.id.answerer_description);
                convertView.setTag(viewHolder);
            }
            // Recycled rows still show the previous answerer's values, so the current answerer is
            // bound onto them each time.
            bindAnswerer(getAnswerer(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindAnswerer(Answerer answerer, ViewHolder viewHolder) {
            ImageLoader.displayImage(answerer.getPortrait(), viewHolder.portraitImage);
            viewHolder.nameText.setText(answerer.getName());
            viewHolder.answerNumberText.setText(String.format(getContext2().getString(R.string.number_of_answer), answerer.getAnswerCount()));
            viewHolder.praiseNumberText.setText(String.format(getContext2().getString(R.string.number_of_praise), answerer.getPraiseCount()));
            viewHolder.descriptionText.setText(answerer.getDescription());
            UserUtil.setVipIcon(answerer.getUserLevel(), viewHolder.userTypeImage);
            // isFree is compared as a string, not as a number.
            String isFree = answerer.getIsFree();
            // isFree "1" shows the free-to-ask style with no price, and "0" shows a price
            // with side padding.
            if ("1".equals(isFree)) {
                viewHolder.priceArea.setBackgroundResource(R.drawable.question_answer_free_bg);
                viewHolder.priceAskText.setText(R.string.free_to_ask);
                viewHolder.priceAskText.setTextColor(getContext2().getResources().getColor(R.color.color1));
                viewHolder.priceText.setVisibility(View.GONE);
            } else if ("0".equals(isFree)) {
                // The gap_8 dimension, in pixels, becomes the left and right padding; the top and
                // bottom padding are kept.
                int padding = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_8);
                viewHolder.priceArea.setBackgroundResource(R.drawable.question_answer_half_price_bg);
                viewHolder.priceArea.setPadding(padding, viewHolder.priceArea.getPaddingTop(), padding, viewHolder.priceArea.getPaddingBottom());
                viewHolder.priceAskText.setText(R.string.ask);
                viewHolder.priceAskText.setTextColor(getContext2().getResources().getColor(R.color.color37_37));
                viewHolder.priceText.setVisibility(View.VISIBLE);
                viewHolder.priceText.setText(answerer.getPrice());
            } else {
                viewHolder.priceAskText.setText("点进来看");
                viewHolder.priceText.setVisibility(View.GONE);
            }
        }



        /**
         * Holds the cached child views of a row; it is stored as the row view's tag.
         */
        protected class ViewHolder {
            private ImageView userTypeImage;
            private RelativeLayout container;
            private RelativeLayout infoLayout;
            private RelativeLayout baseInfoLayout;
            private ImageView portraitImage;
            private TextView nameText;
            private TextView answerNumberText;
            private TextView praiseNumberText;
            private LinearLayout priceArea;
            private TextView priceText;
            private TextView priceAskText;
            private TextView descriptionText;
        }
    }
}
