/*
 * Loads pages of purchased entities from AttentionApi, merges them into the single `entities`
 * list, and pushes that list to the view. When DynamicsReminderHelper reports a reminder is due, a
 * placeholder entity with objType "2" goes at index 2, or at the end of shorter lists. attachView
 * later fills hot recommendations into an ArticleInfo and refreshes that row, and
 * removeInsertedItem takes it out. filterByAuthor and the index lookups work on the list built by
 * loadPurchased, so they need a successful load first.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.purchased;

import com.jalrevo.moerfinance.core.attention2.AttentionApi;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.dynamics.DynamicsReminderHelper;
import com.jalrevo.moerfinance.dynamics.model.HotRecommendedEntity;
import com.jalrevo.moerfinance.dynamics.model.PurchasedEntity;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.CallbackObserver;

import io.reactivex.Observable;

import java.util.List;

public class PurchasedPresenterImpl extends PurchasedContract.PurchasedPresenter {

    private AttentionApi repository;

    private List<PurchasedEntity> entities;
    /**
     * The placeholder's target index. With five entities, it becomes the third row.
     */
    private static final int HOT_POSITION = 2;

    public PurchasedPresenterImpl(AttentionApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadPurchased(final boolean refresh, final PagerState pager) {
        // The page number is sent as a string. The pager advances only when a value arrives, and
        // the refresh flag goes to ListUtil.mergeList together with the old and new lists.
        repository.loadPurchaseBoxes(String.valueOf(pager.getPageNumber()))
                .subscribe(new CallbackObserver<List<PurchasedEntity>>(this) {
                    @Override
                    public void onValue(List<PurchasedEntity> entities) {
                        pager.next();
                        PurchasedPresenterImpl.this.entities = ListUtil.mergeList(refresh, PurchasedPresenterImpl.this.entities, entities);
                        // A placeholder is only considered for a non-empty merged list, because
                        // insertHotItem reads the last element.
                        if (PurchasedPresenterImpl.this.entities != null && PurchasedPresenterImpl.this.entities.size() > 0) {
                            if (DynamicsReminderHelper.isReminderDue("")) {
                                insertHotItem(PurchasedPresenterImpl.this.entities);
                            }
                        }
                        presenterView.showPurchased(PurchasedPresenterImpl.this.entities);
                    }

                    @Override
                    public void onErrorOccurred(Throwable error) {
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(),error);
                        presenterView.showLoadError();
                    }

                    @Override
                    public void onCompleted() {
                        // Shows the loading state before running the base completion handling.
                        presenterView.showLoading();
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void filterByAuthor(String username) {
        // Continues only when the repository reports that the author's tips are muted. It then
        // clears the latest article on each entity whose author id equals username, and redraws
        // the whole list once for every match.
        repository.isArticleTipMuted(username)
                .filter(tipMuted-> tipMuted)
                .flatMap(isTipMuted -> Observable.fromIterable(entities))
                .filter(entity -> username.equals(entity.getAuthorId()))
                .doOnNext(entity -> entity.setLatestArticle(null))
                .subscribe(new CallbackObserver<PurchasedEntity>(this) {
                    @Override
                    public void onValue(PurchasedEntity entity) {
                        presenterView.showPurchased(PurchasedPresenterImpl.this.entities);
                    }

                    @Override
                    public void onErrorOccurred(Throwable error) {
                        MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(),error);
                    }
                });
    }

    @Override
    public void attachView(ArticleInfo info) {
        if (!DynamicsReminderHelper.isReminderDue("")) {
            return;
        }
        // 热门推荐数据合并到 info 后，刷新列表中的热门推荐占位项
        repository.loadHotRecommended("1", "2").subscribe(new CallbackObserver<List<HotRecommendedEntity>>(null) {
            @Override
            public void onValue(List<HotRecommendedEntity> hotRecommendedEntities) {
                info.setHotRecommendedEntities(ListUtil.mergeList(false, info.getHotRecommendedEntities(), hotRecommendedEntities));
                int index = findHotItemIndex();
                if (index != -1) {
                    presenterView.refreshItemAt(index);
                }
            }
        });

    }

    /**
     * Returns the first index whose objType is "2", or -1 when the list is null, empty or has no
     * placeholder.
     */
    private int findHotItemIndex() {
        if (entities != null && entities.size() != 0) {
            for (int i = 0; i < entities.size(); i++) {
                if ("2".equals(entities.get(i).getObjType())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void removeInsertedItem() {
        if (entities == null || entities.size() == 0) {
            return;
        }
        // Checks the same two spots that insertHotItem uses: the last element first, then index 2.
        // For example, with [a, b, placeholder], the last element is removed. The view is redrawn
        // even when nothing matched.
        if ("2".equals(entities.get(entities.size() - 1).getObjType())) {
            entities.remove(entities.size() - 1);
        } else {
            if (entities.size() > HOT_POSITION && "2".equals(entities.get(HOT_POSITION).getObjType())) {
                entities.remove(HOT_POSITION);
            }
        }
        presenterView.showPurchased(entities);
    }


    // 在 HOT_POSITION 处（列表较短时在末尾）插入热门推荐占位项
    private void insertHotItem(List<PurchasedEntity> entities) {
        // Returns early when a placeholder already sits last or at index 2. With two entities it
        // is appended at index 2. With five entities it is inserted at index 2, shifting later
        // entries down by one.
        PurchasedEntity entity = new PurchasedEntity();
        entity.setObjType("2");
        if ("2".equals(entities.get(entities.size() - 1).getObjType())) {
            return;
        }
        if (HOT_POSITION >= entities.size()) {
            entities.add(entity);
        } else {
            if ("2".equals(entities.get(HOT_POSITION).getObjType())) {
                return;
            }
            entities.add(HOT_POSITION, entity);
        }

    }
}
