/*
 * Eighteen named constants with no fields or methods; ordinals run from 0 for Keyword to 17 for
 * Extra3.
 */
package com.teltanor.etrade.tw.screen.function;

public enum FundFilterField {
   Keyword,
   Shore,
   FundType,
   FundSubType,
   Area,
   IssueCompany,
   Currency,
   Scale,
   Dividend,
   Rate,
   Risk,
   Performance1,
   Performance2,
   Sharp,
   Beta,
   Extra1,
   Extra2,
   Extra3;
}
