package com.jalrevo.moerfinance.model;

import java.util.List;

/**
 * Account values such as quota, weight and period are strings; holdings are PositionInfo and
 * orders and transactions are ItemInfo.
 */
public interface TradeAccount {
    void setAccountNo(String accountNo);
    void setMarket(String market);
    void setHoldings(List<PositionInfo> holdings);
    void setOrders(List<ItemInfo> orders);
    List<ItemInfo> getTransactions();
    void setQuota(String quota);
    void setEmail(String email);
    /**
     * isOwner and isTradable are read-only here.
     */
    boolean isOpen();
    void setOpen(boolean open);
    String getBrokerName();
    /**
     * getWeight, getUnit and getVersion have no setters on this interface.
     */
    String getWeight();
    void setBrokerName(String brokerName);
    boolean isOwner();
    String getProtocol();
    void setServiceName(String serviceName);
    void setRegion(String region);
    void setTransactions(List<ItemInfo> transactions);
    void setLabel(String label);
    String getMarket();
    String getKind();
    void setKind(String kind);
    String getAccountNo();
    void setFundCode(String fundCode);
    String getDisplayName();
    String getPeriod();
    void setActive(boolean active);
    void setJournal(String journal);
    List<PositionInfo> getHoldings();
    boolean isTradable();
    void setCurrency(String currency);
    void setHomeBranch(String homeBranch);
    String getNote();
    void setVerified(boolean verified);
    void setDisplayName(String displayName);
    void setPeriod(String period);
    void setIssuer(String issuer);
    String getServiceName();
    void setGrade(String grade);
    void setProtocol(String protocol);
    String getVersion();
    String getLabel();
    String getUnit();
    String getGrade();
    String getHomeBranch();
    String getIssuer();
    String getFundCode();
    String getJournal();
    List<ItemInfo> getOrders();
}
