package com.jalvirex.mobile.video.activities.v3;

import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

/**
 * Stand-in for the broker SDK's v3 video witness screen (not served by any registry): as
 * {@link ApplyVideoActivity}.
 */
public class V3ApplyVideoActivity extends ApplyVideoActivity {
}
