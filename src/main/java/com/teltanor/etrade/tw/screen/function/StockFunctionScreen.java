/*
 * Hosts a stock chart screen that shows either a K-line panel (ActionController) or a time-share
 * panel (ChartFunction) below a header with code input, favourite, search, pagination and mode
 * controls. At most one panel is held at a time: each show method tears down the other and puts
 * its own view at child index 1 of contentLayout. Open events pick the panel and capture
 * AppState's primaryHelper quote list into pendingPrices. onLoad emits the current item of that
 * list to a StateListener, and onStop snapshots the list and reposts updateTask. Lifecycle,
 * configuration and busy calls go to whichever panel exists.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;

import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.AppState;
import app.chart.util.PagedList;
import app.pages.BasePage;
import text.TextUtil;

public class StockFunctionScreen extends BaseScreen {
   public EditText codeInput;
   public MyImageButton favoriteButton;
   public LinearLayout headerLayout;
   /**
    * The quote list captured from AppState. It is either the shared object itself, when the sender
    * is linked, or a clone of it.
    */
   public PagedList pendingPrices;
   public LinearLayout contentLayout;
   /**
    * The key most recently sent to the panels. It is nulled whenever a new panel is built, so the
    * next applyOrder loads into that panel.
    */
   public OrderKey selectedOrder;
   public Pagination2 pagination;
   /** pagination, as ItemBuilder enables it when a picked list has more pages. */
   public Pagination2 moreButton;
   public ImageButton searchButton;
   public Button modeButton;
   /**
    * While true, and a quote list exists, handleEvent swallows OnStock and the three weak open
    * events. onStop takes no snapshot while it is true.
    */
   public boolean busy = false;
   public ActionController klinePanel = null;
   public ChartFunction timePanel = null;
   public final StateListener refreshTask27 = new StateListener(this, 2);
   public final ActionTask updateTask = new ActionTask(22, this);

   public StockFunctionScreen(BasePage context, ViewGroup parent) {
      super(context, parent);
      this.view = this.createView();
   }

   /**
    * Navigates with SaveStock on the current list first, then writes the code and name into
    * codeInput. The panels reload unless pending is set and the key equals selectedOrder: pending
    * false always reloads, pending true with a new key reloads, and pending true with the same key
    * skips. A null key does only the navigation.
    */
   public static void applyOrder(StockFunctionScreen screen, OrderKey key) {
      screen.navigate(
         screen, ActionCode.SaveStock, screen.pendingPrices, true
      );
      if (key != null) {
         TextUtil.appendAndSet(new StringBuilder().append(key.code).append(" "), key.name, screen.codeInput);
         if (!screen.pending || !key.equals(screen.selectedOrder)) {
            screen.selectedOrder = key;
            if (screen.klinePanel != null) {
               screen.klinePanel.loadStock(key);
            }

            if (screen.timePanel != null) {
               screen.timePanel.loadStock(key);
            }
         }
      }
   }

   /**
    * Returns false and changes nothing if the K-line panel already exists. Otherwise it builds the
    * panel with the panel's own header hidden (8 is View.GONE), refreshes and drops the time
    * panel, keeps only the first child of contentLayout, and inserts the new view at index 1.
    */
   public final boolean showKLinePanel() {
      if (this.klinePanel == null) {
         this.klinePanel = new ActionController(
            this.host, this.contentLayout, this
         );
         this.klinePanel.headerBar.setVisibility(8);
         if (this.timePanel != null) {
            this.timePanel.refresh();
            this.timePanel = null;
         }

         while (this.contentLayout.getChildCount() > 1) {
            this.contentLayout.removeViewAt(1);
         }

         this.contentLayout.addView(this.klinePanel.getView(), 1);
         this.modeButton.setText("K");
         return true;
      } else {
         return false;
      }
   }

   public final boolean showTimePanel() {
      if (this.timePanel == null) {
         this.timePanel = new ChartFunction(
            this.host, this.contentLayout, this
         );
         this.timePanel.headerBar.setVisibility(8);
         if (this.klinePanel != null) {
            this.klinePanel.refresh();
            this.klinePanel = null;
         }

         while (this.contentLayout.getChildCount() > 1) {
            this.contentLayout.removeViewAt(1);
         }

         this.contentLayout.addView(this.timePanel.getView(), 1);
         this.modeButton.setText("分時");
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final View createView() {
      View root = LayoutInflater.from(this.host.activity)
         .inflate(2131493050, this.container, false);
      this.contentLayout = (LinearLayout)root;
      this.headerLayout = (LinearLayout)root.findViewById(
         2131296815
      );
      this.favoriteButton = (MyImageButton)root.findViewById(
         2131296720
      );
      this.searchButton =
         (ImageButton)root.findViewById(2131296723);
      this.codeInput = (EditText)root.findViewById(2131296648);
      this.pagination = (Pagination2)root.findViewById(
         2131296962
      );
      this.moreButton = this.pagination;
      this.modeButton =
         (Button)root.findViewById(2131296361);
      this.favoriteButton
         .setOnStateChangedListener(new StateListener(this, 0));
      this.codeInput.setOnClickListener(new ActionClickListener11(this, 0));
      this.searchButton.setOnClickListener(new ActionClickListener11(this, 1));
      this.pagination.setEnabled(false);
      this.pagination
         .setOnActionListener(new StateListener(this, 1));
      this.modeButton.setOnClickListener(new ActionClickListener11(this, 2));
      // klinePanel is still null here, so the K-line panel is always the one shown first.
      this.showKLinePanel();
      return root;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      if (this.klinePanel != null) {
         this.klinePanel.onConfigurationChanged(configuration);
      }

      if (this.timePanel != null) {
         this.timePanel.onConfigurationChanged(configuration);
      }
   }

   @Override
   public final void refresh() {
      // Both panels are stopped before either is refreshed, then dropped, so the next show call
      // builds a fresh one.
      if (this.klinePanel != null) {
         this.klinePanel.stopUpdates();
      }

      if (this.timePanel != null) {
         this.timePanel.stopUpdates();
      }

      if (this.klinePanel != null) {
         this.klinePanel.refresh();
         this.klinePanel = null;
      }

      if (this.timePanel != null) {
         this.timePanel.refresh();
         this.timePanel = null;
      }
   }

   @Override
   public final void onPause() {
      if (this.klinePanel != null) {
         this.klinePanel.onPause();
      }

      if (this.timePanel != null) {
         this.timePanel.onPause();
      }
   }

   @Override
   public final void onLoad() {
      if (this.pendingPrices != null) {
         this.pagination.setEnabled(false);
         this.pendingPrices
            .emitCurrent(new StateListener(this, 4));
      }
   }

   @Override
   public final void onStop() {
      PagedList quotes = AppState.getInstance().primaryHelper;
      if (quotes != null && !this.busy) {
         this.pendingPrices = quotes.clone();
         // Removing the callback first leaves at most one pending updateTask in the handler queue.
         this.handler.removeCallbacks(this.updateTask);
         this.handler.post(this.updateTask);
      }
   }

   @Override
   public final void clearData() {
      if (this.klinePanel != null) {
         this.klinePanel.stopUpdates();
      }

      if (this.timePanel != null) {
         this.timePanel.stopUpdates();
      }
   }

   @Override
   public final boolean handleEvent(BaseScreen sender, ActionCode event, Object payload) {
      // For events outside the open set and OnStock, the two setting changes reload the affected
      // panel, and anything else returns false.
      if (event != ActionCode.Open2032_5000
         && event != ActionCode.Open2032_5000_Weak
         && event != ActionCode.Open2032
         && event != ActionCode.Open2032_Weak
         && event != ActionCode.Open5000
         && event != ActionCode.Open5000_Weak
         && event != ActionCode.OnStock) {
         if (event == ActionCode.TASettingChanged) {
            if (this.timePanel != null) {
               this.timePanel.reloadSettings();
            }

            this.handler.removeCallbacks(this.updateTask);
            return true;
         } else if (event == ActionCode.MinTickSettingChanged) {
            if (this.klinePanel != null) {
               this.klinePanel.reloadSettings();
               this.klinePanel.resetChart();
               OrderKey current = this.klinePanel.stockInfo;
               // stockInfo is nulled before the same key is passed back to loadStock, so the panel
               // holds no current stock when the reload starts.
               this.klinePanel.stockInfo = null;
               this.klinePanel.loadStock(current);
            }

            this.handler.removeCallbacks(this.updateTask);
            return true;
         } else {
            return false;
         }
      } else {
         PagedList quotes = AppState.getInstance().primaryHelper;
         if (quotes != null) {
            // While busy, only the strong open events are handled
            if (this.busy
               && event != ActionCode.Open2032_5000
               && event != ActionCode.Open2032
               && event != ActionCode.Open5000) {
               return true;
            }

            // Linked screens share the list object, and others receive quotes.clone(). If
            // primaryHelper is null, pendingPrices keeps its old value but the panel switch below
            // still runs.
            if (this.host.isLinked(this, sender)) {
               this.pendingPrices = quotes;
            } else {
               this.pendingPrices = quotes.clone();
            }
         }

         // Open2032 and its weak form pick the K-line panel, and Open5000 and its weak form pick
         // the time-share panel. Open2032_5000, its weak form and OnStock keep the current panel.
         // selectedOrder is cleared only when a panel was newly built.
         if (event != ActionCode.Open2032 && event != ActionCode.Open2032_Weak) {
            if (event == ActionCode.Open5000 || event == ActionCode.Open5000_Weak) {
               if (this.showTimePanel()) {
                  this.selectedOrder = null;
               }
            }
         } else if (this.showKLinePanel()) {
            this.selectedOrder = null;
         }

         this.handler.removeCallbacks(this.updateTask);
         return true;
      }
   }

   @Override
   public final void setBusy(boolean busy) {
      // Hides the header while busy (8 is GONE, 0 is VISIBLE), then forwards the flag to whichever
      // panels exist.
      this.headerLayout.setVisibility(busy ? 8 : 0);
      if (this.klinePanel != null) {
         this.klinePanel.setBusy(busy);
      }

      if (this.timePanel != null) {
         this.timePanel.setBusy(busy);
      }
   }
}
