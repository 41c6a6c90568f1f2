/*
 * Turns raw commentary responses into user-service model objects, and also serves as a Retrofit
 * converter factory. Each parsing method first passes the raw string through
 * BaseNetworkResponseParser.unwrapResult, builds a JSONObject from the result and maps its keys
 * onto Brief, Comment, CommentaryLink and RecommendItem objects. parseDetailObject is the shared
 * mapper for one commentary; it is used both for a single profile and for each entry of a list.
 * The three status checks share one parsePayState call, and response-body conversion is handed to
 * the BaseStudioNetworkConverterFactory singleton.
 */
package com.jalrevo.moerfinance.core.commentary;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.p.RecommendItem;
import com.jalrevo.moerfinance.core.p.RecommendParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.userservice.UserDetail;
import com.jalrevo.moerfinance.userservice.UserInfo;
import com.jalrevo.moerfinance.userservice.UserList;
import com.jalrevo.moerfinance.userservice.UserRepository;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CommentaryParser extends Converter.Factory implements UserRepository {

    private final String tag = "CommentaryParser";

    private final BaseNetworkResponseParser network;

    public CommentaryParser() {
        network = new BaseNetworkResponseParser();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Delegates the whole decision to the shared factory, so this class adds no converter of
        // its own.
        return BaseStudioNetworkConverterFactory.getInstance().responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public UserInfo getUserProfile(String content) throws MoerException {
        // Unwrapping sits outside the try, so a MoerException from it reaches the caller; only
        // JSON errors are caught below.
        String decoded = this.decodeResponse(content);
        JSONObject jsonObject;
        UserInfo brief = null;
        try {
            jsonObject = new JSONObject(decoded);
            brief = this.parseDetailObject(jsonObject);
        } catch (JSONException e) {
            // On malformed JSON, or a JSON failure inside parseDetailObject, the error and the raw
            // content are reported and null is returned.
            Logger.reportError(tag, "", e, content);
        }
        return brief;
    }

    @Override
    public UserList getUserDetail(String content) throws MoerException {
        String decoded = this.decodeResponse(content);
        // Created before parsing, so an object is returned even when the JSON fails; it then
        // carries only what was set before the error.
        UserList hotComments = new BriefWithComments();
        List<UserDetail> comments = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(decoded);

            // A missing evaluateList leaves the user list empty rather than null. A non-object
            // element throws JSONException and ends the loop, and setUsers below is then skipped.
            JSONArray itemArray = jsonObject.optJSONArray("evaluateList");
            if (itemArray != null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObject = itemArray.getJSONObject(i);
                    UserDetail commentDetail = this.parseItem(itemObject);
                    comments.add(commentDetail);
                }
            }
            hotComments.setUsers(comments);
            String score = jsonObject.optString("commentAndEvaluate_count");
            hotComments.setListName(score);
        } catch (JSONException e) {
            Logger.reportError(tag, "", e, content);
        }

        return hotComments;
    }

    private UserDetail parseItem(JSONObject jsonObject) {
        // Comment fills itself from the object. The object id is then overwritten with
        // commentary_id, replacing any id the Comment constructor set.
        UserDetail comment = new Comment(jsonObject);
        comment.setObjectId(jsonObject.optString("commentary_id"));
        return comment;
    }

    /**
     * Maps one commentary JSON object onto a new Brief. The hot and praised flags are true only
     * for the exact string "true". Images and links_info are set only when their arrays exist. A
     * non-object element in either array throws JSONException to the caller.
     */
    private UserInfo parseDetailObject(JSONObject jsonObject) throws JSONException {
        UserInfo brief = new Brief();
        brief.setBriefId(jsonObject.optString(""));
        brief.setUserId(jsonObject.optString("user_id"));
        brief.setUserName(jsonObject.optString("user_name"));
        brief.setPortraitUrl(jsonObject.optString("user_portraitUrl"));
        brief.setAuthorFollowed("".equals(jsonObject.optString("attentionstatus")));
        brief.setTime(jsonObject.optString("time"));
        brief.setBullish(jsonObject.optString("is_bullish"));
        brief.setBullishPercent(jsonObject.optString("bullish_percent"));
        brief.setHot(jsonObject.optString("is_hot").equals("true"));
        brief.setContent(jsonObject.optString("commentary_content"));
        brief.setJsonItems(jsonObject.optJSONArray(""));
        ArrayList<RecommendItem> commentaryItems = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("");
        commentaryItems.addAll(RecommendParser.parseTopicItems(jsonArray));
        brief.setComments(commentaryItems);
        brief.setMarketStatus(jsonObject.optString("market_status"));
        brief.setPraised("true".equals(jsonObject.optString("is_praise")));
        brief.setPraiseCount(jsonObject.optString("praise_count"));
        brief.setCommentsCount(jsonObject.optString("comments_count"));
        brief.setFeedTime(jsonObject.optString("feedtime"));
        // Each image entry is an object whose imageUrl is taken. A missing imageUrl adds an empty
        // string, so the list keeps the array's length.
        JSONArray images = jsonObject.optJSONArray("images");
        if (images != null) {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0, size = images.length(); i < size; i++) {
                urls.add(images.getJSONObject(i).optString("imageUrl"));
            }
            brief.setImageUrls(urls);
        }

        JSONArray linkInfo = jsonObject.optJSONArray("links_info");
        if (linkInfo != null) {
            List<CommentaryLink> tags = new ArrayList<>();
            for (int i = 0, size = linkInfo.length(); i < size; i++) {
                tags.add(new CommentaryLink(linkInfo.getJSONObject(i)));
            }
            brief.setTags(tags);
        }

        return brief;
    }

    @Override
    public ArrayList<UserInfo> listUserInfos(String content) throws MoerException {
        // This unwrap is also outside the try, so its MoerException still propagates; every
        // failure after it is caught below.
        content = this.decodeResponse(content);
        ArrayList<UserInfo> commentaries = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(content);
            JSONArray array = json.optJSONArray("commentaryList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    UserInfo info = this.parseDetailObject(array.getJSONObject(i));
                    commentaries.add(info);
                }
            }

        } catch (Exception e) {
            // A parse failure is only printed. The returned list holds the entries parsed before
            // the failing one; for example, a failure at index 2 returns entries 0 and 1.
            e.printStackTrace();
        }
        return commentaries;
    }

    /**
     * All three status checks return the same parsePayState result for the given response; they
     * differ only in the interface method they satisfy.
     */
    @Override
    public boolean isUserRegistered(String content) throws MoerException {
        return this.checkResponse(content);
    }

    @Override
    public boolean isUserActive(String content) throws MoerException {
        return this.checkResponse(content);
    }

    @Override
    public boolean isUserLocked(String content) throws MoerException {
        return this.checkResponse(content);
    }

    public String decodeResponse(String response) throws MoerException {
        return network.unwrapResult(response);
    }

    public boolean checkResponse(String response) throws MoerException {
        return network.parsePayState(response);
    }
}
