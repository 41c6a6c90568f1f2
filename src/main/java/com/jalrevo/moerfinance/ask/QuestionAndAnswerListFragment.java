/*
 * A pull-to-refresh list of question records, filled one page at a time through AskManager. tabId
 * picks the request, by author or by creator. It is also the task id returned from getTasks and
 * the id on which onDataLoaded copies rows out of AskManager.getMenuQuestions. Pulling down resets
 * the page index to 0, and pulling up derives the next page from the rows already held. Both then
 * call runTask, whose callbacks hand the raw response and loadingMore to AskManager and stop the
 * refresh spinner after a delay. Rows show the content and a status label, and the label's wording
 * differs for the question tabId.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.core.ask.ResideMenuQuestion;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TextStyler;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class QuestionAndAnswerListFragment extends BaseViewGroup {

    private PullToRefreshListView refreshListView;

    private QuestionListAdapter adapter;

    /**
     * Shared by both request paths; its page index is set just before each runTask call from the
     * refresh listener.
     */
    private final PagerState paginator = new Paginator();

    /**
     * runTask recognises only 268828686 and 268828687; any other value issues no request.
     */
    private final int tabId;

    private final int pageSize;

    /**
     * Sent to AskManager with each response. Pull-down sets it false and pull-up sets it true, and
     * it keeps that value until the next pull.
     */
    private boolean loadingMore;

    private final String logTag = "ResideMenuQuestionAndAnswerList";

    public QuestionAndAnswerListFragment(Context context, int tabId, int pageSize) {
        super(context);
        this.tabId = tabId;
        this.pageSize = pageSize;
    }

    @Override
    public void onInitView() {
        refreshListView = new PullToRefreshListView(getContext2());
        adapter = new QuestionListAdapter(getContext2());
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        refreshListView.getRefreshableView().setDivider(null);
        // Both pull directions are enabled, so either listener method below can fire.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        // The empty view is chosen by tabId, so each list type can show its own placeholder.
        refreshListView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), tabId));
        getRootView2().addView(refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新，从头加载
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadingMore = false;
                paginator.setPageIndex(0);
                runTask(tabId);
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadingMore = true;
                // The next page follows the rows loaded, so with 20 rows at 10 a page the request
                // asks for page 3.
                paginator.setPageIndex(adapter.getCount() / paginator.getPageSize());
                runTask(tabId);
            }
        });
        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views such as the pull-to-refresh header, so with
                // one header the first row's position 1 becomes adapter index 0.
                int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();
                ResideMenuQuestion question = adapter.getQuestion(index);
                Intent questionIntent = new Intent(getContext2(), QuestionDetailActivity.class);
                questionIntent.putExtra("bundle_key_question_id", question.getQuestionId());
                getContext2().startActivity(questionIntent);
            }
        });
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<SizeProvider>();
        // The single task is tabId itself, so running it reaches the matching branch of runTask.
        result.add(new TimedMessage(tabId, 0));
        return result;
    }

    @Override
    public void runTask(int id) {
        if (id == 268828686) {
            loadAnswerList();
        } else if (id == 268828687) {
            loadQuestionList();
        }
    }

    private void loadQuestionList() {
        AskManager.getInstance().requestQuestionsByCreator(paginator, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(logTag, "loadMyQuestionList:" + result.value.toString());
                // The spinner stop is scheduled before parsing, so it stops even if
                // loadMyQuestions throws.
                stopRefreshDelayed();
                try {
                    // The adapter is not touched here. Rows change only when onDataLoaded is
                    // called with this tabId.
                    AskManager.getInstance().loadMyQuestions(tabId, pageSize, result.value.toString(), loadingMore);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.error(logTag, "onFailure: " + msg, exception);
                stopRefreshDelayed();
                // On failure the rows are left as they were; notifyDataSetChanged only redraws
                // them.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadAnswerList() {
        AskManager.getInstance().requestQuestionsByAuthor(paginator, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(logTag, "loadMyAnswerList:" + result.value.toString());
                stopRefreshDelayed();
                try {
                    // Same arguments as the question path, but AskManager.loadMyQuestionsByPage
                    // handles the response.
                    AskManager.getInstance().loadMyQuestionsByPage(tabId, pageSize, result.value.toString(), loadingMore);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.error(logTag, "onFailure: " + msg, exception);
                stopRefreshDelayed();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * refreshListView must exist, so this may only run after onInitView.
     */
    private void stopRefreshDelayed() {
        // Runs one second later on the list's own message queue, whichever callback scheduled it.
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onFirstLoad() {
        // An empty list has no children and is not scrolled.
        if (refreshListView.getRefreshableView().getChildCount() > 0) {
            refreshListView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDataLoaded(int id) {
        if (id == tabId) {
            // Replaces every row with AskManager's list for this tab; ids for other lists are
            // ignored.
            adapter.setQuestions(AskManager.getInstance().getMenuQuestions(tabId));
        }
    }

    private boolean showLoading() {
        // True only for the question-list tabId; bindView uses it to choose status wording.
        return 268828687 == tabId;
    }

    public class QuestionListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * Owned by the adapter; setQuestions copies elements into it instead of keeping the
         * caller's list.
         */
        private List<ResideMenuQuestion> questions = new ArrayList<ResideMenuQuestion>();

        public QuestionListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setQuestions(List<ResideMenuQuestion> questions) {
            // A null list keeps the current rows and triggers no redraw.
            if (questions != null) {
                this.questions.clear();
                this.questions.addAll(questions);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return getQuestion(position);
        }

        public ResideMenuQuestion getQuestion(int index) {
            return questions.get(index);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions, so they are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated once with its child views cached in a ViewHolder tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_question_or_answer_item, null);
                ViewHolder holder = new ViewHolder();
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.questionArea = (LinearLayout) convertView.findViewById(R.id.question_area);
                holder.stateText = (TextView) convertView.findViewById(R.id.question_state);
                holder.timeText = (TextView) convertView.findViewById(R.id.question_time);
                convertView.setTag(holder);
            }
            bindView(position, getQuestion(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindView(int position, ResideMenuQuestion question, ViewHolder holder) {
            // A new TextStyler is built on each bind, tagged with the row position so the
            // clickable content can be told apart.
            new TextStyler(getContext2()).into(holder.questionArea).content(question.getContent())
                    .textColor(R.color.color5).textSize(15).bold(false).tag(position).clickable(true).build();

            boolean showLoad = showLoading();
            // Status is compared as a string, so null or any unlisted value falls to the blue
            // default. For example, status "4" shows super_V_refuse_answered on the question tab
            // and is_denied otherwise.
            if ("2".equals(question.getAnswerStatus())) {
                holder.stateText.setText(R.string.is_answered);
                holder.stateText.setTextColor(getContext2().getResources().getColor(R.color.color8));
            } else if ("4".equals(question.getAnswerStatus())) {
                holder.stateText.setText(showLoad ? R.string.super_V_refuse_answered : R.string.is_denied);
                holder.stateText.setTextColor(getContext2().getResources().getColor(R.color.color8));
            } else if ("5".equals(question.getAnswerStatus())) {
                holder.stateText.setText(R.string.delay_not_answered);
                holder.stateText.setTextColor(getContext2().getResources().getColor(R.color.color8));
            } else {
                holder.stateText.setText(showLoad ? R.string.not_answered : R.string.pending);
                holder.stateText.setTextColor(getContext2().getResources().getColor(R.color.color_blue_dark));
            }
            holder.timeText.setText(question.getCreateTime());
        }

        /**
         * Holds the child views found once per inflated row, so binding skips repeated
         * findViewById lookups.
         */
        protected class ViewHolder {
            private RelativeLayout container;
            private LinearLayout questionArea;
            private TextView stateText;
            private TextView timeText;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_and_answer_menu_list;
    }
}
