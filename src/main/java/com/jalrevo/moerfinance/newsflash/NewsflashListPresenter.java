/*
 * Drives the newsflash list screen. It requests data from NewsflashRepository, merges each page
 * into the caller's list and tells the view what to show. A load can produce a first-run tip, a
 * refresh-count tip or a no-data tip, and the first-run flag lives in the NewsflashManager
 * singleton. Praise and collect toggles update model objects that the adapter already holds and
 * then redraw through the adapter passed in. Only the latest list subscription is kept, so that
 * dispose can cancel it.
 */
package com.jalrevo.moerfinance.newsflash;

import android.widget.BaseAdapter;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashListBean;
import com.jalrevo.moerfinance.newsflash.service.NewsflashManager;
import com.jalrevo.moerfinance.newsflash.service.NewsflashRepository;
import com.jalrevo.newsflash.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯列表页Presenter
 *
 */


public class NewsflashListPresenter extends NewsflashListContract.Presenter {
    /**
     * Holds only the most recent loadNewsflashList subscription, because each load overwrites it.
     * Praise, collect and new-message requests are never stored here.
     */
    private Disposable disposable;
    private final NewsflashRepository repository;

    public NewsflashListPresenter(NewsflashRepository repository) {
        this.repository = repository;
    }

    @Override
    public void dispose() {
        if (disposable != null) {
            disposeAll(disposable);
        }
    }

    @Override
    public void loadNewsflashList(String operation, boolean shouldClearFirst, String listType, List<Newsflash> currentList, String firstItemId, String lastItemId, String externalId) {
        // operation must not be null, since equals is called on it. Values other than "" or "fix"
        // count as loading more.
        boolean isRefresh = operation.equals("") || operation.equals("fix");
        repository.getNewsflashList(operation, listType, firstItemId, lastItemId, externalId)
                .subscribe(new CallbackObserver<NewsflashListBean>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        disposable = d;
                    }

                    @Override
                    public void onValue(NewsflashListBean value) {
                        // Results that arrive after the view has detached are dropped.
                        if (presenterView == null) {
                            return;
                        }

                        presenterView.setRefreshing(isRefresh);
                        // Clearing first makes the merged result hold only the new page.
                        if (shouldClearFirst && currentList != null) {
                            currentList.clear();
                        }

                        // A null page from the server is replaced by an empty list, so mergeList
                        // always receives a list. Its flag is true when loading more and false
                        // when refreshing. The merged list replaces the page's own list before the
                        // view is given the bean.
                        value.setNewsflashList(ListUtil.mergeList(
                                !isRefresh,
                                currentList,
                                value.getNewsflashList() == null ? new ArrayList<>() : value.getNewsflashList()
                        ));
                        presenterView.showList(value);

                        String updateCount = value.getUpdateCount();
                        int count = 0;
                        try {
                            // An update count that is missing or not a number is treated as 0. For
                            // example, null or "abc" gives 0.
                            count = Integer.parseInt(updateCount);
                        } catch (NumberFormatException ignore) {
                        }

                        //是否显示第一次提示
                        if (NewsflashManager.getInstance().isShowFirstTip()) {
                            presenterView.showTip(R.string.newsflash_first_tip);
                            NewsflashManager.getInstance().setShowFirstTip(false);
                        } else {
                            if (!shouldClearFirst && isRefresh) {
                                if (count != 0) {
                                    presenterView.showTip(R.string.newsflash_refresh_tip, String.valueOf(count));
                                } else {
                                    presenterView.showTip(R.string.newsflash_no_data_tip);
                                }
                            }
                        }
                        // Load-more is switched off on every result, so the indicator never stays
                        // on after a page.
                        presenterView.setLoadingMore(false);
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        if (presenterView == null) {
                            return;
                        }

                        // The error path still consumes the first-run tip, so a failed first load
                        // does not show it again later.
                        presenterView.setRefreshing(isRefresh);
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);

                        //是否显示第一次提示
                        if (NewsflashManager.getInstance().isShowFirstTip()) {
                            presenterView.showTip(R.string.newsflash_first_tip);
                            NewsflashManager.getInstance().setShowFirstTip(false);
                        }

                        presenterView.setLoadingMore(false);
                    }
                });
    }

    @Override
    public void checkNewMessage(String operation, String listType) {
        repository.getNewMessageCount(operation, listType).subscribe(new CallbackObserver<String>(this) {
            @Override
            public void onValue(String value) {
                try {
                    // Only a positive numeric count shows the new-message tip. Zero, a negative
                    // count or a non-numeric reply is ignored.
                    int newMessageCount = Integer.parseInt(value);
                    if(newMessageCount > 0){
                        presenterView.showNewMessageTip();
                    }
                } catch (NumberFormatException ignore) {
                }
            }
        });
    }

    @Override
    public void togglePraise(Newsflash.NewsflashComment comment, BaseAdapter adapter) {
        //修改赞数量和点赞状态
        boolean isPraise = comment.getIsPraise();
        // The change is optimistic: the praise state flips and redraws before the request is sent.
        // isPraise keeps the old state so it can be restored on failure.
        comment.setIsPraise(!comment.getIsPraise());
        adapter.notifyDataSetChanged();
        repository.praise(isPraise ? "" : "", comment.getCommentId(), "")
                .subscribe(new CallbackObserver<Boolean>(this) {
                    @Override
                    public void onValue(Boolean value) {
                        comment.setIsPraise(!isPraise);
                        //更新赞的数量
                        int praiseCount = 0;
                        try {
                            // A praise count that cannot be parsed starts from 0. For example, "3"
                            // becomes 4 after praising and 2 after un-praising, and an unreadable
                            // count that is un-praised goes to -1 and is raised back to 0.
                            praiseCount = Integer.parseInt(comment.getCommentPraiseCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (comment.getIsPraise()) {
                            praiseCount++;
                        } else {
                            praiseCount--;
                        }
                        if (praiseCount < 0) {
                            praiseCount = 0;
                        }
                        comment.setCommentPraiseCount(String.valueOf(praiseCount));
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        super.onErrorOccurred(e);
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);

                        // Restores the old praise state. The count is untouched here because only
                        // a successful call ever changes it.
                        comment.setIsPraise(isPraise);
                    }

                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void toggleCollect(Newsflash newsflash, BaseAdapter adapter) {
        boolean isCollect = newsflash.getMessageCollect();
        // Unlike praise, collect is not optimistic: the flag flips only after the request
        // succeeds, and the adapter then redraws in onCompleted.
        repository.collect(isCollect ? "" : "", newsflash.getMessageId(), "30")
                .subscribe(new CallbackObserver<Boolean>(this) {
                    @Override
                    public void onValue(Boolean value) {
                        newsflash.setMessageCollect(!isCollect);
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        super.onErrorOccurred(e);
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);
                    }

                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
