/*
 * Declares the MainMonitor response's item type, which has no fields, so nothing can be read from
 * an item.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

/**
 * Response of the MainMonitor list; its items are only passed on, so they carry no fields here.
 */
public class MainMonitorEntity {

    public static class ResultBean {
    }
}
