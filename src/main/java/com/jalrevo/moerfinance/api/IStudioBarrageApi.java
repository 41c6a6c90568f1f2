/*
 * Contract reached through IApi that builds a studio barrage view group from a context, studio id
 * and name, and streams a user's studio.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import io.reactivex.Observable;

public interface IStudioBarrageApi extends IApi {
    BaseViewGroup getStudioBarrageViewGroup(Context context, final String studioId, final String studioName);

    /**
     * Same signature as getUserStudio in IUserApi.
     */
    Observable<String> getUserStudio(String userId);
}
