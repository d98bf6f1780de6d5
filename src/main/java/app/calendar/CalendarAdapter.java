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
 * One adapter with two modes, fixed by the constructor; the types of data and source depend on the
 * mode, so every method switches on it before casting.
 */
public final class CalendarAdapter extends BaseAdapter
{
    // 0: month pages of a calendar picker, 1: buttons of a menu screen.
    public final int mode;
    /**
     * LayoutInflater in mode 0; Integer[] of slot ids in mode 1.
     */
    public final Object data;
    /**
     * CalendarPickerView in mode 0; GridMenuScreen in mode 1.
     */
    public final Object source;

    public CalendarAdapter(GridMenuScreen menuScreen, int[] slots) {
        super();
        this.mode = 1;
        this.source = menuScreen;
        ArrayList list = new ArrayList();
        for (int index = 0; index < slots.length; ++index) {
            // Zero slots are dropped unless ByteCodec.showAll is set, e.g. {3, 0, 5} gives {3, 5}.
            if (!ByteCodec.showAll && slots[index] == 0) continue;
            list.add(slots[index]);
        }
        this.data = list.toArray(new Integer[0]);
    }

    public CalendarAdapter(CalendarPickerView calendarPickerView) {
        super();
        this.mode = 0;
        this.source = calendarPickerView;
        this.data = LayoutInflater.from(calendarPickerView.getContext());
    }

    @Override
    public boolean isEnabled(int position) {
        // Month pages are disabled as list items; their day cells get their own listener and are
        // made clickable in getView.
        if (this.mode == 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            case 0: {
                // One page per entry of e; getView reads e and c at the same position, so both
                // lists must have the same length.
                return ((CalendarPickerView)this.source).e.size();
            }
            default: {
                return ((Integer[])this.data).length;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        switch (this.mode) {
            case 0: {
                return ((CalendarPickerView)this.source).e.get(position);
            }
            default: {
                return ((Integer[])this.data)[position];
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0: {
                return position;
            }
            default: {
                return position;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object obj = this.data;
        Object object = this.source;
        // The default branch serves mode 1 and returns; case 0 leaves the switch and runs the
        // month code below.
        switch (this.mode) {
            default: {
                if (view == null) {
                    view = LayoutInflater.from(((GridMenuScreen)object).host.context).inflate(2131493313, parent, false);
                }
                // Every slot id must be present in actionsById; a missing id yields null here.
                final ScreenEntry screenEntry = (ScreenEntry)ActionDispatcher.actionsById.get(((Integer[])obj)[position]);
                Button button = (Button)view.findViewById(2131296338);
                button.setText((CharSequence)screenEntry.category);
                button.setOnClickListener(new ClickAction2(this, screenEntry, 9));
                return view;
            }
            case 0:
        }
        MonthView monthView = (MonthView)view;
        CalendarPickerView calendarPickerView = (CalendarPickerView)object;
        // Styling and the weekday header are set only on a freshly inflated view; a recycled
        // MonthView keeps them.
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
            // Zero means no day background is applied.
            if (dayOff != 0) {
                monthView.setDayBackground(dayOff);
            }
            // Fill the header row with weekday names, then restore the calendar's day of week.
            final int week = month.get(7);
            final int firstDayOfWeek = month.getFirstDayOfWeek();
            // Child 0 of the grid is the weekday header; day rows start at child 1, hence row + 1
            // below.
            final ViewGroup rowHolder = (CalendarRowView)monthView.c.getChildAt(0);
            for (int day = 0; day < 7; ++day) {
                // firstDayOfWeek + day can exceed SATURDAY (7); lenient Calendar wraps it, e.g.
                // MONDAY (2) + 6 = 8 gives SUNDAY.
                month.set(7, firstDayOfWeek + day);
                TextView textView = (TextView)rowHolder.getChildAt(day);
                textView.setText((CharSequence)dateFormat.format(month.getTime()));
            }
            // picker.r is shared with the picker, so its day of week is put back after the header
            // loop.
            month.set(7, week);
            monthView.d = calendarPickerView.d;
        }
        ExtraSection extraSection = (ExtraSection)calendarPickerView.e.get(position);
        List monthCells = (List)calendarPickerView.c.get(position);
        System.identityHashCode(monthView);
        System.currentTimeMillis();
        monthView.b.setText((CharSequence)extraSection.label);
        int rowCount = monthCells.size();
        monthView.c.setNumRows(rowCount);
        // Always walks six rows, so the grid must hold the header plus six row children; rows past
        // the month's row count are hidden.
        for (int row = 0; row < 6; ++row) {
            ViewGroup viewGroup = monthView.c;
            int childIndex = row + 1;
            CalendarRowView calendarRowView = (CalendarRowView)viewGroup.getChildAt(childIndex);
            calendarRowView.setListener(monthView.d);
            if (row < rowCount) {
                // 0 is View.VISIBLE; 8 below is View.GONE.
                calendarRowView.setVisibility(0);
                List monthRow = (List)monthCells.get(row);
                for (childIndex = 0; childIndex < monthRow.size(); ++childIndex) {
                    CellDescriptor descriptor = (CellDescriptor)monthRow.get(childIndex);
                    boolean isCurrentMonth = descriptor.isCurrentMonth;
                    CalendarCellView dayCell = (CalendarCellView)calendarRowView.getChildAt(childIndex);
                    dayCell.setText(Integer.toString(descriptor.value));
                    // Days outside the shown month are drawn disabled but stay clickable.
                    dayCell.setEnabled(isCurrentMonth);
                    dayCell.setClickable(true);
                    dayCell.setSelectable(descriptor.isSelectable);
                    dayCell.setSelected(descriptor.isSelected);
                    dayCell.setCurrentMonth(isCurrentMonth);
                    dayCell.setToday(descriptor.isToday);
                    dayCell.setRangeState(descriptor.rangeState);
                    dayCell.setHighlighted(descriptor.isHighlighted);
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
