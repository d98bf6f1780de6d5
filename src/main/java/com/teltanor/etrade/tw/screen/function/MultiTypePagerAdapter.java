/*
 * Supplies ViewPager pages for seven list screens, with the screen type set by the constructor
 * used and stored in kind. Every pager callback switches on kind, casts the owner to the matching
 * screen and the page object to that screen's holder type, and reads the owner's groups list for
 * page count and content. instantiateItem gives the holder for position i a view, reusing one
 * parked in recycledViews when possible, then fills or refreshes it. destroyItem detaches the view
 * and parks it again. isViewFromObject matches a page by the holder's current view reference.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.codec.AccountInfo;
import app.codec.TradeRecord;
import app.codec.TradeHistoryRow;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;

import paging.ViewPagerAdapter;

import java.util.ArrayList;

public final class MultiTypePagerAdapter extends ViewPagerAdapter {

    /**
     * Selects the screen type: 0 OrderListScreen, 1 TradeRecordPanel, 2 BatchOrderScreen, 3
     * CurrencyTradeListScreen, 4 GroupedListScreen, 5 OrderListScreen2, and 6 ListPanelScreen. No
     * switch names 6, so ListPanelScreen is handled by every default branch, and any new value
     * would also land in the ListPanelScreen casts.
     */
    public final int kind;
    /**
     * Each callback casts this to a concrete screen type, so the cast succeeds only while the
     * owner's type agrees with kind. The constructors pair each owner type with its own kind
     * value.
     */
    public final BaseScreen owner;
    /**
     * Holds detached page views; destroyItem adds to it and instantiateItem takes from the front.
     * One adapter has only one kind, so every pooled view comes from the single layout that kind
     * inflates, and a reused view always has the layout its page expects.
     */
    public final ArrayList recycledViews;

    /**
     * Each constructor fixes kind for its screen type, and since the field is final the pairing of
     * owner and kind never changes afterwards.
     */
    public MultiTypePagerAdapter(TradeRecordPanel tradeRecordPanel) {
        this.kind = 1;
        this.recycledViews = new ArrayList();
        this.owner = tradeRecordPanel;
    }

    public MultiTypePagerAdapter(OrderListScreen orderListScreen) {
        this.kind = 0;
        this.recycledViews = new ArrayList();
        this.owner = orderListScreen;
    }

    public MultiTypePagerAdapter(BatchOrderScreen orderListScreen3) {
        this.kind = 2;
        this.recycledViews = new ArrayList();
        this.owner = orderListScreen3;
    }

    public MultiTypePagerAdapter(CurrencyTradeListScreen stockListPage) {
        this.kind = 3;
        this.recycledViews = new ArrayList();
        this.owner = stockListPage;
    }

    public MultiTypePagerAdapter(GroupedListScreen groupedListScreen) {
        this.kind = 4;
        this.recycledViews = new ArrayList();
        this.owner = groupedListScreen;
    }

    public MultiTypePagerAdapter(OrderListScreen2 orderListScreen2) {
        this.kind = 5;
        this.recycledViews = new ArrayList();
        this.owner = orderListScreen2;
    }

    /**
     * ListPanelScreen gets kind 6, which reaches every switch through its default branch.
     */
    public MultiTypePagerAdapter(ListPanelScreen listPanelScreen) {
        this.kind = 6;
        this.recycledViews = new ArrayList();
        this.owner = listPanelScreen;
    }


    /**
     * Removes the holder's view from the pager, clears the holder's reference and parks the view
     * in recycledViews for the next page built. Clearing the reference stops isViewFromObject from
     * matching it and makes instantiateItem pick a view afresh. The position argument is not used;
     * the holder object alone identifies the page.
     */
    @Override
    public final void destroyItem(ViewPager viewPager, int i, Object obj) {
        View view;
        switch (this.kind) {
            case 0:
                OrderGroup orderGroup = (OrderGroup) obj;
                view = orderGroup.view;
                viewPager.removeView(view);
                orderGroup.view = null;
                this.recycledViews.add(view);
                return;
            case 1:
                MenuNode menuNode = (MenuNode) obj;
                view = menuNode.view;
                viewPager.removeView(view);
                menuNode.view = null;
                this.recycledViews.add(view);
                return;
            case 2:
                GroupHolder groupHolder = (GroupHolder) obj;
                view = groupHolder.view;
                viewPager.removeView(view);
                groupHolder.view = null;
                this.recycledViews.add(view);
                return;
            case 3:
                // For kind 3 the page view lives in headerView, and for kind 5 it lives in
                // rootView. Each branch here must touch the same field that instantiateItem and
                // isViewFromObject use for that kind.
                SectionHolder sectionHolder = (SectionHolder) obj;
                view = sectionHolder.headerView;
                viewPager.removeView(view);
                sectionHolder.headerView = null;
                this.recycledViews.add(view);
                return;
            case 4:
                SummaryPanel summaryPanel = (SummaryPanel) obj;
                view = summaryPanel.view;
                viewPager.removeView(view);
                summaryPanel.view = null;
                this.recycledViews.add(view);
                return;
            case 5:
                SummaryPanel2 summaryPanel2 = (SummaryPanel2) obj;
                view = summaryPanel2.rootView;
                viewPager.removeView(view);
                summaryPanel2.rootView = null;
                this.recycledViews.add(view);
                return;
            default:
                TotalsPanel totalsPanel = (TotalsPanel) obj;
                view = totalsPanel.view;
                viewPager.removeView(view);
                totalsPanel.view = null;
                this.recycledViews.add(view);
                return;
        }
    }

    /**
     * Page count is the size of the owner's groups list for the current kind; an empty list gives
     * no pages.
     */
    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                return ((OrderListScreen) this.owner).groups.size();
            case 1:
                return ((TradeRecordPanel) this.owner).groups.size();
            case 2:
                return ((BatchOrderScreen) this.owner).groups.size();
            case 3:
                return ((CurrencyTradeListScreen) this.owner).groups.size();
            case 4:
                return ((GroupedListScreen) this.owner).groups.size();
            case 5:
                return ((OrderListScreen2) this.owner).groups.size();
            default:
                return ((ListPanelScreen) this.owner).groups.size();
        }
    }


    /**
     * Builds page i from the i-th holder in the owner's groups list. A holder with no view first
     * takes one from recycledViews, otherwise it inflates the kind's layout. The view is then
     * filled and added to the pager. The holder, not the view, is returned as the page key, and
     * destroyItem and isViewFromObject receive that key later.
     */
    @Override
    public final Object instantiateItem(ViewPager viewPager, int i) {
        View view;
        // Placeholder for any total that sums to exactly 0.0. Kinds 1, 2 and 3 overwrite it for
        // their last field, so it must be read before that reassignment.
        String str = "-";
        switch (this.kind) {
            case 0:
                OrderListScreen orderListScreen = (OrderListScreen) this.owner;
                OrderGroup orderGroup = (OrderGroup) orderListScreen.groups.get(i);
                // A holder that still has a view keeps it, so a page whose view was never
                // destroyed reuses that view instead of taking one from the pool.
                if (orderGroup.view == null) {
                    if (this.recycledViews.isEmpty()) {
                        // Inflating with the pager as parent but attachToRoot false takes layout
                        // parameters from the pager. The addView call below then attaches the view
                        // once.
                        orderGroup.view = LayoutInflater.from(orderListScreen.host.context).inflate(R.layout.order_item, viewPager, false);
                    } else {
                        // Reading index 0 and then removing it makes the pool first-in, first-out.
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        orderGroup.view = view;
                    }
                }
                // Kinds 0, 4, 5 and 6 leave filling to the holder's own update method. Kinds 1, 2
                // and 3 compute group totals inline.
                orderGroup.update();
                viewPager.addView(orderGroup.view);
                return orderGroup;
            case 1:
                TradeRecordPanel tradeRecordPanel = (TradeRecordPanel) this.owner;
                MenuNode menuNode = (MenuNode) tradeRecordPanel.groups.get(i);
                if (menuNode.view == null) {
                    if (this.recycledViews.isEmpty()) {
                        menuNode.view = LayoutInflater.from(tradeRecordPanel.host.context).inflate(R.layout.trade_record_footer_item, viewPager, false);
                    } else {
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        menuNode.view = view;
                    }
                }
                // Sums eleven amounts over every OrderSlot child of this group, dividing each
                // stored value by 100.0. For example, a row qty of 150000 adds 1500.0 to the
                // quantity total d.
                if (menuNode.view != null) {
                    TradeRecordPanel tradeRecordPanel2 = menuNode.parent;
                    // getClass() throws NullPointerException when the panel's sync field is null,
                    // so a null there stops the page build before any total is written.
                    tradeRecordPanel2.sync.getClass();

                    String str2 = menuNode.key;

                    ArrayList arrayList = menuNode.children;
                    int size = arrayList.size();

                    double d = 0.0;//quantity
                    double d2 = 0.0;//amount
                    double d3 = 0.0;//fee
                    double d4 = 0.0;//transfer fee
                    double d5 = 0.0;//profit
                    double d6 = 0.0;//value
                    double d7 = 0.0;//cost
                    double d8 = 0.0;//daytrade tax
                    double d9 = 0.0;//daytrade fee1
                    double d10 = 0.0;//daytrade fee2
                    double d11 = 0.0;//interest
                    int i2 = 0;
                    // The loop reads each child once by index; a group with no children leaves
                    // every total at 0.0, so every amount field shows the placeholder.
                    while (i2 < size) {

                        TradeHistoryRow right = ((OrderSlot) arrayList.get(i2)).value;
                        i2++;

                        // rates only count for kinds '3' and '4'
                        char c = right.kind;
                        // A row with kind '3' and rateA 2500 adds 25.0 to d8, and its rateC goes
                        // to d9. A kind '4' row contributes rateB and rateD instead. Any other
                        // kind adds 0.0 to both sums.
                        double d13 = c == '3' ? right.rateA : c == '4' ? right.rateB : 0.0;
                        double d14 = c == '3' ? right.rateC : c == '4' ? right.rateD : 0.0;
                        d += right.qty / 100.0;
                        d2 += right.cost / 100.0;
                        d3 += right.fee / 100.0;
                        d4 += right.extra / 100.0;
                        d5 += right.profit / 100.0;
                        d6 += right.value / 100.0;
                        d7 += right.tax / 100.0;
                        d8 += d13 / 100.0;
                        d9 += d14 / 100.0;
                        d10 += right.margin / 100.0;
                        d11 += right.interest / 100.0;
                    }

                    // The title is a string resource formatted with the group's label, and it is
                    // set whatever the key is.
                    TextView textView = (TextView) menuNode.view.findViewById(R.id.group_title);
                    textView.setText(tradeRecordPanel2.host.context.getString(2131692416, menuNode.label));
                    // An empty key leaves every amount field unwritten. Otherwise each total is
                    // formatted with AppConfig.groupedIntegerFormat when the key equals "TWD" and
                    // with groupedTwoDecimalFormat for any other key. A total of exactly 0.0 shows
                    // str instead.
                    if (!str2.isEmpty()) {
                        ((TextView) menuNode.view.findViewById(R.id.quantity)).setText(d != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d) : AppConfig.groupedTwoDecimalFormat.format(d) : str);
                        ((TextView) menuNode.view.findViewById(R.id.amount)).setText(d2 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d2) : AppConfig.groupedTwoDecimalFormat.format(d2) : str);
                        ((TextView) menuNode.view.findViewById(R.id.fee)).setText(d3 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d3) : AppConfig.groupedTwoDecimalFormat.format(d3) : str);
                        ((TextView) menuNode.view.findViewById(R.id.profit)).setText(d5 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d5) : AppConfig.groupedTwoDecimalFormat.format(d5) : str);
                        ((TextView) menuNode.view.findViewById(R.id.value)).setText(d6 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d6) : AppConfig.groupedTwoDecimalFormat.format(d6) : str);
                        ((TextView) menuNode.view.findViewById(R.id.cost)).setText(d7 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d7) : AppConfig.groupedTwoDecimalFormat.format(d7) : str);
                        ((TextView) menuNode.view.findViewById(R.id.day_trade_tax)).setText(d8 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d8) : AppConfig.groupedTwoDecimalFormat.format(d8) : str);
                        ((TextView) menuNode.view.findViewById(R.id.day_trade_fee1)).setText(d9 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d9) : AppConfig.groupedTwoDecimalFormat.format(d9) : str);
                        ((TextView) menuNode.view.findViewById(R.id.day_trade_fee2)).setText(d10 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d10) : AppConfig.groupedTwoDecimalFormat.format(d10) : str);
                        ((TextView) menuNode.view.findViewById(R.id.interest)).setText(d11 != 0.0 ? str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d11) : AppConfig.groupedTwoDecimalFormat.format(d11) : str);
                        // The transfer fee is written last because str is reassigned here. Any
                        // field set after this point would show the transfer fee text instead of
                        // "-" for a zero total.
                        TextView textView2 = (TextView) menuNode.view.findViewById(R.id.transfer_fee);
                        if (d4 != 0.0) {
                            str = str2.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d4) : AppConfig.groupedTwoDecimalFormat.format(d4);
                        }
                        textView2.setText(str);


                    }
                }
                // The view is added even when the key is empty, so the page always appears with at
                // least its title.
                viewPager.addView(menuNode.view);
                return menuNode;
            case 2:
                BatchOrderScreen orderListScreen3 = (BatchOrderScreen) this.owner;
                GroupHolder groupHolder = orderListScreen3.groups.get(i);
                if (groupHolder.view == null) {
                    if (this.recycledViews.isEmpty()) {
                        groupHolder.view = LayoutInflater.from(orderListScreen3.host.context).inflate(R.layout.order_record_footer_item, viewPager, false);
                    } else {
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        groupHolder.view = view;
                    }
                }
                // Uses the same scheme as kind 1 for GroupHolder children carrying AccountInfo
                // rows, but with ten totals. Here the interest sum d4 is the field written last.
                if (groupHolder.view != null) {
                    BatchOrderScreen orderListScreen32 = groupHolder.owner;
                    // getClass() throws NullPointerException when itemCache is null, ending the
                    // page build before the totals are shown.
                    orderListScreen32.itemCache.getClass();
                    String str3 = groupHolder.key;
                    ArrayList arrayList2 = groupHolder.children;
                    int size2 = arrayList2.size();
                    double d = 0.0d;
                    double d2 = 0.0d;
                    double d3 = 0.0d;
                    double d4 = 0.0d;
                    double d5 = 0.0d;
                    double d6 = 0.0d;
                    double d7 = 0.0d;
                    double d8 = 0.0d;
                    double d9 = 0.0d;
                    double d10 = 0.0d;
                    int i2 = 0;
                    // For example, two rows with fee 1200 and 800 give a fee total d3 of 20.0,
                    // which shows in the fee field.
                    while (i2 < size2) {

                        AccountInfo stockTrade = ((ValueHolder6) arrayList2.get(i2)).value;
                        i2++;

                        // rate only counts for kinds '3' and '4'
                        char c2 = stockTrade.kind;
                        // Only the day-trade tax d8 depends on the row kind here; rateC and rateD
                        // are summed for every row whatever its kind.
                        double d11 = c2 == '3' ? stockTrade.rateA : c2 == '4' ? stockTrade.rateB : 0.0;
                        d += stockTrade.qty / 100.0;
                        d2 += stockTrade.price / 100.0;
                        d6 += stockTrade.margin / 100.0;
                        d3 += stockTrade.fee / 100.0;
                        d5 += stockTrade.profit / 100.0;
                        d7 += stockTrade.tax / 100.0;
                        d8 += d11 / 100.0;
                        d9 += stockTrade.rateC / 100.0;
                        d10 += stockTrade.rateD / 100.0;
                        d4 += stockTrade.interest / 100.0;
                    }

                    ((TextView) groupHolder.view.findViewById(R.id.group_title)).setText(orderListScreen32.host.context.getString(R.string.bu_di, groupHolder.label));
                    // The title uses the R.string.bu_di resource with the group label. As in kind
                    // 1, amount fields are written only for a non-empty key, with the "TWD" key
                    // choosing the integer format.
                    if (!str3.isEmpty()) {
                        ((TextView) groupHolder.view.findViewById(R.id.quantity)).setText(d != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d) : AppConfig.groupedTwoDecimalFormat.format(d) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.amount)).setText(d2 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d2) : AppConfig.groupedTwoDecimalFormat.format(d2) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.fee)).setText(d3 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d3) : AppConfig.groupedTwoDecimalFormat.format(d3) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.profit)).setText(d5 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d5) : AppConfig.groupedTwoDecimalFormat.format(d5) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.value)).setText(d6 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d6) : AppConfig.groupedTwoDecimalFormat.format(d6) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.cost)).setText(d7 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d7) : AppConfig.groupedTwoDecimalFormat.format(d7) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.day_trade_tax)).setText(d8 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d8) : AppConfig.groupedTwoDecimalFormat.format(d8) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.day_trade_fee1)).setText(d9 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d9) : AppConfig.groupedTwoDecimalFormat.format(d9) : str);
                        ((TextView) groupHolder.view.findViewById(R.id.day_trade_fee2)).setText(d10 != 0.0 ? str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d10) : AppConfig.groupedTwoDecimalFormat.format(d10) : str);
                        // Interest is written last because str is reassigned here; any field set
                        // after it would lose the "-" placeholder.
                        TextView textView3 = (TextView) groupHolder.view.findViewById(R.id.interest);
                        if (d4 != 0.0) {
                            str = str3.equals("TWD") ? AppConfig.groupedIntegerFormat.format(d4) : AppConfig.groupedTwoDecimalFormat.format(d4);
                        }
                        textView3.setText(str);
                    }
                }
                // The GroupHolder is returned as the page key, and destroyItem and
                // isViewFromObject cast it back for kind 2.
                viewPager.addView(groupHolder.view);
                return groupHolder;

                case 3:
                CurrencyTradeListScreen stockListPage = (CurrencyTradeListScreen) this.owner;
                SectionHolder sectionHolder = (SectionHolder) stockListPage.groups.get(i);
                if (sectionHolder.headerView == null) {
                    if (this.recycledViews.isEmpty()) {
                        sectionHolder.headerView = LayoutInflater.from(stockListPage.host.context).inflate(R.layout.trade_record_header_item, viewPager, false);
                    } else {
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        sectionHolder.headerView = view;
                    }
                }
                // For kind 3, the SectionHolder's header view shows ten totals over the
                // TradeRecord data of its DataHolder4 items. Every item counts, with no filter on
                // kind, and each field is divided by 100.0.
                if (sectionHolder.headerView != null) {
                    CurrencyTradeListScreen stockListPage2 = sectionHolder.section;
                    // getClass() throws NullPointerException when helper is null, ending the page
                    // build here.
                    stockListPage2.helper.getClass();
                    String title = sectionHolder.title;
                    ArrayList items = sectionHolder.items;
                    int size3 = items.size();
                    double sum = 0.0d;
                    double sum1 = 0.0d;
                    double sum2 = 0.0d;
                    double sum3 = 0.0d;
                    double sum4 = 0.0d;
                    double sum5 = 0.0d;
                    double sum6 = 0.0d;
                    double sum7 = 0.0d;
                    double sum8 = 0.0d;
                    double sum9 = 0.0d;
                    int i2 = 0;
                    // For example, items with profit 10050 and -2550 give sum = 75.0, which the
                    // code writes into the day_trade_tax field.
                    while (i2 < size3) {
                        TradeRecord q2 = ((DataHolder4) items.get(i2)).data;

                        sum5 += q2.qty / 100.0;
                        sum4 += q2.price1 / 100.0;
                        sum3 += q2.price2 / 100.0;
                        sum2 += q2.fee / 100.0;
                        sum1 += q2.cost / 100.0;
                        sum += q2.profit / 100.0;
                        sum6 += q2.valueA / 100.0;
                        sum7 += q2.valueB / 100.0;
                        sum8 += q2.valueC / 100.0;
                        sum9 += q2.valueD / 100.0;
                        i2++;
                    }

                    // The title is a string resource formatted with the section's subtitle, while
                    // the "TWD" comparison and the empty check use the section's title.
                    int title_measurement = R.id.group_title;
                    ((TextView) sectionHolder.headerView.findViewById(title_measurement)).setText(stockListPage2.host.context.getString(2131692571, sectionHolder.subtitle));
                    // An empty title leaves all amount fields unwritten. A zero sum shows str, and
                    // a non-zero sum uses the integer format only when the title equals "TWD".
                    if (!title.isEmpty()) {
                        int quantity = R.id.quantity;
                        ((TextView) sectionHolder.headerView.findViewById(quantity)).setText(sum5 != 0.0 ? title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum5) : AppConfig.groupedTwoDecimalFormat.format(sum5) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.amount)).setText(sum4 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum4) : AppConfig.groupedTwoDecimalFormat.format(sum4)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.fee)).setText(sum3 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum3) : AppConfig.groupedTwoDecimalFormat.format(sum3)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.profit)).setText(sum2 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum2) : AppConfig.groupedTwoDecimalFormat.format(sum2)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.cost)).setText(sum1 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum1) : AppConfig.groupedTwoDecimalFormat.format(sum1)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.day_trade_tax)).setText(sum != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum) : AppConfig.groupedTwoDecimalFormat.format(sum)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.day_trade_fee1)).setText(sum6 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum6) : AppConfig.groupedTwoDecimalFormat.format(sum6)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.day_trade_fee2)).setText(sum7 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum7) : AppConfig.groupedTwoDecimalFormat.format(sum7)) : str);
                        ((TextView) sectionHolder.headerView.findViewById(R.id.interest)).setText(sum8 != 0.0 ? (title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum8) : AppConfig.groupedTwoDecimalFormat.format(sum8)) : str);

                        // The transfer fee is written last because str is reassigned here, so
                        // fields set earlier still see "-".
                        TextView tvTransferFee = (TextView) sectionHolder.headerView.findViewById(R.id.transfer_fee);
                        if (sum9 != 0.0) {
                            str = title.equals("TWD") ? AppConfig.groupedIntegerFormat.format(sum9) : AppConfig.groupedTwoDecimalFormat.format(sum9);
                        }
                        tvTransferFee.setText(str);
                    }
                }
                viewPager.addView(sectionHolder.headerView);
                return sectionHolder;
            case 4:
                GroupedListScreen groupedListScreen = (GroupedListScreen) this.owner;
                SummaryPanel summaryPanel = (SummaryPanel) groupedListScreen.groups.get(i);
                if (summaryPanel.view == null) {
                    if (this.recycledViews.isEmpty()) {
                        summaryPanel.view = LayoutInflater.from(groupedListScreen.host.context).inflate(R.layout.trade_record_info_item, viewPager, false);
                    } else {
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        summaryPanel.view = view;
                    }
                }
                // updateSummary runs after the view is assigned, whether it was freshly inflated
                // or recycled. It must therefore overwrite every field it shows, or a reused view
                // keeps an earlier page's text.
                summaryPanel.updateSummary();
                viewPager.addView(summaryPanel.view);
                return summaryPanel;
            case 5:
                OrderListScreen2 orderListScreen2 = (OrderListScreen2) this.owner;
                SummaryPanel2 summaryPanel2 = (SummaryPanel2) orderListScreen2.groups.get(i);
                if (summaryPanel2.rootView == null) {
                    if (this.recycledViews.isEmpty()) {
                        summaryPanel2.rootView = LayoutInflater.from(orderListScreen2.host.context).inflate(R.layout.stock_list_header, viewPager, false);
                    } else {
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        summaryPanel2.rootView = view;
                    }
                }
                // For kind 5, SummaryPanel2 fills its own rootView the same way, after the view
                // has been assigned.
                summaryPanel2.updateSummary();
                viewPager.addView(summaryPanel2.rootView);
                return summaryPanel2;
            default:
                ListPanelScreen listPanelScreen = (ListPanelScreen) this.owner;
                TotalsPanel totalsPanel = (TotalsPanel) listPanelScreen.groups.get(i);
                if (totalsPanel.view == null) {
                    if (this.recycledViews.isEmpty()) {
                        totalsPanel.view = LayoutInflater.from(listPanelScreen.host.context).inflate(R.layout.trade_record_summary, viewPager, false);
                    } else {
                        view = (View) this.recycledViews.get(0);
                        this.recycledViews.remove(0);
                        totalsPanel.view = view;
                    }
                }
                // For kind 6 and any unnamed kind, TotalsPanel fills its view through updateTotals
                // once the view is in place.
                totalsPanel.updateTotals();
                viewPager.addView(totalsPanel.view);
                return totalsPanel;
        }
    }

    /**
     * A page matches a view only while its holder still references that exact view instance.
     * destroyItem clears the reference, so a destroyed page matches no view.
     */
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        switch (this.kind) {
            case 0:
                return view == ((OrderGroup) obj).view;
            case 1:
                return view == ((MenuNode) obj).view;
            case 2:
                return view == ((GroupHolder) obj).view;
            case 3:
                return view == ((SectionHolder) obj).headerView;
            case 4:
                return view == ((SummaryPanel) obj).view;
            case 5:
                return view == ((SummaryPanel2) obj).rootView;
            default:
                return view == ((TotalsPanel) obj).view;
        }
    }
}
