/*
 * String constants for agreement data: the keys used to pass an agreement's title, content, type
 * and name, the values that name each agreement type, and the "1"/"0" yes/no state values.
 */
package com.jalrevo.moerfinance.core.agreement;

public class AgreementKeys {
    //协议的标题
    public static final String TITLE = "agreementTitle";
    //协议的内容
    public static final String CONTENT = "agreementContent";
    //协议的类型
    public static final String TYPE = "agreementType";
    //协议的名字
    public static final String NAME = "agreementName";
    //包时段协议
    public static final String TYPE_MONTHLY = "agreementTypeMonthly";
    //8.18协议
    public static final String TYPE_AUGUST_EIGHTEEN = "agreementTypeAugustEighteen";
    //私房课协议
    public static final String TYPE_PRIVATE_STUDIO = "agreementPrivateStudio";
    //摩研社协议
    public static final String TYPE_RESEARCH = "agreementTypeResearch";
    /**
     *状态：1：是；
     */
    public static final String STATE_YES = "1";
    /**
     *状态：0：否；
     */
    public static final String STATE_NO = "0";
}
