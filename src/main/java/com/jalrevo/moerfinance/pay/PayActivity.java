/*
 * Runs a checkout screen that pays for goods from the account balance and reports the outcome
 * through PayServiceConnector. On start it asks PayServiceManager for a load-goods method. The
 * loaded Order is checked and sent to PayManager.readyBuy, and the parsed reply becomes payInfo,
 * shown with price, balance, description and any coupons. Choosing a coupon rewrites the shown
 * price and payInfo's coupon fields, and the shown price decides whether the button pays or
 * cancels. Paying runs readyPay for an order id, then payBalance, and sends the parsed result with
 * sendPayOrder. Close, back and every failure go through finishWithError.
 */
package com.jalrevo.moerfinance.pay;

import android.content.Context;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.i.profile.ProfileFields;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.pay.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BasePluginActivity {

    private static final String TAG = "PayActivity";

    private LinearLayout container;
    private TextView title;
    private TextView balance;
    private TextView description;

    private TextView price;

    private LinearLayout needArea;

    private TextView needMoney;

    private Button buyNowButton;

    /**
     * PREFIX and SUFFIX frame the description in wrapHtml before it goes to Html.fromHtml.
     */
    private static final String PREFIX = "";

    private static final String SUFFIX = "";

    private ImageView dashedDivider;

    private RelativeLayout couponArea;

    /**
     * Order parsed from the readyBuy reply, carrying price, balance, coupons and the chosen coupon
     * fields; readyPay and payBalance work on it. It stays null until readyBuy succeeds, and
     * onClick relies on that.
     */
    private Order payInfo;

    private TextView coupon;

    /**
     * Order delivered by the load-goods callback. It supplies the ids checked in setupContent, the
     * type used for statistics, and the source fields copied onto the final result.
     */
    private Order order;

    /**
     * Created only in setupCoupons when coupons are offered, so a coupon click before that, or
     * without coupons, does nothing.
     */
    private CouponPopup couponPopup;

    private CouponAdapter couponAdapter;

    /**
     * Every shown amount passes through this format, so 5 becomes "5.00". hasEnoughBalance and
     * calcShortfall parse the formatted price text back into a number.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buy_now) {
            // The button is ignored until readyBuy has produced payInfo with a price.
            if (payInfo == null || TextUtils.isEmpty(payInfo.getPrice())) {
                return;
            }
            // The check uses the price as currently shown, so an applied coupon counts. With too
            // little balance, notifyCancel is sent and the screen finishes instead of paying.
            if (hasEnoughBalance()) {
                ProgressDialogUtil.showProgress(getContext(), R.string.is_paying);
                // pay from the account balance
                payInfo.setPayProvider("13");
                readyPay();
            } else {
                PayServiceConnector.getInstance().notifyCancel();
                finish();
            }
        } else if (id == R.id.close) {
            // Closing reports a null error, the same path as back and failures.
            finishWithError((MoerException) null);
        } else if (id == R.id.coupon) {
            if (couponPopup != null) {
                couponPopup.show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initStatusBar() {
        setupDefaultStatusBar();
    }

    @Override
    protected void initViews() {
        balance = (TextView) findViewById(R.id.balance);

        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        price = (TextView) findViewById(R.id.price);

        needArea = (LinearLayout) findViewById(R.id.need_area);
        needMoney = (TextView) findViewById(R.id.need_money);
        buyNowButton = (Button) findViewById(R.id.buy_now);

        couponArea = (RelativeLayout) findViewById(R.id.coupon_area);
        coupon = (TextView) findViewById(R.id.coupon);
        buyNowButton.setOnClickListener(getClickListener());
        coupon.setOnClickListener(getClickListener());

        container = (LinearLayout) findViewById(R.id.container);

        dashedDivider = (ImageView) findViewById(R.id.dashed_divider);
        findViewById(R.id.close).setOnClickListener(getClickListener());

        description.setLinkTextColor(getResources().getColor(R.color.color8));
    }

    @Override
    protected void initListeners() {
        // The loading dialog stays up until readyBuy answers or a finish path dismisses it.
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        startPayService();
    }

    private void startPayService() {
        try {
            BaseLoadGoodsMethod method = com.jalrevo.moerfinance.pay.service.PayServiceManager.getInstance().getLoadGoodsMethod();
            // A null method leaves nothing to load goods from, so the screen ends with code -2,
            // the same code setupContent uses for an incomplete order.
            if (method == null) {
                finishWithError(new MoerException(-2));
                return;
            }
            method.loadGoods(payCallback);
            method.onLoadRequested();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    private void createOrder() {
        // On false, setupContent has already finished the screen with an error, so nothing else is
        // needed here.
        if (setupContent()) {
            PayManager.getInstance().readyBuy(order, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(TAG, "onSuccess: " + result.value.toString());
                    ProgressDialogUtil.dismissProgress(getContext());
                    try {
                        // parseOrderInfo builds payInfo from the reply. Order id and type are then
                        // overwritten from the loaded order, and the order's description wins
                        // unless it is empty.
                        payInfo = PayManager.getInstance().parseOrderInfo(result.value.toString());
                        payInfo.setOrderId(order.getOrderId());
                        payInfo.setType(order.getType());
                        payInfo.setDescription(TextUtils.isEmpty(order.getDescription()) ? payInfo.getDescription() : order.getDescription());
                        showPayInfo();
                        container.setVisibility(View.VISIBLE);
                    } catch (MoerException e) {
                        finishWithError(e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    Logger.logException(TAG, "onFailure:" + message, error);
                    // Network failures are reported as code -1, and the HttpException is only
                    // logged.
                    finishWithError(new MoerException(-1));
                }
            });
        }
    }

    /**
     * The base price must be on screen before setupCoupons and refreshPriceView, because both end
     * up reading the price TextView as a number. A non-numeric price at this step ends the screen
     * with a null error.
     */
    private void showPayInfo() {
        if (payInfo == null) {
            finishWithError((MoerException) null);
            return;
        }
        try {
            title.setText(payInfo.getTitle());
            if (TextUtils.isEmpty(payInfo.getDescription())) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(Html.fromHtml(wrapHtml(payInfo.getDescription())));
            }
            price.setText(String.valueOf(priceFormat.format(Double.parseDouble(payInfo.getPrice()))));
            setupCoupons();
            refreshPriceView();
            trackPayShown();
        } catch (Exception e) {
            finishWithError((MoerException) null);
        }
    }

    /**
     * Only order types "1", "6" and "10" record a shown event. Other types and a missing order
     * record nothing.
     */
    private void trackPayShown() {
        if (order == null) {
            return;
        }
        if ("1".equals(order.getType())) {
            StatisticsUtils.onEvent(getContext(), StatCodes.PAY_SHOW_TYPE_1);
        } else if ("6".equals(order.getType())) {
            StatisticsUtils.onEvent(getContext(), StatCodes.PAY_SHOW_TYPE_6);
        } else if ("10".equals(order.getType())) {
            StatisticsUtils.onEvent(getContext(), StatCodes.PAY_SHOW_TYPE_10);
        }
    }

    /**
     * Text that already starts with PREFIX is returned unchanged, so it is never framed twice.
     */
    private String wrapHtml(String text) {
        if (text.startsWith(PREFIX)) {
            return text;
        }
        return PREFIX + text + SUFFIX;
    }

    /**
     * The order id from this reply replaces payInfo's and is the one payBalance pays, so the two
     * requests must run in this order.
     */
    private void readyPay() {
        PayManager.getInstance().readyPay(payInfo, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess: " + result.value.toString());
                try {
                    String orderId = PayManager.getInstance().parseReadyBuy(result.value.toString());
                    payInfo.setOrderId(orderId);
                    payBalance();
                } catch (MoerException e) {
                    finishWithError(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                Logger.logException(TAG, "onFailure:" + message, error);
                finishWithError(new MoerException(-1));
            }
        });
    }

    private void payBalance() {
        PayManager.getInstance().payBalance(payInfo.getOrderId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, "onSuccess: " + result.value.toString());
                try {
                    Order orderInfo = PayManager.getInstance().parsePurchaseResult(result.value.toString());
                    // The purchase result receives the loaded order's source fields before being
                    // sent back as the successful outcome.
                    finishWithOrder(fillOrderInfo(orderInfo));
                } catch (MoerException e) {
                    finishWithError(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                Logger.logException(TAG, "onFailure:" + message, error);
                finishWithError(new MoerException(-1));
            }
        });
    }

    /**
     * Receives the outcome of the load-goods request. A loaded order is kept and at once turned
     * into a readyBuy request, and a failure ends the screen with that exception.
     */
    private GoodsCallback payCallback = new GoodsCallback.GoodsCallbackStub() {
        @Override
        public void onGoodsLoaded(Order orderInfator) {
            order = orderInfator;
            createOrder();
        }

        @Override
        public void onGoodsFailed(MoerException exception) {
            finishWithError(exception);
        }
    };

    @Override
    public void onBackPressed() {
        finishWithError((MoerException) null);
    }

    /**
     * Copies source type, id and extra from the loaded order onto the purchase result, then
     * returns that same object.
     */
    private Order fillOrderInfo(Order orderInfo) {
        orderInfo.setSourceType(order.getSourceType());
        orderInfo.setSourceId(order.getSourceId());
        orderInfo.setSourceExtra(order.getSourceExtra());
        return orderInfo;
    }

    /**
     * Unlike finishWithError, this success path records no exit event.
     */
    private void finishWithOrder(Order orderInfo) {
        ProgressDialogUtil.dismissProgress(getContext());
        PayServiceConnector.getInstance().sendPayOrder(orderInfo);
        finish();
    }

    /**
     * Every error path ends here, including those with a null exception. The exit event is
     * recorded after finish is called, using the type of the order still held.
     */
    private void finishWithError(MoerException exception) {
        ProgressDialogUtil.dismissProgress(getContext());
        PayServiceConnector.getInstance().sendPayError(exception);
        finish();
        trackPayExit();
    }

    @Override
    protected View createContentView() {
        return null;
    }

    private void trackPayExit() {
        if (order == null) {
            return;
        }
        if ("1".equals(order.getType())) {
            StatisticsUtils.onEvent(getContext(), StatCodes.PAY_EXIT_TYPE_1);
        } else if ("6".equals(order.getType())) {
            StatisticsUtils.onEvent(getContext(), StatCodes.PAY_EXIT_TYPE_6);
        } else if ("10".equals(order.getType())) {
            StatisticsUtils.onEvent(getContext(), StatCodes.PAY_EXIT_TYPE_10);
        }
    }

    private boolean setupContent() {
        // A null order also yields false.
        boolean result = order != null
                && !TextUtils.isEmpty(order.getGoodsId())
                && !TextUtils.isEmpty(order.getType())
                && !TextUtils.isEmpty(order.getBusinessId());
        if (!result) {
            finishWithError(new MoerException(-2));
        }
        return result;
    }

    /**
     * Each readyBuy reply with coupons gets a new popup and adapter. The first coupon is applied
     * at once if usable; otherwise the label stays at use_no_coupon.
     */
    private void setupCoupons() {
        if (hasCoupons()) {
            dashedDivider.setVisibility(View.VISIBLE);
            couponArea.setVisibility(View.VISIBLE);
            coupon.setText(R.string.use_no_coupon);
            couponPopup = new CouponPopup(this);
            couponPopup.setBackgroundRes(R.color.TRANSPARENT);
            couponAdapter = new CouponAdapter();
            couponPopup.bindCoupons(couponAdapter, payInfo.getCoupons());
            applyFirstCoupon();
        }
    }

    private boolean hasCoupons() {
        // Coupons are offered only when payInfo has no order id. Since createOrder copies that id
        // from order, this means the loaded order had none.
        return payInfo.getCoupons() != null && payInfo.getCoupons().size() > 0 && TextUtils.isEmpty(payInfo.getOrderId());
    }

    private void applyFirstCoupon() {
        // Only the first coupon is considered here, so an unusable first coupon leaves the full
        // price even if a later one is usable.
        ProfileFields coupon = payInfo.getCoupons().get(0);
        if (!couponAdapter.isUsable(coupon)) {
            return;
        }
        // A coupon without a getMobile value gets one computed from its getBirthday rate, stored
        // on the coupon itself so its list row reuses it.
        if (TextUtils.isEmpty(coupon.getMobile())) {
            coupon.setMobile(calcDiscountPrice(coupon.getBirthday()));
        }
        // The coupon's getters map onto applyCoupon's parameters: getAvatar to id, getMobile to
        // discount, getProvince to type, getCompany to status.
        applyCoupon(coupon.getAvatar(), coupon.getMobile(), coupon.getProvince(), coupon.getCompany(), coupon.getNickname());
    }

    /**
     * Returns the amount taken off, not the price to pay: price minus price times rate over 10.
     * For a price of 20 and a rate of 8 that is 20 - 16 = 4.00, and a rate of 0 takes the whole
     * price off. Non-numeric input throws NumberFormatException.
     */
    private String calcDiscountPrice(String discountPercent) {
        BigDecimal cash = new BigDecimal(payInfo.getPrice());
        BigDecimal disCash = cash.subtract(cash.multiply(new BigDecimal(discountPercent).divide(new BigDecimal(10))));
        return String.valueOf(priceFormat.format(disCash.doubleValue()));
    }

    /**
     * Empty id and discount together clear the coupon. Otherwise the discount is subtracted from
     * payInfo's base price rather than the shown price, so switching coupons never stacks
     * discounts.
     */
    private void applyCoupon(String id, String discount, String type, String status, String nickname) {
        try {
            if (TextUtils.isEmpty(id) && TextUtils.isEmpty(discount)) {
                price.setText(priceFormat.format(Double.parseDouble(payInfo.getPrice())));
                coupon.setText(R.string.use_no_coupon);

                payInfo.setCouponCash("");
                payInfo.setCouponId("");
                payInfo.setCouponType("");
                payInfo.setCouponStatus("");
                payInfo.setCouponNickname("");
            } else {
                // The subtraction runs before any payInfo field is set, so a non-numeric discount
                // throws and the previous coupon fields stay in place.
                BigDecimal cash = new BigDecimal(payInfo.getPrice()).subtract(new BigDecimal(discount));
                payInfo.setCouponId(id);
                payInfo.setCouponCash(discount);
                payInfo.setCouponType(type);
                payInfo.setCouponStatus(status);
                payInfo.setCouponNickname(nickname);

                double priceValue = cash.doubleValue();
                // A price of 20 with a discount of 4 shows "16.00". A result of zero or less shows
                // the price_zero text instead of a negative amount.
                if (priceValue > 0) {
                    price.setText(String.valueOf(priceFormat.format(priceValue)));
                } else {
                    price.setText(R.string.price_zero);
                }
                coupon.setText(discount);
            }
            refreshPriceView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The balance is shown formatted in both cases; only the shortfall area and the button label
     * depend on hasEnoughBalance.
     */
    private void refreshPriceView() {
        if (hasEnoughBalance()) {
            needArea.setVisibility(View.GONE);
            balance.setText(priceFormat.format(Double.parseDouble(payInfo.getBalance())));
            buyNowButton.setText(R.string.pay_with_space);
        } else {
            needArea.setVisibility(View.VISIBLE);
            needMoney.setText(calcShortfall());
            balance.setText(priceFormat.format(Double.parseDouble(payInfo.getBalance())));
            buyNowButton.setText(R.string.recharge_with_space);
        }
    }

    private boolean hasEnoughBalance() {
        try {
            // Any parse failure, such as an empty balance or non-numeric price text, counts as not
            // enough balance.
            if (Double.valueOf(payInfo.getBalance()) >= Double.valueOf(price.getText().toString())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String calcShortfall() {
        // Shown price minus balance: for example, 16.00 against 10.50 gives "5.50".
        BigDecimal needCash = new BigDecimal(price.getText().toString()).subtract(new BigDecimal(payInfo.getBalance()));
        double priceValue = needCash.doubleValue();
        return priceFormat.format(priceValue);
    }

    /**
     * Dialog listing the coupons. Both buttons dismiss it, but only use_no_coupon also clears the
     * applied coupon.
     */
    class CouponPopup extends TransparentDialog {

        private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.use_no_coupon) {
                    applyCoupon("", "", "", "", "");
                }
                dismiss();
            }
        };

        private final ListView listView;

        private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProfileFields coupon = couponAdapter.getCoupon(position);
                // Tapping an unusable coupon does nothing and leaves the dialog open.
                if (!couponAdapter.isUsable(coupon)) {
                    return;
                }
                applyCoupon(coupon.getAvatar(), coupon.getMobile(), coupon.getProvince(), coupon.getCompany(), coupon.getNickname());
                dismiss();
            }
        };

        public CouponPopup(Context context) {
            super(context);
            RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.coupon_list, null);
            listView = (ListView) view.findViewById(R.id.listview);
            listView.setSelector(R.drawable.list_selector_transparent);
            listView.setOnItemClickListener(itemClickListener);
            view.findViewById(R.id.popup_cancel).setOnClickListener(buttonClickListener);
            view.findViewById(R.id.use_no_coupon).setOnClickListener(buttonClickListener);
            setContentView(view);
        }

        public void bindCoupons(CouponAdapter adapter, List<ProfileFields> coupons) {
            int itemHeight = PayActivity.this.getResources().getDimensionPixelSize(R.dimen.popup_item_height);
            // The list gets one item height per coupon. A null list gives height 0, and setCoupons
            // then leaves the adapter's previous coupons in place.
            listView.getLayoutParams().height = itemHeight * (coupons == null ? 0 : coupons.size());
            listView.setAdapter(adapter);
            adapter.setCoupons(coupons);
        }
    }

    class CouponAdapter extends BaseAdapter {
        /**
         * Holds its own copy of the coupons; setCoupons replaces its contents and ignores a null
         * list.
         */
        List<ProfileFields> coupons = new ArrayList<ProfileFields>();

        @Override
        public Object getItem(int position) {
            return getCoupon(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setCoupons(List<ProfileFields> coupons) {
            if (coupons != null) {
                this.coupons.clear();
                this.coupons.addAll(coupons);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return coupons == null ? 0 : coupons.size();
        }

        public ProfileFields getCoupon(int position) {
            return coupons.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CouponViewHolder();
                convertView = View.inflate(getContext(), R.layout.coupon_item, null);
                viewHolder.coinIcon = (ImageView) convertView.findViewById(R.id.coin_icon);
                viewHolder.couponName = (TextView) convertView.findViewById(R.id.coupon);
                viewHolder.discountCash = (TextView) convertView.findViewById(R.id.discount_cash);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CouponViewHolder) convertView.getTag();
            }

            ProfileFields coupon = getCoupon(position);
            // Views are recycled, so the icon and cash-text visibility are set in both branches.
            if (isUsable(coupon)) {
                viewHolder.coinIcon.setVisibility(View.GONE);
                viewHolder.discountCash.setVisibility(View.VISIBLE);
                try {
                    // A rate of 0 or less is labelled as a free card. A rate that does not parse
                    // still falls back to the discount label.
                    if (Double.parseDouble(coupon.getBirthday()) <= 0) {
                        viewHolder.couponName.setText(R.string.free_coupon_card);
                    } else {
                        viewHolder.couponName.setText(String.format(getString(R.string.discount_coupon), coupon.getBirthday()));
                    }
                } catch (Exception e) {
                    viewHolder.couponName.setText(String.format(getString(R.string.discount_coupon), coupon.getBirthday()));
                }
                try {
                    // The cash amount is computed once and cached on the coupon through setMobile.
                    // If that fails, the cash text is hidden for this row.
                    if (TextUtils.isEmpty(coupon.getMobile())) {
                        coupon.setMobile(calcDiscountPrice(coupon.getBirthday()));
                    }
                    viewHolder.discountCash.setText(String.format(getString(R.string.discount_cash), coupon.getMobile()));
                } catch (Exception e) {
                    viewHolder.discountCash.setVisibility(View.GONE);
                }

            } else {
                viewHolder.coinIcon.setVisibility(View.VISIBLE);
                viewHolder.discountCash.setVisibility(View.GONE);
                // An unusable coupon shows its getMobile text as the name, next to the coin icon.
                viewHolder.couponName.setText(coupon.getMobile());
            }
            return convertView;
        }

        private boolean isUsable(ProfileFields coupon) {
            // The same check guards applyFirstCoupon, item taps and row layout.
            return "2".equals(coupon.getProvince()) && "2".equals(coupon.getCompany());
        }

        class CouponViewHolder {
            ImageView coinIcon;
            TextView couponName;
            TextView discountCash;
        }
    }
}
