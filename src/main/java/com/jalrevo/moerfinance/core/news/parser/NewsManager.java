/*
 * Process-wide holder for news state: it forwards requests to NewsApi, parses replies with
 * NewsParser, and keeps the flash list and the latest news detail. Callers first call a request
 * method, then on the callback pass the JSON to the matching parse method. That method updates
 * state and then notifies ListenerManager with the given what code, so listeners read the result
 * through the getters. The flash list is one ArrayList mutated in place across pages.
 */
package com.jalrevo.moerfinance.core.news.parser;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.news.MessageList;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.core.news.NewsInfo;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.userservice.UserDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsManager {

    private static final String TAG = "NewsManager";

    /**
     * Flash items in display order. mergeMessages mutates and returns this same list, so a
     * reference obtained from getSevenTwentyFourNews stays current.
     */
    private ArrayList<NewsInfo> messages = new ArrayList<NewsInfo>();

    private NewsParser fetcher = new NewsParser();


    private NewsDetail newsDetail;

    private NewsApi newsApi = new NewsApi();

    private MessageList messageList;

    private static volatile NewsManager instance;

    private NewsManager() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the constructed instance visible to
     * other threads after the null check.
     */
    public static NewsManager getInstance() {
        if (instance == null) {
            synchronized (StudioManager.class) {
                if (instance == null) {
                    instance = new NewsManager();
                }
            }
        }
        return instance;
    }


    /**
     * When paging with items already loaded, sends the last item's time text as the cursor for
     * older items; otherwise sends no cursor, which NewsApi treats as a refresh.
     */
    public void requestSevenTwentyFourNews(boolean paging, HttpCallback httpCallback) {
        if (paging && messages.size() > 0) {
            newsApi.loadFlashNews(messages.get(messages.size() - 1).getTimeText(), httpCallback);//去loadMore
        } else {
            newsApi.loadFlashNews(null, httpCallback);
        }
    }

    /**
     * Merges before notifying, so listeners see the updated list.
     */
    public void parseSevenTwentyFourNews(int what, boolean paging, String json) throws MoerException {
        messages = mergeMessages(paging, messages, fetcher.parseFlashNewsList(json));
        ListenerManager.getInstance().notifyDataLoaded(what);
    }

    public ArrayList<NewsInfo> getSevenTwentyFourNews(int type) {
        return messages;
    }

    public void requestNewsDetail(String id, int newsUrlType, String code, String originalHost, HttpCallback httpCallback) {
        newsApi.requestNewsDetail(id, newsUrlType, code, originalHost,httpCallback);
    }

    public void parseNewsDetail(int what, String json, int newsUrlType) throws MoerException {
        newsDetail = fetcher.parseNewsDetail(json,newsUrlType);
        ListenerManager.getInstance().notifyDataLoaded(what);
    }

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    /**
     * Null or empty new data leaves the list as it is. Otherwise, a first load appends; a page
     * removes old entries equal to new ones (same type and title) and appends the new ones at the
     * end; a refresh replaces everything. Example: old [A,B,C] and page [C,D] give [A,B,C,D], with
     * C taken from the new page.
     */
    private ArrayList<NewsInfo> mergeMessages(boolean paging, ArrayList<NewsInfo> oMessages, ArrayList<NewsInfo> messages) {
        if (messages != null && messages.size() != 0) {
            if (oMessages.size() == 0) {//老的为0 ，直接加进去
                oMessages.addAll(messages);//上下拉都是
            } else {//老的大于0 ，要去重
                if (paging) {//上拉
                    oMessages.removeAll(messages);//去重
                    oMessages.addAll(messages);
                } else {//下拉
                    oMessages.clear();//必须得先把老的清空
                    oMessages.addAll(messages);
                }
            }
        }

        return oMessages;
    }

    public void requestPraise(boolean add, String newsId, String code, HttpCallback httpCallback) {
        newsApi.praise(add, newsId, code, httpCallback);
    }

    public boolean parsePraiseResult(String json) throws MoerException{
       return fetcher.parsePayState(json);
    }

    public void loadComments(int pageNumber, String objId, String objType, HttpCallback httpCallback) {
        newsApi.loadComments(pageNumber, objId, objType, httpCallback);
    }

    /**
     * Delegates merging to ListUtil.mergeList with the paging flag, the existing list and the
     * comments parsed from json.
     */
    public List<UserDetail> mergeComments(boolean paging, String json, List<UserDetail> oComments) throws MoerException {
        return ListUtil.mergeList(paging, oComments, fetcher.parseComments(json));
    }

    public void addComment(String objId, String replyId,
                     String objType, String targetCommentId, String targetObjId, String content,
                     HttpCallback httpCallback) {
        newsApi.addComment(objId, replyId, objType, targetCommentId, targetObjId, content, httpCallback);
    }

    public void deleteComment(String commentId, HttpCallback httpCallback) {
        newsApi.deleteComment(commentId, httpCallback);
    }

    /**
     * Builds a MessageList from message bar JSON. Entries from messageList become TYPE_MESSAGE
     * items with title and create time, then entries from recommendInfo become TYPE_RECOMMEND
     * items with title and url, all in one list; a missing array is skipped. If the JSON cannot be
     * parsed, the error is logged and nothing is set, so getMessageItems returns null while
     * messageIds and backTime still read as "".
     */
    public MessageList parseMessageList(String json) {
        MessageList list = new MessageList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            list.setMessageIds(jsonObject.optString("messageIds"));
            list.setBackTime(jsonObject.optString("backTime"));

            List<MessageList.MessageItem> messageItems = new ArrayList<>();

            JSONArray messageArray = jsonObject.optJSONArray("messageList");
            if (messageArray != null) {
                for (int i = 0; i < messageArray.length(); i++) {
                    MessageList.MessageItem item = new MessageList.MessageItem();
                    JSONObject itemObj = messageArray.optJSONObject(i);
                    item.setTitle(itemObj.optString("message_title"));
                    item.setCreateTime(itemObj.optString("message_createTime"));
                    item.setType(MessageList.TYPE_MESSAGE);
                    messageItems.add(item);
                }
            }

            JSONArray recommendArray = jsonObject.optJSONArray("recommendInfo");
            if (recommendArray != null) {
                for (int i = 0; i < recommendArray.length(); i++) {
                    MessageList.MessageItem item = new MessageList.MessageItem();
                    JSONObject itemObj = recommendArray.optJSONObject(i);
                    item.setTitle(itemObj.optString("recommend_desc"));
                    item.setUrl(itemObj.optString("recommend_url"));
                    item.setType(MessageList.TYPE_RECOMMEND);
                    messageItems.add(item);
                }
            }
            list.setMessageItems(messageItems);
        } catch (JSONException e) {
            Logger.error("NewsManager", "解析资讯错误" + e.getMessage(), e, json);
        }
        return list;
    }

}
