/*
 * Bottom-aligned, full-width dialog that lists the purchasable article services from a
 * TradeAccount and hands the chosen item to a purchase listener. Callers set the service info or
 * article id, the listener and the welfare flag before show. onCreate binds the views, then either
 * renders the given info or fetches it by article id behind a progress indicator, keeping the root
 * hidden until parsing succeeds. Items with quantity "0" go into the title area and all others
 * into the content list, each built by createServiceItemView. The protocol checkbox enables or
 * disables the content-list purchase buttons, and welfare tags come from ServiceTagFactory.
 */
package com.jalrevo.moerfinance.article.monthly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.agreement.AgreementActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleUtil;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.model.PositionInfo;
import com.jalrevo.moerfinance.model.ItemSelectListener;
import com.jalrevo.moerfinance.model.TradeAccount;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 文章包月服务弹出框。
 */
public class MonthlyServiceDialog extends TransparentDialog {

    private static final String TAG = "ArticleMonthlyServiceDialog";

    /**
     * Hidden while service info is being fetched and shown again once that info parses.
     */
    private View rootView;
    private TextView serviceNameView;

    private LinearLayout contentLayout;

    private TextView discountView;
    private TextView protocolView;
    private CheckBox protocolCheckBox;

    private GridLayout welfareLayout;

    /**
     * Either supplied through setServiceInfo before show or filled in by fetchServiceInfo; the
     * click, render and item-building code all read it.
     */
    private TradeAccount serviceInfo;

    /**
     * Receives the PositionInfo stored as the purchase button's tag; without a listener, purchase
     * taps do nothing and the dialog stays open.
     */
    private ItemSelectListener purchaseListener;

    /**
     * 文章id
     */
    private String articleId;

    /**
     * Builds the welfare tag views that are added to welfareLayout.
     */
    private final ServiceTagFactory tagViewFactory;

    /**
     * Holds the items whose quantity is "0"; it is made visible when such an item is added.
     */
    private FrameLayout titleContainer;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close:
                    MonthlyServiceDialog.this.dismiss();
                    break;
                case R.id.purchase:
                    // The dialog dismisses before notifying the listener, and only when the tapped
                    // button carries the PositionInfo tag set in createServiceItemView.
                    if (purchaseListener != null && view.getTag() != null && view.getTag() instanceof PositionInfo) {
                        MonthlyServiceDialog.this.dismiss();
                        PositionInfo item = (PositionInfo) view.getTag();
                        purchaseListener.onItemSelected(item);
                    }
                    break;
                case R.id.protocol:
                    Intent intent = new Intent(getContext(), AgreementActivity.class);
                    String agreementType;
                    // An agreement flag of "1" opens the research agreement named by the agreement name; any
                    // other value, or no serviceInfo, opens the monthly agreement.
                    if (serviceInfo != null && "1".equals(serviceInfo.getAgreementFlag())) {
                        intent.putExtra("agreementName", serviceInfo.getAgreementName());
                        agreementType = "agreementTypeResearch";
                    } else {
                        agreementType = "agreementTypeMonthly";
                    }
                    // The agreement type always goes into the intent; the agreement name is added
                    // only for the research type.
                    intent.putExtra("agreementType", agreementType);
                    getContext().startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Read only in renderServices, so it must be set before the dialog shows or before fetched
     * info arrives.
     */
    private boolean hideWelfare = false;

    public MonthlyServiceDialog(Context context) {
        // The emptyDialog style and the popup window animation are applied here, before onCreate
        // runs; the context is kept because createServiceItemView inflates with it.
        super(context, R.style.emptyDialog);
        getWindow().setWindowAnimations(R.style.popup_animation);
        this.context = context;
        tagViewFactory = new ServiceTagFactory(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.article_monthly_service_dialog);

        rootView = findViewById(R.id.root_view);

        // Width and height are written into the window's attribute object, and the gravity pins
        // the dialog to the bottom of the screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        // Views must be bound before refreshContent, which either renders into them or hides
        // rootView.
        bindViews();

        refreshContent();
    }

