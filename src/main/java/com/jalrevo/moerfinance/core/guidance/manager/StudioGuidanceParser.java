/*
 * Parses the recommended-studio response into a StudioLiveRoom, with an owner StudioUser and an
 * empty MemberInfo attached. It unwraps the response through the studio base parser and reads
 * every key with optString, so missing keys become empty strings.
 */
package com.jalrevo.moerfinance.core.guidance.manager;

import com.jalrevo.moerfinance.core.chat.MemberInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.provider.QueryProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作室
 */
public class StudioGuidanceParser extends StudioNetworkResponseParser implements QueryProvider {


	private static final String TAG = "StudioGuidanceParse";

	@Override
	public StudioLiveRoom parseStudio(String response) throws MoerException {
		String jsonHost = unwrapResult(response);
		// Created before parsing, so the method returns a non-null room even for malformed JSON;
		// that room is then empty, with no owner or member info.
		StudioLiveRoom studioLiveRoom = new StudioLiveRoom();
		try {
			JSONObject jsonObject = new JSONObject(jsonHost);

			studioLiveRoom.setDescription(jsonObject.optString("desc"));
			studioLiveRoom.setGid(jsonObject.optString("gid"));
			studioLiveRoom.setImageUrl(jsonObject.optString("img_url"));
			studioLiveRoom.setName(jsonObject.optString("name"));
			studioLiveRoom.setCover(jsonObject.optString("num_barrage"));
			studioLiveRoom.setTopic(jsonObject.optString("topic"));
			studioLiveRoom.setTopicBarrage(jsonObject.optString("topic_barrage"));

			StudioUser owner = new StudioUser();
			owner.setId(jsonObject.optString("uid"));
			owner.setNickName(jsonObject.optString("user_name"));
			// The same img_url value serves as both the room image and the owner's portrait.
			owner.setPortraitUrl(jsonObject.optString("img_url"));
			studioLiveRoom.setOwner(owner);

			MemberInfo memberInfo = new MemberInfo();
			studioLiveRoom.setMemberInfo(memberInfo);
		} catch (JSONException e) {
			Logger.error(TAG, "parseGuidanceStudio", e, response);
		}

		return studioLiveRoom;
	}

}
