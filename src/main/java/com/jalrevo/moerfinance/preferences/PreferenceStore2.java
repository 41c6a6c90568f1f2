/*
 * Interface for storing and reading strings under integer tags, with a clear operation.
 */
package com.jalrevo.moerfinance.preferences;

public interface PreferenceStore2 {

    void putString(int tag, String data);

    String getString(int tag);
    void clear();
}
