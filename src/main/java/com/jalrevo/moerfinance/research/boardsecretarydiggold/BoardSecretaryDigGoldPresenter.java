/*
 * Fetches one page of board-secretary items through ResearchApi and pushes the result to the
 * attached view. When a page comes back empty and endSourceId is set, the presenter shows the
 * empty state. Otherwise it optionally merges the items with the previous info, filters out
 * invalid entries, stores the result back into the new info and shows it. Errors only hide the
 * loading indicator.
 */
package com.jalrevo.moerfinance.research.boardsecretarydiggold;

import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.AskInfo;
import com.jalrevo.moerfinance.research.model.BoardSecretaryDigGoldInfo;

import java.util.ArrayList;
import java.util.List;

public class BoardSecretaryDigGoldPresenter extends BoardSecretaryDigGoldContract.Presenter {
    private ResearchApi api;

    public BoardSecretaryDigGoldPresenter(ResearchApi api) {
        this.api = api;
    }

    @Override
    public void load(String firstSourceId, final String endSourceId, final boolean merge, final BoardSecretaryDigGoldInfo info) {
        api.getSecretaryDigGold(firstSourceId, endSourceId).subscribe(new CallbackObserver<BoardSecretaryDigGoldInfo>(this) {
            @Override
            public void onValue(BoardSecretaryDigGoldInfo newInfo) {
                // The view may have detached while the request was running, so results are dropped
                // when it is gone.
                if (presenterView == null) return;

                List<AskInfo> infos = new ArrayList<>();
                List<AskInfo> copy = new ArrayList<>();
                // An empty list counts as "empty" only when endSourceId is set. With no
                // endSourceId, an empty list is still shown through showInfo.
                if (isEmptyAskList(newInfo.getAskInfo(), endSourceId)) {
                    presenterView.showEmpty();
                } else {
                    if (merge && info != null) {
                        // Previous items are combined with the new ones by ListUtil.mergeList
                        // before filtering. The flag true is passed as given.
                        infos.addAll(ListUtil.mergeList(true, info.getAskInfo(), newInfo.getAskInfo()));
                    } else {
                        infos.addAll(newInfo.getAskInfo());
                    }
                    // Filtering runs after merging, so items carried over from the previous info
                    // are checked again.
                    for (AskInfo ask : infos) {
                        if (isValidAsk(ask)) {
                            copy.add(ask);
                        }
                    }
                    // Replaces newInfo's list, so the view receives only the merged, filtered
                    // items.
                    newInfo.setAskInfo(copy);
                    presenterView.showInfo(newInfo);
                    presenterView.hideLoading();
                }

            }

            @Override
            public void onErrorOccurred(Throwable e) {
                if (presenterView == null) return;
                presenterView.hideLoading();
            }
        });
    }

    /**
     * Rejects null entries, entries whose level is "0", and entries with an empty or null summary.
     */
    private boolean isValidAsk(AskInfo ask) {
        if (ask == null) return false;
        if ("0".equals(ask.getLevel())) return false;
        if (TextViewUtils.isEmptyOrNull(ask.getSummary())) return false;

        return true;
    }

    /**
     * For example, an empty list with endSourceId "abc" returns true, while an empty list with a
     * null or empty endSourceId returns false. A non-empty list always returns false.
     */
    private boolean isEmptyAskList(List<AskInfo> askInfo, String endSourceId) {
        if (askInfo.size() == 0 && !TextViewUtils.isEmptyOrNull(endSourceId))
            return true;
        else
            return false;
    }

}
