/*
 * Turns unwrapped JSON array bodies into ArticleInfo and StockItem lists for AttentionManager, and
 * turns a count body into an int. Each array element first gets the shared fields from
 * parseCommonFields, plus stock fields for StockItem. Its objtype then picks one detail parser,
 * which fills models from the element and its baseinfo object and returns the same instance. The
 * feed list matches numeric objtype codes from FeedConstants, while the stock list matches named
 * types; elements of any other type are not added. A JSONException is logged and ends the loop,
 * and the items parsed so far are returned.
 */
package com.jalrevo.moerfinance.core.attention2;

import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.commentary.Brief;
import com.jalrevo.moerfinance.core.commentary.CommentaryLink;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.core.p.RecommendParser;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockDetail;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.dynamics.model.AskInfoEntity;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.i.preferencestock.PreferenceStockParser;
import com.jalrevo.moerfinance.userservice.UserInfo;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionParser extends StudioNetworkResponseParser
        implements PreferenceStockParser {

    private static final String TAG = "MyAttentionParser";

    @Override
    public ArrayList<ArticleInfo> parsePreferenceStocks(String response) throws MoerException {
        // unwrapResult comes from StudioNetworkResponseParser and may throw MoerException; the raw
        // response is passed on only for error logging.
        String source = unwrapResult(response);
        return filterParsedPreferenceStocks(response, source);
    }

    @Override
    public ArrayList<ArticleInfo> filterParsedPreferenceStocks(String response, String source) {
        // The list is created before the try, so a parse error still returns a list holding
        // whatever was added before the failing element.
        ArrayList<ArticleInfo> feeds = new ArrayList<>();
        JSONArray result;
        try {
            result = new JSONArray(source);
            for (int i = 0; i < result.length(); i++) {
                // getJSONObject throws for a non-object element, which ends the whole loop rather
                // than skipping that element.
                JSONObject object = result.getJSONObject(i);
                ArticleInfo temp = new ArticleInfo();
                // Common fields are filled before the type check, but an element whose objtype
                // matches none of the three codes is never added.
                parseCommonFields(object, temp);
                String type = object.optString("objtype");
                if (FeedConstants.TYPE_ARTICLE.equals(type)) {
                    feeds.add(parseArticleDynamic(object, temp));
                } else if (FeedConstants.TYPE_COMMENTARY.equals(type)) {
                    feeds.add(parseCommentaryDynamic(object, temp));
                } else if (FeedConstants.TYPE_QA.equals(type)) {
                    feeds.add(parseAnswerDynamic(object, temp));
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "我的关注解析错误", e, response);
        }
        return feeds;
    }

    @Override
    public ArrayList<StockItem> parsePreferenceStockUsers(String response) throws MoerException {
        ArrayList<StockItem> feeds = new ArrayList<>();
        JSONArray result;
        // Same unwrap step as parsePreferenceStocks; an invalid array body is logged and yields an
        // empty list.
        String networkData = unwrapResult(response);
        try {
            result = new JSONArray(networkData);
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.optJSONObject(i);
                StockItem dynamic = new StockItem();
                parseStockFields(object, dynamic);
                // The types news, notice and report all go through parseStockDynamic. Any other
                // objtype is not added, though its other_stock entries are still parsed onto the
                // dropped item.
                if ("article".equals(object.optString("objtype"))) {
                    feeds.add(parseArticleDynamic(object, dynamic));
                } else if ("dp".equals(object.optString("objtype"))) {
                    feeds.add(parseCommentaryDynamic(object, dynamic));
                } else if ("answer".equals(object.optString("objtype"))) {
                    feeds.add(parseAnswerDynamic(object, dynamic));
                } else if ("group_msg".equals(object.optString("objtype"))) {
                    feeds.add(parseStudioMessage(object, dynamic));
                } else if ("news".equals(object.optString("objtype"))) {
                    feeds.add(parseStockDynamic(object, dynamic));
                } else if ("notice".equals(object.optString("objtype"))) {
                    feeds.add(parseStockDynamic(object, dynamic));
                } else if ("report".equals(object.optString("objtype"))) {
                    feeds.add(parseStockDynamic(object, dynamic));
                } else if ("secretary_qa".equals(object.optString("objtype"))) {
                    feeds.add(parseAskDynamic(object, dynamic));
                }

                // Related stocks get only the common and stock fields. Each item is added before
                // being filled, and the list holds the same reference, so the filled values show
                // up in the list.
                JSONArray stockArray = object.optJSONArray("other_stock");
                if (stockArray != null) {
                    List<StockItem> relatedReports = new ArrayList<>();
                    for (int j = 0; j < stockArray.length(); j++) {
                        StockItem relatedItem = new StockItem();
                        relatedReports.add(relatedItem);
                        parseStockFields(stockArray.optJSONObject(j), relatedItem);
                    }
                    dynamic.setOtherStocks(relatedReports);
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "parseStockDynamicInfo: 个股动态数据解析错误", e, response);
        }
        return feeds;
    }

    private <T extends ArticleInfo> T parseStockDynamic(JSONObject object, T temp) {
        // Stores element and baseinfo values under the setters exactly as paired below; for
        // example, the baseinfo title goes to setIndustry and stock_code goes to setName. baseinfo
        // must be present.
        PreferenceStockItem info = new PreferenceStockItem();
        JSONObject baseInfo = object.optJSONObject("baseinfo");
        info.setKey(object.optString("objid"));
        info.setIndustry(baseInfo.optString("title"));
        // The pattern removes every whitespace character, so "a b\nc" becomes "abc".
        info.setDate(baseInfo.optString("content").replaceAll("\\s*|\t|\r|\n", ""));
        info.setRegion(baseInfo.optString("url"));
        info.setType(baseInfo.optString("source"));
        info.setMarket(object.optString("humen_time"));
        info.setTime(object.optString("comment_num"));
        info.setStatus(object.optString("zan_num"));
        info.setSelected(object.optBoolean("is_zan"));
        info.setName(object.optString("stock_code"));
        info.setCode(object.optString("user_name"));
        info.setRemark(object.optString("user_img"));
        info.setExtra(baseInfo.optString("srcCrawl"));
        temp.setStockTabData(info);

        // Tag details come from baseinfo's tag object; when it is absent, optJSONObject gives
        // null, and PreferenceStockDetail receives that null.
        temp.setTagInfo(new PreferenceStockDetail(baseInfo.optJSONObject("tag")));
        return temp;
    }

    private <T extends ArticleInfo> T parseAskDynamic(JSONObject object, T temp) {
        // Copies the question fields from baseinfo into a new AskInfoEntity; a missing key yields
        // an empty string, as optString returns.
        AskInfoEntity askInfo = new AskInfoEntity();
        JSONObject baseInfo = object.optJSONObject("baseinfo");
        askInfo.setSourceId(baseInfo.optString("sourceId"));
        askInfo.setQuestion(baseInfo.optString("question"));
        askInfo.setSummary(baseInfo.optString("summary"));
        askInfo.setLevel(baseInfo.optString("level"));
        askInfo.setCategory(baseInfo.optString("category"));
        askInfo.setBoardSecretaryAnswer(baseInfo.optString("answer"));
        temp.setAskInfoEntity(askInfo);
        return temp;
    }

    private <T extends ArticleInfo> T parseArticleDynamic(JSONObject object, T temp) {
        JSONObject baseInfo = object.optJSONObject("baseinfo");
        // The card's stock matches come from baseinfo's match array via RecommendParser.
        temp.setMoerMatcher(RecommendParser.parseStockMatches(baseInfo.optJSONArray("match")));

        // Values are stored in the ArticleItem through UserProfile setters as paired below; for
        // example, objid goes to setFansCount and the title goes to setLevel.
        UserProfile article = new ArticleItem();
        article.setFansCount(object.optString("objid"));
        article.setLevel(baseInfo.optString("title"));
        article.setWebsite(baseInfo.optString("summary"));
        article.setSign(baseInfo.optString("main_stock"));
        article.setExtra(baseInfo.optString("price"));
        article.setEmail(baseInfo.optString("allow_free"));

        article.setDescription(object.optString("comment_num"));
        article.setSchool(object.optString("zan_num"));
        article.setNotifyEnabled(object.optBoolean("is_zan"));
        article.setIntro(baseInfo.optString("subject_uid"));
        article.setJob(baseInfo.optString("subject_name"));
        temp.setAction(baseInfo.optString("action"));
        temp.setArticle(article);
        return temp;
    }

    private <T extends ArticleInfo> T parseAnswerDynamic(JSONObject object, T temp) {
        JSONObject baseInfo = object.optJSONObject("baseinfo");
        temp.setMoerMatcher(RecommendParser.parseStockMatches(baseInfo.optJSONArray("match")));

        // isNull is true both when action is missing and when it is JSON null, and either case
        // uses the fixed default action text.
        temp.setAction(baseInfo.isNull("action") ? "回答了一个问题" : baseInfo.optString("action"));

        QuestionAndAnswer question = new QuestionAndAnswer();
        question.setId(baseInfo.optString("question_id"));
        question.setPrice(baseInfo.optString("price"));
        question.setContent(baseInfo.optString("question"));

        // Stock names are set only when stockName is an array; otherwise the QuestionAndAnswer
        // keeps its default.
        JSONArray conceptArray = baseInfo.optJSONArray("stockName");
        if (conceptArray != null) {
            ArrayList<String> stockNames = new ArrayList<>();
            for (int j = 0; j < conceptArray.length(); j++) {
                stockNames.add(conceptArray.optString(j));
            }
            question.setStockNames(stockNames);
        }

        temp.setAnswer(question);
        return temp;
    }

    private <T extends ArticleInfo> T parseStudioMessage(JSONObject object, T temp) {
        JSONObject baseInfo = object.optJSONObject("baseinfo");
        temp.setMoerMatcher(RecommendParser.parseStockMatches(baseInfo.optJSONArray("match")));

        // Replaces objId with the receiver id, overriding the objid set by parseCommonFields.
        temp.setObjId(baseInfo.optString("recv"));
        StudioMessage studioMessage = new StudioMessage();
        studioMessage.setShowType(baseInfo.optInt("show_type"));
        // Show type 8 selects the first action text; any other value, including a missing
        // show_type read as 0, selects the second.
        if (studioMessage.getShowType() == 8) {
            temp.setAction("发布了一条私密直播消息");
        } else {
            temp.setAction("发布了一条直播消息");
        }

        studioMessage.setTo(baseInfo.optString("recv"));
        studioMessage.setFrom(baseInfo.optString("send"));
        // send_time is read as a long, 0 when missing.
        studioMessage.setTimestamp(baseInfo.optLong("send_time"));
        studioMessage.setMsgId(baseInfo.optString("mid"));

        TextMessageBody messageBody = new TextMessageBody();
        messageBody.setText(baseInfo.optString("msg"));
        studioMessage.setBody(messageBody);

        temp.setStudioMessage(studioMessage);

        return temp;
    }

    private <T extends ArticleInfo> T parseCommentaryDynamic(JSONObject object, T temp) {
        JSONObject baseInfo = object.optJSONObject("baseinfo");
        // The matcher list joins stock matches from match and topic items from extinfo, in that
        // order.
        ArrayList<RecommendItem> list = new ArrayList<>();
        list.addAll(RecommendParser.parseStockMatches(baseInfo.optJSONArray("match")));
        list.addAll(RecommendParser.parseTopicItems(baseInfo.optJSONArray("extinfo")));
        temp.setMoerMatcher(list);

        UserInfo info = new Brief();
        info.setBriefId(object.optString("objid"));
        info.setContent(baseInfo.optString("msg"));
        info.setSubjectName(baseInfo.optString("subject_name"));
        info.setSubjectUid(baseInfo.optString("subject_uid"));
        // 评论卡片图片解析
        JSONArray imageArray = baseInfo.optJSONArray("images");
        // The image list is always set, and is empty when images is absent. An entry that
        // getString rejects is logged and skipped, and the loop carries on.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (imageArray != null) {
            int length = imageArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    imageUrls.add(imageArray.getString(i));
                } catch (JSONException e) {
                    Logger.error(TAG, "parseCommentaryCard", e, object.toString());
                }
            }
        }
        info.setImageUrls(imageUrls);

        info.setCommentsCount(object.optString("comment_num"));
        info.setPraiseCount(object.optString("zan_num"));
        info.setPraised(object.optBoolean("is_zan"));
        temp.setCommentary(info);

        // 评论卡片链接解析
        JSONArray linksArray = baseInfo.optJSONArray("links_info");
        // Tags are set only when links_info exists; a non-object entry is logged and skipped.
        if (linksArray != null) {
            List<CommentaryLink> links = new ArrayList<>();
            int count = linksArray.length();
            for (int i = 0; i < count; i++) {
                try {
                    links.add(new CommentaryLink(linksArray.getJSONObject(i)));

                } catch (JSONException e) {
                    Logger.error(TAG, "parseCommentaryCard", e, object.toString());
                }
            }
            info.setTags(links);
        }
        return temp;
    }

    private void parseCommonFields(JSONObject object, ArticleInfo temp) {
        // Fills the fields every feed item shares. Missing keys give empty strings, and
        // nextTimeStamp treats an empty timestamp as none.
        temp.setObjId(object.optString("objid"));
        temp.setObjType(object.optString("objtype"));
        temp.setId(object.optString("feed_id"));
        temp.setPortraitUrl(object.optString("user_img"));
        temp.setUserId(object.optString("user_id"));
        temp.setUserName(object.optString("user_name"));
        temp.setUserType(object.optString("user_level"));
        temp.setTime(object.optString("humen_time"));
        temp.setTimeStamp(object.optString("timestamp"));
    }

    private void parseStockFields(JSONObject object, StockItem dynamic) {
        // Common fields are filled first, then the stock-specific ones.
        parseCommonFields(object, dynamic);
        dynamic.setStockCode(object.optString("stock_code"));
        dynamic.setStockName(object.optString("stock_name"));
        dynamic.setStockAppearLocation(object.optString("stock_src"));
        dynamic.setLabelType(object.optString("etype"));
    }

    @Override
    public int parsePreferenceStockCount(String response) throws MoerException {
        // Any failure to parse the unwrapped body as an int, such as null or "12a", yields 0 after
        // the stack trace is printed. A MoerException from unwrapResult still propagates.
        String source = unwrapResult(response);
        int result = 0;
        try {
            result = Integer.parseInt(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
