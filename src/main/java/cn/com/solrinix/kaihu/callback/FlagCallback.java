/*
 * Listener that receives a boolean flag identified by a string key.
 */
package cn.com.solrinix.kaihu.callback;

public interface FlagCallback {
    void notifyFlag(String key, boolean value);
}
