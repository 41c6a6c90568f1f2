package com.shuyu.gsyvideoplayer;

/**
 * Stand-in for the video player SDK's shared player manager (the SDK is not served by any
 * registry). The app plays its course videos through its own player view on Android's VideoView,
 * which releases itself, so the SDK's shared player holds nothing to release.
 */
public class GSYVideoManager {

    /**
     * The body is empty. GSYVideoPlayer's manager stops and releases its shared player here.
     */
    public static void releaseAllVideos() {
    }
}
