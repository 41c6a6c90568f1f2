/*
 * In-memory store of seven kinds of per-department lists, each kept in its own HashMap keyed by a
 * department code string. Callers save a list with a put method and read it back with the matching
 * get method; the maps do not interact, so the same code can hold entries in every map. Nothing is
 * ever evicted, so entries stay for the life of the instance.
 */
package com.jalrevo.moerfinance.stockhero.model;

import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.stockhero.model.SalesDepartmentBean.DepartInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockHeroDetailData {
    /**
     * Each map is created up front, so the get and put methods never meet a null map.
     */
    private Map<String, List<SalesDepartmentBean.DepartInfoBean>> departmentListMap = new HashMap<>();
    private Map<String, List<SalesDepartmentBean>> sameCityListMap = new HashMap<>();
    private Map<String, List<SalesDepartmentBean>> doTListMap = new HashMap<>();
    private Map<String, List<IndividualStockBean>> allIndividualStockListMap = new HashMap<>();
    private Map<String, List<IndividualStockBean>> HotMoneyListMap = new HashMap<>();
    private Map<String, List<IndividualStockBean>> InstitutionListMap = new HashMap<>();
    private Map<String, List<StockItem>> DynamicListMap = new HashMap<>();

    /**
     * Returns null when nothing was stored under this code; callers must treat that as "not
     * loaded" rather than as an empty list.
     */
    public List<DepartInfoBean> getDepartmentList(String departCode) {
        return this.departmentListMap.get(departCode);
    }

    public List<SalesDepartmentBean> getSameCityList(String departCode) {
        return this.sameCityListMap.get(departCode);
    }

    public List<SalesDepartmentBean> getDoTList(String departCode) {
        return this.doTListMap.get(departCode);
    }

    public List<IndividualStockBean> getAllIndividualStockList(String departCode) {
        return this.allIndividualStockListMap.get(departCode);
    }

    public List<IndividualStockBean> getHotMoneyList(String departCode) {
        return this.HotMoneyListMap.get(departCode);
    }

    public List<IndividualStockBean> getInstitutionList(String departCode) {
        return this.InstitutionListMap.get(departCode);
    }

    public List<StockItem> getDynamicList(String departCode) {
        return this.DynamicListMap.get(departCode);
    }

    /**
     * Replaces any list already stored under the code and returns that old list, or null if the
     * code was new, following Map.put.
     */
    public List<DepartInfoBean> putDepartmentList(String code, List<DepartInfoBean> departList) {
        return departmentListMap.put(code, departList);
    }

    /**
     * Like the other put methods, this stores the caller's list reference as passed, so later
     * changes to that list show up through getSameCityList.
     */
    public List<SalesDepartmentBean> putSameCityList(String departCode, List<SalesDepartmentBean> sameClearing) {
        return sameCityListMap.put(departCode, sameClearing);
    }

    public List<SalesDepartmentBean> putDoTList(String departCode, List<SalesDepartmentBean> sameOpen) {
        return doTListMap.put(departCode, sameOpen);
    }

    public List<IndividualStockBean> putAllIndividualStockList(String departCode, List<IndividualStockBean> allStockTradedOnDay) {
        return allIndividualStockListMap.put(departCode, allStockTradedOnDay);
    }

    public List<IndividualStockBean> putHotMoneyList(String departCode, List<IndividualStockBean> inSameHotMoneyClearing) {
        return HotMoneyListMap.put(departCode, inSameHotMoneyClearing);
    }

    public List<IndividualStockBean> putInstitutionList(String departCode, List<IndividualStockBean> inSameInstitutionClearing) {
        return InstitutionListMap.put(departCode, inSameInstitutionClearing);
    }

    /**
     * Holds StockItem lists rather than beans; a null code is accepted as a key because the
     * backing map is a HashMap.
     */
    public List<StockItem> putDynamicList(String departCode, List<StockItem> data) {
        return DynamicListMap.put(departCode, data);
    }

}
