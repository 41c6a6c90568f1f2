package com.jalrevo.moerfinance.core.utils;

import com.jalrevo.moerfinance.i.listener.PagerState;

/**
 * The page number is 1-based: page number = offset / pageSize + 1, while setPageIndex(p) sets
 * offset to p * pageSize.
 */
public class Paginator implements PagerState {

    public Paginator(int offset,int pageSize) {
        this.offset = offset;
        this.pageSize = pageSize;
    }

    public Paginator() {
        this(0);
    }

    public Paginator(int offset) {
        this(offset,10);
    }

    private int offset;
    private int pageSize = 10;
    private int pageCount;

    public void previous() {
        // Because of the 1-based mapping, subtracting 2 moves back one page. For example, offset
        // 20 at size 10 is page number 3, and setPageIndex(1) gives offset 10.
        setPageIndex(getPageNumber() - 2);
    }

    @Override
    public void next() {
        // Setting the current 1-based page number back moves the offset forward by one page. For
        // example, offset 0 is page number 1, and setPageIndex(1) gives offset 10.
        int pageNumber = getPageNumber();
        setPageIndex(pageNumber);
    }

    @Override
    public int getPageNumber() {
        // Divides by pageSize, so pageSize must never be 0.
        return offset / pageSize + 1;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        offset = pageIndex * pageSize;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** Back to the first page. */
    @Override
    public void reset() {
        offset = 0;
    }
}
