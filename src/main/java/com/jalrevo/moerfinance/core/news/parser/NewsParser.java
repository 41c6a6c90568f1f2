/*
 * Turns news answers into models: the flash list and the comment list come from a top-level array,
 * and a detail comes from a top-level object. Each method first passes the raw answer to the
 * inherited unwrapResult. It then reads fields with opt getters, so missing keys give empty
 * strings or false instead of failing. JSON that does not parse becomes a MoerException carrying
 * the raw answer and -1.
 */
package com.jalrevo.moerfinance.core.news.parser;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.commentary.Comment;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.core.news.NewsInfo;
import com.jalrevo.moerfinance.userservice.UserDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the news answers: the 7x24 flash list, a news detail with its body blocks and link, and
 * the comments under a news item.
 */
public class NewsParser extends BaseNetworkResponseParser {

    public ArrayList<NewsInfo> parseFlashNewsList(String json) throws MoerException {
        ArrayList<NewsInfo> list = new ArrayList<>();
        // The raw json is passed along only so that the exception can carry it.
        JSONArray array = array(json, unwrapResult(json));
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not objects are skipped, so the list may be shorter than the
            // array.
            if (item != null) {
                NewsInfo news = new NewsInfo();
                fill(news, item);
                list.add(news);
            }
        }
        return list;
    }

    public NewsDetail parseNewsDetail(String json, int newsUrlType) throws MoerException {
        String result = unwrapResult(json);
        try {
            JSONObject object = new JSONObject(result);
            NewsDetail detail = new NewsDetail();
            // NewsDetail takes the shared list fields through fill; its own fields are added
            // after.
            fill(detail, object);
            detail.setSource(object.optString("source"));
            detail.setStockName(object.optString("stockName"));
            detail.setPaid(object.optBoolean("paid"));
            ArrayList<ContentItem> items = new ArrayList<>();
            JSONArray content = object.optJSONArray("content");
            // A missing content array yields an empty block list rather than null.
            for (int i = 0; content != null && i < content.length(); i++) {
                JSONObject block = content.optJSONObject(i);
                if (block != null) {
                    // A block without a type is treated as "text".
                    items.add(new ContentItem(block.optString("content"), block.optString("type", "text"), block.optString("value")));
                }
            }
            detail.setContentItems(items);
            // The link stays unset when the key is absent or is not an object.
            if (object.optJSONObject("link") != null) {
                detail.setLink(new NewsInfo.NewsLink(object.optJSONObject("link")));
            }
            return detail;
        } catch (JSONException e) {
            throw new MoerException(json, -1);
        }
    }

    public List<UserDetail> parseComments(String json) throws MoerException {
        List<UserDetail> comments = new ArrayList<>();
        JSONArray array = array(json, unwrapResult(json));
        for (int i = 0; i < array.length(); i++) {
            // Every element becomes a Comment, held in the list as a UserDetail.
            comments.add(new Comment(array.optJSONObject(i)));
        }
        return comments;
    }

    /**
     * Copies the fields common to list items and details; the JSON key "time" goes to timeText.
     */
    private static void fill(NewsInfo news, JSONObject item) {
        news.setId(item.optString("id"));
        news.setTitle(item.optString("title"));
        news.setSummary(item.optString("summary"));
        news.setType(item.optString("type"));
        news.setStockId(item.optString("stockId"));
        news.setSourceCode(item.optString("sourceCode"));
        news.setAuthor(item.optString("author"));
        news.setTimeText(item.optString("time"));
    }

    /**
     * Shared by both list parsers, so a non-array result fails the same way in each.
     */
    private static JSONArray array(String json, String result) throws MoerException {
        try {
            return new JSONArray(result);
        } catch (JSONException e) {
            throw new MoerException(json, -1);
        }
    }
}
