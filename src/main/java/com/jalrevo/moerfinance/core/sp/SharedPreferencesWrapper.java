/*
 * Reads go straight to the SharedPreferences file. Every put, remove and clear is collected in one
 * shared editor that exists only between the first write and the next commit. commit writes the
 * batch synchronously and drops the editor, so the next write starts a new batch. Pending writes
 * are not visible to the get methods until they are committed.
 */
package com.jalrevo.moerfinance.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevo.moerfinance.preferences.EditablePreferences;

import java.util.Map;

/**
 * {@link EditablePreferences} over one private SharedPreferences file of the app.
 */
public class SharedPreferencesWrapper implements EditablePreferences {

    private final SharedPreferences preferences;

    /**
     * Null means there are no pending changes; it is created by the first write and cleared by
     * commit.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferencesWrapper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Creates the editor lazily so that chained calls, such as putString then putInt, land in the
     * same editor and are written together by one commit.
     */
    private synchronized SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Override
    public EditablePreferences putString(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    @Override
    public EditablePreferences putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    @Override
    public EditablePreferences putInt(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    @Override
    public EditablePreferences putLong(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    @Override
    public EditablePreferences remove(String key) {
        editor().remove(key);
        return this;
    }

    @Override
    public EditablePreferences clear() {
        editor().clear();
        return this;
    }

    /**
     * With nothing pending, returns true without touching the file. Otherwise it returns the
     * result of Editor.commit and drops the editor even when that result is false, so the next
     * commit does not retry the failed changes.
     */
    @Override
    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean done = editor.commit();
        editor = null;
        return done;
    }
}
