/*
 * Pairs a presenter that loads one page of mentioning users with a view that shows the merged
 * list, marks the end of the list or stops the loading indicator.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.mentionedbigv;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.UserList;

public interface MentionedBigVContract extends PresenterContracts {

    abstract class MentionedBigVPresenter extends BasePresenter<MentionedBigVView> {
        /**
         * previousData is the list already on screen; the implementation merges the new page onto
         * it only when isLoadMore is true.
         */
        public abstract void loadMentionedBigV(String stockCode, PagerState pagerState, boolean isLoadMore, UserList previousData);
    }

    interface MentionedBigVView extends ViewContract<MentionedBigVPresenter> {
        void showMentionedBigV(UserList userList);

        void showNoMoreData();

        void finishLoading();
    }
}
