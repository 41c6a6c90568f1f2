/*
 * Converts between objects and JSON with one shared Gson instance. The array readers parse the
 * outer list with org.json and hand each item to Gson. They throw JSONException when the text is
 * not a JSON array.
 */
package com.jalrevo.moerfinance.core.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Objects to JSON and back with Gson.
 */
public class JsonUtils {

    /**
     * One instance serves all calls; Gson is thread-safe.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Reads a JSON array whose items are objects, or strings that hold one object each.
     */
    public static <T> ArrayList<T> parseArray(String json, Class<T> type) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            // A string item is parsed as JSON text, and other items are turned back into text
            // first. So an object {"a":1} and a string holding {"a":1} give the same result. A
            // JSON null item becomes null in the list.
            list.add(gson.fromJson(item instanceof String ? (String) item : item.toString(), type));
        }
        return list;
    }

    public static <T> List<T> parseList(String json, Class<T> type) throws JSONException {
        return parseArray(json, type);
    }

    public static ArrayList<String> parseStringList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Numbers and booleans are coerced to text, so 5 becomes "5".
            list.add(array.getString(i));
        }
        return list;
    }
}