    private void bindViews() {
        serviceNameView = (TextView) findViewById(R.id.service_name);
        titleContainer = (FrameLayout) findViewById(R.id.title_content);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        discountView = (TextView) findViewById(R.id.discount_desc);
        protocolView = (TextView) findViewById(R.id.protocol);
        protocolCheckBox = (CheckBox) findViewById(R.id.protocol_mark);
        welfareLayout = (GridLayout) findViewById(R.id.welfare);

        protocolView.setOnClickListener(clickListener);
        findViewById(R.id.close).setOnClickListener(clickListener);
    }

    private void refreshContent() {
        // With no preset info, the fetch starts and the root is hidden straight away. The callback
        // shows the root again only after parsing succeeds; after a failure it stays hidden.
        if (null == serviceInfo) {
            fetchServiceInfo();
            rootView.setVisibility(View.GONE);
        } else {
            renderServices();
        }
    }

    private void fetchServiceInfo() {
        // Both callbacks dismiss this progress indicator before doing anything else.
        ProgressDialogUtil.showProgress(getContext(), R.string.loading, true);
        AccountManager.getInstance().fetchServiceInfo(articleId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                ProgressDialogUtil.dismissProgress(getContext());
                Logger.d(TAG, "onSuccess:" + result.value.toString());
                try {
                    // The parsed info is tagged with the article id through setMarket, and the
                    // lists are cleared so rendering starts from empty containers.
                    serviceInfo = AccountManager.getInstance().parseServiceInfo(result.value.toString());
                    serviceInfo.setMarket(articleId);
                    clearViews();
                    renderServices();
                    rootView.setVisibility(View.VISIBLE);
                } catch (MoerException e) {
                    // A parse error is shown through the handler, and the root stays hidden.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ProgressDialogUtil.dismissProgress(getContext());
                Logger.e(TAG, "onFailure:" + msg, error);
            }
        });
    }

    public void setHideWelfare(boolean hideWelfare) {
        this.hideWelfare = hideWelfare;
    }

    private void clearViews() {
        contentLayout.removeAllViews();
        welfareLayout.removeAllViews();
    }

    private void renderServices() {
        // No services means nothing is drawn and the checkbox listener is never set.
        if (serviceInfo == null || serviceInfo.getServices() == null) {
            return;
        }
        // The service name label is set from the info even when that name is empty or null.
        serviceNameView.setText(serviceInfo.getServiceName());
        // The protocol text is replaced only when a service name exists.
        if (!TextUtils.isEmpty(serviceInfo.getServiceName())) {
            protocolView.setText(serviceInfo.getProtocol());
        }
        int serviceCount = serviceInfo.getServices().size();
        // Each service keeps its list position as the index passed to createServiceItemView; a
        // quantity of "0" routes it to titleContainer, and any other quantity routes it to
        // contentLayout.
        for (int i = 0; i < serviceCount; i++) {
            PositionInfo service = serviceInfo.getServices().get(i);
            if (isFreeType(service.getQty())) {
                titleContainer.setVisibility(View.VISIBLE);
                titleContainer.addView(createServiceItemView(service, i));
            } else {
                contentLayout.addView(createServiceItemView(service, i));
            }
        }
        // Toggling the protocol checkbox affects only the purchase buttons in contentLayout; until
        // the first toggle, the buttons keep the state that createServiceItemView gave them.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setPurchaseEnabled(b);
            }
        });

        // An empty or null discount hides the discount line.
        showDiscount(serviceInfo.getDiscount());
        if (hideWelfare) {
            welfareLayout.setVisibility(View.GONE);
        } else {
            welfareLayout.setVisibility(View.VISIBLE);
            // Assumes getWelfares is not null whenever welfare is shown.
            int serCount = serviceInfo.getWelfares().size();
            for (int i = 0; i < serCount; i++) {
                // Each welfare becomes a small tag with text size 11 and a 4 dp gap between icon
                // and text.
                View view = tagViewFactory.createSmallTagView(serviceInfo.getWelfares().get(i), 11, 4);
                welfareLayout.addView(view);
            }
        }
    }

    private boolean isFreeType(String qty) {
        // Only the exact string "0" counts as free; null or any other value does not.
        return "0".equals(qty);
    }

    /**
     * Kept from the constructor for inflating item views.
     */
    private final Context context;
    private RelativeLayout createServiceItemView(PositionInfo serviceItem, int index) {
        // Inflated with no parent, so the item's root layout attributes are replaced by the
        // default parameters of whichever layout it is added to.
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.subscription_service_dialog_item, null);
        // Free items show the title and hide the service message; paid items do the reverse.
        itemView.findViewById(R.id.title).setVisibility(isFreeType(serviceItem.getQty()) ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.service_message).setVisibility(isFreeType(serviceItem.getQty()) ? View.GONE : View.VISIBLE);
        ((TextView) itemView.findViewById(R.id.price)).setText(String.format(getContext().getResources().getString(R.string.service_price), serviceItem.getCode()));
        ((TextView) itemView.findViewById(R.id.service_type_name)).setText(ArticleUtil.getArticleTypeLabel(serviceItem.getQty()));
        ((TextView) itemView.findViewById(R.id.discount)).setText(serviceItem.getName());
        ((TextView) itemView.findViewById(R.id.service_welfare)).setText(serviceItem.getRemark());
        // Above this, the price is formatted from service_price with the item's code, and the type
        // label comes from ArticleUtil for the quantity. The discount and welfare lines disappear
        // when the name or remark is empty.
        itemView.findViewById(R.id.discount).setVisibility(TextUtils.isEmpty(serviceItem.getName()) ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.service_welfare).setVisibility(TextUtils.isEmpty(serviceItem.getRemark()) ? View.GONE : View.VISIBLE);
        TextView view = (TextView) itemView.findViewById(R.id.purchase);
        String buttonText;
        // A free item reads "have bought" and is selected and disabled when the account is
        // tradable; otherwise it reads "buy" and stays enabled. Paid items take their text from
        // getPurchaseText.
        if ("0".equals(serviceItem.getQty())) {
            buttonText = getStringById(serviceInfo.isTradable() ? R.string.tutorial_have_bought : R.string.common_buy);
            view.setSelected(serviceInfo.isTradable());
            view.setEnabled(!serviceInfo.isTradable());
        } else {
            buttonText = getPurchaseText(serviceItem);
        }
        // Every button shares clickListener and carries its PositionInfo as its tag for the
        // purchase branch.
        view.setOnClickListener(clickListener);
        view.setText(buttonText);
        view.setTag(serviceItem);
        return itemView;
    }

    /**
     * 返回购买按钮上显示的文本
     */
    private String getPurchaseText(PositionInfo serviceItem) {
        if ("0".equals(serviceItem.getQty())) {
            return TextUtils.isEmpty(serviceItem.getSide()) ? getStringById(R.string.common_buy) : serviceItem.getSide();
        }
        // For a paid item, a user who is not the owner sees the buy text and the owner sees the
        // renewal text.
        return !serviceInfo.isOwner() ? getStringById(R.string.common_buy) : getStringById(R.string.renewal);
    }

    private String getStringById(int resId) {
        return getContext().getString(resId);
    }

    private void showDiscount(String discount) {
        if (!TextUtils.isEmpty(discount)) {
            discountView.setText(discount);
            discountView.setVisibility(View.VISIBLE);
        } else {
            discountView.setVisibility(View.GONE);
        }
    }

    private void setPurchaseEnabled(boolean enabled) {
        // Walks only contentLayout's children, each of which is an inflated service item with a
        // purchase button.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            view.findViewById(R.id.purchase).setEnabled(enabled);
        }
    }

    public void setServiceInfo(TradeAccount serviceInfo) {
        // Setting info before show skips the network fetch in refreshContent.
        this.serviceInfo = serviceInfo;
    }

    public void setPurchaseListener(ItemSelectListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public void setArticleId(String articleId) {
        // Used as the fetch key and as the market value stored on fetched info; it matters only
        // when no service info was set.
        this.articleId = articleId;
    }

}
