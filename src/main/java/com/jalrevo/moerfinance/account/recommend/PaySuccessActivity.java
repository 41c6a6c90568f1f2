/*
 * Shows the purchase-success page for an order passed in the launching intent. The page lists
 * recommended goods below the order and has a button into what was bought. shouldContinueLaunch
 * reads the extras first and stops the launch when no order is present. Later steps use order
 * without checking, so they rely on that check. The order type string selects the button text, the
 * recommendation channel, whether a reminder dialog may come first, and the page the button opens.
 */
package com.jalrevo.moerfinance.account.recommend;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;

/**
 * 支付成功页
 */

public class PaySuccessActivity extends BaseActivity {

    private static final String TAG = "PaySuccessActivity";
    private static final String TYPE_ARTICLE = "1"; //文章
    //参数
    private Order order;
    private String articleServiceType;
    private String userName;
    //是否购买的是续费
    private boolean isRenew;
    /**
     * When true, the entrance button only closes this page instead of opening the bought goods.
     */
    private boolean isFinishSelf;
    private TextView goodsTypeText;
    private TextView goodsNameText;
    private TextView goodsPriceText;
    private Button entranceButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entrance:
                openEntrance();
                break;
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar bar = new TitleBar(this);
        bar.setRootView(findViewById(R.id.top_bar));
        bar.setClickListener(getClickListener());
        bar.setUpView();
        bar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.purchase_success, 0, 0);
        setupStatusBar(bar.getRootView2());
    }

    @Override
    protected void initViews() {
        goodsTypeText = findViewById(R.id.goods_type);
        goodsNameText = findViewById(R.id.goods_name);
        goodsPriceText = findViewById(R.id.goods_price);
        FrameLayout content = findViewById(R.id.recommend_content);
        entranceButton = findViewById(R.id.entrance);
        entranceButton.setOnClickListener(getClickListener());
        // Recommendations are keyed by the goods id and the order type, and the channel comes from
        // getRecommendChannel.
        RecommendedGoodsView recommendView = new RecommendedGoodsView(getContext());
        recommendView.setTargetId(order.getGoodsId());
        recommendView.setPageType(order.getType());
        recommendView.setChannel(getRecommendChannel());
        recommendView.attachTo((ViewGroup) null);
        recommendView.setUpView();
        content.addView(recommendView.getRootView2());
    }

    @Override
    protected boolean shouldContinueLaunch() {
        order = (Order)getIntent().getParcelableExtra("purchase_success_result_order");
        userName = getIntent().getStringExtra("purchase_success_user_name");
        articleServiceType = getIntent().getStringExtra("purchase_success_article_service_type");
        isRenew = getIntent().getBooleanExtra("purchase_success_article_service_renew",false);
        isFinishSelf = getIntent().getBooleanExtra("purchase_success_is_finish_myself",false);
        // Returns false when no order was supplied. initViews and initListeners read order
        // directly.
        return order != null;
    }

    @Override
    protected void initListeners() {
        showRecommendDialog();
        goodsTypeText.setText(getString(R.string.goods_type, order.getGoodDesc()));
        goodsNameText.setText(getString(R.string.goods_name, order.getTitle()));
        goodsPriceText.setText(order.getPrice());
        entranceButton.setText(getEntranceTextRes());
    }

    private int getEntranceTextRes() {
        // Type "10" gets the enter-studio text. Every other type, including null, gets read-now.
        if ("10".equals(order.getType())) {
            return R.string.enter_studio;
        }
        return R.string.read_right_now;
    }

    private void showRecommendDialog() {
        // Only type "6" orders may show a reminder first. If tryShowReminder returns true, the
        // purchase-success handling waits for the dialog's dismiss listener. Otherwise it runs
        // directly below.
        if ("6".equals(order.getType())) {
            DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MonthlyServiceHelper.handlePurchaseSuccess(getContext(), userName, isRenew, articleServiceType,
                            "1".equals(order.getSourceType()));
                }
            };
            if (SettingManager.tryShowReminder(getContext(), 1, listener)) {
                return;
            }
        }
        MonthlyServiceHelper.handlePurchaseSuccess(getContext(), userName, isRenew, articleServiceType, "1".equals(order.getSourceType()));
    }

    private String getRecommendChannel() {
        // For example, type "6" or "13" gives "2", type "10" gives "3", and anything else,
        // including null, gives "1".
        if ("6".equals(order.getType()) || "13".equals(order.getType())) {
            return "2";
        } else if("10".equals(order.getType())) {
            return "3";
        } else {
            return "1";
        }
    }

    /**
     * 根据支付类型跳转相应的页面
     */
    private void openEntrance() {
        if (isFinishSelf){
            finish();
        }else {
            // Type "10" starts its studio screen itself and leaves intent null. Unknown types also
            // leave it null, and in both cases this page only closes.
            Intent intent = null;
            if ("1".equals(order.getType())) {
                intent = ArticleNavigator.createArticleIntent(getContext(), order.getGoodsId());
            } else if ("6".equals(order.getType())) {
                intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra("theId", order.getGoodsId());
            } else if ("10".equals(order.getType())) {
                StudioRoomFetchStudioActivity.startWithAreaType(getContext(), order.getGoodsId(), 1);
            } else if ("13".equals(order.getType())) {
                //跳转到在线课程
                intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("COURSE_ID", order.getGoodsId());
            }
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initData() {}

    @Override
    protected void onErrorCode(int errorCode) {}
}
