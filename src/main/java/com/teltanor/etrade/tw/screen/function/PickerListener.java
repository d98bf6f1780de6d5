/*
 * Serves an OptionTradeView in one of two modes: mode 2 works on the chain rows through chainRows
 * and selectedRow, and any other mode works on pairList and pairIndex. onHide and onDismiss step
 * the current index back or forward with wrap-around, in opposite directions for the two modes,
 * then clear currentTarget and refresh the view. onShow builds a dialog with two lists for the
 * mode. onReply passes server replies to the UI thread, onError closes the progress dialog, and
 * updatePrice fills the price field.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.autocomplete.DataClickListener;
import app.list.ActionClickListener2;
import app.list.PanelCallbacks;
import app.list.VisibilityListener;
import app.net.message.Packet;
import app.screen.ClickHandler;
import thread.ThreadUtil;

import java.util.ArrayList;
import app.codec.ResponseListener;
import app.codec.FundOrder;

public final class PickerListener implements DataClickListener, ResponseListener, PanelCallbacks, VisibilityListener {
   /**
    * The value 2 selects chain behaviour; every other value selects pair behaviour.
    */
   public final int mode;
   public final OptionTradeView owner;
   /** The reply step's name for the owner (DispatchRunnable kinds 7/8). */
   public final OptionTradeView view;

   public PickerListener(OptionTradeView owner, int mode) {
	  this.mode = mode;
      this.owner = owner;
      this.view = owner;
   }

   @Override
   public final void onError() {
      OptionTradeView optionTradeView = this.owner;
      Dialog dialog = optionTradeView.progressDialog;
      // The dialog is dismissed only if it exists and is showing, so a repeated error or a dialog
      // that was never created does nothing.
      if(dialog != null && dialog.isShowing()) {
         optionTradeView.progressDialog.dismiss();
      }
   }

   @Override
   public final void onReply(Packet response) {
      // The reply is wrapped in a DispatchRunnable of kind 8 and posted to the UI thread, where
      // the view can safely be touched.
      ThreadUtil.runOnUiThread(new DispatchRunnable(this, response, 8));
   }

   @Override
   public final void onHide() {
      switch(this.mode) {
      case 2:
         // Steps back one chain row with wrap-around: with 5 rows, index 0 becomes 4. An empty or
         // null list, or an index of -1, leaves everything unchanged.
         OptionTradeView chainView = this.owner;
         ArrayList rows = chainView.chainRows;
         if(rows != null && !rows.isEmpty()) {
            int current = chainView.selectedRow;
            if(current != -1) {
               int previous = current - 1;
               if(previous < 0) {
                  previous = chainView.chainRows.size() - 1;
               }

               chainView.selectedRow = previous;
               chainView.currentTarget = null;
               OptionTradeView.fillFromRow(chainView, null);
            }
         }
         break;
      default:
         // Steps forward one pair with wrap-around: with 3 pairs, index 2 becomes 0. An index of
         // -1 means nothing is chosen, and the method leaves it alone.
         OptionTradeView pairView = this.owner;
         ArrayList pairs = pairView.pairList;
         if(pairs != null) {
            int current = pairView.pairIndex;
            if(current != -1) {
               int next = current + 1;
               if(next >= pairs.size()) {
                  next = 0;
               }

               pairView.pairIndex = next;
               pairView.currentTarget = null;
               pairView.applySelectedRow();
            }
         }
      }

   }

   @Override
   public final void onDismiss() {
      switch(this.mode) {
      case 2:
         OptionTradeView chainView = this.owner;
         ArrayList rows = chainView.chainRows;
         if(rows != null && !rows.isEmpty()) {
            int current = chainView.selectedRow;
            if(current != -1) {
               // Steps forward one chain row: with 5 rows, index 4 wraps to 0.
               int next = current + 1;
               if(next >= chainView.chainRows.size()) {
                  next = 0;
               }

               chainView.selectedRow = next;
               chainView.currentTarget = null;
               OptionTradeView.fillFromRow(chainView, null);
            }
         }
         break;
      default:
         OptionTradeView pairView = this.owner;
         ArrayList pairs = pairView.pairList;
         if(pairs != null) {
            int current = pairView.pairIndex;
            if(current != -1) {
               // Steps back one pair: with 3 pairs, index 0 wraps to 2.
               int previous = current - 1;
               if(previous < 0) {
                  previous = pairs.size() - 1;
               }

               pairView.pairIndex = previous;
               pairView.currentTarget = null;
               pairView.applySelectedRow();
            }
         }
      }

   }

   @Override
   public final void onShow() {
      ActionClickListener2 actionListener;
      ClickHandler clickHandler;
      Context context;
      ListView firstList;
      switch(this.mode) {
      case 2:
         OptionTradeView tradeView = this.owner;
         // Both branches inflate the same layout with two lists: the first list picks a group, and
         // the second shows the entries for that choice.
         View inflate = LayoutInflater.from(tradeView.screenContext.activity).inflate(2131492960, null);
         firstList = (ListView)inflate.findViewById(2131296940);
         ListView secondList = (ListView)inflate.findViewById(2131296941);
         ArrayList allItems = new ArrayList();
         ArrayList tempItems = AppState.getInstance().secondaryConnector.items;
         int selectedIndex = -1;

         int index = 0;
         int size = tempItems.size();
         // keep only type 3 entries whose status is 3 or 4
         while(index < size) {
            Object element = tempItems.get(index);
            ++index;
            // Every item in secondaryConnector.items must be a FundOrder, or this cast throws.
            FundOrder limit = (FundOrder)element;
            if(limit.type == 3) {
               byte status = (byte) limit.status;
               if(status != 3 && status != 4) {
                  continue;
               }

               allItems.add(limit);
               // The kept entry equal to selectedQuote records its position among the kept
               // entries, so a match on the third kept entry gives 2. If several entries are
               // equal, the last one wins.
               if(limit.equals(tradeView.selectedQuote)) {
                  selectedIndex = allItems.size() - 1;
               }
            }
         }

         TextAdapter quoteAdapter = new TextAdapter(tradeView, allItems);
         firstList.setAdapter(quoteAdapter);
         firstList.setOnItemClickListener(new ItemClickHandler3(this, secondList,4));

         // When no kept entry matches, the first entry is highlighted.
         if(selectedIndex == -1) {
            selectedIndex = 0;
         }
         if(selectedIndex != -1) {
            quoteAdapter.selected = selectedIndex;
            quoteAdapter.notifyDataSetChanged();
            firstList.setSelection(selectedIndex);
         }

         // If no entry passes the filter, the dialog is not shown at all.
         if(!allItems.isEmpty()) {
            if(selectedIndex != -1) {
               ArrayList rows = ((FundOrder)allItems.get(selectedIndex)).items;
               MonthWeekAdapter rowAdapter = new MonthWeekAdapter(tradeView, rows);
               secondList.setAdapter(rowAdapter);
               // The saved row highlight is restored only when the highlighted group is the view's
               // selectedQuote, and only if selectedRow is not -1. Otherwise row 0 is highlighted.
               if(((FundOrder)allItems.get(selectedIndex)).equals(tradeView.selectedQuote)) {
                  int row = tradeView.selectedRow;
                  if(row != -1) {
                     rowAdapter.selectedIndex = row;
                     rowAdapter.notifyDataSetChanged();
                     secondList.setSelection(tradeView.selectedRow);
                  }
               } else {
                  rowAdapter.selectedIndex = 0;
                  rowAdapter.notifyDataSetChanged();
               }
            }

            secondList.setOnItemClickListener(new ItemSelectListener2(6));
            // This listener and secondList go into the handler that the dialog receives for its
            // buttons.
            actionListener = new ActionClickListener2(this, secondList,9);
            context = tradeView.screenContext.activity;
            AppUtils.showViewDialog(context, context.getString(2131691886), inflate, context.getString(2131691852), actionListener, context.getString(2131689517));
         }
         break;
         
      default:
         OptionTradeView optionView = this.owner;
         ArrayList pairs = optionView.pairList;
         // A null pairList means no dialog opens.
         if(pairs != null) {
            View view = LayoutInflater.from(optionView.screenContext.activity).inflate(2131492960, null);
            ListView dataList = (ListView)view.findViewById(2131296940);
            ListView targetList = (ListView)view.findViewById(2131296941);
            selectedIndex = optionView.pairIndex;
            PriceListAdapter2 dataAdapter = new PriceListAdapter2(optionView, optionView.pairList);
            dataList.setAdapter(dataAdapter);
            dataList.setOnItemClickListener(new ItemSelectListener2(7));
            if(selectedIndex == -1) {
               selectedIndex = 0;
            }

            if(selectedIndex != -1) {
               dataAdapter.selectedPosition = selectedIndex;
               dataAdapter.notifyDataSetChanged();
               dataList.setSelection(selectedIndex);
            }
            
            if(selectedIndex != -1) {
               FundTypeAdapter typeAdapter = new FundTypeAdapter(optionView);
               targetList.setAdapter(typeAdapter);
               // The second list's highlight follows sideCode: 67 highlights row 0, and any other
               // code highlights row 1.
               if(optionView.sideCode == 67) {
                  typeAdapter.selectedIndex = 0;
                  typeAdapter.notifyDataSetChanged();
                  targetList.setSelection(0);
               } else {
                  typeAdapter.selectedIndex = 1;
                  typeAdapter.notifyDataSetChanged();
                  targetList.setSelection(1);
               }
            }

            targetList.setOnItemClickListener(new ItemSelectListener2(8));
            // The button handler receives this listener and both lists.
            clickHandler = new ClickHandler(this, dataList, targetList, 6);
            context = optionView.screenContext.activity;
            AppUtils.showViewDialog(context, context.getString(2131691886), view, context.getString(2131691852), clickHandler, context.getString(2131689517));
         }
      }

   }

   @Override
   public final void onVisibilityChanged(boolean isVisible) {
      // ready2 is overwritten with the visibility flag on every change.
      this.owner.ready2 = isVisible;
   }

   @Override
   public final void updatePrice(int price, short scale) {
      // A price of 0 is ignored, and a disabled price field is never overwritten. The text is
      // formatted with the given scale and the digits of the stock shown in bestFiveView.
      if(price != 0) {
         OptionTradeView optionTradeView = this.owner;
         if(optionTradeView.priceInput.isEnabled()) {
            optionTradeView.priceInput.setText(AppUtils.formatPriceWithSuffix(price, scale, optionTradeView.bestFiveView.getStock().digits));
         }
      }

   }
}
