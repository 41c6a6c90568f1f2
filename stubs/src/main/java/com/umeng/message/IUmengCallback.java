package com.umeng.message;

/**
 * Stand-in for the push SDK's switch callback (not served by any registry).
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}
