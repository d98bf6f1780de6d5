package com.teltanor.etrade.tw.screen.function;

import app.codec.FundHoldingRecord;
import app.chart.util.AppUtils;

public final class TaggedItem {
   /** The "no fund" entry ActionClickListener6 4 tests for; the fund spinner lists none, so any real selection passes. */
   public static final TaggedItem NONE = new TaggedItem("", null);
   public final String tag;
   public final FundHoldingRecord item;
   /** item under the name the fund order panel reads (its selected holding). */
   public final FundHoldingRecord fundTag;
   /** item under the name the switch check and ActionClickListener6 read (the selected holding). */
   public final FundHoldingRecord holding;
   /** item under the name the fund-notice button (ActionClickListener6 4) reads its fundId by. */
   public final FundHoldingRecord info;
   /** tag under the name the fund order panel reads: the holding's currency code. */
   public final String currencyCode;

   public TaggedItem(String tag, FundHoldingRecord item) {
      this.tag = tag;
      this.item = item;
      this.fundTag = item;
      this.holding = item;
      this.info = item;
      this.currencyCode = tag;
   }

   @Override
   public final String toString() {
      // The text comes from lookupName with the tag. item plays no part in it.
      return AppUtils.lookupName((byte)1, this.tag);
   }
}
