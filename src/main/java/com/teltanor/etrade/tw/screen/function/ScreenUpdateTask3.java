/*
 * Runs one of three UI steps on an OptionTradePanel, chosen by action. Action 0 queries the
 * selected symbol. Action 1 loads a product's quote into the order form and applies any preset
 * that targets that product. Any other value selects the strike nearest the current price.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;
import android.widget.TextView;

import app.codec.StrikePair;
import app.codec.ProductOrderInfo;
import app.codec.PacketCodec;
import app.list.MaxLengthFilter;
import app.stock.ContractTarget;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.core2.GridAdapter;
import app.chart.util.AppUtils;
import app.codec.AccountInfo2;

public final class ScreenUpdateTask3 implements Runnable {
   public final int action;
   public final OptionTradePanel screen;
   /** The reply tasks' name for screen. */
   public final OptionTradePanel panel;

   /**
    * screen and panel are the same object under two names.
    */
   public ScreenUpdateTask3(OptionTradePanel screen, int action) {
      this.action = action;
      this.screen = screen;
      this.panel = screen;
   }

   @Override
   public final void run() {
      OptionTradePanel screen = this.screen;
      int index = 0;
      switch (this.action) {
         case 0: {
            // With no selected symbol nothing is sent; the GridAdapter callback gets this task,
            // the symbol and 16.
            OrderKey stock = screen.selectedSymbol;
            if (stock != null) {
               screen.queryClient.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 16));
            }
            return;
         }
         case 1: {
            ProductOrderInfo product = screen.quoteData;
            screen.orderTypeSpinner.setSelection(0);
            screen.priceMinusButton.setEnabled(true);
            screen.pricePlusButton.setEnabled(true);
            screen.priceInput.setEnabled(true);
            TextView priceInput = screen.priceInput;
            int lastPrice = product.lastPrice;
            // Falls back to the reference price when the last price is 0.
            priceInput.setText(AppUtils.formatPriceWithSuffix(lastPrice == 0 ? product.referencePrice : lastPrice, product.decimals, 0));
            screen.priceInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(product.decimals, 0)});
            OrderKey stock = new OrderKey(product.market, product.symbol, product.name, product.category);
            // Visibility 0 is View.VISIBLE, so only panels already on screen get the new stock.
            if (screen.quotePanel.getVisibility() == 0) {
               screen.quotePanel.updateStock(stock);
            }
            if (screen.depthPanel.getVisibility() == 0) {
               screen.depthPanel.setStock(stock);
            }
            OrderKey current = new OrderKey(product.market, product.symbol, product.name, product.category);
            ContractTarget preset = screen.selectedInfo;
            // apply a preset side and price when it targets the loaded product
            if (preset != null && preset.stock.equals(current)) {
               char side = screen.selectedInfo.side;
               if (side == 'B') {
                  OptionTradePanel.setSide(screen, 'B');
               } else if (side == 'S') {
                  OptionTradePanel.setSide(screen, 'S');
               }
               ContractTarget presetOrder = screen.selectedInfo;
               int price = presetOrder.price;
               if (price != 0) {
                  screen.priceInput.setText(AppUtils.formatPriceWithSuffix(price, presetOrder.scale, 0));
               }
            }
            // Runs last, so the submit state reflects the side and price set above.
            screen.updateSubmitState();
            return;
         }
         default: {
            // select the price tick closest to the current quote
            AccountInfo2 quote = screen.lastSnapshot;
            int lastPrice = quote.lastPrice;
            double price = AppUtils.priceToDouble(lastPrice == 0 ? quote.referencePrice : lastPrice, quote.decimals);
            int size = screen.strikes.size();
            double closest = Double.POSITIVE_INFINITY;
            int closestIndex = 0;
            for (; index < size; index++) {
               double tickPrice = ((StrikePair) screen.strikes.get(index)).price;
               // Strike prices are divided by 1000 before comparing. For example, a price of 52.3
               // with strikes 52000 and 53000 gives distances 0.3 and 0.7, so 52000 is chosen.
               // Ties keep the earlier strike, and an empty list leaves index 0.
               double distance = Math.abs(price - tickPrice / 1000.0);
               if (distance < closest) {
                  closestIndex = index;
                  closest = distance;
               }
            }
            screen.strikeIndex = closestIndex;
            return;
         }
      }
   }
}
