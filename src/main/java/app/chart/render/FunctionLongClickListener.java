/*
 * One long-click listener serves many views, and the kind given at construction picks the handler
 * in a switch. Each handler casts target to the type it expects. Depending on the kind, a long
 * click switches a chart's touch mode, opens an order screen for one best-five depth row, opens
 * screens over a paged stock or bond list, hands off to a static helper on the target's class, or
 * clears the drawings on every chart panel. The return value says whether the click was consumed.
 * Cases 0 and 6 and the default always return true, and the others depend on what the view holds.
 */
package app.chart.render;

import android.view.View;

import app.chart.util.PagedList;
import app.codec.BestFiveData;
import app.codec.StrikePair;
import app.list.ListCell;
import app.screen.ActionCode;
import app.stock.ContractTarget;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import com.teltanor.component.KGIListView;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ChartFunction;
import com.teltanor.etrade.tw.screen.function.ChartPanel;
import com.teltanor.etrade.tw.screen.function.GridHost;
import com.teltanor.etrade.tw.screen.function.RequestHolder3;
import com.teltanor.etrade.tw.screen.function.SavedBondScreen;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage2;
import com.teltanor.etrade.tw.screen.function.StockChartScreen;
import com.teltanor.etrade.tw.screen.function.WatchlistPage;
import com.teltanor.etrade.tw.screen.function.WatchlistScreen;

import java.util.ArrayList;

/** Long-click listener shared by several views; {@code kind} selects how {@code target} handles it. */
public final class FunctionLongClickListener implements View.OnLongClickListener {
  /**
   * Values 0 to 9 each have their own case, and any other value falls through to the default that
   * clears drawings.
   */
  public final int kind;
  /**
   * Must be an instance of the type that the chosen case casts to, or the cast throws
   * ClassCastException when the view is long-pressed.
   */
  public final Object target;
  public FunctionLongClickListener(int kind, Object target) { this.kind = kind; this.target = target; }

