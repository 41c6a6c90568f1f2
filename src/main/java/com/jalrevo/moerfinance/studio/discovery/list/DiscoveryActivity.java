/*
 * Hosts a DiscoveryListFragment under a top bar whose left button closes the screen. The list type
 * is read from the launching intent and handed to the fragment after its init call. The fragment's
 * view is then placed into content_container.
 */
package com.jalrevo.moerfinance.studio.discovery.list;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.interfaces.topbar.TopBarClickListener;

public class DiscoveryActivity extends BaseActivity {

    /**
     * A fallback key for the list type, read only when list_of_type is absent.
     */
    public static String EXTRA_INDEX_KEY = "index_key";

    private int listType = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_main_list;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        View view = findViewById(R.id.top_bar);
        topBarView.attachView(view);
        topBarView.setStyle(getTopBarStyle());
        // The cast only works because this activity acts as a TopBarClickListener, and taps come
        // back through onClick below.
        topBarView.setClickListener((TopBarClickListener) this);
        topBarView.init();
        topBarView.setTitleBar(getString(R.string.back), R.drawable.back, getString(R.string.studio_discovery), "", 0);
    }

    @Override
    protected void initContent() {
        listType = getIntent().getIntExtra(EXTRA_INDEX_KEY, 0);
        DiscoveryListFragment discoveryListFragment = new DiscoveryListFragment(getActivityContext());
        discoveryListFragment.setStatusListener(null);
        discoveryListFragment.init();
        // list_of_type wins when present, otherwise index_key is used, otherwise 0. For example,
        // the "being studio" tile sends list_of_type 1, so the type is 1; the "online most" tile
        // sends neither extra, so the type is 0.
        discoveryListFragment.setListType(getIntent().getIntExtra("list_of_type", listType));
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_container);
        frameLayout.addView(discoveryListFragment.getContentView());
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void onMessage(int messageWhat) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean checkIntent() {
        // Adds no check of its own; a missing list type is not rejected and simply falls back to
        // 0.
        return super.checkIntent();
    }
}
