/*
 * Finds dictionary words inside a text and returns a JSON record of tag, id and name for each word
 * that has a known relation. Two JSON files in the app's files directory feed it: a dictionary
 * stored as a character tree of nested maps, and a relation table keyed by word. updateFromServer
 * downloads both at most once per day, and they are read lazily. init must run first, because it
 * sets the Context that every file access uses. getMatchInfo resets the matchInfoArray field, then
 * matchWords walks the tree, and loadRelations and fillMatchInfo append results to that same
 * field.
 */
package com.jalrevo.moerfinance.studio.message;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.MatchInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MatchDictionaryManager {

    private static final String TAG = "MatchUtils";

    /**
     * Lazily created singleton; getInstance uses double-checked locking on the class.
     */
    private static MatchDictionaryManager instance;

    private JSONArray matchInfoArray;
    /**
     * Hour of day from which needsUpdate allows a download.
     */
    private static final int START_HOUR = 9;
    private static final String DICTIONARY_FILE = "dictionaries.txt";
    private static final String RELATION_FILE = "relation.txt";
    /**
     * Preference key holding the day of month of the last successful download.
     */
    private static final String UPDATE_TIME_KEY = "matchInfoUpdateTime";
    private Context context;
    /**
     * Cached file contents. Once read they are reused, so a newer download does not replace them
     * within the same process.
     */
    private String dictionaryJson;
    private String relationJson;

    private MatchDictionaryManager() {
    }

    public static MatchDictionaryManager getInstance() {
        if (instance == null) {
            synchronized (MatchDictionaryManager.class) {
                if (instance == null) {
                    instance = new MatchDictionaryManager();
                }
            }
        }

        return instance;
    }

    private static boolean isAllDigits(String str) {
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gson turns each nested JSON object into a map. That lets matchWords walk the dictionary as a
     * tree and lets fillMatchInfo read "i" and "n" from each entry.
     */
    private static Map<String, Map<String, Object>> parseJson(String json) {
        Map<String, Map<String, Object>> result = null;
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();
        result = gson.fromJson(json, type);
        return result;
    }

    /**
     * Walks content one character at a time down the tree; a node whose isEnd value is true ends a
     * word. Digit-only words go to the front of the list and others to the back. On reaching a
     * node with no children, only the longest word of that run is kept. On a miss partway through
     * a match, the buffer resets and the same position is tried again from the root; on a miss at
     * the root, the position advances.
     */
    private void matchWords(String content, Map<String, Map<String, Object>> slideTextMap) {


        if (null == slideTextMap) {
            return;
        }
        int position = 0;
        List<String> words = new ArrayList<>();
        StringBuffer temp = new StringBuffer();
        Map checkedMap = slideTextMap;
        int endFlagCount = 0;
        while (position < content.length()) {
            String key = String.valueOf(content.charAt(position));
            checkedMap = (Map) checkedMap.get(key);
            if (checkedMap != null) {
                temp.append(key);

                // Using String.valueOf with parseBoolean accepts isEnd whether Gson produced a
                // Boolean or the string "true".
                if (Boolean.parseBoolean(String.valueOf(checkedMap.get("isEnd")))) {
                    endFlagCount++;
                    if (isAllDigits(temp.toString())) {
                        words.add(0, temp.toString());
                    } else {
                        words.add(temp.toString());
                    }

                    // A size of 1 means the node holds only isEnd, so no longer word can follow.
                    if (checkedMap.size() == 1) {
                        // 没有进一步匹配，中止
                        if (endFlagCount > 1) {
                            int len = words.size();
                            for (int i = 1; i < endFlagCount; i++) {
                                if (isAllDigits(temp.toString())) {
                                    words.remove(1);
                                } else {
                                    words.remove(len - i - 1);
                                }

                            }
                        }
                        temp = new StringBuffer();
                        checkedMap = slideTextMap;
                        endFlagCount = 0;
                    }
                }
                position++;
            } else {
                // The position is not advanced here, so the character that broke the match is
                // tried again as the start of a new word.
                if (temp.length() > 0) {
                    temp = new StringBuffer();
                } else {
                    position++;
                }
                checkedMap = slideTextMap;
                endFlagCount = 0;
            }

        }

        loadRelations(words);
    }

    /**
     * Each matched word whose relation entry holds both "i" and "n" adds one MatchInfo JSON to
     * matchInfoArray; other words are skipped. A word matched twice is added twice.
     */
    private void fillMatchInfo(String json, List<String> words) throws Exception {
        Map<String, Map<String, Object>> map = parseJson(json);
        for (String key : words) {
            if (map.get(key) != null) {
                Map<String, Object> value = map.get(key);
                Object id = value.get("i");
                Object name = value.get("n");
                if (id != null && name != null) {
                    matchInfoArray.put(createMatchInfo(key, id.toString(), name.toString()).toJson());
                }
            }
        }
    }

    /**
     * Returns null when the dictionary file is not on disk yet or reading fails. Otherwise returns
     * the array filled by matchWords, which may be empty.
     */
    public JSONArray getMatchInfo(String content) {
        matchInfoArray = new JSONArray();
        File matchDic = new File(context.getFilesDir(), DICTIONARY_FILE);
        if (!matchDic.exists()) {
            //说明还没有下载词典，先从服务器下载
            PreferencesManager.getInstance().getStudioDescShowStatePreferences().remove(UPDATE_TIME_KEY);
            updateFromServer();
            return null;
        }
        try {
            if (dictionaryJson == null) {
                dictionaryJson = readFile(DICTIONARY_FILE);
            }
            Map<String, Map<String, Object>> map = parseJson(dictionaryJson);
            matchWords(content, map);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return matchInfoArray;
    }

    /**
     * Exceptions from reading or parsing are printed and swallowed. The return value is always
     * null, so only the side effect on matchInfoArray matters.
     */
    private Map<String, Object> loadRelations(List<String> words) {
        try {
            if (relationJson == null) {
                relationJson = readFile(RELATION_FILE);
            }
            fillMatchInfo(relationJson, words);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private MatchInfo createMatchInfo(String tag, String id, String name) {
        MatchInfo info = new MatchInfo();
        info.setTag(tag);
        info.setId(id);
        info.setName(name);
        return info;
    }

    public void init(Context context) {
        this.context = context;
        updateFromServer();
    }

    /**
     * Skips the request unless needsUpdate allows it. Otherwise it fetches through
     * CourseRepository and, on success, saves both files.
     */
    private void updateFromServer() {
        if (!needsUpdate()) {
            return;
        }
        HttpCallback callback = new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {

                Logger.log(TAG, "onSuccess:" + result.value.toString());
                try {
                    Map<String, String> map = CourseRepository.getInstance().parseMatchDictionary(result.value.toString());
                    Calendar now = Calendar.getInstance();
                    // The day is stored before the files are written, and writeFile swallows its
                    // own errors, so a failed write still counts as today's download.
                    PreferencesManager.getInstance().getStudioDescShowStatePreferences().putInt(UPDATE_TIME_KEY, now.get(Calendar.DATE));

                    writeFile(map.get("dictionary"), DICTIONARY_FILE);
                    writeFile(map.get("relations"), RELATION_FILE);

                } catch (MoerException e) {
                    // A MoerException while parsing the response goes to the session-expiry
                    // handler, and no file is written.
                    MoerExceptionHandler.getInstance().handleSessionExpired(e);
                }


            }

            @Override
            public void onFailure(HttpException e, String response) {
                Logger.log(TAG, "onFailure: " + response, e);
            }

        };
        CourseRepository.getInstance().fetchMatchDictionary(callback);
    }

    /**
     * True only when the stored day of month differs from today's and the hour is START_HOUR (9)
     * or later. Example: on a new day it is false at 08:30 and true at 09:00. Only the day of
     * month is compared, so a download on the 5th of one month still counts as current on the 5th
     * of the next.
     */
    private boolean needsUpdate() {
        int date = PreferencesManager.getInstance().getStudioDescShowStatePreferences().getInt(UPDATE_TIME_KEY);

        boolean sameDay = Calendar.getInstance().get(Calendar.DATE) == date;

        boolean beforeStartTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= START_HOUR;

        return !sameDay && beforeStartTime;
    }

    /**
     * Overwrites the file in the app's files directory; any error is printed and ignored.
     */
    private void writeFile(String data, String fileName) {

        try {
            File dir = new File(context.getFilesDir(), fileName);
            FileWriter fileWriter = new FileWriter(dir);
            fileWriter.write(data);
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins lines with no separator, so line breaks in the file are lost. Errors are printed, and
     * whatever was read so far is returned, possibly an empty string.
     */
    private String readFile(String fileName) throws IOException {
        StringBuilder builder = new StringBuilder();
        try {
            File dir = new File(context.getFilesDir(), fileName);
            BufferedReader reader = new BufferedReader(new FileReader(dir));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
