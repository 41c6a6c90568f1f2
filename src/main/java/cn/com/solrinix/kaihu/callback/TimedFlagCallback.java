/*
 * Listener receiving a keyed boolean flag along with a millisecond time.
 */
package cn.com.solrinix.kaihu.callback;

public interface TimedFlagCallback {

    void notifyTimed(String key, boolean value, long timeInMillis);
}
