/*
 * Builds a lookup from code to amount out of a mixed list and keeps it with the page, the click
 * listener, the holding record and a type. The constructor walks the list once. AmountEntry and
 * ChartEntry items put their code and amount, and any other item is skipped. A later entry with
 * the same code replaces the earlier amount.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.AmountEntry;
import app.codec.ChartEntry;
import app.codec.FundHoldingRecord;

public final class FieldValueMap {
    public final int type;
    public final View.OnClickListener clickListener;
    public final HashMap valueMap;
    public final BaseScreen page;
    public final FundHoldingRecord config;
    // The position and the key map under the names the redeem rows read them by.
    public final FundHoldingRecord info;
    public final HashMap rateMap;

    public FieldValueMap(View.OnClickListener listener, BaseScreen page, FundHoldingRecord info, ArrayList list, int type) {
        this.type = type;
        clickListener = listener;
        valueMap = new HashMap<>();
        this.page = page;
        // config and info are the same record object.
        config = info;
        this.info = info;
        // rateMap is the same map object as valueMap, so the entries put below show through both
        // names.
        rateMap = valueMap;

        int size = list.size();

        for (int i = 0; i < size; i++) {
            Object item = list.get(i);
            if (item instanceof AmountEntry) {
                AmountEntry entry = (AmountEntry) item;
                valueMap.put(entry.code, entry.amount);
            } else if (item instanceof ChartEntry) {
                ChartEntry entry = (ChartEntry) item;
                valueMap.put(entry.code, entry.amount);
            }
        }
    }
}
