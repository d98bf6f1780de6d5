/*
 * Captures an order form into final fields, with one constructor for the stock panel and one for
 * the option view. Each spinner position is turned into a one-character code by a fixed mapping.
 * Position 0, or any position without a mapping, falls back to a default code. The quantity text
 * is parsed after its commas are removed.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.ViewEvent;

public final class OrderFormData {
    /**
     * 'S' when the form's sell toggle is checked, otherwise 'B'.
     */
    public final char side;
    public final char priceType;
    public final char session;
    public final char validity;
    public final String stockCode;
    public final int quantity;
    public final ViewEvent account;

    public OrderFormData(final StockOrderPanel2 panel) {
        super();
        this.account = panel.listener;
        this.side = (panel.sellToggle.checked ? 'S' : 'B');
        // Positions 1 to 3 map to three distinct codes; any other position, including 0, gets the
        // default.
        final int selectedSessionIndex = panel.dayTypeSpinner.getSelectedItemPosition();
        if (selectedSessionIndex == 1) {
            this.session = '\u0030';
        }
        else if (selectedSessionIndex == 2) {
            this.session = '\u0031';
        }
        else if (selectedSessionIndex == 3) {
            this.session = '\u0032';
        }
        else {
            this.session = '\u0020';
        }
        // Positions 1 and 2 map to two codes; every other position gets the third.
        final int selectedValidityIndex = panel.orderTypeSpinner.getSelectedItemPosition();
        if (selectedValidityIndex == 1) {
            this.validity = '\u0049';
        }
        else if (selectedValidityIndex == 2) {
            this.validity = '\u0046';
        }
        else {
            this.validity = '\u0052';
        }
        // Read from quantityEdit exactly as typed, with no trimming or check.
        this.stockCode = panel.quantityEdit.getText().toString();
        final int selectedPriceTypeIndex = panel.accountSpinner.getSelectedItemPosition();
        if (selectedPriceTypeIndex == 1) {
            this.priceType = '\u004d';
        }
        else if (selectedPriceTypeIndex == 2) {
            this.priceType = '\u0050';
        }
        else {
            this.priceType = '\u004c';
        }
        int parsedQuantity;
        // Commas are stripped first, so "1,200" parses to 1200. Text that is empty, non-numeric or
        // outside the int range, such as "3000000000", throws and gives 0.
        try {
            parsedQuantity = Integer.parseInt(panel.volumeEdit.getText().toString().replaceAll(",", ""));
        }
        catch (Exception ex) {
            parsedQuantity = 0;
        }
        this.quantity = parsedQuantity;
    }

    public OrderFormData(final OptionTradeView form) {
        super();
        this.account = form.callback;
        this.side = (form.sellToggle.checked ? 'S' : 'B');
        // The option form has only two mapped session positions, so position 3 falls to the
        // default here.
        final int selectedSessionIndex = form.priceTypeSpinner.getSelectedItemPosition();
        if (selectedSessionIndex == 1) {
            this.session = '\u0030';
        }
        else if (selectedSessionIndex == 2) {
            this.session = '\u0031';
        }
        else {
            this.session = '\u0020';
        }
        final int selectedValidityIndex = form.tradeTypeSpinner.getSelectedItemPosition();
        if (selectedValidityIndex == 1) {
            this.validity = '\u0049';
        }
        else if (selectedValidityIndex == 2) {
            this.validity = '\u0046';
        }
        else {
            this.validity = '\u0052';
        }
        // Taken from priceInput as typed, where the stock panel reads quantityEdit.
        this.stockCode = form.priceInput.getText().toString();
        final int selectedPriceTypeIndex = form.expirySpinner.getSelectedItemPosition();
        if (selectedPriceTypeIndex == 1) {
            this.priceType = '\u004d';
        }
        else if (selectedPriceTypeIndex == 2) {
            this.priceType = '\u0050';
        }
        else {
            this.priceType = '\u004c';
        }
        int parsedQuantity;
        try {
            parsedQuantity = Integer.parseInt(form.volumeInput.getText().toString().replaceAll(",", ""));
        }
        catch (Exception ex) {
            parsedQuantity = 0;
        }
        this.quantity = parsedQuantity;
    }
}
