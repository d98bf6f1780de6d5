package com.teltanor.etrade.tw.screen.function;

import app.codec.CreatureInfo;
import app.chart.util.AppUtils;

public final class TaggedItem {
   public final String tag;
   public final CreatureInfo item;

   public TaggedItem(String tag, CreatureInfo item) {
      this.tag = tag;
      this.item = item;
   }

   @Override
   public final String toString() {
      // The text comes from lookupName with the tag. item plays no part in it.
      return AppUtils.lookupName((byte)1, this.tag);
   }
}
