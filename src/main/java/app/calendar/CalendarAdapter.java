/*
 * Turns an array of screen-entry ids into one button row each for a menu screen. The constructor
 * filters the ids into an Integer array, and getView looks each id up in
 * ActionDispatcher.actionsById to label its button and attach a click action. The mode field picks
 * the behaviour. The only constructor shown sets mode to 1, so getCount, getItem and getView all
 * take their default branches.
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

public final class CalendarAdapter extends BaseAdapter
{
    // 0: month pages of a calendar picker, 1: buttons of a menu screen. Mode 0 is the
    // times-square month adapter R8 merged in: see CalendarAdapterLibraryParts.
    public final int mode;
    /**
     * Integer[] of the kept ids, in slot order. getCount, getItem and getView cast it back, so it
     * must stay an Integer array.
     */
    public final Object data;
    /**
     * The GridMenuScreen whose host context inflates each row.
     */
    public final Object source;

    public CalendarAdapter(GridMenuScreen menuScreen, int[] slots) {
        super();
        this.mode = 1;
        this.source = menuScreen;
        ArrayList list = new ArrayList();
        for (int index = 0; index < slots.length; ++index) {
            // Zero slots are dropped unless ByteCodec.showAll is set, so slots {5, 0, 7} give {5,
            // 7}, or {5, 0, 7} with showAll.
            if (!ByteCodec.showAll && slots[index] == 0) continue;
            list.add(slots[index]);
        }
        this.data = list.toArray(new Integer[0]);
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows in mode 0 never take clicks. Mode 1 defers to BaseAdapter, which enables every row.
        if (this.mode == 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            default: {
                return ((Integer[])this.data).length;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        switch (this.mode) {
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
        // The default branch serves mode 1 (the only mode built here) and returns.
        switch (this.mode) {
            default: {
                if (view == null) {
                    // Only a missing row view is inflated; a recycled one is reused and only
                    // relabelled below.
                    view = LayoutInflater.from(((GridMenuScreen)object).host.context).inflate(2131493313, parent, false);
                }
                final ScreenEntry screenEntry = ActionDispatcher.actionsById.get(((Integer[])obj)[position]);
                Button button = (Button)view.findViewById(2131296338);
                button.setText(screenEntry.category);
                // A recycled row is rebound on each call, so this new listener replaces the one
                // for whatever entry the row showed before.
                button.setOnClickListener(new ClickAction2(this, screenEntry, 9));
                return view;
            }
        }
    }
}
