/*
 * Wraps one shared Gson instance for turning objects into JSON and back. The instance is built
 * with serializeNulls, so toJson writes null fields as JSON null instead of leaving them out.
 * Parse failures are handled differently by each method: fromJson catches them, while the list
 * methods let them propagate.
 */
package com.jalrevo.moerfinance.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final String TAG = "GsonUtils";

    private static Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * 解析单个json
     */
    public static Object fromJson(String json, Class clazz) {
        try {
            // Any parse exception is caught, logged together with the raw JSON text, and turned
            // into a null return, so callers must check for null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.error(TAG, json);
            return null;
        }
    }

    /**
     * 生成json
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 生成json
     */
    public static String toJsonList(List<String> lists) {
        // Gives the same result as toJson; only the parameter type is narrower.
        return GSON.toJson(lists);
    }

    /**
     * 解析jsonArray
     */
    public static <T> List<T> fromJsonList(String json) {
        List list = GSON.fromJson(json, new TypeToken<List<T>>() {
        }.getType());
        // Gson returns null for null or empty input, so that case becomes a new empty list instead
        // of null. Malformed JSON is not caught here and throws to the caller.
        if (null == list) {
            return new ArrayList<T>();
        }
        return list;
    }

    /**
     * 解析jsonArray
     */
    public static <T> List<T> fromJsonList(String json, Type type) {
        // The type must describe a List, because the result is assigned to a List; otherwise a
        // ClassCastException is thrown.
        List list = GSON.fromJson(json, type);
        if (null == list) {
            return new ArrayList<T>();
        }
        return list;
    }


}
