/*
 * Hosts the account-opening web flow: a single web fragment in a view pager, plus an optional
 * draggable customer-service button. onCreate inflates the layout, registers the module, looks up
 * views, sets them up and pushes onto the framework's activity stack, which onDestroy pops under
 * the same class name. The pager adapter is attached only once storage and phone-state permissions
 * are granted; the result reaches PermissionsManager through onRequestPermissionsResult, and a
 * denial closes the activity. Back presses dismiss the custom keyboard first; otherwise a second
 * press within two seconds clears the activity stack and releases the shared WebView.
 */
package com.jalvirex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.ScreenUtil;
import com.tendcloud.tenddata.TCAgent;
import com.jalvirex.android.grand.PermissionsManager;
import com.jalvirex.android.grand.PermissionsResultAction;
import com.jalvirex.android.widget.BaseViewPager;
import com.jalvirex.android.widget.DragTextView;
import com.jalvirex.mobile.account.base.TKOpenDelegateHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 开户主activity
 */
public class OpenMainActivity extends FragmentActivity implements IModule {

    // 显示客服
    public static final String EXTRA_IS_SHOW_SERVICE = "isShowService";
    /**
     * Milliseconds allowed between two back presses for the second one to exit.
     */
    private static final int INTERVAL_TIME = 2000;
    private OpenWebFragment openWebFragment;
    private FragmentAdapter mAdapter;
    private BaseViewPager mViewpager;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mFirstPressedBackKeyTime = 0;
    private RelativeLayout contentView;
    private int mCurrentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a RelativeLayout so the service button can be added over the pager later; the
        // inflated root must be a RelativeLayout or this cast fails.
        contentView = (RelativeLayout) View.inflate(this, ResourceUtil.getResourceID(this,
            "layout", "fxc_kh_activity_main"), null);
        setContentView(contentView);
        // Remote WebView debugging is turned on only from API 19, where the call exists, and only
        // for debuggable builds.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {//开启远程h5调试，调试h5页面
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Registering as an IModule lets the framework deliver module messages to this activity;
        // both module callbacks here do nothing.
        ModuleManager.getInstance().registerModule(this);
        // findViews must run before initViews, because the permission callback set up there uses
        // mViewpager.
        findViews();
        initViews();
        ThinkiveInitializer.getInstance().pushActivity(this.getClass().getName(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("OpenMainActivity", "onNewIntent");
        String url = intent.getStringExtra("url");
        // An empty or absent url keeps the current page; otherwise the fragment made in initViews
        // reloads with it.
        if (!TextUtils.isEmpty(url)) {
            if (openWebFragment != null) {
                openWebFragment.reloadUrl(url);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    protected void findViews() {
        mViewpager = (BaseViewPager) findViewById(ResourceUtil.getResourceID(this,
                "id", "viewpager"));
    }

    protected void initViews() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        openWebFragment = new OpenWebFragment();
        Bundle bundle = new Bundle();
        // The launching intent's url becomes the fragment's argument; null is stored if the extra
        // is absent.
        bundle.putString("url", getIntent().getStringExtra("url"));
        openWebFragment.setArguments(bundle);

        mAdapter.addFragment(openWebFragment);
        // The adapter is set only in onGranted, so the pager stays empty until both permissions
        // are granted.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                com.android.thinkive.framework.util.Log.e("onGranted permission!");
                mViewpager.setAdapter(mAdapter);
            }

            @Override
            public void onDenied(String permission) {
                com.android.thinkive.framework.util.Log.e("onDenied permission ： " + permission);
                // The activity is finished first, then a toast names the denied permission; per
                // stays empty for any permission other than the two requested.
                finish();
                String per = "";
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    per = "内存卡读取";
                } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    per = "读取设备编号";
                }
                Toast.makeText(OpenMainActivity.this, per + "权限已被禁止，部分功能无法正常使用", Toast.LENGTH_SHORT).show();
            }
        });
        // The service button is created only when the launching intent sets this extra to true; it
        // defaults to false.
        boolean isShowService = getIntent().getBooleanExtra(EXTRA_IS_SHOW_SERVICE, false);
        if (isShowService) {
            final DragTextView mDragViewService = new DragTextView(this);
            mDragViewService.setText("联系\n客服");

            Drawable drawable = getResources().getDrawable(ResourceUtil.getResourceID(this,
                    "drawable", "fxc_kh_service"));
            // Bounds are set explicitly because setCompoundDrawables draws a drawable only within
            // bounds it already has.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDragViewService.setCompoundDrawables(null, drawable, null, null);
            mDragViewService.setGravity(Gravity.CENTER);
            // 5 dp converted to pixels and truncated to int, e.g. 15 px at a display density of
            // 3.0.
            int padding = (int)ScreenUtil.dpToPx(getApplicationContext(), 5F);
            mDragViewService.setPadding(padding, padding, padding, padding);
            mDragViewService.setTextColor(Color.WHITE);
            mDragViewService.setBackgroundColor(Color.parseColor("#3F51B5"));
            // Wrap-content with no layout rules places the button at the top-left of the content
            // view, drawn over the pager.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentView.addView(mDragViewService, lp);

            mDragViewService.setOnDragViewClickListener(new DragTextView.onDragViewClickListener() {
                @Override
                public void onDragViewInit(boolean isLeftPage) {
                    // Initialization reuses the scrolling handler, so the button gets the left or
                    // right edge background, replacing the flat color set above.
                    onDragViewsScrolling(isLeftPage);
                }

                @Override
                public void onDragViewClick() {
                    com.android.thinkive.framework.util.Log.i("mDragViewService -- > onDragViewClick");
                    TKOpenDelegateHelper.onStartAction(OpenMainActivity.this, "3", null);
                }

                @Override
                public void onDragViewsScrolling(boolean isLeftPage) {
                    if (isLeftPage) {
                        mDragViewService.setBackgroundResource(ResourceUtil.getResourceID(getApplicationContext(),
                                "drawable", "fxc_kh_service_bg_left"));
                    } else {
                        mDragViewService.setBackgroundResource(ResourceUtil.getResourceID(getApplicationContext(),
                                "drawable", "fxc_kh_service_bg_right"));
                    }
                }

                @Override
                public void onDragViewsEnd(boolean isFromLeftTransferToRight) {

                }
            });

        }
    }

    protected void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionsManager run the onGranted or onDenied callbacks
        // requested against this activity.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // A visible custom keyboard consumes the back press and leaves the exit timer untouched.
        if (KeyboardManager.getInstance() != null && KeyboardManager.getInstance().isShowing()) {
            KeyboardManager.getInstance().dismiss();
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the hint and records 10000; a press at 11500 ms
            // is 1500 ms later, within 2000, so it exits. A press at 12500 ms would instead be
            // 2500 ms later, showing the hint again and restarting the window.
            if (currentTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
                Toast.makeText(this, "再按一次退出开户流程", Toast.LENGTH_SHORT).show();
                mFirstPressedBackKeyTime = currentTime;
            } else {
                mFirstPressedBackKeyTime = 0;
                // Exiting clears the whole framework activity stack and releases the
                // WebViewManager, not only this activity.
                ThinkiveInitializer.getInstance().clearActivityStack();
                WebViewManager.getInstance().release();
                OpenMainActivity.this.finish();
            }
        }
    }

    protected void setListeners() {

    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        return null;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {

    }

    /**
     * Backs the pager with a plain list whose positions follow insertion order; this activity adds
     * only the one web fragment.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);
        }

        public List<Fragment> getmFragments() {
            return mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions index straight into the list, so a position at or past getCount throws.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void sendMessage50107(BaseWebFragment baseWebFragment) {
        JSONObject content = new JSONObject();
        AppMessage appMessage = new AppMessage(50107, content);
        baseWebFragment.sendMessageToH5(appMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops the entry pushed in onCreate, using the same class-name key.
        ThinkiveInitializer.getInstance().popActivity(this.getClass().getName());
    }
}
