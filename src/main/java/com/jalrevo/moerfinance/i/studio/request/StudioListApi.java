/*
 * Declares synchronous studio queries by id that declare MoerException; queryArticles returns
 * Banner models, and queryItems returns LectureInfo models for the page that a PagerState
 * describes.
 */
package com.jalrevo.moerfinance.i.studio.request;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.model.Banner;
import com.jalrevo.moerfinance.core.studio.model.LectureInfo;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.List;

public interface StudioListApi {
    List<Banner> queryArticles(String id) throws MoerException;

    List<LectureInfo> queryItems(String id, PagerState state) throws MoerException;
}
