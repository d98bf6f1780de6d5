/*
 * Names the product attributes from ProdName through ISINCode in a fixed declaration order.
 */
package com.teltanor.etrade.tw.screen.function;

public enum ProductField {
  ProdName, CouponRate, BuyPrice, PriceDate, YTM, YTC, RemPeriod, IssueCry, InterestFreq, Denomination, NoteType, IsChkProInvestor, ProdID, ISINCode;
}
