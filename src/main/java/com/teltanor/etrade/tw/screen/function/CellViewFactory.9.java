package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.chart.util.CellData;
import app.chart.util.CellRenderer;
import app.chart.util.ColumnSpec;
import app.codec.ResponseListener;
import app.list.LayoutHelper;
import app.list.LayoutHost;
import java.util.ArrayList;

/* Column widths and header resources for the list screens, selected by kind. */
public final class CellViewFactory implements LayoutHost, LayoutHelper, ResponseListener {

    /**
     * Fixed per constructor, and it picks the branch in both getSizes and onError. Each
     * constructor pairs it with one source type, so the casts in those switches depend on the two
     * staying matched.
     */
    public final int kind;
    /**
     * Its runtime type must be the one its kind expects. Every branch casts it without checking,
     * so a mismatch throws ClassCastException.
     */
    public Object source;
    /**
     * Holds an int[] of header resource ids for most kinds. For kind 14 it holds a CellRenderer,
     * and the tag-driven branches of getSizes read that form.
     */
    public Object data;

    /**
     * Returns one column width per header. Each width comes from AppUtils.dpToPx using the host's
     * handler, in left-to-right column order. A new array is built on every call.
     */
    @Override
    public int[] getSizes() {

        int[] sizes;

        // In the fixed branches, each array length is written as a sum, and it must equal the
        // number of entries that branch fills. For example, 15 + 5 + 1 = 21 fills indices 0 to 20.
        // A longer array would leave trailing zero widths, and a shorter one throws on the first
        // write past the end.
        switch (kind) {
            case 0:
                /* ConditionFunction */
                sizes = new int[8];
                ConditionFunction d0 = (ConditionFunction) source;
                sizes[0] = AppUtils.dpToPx(d0.host.handler, 110);
                sizes[1] = AppUtils.dpToPx(d0.host.handler, 90);
                sizes[2] = AppUtils.dpToPx(d0.host.handler, 160);
                sizes[3] = AppUtils.dpToPx(d0.host.handler, 100);
                sizes[4] = AppUtils.dpToPx(d0.host.handler, 180);
                sizes[5] = AppUtils.dpToPx(d0.host.handler, 90);
                sizes[6] = AppUtils.dpToPx(d0.host.handler, 180);
                sizes[7] = AppUtils.dpToPx(d0.host.handler, 130);
                break;
            case 1:
                /* OrderListScreen */
                sizes = new int[12 + 1];
                OrderListScreen d1 = (OrderListScreen) source;
                sizes[0] = AppUtils.dpToPx(d1.host.handler, 50);
                sizes[1] = AppUtils.dpToPx(d1.host.handler, 110);
                sizes[2] = AppUtils.dpToPx(d1.host.handler, 70);
                sizes[3] = AppUtils.dpToPx(d1.host.handler, 70);
                sizes[4] = AppUtils.dpToPx(d1.host.handler, 90);
                sizes[5] = AppUtils.dpToPx(d1.host.handler, 90);
                sizes[6] = AppUtils.dpToPx(d1.host.handler, 90);
                sizes[7] = AppUtils.dpToPx(d1.host.handler, 110);
                sizes[8] = AppUtils.dpToPx(d1.host.handler, 110);
                sizes[9] = AppUtils.dpToPx(d1.host.handler, 110);
                sizes[10] = AppUtils.dpToPx(d1.host.handler, 90);
                sizes[11] = AppUtils.dpToPx(d1.host.handler, 90);
                sizes[12] = AppUtils.dpToPx(d1.host.handler, 140);
                break;
            case 4:
                /* TradeRecordPanel */
                sizes = new int[15 + 5 + 1];
                TradeRecordPanel d4 = (TradeRecordPanel) source;
                sizes[0] = AppUtils.dpToPx(d4.host.handler, 100);
                sizes[1] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[2] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[3] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[4] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[5] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[6] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[7] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[8] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[9] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[10] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[11] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[12] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[13] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[14] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[15] = AppUtils.dpToPx(d4.host.handler, 90);
                sizes[16] = AppUtils.dpToPx(d4.host.handler, 90);
                sizes[17] = AppUtils.dpToPx(d4.host.handler, 70);
                sizes[18] = AppUtils.dpToPx(d4.host.handler, 70);
                sizes[19] = AppUtils.dpToPx(d4.host.handler, 110);
                sizes[20] = AppUtils.dpToPx(d4.host.handler, 140);
                break;
            case 6:
                /* OrderListScreen3 */
                sizes = new int[12 + 1 + 6];
                OrderListScreen3 d6 = (OrderListScreen3) source;
                sizes[0] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[1] = AppUtils.dpToPx(d6.host.handler, 70);
                sizes[2] = AppUtils.dpToPx(d6.host.handler, 70);
                sizes[3] = AppUtils.dpToPx(d6.host.handler, 90);
                sizes[4] = AppUtils.dpToPx(d6.host.handler, 90);
                sizes[5] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[6] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[7] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[8] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[9] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[10] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[11] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[12] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[13] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[14] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[15] = AppUtils.dpToPx(d6.host.handler, 110);
                sizes[16] = AppUtils.dpToPx(d6.host.handler, 90);
                sizes[17] = AppUtils.dpToPx(d6.host.handler, 90);
                sizes[18] = AppUtils.dpToPx(d6.host.handler, 140);
                break;
            case 8:
                /* StockListPage */
                sizes = new int[6 + 1 + 10];
                StockListPage d8 = (StockListPage) source;
                sizes[0] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[1] = AppUtils.dpToPx(d8.host.handler, 70);
                sizes[2] = AppUtils.dpToPx(d8.host.handler, 90);
                sizes[3] = AppUtils.dpToPx(d8.host.handler, 90);
                sizes[4] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[5] = AppUtils.dpToPx(d8.host.handler, 90);
                sizes[6] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[7] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[8] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[9] = AppUtils.dpToPx(d8.host.handler, 90);
                sizes[10] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[11] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[12] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[13] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[14] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[15] = AppUtils.dpToPx(d8.host.handler, 110);
                sizes[16] = AppUtils.dpToPx(d8.host.handler, 140);
                break;
            case 10:
                /* GroupedListScreen */
                sizes = new int[8 + 1 + 2];
                GroupedListScreen d10 = (GroupedListScreen) source;
                sizes[0] = AppUtils.dpToPx(d10.host.handler, 50);
                sizes[1] = AppUtils.dpToPx(d10.host.handler, 100);
                sizes[2] = AppUtils.dpToPx(d10.host.handler, 60);
                sizes[3] = AppUtils.dpToPx(d10.host.handler, 80);
                sizes[4] = AppUtils.dpToPx(d10.host.handler, 100);
                sizes[5] = AppUtils.dpToPx(d10.host.handler, 100);
                sizes[6] = AppUtils.dpToPx(d10.host.handler, 100);
                sizes[7] = AppUtils.dpToPx(d10.host.handler, 80);
                sizes[8] = AppUtils.dpToPx(d10.host.handler, 80);
                sizes[9] = AppUtils.dpToPx(d10.host.handler, 100);
                sizes[10] = AppUtils.dpToPx(d10.host.handler, 80);
                break;
            case 12:
                /* OrderListScreen2 */
                sizes = new int[1 + 10 + 7];
                OrderListScreen2 d12 = (OrderListScreen2) source;
                sizes[0] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[1] = AppUtils.dpToPx(d12.host.handler, 60);
                sizes[2] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[3] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[4] = AppUtils.dpToPx(d12.host.handler, 50);
                sizes[5] = AppUtils.dpToPx(d12.host.handler, 80);
                sizes[6] = AppUtils.dpToPx(d12.host.handler, 80);
                sizes[7] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[8] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[9] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[10] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[11] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[12] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[13] = AppUtils.dpToPx(d12.host.handler, 80);
                sizes[14] = AppUtils.dpToPx(d12.host.handler, 80);
                sizes[15] = AppUtils.dpToPx(d12.host.handler, 80);
                sizes[16] = AppUtils.dpToPx(d12.host.handler, 100);
                sizes[17] = AppUtils.dpToPx(d12.host.handler, 80);
                break;
            case 13:
                /* ListPanelScreen */
                sizes = new int[1 + 4 + 4];
                ListPanelScreen d13 = (ListPanelScreen) source;
                sizes[0] = AppUtils.dpToPx(d13.host.handler, 50);
                sizes[1] = AppUtils.dpToPx(d13.host.handler, 150);
                sizes[2] = AppUtils.dpToPx(d13.host.handler, 130);
                sizes[3] = AppUtils.dpToPx(d13.host.handler, 70);
                sizes[4] = AppUtils.dpToPx(d13.host.handler, 80);
                sizes[5] = AppUtils.dpToPx(d13.host.handler, 120);
                sizes[6] = AppUtils.dpToPx(d13.host.handler, 100);
                sizes[7] = AppUtils.dpToPx(d13.host.handler, 80);
                sizes[8] = AppUtils.dpToPx(d13.host.handler, 150);
                break;
            case 16:
                /* StockDetailScreen */
                sizes = new int[getColumnCount()];
                // This branch needs data to be a CellRenderer, not an int[]. Its items must hold
                // at least getColumnCount() entries, each a CellData, or get(i) or the cast
                // throws.
                CellRenderer dds = (CellRenderer) this.data;
                StockDetailScreen d16 = (StockDetailScreen) source;
                // Item i's tag becomes width i, so the item order decides the column order. A tag
                // of 80 yields dpToPx(handler, 80).
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = AppUtils.dpToPx(d16.host.handler, ((CellData) dds.items.get(i)).tag);
                }
                break;
            case 17:
                /* TradeRecordScreen */
                sizes = new int[getColumnCount()];
                CellRenderer drs = (CellRenderer) this.data;
                TradeRecordScreen d17 = (TradeRecordScreen) source;
                // Uses the same rule as kind 16: the count comes from getColumnCount() and each
                // width from the tag of item i.
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = AppUtils.dpToPx(d17.host.handler, ((CellData) drs.items.get(i)).tag);
                }
                break;
            case 18:
                /* TransactionPage */
                sizes = new int[6 + 11];
                TransactionPage d18 = (TransactionPage) source;
                sizes[0] = AppUtils.dpToPx(d18.host.handler, 110);
                sizes[1] = AppUtils.dpToPx(d18.host.handler, 130);
                sizes[2] = AppUtils.dpToPx(d18.host.handler, 130);
                sizes[3] = AppUtils.dpToPx(d18.host.handler, 150);
                sizes[4] = AppUtils.dpToPx(d18.host.handler, 110);
                sizes[5] = AppUtils.dpToPx(d18.host.handler, 160);
                sizes[6] = AppUtils.dpToPx(d18.host.handler, 160);
                sizes[7] = AppUtils.dpToPx(d18.host.handler, 160);
                sizes[8] = AppUtils.dpToPx(d18.host.handler, 160);
                sizes[9] = AppUtils.dpToPx(d18.host.handler, 130);
                sizes[10] = AppUtils.dpToPx(d18.host.handler, 110);
                sizes[11] = AppUtils.dpToPx(d18.host.handler, 130);
                sizes[12] = AppUtils.dpToPx(d18.host.handler, 110);
                sizes[13] = AppUtils.dpToPx(d18.host.handler, 160);
                sizes[14] = AppUtils.dpToPx(d18.host.handler, 160);
                sizes[15] = AppUtils.dpToPx(d18.host.handler, 180);
                sizes[16] = AppUtils.dpToPx(d18.host.handler, 130);
                break;
            case 19:
                /* DividendScreen */
                sizes = new int[getColumnCount()];
                CellRenderer ddss = (CellRenderer) this.data;
                DividendScreen d19 = (DividendScreen) source;
                // Uses the same rule as kind 16: the count comes from getColumnCount() and each
                // width from the tag of item i.
                for (int i = 0; i < sizes.length; i++) {
                    sizes[i] = AppUtils.dpToPx(d19.host.handler, ((CellData) ddss.items.get(i)).tag);
                }
                break;
            case 20:
                /* FundDividendPage */
                sizes = new int[1 + 2];
                FundDividendPage d20 = (FundDividendPage) source;
                sizes[0] = AppUtils.dpToPx(d20.host.handler, 130);
                sizes[1] = AppUtils.dpToPx(d20.host.handler, 80);
                sizes[2] = AppUtils.dpToPx(d20.host.handler, 100);
                break;
            case 22:
                /* TradePage */
                sizes = new int[10];
                TradePage d22 = (TradePage) source;
                sizes[0] = AppUtils.dpToPx(d22.host.handler, 160);
                sizes[1] = AppUtils.dpToPx(d22.host.handler, 100);
                sizes[2] = AppUtils.dpToPx(d22.host.handler, 140);
                sizes[3] = AppUtils.dpToPx(d22.host.handler, 90);
                sizes[4] = AppUtils.dpToPx(d22.host.handler, 130);
                sizes[5] = AppUtils.dpToPx(d22.host.handler, 110);
                sizes[6] = AppUtils.dpToPx(d22.host.handler, 130);
                sizes[7] = AppUtils.dpToPx(d22.host.handler, 130);
                sizes[8] = AppUtils.dpToPx(d22.host.handler, 190);
                sizes[9] = AppUtils.dpToPx(d22.host.handler, 140);
                break;
            case 24:
                /* AccountHolder */
                sizes = new int[3 + 1 + 6];
                AccountHolder d24 = (AccountHolder) source;
                sizes[0] = AppUtils.dpToPx(d24.host.handler, 110);
                sizes[1] = AppUtils.dpToPx(d24.host.handler, 110);
                sizes[2] = AppUtils.dpToPx(d24.host.handler, 110);
                sizes[3] = AppUtils.dpToPx(d24.host.handler, 130);
                sizes[4] = AppUtils.dpToPx(d24.host.handler, 160);
                sizes[5] = AppUtils.dpToPx(d24.host.handler, 110);
                sizes[6] = AppUtils.dpToPx(d24.host.handler, 110);
                sizes[7] = AppUtils.dpToPx(d24.host.handler, 130);
                sizes[8] = AppUtils.dpToPx(d24.host.handler, 130);
                sizes[9] = AppUtils.dpToPx(d24.host.handler, 160);
                break;
            case 27:
                AccountQueryScreen d27 = (AccountQueryScreen) source;

