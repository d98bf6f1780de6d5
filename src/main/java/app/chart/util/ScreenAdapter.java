/*
 * Adapts many different list screens to Android list views from one class, with the integer kind,
 * fixed at construction, choosing which screen, row layout and data shape apply. Each constructor
 * stores the owning screen as source and the row data as items. The constructors that fix kinds 14
 * to 26 wrap a title and then the given entries in holder objects, so position 0 of those lists is
 * the header row. getCount, getItem and getItemId switch on kind to read items as an ArrayList, a
 * List, an int array, a TickList or an OrderList. getView switches on kind to inflate or recycle
 * the matching row, either inline or through one of the private row methods, and the check-box
 * rows of kinds 14 to 26 attach a fresh click listener on every bind so it carries the current
 * position and entry.
 */
package app.chart.util;

import app.codec.AccountRecord3;
import app.codec.Announcement;
import app.codec.AccountRecord2;
import app.codec.ConditionAlert;
import app.codec.TickEntry;
import app.codec.ItemRecord2;
import app.codec.HolderRecord;
import app.codec.OrderList;
import app.codec.OrderRecord2;
import app.codec.QuoteDetail2;
import app.codec.RecordLayout;
import app.codec.TickList;
import app.codec.RouteDetail;
import model.FundRecord;
import app.codec.WatchlistGroup;
import app.codec.Rule;
import app.codec.ProductItem;
import app.dispatch.ConfigSet;
import app.dispatch.FunctionScreenHelper;
import app.records.TypeNullRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringUtils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.ClickActionListener3;
import com.teltanor.etrade.tw.screen.function.AccountHolder;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.BalanceRowHolder;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CalendarListScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ChartFunction;
import com.teltanor.etrade.tw.screen.function.CheckBoxClickListener3;
import com.teltanor.etrade.tw.screen.function.CheckBoxClickListener5;
import com.teltanor.etrade.tw.screen.function.CheckItemQ;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CheckRowItem;
import com.teltanor.etrade.tw.screen.function.CheckableListFunction;
import com.teltanor.etrade.tw.screen.function.CheckedValue;
import com.teltanor.etrade.tw.screen.function.ClickActionListener2;
import com.teltanor.etrade.tw.screen.function.DataHolder3;
import com.teltanor.etrade.tw.screen.function.DetailRowHolder;
import com.teltanor.etrade.tw.screen.function.FlagHolder2;
import com.teltanor.etrade.tw.screen.function.FlagHolderAlt;
import com.teltanor.etrade.tw.screen.function.FlaggedValue;
import com.teltanor.etrade.tw.screen.function.FlaggedValue2;
import com.teltanor.etrade.tw.screen.function.FlaggedValue3;
import com.teltanor.etrade.tw.screen.function.FlaggedValue4;
import com.teltanor.etrade.tw.screen.function.FundComparePanel;
import com.teltanor.etrade.tw.screen.function.HeaderRowHolder;
import com.teltanor.etrade.tw.screen.function.ItemHolder;
import com.teltanor.etrade.tw.screen.function.ListSelectorView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.NoticeRowHolder;
import com.teltanor.etrade.tw.screen.function.ObjectHolder;
import com.teltanor.etrade.tw.screen.function.CheckOption;
import com.teltanor.etrade.tw.screen.function.OrderDetailHolder;
import com.teltanor.etrade.tw.screen.function.OrderHolder2;
import com.teltanor.etrade.tw.screen.function.PairClickListener;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.QuoteListPage;
import com.teltanor.etrade.tw.screen.function.SelectionListPanel;
import com.teltanor.etrade.tw.screen.function.SessionHolder;
import com.teltanor.etrade.tw.screen.function.SimpleListController;
import com.teltanor.etrade.tw.screen.function.BaseListScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.StateHolder;
import com.teltanor.etrade.tw.screen.function.StockSearchPanel;
import com.teltanor.etrade.tw.screen.function.TextViewHolder;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ResultHolder3;
import com.teltanor.etrade.tw.screen.function.SearchPanelView;
import com.teltanor.etrade.tw.screen.function.TransactionRowHolder;
import com.teltanor.etrade.tw.screen.function.ValueHolder5;
import com.teltanor.etrade.tw.screen.function.ValueHolder;
import com.teltanor.etrade.tw.screen.function.ValueHolder3;
import com.teltanor.etrade.tw.screen.function.ValueHolder7;
import com.teltanor.etrade.tw.screen.function.ValueHolder8;
import com.teltanor.etrade.tw.screen.function.ValueRowHolder;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class ScreenAdapter extends BaseAdapter {

    /**
     * Its runtime type depends on kind. It is an ArrayList for most kinds, a List for 27, an int[]
     * for 11 and 13, a TickList for 1 and an OrderList for 10.
     */
    public final Object        items;
    /**
     * The owning screen or panel. Every row method casts it to the type its kind expects, so a
     * source of the wrong type for the kind fails with a ClassCastException on the first getView
     * call rather than at construction.
     */
    public final Object        source;
    // Selects the row layout and the shape of items for this adapter
    public final int           kind;

    /**
     * Stores the three values as given, with no checks. Only this constructor accepts an arbitrary
     * kind, so kinds 0 to 13, 27 and any kind outside 0 to 27 are built here, and the caller must
     * pass items in the shape that getCount, getItem and getView cast to for that kind.
     */
    public ScreenAdapter(Object source, Object items, int kind)
    {
        this.kind = kind;
        this.source = source;
        this.items = items;
    }

    /** The list controllers pass themselves as their base type (SimpleListController). */
    public ScreenAdapter(BaseListScreen source, WatchlistGroup filter)
    {
        // The cast fails with a ClassCastException when the BaseListScreen passed in is not also a
        // SimpleListController. On success the call runs the kind 14 constructor below.
        this((SimpleListController) source, filter);
    }

    /**
     * Builds kind 14: a CheckRowItem holding the filter title, then one item per filter entry.
     * When filter.mode is 1, the entries are skipped and a single item with a null value is added
     * instead, which getProgressOrCheckRow draws as a ProgressBar. For example, mode 0 with three
     * entries gives four rows, and mode 1 gives two rows: the title and a spinner.
     */
    public ScreenAdapter(SimpleListController source, WatchlistGroup filter)
    {
        int i, j;

        kind = 14;

        this.source = source;

        this.items = new ArrayList<>();

        ((ArrayList<CheckRowItem>) this.items).add(new CheckRowItem(filter.title));

        if (filter.mode != 1)
        {
            // j caches the entry count, so the bound is read once. With an empty entries list the
            // loop does nothing, and the adapter then holds only the title row.
            for (i = 0, j = filter.entries.size(); i < j; ++i)
            {
                ((ArrayList<CheckRowItem>) this.items).add(new CheckRowItem(filter.entries.get(i)));
            }
        }
        else
        {
            ((ArrayList<CheckRowItem>) this.items).add(new CheckRowItem(null));
        }
    }

    /**
     * Builds kind 15. A null list yields the title plus one null-valued placeholder, which
     * getDetailCheckRow turns into a ProgressBar. An empty, non-null list yields only the title
     * row with no spinner.
     */
    public ScreenAdapter(QuoteListPage source, String title, ArrayList list)
    {
        int i, j;

        kind = 15;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<ValueHolder8>) this.items).add(new ValueHolder8(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<ValueHolder8>) this.items).add(new ValueHolder8(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<ValueHolder8>) this.items).add(new ValueHolder8(null));
        }
    }

    /**
     * Builds kind 16 from one of three sources. When filter.mode is not 1, the filter entries are
     * used and list is ignored. When mode is 1 and list is null, a single null placeholder is
     * added and later shown as a ProgressBar. When mode is 1 and list is present, its elements
     * follow the title.
     */
    public ScreenAdapter(CheckableListFunction source, WatchlistGroup filter, List list)
    {
        int i, j;

        kind = 16;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<FlaggedValue>) this.items).add(new FlaggedValue(filter.title));

        if (filter.mode != 1)
        {
            for (i = 0, j = filter.entries.size(); i < j; ++i)
            {
                ((ArrayList<FlaggedValue>) this.items).add(new FlaggedValue(filter.entries.get(i)));
            }
        }
        else if (list == null)
        {
            ((ArrayList<FlaggedValue>) this.items).add(new FlaggedValue(null));
        }
        else
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<FlaggedValue>) this.items).add(new FlaggedValue(list.get(i)));
            }
        }
    }

    /**
     * Builds kind 24. The byte marker is never read: its type only selects this overload instead
     * of the three-argument one, which gives kind 17. list is sized without a null check, so it
     * must not be null, and no placeholder is ever added. This matches getSimpleCheckRow, which
     * has no ProgressBar branch.
     */
    public ScreenAdapter(StockSearchPanel source, String title, ArrayList list, byte marker)
    {
        int i, j;

        kind = 24;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<FlaggedValue4>) this.items).add(new FlaggedValue4(title));

        for (i = 0, j = list.size(); i < j; ++i)
        {
            ((ArrayList<FlaggedValue4>) this.items).add(new FlaggedValue4(list.get(i)));
        }
    }

    /**
     * Builds kind 19 with the same three-way choice as the kind 16 constructor: filter entries
     * when mode is not 1, a null placeholder when mode is 1 and list is null, otherwise the list.
     * The byte marker is unused and only picks this overload.
     */
    public ScreenAdapter(CheckableListFunction source, WatchlistGroup filter, List list, byte marker)
    {
        int i, j;

        kind = 19;

        this.source = source;

        this.items = new ArrayList<>();

        ((ArrayList<ValueHolder3>) this.items).add(new ValueHolder3(filter.title));

        if (filter.mode != 1)
        {
            for (i = 0, j = filter.entries.size(); i < j; ++i)
            {
                ((ArrayList<ValueHolder3>) this.items).add(new ValueHolder3(filter.entries.get(i)));
            }
        }
        else if (list == null)
        {
            ((ArrayList<ValueHolder3>) this.items).add(new ValueHolder3(null));
        }
        else
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<ValueHolder3>) this.items).add(new ValueHolder3(list.get(i)));
            }
        }
    }

    /**
     * Builds kind 17 from the title and every list element. As with kind 24, list must be
     * non-null, and no placeholder row exists, because getHeaderCheckRow never returns a
     * ProgressBar.
     */
    public ScreenAdapter(StockSearchPanel source, String title, ArrayList list)
    {
        int i, j;

        kind = 17;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<FlaggedValue2>) this.items).add(new FlaggedValue2(title));

        for (i = 0, j = list.size(); i < j; ++i)
        {
            ((ArrayList<FlaggedValue2>) this.items).add(new FlaggedValue2(list.get(i)));
        }
    }

    /**
     * Builds kind 18. A null list gives the title plus one null placeholder, which
     * getBoundCheckRow draws as a spinner. Otherwise each element is wrapped in a FlagHolder2
     * after the title.
     */
    public ScreenAdapter(ListSelectorView source, String title, ArrayList list)
    {
        int i, j;

        kind = 18;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<FlagHolder2>) this.items).add(new FlagHolder2(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<FlagHolder2>) this.items).add(new FlagHolder2(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<FlagHolder2>) this.items).add(new FlagHolder2(null));
        }
    }

    /**
     * Builds kind 23. It differs from the kind 18 constructor only in the holder type and in the
     * unused byte marker, which a caller reaches by passing a byte value such as (byte)0.
     */
    public ScreenAdapter(ListSelectorView source, String title, ArrayList list, byte marker)
    {
        int i, j;

        kind = 23;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<ValueHolder7>) this.items).add(new ValueHolder7(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<ValueHolder7>) this.items).add(new ValueHolder7(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<ValueHolder7>) this.items).add(new ValueHolder7(null));
        }
    }

    /**
     * Builds kind 22. The char marker is unused, and passing a char value such as 'x' selects this
     * overload. A null list gives the title plus a null placeholder.
     */
    public ScreenAdapter(SelectionListPanel source, String title, ArrayList list, char marker)
    {
        int i, j;

        kind = 22;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<ObjectHolder>) this.items).add(new ObjectHolder(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<ObjectHolder>) this.items).add(new ObjectHolder(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<ObjectHolder>) this.items).add(new ObjectHolder(null));
        }
    }

    /**
     * Builds kind 20, the marker-less form for SelectionListPanel. Rows are wrapped in
     * CheckedValue holders, with a null placeholder when list is null.
     */
    public ScreenAdapter(SelectionListPanel source, String title, ArrayList list)
    {
        int i, j;

        kind = 20;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<CheckedValue>) this.items).add(new CheckedValue(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<CheckedValue>) this.items).add(new CheckedValue(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<CheckedValue>) this.items).add(new CheckedValue(null));
        }
    }

    /**
     * Builds kind 21. Among the four SelectionListPanel overloads with a marker, only the marker's
     * static type decides the kind. A byte argument lands here, (short)0 selects kind 26, a char
     * selects kind 22, and a bare int literal such as 0 selects kind 25.
     */
    public ScreenAdapter(SelectionListPanel source, String title, ArrayList list, byte marker)
    {
        int i, j;

        kind = 21;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<FlaggedValue3>) this.items).add(new FlaggedValue3(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<FlaggedValue3>) this.items).add(new FlaggedValue3(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<FlaggedValue3>) this.items).add(new FlaggedValue3(null));
        }
    }

    /**
     * Builds kind 26 with FlagHolderAlt holders. It is reached only with a short marker, so
     * callers must cast, because an int literal would pick the kind 25 overload instead.
     */
    public ScreenAdapter(SelectionListPanel source, String title, ArrayList list, short marker)
    {
        int i, j;

        kind = 26;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<FlagHolderAlt>) this.items).add(new FlagHolderAlt(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<FlagHolderAlt>) this.items).add(new FlagHolderAlt(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<FlagHolderAlt>) this.items).add(new FlagHolderAlt(null));
        }
    }

    /**
     * Builds kind 25 with ValueHolder holders. An int marker, including an unadorned literal,
     * resolves here, since Java does not narrow an int argument to byte, short or char when
     * choosing an overload.
     */
    public ScreenAdapter(SelectionListPanel source, String title, ArrayList list, int marker)
    {
        int i, j;

        kind = 25;

        this.source = source;
        this.items = new ArrayList<>();

        ((ArrayList<ValueHolder>) this.items).add(new ValueHolder(title));

        if (list != null)
        {
            for (i = 0, j = list.size(); i < j; ++i)
            {
                ((ArrayList<ValueHolder>) this.items).add(new ValueHolder(list.get(i)));
            }
        }
        else
        {
            ((ArrayList<ValueHolder>) this.items).add(new ValueHolder(null));
        }
    }

    /**
     * Binds a kind 9 row from an OrderHolder2 in items, with source cast to CalendarListScreen.
     * The eight TextViews are looked up only when the layout is inflated and are kept in a
     * HeaderRowHolder tag, so a recycled view reuses them without further findViewById calls.
     */
    private final View getAccountRowView(final int position, View convertView, final ViewGroup parent)
    {
        final CalendarListScreen    screen;
        HeaderRowHolder             row;
        QuoteDetail2                account;

        screen = (CalendarListScreen)source;

        if (null == convertView)
        {
            convertView = LayoutInflater.from(screen.host.activity).inflate(2131493190, parent, false);

            row = new HeaderRowHolder();

            row.text1 = (TextView)convertView.findViewById(2131297769);
            row.text2 = (TextView)convertView.findViewById(2131297790);
            row.text3 = (TextView)convertView.findViewById(2131297821);
            row.text4 = (TextView)convertView.findViewById(2131297837);
            row.text5 = (TextView)convertView.findViewById(2131297838);
            row.text6 = (TextView)convertView.findViewById(2131297839);
            row.text7 = (TextView)convertView.findViewById(2131297842);
            row.text8 = (TextView)convertView.findViewById(2131297845);

            convertView.setTag(row);
        }

        // The tag read here is always the holder set above, because every view this method returns
        // was inflated by it with the tag attached.
        row = (HeaderRowHolder)convertView.getTag();

        // Reads items directly instead of going through getItem. For kind 9 both read the same
        // ArrayList element, so the two stay in step.
        account = ((OrderHolder2)((ArrayList)items).get(position)).orderData;

        row.text1.setText(account.date.toString());
        // Codes "01" and "02" select one of two string resources. Any other code sets an empty
        // string, which also clears text left behind when the view is recycled.
        if (account.typeCode.equals("01"))
        {
            row.text2.setText(screen.host.activity.getString(2131691326));
        }
        else if (account.typeCode.equals("02"))
        {
            row.text2.setText(screen.host.activity.getString(2131691327));
        }
        else
        {
            row.text2.setText("");
        }

        // Shows the stock code, a space, then the stock name in one cell, built by StringUtils
        // from the prefix builder and the name.
        StringUtils.appendAndSetText(new StringBuilder().append(account.stockCode).append(" "), account.stockName, row.text3);

        row.text4.setText(AppConfig.wholeNumberFormat.format(account.quantity));
        // The amount is stored scaled by 10^6. For example, 12500000 is formatted as 12.50.
        row.text5.setText(AppConfig.groupedTwoDecimalFormat.format(account.price / 1E06));

        row.text6.setText(account.time.toString());
        row.text7.setText(account.status);
        // The market name comes from AppUtils.lookupMarketName, using a fixed key string together
        // with the row's market code.
        row.text8.setText(AppUtils.lookupMarketName("5154", account.marketCode));

        return convertView;
    }

    /**
     * Binds a kind 11 row as a plain TextView created in code rather than inflated from a layout.
     * The view is given white 16sp text, with padding of 20dp on the left and right and 10dp on
     * the top and bottom, converted to pixels for the screen density by AppUtils.dpToPx.
     */
    private final View getHintRowView(final int position, View convertView, final ViewGroup parent)
    {
        TextView            row;

        if (null == convertView)
        {
            // source is cast to ChartFunction only on this first-creation path. Binding a recycled
            // view needs nothing from the screen.
            final BaseScreen requestScreen = (ChartFunction)source;

            row = new TextView(requestScreen.host.activity);
            convertView = row;

            row.setTextColor(0xFFFFFFFF);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

            row.setPadding(AppUtils.dpToPx(requestScreen.host.activity, 20), AppUtils.dpToPx(requestScreen.host.activity, 10),
                           AppUtils.dpToPx(requestScreen.host.activity, 20), AppUtils.dpToPx(requestScreen.host.activity, 10));
        }

        // Every view this method hands out is the TextView created above, so the cast of a
        // recycled convertView holds.
        row = (TextView)convertView;

        // For kind 11, getItem boxes the int array element into an Integer, and this cast unboxes
        // it again.
        int value = (Integer) getItem(position);
        int[] ordinals = ChartConfig.itemLayoutIds;

        // Values 0 to 9 each pick one string resource. Any other value gives an empty row rather
        // than an error, and also clears text from a recycled view.
        switch (value)
        {
            case 0:
                row.setText(2131692616);
                break;

            case 1:
                row.setText(2131692620);
                break;

            case 2:
                row.setText(2131692618);
                break;

            case 3:
                row.setText(2131692612);
                break;

            case 4:
                row.setText(2131692614);
                break;

            case 5:
                row.setText(2131692610);
                break;

            case 6:
                row.setText(2131692611);
                break;

            case 7:
                row.setText(2131692613);
                break;

            case 8:
                row.setText(2131692615);
                break;

            case 9:
                row.setText(2131692619);
                break;

            default:
                row.setText("");
                break;
        }

        return convertView;
    }

    /**
     * Binds a kind 13 row with the same code-built white TextView style as kind 11. The text comes
     * from FundComparePanel.periodLabel, applied to the int at this position of the items array.
     */
    private final View getValueRowView(int position, View convertView, ViewGroup parent)
    {
        final FundComparePanel  screen;
        TextView                row;

        screen = (FundComparePanel)source;

        if (null == convertView)
        {
            row = new TextView(screen.host.activity);
            convertView = row;

            row.setTextColor(0xFFFFFFFF);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

            row.setPadding(AppUtils.dpToPx(screen.host.activity, 20), AppUtils.dpToPx(screen.host.activity, 10),
                    AppUtils.dpToPx(screen.host.activity, 20), AppUtils.dpToPx(screen.host.activity, 10));
        }

        ((TextView)convertView).setText(FundComparePanel.periodLabel(screen, ((Integer)getItem(position)).intValue()));

        return convertView;
    }

    /**
     * Binds a kind 14 row from a CheckRowItem. Position 0 is the filter title and later positions
     * are order keys, while a null value marks the loading placeholder added by the constructor
     * when the filter mode is 1.
     */
    private final View getProgressOrCheckRow(int position, View convertView, ViewGroup parent)
    {
        final SimpleListController screen;
        final CheckRowItem entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry = (CheckRowItem)((ArrayList)items).get(position);

        screen = (SimpleListController) source;

        // A null value returns a brand-new ProgressBar each time and ignores convertView. The
        // check runs before the position test, so a null title at position 0 would also show a
        // spinner.
        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        // A previously returned ProgressBar may come back as convertView. It holds none of the
        // check-box row's child views, so a fresh row is inflated in that case instead of
        // searching the spinner for them.
        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        // No holder tag is kept here, so the three child views are found again on every bind.
        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        // Position 0 always holds the title string that the constructor added first. Every later
        // position holds a OrderKey, so the two casts depend on that order.
        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.GONE);
        }
        else
        {
            n.setText(((OrderKey)entry.value).toString());

            n.setTextColor(0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        // When the presenter is not editable the check box is hidden. Nothing in this method makes
        // it visible again.
        if (!screen.presenter.editable)
        {
            c.setVisibility(View.GONE);
        }

        // Restores the checked state from the entry, so a recycled view shows this entry's state
        // rather than the previous row's.
        c.setChecked(entry.checked);

        // A new listener is set on every bind so it holds this row's position and entry instead of
        // the ones from the view's last use. The final 0 is the constant that this row type
        // passes.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 0));

        return convertView;
    }

    /**
     * Binds a kind 15 row from a ValueHolder8. It follows getProgressOrCheckRow, except that entry
     * rows show the key's code and name through ViewUtils.appendAndSetColor in the dark text
     * color, and editing depends on screen.fundList.
     */
    private final View getDetailCheckRow(int position, View convertView, ViewGroup parent)
    {
        final QuoteListPage screen;
        final ValueHolder8 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (ValueHolder8)((ArrayList)items).get(position);

        screen = (QuoteListPage)source;

        // The null placeholder added by the constructor when no list was given is drawn as a
        // spinner. A fresh ProgressBar is built every time.
        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.GONE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            // Sets a transparent background, because a view last used for position 0 was styled
            // there as the title row with a lighter second color, and recycling could otherwise
            // carry that look over.
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.fundList.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.checked);

        // The listener is rebuilt per bind with this position and entry, and with 1 as this row
        // type's constant.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 1));

        return convertView;
    }

    /**
     * Binds a kind 16 row from a FlaggedValue. Unlike kinds 14 and 15, the title row shows its
     * image, with VISIBLE set, while entry rows hide it, so every bind sets the image state
     * explicitly.
     */
    private final View getWarnCheckRow(int position, View convertView, ViewGroup parent)
    {
        final CheckableListFunction screen;
        final FlaggedValue entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (FlaggedValue)((ArrayList)items).get(position);

        screen = (CheckableListFunction) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            n.setText(((OrderKey)entry.value).toString());

            n.setTextColor(0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        // Editing depends on screen.config. A non-editable screen hides the check box on every
        // row, including the title row.
        if (!screen.config.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.checked);

        // The checked state comes from FlaggedValue.checked, and the listener constant is 5.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 5));

        return convertView;
    }

    /**
     * Binds a kind 17 row. Its constructor never adds a null placeholder, so there is no
     * ProgressBar branch, and convertView is reused whenever it is present.
     */
    private final View getHeaderCheckRow(int position, View convertView, ViewGroup parent)
    {
        final StockSearchPanel screen;
        final FlaggedValue2 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        screen = (StockSearchPanel)source;

        if (null == convertView)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        entry = (FlaggedValue2)((ArrayList)items).get(position);

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        // The check box and image visibility are reset on every bind before the editable check, so
        // a recycled view starts from one known state.
        c.setVisibility(View.VISIBLE);
        m.setVisibility(View.GONE);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
        }
        else
        {
            n.setText(((OrderKey)entry.value).toString());

            n.setTextColor(0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);
        }

        if (!screen.config.editable)
        {
            c.setVisibility(View.GONE);
        }

        // The checked state is read from FlaggedValue2.flagged, and 6 is this row type's listener
        // constant.
        c.setChecked(entry.flagged);

        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 6));

        return convertView;
    }

    /**
     * Binds a kind 18 row from a FlagHolder2, with a spinner for the null placeholder. Entry rows
     * show the key as its code, a space, then its name, and editing depends on screen.holder.
     */
    private final View getBoundCheckRow(int position, View convertView, ViewGroup parent)
    {
        final ListSelectorView screen;
        final FlagHolder2 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (FlagHolder2)((ArrayList)items).get(position);

        screen = (ListSelectorView)source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.holder.editable)
        {
            c.setVisibility(View.GONE);
        }

        // The checked state comes from FlagHolder2.flag, and the listener carries constant 7.
        c.setChecked(entry.flag);

        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 7));

        return convertView;
    }

    /**
     * Binds a kind 19 row from a ValueHolder3. Its layout handling matches kind 16, but the
     * checked state is read from the holder's dirty field.
     */
    private final View getOptionCheckRow(int position, View convertView, ViewGroup parent)
    {
        final CheckableListFunction screen;
        final ValueHolder3 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (ValueHolder3)((ArrayList)items).get(position);

        screen = (CheckableListFunction) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            n.setText(((OrderKey)entry.value).toString());

            n.setTextColor(0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.config.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.dirty);

        // The listener is rebuilt per bind with this position and entry and constant 8.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 8));

        return convertView;
    }

    /**
     * Binds a kind 20 row from a CheckedValue for a SelectionListPanel. Editing depends on
     * screen.handler, the field that kinds 21, 22, 25 and 26 also read.
     */
    private final View getStatusCheckRow(int position, View convertView, ViewGroup parent)
    {
        final SelectionListPanel screen;
        final CheckedValue entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (CheckedValue)((ArrayList)items).get(position);

        screen = (SelectionListPanel) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.handler.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.checked);

        // The checked state comes from CheckedValue.checked, and 9 is passed as this row type's
        // listener constant.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 9));

        return convertView;
    }

    /**
     * Binds a kind 21 row from a FlaggedValue3. It shares the SelectionListPanel handling of kind
     * 20, with the checked state taken from the flag field.
     */
    private final View getSwitchCheckRow(int position, View convertView, ViewGroup parent)
    {
        final SelectionListPanel screen;
        final FlaggedValue3 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (FlaggedValue3)((ArrayList)items).get(position);

        screen = (SelectionListPanel) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.handler.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.flag);

        // The listener constant for kind 21 rows is 12.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 12));

        return convertView;
    }

    /**
     * Binds a kind 22 row from an ObjectHolder, with the checked state read from its dirty field.
     * A null value still shows as a spinner.
     */
    private final View getToggleCheckRow(int position, View convertView, ViewGroup parent)
    {
        final SelectionListPanel screen;
        final ObjectHolder entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (ObjectHolder)((ArrayList)items).get(position);

        screen = (SelectionListPanel) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.handler.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.dirty);

        // The listener constant for kind 22 rows is 13.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 13));

        return convertView;
    }

    /**
     * Binds a kind 23 row from a ValueHolder7. This holder keeps its content in payload rather
     * than value, so the placeholder check, the title cast and the key cast all read payload.
     */
    private final View getNoticeCheckRow(int position, View convertView, ViewGroup parent)
    {
        final ListSelectorView screen;
        final ValueHolder7 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (ValueHolder7)((ArrayList)items).get(position);

        screen = (ListSelectorView)source;

        if (entry.payload == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.payload, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.payload;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.holder.editable)
        {
            c.setVisibility(View.GONE);
        }

        // The checked state comes from ValueHolder7.flag, and the listener constant is 14.
        c.setChecked(entry.flag);

        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 14));

        return convertView;
    }

    /**
     * Binds a kind 24 row, which is structured like kind 17 with no placeholder branch. The
     * checked state comes from FlaggedValue4.changed.
     */
    private final View getSimpleCheckRow(int position, View convertView, ViewGroup parent)
    {
        final StockSearchPanel screen;
        final FlaggedValue4 entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        screen = (StockSearchPanel)source;

        if (null == convertView)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        entry = (FlaggedValue4)((ArrayList)items).get(position);

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        // Resets the check box and image on every bind, so a view that was previously hidden by a
        // non-editable screen or used as the title row starts clean.
        c.setVisibility(View.VISIBLE);
        m.setVisibility(View.GONE);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
        }
        else
        {
            n.setText(((OrderKey)entry.value).toString());

            n.setTextColor(0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);
        }

        if (!screen.config.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.changed);

        // The listener constant for kind 24 rows is 17.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 17));

        return convertView;
    }

    /**
     * Binds a kind 25 row from a ValueHolder, with a spinner for a null value and
     * SelectionListPanel editing through screen.handler.
     */
    private final View getPlainCheckRow(int position, View convertView, ViewGroup parent)
    {
        final SelectionListPanel screen;
        final ValueHolder entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (ValueHolder)((ArrayList)items).get(position);

        screen = (SelectionListPanel) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.handler.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.checked);

        // The checked state comes from ValueHolder.checked, and the listener constant is 21.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 21));

        return convertView;
    }

    /**
     * Binds a kind 26 row from a FlagHolderAlt, with the checked state taken from its flag field.
     */
    private final View getSummaryCheckRow(int position, View convertView, ViewGroup parent)
    {
        final SelectionListPanel screen;
        final FlagHolderAlt entry;
        final CheckBox              c;
        final TextView              n;
        final ImageView             m;

        entry  = (FlagHolderAlt)((ArrayList)items).get(position);

        screen = (SelectionListPanel) source;

        if (entry.value == null)
        {
            return new ProgressBar(screen.getContext());
        }

        if (null == convertView || convertView instanceof ProgressBar)
        {
            convertView = LayoutInflater.from(screen.getContext()).inflate(2131493347, parent, false);
        }

        c = (CheckBox)convertView.findViewById(2131296486);
        n = (TextView)convertView.findViewById(2131297173);
        m = (ImageView)   convertView.findViewById(2131297076);

        if (0 == position)
        {
            ViewUtils.bindItemView(n, (String)entry.value, 0xFF1B1B1B, convertView, 0xFFC6C6C6);
            m.setImageResource(2131231063);
            m.setVisibility(View.VISIBLE);
        }
        else
        {
            OrderKey row = (OrderKey)entry.value;
            ViewUtils.appendAndSetColor(new StringBuilder().append(row.code).append(" "), row.name, n, 0xFF1B1B1B);
            convertView.setBackgroundColor(0x00000000);

            m.setImageResource(2131231062);
            m.setVisibility(View.GONE);
        }

        if (!screen.handler.editable)
        {
            c.setVisibility(View.GONE);
        }

        c.setChecked(entry.flag);

        // The listener constant for kind 26 rows is 24.
        c.setOnClickListener(new CheckBoxClickListener3(this, c, position, entry, 24));

        return convertView;
    }

    /**
     * Binds a kind 27 row, which shows one Rule's text. source must be a ConfigSet whose owner is
     * a BaseScreen, and items may be any List, not only an ArrayList.
     */
    private final View getTitleRow(final int position, View convertView, final ViewGroup parent)
    {
        if (null == convertView)
        {
            // The inflated root is later cast straight to TextView, so this layout must have a
            // TextView as its root element.
            convertView = LayoutInflater.from(((BaseScreen) ((ConfigSet) source).owner).host.activity).inflate(2131493341, parent, false);
        }

        ((TextView)convertView).setText(((Rule)((List)items).get(position)).text);

        // Alternates row shading: even positions get opaque black (0xFF000000) and odd positions a
        // dark grey (0xFF111111). For example, position 0 is black and position 1 is grey.
        if (position % 2 == 0)
        {
            convertView.setBackgroundColor(0xFF000000);
        }
        else
        {
            convertView.setBackgroundColor(0xFF111111);
        }

        return convertView;
    }

    /**
     * Dispatches on kind. Kinds 0 to 8, 10, 12 and any kind outside 0 to 27 are bound inline,
     * while the others go to the private row methods. Each branch either inflates its layout for a
     * null convertView or reuses the view it is given.
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Default text for cells whose code matches no case. Kind 2 shows it for an unknown
        // frequency, kind 6 for a blank end date, and kind 7 for amounts in the other column.
        String text = "-";
        // Starts empty and is overwritten only when a code matches. An unmatched code in kinds 2,
        // 4, 5 or 6 therefore leaves an empty cell, which also clears any text from a recycled
        // view.
        String joined = "";
        Object data = items;
        Object owner = source;

        switch (kind)
        {
            // Kind 0 shows a ProductItem as its code and name. source must be an OrderListPanel,
            // whose host's host provides the Activity, and the name TextView is found on every
            // bind because no holder is kept.
            case 0:
            {
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(((OrderListPanel) owner).host.host.activity).inflate(2131493412, parent, false);
                }
                else
                {
                    row = convertView;
                }

                ProductItem account0 = (ProductItem)((ArrayList)data).get(position);

                TextView n0 = (TextView)row.findViewById(2131297173);

                StringUtils.appendAndSetText(new StringBuilder().append(account0.code).append(" "), account0.name, n0);

                return row;
            }

            // Kind 1 shows one tick per row with five cells: time, bid, ask, price and volume.
            // items is a TickList, and getItem reverses the order of its ticks.
            case 1:
            {
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(((BaseScreen) owner).host.activity).inflate(2131493040, parent, false);
                    TextViewHolder created = new TextViewHolder();

                    created.text1 = (TextView)row.findViewById(2131297748);
                    created.text2 = (TextView)row.findViewById(2131297307);
                    created.text3 = (TextView)row.findViewById(2131297707);
                    created.text4 = (TextView)row.findViewById(2131297365);
                    created.text5 = (TextView)row.findViewById(2131297864);

                    // Gravity is set only at inflation: the time is centred and the numeric cells
                    // are right-aligned. Recycled rows keep these settings.
                    created.text1.setGravity(Gravity.CENTER);
                    created.text2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    created.text3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    created.text4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    created.text5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                TextViewHolder row3 = (TextViewHolder)row.getTag();

                TickEntry quoteDetail = (TickEntry)getItem(position);

                // The volume color depends on tickType. Types 0 and 2 use the steel tone, and 1, 3
                // and 4 use the red tone. Any other type keeps -1, which as an Android color int
                // is 0xFFFFFFFF, opaque white.
                int v0 = -1;

                if (quoteDetail.tickType == 0 || quoteDetail.tickType == 2)
                {
                    v0 = AppConfig.colorSteelDim;
                }
                else if (quoteDetail.tickType == 1 || quoteDetail.tickType == 3 || quoteDetail.tickType == 4)
                {
                    v0 = AppConfig.colorRedDim;
                }

                row3.text1.setText(quoteDetail.time.toString());

                int v1 = quoteDetail.bidPrice;
                // For kind 1, items is the TickList itself. It gives both the tick list and the price
                // scale, reference price and limits used to format and color every cell.
                TickList route = (TickList)data;

                // A zero bid is shown as an empty cell rather than a formatted zero. The color
                // call below still runs with the zero value.
                if (0 != v1)
                {
                    row3.text2.setText(AppUtils.formatPriceWithSuffix(v1, route.decimalPlaces, route.priceDivisor));
                }
                else
                {
                    row3.text2.setText("");
                }
                // Colors the cell by passing the bid together with the TickList's reference price
                // and upper and lower limits. All three price cells pass false as the last
                // argument.
                AppUtils.applyColorAndBackground(row3.text2, quoteDetail.bidPrice, route.referencePrice, route.upperLimit, route.lowerLimit, false);

                v1 = quoteDetail.askPrice;

                if (0 != v1)
                {
                    row3.text3.setText(AppUtils.formatPriceWithSuffix(v1, route.decimalPlaces, route.priceDivisor));
                }
                else
                {
                    row3.text3.setText("");
                }
                AppUtils.applyColorAndBackground(row3.text3, quoteDetail.askPrice, route.referencePrice, route.upperLimit, route.lowerLimit, false);

                // Unlike bid and ask, the trade price is formatted even when it is zero.
                row3.text4.setText(AppUtils.formatPriceWithSuffix(quoteDetail.price, route.decimalPlaces, route.priceDivisor));
                AppUtils.applyColorAndBackground(row3.text4, quoteDetail.price, route.referencePrice, route.upperLimit, route.lowerLimit, false);

                row3.text5.setText(AppConfig.wholeNumberFormat.format(quoteDetail.volume));

                row3.text5.setTextColor(v0);

                // Uses the same even black and odd dark grey striping as the title rows. Striping
                // follows screen position, not tick index.
                if (position % 2 == 0)
                {
                    row.setBackgroundColor(0xFF000000);
                }
                else
                {
                    row.setBackgroundColor(0xFF111111);
                }

                return row;
            }

            // Kind 2 shows one ConditionAlert per row, taken from a DataHolder3 in items, with
            // source used as a BaseScreen for the Activity. Eight text cells and two buttons are
            // cached in an OrderDetailHolder at inflation.
            case 2:
            {
                final BaseScreen screen2 = (BaseScreen)owner;
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(screen2.host.activity).inflate(2131493067, parent, false);
                    OrderDetailHolder created = new OrderDetailHolder();

                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);
                    created.text5 = (TextView)row.findViewById(2131297838);
                    created.text6 = (TextView)row.findViewById(2131297839);
                    created.text7 = (TextView)row.findViewById(2131297842);
                    created.text8 = (TextView)row.findViewById(2131297845);
                    created.button1 = (Button)row.findViewById(2131296348);
                    created.button2 = (Button)row.findViewById(2131296389);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                OrderDetailHolder row2 = (OrderDetailHolder)row.getTag();
                ConditionAlert account2 = ((DataHolder3)((ArrayList)data).get(position)).quoteSource;

                // Status codes 1, 2 and 3 pick fixed labels, and any other status shows "-".
                switch (account2.status)
                {
                    case 1:
                    {
                        row2.text1.setText("已觸發");
                        break;
                    }

                    case 2:
                    {
                        row2.text1.setText("已過期");
                        break;
                    }

                    case 3:
                    {
                        row2.text1.setText("已刪除");
                        break;
                    }

                    default:
                    {
                        row2.text1.setText("-");
                    }
                }

                // A blank stock value is shown as "-", so the cell is never empty.
                if (!account2.stock.value.isBlank())
                {
                    row2.text2.setText(account2.stock.value.toString());
                }
                else
                {
                    row2.text2.setText("-");
                }

                // memo0 stays null when the category is a TypeNullRecord. In that case the cell
                // shows only the name, the stock name followed by the suffix.
                String memo0 = null;

                if (!(account2.category instanceof TypeNullRecord))
                {
                    memo0 = "" + account2.category.toString();
                }

                String memo1 = account2.stockName + account2.nameSuffix;

                // Joins the category and the name with a newline. The RelativeSizeSpan shrinks the
                // first memo0.length() characters to 80% size, which is the category line when the
                // joined text begins with it.
                if (memo0 != null)
                {
                    String combined = StringUtils.joinWithSeparator(memo0, "\n", memo1);
                    SpannableString joinedSSt = new SpannableString(combined);
                    joinedSSt.setSpan(new RelativeSizeSpan(0.8f), 0, memo0.length(),
                                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    row2.text3.setText(joinedSSt);
                }
                else
                {
                    row2.text3.setText(memo1);
                }

                // The currency cell shows the name looked up for the currency code, or "-" when
                // the code is empty.
                row2.text4.setText((!account2.currency.isEmpty()) ? (AppUtils.lookupName((byte)1, account2.currency)) : "-");

                ArrayList conditionList = new ArrayList<>();

                RecordLayout aTemplate = account2.conditions;

                ArrayList aList = new ArrayList<>();

                // The alert has up to five condition slots. A slot is formatted only when its type
                // is nonzero, and every slot shares the alert's unit and scale, so the number of
                // formatted parts ranges from 0 to 5.
                if (aTemplate.type1 != 0)
                {
                    Activity activity = screen2.host.activity;
                    aList.add(AppUtils.formatCondition(account2.unit, account2.scale, aTemplate.type1,
                                                       aTemplate.param1a, aTemplate.param1b, aTemplate.param1c));
                }

                if (aTemplate.type2 != 0)
                {
                    Activity activity = screen2.host.activity;
                    aList.add(AppUtils.formatCondition(account2.unit, account2.scale, aTemplate.type2,
                                                       aTemplate.param2a, aTemplate.param2b, aTemplate.param2c));
                }

                if (aTemplate.type3 != 0)
                {
                    Activity activity = screen2.host.activity;
                    aList.add(AppUtils.formatCondition(account2.unit, account2.scale, aTemplate.type3,
                                                       aTemplate.param3a, aTemplate.param3b, aTemplate.param3c));
                }

                if (aTemplate.type4 != 0)
                {
                    Activity activity = screen2.host.activity;
                    aList.add(AppUtils.formatCondition(account2.unit, account2.scale, aTemplate.type4,
                                                       aTemplate.param4a, aTemplate.param4b, aTemplate.param4c));
                }

                if (aTemplate.type5 != 0)
                {
                    Activity activity = screen2.host.activity;
                    aList.add(AppUtils.formatCondition(account2.unit, account2.scale, aTemplate.type5,
                                                       aTemplate.param5a, aTemplate.param5b, aTemplate.param5c));
                }

                // With more than one part, each is wrapped in parentheses and the parts are joined
                // with " & ". For example, parts A and B become "(A) & (B)", while a single part A
                // stays "A" and no parts give an empty string.
                boolean needParens = aList.size() > 1;

                String conditionText = "";

                for (int kj = 0; kj < aList.size(); ++kj)
                {
                    String sub = (String)aList.get(kj);

                    if (!conditionText.isEmpty())
                    {
                        conditionText = conditionText.concat(" & ");
                    }

                    conditionText = (needParens)
                                ? StringUtils.toBuilder(conditionText).append("(" + sub + ")").toString()
                                : StringUtils.concatStrings(conditionText, sub);
                }

                // An empty condition string is not added, so the conditions cell ends up blank
                // when every slot type is zero.
                if (!conditionText.isEmpty())
                {
                    conditionList.add(conditionText);
                }

                // Lines are separated by newlines and prefixed "1. ", "2. " and so on only when
                // there are two or more. A single line is shown bare.
                boolean numbered = conditionList.size() > 1;

                String conditionsText = "";

                for (int kj = 0; kj < conditionList.size(); ++kj)
                {
                    String conditionStr = (String)conditionList.get(kj);

                    if (!conditionsText.isEmpty())
                    {
                        conditionsText = conditionsText.concat("\n");
                    }

                    if (numbered)
                    {
                        conditionsText = StringUtils.toBuilder(conditionsText)
                                           .append(String.format("%d. %s", Integer.valueOf(kj + 1), conditionStr))
                                           .toString();
                    }
                    else
                    {
                        conditionsText = StringUtils.concatStrings(conditionsText, conditionStr);
                    }
                }

                row2.text5.setText(conditionsText);

                // Frequencies 1 and 2 pick fixed labels. Any other value leaves text at its
                // default "-".
                switch (account2.frequency)
                {
                    case 1:
                    {
                        text = "每日";
                        break;
                    }

                    case 2:
                    {
                        text = "單次";
                        break;
                    }
                }

                row2.text6.setText(text);

                // Shows the date range as the start and end date strings joined by " - ".
                row2.text7.setText(account2.startDate.value.toString() + " - " + account2.endDate.toString());

                ArrayList channelList = new ArrayList<>();

                // Each of the five low bits of notifyFlags adds one channel label, in a fixed
                // order from bit 0x01 to bit 0x10.
                if ((account2.notifyFlags & 0x00000001) != 0)
                {
                    channelList.add("E-Mail");
                }

                if ((account2.notifyFlags & 0x00000002) != 0)
                {
                    channelList.add("推播通知");
                }

                if ((account2.notifyFlags & 0x00000004) != 0)
                {
                    channelList.add("Line訊息");
                }

                if ((account2.notifyFlags & 0x00000008) != 0)
                {
                    channelList.add("FB訊息");
                }

                if ((account2.notifyFlags & 0x00000010) != 0)
                {
                    channelList.add("SMS");
                }

                // Joins the channel labels with " ; ". For example, flags 0x11 give "E-Mail ;
                // SMS", and flags 0 leave the cell empty.
                for (int kj = 0; kj < channelList.size(); ++kj)
                {
                    String channel = (String)channelList.get(kj);

                    if (!joined.isEmpty())
                    {
                        joined = joined.concat(" ; ");
                    }
                    joined = StringUtils.concatStrings(joined, channel);
                }

                row2.text8.setText(joined);

                // Both button listeners are replaced on every bind so they act on this row's
                // alert. The second argument, 0 or 1, tells the two buttons apart.
                row2.button1.setOnClickListener(new PairClickListener(this, account2, 0));
                row2.button2.setOnClickListener(new PairClickListener(this, account2, 1));

                return row;
            }

            // Kind 3 shows a checkable CheckItemQ per row. The click listener is attached only
            // once, when the row is inflated, so the per-row data reaches the check box through
            // its tag, which is set again on every bind.
            case 3:
            {
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(((BaseScreen) owner).host.activity).inflate(2131493393, parent, false);
                    ((CheckBox)row.findViewById(2131296486)).setOnClickListener(new CheckBoxClickListener5(0));
                }
                else
                {
                    row = convertView;
                }

                CheckBox box = (CheckBox)row.findViewById(2131296486);
                CheckItemQ item = (CheckItemQ)((ArrayList)data).get(position);

                // The tag is set before the label and the checked state, and it is the only
                // per-row link that follows the view through recycling.
                box.setTag(item);
                box.setText(item.label);
                box.setChecked(item.checked);

                return row;
            }

            // Kind 4 shows a FundRecord taken from a StateHolder, with source used as a
            // BaseScreen. Eight cells and a button are cached in an ItemHolder at inflation.
            case 4:
            {
                final BaseScreen screen5 = (BaseScreen)owner;
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(screen5.host.activity).inflate(2131493119, parent, false);

                    ItemHolder created = new ItemHolder();
                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);
                    created.text5 = (TextView)row.findViewById(2131297838);
                    created.text6 = (TextView)row.findViewById(2131297839);
                    created.text7 = (TextView)row.findViewById(2131297842);
                    created.text8 = (TextView)row.findViewById(2131297845);

                    created.button = (Button)row.findViewById(2131296478);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                ItemHolder row5 = (ItemHolder)row.getTag();

                FundRecord record5 = ((StateHolder)((ArrayList)data).get(position)).value;

                row5.text1.setText(record5.tradeDate.toString());

                // Shows the currency, a slash, then the rate divided by 100. For example, a rate
                // of 3150 becomes 31.5 before AppConfig's formatter is applied.
                row5.text2.setText(record5.currency + "/" + AppConfig.groupedTwoDecimalPlainFormat.format(record5.rate / 100.0));

                String typeCode = record5.typeCode;

                // Type codes "01" to "04", "07", "08" and "11" to "19" each select a string
                // resource. Any other code leaves joined empty.
                if (typeCode.equals("01"))
                {
                    joined = screen5.host.activity.getString(2131691560);
                }
                else if (typeCode.equals("02"))
                {
                    joined = screen5.host.activity.getString(2131691561);
                }
                else if (typeCode.equals("03"))
                {
                    joined = screen5.host.activity.getString(2131691562);
                }
                else if (typeCode.equals("04"))
                {
                    joined = screen5.host.activity.getString(2131691563);
                }
                else if (typeCode.equals("07"))
                {
                    joined = screen5.host.activity.getString(2131691564);
                }
                else if (typeCode.equals("08"))
                {
                    joined = screen5.host.activity.getString(2131691565);
                }
                else if (typeCode.equals("11"))
                {
                    joined = screen5.host.activity.getString(2131691566);
                }
                else if (typeCode.equals("12"))
                {
                    joined = screen5.host.activity.getString(2131691567);
                }
                else if (typeCode.equals("13"))
                {
                    joined = screen5.host.activity.getString(2131691568);
                }
                else if (typeCode.equals("14"))
                {
                    joined = screen5.host.activity.getString(2131691569);
                }
                else if (typeCode.equals("15"))
                {
                    joined = screen5.host.activity.getString(2131691570);
                }
                else if (typeCode.equals("16"))
                {
                    joined = screen5.host.activity.getString(2131691571);
                }
                else if (typeCode.equals("17"))
                {
                    joined = screen5.host.activity.getString(2131691572);
                }
                else if (typeCode.equals("18"))
                {
                    joined = screen5.host.activity.getString(2131691573);
                }
                else if (typeCode.equals("19"))
                {
                    joined = screen5.host.activity.getString(2131691574);
                }

                row5.text3.setText(joined);
                row5.text4.setText(record5.description);

                // Puts the title and the subtitle on two lines of the same cell.
                StringUtils.appendAndSetText(new StringBuilder().append(record5.title).append("\n"), record5.subtitle, row5.text5);

                row5.text6.setText(Integer.toString(record5.count));
                row5.text7.setText(record5.status);
                row5.text8.setText(record5.serial.toString());

                // Hides the button only when actionFlag is 'N'. Setting the visibility on both
                // branches keeps a recycled row from inheriting the previous row's visibility.
                if (record5.actionFlag == 'N')
                {
                    row5.button.setVisibility(View.GONE);
                }
                else
                {
                    row5.button.setVisibility(View.VISIBLE);
                }
                return row;
            }

            // Kind 5 shows an AccountRecord3 from a SessionHolder in items. Ten cells and two
            // buttons are cached in a DetailRowHolder.
            case 5:
            {
                final BaseScreen screen4 = (BaseScreen)owner;
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(screen4.host.activity).inflate(2131493160, parent, false);
                    DetailRowHolder created = new DetailRowHolder();

                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);
                    created.text5 = (TextView)row.findViewById(2131297838);
                    created.text6 = (TextView)row.findViewById(2131297839);
                    created.text7 = (TextView)row.findViewById(2131297845);
                    created.text8 = (TextView)row.findViewById(2131297848);
                    created.text9 = (TextView)row.findViewById(2131297770);
                    created.text10 = (TextView)row.findViewById(2131297773);

                    created.button1 = (Button)row.findViewById(2131296477);
                    created.button2 = (Button)row.findViewById(2131296476);

                    row.setTag(created);

                    // The button listeners are created once, at inflation, and hold only 0 or 1.
                    // The record they act on travels through each button's tag, which is set again
                    // on every bind below.
                    created.button1.setOnClickListener(new ClickActionListener2(this, 0));
                    created.button2.setOnClickListener(new ClickActionListener2(this, 1));
                }
                else
                {
                    row = convertView;
                }

                DetailRowHolder row4 = (DetailRowHolder)row.getTag();

                AccountRecord3 record4 = ((SessionHolder)((ArrayList)data).get(position)).record;

                row4.text1.setText(record4.orderDate.toString());

                row4.text2.setText(record4.orderNo.toString());

                StringBuilder builder = new StringBuilder();
                ViewUtils.appendCurrencySymbol((byte)1, record4.currency, builder, " ");
                // Builds a currency prefix into the builder first, then formats the amount divided
                // by 10^6. For example, an amount of 2500000 is passed on as 2.5.
                row4.text3.setText(StringUtils.formatWithPrefix((byte)1, record4.currency, record4.amount / 1E06, builder));

                // Status codes "01" and "02" pick string resources, and any other status leaves
                // the cell empty.
                if (record4.statusCode.equals("01"))
                {
                    joined = screen4.host.activity.getString(2131690650);
                }
                else if (record4.statusCode.equals("02"))
                {
                    joined = screen4.host.activity.getString(2131690651);
                }
                row4.text4.setText(joined);

                row4.text5.setText(record4.productName);

                TextView accountView = row4.text6;
                accountView.setText(record4.accountText);

                Button detailButton = row4.button2;
                detailButton.setText(record4.accountText);
                detailButton.setTag(record4);

                // Both the plain text cell and the button carry the account text. A non-empty
                // detailKey shows the button and hides the text, and an empty key does the
                // reverse, so exactly one of the two is visible.
                if (!record4.detailKey.isEmpty())
                {
                    detailButton.setVisibility(View.VISIBLE);
                    accountView.setVisibility(View.GONE);
                }
                else
                {
                    detailButton.setVisibility(View.GONE);
                    accountView.setVisibility(View.VISIBLE);
                }

                View cancelButton = row4.button1;
                cancelButton.setTag(record4);

                // The cancel button is shown only for a cancelFlag of 'Y', and it is hidden for
                // every other character.
                if (record4.cancelFlag == 'Y')
                {
                    cancelButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    cancelButton.setVisibility(View.GONE);
                }

                // For trade types "06" and "07", a fixed string resource replaces the target name.
                row4.text7.setText(!record4.tradeType.equals("06") && !record4.tradeType.equals("07") ? record4.targetName : screen4.host.activity.getString(2131690652));
                row4.text8.setText(!record4.tradeType.equals("06") && !record4.tradeType.equals("07") ? record4.targetDetail : record4.targetDetail);
                row4.text9.setText(record4.remark);
                row4.text10.setText(record4.note);

                return row;
            }

            // Kind 6 shows an OrderRecord2 from a ValueHolder5, with ten cells cached in a
            // ValueRowHolder. This layout has no buttons.
            case 6:
            {
                final BaseScreen screen6 = (BaseScreen)owner;
                View row;

                if (convertView == null)
                {
                    row = LayoutInflater.from(screen6.host.activity).inflate(2131493166, parent, false);
                    ValueRowHolder created = new ValueRowHolder();

                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);
                    created.text5 = (TextView)row.findViewById(2131297838);
                    created.text6 = (TextView)row.findViewById(2131297839);
                    created.text7 = (TextView)row.findViewById(2131297842);
                    created.text8 = (TextView)row.findViewById(2131297845);
                    created.text9 = (TextView)row.findViewById(2131297848);
                    created.text10 = (TextView)row.findViewById(2131297770);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                ValueRowHolder row6 = (ValueRowHolder)row.getTag();

                OrderRecord2 record6 = ((ValueHolder5)((ArrayList)data).get(position)).value;

                row6.text1.setText(record6.holder.value.toString());
                row6.text2.setText(AppUtils.lookupMarketName("2028", record6.marketCode));
                // Side codes "01" and "02" pick string resources, and any other side shows an
                // empty cell.
                row6.text3.setText(record6.sideCode.equals("01") ? screen6.host.activity.getString(2131690446)
                        : record6.sideCode.equals("02") ? screen6.host.activity.getString(2131690445) : "");
                row6.text4.setText(record6.name);
                row6.text5.setText(record6.quantity);
                // A blank start date is shown as "-", and a blank end date likewise falls back to
                // text, which is "-" in this branch.
                row6.text6.setText(!record6.startDate.isBlank() ? record6.startDate.toString() : "-");
                row6.text7.setText(!record6.endDate.isBlank() ? record6.endDate.toString() : text);

                // Fetches a string array resource and uses index 1 for status "01" and index 2 for
                // "02". Other status codes leave the cell empty.
                String[] stringArray = screen6.host.activity.getResources().getStringArray(2130903060);

                if (record6.statusCode.equals("01"))
                {
                    joined = stringArray[1];
                }
                else if (record6.statusCode.equals("02"))
                {
                    joined = stringArray[2];
                }

                row6.text8.setText(joined);
                row6.text9.setText(record6.remark);
                row6.text10.setText(record6.serial.toString());

                return row;
            }

            // Kind 7 shows an ItemRecord2 taken from a ResultHolder3. source must be a
            // SearchPanelView, whose resultData code is the key for the type lookup.
            case 7:
            {
                final SearchPanelView screen7 = (SearchPanelView)owner;
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(screen7.host.activity).inflate(2131493178, parent, false);
                    TransactionRowHolder created = new TransactionRowHolder();

                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);
                    created.text5 = (TextView)row.findViewById(2131297838);
                    created.text6 = (TextView)row.findViewById(2131297839);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                TransactionRowHolder row7 = (TransactionRowHolder)row.getTag();

                ItemRecord2 record7 = ((ResultHolder3)((ArrayList)data).get(position)).result;

                row7.text1.setText(record7.date.toString());
                row7.text2.setText(AppUtils.lookupMarketName(screen7.resultData.code, record7.typeCode));
                row7.text3.setText(AppUtils.lookupName((byte)1, record7.currency));

                String text7;

                // The first character of typeCode decides which column shows the amount. A code
                // starting with "1" fills the fourth cell, and one starting with "0" fills the
                // fifth, each with the absolute value divided by 10^6. For example, typeCode "05"
                // with an amount of -1500000 leaves the fourth cell "-" and formats 1.5 in the
                // fifth. A code starting with anything else shows "-" in both.
                if (record7.typeCode.startsWith("1"))
                {
                    text7 = AppUtils.formatCurrencyAmount((byte)1, record7.currency, Math.abs(record7.amount) / 1E06);
                }
                else
                {
                    text7 = "-";
                }
                row7.text4.setText(text7);

                if (record7.typeCode.startsWith("0"))
                {
                    text = AppUtils.formatCurrencyAmount((byte)1, record7.currency, Math.abs(record7.amount) / 1E06);
                }
                row7.text5.setText(text);

                row7.text6.setText(record7.remark);

                return row;
            }

            // Kind 8 shows an AccountRecord2 taken from an AccountHolder. Eight cells and a button
            // are cached in a BalanceRowHolder.
            case 8:
            {
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(((BaseScreen) owner).host.activity).inflate(2131493185, parent, false);
                    BalanceRowHolder created = new BalanceRowHolder();

                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);
                    created.text5 = (TextView)row.findViewById(2131297838);
                    created.text6 = (TextView)row.findViewById(2131297839);
                    created.text7 = (TextView)row.findViewById(2131297842);
                    created.text8 = (TextView)row.findViewById(2131297845);
                    created.button = (Button)row.findViewById(2131296478);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                BalanceRowHolder row8 = (BalanceRowHolder)row.getTag();

                AccountRecord2 record8 = ((AccountHolder)((ArrayList)data).get(position)).record;

                row8.text1.setText(record8.date.toString());
                row8.text2.setText(AppUtils.lookupName((byte)1, record8.currency));
                // Every amount on this row is stored scaled by 10^6 and is divided before
                // formatting with the row's currency. For example, a balance of 12000000 is passed
                // on as 12.0.
                row8.text3.setText(AppUtils.formatCurrencyAmount((byte)1, record8.currency, record8.balance / 1E06));
                row8.text4.setText(AppUtils.formatCurrencyAmount((byte)1, record8.currency, record8.availableBalance / 1E06));
                row8.text5.setText(AppUtils.formatCurrencyAmount((byte)1, record8.currency, record8.heldAmount / 1E06));
                row8.text6.setText(record8.status);
                row8.text7.setText(AppUtils.formatCurrencyAmount((byte)1, record8.currency, record8.pendingIn / 1E06));
                row8.text8.setText(AppUtils.formatCurrencyAmount((byte)1, record8.currency, record8.pendingOut / 1E06));

                // The button listener is rebuilt on every bind with this record and the constant
                // 16, so a recycled row acts on its current record.
                row8.button.setOnClickListener(new ClickActionListener3(this, record8, 16));

                return row;
            }

            case 9:
                return getAccountRowView(position, convertView, parent);

            // Kind 10 shows one HolderRecord per row, read through getItem from the entries of the
            // OrderList held in items.
            case 10:
            {
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(((BaseScreen) owner).host.activity).inflate(2131493259, parent, false);
                    NoticeRowHolder created = new NoticeRowHolder();

                    created.text1 = (TextView)row.findViewById(2131297769);
                    created.text2 = (TextView)row.findViewById(2131297790);
                    created.text3 = (TextView)row.findViewById(2131297821);
                    created.text4 = (TextView)row.findViewById(2131297837);

                    row.setTag(created);
                }
                else
                {
                    row = convertView;
                }

                NoticeRowHolder row10 = (NoticeRowHolder)row.getTag();

                HolderRecord notice = (HolderRecord)getItem(position);

                row10.text1.setText(notice.date.toString());
                row10.text2.setText(notice.title);
                row10.text3.setText(notice.content);
                row10.text4.setText(notice.status);

                return row;
            }

            case 11:
                return getHintRowView(position, convertView, parent);

            // Kind 12 works like kind 3, but each row holds a CheckOption and the one-time
            // listener is built with 3. The option reaches the listener only through the check box
            // tag, which is reset on every bind.
            case 12:
            {
                View row;

                if (null == convertView)
                {
                    row = LayoutInflater.from(((BaseScreen) owner).host.activity).inflate(2131493393, parent, false);
                    ((CheckBox)row.findViewById(2131296486)).setOnClickListener(new CheckBoxClickListener5(3));
                }
                else
                {
                    row = convertView;
                }

                CheckBox box = (CheckBox)row.findViewById(2131296486);
                CheckOption option = (CheckOption)((ArrayList)data).get(position);

                box.setTag(option);
                box.setText(option.label);
                box.setChecked(option.checked);

                return row;
            }

            case 13:
                return getValueRowView(position, convertView, parent);

            case 14:
                return getProgressOrCheckRow(position, convertView, parent);

            case 15:
                return getDetailCheckRow(position, convertView, parent);

            case 16:
                return getWarnCheckRow(position, convertView, parent);

            case 17:
                return getHeaderCheckRow(position, convertView, parent);

            case 18:
                return getBoundCheckRow(position, convertView, parent);

            case 19:
                return getOptionCheckRow(position, convertView, parent);

            case 20:
                return getStatusCheckRow(position, convertView, parent);

            case 21:
                return getSwitchCheckRow(position, convertView, parent);

            case 22:
                return getToggleCheckRow(position, convertView, parent);

            case 23:
                return getNoticeCheckRow(position, convertView, parent);

            case 24:
                return getSimpleCheckRow(position, convertView, parent);

            case 25:
                return getPlainCheckRow(position, convertView, parent);

            case 26:
                return getSummaryCheckRow(position, convertView, parent);

            case 27:
                return getTitleRow(position, convertView, parent);

            // Handles any kind outside 0 to 27 by showing each Announcement's title. source must
            // be a FunctionScreenHelper whose host is a BaseScreen, and the inflated layout must
            // have a TextView root, as in kind 27.
            default:
            {
                View row;

                if (convertView == null)
                {
                    row = LayoutInflater.from(((BaseScreen) ((FunctionScreenHelper) owner).host).host.activity).inflate(2131493341,
                                                                                                                          parent,
                                                                                                                          false);
                }
                else
                {
                    row = convertView;
                }

                ((TextView) row).setText(((Announcement)((ArrayList)data).get(position)).title);

                // Uses the same even black and odd dark grey striping as getTitleRow.
                if (position % 2 == 0)
                {
                    row.setBackgroundColor(0xFF000000);
                }
                else
                {
                    row.setBackgroundColor(0xFF111111);
                }

                return row;
            }
        }
    }

    /**
     * Kinds 11 and 13 count an int array, 10 counts the OrderList entries and 1 counts the TickList
     * ticks. Every other kind counts a list.
     */
    @Override
    public final int getCount() {

        // The count is read again on every call rather than cached, so it follows later additions
        // to and removals from the list. For kinds 14 to 26 it includes the title row and any
        // placeholder: three entries give a count of four.
        int v;
        TickList provider;

        switch (kind)
        {
            case 20:
                v = ((ArrayList)items).size();
                break;

            case 15:
                v = ((ArrayList)items).size();
                break;

            case 27:
                v = ((List)items).size();
                break;

            case 4:
                v = ((ArrayList)items).size();
                break;

            case 26:
                v = ((ArrayList)items).size();
                break;

            case 18:
                v = ((ArrayList)items).size();
                break;

            case 17:
                v = ((ArrayList)items).size();
                break;

            case 22:
                v = ((ArrayList)items).size();
                break;

            case 13:
                v = ((int[])items).length;
                break;

            case 7:
                v = ((ArrayList)items).size();
                break;

            case 9:
                v = ((ArrayList)items).size();
                break;

            case 23:
                v = ((ArrayList)items).size();
                break;

            case 11:
                v = ((int[])items).length;
                break;

            case 8:
                v = ((ArrayList)items).size();
                break;

            case 3:
                v = ((ArrayList)items).size();
                break;

            case 6:
                v = ((ArrayList)items).size();
                break;

            case 5:
                v = ((ArrayList)items).size();
                break;

            case 24:
                v = ((ArrayList)items).size();
                break;

            case 2:
                v = ((ArrayList)items).size();
                break;

            case 25:
                v = ((ArrayList)items).size();
                break;

            case 14:
                v = ((ArrayList)items).size();
                break;

            case 21:
                v = ((ArrayList)items).size();
                break;

            case 16:
                v = ((ArrayList)items).size();
                break;

            case 0:
                v = ((ArrayList)items).size();
                break;

            case 10:
                // Counts the entries of the OrderList, matching getItem, which indexes the same
                // entries list for kind 10.
                v = ((OrderList)items).entries.size();
                break;

            case 12:
                v = ((ArrayList)items).size();
                break;

            case 19:
                v = ((ArrayList)items).size();
                break;

            case 1:
                // A null TickList gives a count of 0, so an adapter built before ticks arrive shows
                // an empty list. getItem for kind 1 has no such check.
                v = (provider = (TickList)items) == null ? 0 : provider.ticks.size();
                break;

            default:
                // Any unlisted kind is counted as an ArrayList, which is the same shape getView's
                // default branch reads.
                v = ((ArrayList)items).size();
                break;
        }

        return v;
    }

    @Override
    public final Object getItem(final int position) {

        // Returns the raw element at position: the holder object for kinds 14 to 26, with the
        // title holder at 0; an entry of the OrderList for kind 10; a tick for kind 1; and the
        // array value for kinds 11 and 13.
        Object v;
        final TickList provider;

        switch (kind)
        {
            case 6:
            case 20:
                v = ((ArrayList)items).get(position);
                break;

            case 13:
                // The int array element is autoboxed to an Integer here. getValueRowView and
                // getHintRowView cast it back.
                v = ((int[])items)[position];
                break;

            case 27:
                v = ((List)items).get(position);
                break;

            case 3:
                v = ((ArrayList)items).get(position);
                break;

            case 24:
                v = ((ArrayList)items).get(position);
                break;

            case 9:
                v = ((ArrayList)items).get(position);
                break;

            case 10:
                v = ((OrderList)items).entries.get(position);
                break;

            case 25:
                v = ((ArrayList)items).get(position);
                break;

            case 4:
                v = ((ArrayList)items).get(position);
                break;

            case 16:
                v = ((ArrayList)items).get(position);
                break;

            case 23:
                v = ((ArrayList)items).get(position);
                break;

            case 7:
                v = ((ArrayList)items).get(position);
                break;

            case 19:
                v = ((ArrayList)items).get(position);
                break;

            case 0:
                v = ((ArrayList)items).get(position);
                break;

            case 12:
                v = ((ArrayList)items).get(position);
                break;

            case 8:
                v = ((ArrayList)items).get(position);
                break;

            case 11:
                v = ((int[])items)[position];
                break;

            case 17:
                v = ((ArrayList)items).get(position);
                break;

            case 18:
                v = ((ArrayList)items).get(position);
                break;

            case 26:
                v = ((ArrayList)items).get(position);
                break;

            case 1:
                // Ticks are shown in reverse order of the list
                provider = (TickList)items;
                // Counts back from the end of the list. With five ticks, position 0 reads index 4
                // and position 4 reads index 0, so the last tick in the list appears at the top of
                // the screen.
                v = provider.ticks.get(provider.ticks.size() - 1 - position);
                break;

            case 2:
                v = ((ArrayList)items).get(position);
                break;

            case 5:
                v = ((ArrayList)items).get(position);
                break;

            case 14:
                v = ((ArrayList)items).get(position);
                break;

            case 21:
                v = ((ArrayList)items).get(position);
                break;

            case 15:
                v = ((ArrayList)items).get(position);
                break;

            case 22:
                v = ((ArrayList)items).get(position);
                break;

            default:
                v = ((ArrayList)items).get(position);
                break;
        }

        return v;
    }

    /**
     * Every kind uses the position as its id, except kinds 11 and 13, which return the int stored
     * at that position. Two equal values in those arrays therefore give two rows the same id.
     */
    @Override
    public final long getItemId(final int position) {

        long v;

        switch (kind)
        {
            case 2:
                v = position;
                break;

            case 17:
                v = position;
                break;

            case 6:
                v = position;
                break;

            case 25:
                v = position;
                break;

            case 18:
                v = position;
                break;

            case 10:
                v = position;
                break;

            case 24:
                v = position;
                break;

            case 1:
                v = position;
                break;

            case 20:
                v = position;
                break;

            case 27:
                v = position;
                break;

            case 4:
                v = position;
                break;

            case 11:
                // Uses the array value itself, not its index, as the id. For example, an array {3,
                // 7} gives ids 3 and 7 for positions 0 and 1.
                v = ((int[])items)[position];
                break;

            case 22:
                v = position;
                break;

            case 14:
                v = position;
                break;

            case 5:
                v = position;
                break;

            case 12:
                v = position;
                break;

            case 9:
                v = position;
                break;

            case 13:
                v = ((int[])items)[position];
                break;

            case 15:
                v = position;
                break;

            case 0:
                v = position;
                break;

            case 16:
                v = position;
                break;

            case 7:
                v = position;
                break;

            case 21:
                v = position;
                break;

            case 3:
                v = position;
                break;

            case 8:
                v = position;
                break;

            case 23:
                v = position;
                break;

            case 26:
                v = position;
                break;

            case 19:
                v = position;
                break;

            default:
                // Unlisted kinds also use the position, the same as every explicit case except 11
                // and 13.
                v = position;
                break;
        }

        return v;
    }
}
