package com.jalrevo.moerfinance.api2;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import io.reactivex.w;

public interface IStudioBarrageApi extends IApi {
    BaseViewGroup getStudioBarrageViewGroup(Context context, final String studioId, final String studioName);

    /**
     * Same signature as getUserStudio in IUserApi.
     */
    w<String> getUserStudio(String userId);
}
