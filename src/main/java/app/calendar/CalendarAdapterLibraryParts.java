/*
 * Adapts a CalendarPickerView into list rows, one MonthView per entry of the picker's e list.
 * getCount and getItem read that list only in mode 0, which the only constructor sets; any other
 * mode gives 0 and null. getView either reuses the MonthView it is handed or inflates a new one,
 * styling it once from the picker's settings and weekday header. Every call then sets the title
 * and fills up to six week rows from the cell descriptors stored at the same position.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import codec.ByteCodec;
import app.screen.ActionDispatcher;
import app.screen.ScreenEntry;

import com.teltanor.etrade.tw.screen.function.ClickAction2;
import com.teltanor.etrade.tw.screen.function.GridMenuScreen;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;
import com.squareup.timessquare.MonthView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Library code that R8 merged into CalendarAdapter as its mode 0, moved here unchanged: the
 * android-times-square month adapter (CalendarPickerView's MonthAdapter; e, c, l, r, s ... d are
 * its package-private fields under R8 names). The app builds CalendarAdapter only in mode 1 (the
 * menu button grid); the linked times-square AAR runs its own adapter. This file stays out of the
 * build: it reads package-private library members under obfuscated names.
 */
final class CalendarAdapterLibraryParts extends BaseAdapter
{
    public final int mode;
    public final Object data;
    public final Object source;

    /**
     * data keeps a LayoutInflater built from the picker's context, so getView inflates without
     * looking one up per row.
     */
    CalendarAdapterLibraryParts(CalendarPickerView calendarPickerView) {
        super();
        this.mode = 0;
        this.source = calendarPickerView;
        this.data = LayoutInflater.from(calendarPickerView.getContext());
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            case 0: {
                return ((CalendarPickerView)this.source).e.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (this.mode) {
            case 0: {
                return ((CalendarPickerView)this.source).e.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they carry no identity across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object obj = this.data;
        Object object = this.source;
        switch (this.mode) {
            case 0:
        }
        MonthView monthView = (MonthView)view;
        CalendarPickerView calendarPickerView = (CalendarPickerView)object;
        // Only a newly inflated view is styled here; a recycled view keeps the colours, header and
        // listener it got when it was first built.
        if (monthView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)obj;
            DateFormat dateFormat = calendarPickerView.l;
            Calendar month = calendarPickerView.r;
            int divider = calendarPickerView.s;
            int dayOff = calendarPickerView.t;
            int dayTextColor = calendarPickerView.u;
            int titleTextColor = calendarPickerView.v;
            int headerTextColor = calendarPickerView.w;
            int layout = MonthView.e;
            monthView = (MonthView)layoutInflater.inflate(2131493366, parent, false);
            monthView.setDividerColor(divider);
            monthView.setDayTextColor(dayTextColor);
            monthView.setTitleTextColor(titleTextColor);
            monthView.setHeaderTextColor(headerTextColor);
            // A zero value skips the call, leaving the layout's own day background.
            if (dayOff != 0) {
                monthView.setDayBackground(dayOff);
            }
            // Fill the header row with weekday names, then restore the calendar's day of week.
            final int week = month.get(7);
            final int firstDayOfWeek = month.getFirstDayOfWeek();
            final ViewGroup rowHolder = (CalendarRowView)monthView.c.getChildAt(0);
            for (int day = 0; day < 7; ++day) {
                month.set(7, firstDayOfWeek + day);
                TextView textView = (TextView)rowHolder.getChildAt(day);
                textView.setText((CharSequence)dateFormat.format(month.getTime()));
            }
            // The loop changes the picker's own Calendar object, so without this line later
            // readers of it would see the last weekday set in the loop.
            month.set(7, week);
            monthView.d = calendarPickerView.d;
        }
        ExtraSection extraSection = (ExtraSection)calendarPickerView.e.get(position);
        // The month title comes from the e list and the cells from the c list at the same
        // position, so c needs at least as many entries as e.
        List monthCells = (List)calendarPickerView.c.get(position);
        System.identityHashCode(monthView);
        System.currentTimeMillis();
        monthView.b.setText((CharSequence)extraSection.label);
        int rowCount = monthCells.size();
        monthView.c.setNumRows(rowCount);
        // Six rows are always walked, at children 1 to 6 because child 0 is the header. For a
        // month with five week rows, rows 0 to 4 are filled and row 5 gets the other visibility.
        for (int row = 0; row < 6; ++row) {
            ViewGroup viewGroup = monthView.c;
            int childIndex = row + 1;
            CalendarRowView calendarRowView = (CalendarRowView)viewGroup.getChildAt(childIndex);
            calendarRowView.setListener(monthView.d);
            if (row < rowCount) {
                calendarRowView.setVisibility(0);
                List monthRow = (List)monthCells.get(row);
                // childIndex is reused as the column index; cells beyond monthRow.size() keep
                // whatever a recycled view held.
                for (childIndex = 0; childIndex < monthRow.size(); ++childIndex) {
                    CellDescriptor descriptor = (CellDescriptor)monthRow.get(childIndex);
                    boolean isCurrentMonth = descriptor.isCurrentMonth;
                    CalendarCellView dayCell = (CalendarCellView)calendarRowView.getChildAt(childIndex);
                    dayCell.setText(Integer.toString(descriptor.value));
                    // Days outside the current month are disabled, yet every cell is still made
                    // clickable.
                    dayCell.setEnabled(isCurrentMonth);
                    dayCell.setClickable(true);
                    dayCell.setSelectable(descriptor.isSelectable);
                    dayCell.setSelected(descriptor.isSelected);
                    dayCell.setCurrentMonth(isCurrentMonth);
                    dayCell.setToday(descriptor.isToday);
                    dayCell.setRangeState(descriptor.rangeState);
                    dayCell.setHighlighted(descriptor.isHighlighted);
                    // The tag is replaced on every bind, so a recycled cell never keeps the
                    // descriptor of an earlier month.
                    dayCell.setTag((Object)descriptor);
                }
                continue;
            }
            calendarRowView.setVisibility(8);
        }
        System.currentTimeMillis();
        return (View)monthView;
    }
}
