/*
 * Turns guidance responses into models. Each method first unwraps the response through the base
 * parser, then reads the JSON with opt calls, so missing keys give empty strings, NaN or false
 * rather than errors. A JSONException can only come from building the JSONObject, and each method
 * logs it with the raw response instead of rethrowing. parseTopStock and parseGuideArticle build
 * the models GuidanceManager caches, and parseReportResult stores a flag in the new-user guidance
 * preferences.
 */
package com.jalrevo.moerfinance.core.guidance.manager;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.guidance.GuidanceArticle;
import com.jalrevo.moerfinance.core.guidance.GuidanceInfo;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.recommend.model.StockArticle;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.preferences.GuidanceSettings;
import com.jalrevo.moerfinance.provider.DataProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页数据解析
 */
public class GuidanceParser extends BaseNetworkResponseParser implements DataProvider {

    private static final String TAG = "GuidanceParse";

    @Override
    public GuidanceInfo parseTopStock(String response) throws MoerException {
        String jsonHost = unwrapResult(response);

        // An empty or null unwrapped host returns null without parsing, so GuidanceManager may
        // cache null.
        if (!TextViewUtils.isEmptyOrNull(jsonHost)) {
            GuidanceInfo guidanceInfo = null;
            try {
                // Created before the JSONObject, so malformed JSON yields an empty GuidanceInfo
                // with null detail and curtains, not null.
                guidanceInfo = new GuidanceInfo();
                JSONObject jsonObject = new JSONObject(jsonHost);
                StockArticle stockArticle = new StockArticle();
                stockArticle.setAuthorImg(jsonObject.optString("authorImg"));
                stockArticle.setCoreLogic(jsonObject.optString("coreLogic"));
                stockArticle.setStockCode(jsonObject.optString("stockCode"));
                stockArticle.setStockName(jsonObject.optString("stockName"));
                stockArticle.setAuthorInfoYield(jsonObject.optString("authorInfoYield"));
                stockArticle.setAuthorName(jsonObject.optString("authorName"));
                stockArticle.setAuthorInfoTag(jsonObject.optString("authorInfoTag"));
                stockArticle.setAuthorPubTime(jsonObject.optString("authorPubTime"));
                // The change rate passes through formatChangeRate before being stored; changeValue
                // is read as a double and is NaN when missing.
                stockArticle.setChangeRate(formatChangeRate(jsonObject.optString("changeRate")));
                stockArticle.setChangeValue(jsonObject.optDouble("changeValue"));
                stockArticle.setCurrentPrice(jsonObject.optString("currentPrice"));
                stockArticle.setFansCount(jsonObject.optString("fansCount"));
                stockArticle.setRecordId(jsonObject.optString("recordId"));
                stockArticle.setArticleId(jsonObject.optString("articleId"));
                guidanceInfo.setDetail(stockArticle);

                JSONObject bombCurtainObject = jsonObject.optJSONObject("bombCurtain");
                if (bombCurtainObject != null) {
                    // Curtain key "2" feeds the second text and "1" the first; without a
                    // bombCurtain object both stay null.
                    guidanceInfo.setBombCurtainSecond(bombCurtainObject.optString("2"));
                    guidanceInfo.setBombCurtainFirst(bombCurtainObject.optString("1"));
                }
            } catch (JSONException e) {
                // Logged under the class name rather than TAG, and the exception is not rethrown.
                Logger.error(getClass().getName(), "今日股池解析错误", e, response);
            }

            return guidanceInfo;
        }

        return null;
    }

	/**
	 * Drops the plus sign only from an exact "+0.00%", which becomes "0.00%"; "+1.25%" or null
	 * pass through unchanged.
	 */
	private String formatChangeRate(String oldChangeRate) {
        return "+0.00%".equals(oldChangeRate) ? "0.00%" : oldChangeRate;
	}

	@Override
	public GuidanceArticle parseGuideArticle(String response) throws MoerException {
		// Unlike parseTopStock there is no empty check, so an unparsable host gives a logged error and
		// a null article.
		String jsonHost = unwrapResult(response);
		GuidanceArticle article = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonHost);
			article = new GuidanceArticle();
			// The article id comes from key "id" and the author fields from "headshot" and
			// "author", unlike the keys used for the top stock.
			article.setArticleId(jsonObject.optString("id"));
			article.setAuthorHeadshot(jsonObject.optString("headshot"));
			article.setAuthorName(jsonObject.optString("author"));
			article.setTitle(jsonObject.optString("title"));
			article.setSummary(jsonObject.optString("summary"));
			article.setPrice(jsonObject.optString("price"));
			article.setSales(jsonObject.optString("sales"));

			JSONObject bombCurtainObject = jsonObject.optJSONObject("bombCurtain");
			if (bombCurtainObject != null) {
                article.setBombCurtainFirst(bombCurtainObject.optString("1"));
                article.setBombCurtainSecond(bombCurtainObject.optString("2"));
            }

		} catch (JSONException e) {
			Logger.error("GuidanceParse", "parseGuidanceArticle", e, response);
		}
		return article;
	}

	@Override
	public void parseReportResult(String response) throws MoerException {
		// No empty check here; a parse failure is logged and the stored preference keeps its
		// previous value.
		String jsonHost = unwrapResult(response);
		try {
			JSONObject jsonObject = new JSONObject(jsonHost);
			GuidanceSettings settings = PreferencesManager.getInstance().getNewUserGuidancePreferences();
			// A missing flgArticle is stored as false.
			// setSaveArticle commits at once.
			settings.setSaveArticle(jsonObject.optBoolean("flgArticle"));
		} catch (JSONException e) {
			Logger.error("GuidanceParse", "parseUserSelectedFunction", e, response);
		}
	}

    @Override
    public int getNetworkCode(String response) throws MoerException {
        // Delegates unchanged to the base parser.
        return super.getNetworkCode(response);
    }
}
