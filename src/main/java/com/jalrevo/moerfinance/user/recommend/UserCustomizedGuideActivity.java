/*
 * Shows a first-run guide with two choices. A new device goes on to an investment package screen;
 * everyone else goes to the main page. initViews wires the choices, adds a press-scale animation
 * and asks the guide service for device info. isNewUser stays false until that answer marks the
 * device new, so taps before the answer or after an error go to the main page. Closing, pressing
 * back or any choice on the non-new path records the guide as shown and clears back to
 * MainPageActivity. onCreate checks permissions first.
 */
package com.jalrevo.moerfinance.user.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ai.model.CustomizedGuideService;
import com.jalrevo.moerfinance.core.ai.model.UserDeviceInfo;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.user.recommend.gift.InvestmentPackageActivity;

public class UserCustomizedGuideActivity extends BaseActivity {

    private static final String TAG = "UserCustomizedGuide";

    private CustomizedGuideService guideService = new CustomizedGuideService();
    private TextView closeView;
    private ImageView newUserView;
    private ImageView oldUserView;
    private TextView titleView;
    private TextView titleTextView;
    private ImageView imageView;
    private long lastTouchTime;

    /**
     * False by default and set only from the device-info answer.
     */
    private boolean isNewUser;

    /**
     * "1" marks a new device in the device info and is also the HAND_TYPE sent for the new-user
     * choice; the old-user choice sends "0".
     */
    private static final String NEW_USER_TYPE = "1";

    private void startInvestmentPackage(String handType) {
        // The 200 ms delay equals the shrink animation's duration. This activity is not finished,
        // so it stays under the package screen.
        getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), InvestmentPackageActivity.class);
                intent.putExtra("HAND_TYPE", handType);
                startActivity(intent);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                exitToMain();
                break;
            case R.id.new_user_in_investment:
                // Non-new users, including anyone tapping before device info arrives, leave for
                // the main page from either choice.
                if (isNewUser) {
                    newUserView.setSelected(true);
                    oldUserView.setSelected(false);
                    startInvestmentPackage(NEW_USER_TYPE);
                } else {
                    exitToMain();
                }
                break;
            case R.id.old_user_in_investment:
                if (isNewUser) {
                    newUserView.setSelected(false);
                    oldUserView.setSelected(true);
                    startInvestmentPackage("0");
                } else {
                    exitToMain();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissionAndInit();
    }

    private void exitToMain() {
        openMainPage(null, null);
    }

    private void openMainPage(String key, String value) {
        // Sets the flag before leaving, on each exit that goes through here.
        PreferencesManager.getInstance().getGlobalPreferences().setNewUserGuideShown(true);
        Intent intent = new Intent(getContext(), MainPageActivity.class);
        // The extra is added only when both key and value are non-empty; exitToMain passes nulls,
        // so it adds none.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        // CLEAR_TOP removes activities above an existing MainPageActivity in the task; finish also
        // removes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the main page and does not call super.
        exitToMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        setupStatusBarColor(R.color.color_f7f8fa, true);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close);
        newUserView = findViewById(R.id.new_user_in_investment);
        oldUserView = findViewById(R.id.old_user_in_investment);
        titleView = findViewById(R.id.title);
        titleTextView = findViewById(R.id.title_text);
        imageView = findViewById(R.id.image);

        closeView.setOnClickListener(this);
        newUserView.setOnClickListener(this);
        oldUserView.setOnClickListener(this);

        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records when the press started and shrinks the view to 0.9.
                        lastTouchTime = System.currentTimeMillis();
                        shrinkView(view);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // Any action other than down and move lands here. Example: a 100 ms tap skips
                    // the forced release, and the restore posted at down (200 ms) scales the view
                    // back once it is no longer pressed. A 500 ms hold skips that delayed restore
                    // while pressed, then release is forced because 500 >= 200.
                    default:
                        long duration = System.currentTimeMillis() - lastTouchTime;
                        releaseView(view, duration >= 200);
                }
                // Returns false so the view's own touch handling and onClick still run.
                return false;
            }
        };

        newUserView.setOnTouchListener(listener);
        oldUserView.setOnTouchListener(listener);

        // The progress dialog is shown before the request; the value callback dismisses it only
        // for non-null info, and the error callback always does.
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        guideService.getDeviceInfo("").subscribe(new CallbackObserver<UserDeviceInfo>(null) {
            @Override
            public void onValue(UserDeviceInfo deviceInfo) {
                if (deviceInfo != null) {
                    ProgressDialogUtil.dismissProgress(getContext());
                    // Only "1" counts as new; any other value leaves isNewUser false.
                    isNewUser = NEW_USER_TYPE.equals(deviceInfo.getNewDevice());
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                super.onErrorOccurred(e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    private void shrinkView(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
        // The scale is restored 200 ms after the press only if the view is no longer pressed by
        // then.
        restoreViewScaleDelayed(view);
    }

    private void releaseView(View view, boolean forceRelease) {
        // Skips the restore while the view is pressed, unless the restore is forced.
        if (!view.isPressed() || forceRelease) {
            view.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }
    }

    private void restoreViewScale(View view) {
        releaseView(view, false);
    }

    private void restoreAllViewScales() {
        restoreViewScale(newUserView);
        restoreViewScale(oldUserView);
    }

    private void restoreViewScaleDelayed(View view) {
        getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreViewScale(view);
            }
        }, 200);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    public void checkPermissionAndInit(){
        String[] permissions = PermissionManager.getInstance().getRequestedPermissions(this).toArray(new String[0]);
        // Request code 200 is the one onPermissionResult checks for.
        if(PermissionManager.getInstance().lacksPermissions(this, permissions)) {
            PermissionManager.getInstance().requestPermissions(this, permissions, 200);
        }else{
            setAutoResumeEnabled(false);
        }
    }

    @Override
    public void onPermissionResult(boolean permit, int requestCode) {
        super.onPermissionResult(permit, requestCode);
        // Runs whether permit is true or false, so both the granted-upfront and requested paths
        // end in setAutoResumeEnabled(false).
        if(requestCode == 200) {
            setAutoResumeEnabled(false);
        }
        return;
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_customized_guide;
    }
}
