/*
 * Collects the headers, form fields, query parameters and files of one request in four maps, each
 * created on its first add. Every add method ignores an empty or null key and a null value, and
 * adding a key again replaces the earlier value. The getters return a read-only view of a map once
 * it exists, and a new empty map before that, so callers can iterate without null checks.
 */
package com.jalrevo.moerfinance.network;

import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */

public class RequestParams {
    private HashMap<String, String> headerParams;

    private HashMap<String, String> formParams;

    private HashMap<String, String> queryParams;

    private HashMap<String, File> files;

    public void addHeader(String headerKey, String headerValue) {
        // Only a null value is skipped; an empty value is kept, so addHeader("X", "") stores an
        // empty header.
        if (TextUtils.isEmpty(headerKey) || headerValue == null) {
            return;
        }
        if (headerParams == null) {
            headerParams = new HashMap<>();
        }
        headerParams.put(headerKey, headerValue);
    }

    public Map<String, String> getHeaders() {
        if (headerParams == null) {
            return new HashMap<>();
        } else {
            // A read-only view: later adds show through it, but callers cannot change the
            // parameters with it.
            return Collections.unmodifiableMap(headerParams);
        }
    }

    public Map<String, String> getFormParams() {
        if (formParams == null) {
            return new HashMap<>();
        } else {
            return Collections.unmodifiableMap(formParams);
        }
    }

    public Map<String, String> getQueryParams() {
        if (queryParams == null) {
            return new HashMap<>();
        } else {
            return Collections.unmodifiableMap(queryParams);
        }
    }

    public Map<String, File> getFiles() {
        if (files == null) {
            return new HashMap<>();
        } else {
            return Collections.unmodifiableMap(files);
        }
    }

    /**
     * The File is stored as given; whether it exists is not checked here.
     */
    public void addFile(String fileKey, File value) {
        if (TextUtils.isEmpty(fileKey) || value == null) {
            return;
        }
        if (files == null) {
            files = new HashMap<>();
        }
        files.put(fileKey, value);
    }

    public void addFormParam(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (formParams == null) {
            formParams = new HashMap<>();
        }
        formParams.put(key, value);
    }

    public void addQueryParam(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        queryParams.put(key, value);
    }


}
