package com.jalrevo.moerfinance.i.listener;

/**
 * The page number is stored separately from the page count, so next and reset must keep the two
 * consistent.
 */
public interface PagerState {

    void setPageSize(int pageSize);

    void setPageCount(int pageCount);

    int getPageCount();

    int getPageSize();

    void next();

    void reset();

    void setPageIndex(int pageIndex);

    int getPageNumber();

}
