package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for the share SDK's weibo callback screen (not served by any registry): there is no
 * weibo app here, so it only closes.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
