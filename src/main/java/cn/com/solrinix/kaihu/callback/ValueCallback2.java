/*
 * Receives keyed strings, capture results with a file path, and keyed boolean flags.
 */
package cn.com.solrinix.kaihu.callback;

public interface ValueCallback2 {
    void putString(String key, String value);
    void onCaptureResult(String path, boolean success);
    void setBooleanFlag(String key, boolean flag);

}
