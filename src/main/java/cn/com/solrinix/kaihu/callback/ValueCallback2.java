package cn.com.solrinix.kaihu.callback;

/**
 * Callback for passing keyed string and boolean values, and keyed boolean flags.
 */
public interface ValueCallback2 {
    void putString(String key, String value);
    void putBoolean(String key, boolean b);
    void setBooleanFlag(String key, boolean flag);

}
