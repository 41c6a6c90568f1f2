/*
 * Displays answered questions in a pull-to-refresh list backed by a presenter. Pull down and init
 * both call refresh, which starts again from offset 0; pull up asks for the page after the rows
 * already held. The presenter answers through showAnswers, which rebuilds both the local list and
 * the adapter, and through onRefreshComplete, which stops the indicator. attach must run before
 * init, because init uses the list widget that attach creates.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.ask.questionandanswererlist.data.AnswerListResponse;
import com.jalrevo.moerfinance.ask.questionandanswererlist.data.QuestionAnswerListPresenter;
import com.jalrevo.moerfinance.core.ask.parser.AskRemoteApi;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answered questions, a page at a time: pull down reloads the first page, pull up adds the
 * next one. Each row shows the question and who answered it when.
 */
public class QuestionListView extends BaseViewGroup<QuestionAndAnswererListContract.Presenter>
        implements QuestionAndAnswererListContract.View2 {

    private PullToRefreshListView listView;
    private ArrayAdapter<AnswerListResponse.AnswerItem> adapter;
    /**
     * Mirrors what the adapter shows; its size is the offset used for the next page.
     */
    private final List<AnswerListResponse.AnswerItem> answers = new ArrayList<>();
    private String tabType;

    public QuestionListView(Context context) {
        super(context);
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void attach(ViewGroup container) {
        listView = new PullToRefreshListView(getContext2());
        // BOTH enables pulling down and pulling up, which map to the two callbacks set in init.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        bindView(listView);
    }

    public void init() {
        presenter = new QuestionAnswerListPresenter(new AskRemoteApi());
        presenter.attachView(this);
        // simple_list_item_2 supplies text1 and text2. The base getView fills text1 from toString,
        // and both lines are then overwritten with the question and with the answerer name plus
        // time.
        adapter = new ArrayAdapter<AnswerListResponse.AnswerItem>(getContext2(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AnswerListResponse.AnswerItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getQuestionDescription());
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.getAnswererName() + "  " + item.getAnswerTime());
                return row;
            }
        };
        ListView actualListView = listView.getRefreshableView();
        actualListView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 20 rows shown, this requests a Paginator at offset 20 and passes
                // the current rows for the new page to join.
                presenter.loadAnswers(new Paginator(answers.size()), answers);
            }
        });
        // The first page is requested as soon as init finishes.
        refresh();
    }

    public View getView() {
        return getRootView2();
    }

    public void refresh() {
        // A fresh empty list means the rows already on screen are not carried over; they are
        // replaced when showAnswers runs.
        presenter.loadAnswers(new Paginator(0), new ArrayList<>());
    }

    @Override
    public void showAnswers(List<AnswerListResponse.AnswerItem> shown) {
        // Replaces rather than appends: both the backing list and the adapter are rebuilt from
        // shown.
        answers.clear();
        answers.addAll(shown);
        adapter.clear();
        adapter.addAll(answers);
    }

    @Override
    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }
}
