/*
 * Backs a MultiSelectPage list, built by one of two constructors that fix `type`. Both
 * constructors put a title String at row 0 and wrap every row in a FlaggedValue5. Type 0 lists a
 * TreeNode's children as plain rows with an optional icon. Type 1 lists OrderKey rows, each with a
 * checkbox tied to its FlaggedValue5. When the type 1 list is null, type 1 instead shows a single
 * loading row. getView reads the host's `request.mode` and `request.multiSelect` on every bind, so
 * changes there show up when the list redraws.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public final class ItemListAdapter9 extends BaseAdapter {
    public final MultiSelectPage host;
    /**
     * Index 0 is always the title entry because both constructors add it first, so every index
     * from 1 up is a data row.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Set once by the constructor (0 for the TreeNode constructor, 1 for the title-and-list one)
     * and read by each switch below.
     */
    public final int type;

    @Override
    public final Object getItem(final int position) {
        switch (type) {
            case 0: {
                return items.get(position);
            }
            default: {
                return items.get(position);
            }
        }
    }

    @Override
    public final long getItemId(final int position) {
        switch (type) {
            case 0: {
                return position;
            }
            default: {
                return position;
            }
        }
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 0: {
                return items.size();
            }
            default: {
                return items.size();
            }
        }
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        switch (type) {
            case 0: {
                final MultiSelectPage host = this.host;
                if (view == null) {
                    // A layout is inflated only when there is no recycled view; recycled views
                    // come from the same layout, so the same child ids resolve.
                    view = LayoutInflater.from(host.getContext()).inflate(2131493347, parent, false);
                }
                final FlaggedValue5 item = (FlaggedValue5) items.get(position);
                final View checkBox = (CheckBox) view.findViewById(2131296486);
                final TextView textView = (TextView) view.findViewById(2131297173);
                final ImageView imageView = (ImageView) view.findViewById(2131297076);
                // Type 0 never shows checkboxes.
                checkBox.setVisibility(View.GONE);

                // Row 0 always shows the header image. Later rows show the other image only when
                // the host's request mode is 2, so with mode 1 row 3 has its icon hidden.
                if (position == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(2131231063);
                } else if (host.request.mode != 2) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(2131231062);
                }

                // Row 0 holds the title String and every later row holds a app.codec.TreeNode, so the
                // cast depends on position.
                if (position == 0) {
                    ViewUtils.bindItemView(textView, (String) item.value, -15000805, view, -3749946);
                } else {
                    ViewUtils.bindItemView(textView, ((app.codec.TreeNode) item.value).title, -15000805, view, 0);
                }
                return view;
            }
            default: {
                final FlaggedValue5 item = (FlaggedValue5) items.get(position);
                final Object value = item.value;
                final MultiSelectPage host = this.host;
                View result;
                // The null placeholder, added when the list was null, gets a fresh ProgressBar
                // that is never recycled into.
                if (value == null) {
                    result = new ProgressBar(host.getContext());
                } else {
                    // A recycled ProgressBar has none of the row's child views, so it must be
                    // replaced by an inflated row before the findViewById calls.
                    if (view == null || view instanceof ProgressBar) {
                        view = LayoutInflater.from(host.getContext()).inflate(2131493347, parent, false);
                    }
                    final CheckBox checkBox = (CheckBox) view.findViewById(2131296486);
                    final TextView textView = (TextView) view.findViewById(2131297173);
                    final ImageView imageView = (ImageView) view.findViewById(2131297076);
                    final Object itemValue = item.value;
                    if (position == 0) {
                        ViewUtils.bindItemView(textView, (String) itemValue, -15000805, view, -3749946);
                        imageView.setImageResource(2131231063);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        // Every row after the title must hold an OrderKey, shown as its code, a
                        // space, then its name.
                        final com.teltanor.etrade.tw.screen.function.OrderKey key = (com.teltanor.etrade.tw.screen.function.OrderKey) itemValue;
                        ViewUtils.appendAndSetColor(new StringBuilder().append(key.code).append(" "), key.name, textView, -15000805);
                        // The background is cleared because a recycled view may still carry the
                        // header row's color.
                        view.setBackgroundColor(0);
                        imageView.setImageResource(2131231062);
                        imageView.setVisibility(View.GONE);
                    }
                    // The checkbox is only ever hidden here; with multi-select on, its visibility
                    // stays as the layout or an earlier bind left it.
                    if (!host.request.multiSelect) {
                        checkBox.setVisibility(View.GONE);
                    }
                    // Checked state is read from the row's `changed` flag on each bind, so
                    // recycled checkboxes show the right state.
                    checkBox.setChecked(item.changed);
                    // A new listener is set on every bind, so a recycled checkbox never acts on
                    // the row it showed before.
                    checkBox.setOnClickListener(new CheckBoxClickListener3(this, checkBox, position, item, 4));
                    result = view;
                }
                return result;
            }
        }
    }

    /**
     * Type 0 lists the node's title and then its children; `node.children` must not be null.
     */
    public ItemListAdapter9(final MultiSelectPage host, final app.codec.TreeNode node) {
        type = 0;
        this.host = host;
        items.add(new FlaggedValue5(node.title));
        final ArrayList children = node.children;
        for (int i = 0; i < children.size(); ++i) {
            items.add(new FlaggedValue5(children.get(i)));
        }
    }

    public ItemListAdapter9(final MultiSelectPage host, final String title, final ArrayList list) {
        type = 1;
        this.host = host;
        items.add(new FlaggedValue5(title));
        // A null list yields one null row after the title, so getCount returns 2 and row 1 renders
        // as a progress spinner.
        if (list != null) {
            final int size = list.size();
            for (int i = 0; i < size; ++i) {
                items.add(new FlaggedValue5(list.get(i)));
            }
        } else {
            items.add(new FlaggedValue5(null));
        }
    }
}
