/*
 * Drives a newsflash detail screen by turning view requests into NewsflashRepository calls and
 * passing results back through presenterView, the view held by the base presenter class. Each
 * method subscribes a CallbackObserver built with this presenter and overrides only the callbacks
 * it needs. Most errors are passed to MoerExceptionHandler with the presenter's context. Praise
 * and collect toggles change the model objects the caller passes in, in place, so the caller's
 * list and adapter see the new state without a reload.
 */
package com.jalrevo.moerfinance.newsflash.detail;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashAllComment;
import com.jalrevo.moerfinance.newsflash.service.NewsflashRepository;
import com.jalrevo.newsflash.R;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for one newsflash detail screen; each network call reports back through its
 * NewsflashDetailContract.NewsflashDetailView.
 */
public class NewsflashDetailPresenter extends NewsflashDetailContract.NewsflashDetailPresenter {

    /**
     * Single data source for every request; set once by the constructor and never reassigned.
     */
    private final NewsflashRepository newsflashService;

    public NewsflashDetailPresenter(NewsflashRepository newsflashService) {
        this.newsflashService = newsflashService;
    }

    @Override
    public void loadNewsflash(String newId) {
        // Hands the fetched newsflash to the view unchanged; a failure goes only to the shared
        // error handler, so the view gets no callback.
        newsflashService.getNewsflashDetail(newId).subscribe(new CallbackObserver<Newsflash>(this) {
            @Override
            public void onValue(Newsflash newsflash) {
                NewsflashDetailPresenter.this.presenterView.showNewsflash(newsflash);
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(NewsflashDetailPresenter.this.getContext(), e);
            }
        });
    }

    /**
     * Before the view sees the response, its comment list is replaced by ListUtil.mergeList
     * applied to the caller's accumulated newsflashTotalComment and the fetched page, with the
     * flag passed as !isShow. There is no onErrorOccurred override here, so failures take
     * CallbackObserver's default path.
     */
    @Override
    public void loadComments(int currentPage, String newsflashId, String lastCommentId, boolean isShow, List<Newsflash.NewsflashComment> newsflashTotalComment) {
        newsflashService.getComments(currentPage, newsflashId, "30", lastCommentId).subscribe(new CallbackObserver<NewsflashAllComment>(this) {
            @Override
            public void onValue(NewsflashAllComment newsflashAllComment) {
                newsflashAllComment.setNewsflashCommentList(ListUtil.mergeList(!isShow, newsflashTotalComment, newsflashAllComment.getNewsflashCommentList()));
                presenterView.showAllComments(newsflashAllComment);
            }
        });
    }
    /**
     * Optimistic toggle: the praise flag is flipped and the adapter redrawn before the request is
     * sent, so the tap shows at once. The request carries "Y" when the new state is praised and
     * "N" otherwise.
     */
    @Override
    public void praiseComment(Newsflash.NewsflashComment newsflashComment, BaseAdapter newsflashCommentListViewAdapter) {
        final boolean oldIsPraise = newsflashComment.getIsPraise();
        final boolean newIsPraise = !oldIsPraise;
        newsflashComment.setIsPraise(newIsPraise);
        newsflashCommentListViewAdapter.notifyDataSetChanged();
        newsflashService.praise(newIsPraise ? "Y" : "N",
                newsflashComment.getCommentId(), "6").subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onValue(Boolean aBoolean) {
                // Reasserts the toggled state so the count below is derived from newIsPraise.
                newsflashComment.setIsPraise(newIsPraise);
                // A missing or non-numeric count falls back to 0 instead of aborting the update.
                int count = 0;
                try {
                    count = Integer.parseInt(newsflashComment.getCommentPraiseCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Examples: "5" praised gives 6, and "5" unpraised gives 4. "0" unpraised gives
                // -1, which the next line clamps to "0". "abc" praised gives "1".
                count = newsflashComment.getIsPraise() ? count + 1 : count - 1;
                newsflashComment.setCommentPraiseCount(String.valueOf(count < 0 ? 0 : count));
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                super.onErrorOccurred(e);
                MoerExceptionHandler.getInstance().tryHandleMoerError(NewsflashDetailPresenter.this.getContext(), e);

                // Rolls the flag back to its value before the tap; the count needs no rollback
                // because only onValue changes it.
                newsflashComment.setIsPraise(oldIsPraise);
            }

            @Override
            public void onCompleted() {
                // Redraws the list after the request ends, so the new count shows.
                newsflashCommentListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void collectNewsflash(Newsflash newsflash) {
        // Unlike praiseComment, the collect flag changes only in onValue, after the server accepts
        // the request, so a failure leaves the model as it was and needs no rollback.
        final boolean oldIsCollect = newsflash.getMessageCollect();
        final boolean newIsCollect = !oldIsCollect;
        newsflashService.collect(newIsCollect ? "Y" : "N",
                newsflash.getMessageId(), "30").subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onValue(Boolean aBoolean) {
                newsflash.setMessageCollect(newIsCollect);
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                super.onErrorOccurred(e);
                MoerExceptionHandler.getInstance().tryHandleMoerError(NewsflashDetailPresenter.this.getContext(), e);
            }

            @Override
            public void onCompleted() {
                presenterView.hideLoading();
            }
        });
    }

    @Override
    public void deleteComment(String commentId) {
        // On success the view clears its input and shows loading; no comment is removed from any
        // local list here.
        newsflashService.deleteComment(commentId).subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onValue(Boolean aBoolean) {
                presenterView.clearInput();
                presenterView.showLoading();
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                super.onErrorOccurred(e);
                MoerExceptionHandler.getInstance().tryHandleMoerError(NewsflashDetailPresenter.this.getContext(), e);
            }
        });
    }


    @Override
    public void submitComment(String messageId, String replyURL,
                              String replyNickName, String commentContent, boolean isChaoGu) {
        // Null or empty content sends no request and only asks the view to refresh its comments.
        if (TextUtils.isEmpty(commentContent)) {
            presenterView.refreshComments();
            return;
        }
        // objType depends only on whether replyURL is empty, and isChaoGu is sent as "1" or "0".
        final String objType = TextUtils.isEmpty(replyURL) ?
                "30" : "6";
        newsflashService.addComment("30", messageId,
                objType, replyURL, replyNickName, commentContent, isChaoGu ? "1" : "0").subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                ProgressDialogUtil.showProgress(NewsflashDetailPresenter.this.getContext(), R.string.sending);
            }

            @Override
            public void onValue(Boolean aBoolean) {
                // On success the view reloads comments from the server and resets the input.
                presenterView.refreshComments();
                presenterView.clearInput();
                presenterView.showLoading();
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                super.onErrorOccurred(e);
                MoerExceptionHandler.getInstance().tryHandleMoerError(NewsflashDetailPresenter.this.getContext(), e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ProgressDialogUtil.dismissProgress(NewsflashDetailPresenter.this.getContext());
            }
        });
    }

    @Override
    public void checkVipComment(String messageId) {
        newsflashService.getNewsflashDetail(messageId).subscribe(new CallbackObserver<Newsflash>(this) {
            @Override
            public void onValue(Newsflash newsflash) {
                // A null response counts as a newsflash without VIP comments, so the comment
                // section is hidden.
                presenterView.setCommentsVisible(newsflash != null && newsflash.isHasVipComment());
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Errors are ignored here on purpose
            }
        });
    }
}
