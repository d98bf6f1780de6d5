package com.teltanor.etrade.tw.screen.function;

/**
 * The portfolio panel's filter (PortfolioPanel.emptyModel): the positions of its five spinners
 * (price, type, account = PortfolioPanel.headerItems, period, side; 0 = not set) and the two
 * stocks picked for the range. The filter form (PortfolioPanelClickListener 10) starts from it,
 * its search button (FormClickListener) writes it and the query (ConditionRunnable) reads it.
 */
public final class ItemList {
    public int priceIndex;
    public int typeIndex;
    public int accountIndex;
    public int periodIndex;
    public int sideIndex;
    public OrderKey firstStock;
    public OrderKey secondStock;
}
