/*
 * Shows a bottom sheet listing a studio's monthly service plans, each with a purchase button that
 * starts payment through PayHelper. Callers set studioId, groupId, the purchase listener and,
 * optionally, a preloaded plan list and a statistics tip URL before onCreate runs, because
 * onCreate reads them. onCreate inflates the layout, binds the close and agreement views, and then
 * shows the preloaded list or fetches plans for studioId. Each plan row carries its MasterCardInfo
 * as the purchase button tag, and the shared click listener reads it back. Once rows exist, the
 * agreement checkbox enables or disables every purchase button together.
 */
package com.jalrevo.moerfinance.studio.subscribe.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.agreement.AgreementActivity;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.MasterCardInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioRoom;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.callback.OrderCallback;

import java.util.List;

/**
 * 包月服务dialog
 */
public class MonthlyServiceDialog extends TransparentDialog {

    private static final String TAG = "ArticleMonthlyServiceDialog";

    private LinearLayout contentLayout;
    private CheckBox protocolCheckBox;

    private String studioId;
    private List<MasterCardInfo> serviceList;
    /**
     * Kept for inflating plan rows in createItemView.
     */
    private Context context;

    private String groupId;
    private OrderCallback purchaseListener;

    // 统计，点击购买时使用的统计地址
    private String tipUrl;

    /**
     * A single listener serves the close button, the agreement link and every row's purchase
     * button, telling them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.purchase:
                    // The tag is set by createItemView. A purchase starts and the dialog closes
                    // only when the tag is a MasterCardInfo, and the plan's getMasterName() value
                    // is what is passed to PayHelper.
                    if (v.getTag() != null && v.getTag() instanceof MasterCardInfo) {
                        MasterCardInfo masterCardInfo = (MasterCardInfo) v.getTag();
                        PayHelper.purchase(groupId, masterCardInfo.getMasterName(), studioId, purchaseListener);
                        dismiss();
                    }
                    // The statistics event is sent on each purchase tap whenever a tip URL was
                    // set, whether or not a purchase started.
                    if (!TextViewUtils.isEmptyOrNull(tipUrl)) {
                        StatisticsUtils.onEvent(getContext(), tipUrl);
                    }
                    break;
                case R.id.protocol:
                    Intent intent = new Intent(getContext(), AgreementActivity.class);
                    // Opens the agreement screen with the private-studio agreement type.
                    intent.putExtra("agreementType", "agreementPrivateStudio");
                    getContext().startActivity(intent);
                    break;
            }
        }
    };

    public MonthlyServiceDialog(Context context) {
        // Uses the emptyDialog style, and the popup animation applies when the window shows and
        // hides.
        super(context, R.style.emptyDialog);
        getWindow().setWindowAnimations(R.style.popup_animation);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.studio_subscription_service_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width and content height, anchored to the bottom of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        bindViews();
        loadServices();
        // Runs right after loadServices starts, so it does not wait for a fetch to finish.
        ProgressDialogUtil.dismissProgress(getContext());
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content);
        protocolCheckBox = (CheckBox) findViewById(R.id.protocol_mark);
        findViewById(R.id.protocol).setOnClickListener(clickListener);
        findViewById(R.id.close).setOnClickListener(clickListener);
    }

    private void loadServices() {
        // Only a null list triggers a fetch. A preloaded empty list shows no rows and makes no
        // request.
        if (serviceList == null) {
            fetchServices();
        } else {
            showServices();
        }
    }

    private void fetchServices() {
        StudioManager.getInstance().fetchMonthlyServices(studioId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                try {
                    StudioRoom room =  StudioManager.getInstance().parseStudioRoom(result.value.toString());
                    // The fetched list replaces serviceList before rows are built from it.
                    serviceList = room.getServiceList();
                    showServices();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed fetch is only logged. The dialog stays open with no plan rows.
                Logger.error(TAG, "onFailure:" + msg, error);
            }
        });
    }

    private void showServices() {
        // Returns before the checkbox listener is attached, so with no plans the checkbox controls
        // nothing.
        if (serviceList == null || serviceList.isEmpty()) {
            return;
        }

        // Appends one row per plan, in list order, to the content layout.
        for (int i = 0, size = serviceList.size(); i < size; i++) {
            MasterCardInfo masterCardInfo = serviceList.get(i);
            contentLayout.addView(createItemView(masterCardInfo));
        }

        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking enables every purchase button and unchecking disables them.
                setPurchaseEnabled(isChecked);
            }
        });
    }

    private RelativeLayout createItemView(MasterCardInfo info) {
        // Inflated without a parent. addView in showServices gives the row its layout params.
        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subscription_service_dialog_item, null);
        itemLayout.findViewById(R.id.title).setVisibility(View.VISIBLE);
        ((TextView)itemLayout.findViewById(R.id.title)).setText(info.getMasterAvatar());
        ((TextView) itemLayout.findViewById(R.id.price)).setText(String.format(getContext().getResources().getString(R.string.service_price), info.getMasterTitle()));
        ((TextView) itemLayout.findViewById(R.id.purchase)).setText(getPurchaseButtonText(info.isEnabled()));
        // The tag lets the shared listener know which plan a button belongs to.
        itemLayout.findViewById(R.id.purchase).setTag(info);
        itemLayout.findViewById(R.id.purchase).setOnClickListener(clickListener);
        ((TextView) itemLayout.findViewById(R.id.discount)).setText("null".equals(info.getButtonText()) ? "" : info.getButtonText());
        return itemLayout;
    }

    /**
     * An enabled plan shows the renewal label, and any other plan shows the common buy label.
     */
    private int getPurchaseButtonText(boolean isEnable) {
        if (isEnable) {
            return R.string.renewal;
        } else {
            return R.string.common_buy;
        }
    }

    private void setPurchaseEnabled(boolean enable) {
        // Every child of contentLayout is a row from createItemView, so each one has a purchase
        // view to toggle.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            contentLayout.getChildAt(i).findViewById(R.id.purchase).setEnabled(enable);
        }
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * A non-null list set before onCreate is shown as it is, and the fetch is skipped.
     */
    public void setServiceList(List<MasterCardInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public void setPurchaseListener(OrderCallback purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * Returns the statistics key that is sent on a purchase tap.
     */
    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }
}
