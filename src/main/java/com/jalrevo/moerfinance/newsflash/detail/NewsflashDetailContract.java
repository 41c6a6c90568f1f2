/*
 * Declares the presenter and view pair for newsflash detail. The presenter's abstract methods
 * fetch the newsflash and its comments, praise, collect, delete and submit comments, and check for
 * VIP commentary. The view's methods receive results, toggle loading, clear input and show or hide
 * the VIP section. Through BasePresenter the presenter is typed on NewsflashDetailView.
 */
package com.jalrevo.moerfinance.newsflash.detail;

import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashAllComment;

import java.util.List;

/**
 * Extends PresenterContracts, so its nested BasePresenter and ViewContract types can be used here
 * without qualification.
 */
public interface NewsflashDetailContract extends PresenterContracts {

    /**
     * Written as an abstract class so it can extend BasePresenter. Implementations must supply all
     * seven operations.
     */
    abstract class NewsflashDetailPresenter extends BasePresenter<NewsflashDetailView> {

        /**
         * 获取快讯详情
         *
         * @param newsflashId 快讯id
         */
        public abstract void loadNewsflash(String newsflashId);

        /**
         * 利用快讯id查询评论：第 currentPage 页接在已显示的评论后（isShow 为 false 时），否则替换
         */
        public abstract void loadComments(int currentPage, String newsflashId, String lastCommentId, boolean isShow,
                                          List<Newsflash.NewsflashComment> newsflashTotalComment);

        /**
         * 为某个快讯评论点赞
         *
         * @param comment 被点赞的评论对象
         * @param adapter 新闻评论的数据适配器
         */
        public abstract void praiseComment(Newsflash.NewsflashComment comment, BaseAdapter adapter);

        /**
         * 收藏或取消收藏快讯
         */
        public abstract void collectNewsflash(Newsflash newsflash);

        /**
         * 删除自己的评论
         */
        public abstract void deleteComment(String commentId);

        /**
         * 发评论
         *
         * @param messageId     快讯id
         * @param replyId       要回复的评论，若是评论新闻则为空
         * @param replyUserId   被回复的用户
         * @param content       评论
         * @param shareToLive   是否同步到直播室
         */
        public abstract void submitComment(String messageId, String replyId, String replyUserId, String content, boolean shareToLive);

        /**
         * 查询快讯是否有大V点评
         */
        public abstract void checkVipComment(String messageId);
    }


    /**
     * 快讯详情
     */
    interface NewsflashDetailView extends ViewContract<NewsflashDetailContract.NewsflashDetailPresenter> {

        /**
         * 刷新快讯对象
         */
        void showNewsflash(Newsflash newsflash);

        /**
         * 刷新评论
         */
        void showAllComments(NewsflashAllComment comments);

        /**
         * 重新加载评论
         */
        void refreshComments();

        /**
         * Takes no arguments, so the view alone decides how loading is shown.
         */
        void showLoading();

        void hideLoading();

        /**
         * Takes no content, so the view owns the state of its input field.
         */
        void clearInput();

        /**
         * 大V点评是否显示
         */
        void setCommentsVisible(boolean visible);
    }
}
