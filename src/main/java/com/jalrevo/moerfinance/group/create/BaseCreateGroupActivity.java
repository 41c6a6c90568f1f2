package com.jalrevo.moerfinance.group.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevo.moerfinance.framework.BaseActivity;

/**
 * Base for the group creation steps; each step passes one shared bundle forward and gets it back,
 * so earlier answers survive going back and forth.
 */
public abstract class BaseCreateGroupActivity extends BaseActivity {

    private Bundle resultBundle;

    /**
     * Returns the bundle shared by the steps of the group creation flow.
     */
    public Bundle getBundle() {
        return resultBundle;
    }

    /**
     * Launch an activity whose data will be returned
     *
     * @param intent Activity to be launched.
     */
    public void launchForResult(Intent intent) {
        // Request code 210 marks launches made through this flow; onActivityResult only handles
        // that code.
        if (resultBundle == null) {
            resultBundle = new Bundle();
        }
        intent.putExtra("bundle", resultBundle);
        startActivityForResult(intent, 210);
    }

    /**
     * Finishes with result code RESULT_CANCELED, returning the group data bundle
     */
    public void cancelWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bundle", resultBundle);
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * Finishes with result code RESULT_OK, returning the group data bundle
     */
    public void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bundle", resultBundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts the same as cancelWithResult, so the bundle is still returned.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("bundle", resultBundle);
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
         // A step opened without a bundle starts with an empty one, so getBundle never returns
         // null after launch.
         resultBundle = intent.getBundleExtra("bundle");
         if (resultBundle == null){
             resultBundle = new Bundle();
         }
        return super.shouldContinueLaunch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 210) {
            if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
                // Both OK and CANCELED return the bundle, so edits made in a child step are kept
                // even when it is cancelled.
                if (intent != null && intent.getBundleExtra("bundle") != null) {
                    resultBundle = intent.getBundleExtra("bundle");
                    if (resultBundle == null) {
                        resultBundle = new Bundle();
                    }
                }
            }
            // 999: the group was created, close every step of the flow
            if(resultCode == 999) {
                setResult(999);
                finish();
            }
        }
    }
}
