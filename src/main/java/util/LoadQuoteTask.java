package util;

import app.codec.PacketCodec;
import app.core2.GridAdapter;
import com.teltanor.etrade.tw.screen.function.ActionClickListener19;
import com.teltanor.etrade.tw.screen.function.ChildRowsView;
import com.teltanor.etrade.tw.screen.function.ExpandableSectionPage;
import com.teltanor.etrade.tw.screen.function.InputFormPage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.OrderPanel;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.QuickOrderView;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.StockOrderScreen;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;
import com.teltanor.etrade.tw.screen.function.TradePanel;
import com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction;
import com.teltanor.etrade.tw.screen.function.WatchlistSettingsPage;

/**
 * Runnable whose work is chosen by {@code kind} and applied to {@code target}, the screen or
 * listener that created it.
 *
 * Kinds 6 and 8 to 12 are the settings pages' Open-event tasks: like the other flag-reset tasks
 * they clear the page's busy flag. Kinds 13 and 21 to 25 are the order forms' posted quote loads:
 * the selected stock is sent on the form's quote codec, and GridAdapter (types 4, 12 to 15 and 22)
 * hands the reply on; with no stock selected nothing is sent. Kind 16 runs when the trust order
 * form's "enter the redeem amount" message closes and puts the focus on that input.
 */
public final class LoadQuoteTask implements Runnable {

    public final int kind;
    public final Object target;

    public LoadQuoteTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((ExpandableSectionPage) target).busy = false;
                return;
            case 8:
                ((InputFormPage) target).busy = false;
                return;
            case 9:
                ((PageGroupList) target).busy = false;
                return;
            case 10:
                ((WatchlistColumnsFunction) target).busy = false;
                return;
            case 11:
                ((ChildRowsView) target).busy = false;
                return;
            case 12:
                ((WatchlistSettingsPage) target).busy = false;
                return;
            case 13: {
                TradeOrderScreen2 screen = (TradeOrderScreen2) target;
                OrderKey item = screen.currentItem;
                if (item != null) {
                    screen.quoteRequest.send(PacketCodec.packEntryWrapper(item), new GridAdapter(this, item, 4));
                }
                return;
            }
            case 16:
                ((ActionClickListener19) target).screen.orderForm.numericFirst.requestFocus();
                return;
            case 21: {
                StockOrderPanel2 panel = (StockOrderPanel2) target;
                OrderKey key = panel.pendingKey;
                if (key != null) {
                    panel.priceFeed.send(PacketCodec.packEntryWrapper(key), new GridAdapter(this, key, 12));
                }
                return;
            }
            case 22: {
                TradePanel panel = (TradePanel) target;
                OrderKey key = panel.currentKey;
                // buyRequester carries the combined two-leg query, so the single quote goes on
                // sellRequester and neither replaces the other's pending request.
                if (key != null) {
                    panel.sellRequester.send(PacketCodec.packEntryWrapper(key), new GridAdapter(this, key, 13));
                }
                return;
            }
            case 23: {
                QuickOrderView view = (QuickOrderView) target;
                OrderKey stock = view.stock;
                if (stock != null) {
                    view.ticker.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 14));
                }
                return;
            }
            case 24: {
                StockOrderScreen screen = (StockOrderScreen) target;
                OrderKey key = screen.selectedQuote;
                if (key != null) {
                    screen.quoteTicker.send(PacketCodec.packEntryWrapper(key), new GridAdapter(this, key, 15));
                }
                return;
            }
            case 25: {
                OrderPanel panel = (OrderPanel) target;
                OrderKey key = panel.pendingKey;
                if (key != null) {
                    panel.parser.send(PacketCodec.packEntryWrapper(key), new GridAdapter(this, key, 22));
                }
                return;
            }
            default:
                return;
        }
    }
}
