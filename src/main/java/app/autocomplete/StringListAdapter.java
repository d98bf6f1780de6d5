package app.autocomplete;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * String adapter used for suggestions. The normal row and the drop-down row share one layout.
 */
public final class StringListAdapter extends BaseAdapter implements Filterable {

    /**
     * The items currently shown by this adapter.
     */
    public List<String> items;

    /**
     * Lock used by the filter to make synchronized copies of {@link #items} and {@link #originalItems}.
     */
    public final Object lock = new Object();

    /**
     * A copy of the original list used by the filter.
     */
    public ArrayList<String> originalItems;

    /**
     * The resource indicating what views to inflate to display the content of this array adapter in a drop down widget.
     */
    public final int dropDownResId;

    /**
     * The inflater used to create views.
     */
    public final LayoutInflater inflater;

    /**
     * items is kept by reference. It is replaced by the filter's result list after each filtering.
     */
    public StringListAdapter(final Context context, final List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.dropDownResId = 2131493367;
        this.resourceId = 2131493367;
        this.items = items;
    }

    public final int resourceId;

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(inflater, position, convertView, parent, dropDownResId);
    }

    /**
     * Reuses convertView when one is given, so the same layout must be passed for a given row
     * type.
     */
    public final View createViewFromResource(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;

        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        try {

            // The layout root must be a TextView; any other root ends in IllegalStateException.
            text = (TextView) view;
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        Object item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            // Items must be non-null, because toString is called on anything that is not a
            // CharSequence.
            text.setText(item.toString());
        }

        return view;
    }

    public SuggestionFilter suggestionFilter;

    @Override
    public final Filter getFilter() {
        // Created lazily and reused, so the snapshot in originalItems persists across filter
        // calls.
        if (suggestionFilter == null) {
            suggestionFilter = new SuggestionFilter(this);
        }

        return suggestionFilter;
    }

    @Override
    public final int getCount() {
        // items must be non-null here, both from the constructor and after each filtering.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow position, so they change whenever filtering reorders or drops items.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(inflater, position, convertView, parent, resourceId);
    }

}
