package com.jalrevo.moerfinance.newsflash.detail;

import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.framework.BaseContract;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashAllComment;

import java.util.List;

public interface NewsflashDetailContract extends BaseContract {

    /**
     * The presenter for the detail page. Its results come back through the NewsflashDetailView
     * callbacks.
     */
    abstract class NewsflashDetailPresenter extends BaseContract.BasePresenter<NewsflashDetailView> {

        /**
         * 获取快讯详情
         *
         * @param newsflashId 快讯id
         */
        public abstract void getNewsflashDetail(String newsflashId);

        /**
         * 为快讯点赞
         *
         * @param newsflashId 快讯id
         */
        public abstract void praiseNewsflash(String newsflashId);

        /**
         * 利用快讯id查询评论
         *
         * @param newsflashId 快讯id
         */
        public abstract void getComments(final String newsflashId);


        /**
         * 获取指定评论的所有子评论
         *
         * @param reply         请求类型
         * @param from          来源
         * @param replyId       要获取的评论
         * @param isLoadingMore 是否为加载更多
         * @param comments      子评论集合
         */
        public abstract void getCommentReplies(final int reply, final String from, final String replyId, final boolean isLoadingMore,
                                               final List<Newsflash.NewsflashComment> comments);

        /**
         * 为某个快讯评论点赞
         *
         * @param comment 被点赞的评论对象
         * @param adapter 新闻评论的数据适配器
         */
        public abstract void praiseComment(final Newsflash.NewsflashComment comment, final BaseAdapter adapter);


        /**
         * 发评论
         *
         * @param comment  评论
         * @param repliyId 要回复的评论，若是评论新闻则为空
         * @param userId   被@的用户
         * @param isReply  是否是回复指定的评论
         */
        public abstract void sendComment(final String linkId, final String comment, final String repliyId,
                                         final String userId, final boolean isReply);

        /**
         * 点赞
         */
        public abstract void togglePraise(final Newsflash newsflash);
    }


    /**
     * 快讯详情
     */
    interface NewsflashDetailView extends BaseContract.BaseView<NewsflashDetailContract.NewsflashDetailPresenter> {

        /**
         * 刷新快讯对象
         *
         * @param newsflash 刷新UI，无论判空
         */
        void refreshNewsflash(Newsflash newsflash);

        /**
         * 刷新评论
         *
         * @param newsflash 刷新UI，无论判空
         */
        void refreshComments(NewsflashAllComment newsflash);

        /**
         * 关注点赞的结果成功
         *
         * @param isZanAction true为点赞，false为取消点赞
         */
        void onPraiseResult(boolean isZanAction);


        /**
         * 额外处理刷新评论的回调
         */
        void onCommentsRefreshed();

        /**
         * 加载更多评论失败填页数减一
         */
        void onLoadMoreCommentsFailed();

        /**
         * 加载更多评论成功页数加一
         */
        void onLoadMoreCommentsSucceeded();

        /**
         * 加载评论失败的回调
         */
        void onLoadCommentsFailed();
    }
}
