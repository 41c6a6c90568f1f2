/*
 * Holds one article's sale and yield details behind the TradeAccount interface. Each field is
 * reached through a getter and a setter, but for many fields the two names differ from each other
 * and from the field, so getDisplayName reads commentCount while setDisplayName writes price. The
 * services list carries PositionInfo entries such as ArticleSummary, and welfares and
 * relatedBlocks carry ItemInfo entries such as ArticleBlock. All three lists are stored and
 * returned as the very reference the caller passed.
 */
package com.jalrevo.moerfinance.core.article.model;

import com.jalrevo.moerfinance.model.ItemInfo;
import com.jalrevo.moerfinance.model.PositionInfo;
import com.jalrevo.moerfinance.model.TradeAccount;

import java.util.List;

/**
 * 文章信息
 */
@SuppressWarnings("unused")
public class ArticleInfo implements TradeAccount {
    private String commentCount;
    private boolean open;
    private String price;
    private String articleId;
    private String yieldColor;
    private String issuer;
    private String discount;
    private String monthYield;
    private String weekYield;
    private String articleYield;
    private String userId;
    private boolean topFlag;
    private String title;
    private List<PositionInfo> services;
    private List<ItemInfo> welfares;
    private List<ItemInfo> relatedBlocks;
    private String mainStockName;
    private String userName;
    private String protocol;
    private String serviceName;
    private String articleSubtitle;
    private String agreementFlag;
    private String agreementName;
    private boolean vipFlag;

    @Override
    public boolean isOpen() {
        // The monthly service is open for sale.
        return open;
    }

    @Override
    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Both account-number accessors share userName.
     */
    @Override
    public String getAccountNo() {
        return this.userName;
    }

    @Override
    public void setAccountNo(String accountNo) {
        this.userName = accountNo;
    }

    /**
     * commentCount is written only through setCurrency; for example, setCurrency("12") makes
     * getDisplayName return "12".
     */
    @Override
    public String getDisplayName() {
        return this.commentCount;
    }

    @Override
    public void setCurrency(String currency) {
        this.commentCount = currency;
    }

    @Override
    public String getFundCode() {
        return this.price;
    }

    /**
     * Writes price, which getFundCode returns; setDisplayName("9.9") leaves getDisplayName
     * unchanged and makes getFundCode return "9.9".
     */
    @Override
    public void setDisplayName(String displayName) {
        this.price = displayName;
    }

    @Override
    public String getGrade() {
        return this.articleId;
    }

    /**
     * setEmail stores articleId, which getGrade reads back.
     */
    @Override
    public void setEmail(String email) {
        this.articleId = email;
    }

    @Override
    public String getHomeBranch() {
        return this.yieldColor;
    }

    /**
     * setFundCode stores yieldColor, which getHomeBranch reads, not getFundCode.
     */
    @Override
    public void setFundCode(String fundCode) {
        this.yieldColor = fundCode;
    }

    @Override
    public String getIssuer() {
        return this.issuer;
    }

    /**
     * setGrade stores issuer, while getGrade reads articleId.
     */
    @Override
    public void setGrade(String grade) {
        this.issuer = grade;
    }

    @Override
    public String getDiscount() {
        return this.discount;
    }

    @Override
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @Override
    public String getKind() {
        return this.monthYield;
    }

    /**
     * setIssuer stores monthYield, which getKind reads; getIssuer reads the separate issuer field.
     */
    @Override
    public void setIssuer(String issuer) {
        this.monthYield = issuer;
    }

    @Override
    public String getLabel() {
        return this.weekYield;
    }

    /**
     * weekYield is written by setJournal and read by getLabel.
     */
    @Override
    public void setJournal(String journal) {
        this.weekYield = journal;
    }

    @Override
    public String getMarket() {
        return this.articleYield;
    }

    /**
     * setKind stores articleYield, which getMarket reads back.
     */
    @Override
    public void setKind(String kind) {
        this.articleYield = kind;
    }

    @Override
    public String getNote() {
        return this.userId;
    }

    /**
     * setLabel stores userId, which getNote reads back.
     */
    @Override
    public void setLabel(String label) {
        this.userId = label;
    }

    @Override
    public boolean isOwner() {
        return this.topFlag;
    }

    /**
     * topFlag is set by setVerified and read by isOwner.
     */
    @Override
    public void setVerified(boolean verified) {
        this.topFlag = verified;
    }

    @Override
    public String getPeriod() {
        return this.title;
    }

    /**
     * setMarket stores the title, which getPeriod returns.
     */
    @Override
    public void setMarket(String market) {
        this.title = market;
    }

    @Override
    public List<PositionInfo> getServices() {
        return this.services;
    }

    @Override
    public void setServices(List<PositionInfo> services) {
        this.services = services;
    }

    @Override
    public List<ItemInfo> getWelfares() {
        return this.welfares;
    }

    @Override
    public void setWelfares(List<ItemInfo> welfares) {
        this.welfares = welfares;
    }

    /**
     * getOrders and setOrders share relatedBlocks.
     */
    @Override
    public List<ItemInfo> getOrders() {
        return this.relatedBlocks;
    }

    @Override
    public void setOrders(List<ItemInfo> orders) {
        this.relatedBlocks = orders;
    }

    /**
     * Both broker-name accessors share mainStockName.
     */
    @Override
    public String getBrokerName() {
        return this.mainStockName;
    }

    @Override
    public void setBrokerName(String brokerName) {
        this.mainStockName = brokerName;
    }

    @Override
    public String getProtocol() {
        return this.protocol;
    }

    @Override
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String getUnit() {
        return this.articleSubtitle;
    }

    /**
     * setPeriod stores articleSubtitle, which getUnit reads; getPeriod returns the title instead.
     */
    @Override
    public void setPeriod(String period) {
        this.articleSubtitle = period;
    }

    @Override
    public String getAgreementName() {
        return this.agreementName;
    }

    @Override
    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    @Override
    public String getAgreementFlag() {
        return this.agreementFlag;
    }

    @Override
    public void setAgreementFlag(String agreementFlag) {
        this.agreementFlag = agreementFlag;
    }

    @Override
    public boolean isTradable() {
        return this.vipFlag;
    }

    /**
     * vipFlag is written by setActive and read by isTradable.
     */
    @Override
    public void setActive(boolean active) {
        this.vipFlag = active;
    }
}
