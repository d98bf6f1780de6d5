package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;
import android.widget.TextView;

import codec.PriceTick;
import codec.ProductInfo;
import codec.QuoteCodec;
import input.NumberInputFilter;
import model.OrderPreset;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import task.IndexedCallback;
import app.chart.util.AppUtils;
import app.codec.QuoteSnapshot;

/**
 * Runs one of three screen updates chosen by action: 0 requests a quote, 1 loads the product into
 * the order form, and any other value picks the nearest price tick.
 */
public final class ScreenUpdateTask3 implements Runnable {
   public final int action;
   public final OrderScreen screen;

   public ScreenUpdateTask3(OrderScreen screen, int action) {
      this.action = action;
      this.screen = screen;
   }

   @Override
   public final void run() {
      OrderScreen screen = this.screen;
      int index = 0;
      switch (this.action) {
         case 0: {
            OrderKey stock = screen.stock;
            if (stock != null) {
               // Nothing is sent while no stock is set.
               screen.quoteService.send(QuoteCodec.buildRequest(stock), new IndexedCallback(this, stock, 16));
            }
            return;
         }
         case 1: {
            ProductInfo product = screen.productInfo;
            screen.orderTypeSpinner.setSelection(0);
            screen.priceMinusButton.setEnabled(true);
            screen.pricePlusButton.setEnabled(true);
            screen.priceInput.setEnabled(true);
            TextView priceInput = screen.priceInput;
            int lastPrice = product.lastPrice;
            // Prefills the last price, or the reference price when the last price is 0.
            priceInput.setText(AppUtils.formatPriceWithSuffix(lastPrice == 0 ? product.referencePrice : lastPrice, product.decimals, 0));
            screen.priceInput.setFilters(new InputFilter[]{new NumberInputFilter(8, 1), new NumberInputFilter(product.decimals, 0)});
            OrderKey stock = new OrderKey(product.marketCode, product.symbol, product.name, product.category);
            // Visibility 0 is View.VISIBLE; hidden panels are not updated.
            if (screen.quotePanel.getVisibility() == 0) {
               screen.quotePanel.updateStock(stock);
            }
            if (screen.depthPanel.getVisibility() == 0) {
               screen.depthPanel.setStock(stock);
            }
            OrderKey current = new OrderKey(product.marketCode, product.symbol, product.name, product.category);
            OrderPreset preset = screen.orderPreset;
            // apply a preset side and price when it targets the loaded product
            if (preset != null && preset.stock.equals(current)) {
               char side = screen.orderPreset.side;
               if (side == 'B') {
                  OrderScreen.setSide(screen, 'B');
               } else if (side == 'S') {
                  OrderScreen.setSide(screen, 'S');
               }
               OrderPreset presetOrder = screen.orderPreset;
               int price = presetOrder.price;
               if (price != 0) {
                  screen.priceInput.setText(AppUtils.formatPriceWithSuffix(price, presetOrder.decimals, 0));
               }
            }
            // Runs after the price is set, so the submit state sees the final price.
            screen.updateSubmitState();
            return;
         }
         default: {
            // select the price tick closest to the current quote
            QuoteSnapshot quote = screen.latestQuote;
            int lastPrice = quote.lastPrice;
            double price = AppUtils.priceToDouble(lastPrice == 0 ? quote.referencePrice : lastPrice, quote.decimals);
            int size = screen.priceTicks.size();
            double closest = Double.POSITIVE_INFINITY;
            int closestIndex = 0;
            for (; index < size; index++) {
               double tickPrice = ((PriceTick) screen.priceTicks.get(index)).price;
               // Tick prices are scaled by 1000, e.g. 25500 compares as 25.5. Strict < keeps the
               // first of equal distances, and an empty list selects 0.
               double distance = Math.abs(price - tickPrice / 1000.0);
               if (distance < closest) {
                  closestIndex = index;
                  closest = distance;
               }
            }
            screen.selectedPriceIndex = closestIndex;
            return;
         }
      }
   }
}
