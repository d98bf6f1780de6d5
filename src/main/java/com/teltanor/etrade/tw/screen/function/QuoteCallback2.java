/*
 * Uses one callback object for many chart-screen events, where the mode passed to the constructor
 * picks what onVisibilityChanged, accept and onReply do. Modes 0 to 5 select an option on the
 * ChartFunction screen and switch its overlay on with a matching overlay class, or off.
 * onTouchPosition ignores mode: it moves every panel's touch index and fills the screen's quote
 * texts (date, open, high, low, close, change, volume) from the interval under the touch, compared
 * with the one before it. accept loads the chosen stock, and onReply wraps the packet in a
 * ResponseDispatcher whose code depends on mode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Html;

import app.codec.Interval;
import app.codec.ResponseListener;
import app.codec.SectionHeader;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.list.ActionCallback;
import app.list.VisibilityListener;
import app.net.message.Packet;
import app.chart.render.ChartControllerBase;
import app.chart.render.ChartDataBase;
import app.chart.render.ChartEventBase;
import render.ChartListener;
import app.chart.render.ChartRendererBase;
import app.chart.render.ChartSessionBase;
import app.chart.render.ChartStateBase;
import app.chart.render.CrossHairUpdater;
import app.chart.render.DrawingView;
import app.screen.ActionCode;
import text.TextJoiner;
import thread.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.ValueCallback;

import java.util.List;

/**
 * onTouchPosition, onConfirm, onReset and onInvalidate behave the same for every mode; only the
 * switches in onVisibilityChanged, accept and onReply read it.
 */
public final class QuoteCallback2 implements VisibilityListener, ValueCallback, ResponseListener, ChartListener, CrossHairUpdater, ActionCallback {
   /**
    * Fixed at construction: 0 to 5 pick an overlay in onVisibilityChanged, 6 and 7 are the cases
    * in accept, and 9 to 12 are the cases in onReply; any other value takes each switch's default
    * branch.
    */
   public final int mode;
   /**
    * Owning chart screen; the handlers read its lists and header and write straight into its views
    * and fields.
    */
   public final ChartFunction screen;

   public QuoteCallback2(ChartFunction screen, int mode) {
      this.mode = mode;
      this.screen = screen;
   }

   private final void stubF() {
   }

   private final void stubG() {
   }

   private final void stubH() {
   }

   private final void stubI() {
   }

   private final void stubJ() {
   }

   @Override
   public void onVisibilityChanged(boolean visible) {
      ChartFunction chart = this.screen;
      int value = this.mode;
      switch(value) {
      case 0:
         ChartFunction.selectOption(chart, chart.sessionOption);
         if(visible) {
            value = DrawingView.DEFAULT_MODE;
            ChartFunction.setOverlayEnabled(chart, true, 1);
            ChartFunction.applyOverlay(chart, ChartSessionBase.class);
            return;
         }

         value = DrawingView.DEFAULT_MODE;
         ChartFunction.setOverlayEnabled(chart, false, 0);
         return;
      case 1:
         ChartFunction.selectOption(chart, chart.stateOption);
         if(visible) {
            value = DrawingView.DEFAULT_MODE;
            ChartFunction.setOverlayEnabled(chart, true, 1);
            ChartFunction.applyOverlay(chart, ChartStateBase.class);
            return;
         }

         value = DrawingView.DEFAULT_MODE;
         ChartFunction.setOverlayEnabled(chart, false, 0);
         return;
      case 2:
         ChartFunction.selectOption(chart, chart.rendererOption);
         if(visible) {
            value = DrawingView.DEFAULT_MODE;
            ChartFunction.setOverlayEnabled(chart, true, 1);
            ChartFunction.applyOverlay(chart, ChartRendererBase.class);
            return;
         }

         value = DrawingView.DEFAULT_MODE;
         ChartFunction.setOverlayEnabled(chart, false, 0);
         return;
      case 3:
         ChartFunction.selectOption(chart, chart.eventOption);
         if(visible) {
            value = DrawingView.DEFAULT_MODE;
            ChartFunction.setOverlayEnabled(chart, true, 1);
            ChartFunction.applyOverlay(chart, ChartEventBase.class);
            return;
         }

         value = DrawingView.DEFAULT_MODE;
         ChartFunction.setOverlayEnabled(chart, false, 0);
         return;
      case 4:
         ChartFunction.selectOption(chart, chart.controllerOption);
         if(visible) {
            value = DrawingView.DEFAULT_MODE;
            ChartFunction.setOverlayEnabled(chart, true, 1);
            ChartFunction.applyOverlay(chart, ChartControllerBase.class);
            return;
         }

         value = DrawingView.DEFAULT_MODE;
         ChartFunction.setOverlayEnabled(chart, false, 0);
         return;
      case 5:
         ChartFunction.selectOption(chart, chart.dataOption);
         if(visible) {
            value = DrawingView.DEFAULT_MODE;
            ChartFunction.setOverlayEnabled(chart, true, 1);
            ChartFunction.applyOverlay(chart, ChartDataBase.class);
            return;
         }

         value = DrawingView.DEFAULT_MODE;
         ChartFunction.setOverlayEnabled(chart, false, 0);
         return;
      default:
         // Any other mode only records the flag, leaving options and overlays untouched.
         chart.panelVisible = visible;
      }
   }

