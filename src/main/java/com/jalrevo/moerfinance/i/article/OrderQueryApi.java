/*
 * Declares only the synchronous parsers from OrderApi: each takes a response as a JSON string,
 * returns a model such as an Order, CampArticleInfo, CouponCard or a list of ArticleDetail,
 * UserDetail or ArticleGroup, and declares MoerException.
 */
package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;

public interface OrderQueryApi {

    ArrayList<ArticleDetail> parseRecommendedCamps(String json) throws MoerException;

    ArticleDetail parseCampDetail(String json) throws MoerException;

    Order parseCampOrder(String json) throws MoerException;

    CampArticleInfo parseCampArticle(String json) throws MoerException;

    ArrayList<UserDetail> parseCampComments(String json) throws MoerException;


    ArrayList<ArticleGroup> parseCatalog(String json) throws MoerException;

    ArticleDetail parseArticleCamp(String json) throws MoerException;

    /**
     * Returns a plain boolean for an action response, so the caller gets no further detail from
     * the JSON.
     */
    boolean parseActionResult(String json) throws MoerException;

    String parseReadStatus(String json) throws MoerException;

    CouponCard parseShareCoupon(String json) throws MoerException;

}
