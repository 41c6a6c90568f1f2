/*
 * Holds the string keys and values shared by the login, registration and phone-binding code.
 * LoginRepository uses email, password, smsCode, type, macAddress and deviceId as form field names
 * in its request annotations. UserUtil puts bindPhone with the value bindPhoneFloating into an
 * Intent to open the binding screen. There is no state, only constants.
 */
package com.jalrevo.moerfinance.login;

/**
 * 功能简述：登录/绑定页面需要用到的一些常量
 */

public class LoginKeys {
    // 邮箱
    public static final String email = "email";
    // 验证码
    public static final String checkCode = "check_code";
    // 短信验证码
    public static final String smsCode = "sms_code";
    // 密码
    public static final String password = "password";
    // 手机号
    public static final String mobile = "mobile";
    // mac 地址
    public static final String macAddress = "mac_address";
    // 设备号
    public static final String deviceId = "device_id";
    // 是否已注册
    public static final String hasRegister = "has_register";
    // 类别
    public static final String type = "type";
    /**
     * Values meant for the type key. LoginRepository passes type through from its callers without
     * checking it against these values.
     */
    public static final String typeOne = "1";
    public static final String typeTwo = "2";
    public static final String typeThree = "3";
    public static final String typeFive = "5";
    // 绑定手机的标识
    public static final String bindPhone = "bind_phone";
    // 来源
    public static final String bindPhoneFrom = "bind_phone_from";
    // 来源---注册
    public static final String bindPhoneFromRegister = "bind_phone_from_register";
    // 来源---页面
    public static final String bindPhoneActivity = "bind_phone_activity";
    // 来源---悬浮窗口的绑定手机
    public static final String bindPhoneFloating = "bind_phone_floating";
    // 悬浮框绑定的标题id
    public static final String bindPhoneFloatingTitleIdKey = "bind_phone_floating_title_id";
    /**
     * Value that goes with bindPhoneFloatingTitleIdKey. Like every value here, it is kept as a
     * String, so it can go into an extra or a form field unchanged.
     */
    public static final String bindPhoneFloatingTitleId = "128219";
    // 第三方登陆
    public static final String thirdLoginKey = "isThirdLogin";
    // 登录方式---普通登录
    public static final String normalMode = "normal";
    // 登录方式---礼包登录
    public static final String giftMode = "gift";

}
