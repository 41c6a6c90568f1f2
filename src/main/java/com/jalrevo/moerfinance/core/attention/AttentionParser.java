/*
 * Turns a server response into a list of FollowedUser objects. unwrapResult extracts the payload
 * string, which is read as a JSON object whose "userList" array holds one object per user. Each
 * field is read with the opt methods, so a missing key yields an empty string or 0 instead of an
 * error.
 */
package com.jalrevo.moerfinance.core.attention;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.attentionservice.AttentionQuery;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的人列表解析。 {@link com.jalrevo.moerfinance.attentionservice.AttentionQuery}
 */
public class AttentionParser extends BaseNetworkResponseParser implements AttentionQuery {

    /**
     * 创建一个我关注的人实例，并添加数据
     * 
     * @param response 请求到的json数据。
     */
    @Override
    public ArrayList<FollowedUser> parseUsers(String response) throws MoerException {
        ArrayList<FollowedUser> result = new ArrayList<>();
        // unwrapResult is inherited from BaseNetworkResponseParser and runs outside the try block,
        // so a MoerException from it leaves this method directly.
        String data = unwrapResult(response);
        try {
            // The payload comes from unwrapResult; users are read from its "userList" array.
            JSONObject userObj = new JSONObject(data);
            JSONArray array = userObj.getJSONArray("userList");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                FollowedUser user = new FollowedUser();
                user.setSelected(item.optString("attentionstatus"));// 关注状态
                user.setFansCount(item.optInt("fans_count"));// 粉丝数
                // The value stored here as follow state is what AttentionCache later sends as the
                // paging cursor. A missing key gives 0 and therefore a cursor of "0".
                user.setFollowState(item.optInt("mAttention_id"));//关注id
                user.setPersonalDescription(item.optString("personal_description"));//个人描述
                user.setId(item.optString("user_id"));//用户id
                user.setNickName(item.optString("user_name"));//昵称
                user.setPortraitUrl(item.optString("user_portraitUrl"));//头像地址
                user.setType(item.optString("writer_type"));//用户类型
                result.add(user);
            }
        } catch (JSONException e) {
            // On a JSONException the raw response is logged, and users read before the failing
            // item are still returned. A bad payload therefore yields a partial or empty list
            // rather than an exception.
            Logger.error(getClass().getName(), "我的关注信息解析错误", e, response);
        }
        return result;
    }
}
