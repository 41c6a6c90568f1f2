/*
 * Carries one purchase through the payment flow as plain string fields: the goods fields a request
 * sends, the prices, balance and coupons filled from server answers, and the order id and status
 * after payment. PayManager's parse methods each fill only the fields their response carries and
 * leave the rest null. writeToParcel and the Parcel constructor move the same 26 string fields in
 * one fixed order, which lets an Order cross between components; the coupon list is the one field
 * left out. Money values stay as server text, and nothing here parses or checks them.
 */
package com.jalrevo.moerfinance.core.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrevo.moerfinance.i.profile.ProfileFields;

import java.util.List;

/**
 * 订单：要买的商品（goodsId、type、businessId，或打赏/礼物的金额），支付页从服务器取来的价格、余额与可用的
 * 优惠券，以及支付后的订单号。在支付服务与应用之间以 Parcelable 传递；优惠券列表只在支付页内使用，不随之传递。
 */
public class Order implements Parcelable {

    /**
     * Filled by parsePurchaseResult and parseRecharge; payBalance later takes this id as a plain
     * string.
     */
    private String orderId;
    /**
     * type, goodsId, businessId and amount are the four fields that both readyBuy and readyPay
     * send, so the same Order can be used for both requests.
     */
    private String type;
    private String goodsId;
    private String goodsType;
    private String orderType;
    private String goodDesc;
    private String requestUserId;
    private String businessId;
    private String title;
    private String description;
    /**
     * price, amount and balance are kept as the text the server sends; they must be parsed before
     * being compared or added as numbers.
     */
    private String price;
    private String amount;
    private String balance;
    private String from;
    private String to;
    private String originId;
    private String sourceType;
    private String sourceId;
    private String sourceExtra;
    /**
     * payProvider and couponId are sent by readyPay along with the goods fields, and the request
     * reads them at the moment of the call, so they must be set before it.
     */
    private String payProvider;
    private String couponId;
    private String couponCash;
    private String couponType;
    private String couponStatus;
    private String couponNickname;
    private String status;
    /**
     * Not written to the Parcel, so an Order read back through CREATOR always has null coupons,
     * even when the sender had a list.
     */
    private List<ProfileFields> coupons;

    /**
     * All fields start null; callers and the parse methods set only what they need.
     */
    public Order() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; adding, removing or moving
     * a field without the same change there shifts every later value into the wrong member.
     * readString gives back null where null was written, so unset fields stay null.
     */
    protected Order(Parcel in) {
        orderId = in.readString();
        type = in.readString();
        goodsId = in.readString();
        goodsType = in.readString();
        orderType = in.readString();
        goodDesc = in.readString();
        requestUserId = in.readString();
        businessId = in.readString();
        title = in.readString();
        description = in.readString();
        price = in.readString();
        amount = in.readString();
        balance = in.readString();
        from = in.readString();
        to = in.readString();
        originId = in.readString();
        sourceType = in.readString();
        sourceId = in.readString();
        sourceExtra = in.readString();
        payProvider = in.readString();
        couponId = in.readString();
        couponCash = in.readString();
        couponType = in.readString();
        couponStatus = in.readString();
        couponNickname = in.readString();
        status = in.readString();
    }

    /**
     * Must match the Parcel constructor field for field and in the same order; coupons is not part
     * of it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(type);
        dest.writeString(goodsId);
        dest.writeString(goodsType);
        dest.writeString(orderType);
        dest.writeString(goodDesc);
        dest.writeString(requestUserId);
        dest.writeString(businessId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(amount);
        dest.writeString(balance);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(originId);
        dest.writeString(sourceType);
        dest.writeString(sourceId);
        dest.writeString(sourceExtra);
        dest.writeString(payProvider);
        dest.writeString(couponId);
        dest.writeString(couponCash);
        dest.writeString(couponType);
        dest.writeString(couponStatus);
        dest.writeString(couponNickname);
        dest.writeString(status);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild Orders from a Parcel and to make arrays of them; both go
     * through the Parcel constructor above.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceExtra() {
        return sourceExtra;
    }

    public void setSourceExtra(String sourceExtra) {
        this.sourceExtra = sourceExtra;
    }

    public String getPayProvider() {
        return payProvider;
    }

    public void setPayProvider(String payProvider) {
        this.payProvider = payProvider;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCash() {
        return couponCash;
    }

    public void setCouponCash(String couponCash) {
        this.couponCash = couponCash;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponNickname() {
        return couponNickname;
    }

    public void setCouponNickname(String couponNickname) {
        this.couponNickname = couponNickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the list itself, not a copy; it stays null until parseOrderInfo or setCoupons sets
     * it.
     */
    public List<ProfileFields> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ProfileFields> coupons) {
        this.coupons = coupons;
    }
}