                sizes = new int[6 + 1 + 3];
                sizes[0] = AppUtils.dpToPx(d27.host.handler, 90);
                sizes[1] = AppUtils.dpToPx(d27.host.handler, 90);
                sizes[2] = AppUtils.dpToPx(d27.host.handler, 120);
                sizes[3] = AppUtils.dpToPx(d27.host.handler, 100);
                sizes[4] = AppUtils.dpToPx(d27.host.handler, 120);
                sizes[5] = AppUtils.dpToPx(d27.host.handler, 100);
                sizes[6] = AppUtils.dpToPx(d27.host.handler, 80);
                sizes[7] = AppUtils.dpToPx(d27.host.handler, 130);
                sizes[8] = AppUtils.dpToPx(d27.host.handler, 160);
                sizes[9] = AppUtils.dpToPx(d27.host.handler, 160);
                break;
            // Kind 29 and every kind without its own case land here, so the source must be a
            // SearchPanelView. The array has 5 + 1 = 6 widths, which matches the six ids set by
            // the SearchPanelView constructor.
            default:
                SearchPanelView d = (SearchPanelView) source;
                sizes = new int[5 + 1];
                sizes[0] = AppUtils.dpToPx(d.host.handler, 110);
                sizes[1] = AppUtils.dpToPx(d.host.handler, 130);
                sizes[2] = AppUtils.dpToPx(d.host.handler, 80);
                sizes[3] = AppUtils.dpToPx(d.host.handler, 110);
                sizes[4] = AppUtils.dpToPx(d.host.handler, 110);
                sizes[5] = AppUtils.dpToPx(d.host.handler, 320);
                break;
        }

        return sizes;
    }

    /**
     * Any response failure arrives here. Kinds 21, 23 and 26 ignore it. Every other kind takes the
     * default path, which treats the source as an AccountQueryScreen.
     */
    @Override
    public void onError() {
        switch (kind) {
            // These kinds fall through to an empty break, so for them an error changes nothing.
            case 21:
            case 23:
            case 26:
                break;
            default:
                // Reaching this cast requires the source to be an AccountQueryScreen. Any other
                // type throws ClassCastException.
                AccountQueryScreen d27 = (AccountQueryScreen) source;
                // Dismisses only a dialog that exists and is still showing. With no dialog, or one
                // already closed, nothing happens.
                if (d27.progressDialog != null && d27.progressDialog.isShowing())
                    d27.progressDialog.dismiss();
                break;
        }
    }

    /**
     * Eight header ids, matching the eight widths of kind 0. Header i goes with width i.
     */
    public CellViewFactory(ConditionFunction source) {
        kind = 0;
        this.source = source;
        data = new int[]{
                2131690713,
                2131690714,
                2131690715,
                2131690721,
                2131690716,
                2131690717,
                2131690718,
                2131690719
        };
    }

    public CellViewFactory(OrderListScreen source) {
        kind = 1;
        this.source = source;
        // The leading 0 takes the first column's place in the header list, so the 12 ids that
        // follow line up with widths 1 to 12. With it, the list has 13 entries, matching 12 + 1
        // widths.
        data = new int[]{
                0,
                2131692462
                , 2131692466
                , 2131692467
                , 2131692468
                , 2131692469
                , 2131692470
                , 2131692471
                , 2131692472
                , 2131692473
                , 2131692463
                , 2131692464
                , 2131692465
        };
    }

    public CellViewFactory(PortfolioDetailPage2 source) {
        kind = 3;
        this.source = source;
        data = new int[]{
                2131692429
                , 2131692435
                , 2131692436
                , 2131692437
                , 2131692438
                , 2131692439
                , 2131692440
                , 2131692441
                , 2131692442
                , 2131692430
                , 2131692431
                , 2131692432
                , 2131692433
                , 2131692434
        };
    }

    public CellViewFactory(PortfolioDetailPage source) {
        kind = 2;
        this.source = source;
        data = new int[]{
                2131692445
                , 2131692452
                , 2131692453
                , 2131692454
                , 2131692455
                , 2131692456
                , 2131692457
                , 2131692458
                , 2131692459
                , 2131692446
                , 2131692447
                , 2131692448
                , 2131692449
                , 2131692450
                , 2131692451
        };
    }

    public CellViewFactory(FilterPanel source) {
        kind = 5;
        this.source = source;
        data = new int[]{
                2131692426
        };
    }

    public CellViewFactory(CalculatorDetailPage source) {
        kind = 7;
        this.source = source;
        data = new int[]{
                2131692487
                , 2131692496
                , 2131692497
                , 2131692498
                , 2131692499
                , 2131692500
                , 2131692501
                , 2131692502
                , 2131692503
                , 2131692488
                , 2131692489
                , 2131692490
                , 2131692491
                , 2131692492
                , 2131692493
                , 2131692494
                , 2131692495
        };
    }

    public CellViewFactory(HorizontalListHolder source) {
        kind = 9;
        this.source = source;
        data = new int[]{
                2131692538
                , 2131692542
                , 2131692543
                , 2131692544
                , 2131692545
                , 2131692546
                , 2131692547
                , 2131692548
                , 2131692549
                , 2131692539
                , 2131692540
                , 2131692541
        };
    }

    public CellViewFactory(FuturesPortfolioDetailPage source) {
        kind = 11;
        this.source = source;
        data = new int[]{
                2131691464
                , 2131691466
                , 2131691467
                , 2131691468
                , 2131691469
                , 2131691470
                , 2131691471
                , 2131691472
                , 2131691473
                , 2131691465
        };
    }

    public CellViewFactory(ListPanelScreen source) {
        kind = 13;
        this.source = source;
        // The leading 0 again takes the first slot. The list has 9 entries, matching the 1 + 4 + 4
        // widths of kind 13.
        data = new int[]{
                0
                , 2131691584
                , 2131691585
                , 2131691586
                , 2131691587
                , 2131691588
                , 2131691589
                , 2131691590
                , 2131691591
        };
    }

    public CellViewFactory(FundPortfolioDetailScreen source) {
        kind = 14;
        this.source = source;
        // Unlike the other constructors, this one stores a CellRenderer in data instead of an
        // int[] of ids, and it describes its columns with ColumnSpec objects.
        CellRenderer dataset = new CellRenderer(source.host.handler);
        data = dataset;

        // The handler receives this factory itself, with 5 as its first argument.
        ButtonClickListener6 checkboxClick = new ButtonClickListener6(5, this);
        ArrayList<ColumnSpec> items = new ArrayList<>();
        // Only the first column is built by hand, with its own gravity, span, height and click
        // handler. The remaining columns come from the ColumnSpec factory methods.
        ColumnSpec columnSpec = new ColumnSpec();
        columnSpec.type = 2131689782;
        columnSpec.gravity = 17;
        columnSpec.span = 3;
        columnSpec.height = 40;
        columnSpec.handler = checkboxClick;
        items.add(columnSpec);

        // List order is column order. Inserting or moving an entry shifts every column after it.
        items.add(ColumnSpec.createCentered(2131689789));
        items.add(ColumnSpec.createCentered(2131689790));
        items.add(ColumnSpec.createSpanned(2131689791));
        items.add(ColumnSpec.createSpanned(2131689792));
        items.add(ColumnSpec.createSpanned(2131689793));
        items.add(ColumnSpec.createCentered(2131689794));
        items.add(ColumnSpec.createCentered(2131689795));
        items.add(ColumnSpec.createCentered(2131689796));
        // The ids from here on are added out of numeric order. The list position, not the id
        // value, decides where a column appears.
        items.add(ColumnSpec.createCentered(2131689783));
        items.add(ColumnSpec.createCentered(2131689788));
        items.add(ColumnSpec.createCentered(2131689784));
        items.add(ColumnSpec.createCentered(2131689785));
        items.add(ColumnSpec.createCentered(2131689787));

        // The list is attached only after all 15 specs are added, so the dataset never holds a
        // partly built list.
        dataset.items = items;
    }

    public CellViewFactory(RealizedDetailPage source) {
        kind = 15;
        this.source = source;
        data = new int[]{
                2131689852
                , 2131689856
                , 2131689857
                , 2131689858
                , 2131689859
                , 2131689860
                , 2131689861
                , 2131689862
                , 2131689863
                , 2131689853
        };
    }

    public CellViewFactory(TransactionPage source) {
        kind = 18;
        this.source = source;
        // 17 header ids, matching the 6 + 11 widths of kind 18. Entry i labels width i.
        data = new int[]{
                2131689767
                , 2131689754
                , 2131689765
                , 2131689766
                , 2131689768
                , 2131689769
                , 2131689770
                , 2131689771
                , 2131689762
                , 2131689772
                , 2131689755
                , 2131689756
                , 2131689757
                , 2131689758
                , 2131689759
                , 2131689760
                , 2131689761
        };
    }

    public CellViewFactory(FundDividendPage source) {
        kind = 20;
        this.source = source;

        // Three ids, matching the 1 + 2 widths of kind 20.
        data = new int[]{
                2131689931
                , 2131689932
                , 2131689933
        };
    }

    public CellViewFactory(TradePage source) {
        kind = 22;
        this.source = source;
        // Ten ids, matching the ten widths of kind 22.
        data = new int[]{
                2131690379
                , 2131690382
                , 2131690383
                , 2131690384
                , 2131690385
                , 2131690386
                , 2131690388
                , 2131690389
                , 2131690380
                , 2131690381
        };
    }

    public CellViewFactory(AccountHolder source) {
        kind = 24;
        this.source = source;
        // Ten ids, matching the 3 + 1 + 6 widths of kind 24.
        data = new int[]{
                2131690023
                , 2131690025
                , 2131690026
                , 2131690027
                , 2131690028
                , 2131690029
                , 2131690030
                , 2131690031
                , 2131690032
                , 2131690024
        };
    }

    public CellViewFactory(SearchPanelView source) {
        // Kind 29 has no case of its own in getSizes. It takes the default branch, whose six
        // widths line up with these six ids.
        kind = 29;
        this.source = source;
        data = new int[]{
                2131690250
                , 2131690251
                , 2131690252
                , 2131690253
                , 2131690254
                , 2131690255
        };
    }

}
