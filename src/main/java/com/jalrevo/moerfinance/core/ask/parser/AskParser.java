/*
 * Turns raw question-and-answer server responses into model objects such as question lists,
 * answerer profiles, answerer groups, question details and status flags. Most methods first pass
 * the response through the base class's unwrapResult and then read the returned text with
 * org.json, copying fields into fresh or caller-supplied objects. Two helpers do the shared
 * per-item work: parseQuestionAnswer builds list entries, and fillAnswerer copies one answerer
 * item for three list parsers. A JSONException is caught and logged with the raw response rather
 * than rethrown, so callers get an empty list, null, false or a partly filled object instead. The
 * is*Ok methods skip unwrapping and return the base class's parsePayState result. The class holds
 * no mutable state, so calls do not depend on each other's order.
 */
package com.jalrevo.moerfinance.core.ask.parser;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.ask.AnswerEntity;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.AnswererGroup;
import com.jalrevo.moerfinance.core.ask.AskState;
import com.jalrevo.moerfinance.core.ask.AskSummary;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswerDetail;
import com.jalrevo.moerfinance.core.ask.QuestionEntity;
import com.jalrevo.moerfinance.core.ask.QuestionInfo;
import com.jalrevo.moerfinance.core.ask.ResideMenuPage;
import com.jalrevo.moerfinance.core.ask.ResideMenuQuestion;
import com.jalrevo.moerfinance.core.ask.StockInQuestion;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.askservice.AnswererApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答的详情列表解析
 * <p/>
 */
public class AskParser extends BaseNetworkResponseParser implements AnswererApi {
    /**
     * Log tag for the last few methods. The earlier methods log under getClass().getName(), the
     * runtime class name.
     */
    private static final String TAG = "AskParser";

