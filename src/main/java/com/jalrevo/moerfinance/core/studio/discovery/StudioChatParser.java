/*
 * Parses raw discovery responses after unwrapResult, inherited from StudioNetworkResponseParser,
 * has extracted their result part. queryArticles turns a JSON array into Banner objects.
 * queryItems turns an object holding an upcoming lecture and a history array into one LectureInfo
 * list, with the upcoming lecture first. JSON errors are logged rather than thrown, but anything
 * else unwrapResult throws is not caught here.
 */
package com.jalrevo.moerfinance.core.studio.discovery;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.StudioNetworkResponseParser;
import com.jalrevo.moerfinance.core.studio.model.Banner;
import com.jalrevo.moerfinance.core.studio.model.LectureInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.studio.request.StudioListApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudioChatParser
        extends StudioNetworkResponseParser
        implements StudioListApi {
    private static final String LOG_TAG = "MasterStockChatParser";

    @Override
    public List<Banner> queryArticles(String data) throws MoerException {
        // Stays null if the unwrapped text is not a JSON array, so callers may get null rather
        // than an empty list. A failure inside the loop returns the banners read so far.
        List<Banner> list = null;

        String json = unwrapResult(data);
        //直播发现banner解析
        try {
            JSONArray bannerArray = new JSONArray(json);

            list = new ArrayList<>();
            int size = bannerArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = bannerArray.getJSONObject(i);
                Banner item = new Banner(jsonObject);
                list.add(item);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "parseChat:直播发现banner解析错误", e, data);
        }

        return list;
    }

    @Override
    public List<LectureInfo> queryItems(String data, PagerState state) throws MoerException {
        // Unlike queryArticles, this list is never null and is empty when parsing fails at the
        // start.
        List<LectureInfo> list = new ArrayList<>();

        String json = unwrapResult(data);
        //大V开讲解析
        try {
            JSONObject object = new JSONObject(json);
            // will_lecture is added with index -1 and history entries with their array index; a
            // missing key makes opt return null, and that entry is skipped.
            addLecture(state, list, object.optJSONObject("will_lecture"), "", -1);
            addLectures(state, list, object.optJSONArray("history_lectures"), "");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "parseSuperMasterLesson:大V开讲解析错误", e, data);
        }

        return list;
    }

    private void addLectures(PagerState state, List<LectureInfo> list, JSONArray lectures,
                             String entityId) throws JSONException {
        if (lectures != null) {
            int size = lectures.length();
            for (int index = 0; index < size; index++) {
                JSONObject jsonObject = lectures.getJSONObject(index);
                addLecture(state, list, jsonObject, entityId, index);
            }
        }
    }

    private void addLecture(PagerState state, List<LectureInfo> list,
                            JSONObject json, String entityId, int index) throws JSONException {
        if (json != null) {
            LectureInfo info = new LectureInfo(json, entityId);
            // Entries are marked selected only on page 1: the upcoming lecture (-1) and the first
            // history entry (0). Page 1 with an upcoming lecture and three history entries yields
            // four items with the first two selected; page 2 yields none selected.
            if (state.getPageNumber() == 1 && (index == 0 || index == -1)) {
                info.setSelected(true);
            }
            list.add(info);
        }
    }
}
