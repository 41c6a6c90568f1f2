/*
 * Declares a trade account's data: identity fields such as account number, market, broker and
 * display name, agreement and fund details, a list of PositionInfo services, and ItemInfo lists of
 * orders and welfares. Apart from the boolean flags and the three lists, every value, including
 * discount, period and grade, is a String, so numeric use needs parsing first.
 */
package com.jalrevo.moerfinance.model;

import java.util.List;

/**
 * Values such as the agreement name, agreement flag and period are strings; services are PositionInfo and
 * orders and welfares are ItemInfo.
 */
public interface TradeAccount {
    void setAccountNo(String accountNo);
    void setMarket(String market);
    void setServices(List<PositionInfo> services);
    void setOrders(List<ItemInfo> orders);
    List<ItemInfo> getWelfares();
    void setAgreementName(String agreementName);
    /**
     * setEmail, setJournal and setCurrency have no getter here, so those values can be written but
     * not read back through this type.
     */
    void setEmail(String email);
    /**
     * isOwner and isTradable are read-only here.
     */
    boolean isOpen();
    /**
     * Paired with isOpen above, making open one of the few flags that can be both written and read
     * here.
     */
    void setOpen(boolean open);
    String getBrokerName();
    /**
     * getUnit has no setter on this interface.
     */
    String getAgreementFlag();
    void setBrokerName(String brokerName);
    boolean isOwner();
    String getProtocol();
    void setServiceName(String serviceName);
    void setAgreementFlag(String agreementFlag);
    void setWelfares(List<ItemInfo> welfares);
    void setLabel(String label);
    String getMarket();
    String getKind();
    void setKind(String kind);
    String getAccountNo();
    void setFundCode(String fundCode);
    String getDisplayName();
    String getPeriod();
    /**
     * setActive and setVerified have no matching getter, so these flags cannot be read back
     * through this interface.
     */
    void setActive(boolean active);
    void setJournal(String journal);
    List<PositionInfo> getServices();
    boolean isTradable();
    void setCurrency(String currency);
    void setDiscount(String discount);
    String getNote();
    void setVerified(boolean verified);
    void setDisplayName(String displayName);
    void setPeriod(String period);
    void setIssuer(String issuer);
    String getServiceName();
    void setGrade(String grade);
    void setProtocol(String protocol);
    String getAgreementName();
    String getLabel();
    String getUnit();
    String getGrade();
    /**
     * getHomeBranch and getNote have no setter on this interface, so those values cannot be
     * changed through it.
     */
    String getHomeBranch();
    String getIssuer();
    String getFundCode();
    String getDiscount();
    List<ItemInfo> getOrders();
}
