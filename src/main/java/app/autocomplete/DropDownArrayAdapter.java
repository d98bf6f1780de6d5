package app.autocomplete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.ui.UiRunnable;

import java.util.ArrayList;

/**
 * ArrayAdapter whose drop-down rows are styled by a subclass hook.
 */
public class DropDownArrayAdapter extends ArrayAdapter {

    public DropDownArrayAdapter(int textViewResourceId, Context context, ArrayList items) {
        // The argument named textViewResourceId is used as the layout, with 0 as the field id. The
        // layout root must therefore itself be a TextView, which getDropDownView relies on.
        super(context, textViewResourceId, 0, items);
    }

    /**
     * Hook for subclasses to style a drop-down item; does nothing by default.
     */
    public void styleDropDownItem(int position, TextView v) {
    }

    /**
     * @see android.widget.SpinnerAdapter#getDropDownView(int,
     *      android.view.View, android.view.ViewGroup)
     * @return The {@link View} for the dropdown item.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast holds only because the layout root is a TextView.
        View v = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) v;
        styleDropDownItem(position, tv);
        // Posted so that it runs after the current layout pass. The styling hook has already been
        // applied by then.
        tv.post(new UiRunnable(16, tv));
        return v;
    }
}
