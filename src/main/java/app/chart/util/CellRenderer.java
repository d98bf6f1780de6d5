/*
 * Turns CellData into Android views. createLabelView builds header labels keyed on lineCount, and
 * createCellView builds row cells keyed on cellKind, with createCell and createHeader as aliases.
 * A key value other than 1 or 2 yields null.
 */
package app.chart.util;

import app.list.DualTextView;
import app.list.MaskedTextView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class CellRenderer
{
    public final Context context;
    /**
     * Must be set and non-empty before createCellView handles a kind-1 cell, because its first
     * element is read to find the first column.
     */
    public ArrayList items;

    public CellRenderer(Context context) {
        this.context = context;
    }

    public View createLabelView(CellData cell) {
        Context ctx = this.context;
        if (cell.lineCount == 2) {
            DualTextView dualView = new DualTextView(ctx);
            dualView.setText1(cell.text);
            dualView.setText2(cell.secondaryText);
            dualView.setGravity1(16); // CENTER_VERTICAL
            dualView.setGravity2(21); // RIGHT | CENTER_VERTICAL

            dualView.setTextColor(cell.color);
            // Both lines use the same 12sp text size, set on the inner TextViews directly.
            dualView.textView1.setTextSize(2, 12f);
            dualView.textView2.setTextSize(2, 12f);
            return dualView;
        }

        if (cell.lineCount == 1) {
            TextView textView = new TextView(ctx);
            textView.setText(cell.text);
            textView.setGravity(17);   // CENTER
            textView.setTextColor(cell.color);
            return textView;
        }

        return null;
    }

    public View createCellView(CellData cellData) {
        Context ctx = this.context;

        if (cellData.cellKind == 2) {
            DualTextView dualView = new DualTextView(ctx);

            // This is inverted from the kind-1 branch: a zero gravity gives 16 and any nonzero
            // gravity gives 0, so gravity 5 leads to setGravity1(0).
            int g1 = (cellData.gravity != 0) ? 0 : 16;
            dualView.setGravity1(g1);
            dualView.setGravity2(21); // RIGHT | CENTER_VERTICAL

            dualView.setTextColor(-1);
            int dpPadding = AppUtils.dpToPx(ctx, 5);
            dualView.setPadding(dpPadding, 0, dpPadding, 0);
            return dualView;
        }

        if (cellData.cellKind == 1) {
            MaskedTextView maskedView = new MaskedTextView(ctx);

            int gravity = cellData.gravity;
            if (gravity == 0) {
                gravity = 16; // CENTER_VERTICAL
            }
            maskedView.setGravity(gravity);
            maskedView.setTextColor(-1);

            // The comparison is by identity, so only the exact CellData object at index 0 gets the
            // background resource, not an equal copy.
            if (cellData == items.get(0)) {
                maskedView.setBackgroundResource(2131231065);
            }

            // 5dp of horizontal padding is converted to pixels for the current display density.
            int dpPadding = AppUtils.dpToPx(ctx, 5);
            maskedView.setPadding(dpPadding, 0, dpPadding, 0);
            return maskedView;
        }

        return null;
    }

    /** createCellView / createLabelView under the names ItemBuilder calls. */
    public View createCell(CellData cell) {
        return createCellView(cell);
    }

    public View createHeader(CellData cell) {
        return createLabelView(cell);
    }
}
