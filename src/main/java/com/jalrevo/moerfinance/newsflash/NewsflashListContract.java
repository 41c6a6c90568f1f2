/*
 * Declares the view and presenter roles for the newsflash list screen. The presenter loads pages,
 * checks for new items and toggles praise and collect state, then calls back into the view to
 * change loading indicators, show the list and show tips.
 */
package com.jalrevo.moerfinance.newsflash;

import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashListBean;

import java.util.List;

/**
 * 快讯列表页接口
 *
 */
public interface NewsflashListContract extends PresenterContracts {
    /**
     * Implemented by the list screen. The presenter calls setRefreshing and setLoadingMore after
     * every load, whether it succeeds or fails.
     */
    interface View2 extends ViewContract<NewsflashListContract.Presenter> {
        void setRefreshing(boolean refreshing);

        void setLoadingMore(boolean loadingMore);

        void showList(NewsflashListBean list);

        void showNewMessageTip();

        /**
         * 显示提示
         *
         * @param msg 提示的内容
         * @param args 格式化参数
         */
        void showTip(int msg, Object... args);
    }

    abstract class Presenter extends BasePresenter<NewsflashListContract.View2> {
        /**
         * When clearFirst is true the given list is emptied before the new page is merged into it.
         * A moerFlag of "" or "fix" is treated as a refresh rather than a load-more.
         */
        public abstract void loadNewsflashList(String moerFlag, boolean clearFirst, String type, List<Newsflash> newsflashList, String firstTime, String lastTime, String externalId);
        public abstract void checkNewMessage(String firstTime, String type);
        public abstract void togglePraise(Newsflash.NewsflashComment comment, BaseAdapter adapter);
        public abstract void toggleCollect(Newsflash newsflash, BaseAdapter adapter);
        public abstract void dispose();
    }
}
