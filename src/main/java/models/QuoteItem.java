package models;

/**
 * One quote row of the quote-list reply, as RecordTask.showQuotes puts it into a QuoteRow.
 */
public class QuoteItem extends RankItem {
}
