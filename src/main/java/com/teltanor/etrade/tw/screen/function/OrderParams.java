/*
 * Captures an order's choices from one of three input screens into final fields. Each constructor
 * reads toggles, spinner positions and text fields, maps them to single-character codes, and
 * parses the quantity. It then calls fillNames to copy the same values into the mutable alias
 * fields. The instance is a snapshot, so later edits on the screen do not change it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.RecordBase;
import app.records.ViewEvent;

public final class OrderParams {
   public final ViewEvent stock;
   public final char side;
   public final char secondSide;
   public final char timeInForce;
   public final char marketType;
   public final String symbol;
   public final char limitType;
   public final int quantity;

   /**
    * The same values under the names the order confirmation (OrderFormClickListener) reads: the
    * account record, the price-type code (lot type), the market option (trade type), the day-trade
    * flag and the typed price.
    */
   public RecordBase record;
   public char lotType;
   public char tradeType;
   public char dayTradeFlag;
   public String price;

   /**
    * Built from TradeOrderScreen2. When the current quote's type is 2, the price-type and market
    * spinners are ignored: secondSide gets a fixed code, the market switch takes case 0, and
    * limitType becomes 0.
    */
   public OrderParams(TradeOrderScreen2 screen) {
      this.stock = screen.listener;
      if(screen.sellToggle.checked) {
         this.side = 'S';
      } else {
         this.side = 'B';
      }

      char value;
      if(screen.currentQuote.type == 2) {
         value = 'N';
      } else {
         // Positions 0 to 2 map to fixed codes. Any other position, including -1 when nothing is
         // selected, gets the same code as position 0.
         switch(screen.priceTypeSpinner.getSelectedItemPosition()) {
         case 0:
            value = 48;
            break;
         case 1:
            value = 55;
            break;
         case 2:
            value = 50;
            break;
         default:
        	 value = 48;
         }
         
      }

      this.secondSide = value;
      // quote type 2 always uses the first market option
      switch(screen.currentQuote.type == 2?0:screen.marketSpinner.getSelectedItemPosition()) {
      // Positions 0 and 1 produce the same code here, so the only thing that tells them apart is
      // limitType, set further down.
      case 0:
         value = 48;
         break;
      case 1:
         value = 48;
         break;
      case 2:
         value = 51;
         break;
      case 3:
         value = 52;
         break;
      default:
    	 value = 48;
      }

      this.timeInForce = value;
      // The order type is read whatever the quote type is; unlisted positions fall back to the
      // code of position 0.
      switch(screen.orderTypeSpinner.getSelectedItemPosition()) {
      case 0:
         value = 32;
         break;
      case 1:
         value = 72;
         break;
      case 2:
         value = 61;
         break;
      case 3:
         value = 76;
         break;
      default:
    	  value = 32;
         break;
      }
      
      this.marketType = value;
      // The raw price text, commas kept, is stored in symbol, and fillNames copies it to price.
      this.symbol = screen.priceEdit.getText().toString();

      int parsedQuantity;
      try {
         // Commas are stripped first, so "1,000" parses to 1000. Text that still fails to parse,
         // such as an empty field or a value beyond int range, gives quantity 0.
         parsedQuantity = Integer.parseInt(screen.quantityEdit.getText().toString().replaceAll(",", ""));
      } catch (Exception e) {
         parsedQuantity = 0;
      }
      this.quantity = parsedQuantity;

      // limitType is non-zero only when the quote type is not 2 and market position 1 is selected,
      // which is the case the market switch above cannot tell apart from position 0.
      if(screen.currentQuote.type == 2) {
         value = 0;
      } else if(screen.marketSpinner.getSelectedItemPosition() == 1) {
         value = 55;
      } else {
         value = 0;
      }

      this.limitType = value;
      fillNames();
   }   
   
   /**
    * Built from OrderPanel. Both sides come from the buttons' tags, which must be non-null Strings
    * or the cast and equals throw; any tag other than "S" gives the other code.
    */
   public OrderParams(OrderPanel panel) {
      this.stock = panel.currentItem;
      char value;
      if(((String)panel.firstSideButton.getTag()).equals("S")) {
         value = 83;
      } else {
         value = 66;
      }
      
      this.side = value;
      if(((String)panel.secondSideButton.getTag()).equals("S")) {
         value = 83;
      } else {
         value = 66;
      }
      
      this.secondSide = value;

      // Position 0, and any position not listed, share the default code.
      switch(panel.timeInForceSpinner.getSelectedItemPosition()) {
      case 1:
         value = 48;
         break;
      case 2:
         value = 49;
         break;
      default:
         value = 32;
      }
      
      this.timeInForce = value;

      switch(panel.marketTypeSpinner.getSelectedItemPosition()) {
      case 0:
         value = 73;
         break;
      case 1:
         value = 70;
         break;
      default:
         value = 32;
      }
      
      this.marketType = value;
      this.symbol = panel.symbolEdit.getText().toString();
      // Only position 1 gives the alternate code; every other position, including no selection,
      // gives the default.
      if(panel.limitTypeSpinner.getSelectedItemPosition() == 1) {
         value = 77;
      } else {
         value = 76;
      }

      this.limitType = value;

      int parsedQuantity;
      try {
         parsedQuantity = Integer.parseInt(panel.quantityEdit.getText().toString().replaceAll(",", ""));
      } catch (Exception e) {
         parsedQuantity = 0;
      }
      this.quantity = parsedQuantity;
      fillNames();

   }

   /**
    * Built from TradePanel. Here side and secondSide always hold opposite codes, swapped by the
    * sell toggle, and the quantity comes from volumeEdit.
    */
   public OrderParams(TradePanel panel) {
      this.stock = panel.stockSource;
      char value;
      char otherValue;
      if(panel.sellToggle.checked) {
         value = 66;
         otherValue = 83;
      } else {
         value = 83;
         otherValue = 66;
      }

      this.side = value;
      this.secondSide = otherValue;
      switch(panel.sideSpinner.getSelectedItemPosition()) {
      case 1:
         value = 48;
         break;
      case 2:
         value = 49;
         break;
      default:
         value = 32;
      }

      this.timeInForce = value;
      switch(panel.orderTypeSpinner.getSelectedItemPosition()) {
      case 1:
         value = 73;
         break;
      case 2:
         value = 70;
         break;
      default:
         value = 82;
      }

      this.marketType = value;
      this.symbol = panel.priceEdit.getText().toString();
      // Positions 1 and 2 each have their own code; any other position gets the default.
      switch(panel.marketSpinner.getSelectedItemPosition()) {
      case 1:
         value = 77;
         break;
      case 2:
         value = 80;
         break;
      default:
         value = 76;
      }

      this.limitType = value;

      int parsedQuantity;
      try {
         parsedQuantity = Integer.parseInt(panel.volumeEdit.getText().toString().replaceAll(",", ""));
      } catch (Exception e) {
         parsedQuantity = 0;
      }
      this.quantity = parsedQuantity;
      fillNames();

   }

   /**
    * Must run last in each constructor, because it copies the values already set. record is null
    * whenever stock is not a RecordBase, which includes a null stock.
    */
   private void fillNames() {
      this.record = this.stock instanceof RecordBase ? (RecordBase) this.stock : null;
      this.lotType = this.secondSide;
      this.tradeType = this.timeInForce;
      this.dayTradeFlag = this.limitType;
      this.price = this.symbol;
   }
}