    /**
     * Returns a list that is never null. A null or empty unwrapped body, a missing "list" key or a
     * malformed element all end in an empty or shorter list, never an exception.
     */
    @Override
    public List<QuestionAndAnswer> parseQuestionAnswers(String string) throws MoerException {
        String data = unwrapResult(string);
        ArrayList<QuestionAndAnswer> questionAndAnswers = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" the same way, so both skip parsing. Most other
        // methods here check only for null.
        if ( !TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                // getJSONArray throws when "list" is absent or is not an array. The catch below
                // then returns whatever was added so far, which is nothing at this point.
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    QuestionAndAnswer questionAndAnswer = parseQuestionAnswer(jsonObject);
                    questionAndAnswers.add(questionAndAnswer);
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), "Topic 问答信息解析错误", e, string);
            }
        }
        return questionAndAnswers;
    }

    /**
     * Builds one entry from a list item. Every text field defaults to "" through optString. Stock
     * names are gathered into the stockNames list, which is empty, never null, when "stock" is absent.
     */
    private QuestionAndAnswer parseQuestionAnswer(JSONObject jsonObject) {
        QuestionAndAnswer questionAndAnswer = new QuestionAndAnswer();
        questionAndAnswer.setPictureCount(jsonObject.optString("answer_picture_number"));
        questionAndAnswer.setTextCount(jsonObject.optString("answer_text_number"));
        questionAndAnswer.setAnswerTime(jsonObject.optString("answer_time"));

        questionAndAnswer.setUserLevel(jsonObject.optString("userLevel"));

        questionAndAnswer.setAnswererId(jsonObject.optString("answerer_id"));
        questionAndAnswer.setAnswererName(jsonObject.optString("answerer_name"));
        questionAndAnswer.setAnswererPortrait(jsonObject.optString("answerer_portrait"));

        questionAndAnswer.setPrice(jsonObject.optString("price"));

        questionAndAnswer.setPriceType(jsonObject.optString("price_type"));
        questionAndAnswer.setContent(jsonObject.optString("question_description"));
        questionAndAnswer.setId(jsonObject.optString("question_id"));

        // optJSONArray gives null both when "stock" is missing and when it holds a non-array
        // value, so both cases leave the list empty.
        JSONArray json = jsonObject.optJSONArray("stock");
        List<String> stockNames = new ArrayList<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.optJSONObject(i);
                String stockName = item.optString("stock_name");
                stockNames.add(stockName);
            }
        }
        questionAndAnswer.setStockNames(stockNames);
        return questionAndAnswer;
    }

    /**
     * Fills the caller's list in place and reports success. A null unwrapped body returns false
     * without touching the list. Otherwise the list is cleared first, so earlier contents are lost
     * even if parsing then fails. A failure partway through leaves the entries parsed before it
     * and returns false.
     */
    @Override
    public boolean parseRecommendQuestionAnswers(String string, List<QuestionAndAnswer> questionAndAnswers) throws MoerException {
        boolean result = true;
        String data = unwrapResult(string);
        if (data != null) {
            try {
                questionAndAnswers.clear();
                JSONObject json = new JSONObject(data);
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    QuestionAndAnswer questionAndAnswer = parseQuestionAnswer(jsonObject);
                    questionAndAnswers.add(questionAndAnswer);
                }
            } catch (JSONException e) {
                result = false;
                Logger.e(getClass().getName(), "Recommend Question AndAnswer 信息解析错误", e, string);
            }
        }else{
            result = false;
        }
        return result;
    }

    /**
     * Unlike the sibling list parsers, this returns null instead of an empty list when the body is
     * null or cannot be parsed. The list is created only after "list" is read successfully, so a
     * JSONException always leaves it null.
     */
    @Override
    public ArrayList<Answerer> parseAllAnswerers(String string) throws MoerException {
        ArrayList<Answerer> answers = null;
        String data = unwrapResult(string);
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray answerersJson = json.getJSONArray("list");
                answers = new ArrayList<Answerer>();
                // optJSONObject is used here, whereas the other list loops call getJSONObject.
                // Each item goes through fillAnswerer with a new Answerer.
                for (int i = 0; i < answerersJson.length(); i++) {
                    JSONObject answererItem = answerersJson.optJSONObject(i);
                    Answerer answerer = fillAnswerer(answererItem, new Answerer());
                    answers.add(answerer);
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), "AllAnswerer信息解析错误", e, string);
            }
        }

        return answers;
    }

    /**
     * Here "data" is the raw response and "string" is the unwrapped body, the reverse of some
     * sibling methods; the log call gets the raw one. Each group keeps tag_count as text, exactly
     * as optString returns it.
     */
    @Override
    public ArrayList<AnswererGroup> parseAnswererGroups(String data) throws MoerException {
        ArrayList<AnswererGroup> answerGroups = new ArrayList<>();
        String string = unwrapResult(data);

        if (string != null) {
            try {
                JSONObject json = new JSONObject(string);
                JSONArray groupsJson = json.getJSONArray("list");
                for (int i = 0; i < groupsJson.length(); i++) {
                    JSONObject groupItem = groupsJson.getJSONObject(i);
                    AnswererGroup group = new AnswererGroup();
                    group.setTagId(groupItem.optString("tag_id"));
                    group.setTagName(groupItem.optString("tag_name"));
                    group.setTagCount(groupItem.optString("tag_count"));
                    answerGroups.add(group);
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), "答主分组解析错误", e, data);
            }
        }
        return answerGroups;
    }

    /**
     * Shared by parseAllAnswerers, parseLimitFreeAnswerers and parseTodayRecommendAnswerers.
     * Accepts a null target and creates one. Every setter is called whether or not its key is
     * present, so an absent key overwrites any earlier value with "". Reusing an Answerer
     * therefore resets fields the item lacks.
     */
    public Answerer fillAnswerer(JSONObject answererJson, Answerer answerer) {
        if (answerer == null) {
            answerer = new Answerer();
        }
        answerer.setId(answererJson.optString("user_id"));
        answerer.setName(answererJson.optString("user_name"));
        answerer.setUserLevel(answererJson.optString("userLevel"));
        answerer.setDescription(answererJson.optString("authorDescription"));
        answerer.setAnswerCount(answererJson.optString("answerCount"));
        answerer.setPraiseCount(answererJson.optString("answerPraiseCount"));
        answerer.setPortrait(answererJson.optString("user_portrait"));
        answerer.setPrice(answererJson.optString("price"));
        answerer.setIsFree(answererJson.optString("isFree"));

        return answerer;
    }

    /**
     * Each list item is read twice: once for the limit-free fields, and once in full through
     * fillAnswerer into a nested Answerer. So "user_id" ends up in both userId and the nested
     * answerer's id.
     */
    @Override
    public ArrayList<LimitFreeAnswerer> parseLimitFreeAnswerers(String data) throws MoerException {
        ArrayList<LimitFreeAnswerer> answerers = new ArrayList<>();
        String string = unwrapResult(data);
        if (string != null) {
            try {
                JSONObject json = new JSONObject(string);
                JSONArray groupsJson = json.getJSONArray("list");
                for (int i = 0; i < groupsJson.length(); i++) {
                    JSONObject groupItem = groupsJson.getJSONObject(i);
                    LimitFreeAnswerer answerer = new LimitFreeAnswerer();
                    // optInt coerces numeric strings, so "stock": "5" gives a free count of 5. A
                    // missing or non-numeric value gives 0.
                    answerer.setFreeCount(groupItem.optInt("stock"));
                    answerer.setUserId(groupItem.optString("user_id"));
                    answerer.setAnswerer(fillAnswerer(groupItem, new Answerer()));
                    answerers.add(answerer);
                }
            } catch (JSONException e) {
                Logger.e(getClass().getName(), "限量免费答主解析错误", e, data);
            }
        }

        return answerers;
    }

    /**
     * Same shape as parseAllAnswerers, but the result is never null: a null body or a parse
     * failure yields an empty or partial list.
     */
    @Override
    public ArrayList<Answerer> parseTodayRecommendAnswerers(String data) throws MoerException {
        ArrayList<Answerer> answerers = new ArrayList<>();
        String string = unwrapResult(data);

        if (string != null) {

            try {
                JSONObject json = new JSONObject(string);
                JSONArray groupsJson = json.getJSONArray("list");
                for (int i = 0; i < groupsJson.length(); i++) {
                    JSONObject groupItem = groupsJson.getJSONObject(i);
                    Answerer answerer = fillAnswerer(groupItem, new Answerer());
                    answerers.add(answerer);
                }
            } catch (JSONException e) {

                Logger.e(getClass().getName(), "今日推荐答主解析错误", e, data);
            }
        }
        return answerers;
    }

    /**
     * The caller must pass a non-null answerer; it is written to directly.
     */
    @Override
    public void parseLimitFreeGrab(String data, LimitFreeAnswerer answerer) throws MoerException {
        // -1 is set before parsing so that a failed parse leaves the grab status at -1. A response
        // without "status" also ends at -1 through the optInt default.
        answerer.setGrabStatus(-1);
        String string = unwrapResult(data);
        try {
            JSONObject json = new JSONObject(string);
            // Free count is set before status. If the constructor throws, the earlier free count
            // stays as it was. On success a missing "stock" resets it to 0.
            answerer.setFreeCount(json.optInt("stock"));
            answerer.setGrabStatus(json.optInt("status", -1));
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "抢限免解析错误", e, data);
        }
    }

    /**
     * Updates the given answerer, or a new one if null, and returns it even when parsing fails; in
     * that case it keeps whatever earlier fields it already had.
     */
    @Override
    public Answerer parseAnswererInfo(String data, Answerer answerer) throws MoerException {
        if (answerer == null) {
            answerer = new Answerer();
        }
        String string = unwrapResult(data);
        /* 答主基本信息 */
        try {
            JSONObject json = new JSONObject(string);
            answerer.setPortrait(json.optString("authorImg"));
            answerer.setName(json.optString("authorName"));
            // Set here from the top-level object, then overwritten below from the service object
            // when that is present. Because optString gives "", a service object without
            // "authorDescription" clears this value.
            answerer.setDescription(json.optString("authorDescription"));
            answerer.setAnswerCount(json.optString("answerCount"));
            answerer.setFansCount(json.optString("fansCount"));
            answerer.setUserLevel(json.optString("authorLevel"));
            /* 答主名称标签 */
            JSONArray tagsItem = json.optJSONArray("authorTagList");
            List<Answerer.AnswererBadge> badges = new ArrayList<Answerer.AnswererBadge>();
            if (tagsItem != null) {
                for (int j = 0; j < tagsItem.length(); j++) {
                    JSONObject tagObject = tagsItem.optJSONObject(j);
                    Answerer.AnswererBadge badge = new Answerer.AnswererBadge();
                    badge.setId(tagObject.optString("id"));
                    badge.setName(tagObject.optString("tagName"));
                    badge.setAliasName(tagObject.optString("tagAliasName"));
                    badges.add(badge);
                }
            }
            // The tag list is always replaced, with an empty list when no tags are sent.
            answerer.setTags(badges);

            JSONObject answerServiceObject = json.optJSONObject("mAuthorServiceInfo");
            // optJSONObject returns null when "mAuthorServiceInfo" is absent or not an object.
            // In that case the basic info and tags parsed so far are returned as they are.
            if (answerServiceObject == null) {
                return answerer;
            }
            // Any non-zero number counts as open: 1 and "1" give true, 0 or a missing key give
            // false. parseAskHomeAnswerer instead requires the exact string "1", so a value of 2
            // is open here but closed there.
            boolean opened = answerServiceObject.optInt("serviceIsOpen") != 0;
            /* 问答服务信息 */
            answerer.setServiceOpen(opened);// 是否开通了答主服务
            answerer.setDescription(answerServiceObject.optString("authorDescription"));
            String isFree = answerServiceObject.optString("isFree");
            answerer.setIsFree(isFree);// 是否免费
            String price = answerServiceObject.optString("publicQuestionPrice");
            // The answerer id is set only from the service object. When that object is absent, the
            // id keeps its prior value.
            answerer.setId(answerServiceObject.optString("authorId"));
            answerer.setPrice(price);// 问答的价格
            // Only when "isFree" is empty and the price string is exactly "0" is isFree
            // forced to "1". A price of "0.00" or an empty price leaves it empty.
            if (TextUtils.isEmpty(isFree) && "0".equals(answerer.getPrice())) {
                answerer.setIsFree("1");
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "答主信息解析", e, data);
        }
        return answerer;
    }

    /**
     * On success or failure alike, the same answerer instance (created if null) is returned. A
     * parse failure leaves its coupon, count and grab fields unchanged.
     */
    @Override
    public Answerer parseAnswererLimitFreeStatus(String data, Answerer answerer) throws MoerException {
        if (answerer == null) {
            answerer = new Answerer();
        }
        String string = unwrapResult(data);
        try {
            JSONObject json = new JSONObject(string);
            // optBoolean accepts a JSON boolean or the string "true" in any case. Anything else
            // gives false, as does a missing key.
            answerer.setFreeCoupon(json.optBoolean("isHaveFreeCoupon"));
            answerer.setFreeCount(json.optInt("stock"));
            answerer.setGrabbed(json.optBoolean("isHasGrab"));
            return answerer;
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "答主限免状态的接口信息解析", e, data);
        }
        return answerer;
    }

    /**
     * Always builds a new Answerer, so fields the response lacks stay at the model's own defaults
     * rather than keeping earlier values. Description, open state, price and the price bounds come
     * only from "mAuthorServiceInfo" and are left untouched when that object is absent.
     */
    @Override
    public Answerer parseAskHomeAnswerer(String data) throws MoerException {
        String string = unwrapResult(data);
        Answerer answerer = new Answerer();
        try {
            JSONObject json = new JSONObject(string);

            /* 答主服务信息 */
            JSONObject answerServiceObject = json.optJSONObject("mAuthorServiceInfo");
            answerer.setPortrait(json.optString("authorImg"));// 答主头像url
            answerer.setName(json.optString("authorName"));// 答主名称
            answerer.setUserLevel(json.optString("authorLevel"));// 答主等级
            answerer.setAnswerCount(json.optString("answerCount"));// 回答数量
            answerer.setPraiseCount(json.optString("answerPraiseCount"));// 获赞数量
            if (answerServiceObject != null) {
                answerer.setDescription(answerServiceObject.optString("authorDescription"));// 回答人领域
                // Open only when optString yields exactly "1". A numeric 1 in the JSON is turned
                // into "1" by optString, so it also counts as open.
                answerer.setServiceOpen("1".equals(answerServiceObject.optString("serviceIsOpen")));// 开通状态
                answerer.setIsFree(answerServiceObject.optString("isFree"));// 是否免费
                answerer.setPrice(answerServiceObject.optString("publicQuestionPrice"));// 公开问答的价格
                answerer.setMinPrice(answerServiceObject.optString("priceLower"));// 金额最小值
                answerer.setMaxPrice(answerServiceObject.optString("priceUpper"));// 金额最大值
            }

            /* 答主名称标签 */
            JSONArray tagsItem = json.optJSONArray("mAuthorTagList");
            List<Answerer.AnswererBadge> badges = new ArrayList<>();
            if (tagsItem != null) {
                for (int j = 0; j < tagsItem.length(); j++) {
                    JSONObject tagObject = tagsItem.optJSONObject(j);
                    Answerer.AnswererBadge badge = new Answerer.AnswererBadge();
                    badge.setId(tagObject.optString("id"));// id
                    badge.setName(tagObject.optString("tagName"));// 标签名
                    badge.setAliasName(tagObject.optString("tagAliasName"));// 标签别名
                    badge.setHighlighted("1".equals(tagObject.optString("isSelected")));// 是否被选定
                    badges.add(badge);
                }
            }
            answerer.setTags(badges);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "问答主页答主信息解析", e, data);
        }
        return answerer;
    }

    /**
     * Like isSubmitOk, isDeleteOk, isCancelOk and isOperationOk, this returns the base class's
     * parsePayState result on the raw response, with no unwrapping.
     */
    @Override
    public boolean isResponseOk(String data) throws MoerException {
        return parsePayState(data);
    }

    /**
     * Returns a new detail object even on failure. Answer and question are attached only when
     * "mAnswer" and "mQuestion" are JSON objects; otherwise those setters are not called.
     */
    @Override
    public QuestionAndAnswerDetail parseQuestionDetail(String data) throws MoerException {
        String string = unwrapResult(data);
        QuestionAndAnswerDetail questionAndAnswerDetail = new QuestionAndAnswerDetail();
        try {
            JSONObject json = new JSONObject(string);

            // optInt returns 0 when "status" is missing or not numeric. The same value is both kept as
            // the detail's status and selects the remark below.
            int status = json.optInt("status");
            questionAndAnswerDetail.setStatus(status);

            /* 是否有答案 */
            JSONObject mjsonObject = json.optJSONObject("mAnswer");
            if (mjsonObject != null) {
                AnswerEntity answerEntity = new AnswerEntity();
                answerEntity.setContent(mjsonObject.optString("content"));
                answerEntity.setAnswerId(mjsonObject.optString("id"));
                answerEntity.setCreateTime(mjsonObject.optString("createTime"));
                answerEntity.setQuestionId(mjsonObject.optString("questionId"));
                answerEntity.setAnswerType(mjsonObject.optInt("answerType"));
                answerEntity.setAnswerStatus(mjsonObject.optInt("answerStatus"));
                answerEntity.setPictureCount(mjsonObject.optInt("picCount"));
                answerEntity.setWordCount(mjsonObject.optInt("wordCount"));
                answerEntity.setCreateUserId(mjsonObject.optString("createUserId"));
                answerEntity.setPraiseCount(mjsonObject.optInt("praiseCount"));
                answerEntity.setViewCount(mjsonObject.optInt("viewCount"));
                // optString returns "" rather than null for a missing key, so equals can be called
                // directly. Only "1" marks the answer as praised.
                answerEntity.setPraised(mjsonObject.optString("praiseStatu").equals("1"));
                questionAndAnswerDetail.setAnswer(answerEntity);
            }
            JSONObject mQuestionObject = json.optJSONObject("mQuestion");
            if (mQuestionObject != null) {
                QuestionEntity questionEntity = new QuestionEntity();
                questionEntity.setCreateTime(mQuestionObject.optString("createTime"));
                questionEntity.setAuthorPortrait(mQuestionObject.optString("authorHeadImg"));
                questionEntity.setCostPrice(mQuestionObject.optString("costPrice"));
                questionEntity.setViewPrice(mQuestionObject.optString("viewPrice"));
                questionEntity.setAuthorDescription(mQuestionObject.optString("authorDesc"));
                questionEntity.setCreateUserPortrait(mQuestionObject.optString("createUserHeadImg"));
                questionEntity.setCreateUserLevel(mQuestionObject.optString("createUserLevel"));
                questionEntity.setRelatedStocks(mQuestionObject.optString("relateStocks"));
                JSONArray stocksItems = mQuestionObject.optJSONArray("stocks");
                // The stock list is set only when "stocks" is an array. An empty array gives an
                // empty list, and a missing key leaves the stock list unset.
                if (stocksItems != null) {
                    ArrayList<StockInQuestion> stockInQuestions = new ArrayList<>();
                    for (int j = 0; j < stocksItems.length(); j++) {
                        JSONObject mJsonObject = stocksItems.optJSONObject(j);
                        StockInQuestion stockInQuestion = new StockInQuestion();
                        stockInQuestion.setStockName(mJsonObject.optString("stockName"));
                        stockInQuestion.setPosition(mJsonObject.optString("position"));
                        stockInQuestion.setStockCode(mJsonObject.optString("stockCode"));
                        stockInQuestion.setCost(mJsonObject.optString("cost"));
                        stockInQuestion.setRelateType(mJsonObject.optString("relateType"));
                        stockInQuestions.add(stockInQuestion);
                    }
                    questionEntity.setStockList(stockInQuestions);
                }
                questionEntity.setAuthorId(mQuestionObject.optString("authorId"));
                questionEntity.setQuestionId(mQuestionObject.optString("id"));
                questionEntity.setContent(mQuestionObject.optString("content"));
                questionEntity.setCreateUserName(mQuestionObject.optString("createUserName"));
                questionEntity.setAuthorName(mQuestionObject.optString("authorName"));
                questionEntity.setInvestmentScale(mQuestionObject.optString("investmentScale"));
                questionEntity.setAuthorUserLevel(mQuestionObject.optString("authorUserLevel"));
                questionEntity.setQuestionStatus(mQuestionObject.optInt("questionStatus"));
                questionEntity.setAnswerStatus(mQuestionObject.optInt("answerStatus"));
                questionEntity.setRealPrice(mQuestionObject.optString("realPrice"));
                questionEntity.setCreateUserId(mQuestionObject.optString("createUserId"));
                // Boolean.parseBoolean is true only for "true" in any case. A value of "1" gives
                // false, unlike the "1" checks used for praise and highlight elsewhere in this
                // class.
                questionEntity.setFollowed(Boolean.parseBoolean(mQuestionObject.optString("attentionStatu")));


                questionAndAnswerDetail.setQuestion(questionEntity);
            }

            String remark;

            // Maps the status to a remark code. Example: status 8 gives "2", status 6 gives "0",
            // status 1 gives "4", and status 4 or a missing status (0) falls to the default "1".
            // If parsing throws before this point, the remark is never set.
            switch (status) {
                case 1:
                    remark = "4";
                    break;
                case 2:
                case 8:
                    remark = "2";
                    break;
                case 5:
                case 6:
                case 3:
                    remark = "0";
                    break;
                case 7:
                    remark = "3";
                    break;
                default:
                    remark = "1";
                    break;
            }

            questionAndAnswerDetail.setRemark(remark);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "问答详情解析错误", e, data);
        }
        return questionAndAnswerDetail;
    }

    /**
     * Returns null when the unwrapped body cannot be parsed as an object, because the
     * QuestionAndAnswer is created only after the constructor succeeds. A later failure returns
     * the partly filled object.
     */
    @Override
    public QuestionAndAnswer parseRelatedQuestionAnswer(String data) throws MoerException {
        String string = unwrapResult(data);
        QuestionAndAnswer questionAndAnswer = null;
        try {
            JSONObject json = new JSONObject(string);
            questionAndAnswer = new QuestionAndAnswer();

            questionAndAnswer.setContent(json.optString("content"));
            questionAndAnswer.setId(json.optString("id"));
            questionAndAnswer.setAnswererName(json.optString("authorName"));
            questionAndAnswer.setAnswerTime(json.optString("answerTime"));

            questionAndAnswer.setUserLevel(json.optString("userLevel"));

            String stockStr = json.optString("relateStocks");
            questionAndAnswer.setAnswererId(json.optString("authorId"));
            // Splits a comma-separated string of related stock names. Arrays.asList gives a
            // fixed-size list, so callers cannot add to or remove from it. An empty string leaves
            // the stock names unset.
            if (!TextUtils.isEmpty(stockStr)) {// 逗号分隔的相关股票名
                // String.split drops trailing empty strings and does no trimming. So "A,B," gives
                // [A, B], and "A, B" gives [A, " B"] with a leading space.
                List<String> stockNames = Arrays.asList(stockStr.split(","));
                questionAndAnswer.setStockNames(stockNames);
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "相关问答解析错误", e, data);
        }
        return questionAndAnswer;
    }

    @Override
    public boolean isSubmitOk(String data) throws MoerException {
        return parsePayState(data);
    }

    /**
     * Reads the unwrapped body as a JSON array of questions. The question list is attached after
     * the try block, so a failure still yields a page holding the questions parsed before it.
     */
    @Override
    public ResideMenuPage parseMyQuestions(String data) throws MoerException {
        String string = unwrapResult(data);
        ResideMenuPage resideMenuPage = new ResideMenuPage();
        List<ResideMenuQuestion> resideMenuQuestions = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(string);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                ResideMenuQuestion question = new ResideMenuQuestion();
                question.setContent(jsonObject.optString("content"));
                question.setQuestionId(jsonObject.optString("id"));
                question.setAnswerStatus(jsonObject.optString("answerStatus"));
                question.setCreateTime(jsonObject.optString("createTime"));
                resideMenuQuestions.add(question);
            }
            // The total is read from the raw response rather than from the unwrapped body. If the
            // array parse throws first, this line is skipped and the total is never set.
            JSONObject jsonObject = new JSONObject(data);
            int total = jsonObject.optInt("total");
            resideMenuPage.setTotal(total);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "我的问答解析错误", e, data);
        }
        resideMenuPage.setQuestions(resideMenuQuestions);
        return resideMenuPage;
    }

    /**
     * Identical to parseMyQuestions; both endpoints share one response layout.
     */
    @Override
    public ResideMenuPage parseMyQuestionsByPage(String data) throws MoerException {
        return parseMyQuestions(data);
    }

    /**
     * isOpen stays null when parsing fails, and "1".equals(null) is false. So only an exact "1"
     * (or a numeric 1, which optString turns into "1") gives true.
     */
    @Override
    public boolean isPersonalQuestionServiceOpen(String data) throws MoerException {
        String string = unwrapResult(data);
        String isOpen = null;
        try {
            JSONObject json = new JSONObject(string);
            isOpen = json.optString("isTakeQuestion");
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "查询个人问答服务是否开启错误", e, data);
        }
        return "1".equals(isOpen);
    }

    @Override
    public boolean isDeleteOk(String data) throws MoerException {
        return parsePayState(data);
    }

    /**
     * Returns null when the body cannot be parsed, and "" when it parses but has no "id".
     */
    @Override
    public String parsePaidQuestionId(String data) throws MoerException {
        String string = unwrapResult(data);
        String id = null;
        try {
            JSONObject json = new JSONObject(string);
            id = json.optString("id");
        } catch (JSONException e) {
            Logger.e(getClass().getName(), "解析付费提问错误", e, data);
        }
        return id;
    }

    @Override
    public boolean isCancelOk(String data) throws MoerException {
        return parsePayState(data);
    }

    /**
     * Defaults to false on a parse failure or a missing "isCanSetUp". optBoolean also accepts the
     * string "true".
     */
    @Override
    public boolean isWriterQualified(String data) throws MoerException {
        String string = unwrapResult(data);
        boolean canAsk = false;
        try {
            JSONObject json = new JSONObject(string);
            canAsk = json.optBoolean("isCanSetUp");
        } catch (JSONException e) {
            Logger.e(TAG, "撰稿人是否有问答资格解析错误", e, data);
        }
        return canAsk;
    }

    @Override
    public boolean isOperationOk(String data) throws MoerException {
        return parsePayState(data);
    }

    /**
     * The title is taken from the "id" key and the content from "info". A failure returns an empty
     * QuestionInfo, not null.
     */
    @Override
    public QuestionInfo parseStockDiagnosisAuthor(String data) throws MoerException {
        QuestionInfo questionInfo = new QuestionInfo();
        String string = unwrapResult(data);
        try {
            JSONObject jsonObject = new JSONObject(string);
            questionInfo.setTitle(jsonObject.optString("id"));
            questionInfo.setContent(jsonObject.optString("info"));
        } catch (JSONException e) {
            Logger.e(TAG, "持仓诊断撰稿人解析错误", e, data);
        }
        return questionInfo;
    }

    /**
     * Returns null when the unwrapped body is null or cannot be parsed. Otherwise it returns a
     * summary whose missing tips are "".
     */
    @Override
    public AskSummary parseHotQuestionTip(String data) throws MoerException {
        AskSummary askSummary = null;
        String string = unwrapResult(data);
        if(string != null){
            try {
                JSONObject jsonObject = new JSONObject(string);
                askSummary = new AskSummary();
                askSummary.setFirstTip(jsonObject.optString("tipText1"));
                askSummary.setSecondTip(jsonObject.optString("tipText2"));
            } catch (JSONException e) {
                Logger.e(TAG, "热门提问tip解析错误", e, data);
            }
        }
        return askSummary;
    }

    /**
     * Returns null under the same conditions as parseHotQuestionTip. The entry is enabled only
     * when optString gives exactly "true": a JSON boolean true qualifies, while "TRUE" or "1" do
     * not.
     */
    @Override
    public AskState parseFreeQuestionEntry(String data) throws MoerException {
        AskState askState = null;
        String string = unwrapResult(data);
        if(string != null){
            try {
                JSONObject jsonObject = new JSONObject(string);
                askState = new AskState();
                askState.setEnabled("true".equals(jsonObject.optString("entryFlag")));
            } catch (JSONException e) {
                Logger.e(TAG, "免费提问入口解析错误", e, data);
            }
        }
        return askState;
    }
}
