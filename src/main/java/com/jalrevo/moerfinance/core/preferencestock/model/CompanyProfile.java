/*
 * Company profile of nine text fields and a list of main business items; only the list has a
 * setter, so the text fields are set from outside the class and stay null otherwise.
 */
package com.jalrevo.moerfinance.core.preferencestock.model;

import java.util.ArrayList;

/**
 * 公司概况：名称、行业、上市日期、发行价、流通股本、法人代表、主营业务及其构成、简介和主营构成的报告期。
 */
public class CompanyProfile {

    private String name;
    private String industry;
    private String ipoDate;
    private String offeringPrice;
    private String circulation;
    private String representative;
    private String mainBusiness;
    private String intro;
    private String productsTime;
    /**
     * Null until setMainBusinessList stores the given list itself, not a copy, so later changes to
     * that list show through the getter.
     */
    private ArrayList<MainBusinessItem> mainBusinessList;

    public String getName() {
        return name;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIpoDate() {
        return ipoDate;
    }

    public String getOfferingPrice() {
        return offeringPrice;
    }

    public String getCirculation() {
        return circulation;
    }

    public String getRepresentative() {
        return representative;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public String getIntro() {
        return intro;
    }

    public String getProductsTime() {
        return productsTime;
    }

    public ArrayList<MainBusinessItem> getMainBusinessList() {
        return mainBusinessList;
    }

    public void setMainBusinessList(ArrayList<MainBusinessItem> mainBusinessList) {
        this.mainBusinessList = mainBusinessList;
    }
}
