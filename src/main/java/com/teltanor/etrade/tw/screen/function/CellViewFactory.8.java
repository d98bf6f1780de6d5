package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import app.chart.util.AppUtils;
import app.chart.util.CellRenderer;
import app.chart.util.ColumnSpec;
import app.codec.ItemIndex;
import app.list.ColumnBinder;
import app.list.RowBinder;
import app.net.message.Packet;
import app.pages.BasePage;
import thread.ThreadUtil;
import app.codec.ResponseListener;

/**
 * Adapter shared by many list screens. One instance serves one screen, chosen by kind, and every
 * method below dispatches on kind. Each method's default branch catches every kind it does not
 * list, so a kind only works with the methods written for it.
 */
public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {
    /**
     * Set once. It decides which screen type source is cast to, which row type is expected, and
     * whether data holds an int[] or a CellRenderer.
     */
    public final int kind;
    /**
     * Cast per kind to a screen or listener type. A mismatch with kind throws ClassCastException
     * on first use.
     */
    public Object source;
    /**
     * For kinds 14, 16, 17 and 19 this must be a CellRenderer. Every other kind reads it as an
     * int[].
     */
    public Object data;

    /**
     * Pixel height for one row. The row is only cast to check its type, except for kind 12, where
     * it decides the height.
     */
    @Override
    public int getOffset(Object row) {
        switch (this.kind) {
            case 0: {
                QuoteItem item = (QuoteItem) row;
                double d = (double) AppUtils.dpToPx(((QuoteListScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                // This kind alone returns the 1.5-row height negated. If 40dp converts to 60px,
                // the result is -90.
                return -((int) Math.ceil(d * 1.5d));
            }
            case 1: {
                OrderStatusItem item = (OrderStatusItem) row;
                return AppUtils.dpToPx(((OrderStatusScreen) this.source).host.activity, 40);
            }
            case 4: {
                FillReportItem item = (FillReportItem) row;
                return AppUtils.dpToPx(((FillReportScreen) this.source).host.activity, 40);
            }
            case 6: {
                PositionItem item = (PositionItem) row;
                return AppUtils.dpToPx(((PositionScreen) this.source).host.activity, 40);
            }
            case 8: {
                BalanceItem item = (BalanceItem) row;
                return AppUtils.dpToPx(((BalanceScreen) this.source).host.activity, 40);
            }
            case 10: {
                SettlementItem item = (SettlementItem) row;
                return AppUtils.dpToPx(((SettlementScreen) this.source).host.activity, 40);
            }
            case 12: {
                // rows flagged '1' take twice the normal height
                char flag = ((MarginItem) row).record.flag;
                FunctionScreen screen = (MarginScreen) this.source;
                // If 40dp converts to 60px, a flagged row gets 120 and any other row gets 60.
                return flag == '1' ? AppUtils.dpToPx(screen.host.activity, 40) * 2 : AppUtils.dpToPx(screen.host.activity, 40);
            }
            case 13: {
                TransferItem item = (TransferItem) row;
                return AppUtils.dpToPx(((TransferScreen) this.source).host.activity, 40);
            }
            case 16: {
                FundHoldingItem item = (FundHoldingItem) row;
                double d = (double) AppUtils.dpToPx(((FundHoldingScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                // Rounding up keeps fractional heights from shrinking. 60px gives 90, and 41px
                // gives 62 rather than 61.
                return (int) Math.ceil(d * 1.5d);
            }
            case 17: {
                FundOrderItem item = (FundOrderItem) row;
                double d = (double) AppUtils.dpToPx(((FundOrderScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 18: {
                FundTradeItem item = (FundTradeItem) row;
                double d = (double) AppUtils.dpToPx(((FundTradeScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 19: {
                OverseasHoldingItem item = (OverseasHoldingItem) row;
                double d = (double) AppUtils.dpToPx(((OverseasHoldingScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 20: {
                OverseasOrderItem item = (OverseasOrderItem) row;
                double d = (double) AppUtils.dpToPx(((OverseasOrderScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            case 22: {
                TradePageItem item = (TradePageItem) row;
                return AppUtils.dpToPx(((TradePage) this.source).host.activity, 40);
            }
            case 24: {
                FuturesPositionItem item = (FuturesPositionItem) row;
                return AppUtils.dpToPx(((FuturesPositionScreen) this.source).host.activity, 40);
            }
            case 27: {
                AccountQueryItem item = (AccountQueryItem) row;
                double d = (double) AppUtils.dpToPx(((AccountQueryScreen) this.source).host.activity, 40);
                Double.isNaN(d);
                return (int) Math.ceil(d * 1.5d);
            }
            // Any kind not listed above lands here. The row must be an OptionPositionItem and
            // source an OptionPositionScreen.
            default: {
                OptionPositionItem item = (OptionPositionItem) row;
                return AppUtils.dpToPx(((OptionPositionScreen) this.source).host.activity, 40);
            }
        }
    }

    /**
     * Number of entries. For most kinds this is the int[] length, with no null check on data.
     */
    @Override
    public int getCount() {
        switch (this.kind) {
            case 2:
                return ((int[]) this.data).length;
            case 3:
                return ((int[]) this.data).length;
            case 5: {
                ItemIndex itemIndex = ((FilterPanel) this.source).lastData;
                int[] values = (int[]) this.data;
                // Before the panel has any lastData this is the base length. Afterwards the
                // entries of lastData.second are added on top, so 5 values plus 3 entries give 8.
                return itemIndex == null ? values.length : values.length + itemIndex.second.size();
            }
            case 7:
                return ((int[]) this.data).length;
            case 9:
                return ((int[]) this.data).length;
            case 11:
                return ((int[]) this.data).length;
            case 14:
                return ((CellRenderer) this.data).items.size();
            default:
                return ((int[]) this.data).length;
        }
    }

    /**
     * Pixel limit per kind. For kinds 2, 3, 7, 9 and 11 it is larger than getThreshold (150dp
     * against 100dp). For kinds 5 and 14 the two are equal, and for the default it is smaller
     * (120dp against 130dp).
     */
    @Override
    public int getLimit() {
        switch (this.kind) {
            case 2:
                return AppUtils.dpToPx(((RankingScreen) this.source).host.activity, 150);
            case 3:
                return AppUtils.dpToPx(((WatchListScreen) this.source).host.activity, 150);
            case 5:
                return AppUtils.dpToPx(((FilterPanel) this.source).host.activity, 120);
            case 7:
                return AppUtils.dpToPx(((SectorScreen) this.source).host.activity, 150);
            case 9:
                return AppUtils.dpToPx(((IndexListScreen) this.source).host.activity, 150);
            case 11:
                return AppUtils.dpToPx(((NewsListScreen) this.source).host.activity, 150);
            case 14:
                return AppUtils.dpToPx(((FundDetailScreen) this.source).host.activity, 160);
            default:
                return AppUtils.dpToPx(((AlertListScreen) this.source).host.activity, 120);
        }
    }

    /**
     * Every row kind gets the same 30dp minimum. Only the screen used for the density conversion
     * differs.
     */
    @Override
    public int getMinValue() {
        switch (this.kind) {
            case 0:
                return AppUtils.dpToPx(((QuoteListScreen) this.source).host.activity, 30);
            case 1:
                return AppUtils.dpToPx(((OrderStatusScreen) this.source).host.activity, 30);
            case 4:
                return AppUtils.dpToPx(((FillReportScreen) this.source).host.activity, 30);
            case 6:
                return AppUtils.dpToPx(((PositionScreen) this.source).host.activity, 30);
            case 8:
                return AppUtils.dpToPx(((BalanceScreen) this.source).host.activity, 30);
            case 10:
                return AppUtils.dpToPx(((SettlementScreen) this.source).host.activity, 30);
            case 12:
                return AppUtils.dpToPx(((MarginScreen) this.source).host.activity, 30);
            case 13:
                return AppUtils.dpToPx(((TransferScreen) this.source).host.activity, 30);
            case 16:
                return AppUtils.dpToPx(((FundHoldingScreen) this.source).host.activity, 30);
            case 17:
                return AppUtils.dpToPx(((FundOrderScreen) this.source).host.activity, 30);
            case 18:
                return AppUtils.dpToPx(((FundTradeScreen) this.source).host.activity, 30);
            case 19:
                return AppUtils.dpToPx(((OverseasHoldingScreen) this.source).host.activity, 30);
            case 20:
                return AppUtils.dpToPx(((OverseasOrderScreen) this.source).host.activity, 30);
            case 22:
                return AppUtils.dpToPx(((TradePage) this.source).host.activity, 30);
            case 24:
                return AppUtils.dpToPx(((FuturesPositionScreen) this.source).host.activity, 30);
            case 27:
                return AppUtils.dpToPx(((AccountQueryScreen) this.source).host.activity, 30);
            default:
                return AppUtils.dpToPx(((OptionPositionScreen) this.source).host.activity, 30);
        }
    }

    /**
     * Only kinds 16, 17 and 19 read a CellRenderer here. Every other kind, 18 and 20 included,
     * must hold an int[] in data or the cast fails.
     */
    @Override
    public int getSize() {
        switch (this.kind) {
            case 16:
                return ((CellRenderer) this.data).items.size();
            case 17:
                return ((CellRenderer) this.data).items.size();
            case 19:
                return ((CellRenderer) this.data).items.size();
            default:
                return ((int[]) this.data).length;
        }
    }

    /**
     * One negated pixel height per entry, with the array length equal to the entry count. Empty
     * data gives an empty array. With 40dp converting to 60px and three entries, the result is
     * {-60, -60, -60}.
     */
    @Override
    public int[] createNegatedValues() {
        switch (this.kind) {
            case 2: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((RankingScreen) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 3: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((WatchListScreen) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 5: {
                // Goes through getCount so the extra lastData entries also get a slot. The plain
                // int[] length would leave them out.
                int count = getCount();
                int[] offsets = new int[count];
                int rowHeight = AppUtils.dpToPx(((FilterPanel) this.source).host.activity, 40);
                for (int index = 0; index < count; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 7: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((SectorScreen) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 9: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((IndexListScreen) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 11: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((NewsListScreen) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
            case 14: {
                // each column brings its own height
                int count = getCount();
                int[] offsets = new int[count];
                for (int index = 0; index < count; index++) {
                    // Entry i uses the dp height of the i-th item, so the array stays
                    // index-aligned with items. The conversion runs once per item.
                    offsets[index] = -AppUtils.dpToPx(((FundDetailScreen) this.source).host.activity, ((ColumnSpec) ((CellRenderer) this.data).items.get(index)).height);
                }
                return offsets;
            }
            default: {
                int length = ((int[]) this.data).length;
                int[] offsets = new int[length];
                int rowHeight = AppUtils.dpToPx(((AlertListScreen) this.source).host.activity, 40);
                for (int index = 0; index < length; index++) {
                    offsets[index] = -rowHeight;
                }
                return offsets;
            }
        }
    }

    /**
     * Pixel threshold per kind. Compare it with getLimit, since the two differ for most kinds.
     */
    @Override
    public int getThreshold() {
        switch (this.kind) {
            case 2:
                return AppUtils.dpToPx(((RankingScreen) this.source).host.activity, 100);
            case 3:
                return AppUtils.dpToPx(((WatchListScreen) this.source).host.activity, 100);
            case 5:
                return AppUtils.dpToPx(((FilterPanel) this.source).host.activity, 120);
            case 7:
                return AppUtils.dpToPx(((SectorScreen) this.source).host.activity, 100);
            case 9:
                return AppUtils.dpToPx(((IndexListScreen) this.source).host.activity, 100);
            case 11:
                return AppUtils.dpToPx(((NewsListScreen) this.source).host.activity, 100);
            case 14:
                return AppUtils.dpToPx(((FundDetailScreen) this.source).host.activity, 160);
            default:
                return AppUtils.dpToPx(((AlertListScreen) this.source).host.activity, 130);
        }
    }

    /**
     * Hands the response packet to a task that runs on the UI thread. The task type and its small
     * integer argument depend on kind.
     */
    @Override
    public void runAsync(final Packet msg) {
        switch (this.kind) {
            case 21: {
                BasePage screenContext = ((StockOrderFunction) this.source).host;
                final ResponseTask responseTask = new ResponseTask(this, msg, 3);
                // Calling getClass on host throws NullPointerException when the screen has no
                // host. That stops the method before anything is posted.
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask);
                return;
            }
            case 23: {
                BasePage screenContext = ((TradePage) this.source).host;
                final ResponseTask responseTask = new ResponseTask(this, msg, 13);
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask);
                return;
            }
            case 26: {
                BasePage screenContext = ((SpinnerSelectListener3) this.source).owner.host;
                final ResponseTask6 responseTask6 = new ResponseTask6(this, msg, 1);
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask6);
                return;
            }
            default: {
                AccountQueryScreen accountQueryScreen = (AccountQueryScreen) this.source;
                Dialog dialog = accountQueryScreen.progressDialog;
                // The progress dialog is closed here, before the task is posted, and only if it
                // exists and is still showing.
                if (dialog != null && dialog.isShowing()) {
                    accountQueryScreen.progressDialog.dismiss();
                }
                BasePage screenContext = accountQueryScreen.host;
                final ResponseTask6 responseTask6 = new ResponseTask6(this, msg, 5);
                screenContext.getClass();
                ThreadUtil.runOnUi(responseTask6);
                return;
            }
        }
    }

    /**
     * Comparator for the row kinds. The casts only enforce the row type, so a wrong type throws
     * ClassCastException.
     */
    @Override
    public int compare2(Object o1, Object o2, int mode) {
        switch (this.kind) {
            case 0: {
                QuoteItem first = (QuoteItem) o1;
                QuoteItem second = (QuoteItem) o2;
                // Every branch returns 0 and ignores mode, so any two rows of the same kind
                // compare as equal.
                return 0;
            }
            case 1: {
                OrderStatusItem first = (OrderStatusItem) o1;
                OrderStatusItem second = (OrderStatusItem) o2;
                return 0;
            }
            case 4: {
                FillReportItem first = (FillReportItem) o1;
                FillReportItem second = (FillReportItem) o2;
                return 0;
            }
            case 6: {
                PositionItem first = (PositionItem) o1;
                PositionItem second = (PositionItem) o2;
                return 0;
            }
            case 8: {
                BalanceItem first = (BalanceItem) o1;
                BalanceItem second = (BalanceItem) o2;
                return 0;
            }
            case 10: {
                SettlementItem first = (SettlementItem) o1;
                SettlementItem second = (SettlementItem) o2;
                return 0;
            }
            case 12: {
                MarginItem first = (MarginItem) o1;
                MarginItem second = (MarginItem) o2;
                return 0;
            }
            case 13: {
                TransferItem first = (TransferItem) o1;
                TransferItem second = (TransferItem) o2;
                return 0;
            }
            case 16: {
                FundHoldingItem first = (FundHoldingItem) o1;
                FundHoldingItem second = (FundHoldingItem) o2;
                return 0;
            }
            case 17: {
                FundOrderItem first = (FundOrderItem) o1;
                FundOrderItem second = (FundOrderItem) o2;
                return 0;
            }
            case 18: {
                FundTradeItem first = (FundTradeItem) o1;
                FundTradeItem second = (FundTradeItem) o2;
                return 0;
            }
            case 19: {
                OverseasHoldingItem first = (OverseasHoldingItem) o1;
                OverseasHoldingItem second = (OverseasHoldingItem) o2;
                return 0;
            }
            case 20: {
                OverseasOrderItem first = (OverseasOrderItem) o1;
                OverseasOrderItem second = (OverseasOrderItem) o2;
                return 0;
            }
            case 22: {
                TradePageItem first = (TradePageItem) o1;
                TradePageItem second = (TradePageItem) o2;
                return 0;
            }
            case 24: {
                FuturesPositionItem first = (FuturesPositionItem) o1;
                FuturesPositionItem second = (FuturesPositionItem) o2;
                return 0;
            }
            case 27: {
                AccountQueryItem first = (AccountQueryItem) o1;
                AccountQueryItem second = (AccountQueryItem) o2;
                return 0;
            }
            default: {
                OptionPositionItem first = (OptionPositionItem) o1;
                OptionPositionItem second = (OptionPositionItem) o2;
                return 0;
            }
        }
    }
}
