/*
 * Mutable holder for a single ListView reference, null until a caller assigns it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.ListView;

public final class ListHolder {
    public ListView listView;
}
