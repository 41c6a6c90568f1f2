package com.jalrevo.moerfinance.core.utils;

/**
 * 按页码翻页的分页器：setPage(0)回到第一页，nextPage翻到下一页（页大小默认10）。
 */
public class DefaultPaginator extends Paginator implements com.jalrevo.moerfinance.interfaces.paging.Paginator {

    @Override
    public void setPage(int page) {
        setPageIndex(page);
    }

    @Override
    public void nextPage() {
        next();
    }
}
