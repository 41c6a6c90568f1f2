/*
 * Checks DefaultPaginator's page arithmetic with a page size of 10.
 */
package com.jalrevo.moerfinance.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pull to refresh goes back to the first page; loading more asks for the next one. */
public class DefaultPaginatorTest {

    @Test
    public void refreshStartsAtTheFirstPageAndMoreTakesTheNext() {
        DefaultPaginator paginator = new DefaultPaginator();
        paginator.nextPage();
        paginator.nextPage();
        // Two nextPage calls from the start: 0 → 10 → 20.
        assertEquals(20, paginator.getOffset());

        paginator.setPage(0);
        assertEquals(0, paginator.getOffset());
        // Page numbers count from 1, so page index 0 is page 1 at offset 0.
        assertEquals(1, paginator.getPageNumber());
        paginator.nextPage();
        assertEquals(10, paginator.getOffset());
        assertEquals(2, paginator.getPageNumber());
    }
}
