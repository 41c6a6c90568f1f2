/*
 * Pairs the message list view with its presenter. The presenter loads pages and toggles
 * subscription, then calls back through showMessages, onLoadComplete and showSubscribeState.
 */
package com.jalrevo.moerfinance.research.monitoring.message;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.LatestMessageInfo;

import java.util.List;

public interface MessageContract extends PresenterContracts {

    interface MessageView extends ViewContract<MessagePresenter> {
        void showMessages(LatestMessageInfo info);

        void onLoadComplete(boolean refresh);

        void showSubscribeState(boolean subscribed);
    }

    abstract class MessagePresenter extends BasePresenter<MessageView> {

        /**
         * The messages list is the view's current list, which the implementation merges the
         * fetched page into.
         */
        public abstract void loadMessages(boolean refresh, String lastTime, List<LatestMessageInfo.MessageListBean> messages);

        public abstract void subscribeNews(boolean subscribe);
    }
}
