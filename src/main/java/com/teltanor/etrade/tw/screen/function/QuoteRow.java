package com.teltanor.etrade.tw.screen.function;

/**
 * One row of the portfolio detail's quote table (RecordTask.showQuotes).
 */
public final class QuoteRow {
    public models.QuoteItem quote;
}
