/*
 * Checks PagedList's wrapping moves, where moveNext and movePrevious hand the new item to a
 * ValueCallback, and record keeps it in seen for the assertions. The first test walks a three-item
 * list started at position 1, so the first moveNext reports "c". The second pages a 45-stock
 * WatchlistGroup through SourcePager, loads page 1, and then crosses the ends of the page set in
 * both directions.
 */
package app.chart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.codec.WatchlistGroup;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Next and previous walk a stock list; at either end they wrap, across pages when a loader pages it. */
public class PagedListTest {
    /**
     * Only the last reported value is kept, so each assertion must follow the move it checks.
     */
    private Object seen;
    private final ValueCallback record = value -> seen = value;

    @Test
    public void aSingleListWrapsAtBothEnds() {
        PagedList list = new PagedList(new ArrayList(Arrays.asList("a", "b", "c")), 1);
        list.moveNext(record);
        assertEquals("c", seen);
        list.moveNext(record);
        assertEquals("a", seen);
        list.movePrevious(record);
        assertEquals("c", seen);
        assertTrue(list.hasMultiplePages());
        assertFalse(new PagedList(new ArrayList(Arrays.asList("a")), 0).hasMultiplePages());
    }

    @Test
    public void aPagedWatchlistWrapsAcrossItsPages() {
        WatchlistGroup watchlist = new WatchlistGroup();
        for (int i = 1; i <= 45; i++) {
            watchlist.items.add(new OrderKey((byte) 0, "S" + i));
        }
        // The list argument is null and the items come from SourcePager over the watchlist, a page
        // at a time.
        PagedList list = new PagedList(null, 0, new SourcePager(watchlist), 0, 0);
        int[] shown = new int[2];
        List[] page = new List[1];
        // The callback receives the current page, the page count and that page's items; one-slot
        // arrays carry them out, because a lambda can only capture effectively final locals.
        list.loadPage(1, (current, total, items) -> {
            shown[0] = current;
            shown[1] = total;
            page[0] = items;
        });
        // 45 stocks at 20 a page make 3 pages, and the first page starts at its first stock.
        assertEquals(1, shown[0]);
        assertEquals(3, shown[1]);
        assertEquals(20, page[0].size());
        assertEquals(0, list.currentIndex);

        // From index 0 of page 1, previous wraps to page 3, which holds S41 to S45, and lands on
        // its last stock.
        list.movePrevious(record);
        assertEquals("S45", ((OrderKey) seen).code);
        assertEquals(3, list.currentPage);
        // Next from the last stock wraps back to the first stock of page 1.
        list.moveNext(record);
        assertEquals("S1", ((OrderKey) seen).code);
        assertEquals(1, list.currentPage);
    }
}
