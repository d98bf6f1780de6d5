package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.records.ClientRequestItem;

/**
 * Request records of the fund order panel's ScreenTask, under the names ScreenTask kind 1 fills
 * them by. BinaryRecordCodec.writeProfile(OrderPayload) encodes one in the layout of
 * writeProfile(DialogClickListener), in ScreenTask's assignment order (the same request
 * OrderActionTask kind 1 builds for the search form).
 */
public final class Codec {
    private Codec() {
    }

    /**
     * The order: account (type), order date, branch (20, the fund row's code), account (2),
     * price type (2, "02" with the limit toggle), side code (2, "01" buy), product code (2),
     * price and stop values in millionths, and the attached trade codes.
     */
    public static final class OrderPayload {
        public ClientRequestItem type;
        public CalendarDate orderDate;
        public String branch;
        public String account;
        public String priceType;
        public String sideCode;
        public String productCode;
        public long priceValue;
        public long stopValue;
        public final ArrayList<PayloadItem> items = new ArrayList<>();
    }

    /** One attached trade: its code (20 bytes on the wire). */
    public static final class PayloadItem {
        public String code;
    }
}
