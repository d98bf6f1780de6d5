package app.codec;

/**
 * The transaction row under the name the list holders use (QuoteHolder2.quoteData): the same
 * record as data.TransactionRecord, which TransactionPage's list and detail page show.
 */
public final class OrderData extends data.TransactionRecord {
}
