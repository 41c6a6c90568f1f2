/*
 * Shows the paged answered-question list as one tab, wiring the group's click listener into a
 * QuestionListView and binding to that view's root.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.content.Context;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * The home page's questions tab: the answered questions, a page at a time (a QuestionListView).
 */
public class QuestionAnswererListGroup extends BaseViewGroup {

    private final QuestionListView questionList;

    public QuestionAnswererListGroup(Context context) {
        super(context);
        questionList = new QuestionListView(context);
    }

    @Override
    public void attachTo(ViewGroup container) {
        // The order matters: attach creates the list widget, init installs the adapter on it and
        // loads, and only then does the root exist to bind.
        questionList.setClickListener(getClickListener());
        questionList.attach(container);
        questionList.init();
        bindView(questionList.getView());
    }
}