   @Override
   public void onConfirm() {
      // With no quote list this does nothing; otherwise the list moves back from the screen's
      // current selection.
      if(this.screen.quoteList != null) {
         this.screen.quoteList.movePrevious(this.screen.selection);
      }

   }

   @Override
   public void onTouchPosition(int position) {
      // Panels are updated before the interval data is checked, so their touch index follows the
      // finger even when the quote fields end up cleared.
      for(int index = 0; index < this.screen.panels.size(); ++index) {
         ChartPanel panel = (ChartPanel)this.screen.panels.get(index);
         panel.indexHelper.onTouchPos(panel.chart, position);
      }

      SectionHeader header = this.screen.sectionHeader;
      Interval previous = null;
      List intervals;
      // A missing header is treated like an empty interval list, which leads to clearQuote below.
      if(header != null) {
         intervals = header.intervals;
      } else {
         intervals = null;
      }

      if(intervals != null && intervals.size() != 0) {
         Interval current;
         // At position 0, previous stays null, so the first interval gets neutral colors, no
         // arrows and a zero change.
         if(position >= 0 && position < intervals.size()) {
            current = (Interval)intervals.get(position);
            if(position > 0) {
               previous = (Interval)intervals.get(position - 1);
            }
         } else {
            // Outside the data range the latest interval is shown.
            current = (Interval)intervals.get(intervals.size() - 1);
            // Example: with 10 intervals and a touch at -1 or 20, index 9 is shown and compared
            // with index 8; a single interval has nothing to compare with.
            if(intervals.size() > 1) {
               previous = (Interval)intervals.get(intervals.size() - 2);
            }
         }

         int periodType = this.screen.chartMode;
         int[] layoutIds = ChartConfig.itemLayoutIds;
         String label;
         // chartMode 0, 1 and 9 show the full date string, 2 shows the short date, and any other
         // value shows the interval's time.
         if(periodType != 0 && periodType != 1 && periodType != 9) {
            if(periodType == 2) {
               label = current.date.date.formatShort();
               this.screen.dateText.setText(label);
               this.screen.dateTextAlt.setText(label);
            } else {
               label = current.date.time.format();
               this.screen.dateText.setText(label);
               this.screen.dateTextAlt.setText(label);
            }
         } else {
            label = current.date.date.toString();
            this.screen.dateText.setText(label);
            this.screen.dateTextAlt.setText(label);
         }

         // Neutral color for equal values or a missing previous interval; it is also the starting
         // color of the change line below.
         int baseColor = AppConfig.colorNeutral;
         int color;
         String arrow;
         if(previous != null) {
            // A rise against the previous interval gives the gold color and an up arrow, a fall
            // gives teal-green and a down arrow. The same rule is repeated below for high, low and
            // close.
            if(current.open > previous.open) {
               color = AppConfig.colorGoldLight;
               arrow = "↑";
            } else if(current.open < previous.open) {
               color = AppConfig.colorTealGreen;
               arrow = "↓";
            } else {
               color = baseColor;
               arrow = "";
            }
         } else {
            color = baseColor;
            arrow = "";
         }

         // %X writes the ARGB color as uppercase hex, and substring(2) drops the first two digits,
         // the alpha byte, leaving RRGGBB for the font tag. Example: 0xFFAABBCC gives FFAABBCC,
         // then AABBCC. This relies on an eight-digit result.
         String hex = String.format("%X", Integer.valueOf(color)).substring(2);
         // The plain field shows the label and the colored price; the Alt field also puts the
         // arrow inside the colored span. Prices are formatted with the header's depth and offset.
         this.screen.openText.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692641) + " <font color=\"#%s\">%s</font>", hex, AppUtils.formatPriceWithSuffix(current.open, header.depth, header.offset))));
         this.screen.openTextAlt.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692641) + " <font color=\"#%s\">%s %s</font>", hex, AppUtils.formatPriceWithSuffix(current.open, header.depth, header.offset), arrow)));
         if(previous != null) {
            if(current.high > previous.high) {
               color = AppConfig.colorGoldLight;
               arrow = "↑";
            } else if(current.high < previous.high) {
               color = AppConfig.colorTealGreen;
               arrow = "↓";
            } else {
               color = baseColor;
               arrow = "";
            }
         } else {
            color = baseColor;
            arrow = "";
         }

         hex = String.format("%X", Integer.valueOf(color)).substring(2);
         this.screen.highText.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692593) + " <font color=\"#%s\">%s</font>", hex, AppUtils.formatPriceWithSuffix(current.high, header.depth, header.offset))));
         this.screen.highTextAlt.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692593) + " <font color=\"#%s\">%s %s</font>", hex, AppUtils.formatPriceWithSuffix(current.high, header.depth, header.offset), arrow)));
         if(previous != null) {
            if(current.low > previous.low) {
               color = AppConfig.colorGoldLight;
               arrow = "↑";
            } else if(current.low < previous.low) {
               color = AppConfig.colorTealGreen;
               arrow = "↓";
            } else {
               color = baseColor;
               arrow = "";
            }
         } else {
            color = baseColor;
            arrow = "";
         }

         hex = String.format("%X", Integer.valueOf(color)).substring(2);
         this.screen.lowText.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692621) + " <font color=\"#%s\">%s</font>", hex, AppUtils.formatPriceWithSuffix(current.low, header.depth, header.offset))));
         this.screen.lowTextAlt.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692621) + " <font color=\"#%s\">%s %s</font>", hex, AppUtils.formatPriceWithSuffix(current.low, header.depth, header.offset), arrow)));
         if(previous != null) {
            if(current.close > previous.close) {
               color = AppConfig.colorGoldLight;
               arrow = "↑";
            } else if(current.close < previous.close) {
               color = AppConfig.colorTealGreen;
               arrow = "↓";
            } else {
               color = baseColor;
               arrow = "";
            }
         } else {
            color = baseColor;
            arrow = "";
         }

         hex = String.format("%X", Integer.valueOf(color)).substring(2);
         this.screen.closeText.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692592) + " <font color=\"#%s\">%s</font>", hex, AppUtils.formatPriceWithSuffix(current.close, header.depth, header.offset))));
         this.screen.closeTextAlt.setText(Html.fromHtml(String.format(this.screen.host.activity.getString(2131692592) + " <font color=\"#%s\">%s %s</font>", hex, AppUtils.formatPriceWithSuffix(current.close, header.depth, header.offset), arrow)));
         if(previous != null) {
            // Both closes are turned into decimals with header.depth before subtracting, so change
            // is in display units. The label shows its absolute value, with ▲ or ▼ in front by
            // direction and no sign when equal.
            double previousClose = AppUtils.toDecimal(previous.close, header.depth);
            double change = AppUtils.toDecimal(current.close, header.depth) - previousClose;
            String changeLabel = AppUtils.formatAmount(Math.abs(change), header.depth, header.offset);
            if(current.close > previous.close) {
               changeLabel = TextJoiner.join("▲", changeLabel);
            } else if(current.close < previous.close) {
               changeLabel = TextJoiner.join("▼", changeLabel);
            }

            // The percentage is |change| / |previous close| × 100 with two decimals. Example:
            // previous close 50.00 and current 51.00 give a change of 1.00 and 2.00%, joined as
            // the amount with ▲ followed by (2.00%).
            String percent = AppConfig.twoDecimalFormat.format(Math.abs(change) / Math.abs(previousClose) * 100.0D);
            if(current.close > previous.close) {
               // baseColor is overwritten here so the change line takes the close's direction; an
               // unchanged close keeps the neutral color.
               baseColor = AppConfig.colorGoldLight;
            } else if(current.close < previous.close) {
               baseColor = AppConfig.colorTealGreen;
            }

            String changeLine = StringJoiner.join(changeLabel, "(", percent, "%)");
            this.screen.changeText.setTextColor(baseColor);
            this.screen.changeTextAlt.setTextColor(baseColor);
            this.screen.changeText.setText(changeLine);
            this.screen.changeTextAlt.setText(changeLine);
         } else {
            // With no previous interval, only changeText is set, to a zero amount with (0.00%);
            // changeTextAlt keeps whatever it showed before.
            String zeroLabel = AppUtils.formatPriceWithSuffix(0, header.depth, header.offset);
            this.screen.changeText.setTextColor(baseColor);
            this.screen.changeText.setText(zeroLabel + "(0.00%)");
         }

         StringBuilder builder = new StringBuilder();
         // The volume line is a string resource, a space, then the volume in the whole-number
         // format.
         StringJoiner.appendResource(this.screen.host.activity, 2131692656, builder, " ");
         String volumeLine = builder.append(AppConfig.wholeNumberFormat.format(current.volume)).toString();
         this.screen.volumeText.setText(volumeLine);
         this.screen.volumeTextAlt.setText(volumeLine);
         // Only once every text is set is a PostedTask with code 19 and this callback queued on
         // the chart container.
         this.screen.chartContainer.post(new PostedTask(19, this));
      } else {
         // Empty or missing interval data clears the quote fields instead of filling them.
         this.screen.clearQuote();
      }

   }

   @Override
   public void onInvalidate() {
      // Forwards the redraw straight to the chart view.
      this.screen.chartView.invalidate();
   }

   @Override
   public void onReset() {
      // Counterpart of onConfirm: with a quote list present, moves forward from the current
      // selection.
      if(this.screen.quoteList != null) {
         this.screen.quoteList.moveNext(this.screen.selection);
      }

   }

   @Override
   public void accept(Object value) {
      // Every branch casts value to OrderKey, so any other argument type throws
      // ClassCastException.
      int currentMode = this.mode;
      switch(currentMode) {
      case 6:
         OrderKey stockKey = (OrderKey)value;
         ChartFunction owner = this.screen;
         // Mode 6 clears the pending quote and navigates with OnStock and the quote list before
         // loading. Mode 7 and the other modes instead re-enable the action button once the list
         // is ready, then load.
         owner.pendingQuote = null;
         owner.navigate(owner, ActionCode.OnStock, owner.quoteList, true);
         owner.loadStock(stockKey);
         break;
      case 7:
         OrderKey selectedKey = (OrderKey)value;
         ChartFunction current = this.screen;
         if(current.quoteList.isReady()) {
            current.actionButton.setEnabled(true);
         }

         current.loadStock(selectedKey);
         break;
      default:
         OrderKey orderKey = (OrderKey)value;
         ChartFunction target = this.screen;
         if(target.quoteList.isReady()) {
            target.actionButton.setEnabled(true);
         }

         target.loadStock(orderKey);
      }

   }

   @Override
   public void onReply(Packet data) {
      int currentMode = this.mode;
      // Modes 9, 11 and 12 go through host.postToWorker with codes 6, 9 and 11; mode 10 and every
      // other mode go through ThreadUtil.post with codes 7 and 13.
      switch(currentMode) {
      case 9:
         this.screen.host.postToWorker(new ResponseDispatcher(this, data, 6));
         break;
      case 10:
         ResponseDispatcher firstDispatcher = new ResponseDispatcher(this, data, 7);
         ThreadUtil.post(firstDispatcher);
         break;
      case 11:
         this.screen.host.postToWorker(new ResponseDispatcher(this, data, 9));
         break;
      case 12:
         this.screen.host.postToWorker(new ResponseDispatcher(this, data, 11));
         break;
      default:
         ResponseDispatcher dispatcher = new ResponseDispatcher(this, data, 13);
         ThreadUtil.post(dispatcher);
      }

   }

   @Override
   public void onError() {
      int currentMode = this.mode;
   }
}