  @Override
  public boolean onLongClick(View v) {
    switch (kind) {
      case 0: {
        KGIChart ch = (KGIChart) target;
        // Only an enabled chart in touch mode 0 is moved to mode 3. In every other state the chart
        // is left as it is, but the click is still reported as consumed.
        if (ch.enableInTouch && ch.touchMode == 0) {
          ch.touchMode = 3;
        }
        return true;
      }
      case 1: {  // best-five depth rows: open an order for the pressed row's quantity
        BestFiveTick h = (BestFiveTick) target;
        boolean consumed = false;
        if (h.quote != null) {
          // The row view's tag must be an Integer from 0 to 4 that indexes the five depth levels.
          // A missing tag throws on unboxing, and any other number overruns the arrays.
          int row = (Integer) v.getTag();
          int[] buyQtys = new int[5];
          int[] sellQtys = new int[5];
          BestFiveData q = h.quote;
          buyQtys[0] = q.buyQty1; buyQtys[1] = q.buyQty2; buyQtys[2] = q.buyQty3;
          buyQtys[3] = q.buyQty4; buyQtys[4] = q.buyQty5;
          sellQtys[0] = q.sellQty1; sellQtys[1] = q.sellQty2; sellQtys[2] = q.sellQty3;
          sellQtys[3] = q.sellQty4; sellQtys[4] = q.sellQty5;
          int ownerId = v.getId();
          // The first pair of ids builds a buy target at the bid price, and the _b pair builds a
          // sell target at the ask price. For example, row 2 on a buy view takes quantity buyQty3
          // and price bidPrice3.
          if (ownerId == R.id.tv_distributed_latest || ownerId == R.id.tv_distributed_latest_amount) {
            ContractTarget ct = new ContractTarget(h.stock);
            ct.side = 'B';
            ct.stockCode = h.quote.stockCode;
            ct.quantity = buyQtys[row];
            ct.price = new int[] {q.bidPrice1, q.bidPrice2, q.bidPrice3, q.bidPrice4, q.bidPrice5}[row];
            ct.scale = (short) q.decimalPlaces;
            h.getFunction().openScreen(h.getFunction(), ActionCode.Open1000, ct);
          } else if (ownerId == R.id.tv_distributed_latest_b || ownerId == R.id.tv_distributed_latest_amount_b) {
            ContractTarget ct = new ContractTarget(h.stock);
            ct.side = 'S';
            ct.stockCode = h.quote.stockCode;
            ct.quantity = sellQtys[row];
            ct.price = new int[] {q.askPrice1, q.askPrice2, q.askPrice3, q.askPrice4, q.askPrice5}[row];
            ct.scale = (short) q.decimalPlaces;
            h.getFunction().openScreen(h.getFunction(), ActionCode.Open1000, ct);
          }
          // Runs for every row that has a quote, even when the view id matched neither pair and no
          // order screen was opened.
          BestFiveTick.handleRowClick(h, v);
          consumed = true;
        }
        return consumed;
      }
      case 2: {
        GridHost h = (GridHost) target;
        return GridHost.showCellMenu(h, v);
      }
      case 3: {
        GridHost h = (GridHost) target;
        return GridHost.showRowMenu(h, v);
      }
      case 4: {
        WatchlistScreen h = (WatchlistScreen) target;
        boolean consumed = false;
        ListCell info = KGIListView.getCellInfo(v);
        if (info != null && info.item != null) {
          int total = h.codeValues.length;
          // Columns beyond half the codeValues length read the pair's end key, and the rest read
          // its start key. With 10 codes, column 6 takes end and column 5 takes start.
          OrderKey cellOwner = info.column > (total / 2)
              ? ((StrikePair) info.item).end
              : ((StrikePair) info.item).start;
          if (cellOwner != null) {
            OrderKey stk = cellOwner;
            int idx = h.selectedStocks.indexOf(stk);
            // A key that is not in selectedStocks falls back to index 0, so the paged list still
            // opens at its first entry.
            if (idx < 0) idx = 0;
            PagedList list = new PagedList(h.selectedStocks, idx);
            h.listView.selectItem(info.position, false);
            BaseScreen hostScr = (BaseScreen) h.host;
            // The host receives OnStock and then Open2031, both carrying the same list.
            hostScr.openScreen(hostScr, ActionCode.OnStock, list);
            hostScr = (BaseScreen) h.host;
            hostScr.openScreen(hostScr, ActionCode.Open2031, list);
            consumed = true;
          } else {
            h.listView.selectItem(info.position, false);
            BaseScreen hostScr = (BaseScreen) h.host;
            // When the half of the pair is empty, only OnStock is sent, and it carries a null
            // argument.
            hostScr.openScreen(hostScr, ActionCode.OnStock, (Object) null);
            consumed = true;
          }
        }
        return consumed;
      }
      case 5: {
        WatchlistPage h = (WatchlistPage) target;
        return WatchlistPage.showItemMenu(h, v);
      }
      case 6: {
        StockChartScreen h = (StockChartScreen) target;
        PagedList all = StockChartScreen.stocksOf(h);
        // Both navigations share the one list that stocksOf returned.
        h.navigate(h, ActionCode.OnStock, all, true);
        h.navigate(h, ActionCode.Open2032, all, true);
        return true;
      }
      case 7: {
        SectorAnalysisPage h = (SectorAnalysisPage) target;
        return SectorAnalysisPage.handleItemClick(h, v);
      }
      case 8: {
        SectorAnalysisPage2 h = (SectorAnalysisPage2) target;
        return SectorAnalysisPage2.handleRowClick(h, v);
      }
      case 9: {
        SavedBondScreen h = (SavedBondScreen) target;
        ListCell info = KGIListView.getCellInfo(v);
        boolean consumed = false;
        if (info != null && info.item != null) {
          RequestHolder3 entry = (RequestHolder3) info.item;
          int idx = h.bondOrderList.indexOf(entry);
          if (idx < 0) idx = 0;
          PagedList queue = h.bondInfo;
          // The shared bondInfo list is changed in place. Its currentIndex is moved to the pressed
          // entry's position in bondOrderList, and a missing entry falls back to 0.
          queue.items = queue.items;
          queue.currentIndex = idx;
          h.navigate(h, ActionCode.Open2701_Info, queue, true);
          h.resultList.setSelectedItemPosition(info.position);
          consumed = true;
        }
        return consumed;
      }
      default: {  // clear the drawings of every chart panel
        ChartFunction h = (ChartFunction) target;
        // Pending drawings are dropped first. Then each panel's drawing layer is emptied and
        // invalidated, so the cleared state is redrawn.
        h.pendingDrawings.clear();
        ArrayList<ChartPanel> panels = h.panels;
        for (ChartPanel p : panels) {
          DrawingView drawing = p.chart.getLayerDrawing();
          drawing.items.clear();
          drawing.invalidate();
        }
        // applyDrawingMode is called with false and 0 only when hasDrawingMode reports true.
        if (ChartFunction.hasDrawingMode(h)) {
          int mode = DrawingView.DEFAULT_MODE;
          ChartFunction.applyDrawingMode(h, false, 0);
        }
        return true;
      }
    }
  }
}
