/*
 * Implements PageLoader in two shapes, selected by type. Type 2, from the Activity constructor,
 * pages a list of OrderKey. On first load it sends pageSize and sortOrder through a BinaryCodec,
 * and FontLoadCallback carries the request's offset, limit and callback. Once items holds a list,
 * later loads are cut from it locally by paginate. The int constructor instead holds a date range:
 * loader is the start date and items is the end date.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;

import app.chart.util.FontLoadCallback;
import app.chart.util.PageLoadCallback;
import app.chart.util.PageLoader;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BinaryCodec;

public final class PagedListLoader implements PageLoader {

	/**
	 * Is 2 only for the paged-list constructor; every other value comes from the date-range
	 * constructor.
	 */
	public final int type;

	public int page;
	public int pageSize;
	public int sortOrder;
	
	/**
	 * These are untyped so they can hold an Activity, a BinaryCodec and an ArrayList in list mode,
	 * or null and two DateValues in date mode.
	 */
	public Object activity;
	public Object loader;
	public Object items;
	
	public PagedListLoader(Activity activity, final int page, final int pageSize, final int sortOrder) {
		this.type = 2;
		
		this.items = null;
		
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
		this.sortOrder = sortOrder;
		
		this.loader = new BinaryCodec(activity, page, 0xb);
	}
	
	@Override
	public PageLoader copy() {
		final PagedListLoader copy = new PagedListLoader((Activity) activity, page, pageSize, sortOrder);
		// The copy holds the same items list reference, so it can page without sending a new
		// request.
		copy.items = items;
		return copy;
	}

	@Override
	public void load(int offset, int limit, PageLoadCallback callback) {
		// When items is set, pages are sliced from it locally instead of sending a request.
		if (items != null) {
			paginate(offset, limit, callback);
			return;
		}
		
		final byte[] buffer = BinaryCodec.writePair(pageSize, sortOrder);
		
		((BinaryCodec) loader).send(buffer, new FontLoadCallback(PagedListLoader.this, offset, limit, callback, 4));
	}

	@Override
	public void cancel() {
		((BinaryCodec) loader).resetSession();
	}
	
	public void paginate(final int offset, final int limit, final PageLoadCallback callback) {
		final int size = ((ArrayList) items).size();
		
		// An empty list reports page 0 with a total of 0 and hands back the empty list itself.
		if (size == 0) {
			callback.onPageLoaded(0, 0, (ArrayList) items);
			return;
		}
		
		int length = limit;
		
		// A limit of Integer.MAX_VALUE or MIN_VALUE means the whole list forms a single page.
		if (length == Integer.MAX_VALUE || length == Integer.MIN_VALUE) {
			length = size;
		}
		
		// index of the first item on the requested page
		long start = (offset - 1) * length;
		
		// Offset is 1-based, so offset 3 with length 10 gives start 20. A start past the last
		// index, such as 20 with size 15, falls back to the first page.
		if (start > size - 1) {
			start = 0;
		}
		
		final ArrayList<OrderKey> chunk = new ArrayList<OrderKey>();
		
		// This copies up to length items and stops at the end of the list; with size 15, start 10
		// and length 10 it copies indices 10 to 14.
		for (int c = 0; c < length; c++) {
			long next = c + start;
			
			if (next >= size) {
				break;
			}
			
			chunk.add((OrderKey) ((ArrayList) items).get((int) next));
		}
		
		// The page number is recomputed from start (10/10+1 = 2), so a start that was reset
		// reports page 1.
		callback.onPageLoaded((int) (start / length + 1), size, chunk);
	}
	
	public PagedListLoader(final int type) {
		this.type = type;
		
		// date range mode: loader holds the start date, items the end date
		switch (type) {
		case 1: {
			page = 0;
			pageSize = 0;
			activity = null;
			sortOrder = 0;
			
			// Type 1 uses a CalendarDate end and a start moved 12 months back; other types use a
			// plain DateValue end and a start 30 days back.
			loader = new DateValue();
			final DateValue end = new CalendarDate();
			items = end;
			
			final Calendar calendar = end.getCalendar();
			// The shifted date replaces the DateValue just assigned to loader and is taken from
			// the end date's calendar.
			loader = ViewUtils.shiftedDate(calendar, Calendar.MONTH, -12, calendar);
			return;
		}
		default: {
			page = 0;
			pageSize = 0;
			sortOrder = 0;
			activity = null;
			
			loader = new DateValue();
			final DateValue end = new DateValue();
			items = end;
			
			final Calendar calendar = end.getCalendar();
			loader = ViewUtils.shiftedDate(calendar, Calendar.DATE, -30, calendar);
			return;
		}
		}
	}
	
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only type 2 builds a new loader through copy; the other types defer to Object.clone.
        switch (type) {
        case 2:
            return copy();
        default:
        }
        
        return super.clone();
    }
}
