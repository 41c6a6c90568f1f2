/*
 * Private studio section that loads its own data instead of reading the detail model. loadStudio
 * asks the account manager for the studio info of a user id and parses the returned JSON string.
 * The section shows its description and bought count only when private_flag is "1"; any other
 * flag, a parse failure or a request error hides it. The stored studio id and gid are later used
 * by the buy button, which starts the private service purchase after a login check. The badge icon
 * opens an introduction dialog.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.login.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateStudioView extends BaseViewGroup {

    private LinearLayout numberContainer;
    private TextView titleView;
    private LinearLayout descContainer;
    private TextView descView;
    private TextView boughtCountView;
    private TextView introduceView;
    private PullToRefreshRecyclerView recyclerView;
    private String studioId;
    private TextView buyButton;
    private String gid;

    public PrivateStudioView(Context context) {
        super(context);
    }

    public void loadStudio(String userId) {
        // Stored before the request, so the buy button has the id even while loading; gid is set
        // only when a response arrives with the flag on.
        studioId = userId;
        AccountManager.getInstance().fetchPrivateServiceInfo(userId).subscribe(new CallbackObserver<String>(null) {
            @Override
            public void onValue(String item) {
                try {
                    JSONObject root = new JSONObject(item);
                    // Any flag value other than "1", including a missing key, hides the section.
                    boolean showPrivateStudio = "1".equals(root.optString("private_flag"));
                    if (!showPrivateStudio) {
                        hideView();
                        return;
                    }
                    // optString returns an empty string for a missing key, which showInfo then
                    // handles as empty text.
                    String description = root.optString("private_service");
                    String boughtCount = root.optString("subscribe_private_num");
                    gid = root.optString("gid");
                    showInfo(description, boughtCount);
                } catch (JSONException e) {
                    // Malformed JSON is handled the same way as the flag being off.
                    hideView();
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                hideView();
            }
        });
    }

    private void showInfo(String description, String boughtCount) {
        // Made visible again on each success, since an earlier failed load may have hidden it.
        getRootView2().setVisibility(View.VISIBLE);
        // A blank or whitespace-only description hides the introduction line. The bought count is
        // always written, even when empty.
        if (TextViewUtils.isEmptyOrNull(description.trim())) {
            introduceView.setVisibility(View.GONE);
        } else {
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setText(getContext2().getString(R.string.service_description, description));
        }
        boughtCountView.setText(getContext2().getString(R.string.bought_count, boughtCount));
    }

    private void hideView() {
        getRootView2().setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_services_private_studio_view;
    }


    @Override
    public void onInitView() {
        titleView = getRootView2().findViewById(R.id.private_studio);
        descContainer = getRootView2().findViewById(R.id.private_studio_desc);
        descView = getRootView2().findViewById(R.id.private_studio_desc_text);
        numberContainer = getRootView2().findViewById(R.id.number_container);
        boughtCountView = getRootView2().findViewById(R.id.number_of_buy);
        introduceView = getRootView2().findViewById(R.id.introduce);
        buyButton = getRootView2().findViewById(R.id.buy);
        buyButton.setOnClickListener(clickListener8);
        // The buy button and the badge icon share this listener, which branches on the view id.
        getRootView2().findViewById(R.id.exclusive_badge_icon).setOnClickListener(clickListener8);
    }

    private View.OnClickListener clickListener8 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exclusive_badge_icon:
                    // Declared final so the confirm listener can dismiss the same dialog.
                    final TransparentDialog dialog = new TransparentDialog(getContext2(), R.style.emptyDialog);
                    dialog.setContentView(R.layout.badge_introduce_dialog);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.buy:
                    // Without login, the click ends here, before the statistics event.
                    if (!UserUtil.checkLogin(getContext2())) {
                        return;
                    }
                    StatisticsUtils.onEvent(getContext2(), StatCodes.SERVICE_PRIVATE_STUDIO_BUY);
                    UserUtil.isCurrentUser(studioId);
                    // Uses studioId and gid from the last loadStudio. If that load hid the
                    // section, gid keeps its earlier value or stays null.
                    StudioNavigator.buyPrivateService(getContext2(), studioId, gid, null, new OrderCallback() {
                        @Override
                        public void onOrder(Order order) {
                            StatisticsUtils.onEvent(getContext2(), StatCodes.SERVICE_PRIVATE_STUDIO_PAY_SUCCESS);
                        }

                        @Override
                        public void onError(MoerException errorInfo) {
                            // The error is cast to MoerErrorInfo for display, which holds only if
                            // the callback passes that type.
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) errorInfo);
                            StatisticsUtils.onEvent(getContext2(), StatCodes.SERVICE_PRIVATE_STUDIO_PAY_FAIL);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
}
