/*
 * Opens NewsflashListActivity and finishes itself at once, so this screen only hands off and is
 * not left in the back stack.
 */
package com.jalrevo.moerfinance.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevo.moerfinance.newsflash.NewsflashListActivity;

public class WrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, NewsflashListActivity.class);
        startActivity(intent);
        finish();
    }
}
