/*
 * Carries one coupon in the ProfileFields shape, so a coupon list can be typed List<ProfileFields>
 * and stored in an Order; each accessor reads or writes only its own field, with no checks or
 * conversion.
 */
package com.jalrevo.moerfinance.core.pay;

import com.jalrevo.moerfinance.i.profile.ProfileFields;

/**
 * 支付页可用的一张优惠券。支付页（PayActivity）通过 ProfileFields 读它：avatar 是券 id，mobile 是抵扣金额，
 * province 是券类型，company 是券状态，nickname 是券名，birthday 是折扣（几折）。其余字段不用。
 */
public class PayCoupon implements ProfileFields {

    /**
     * PayManager.parseOrderInfo fills six of these; signature, email, address, city and occupation
     * stay null unless other code sets them.
     */
    private String nickname;
    private String avatar;
    private String signature;
    private String mobile;
    private String email;
    private String address;
    private String city;
    private String province;
    private String birthday;
    private String company;
    private String occupation;

    /**
     * A value is read back only through the accessor it was written with, so code that wants a
     * coupon's cash calls getMobile, and any change to the mapping in parseOrderInfo must be
     * matched wherever coupons are read.
     */
    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String value) {
        nickname = value;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String value) {
        avatar = value;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public void setSignature(String value) {
        signature = value;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String value) {
        mobile = value;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String value) {
        email = value;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String value) {
        address = value;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String value) {
        city = value;
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public void setProvince(String value) {
        province = value;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public void setBirthday(String value) {
        birthday = value;
    }

    @Override
    public String getCompany() {
        return company;
    }

    @Override
    public void setCompany(String value) {
        company = value;
    }

    @Override
    public String getOccupation() {
        return occupation;
    }

    @Override
    public void setOccupation(String value) {
        occupation = value;
    }
}
