/*
 * Selects one date on a CalendarPickerView. It validates the date, finds the matching selectable
 * cell in the picker's month grid and lets the picker apply it. It then scrolls to a month holding
 * a selected date, or else to today's month, and refreshes the month adapter. All state is read
 * from and written to the picker; this handler keeps none of its own.
 */
package app.calendar;

import app.list.PageSelectTask;

import app.codec.ObjectPool;

import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DateSelectionHandler implements Selectable, DateListener
{
    public DateSelectionHandler(CalendarPickerView picker) {
        super();
        this.picker = picker;
    }

    public void selectDate(Date date) {
        // The date is wrapped in a one-element list so the list checks below apply to it.
        Collection dates = Arrays.asList(new Date[]{date});
        if (this.picker.q == 1 && dates.size() > 1) {
            throw new IllegalArgumentException("SINGLE mode can't be used with multiple selectedDates");
        } else {
            ObjectPool match;
            if (dates != null) {
                Iterator dateIterator = dates.iterator();

                while(true) {
                    while(dateIterator.hasNext()) {
                        Date selected = (Date)dateIterator.next();
                        // A null date and a date at time 0 (the epoch) are both rejected before
                        // any lookup.
                        if (selected == null) {
                            throw new IllegalArgumentException("Selected date must be non-null.");
                        }

                        if (selected.getTime() == 0L) {
                            String dateText = String.valueOf(selected);
                            throw new IllegalArgumentException((new StringBuilder(33 + dateText.length())).append("Selected date must be non-zero.  ").append(dateText).toString());
                        }

                        // The bounds are inclusive: a date equal to picker.n or picker.o passes,
                        // since only before and after are tested. Anything outside falls through
                        // to the exception below.
                        if (!selected.before(this.picker.n.getTime()) && !selected.after(this.picker.o.getTime())) {
                            Calendar selectedCal = Calendar.getInstance(this.picker.j);
                            selectedCal.setTime(selected);
                            Calendar cellCal = Calendar.getInstance(this.picker.j);
                            match = null;
                            int monthIndex = 0;
                            Iterator monthIterator = this.picker.c.iterator();

                            // Find the selectable cell for this date and the index of its month.
                            while(monthIterator.hasNext()) {
                                Iterator weekIterator = ((List)monthIterator.next()).iterator();

                                while(weekIterator.hasNext()) {
                                    List week = (List)weekIterator.next();
                                    Iterator cellIterator = week.iterator();

                                    while(cellIterator.hasNext()) {
                                        CellDescriptor cell = (CellDescriptor)cellIterator.next();
                                        cellCal.setTime(cell.date);
                                        // The first cell that matches per CalendarPickerView.f and
                                        // is selectable wins. The breaks then leave the week and
                                        // month loops, so monthIndex stays the position of that
                                        // month in picker.c.
                                        if (CalendarPickerView.f(cellCal, selectedCal) && cell.isSelectable) {
                                            match = new ObjectPool(cell, monthIndex);
                                            break;
                                        }
                                    }

                                    if (match != null) {
                                        break;
                                    }
                                }

                                if (match != null) {
                                    break;
                                }

                                ++monthIndex;
                            }

                            // When no selectable cell matches, the date is skipped silently.
                            // Otherwise a page change to its month is posted only when picker.d
                            // returns true.
                            if (match != null && this.picker.d(selected, (CellDescriptor)match.item)) {
                                this.picker.post(new PageSelectTask(match.index, 12, this.picker));
                            }
                            // Moves on to the next date. After the last one, the break below
                            // leaves the outer loop, so that loop runs once.
                            continue;
                        }

                        throw new IllegalArgumentException(String.format("SelectedDate must be between minDate and maxDate.%nminDate: %s%nmaxDate: %s%nselectedDate: %s", this.picker.n.getTime(), this.picker.o.getTime(), selected));
                    }
                    break;
                }
            }

            Calendar today = Calendar.getInstance(this.picker.j);
            Integer selectedIndex = null;
            Integer todayIndex = null;

            for(int monthPosition = 0; monthPosition < this.picker.e.size(); ++monthPosition) {
                ExtraSection section = (ExtraSection)this.picker.e.get(monthPosition);
                // Once a month holding a selected calendar is found, later sections are not
                // checked. get(2) is Calendar.MONTH and get(1) is Calendar.YEAR.
                if (selectedIndex == null) {
                    Iterator selectedIterator = this.picker.h.iterator();

                    while(selectedIterator.hasNext()) {
                        Calendar selectedMonth = (Calendar)selectedIterator.next();
                        if (selectedMonth.get(2) == section.month && selectedMonth.get(1) == section.year) {
                            selectedIndex = monthPosition;
                            break;
                        }
                    }

                    // Today's month is kept only as a fallback, and only its first matching
                    // section. With today in section 1 and a selection in section 3, todayIndex is
                    // 1 but selectedIndex 3 wins below.
                    if (selectedIndex == null && todayIndex == null && today.get(2) == section.month && today.get(1) == section.year) {
                        todayIndex = monthPosition;
                    }
                }
            }

            // If neither month appears in picker.e, no page change is posted.
            if (selectedIndex != null) {
                this.picker.post(new PageSelectTask(selectedIndex, 12, this.picker));
            } else if (todayIndex != null) {
                this.picker.post(new PageSelectTask(todayIndex, 12, this.picker));
            }

            ListAdapter adapter = this.picker.getAdapter();
            BaseAdapter monthAdapter = this.picker.b;
            // The month adapter is attached on first use, then told its data changed so the cells
            // redraw with the new selection.
            if (adapter == null) {
                this.picker.setAdapter(monthAdapter);
            }

            monthAdapter.notifyDataSetChanged();
        }
    }

    public final CalendarPickerView picker;
}
