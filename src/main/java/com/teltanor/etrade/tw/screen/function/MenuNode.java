package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import java.util.ArrayList;

/**
 * One labelled entry of a TradeRecordPanel. children starts empty, and only view can be
 * reassigned.
 */
public final class MenuNode {
   public final ArrayList children;
   public final String key;
   public final TradeRecordPanel parent;
   public View view;
   public final String label;

   public MenuNode(TradeRecordPanel parent, String key, String label) {
      this.parent = parent;
      this.children = new ArrayList();
      this.key = key;
      this.label = label;
   }
}
