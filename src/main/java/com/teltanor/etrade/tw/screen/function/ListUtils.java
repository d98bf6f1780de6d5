package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

/**
 * The list and view helpers of ViewUtils under the name most screens call them by
 * (getFromEnd, addAllInts, addToCalendar, setChildVisibility, appendAndShow ...).
 */
public abstract class ListUtils extends ViewUtils {

    /** The element reverseIndex places from the end (1 = the last), as getFromEnd. */
    public static Object elementFromEnd(final ArrayList items, final int reverseIndex) {
        return getFromEnd(items, reverseIndex);
    }
}
