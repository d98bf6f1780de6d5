package app.list;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the go-to-page dialog: the typed page number becomes the current page when it lies
 * between 1 and the page count; anything else leaves the page as it is.
 */
public final class PageInputListener implements DialogInterface.OnClickListener {
    public final PaginationClickListener owner;
    public final EditText input;
    public final int kind;

    public PageInputListener(PaginationClickListener owner, EditText input, int kind) {
        this.owner = owner;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int page;
        try {
            page = Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (page >= 1 && page <= owner.pagination.totalPages) {
            owner.pagination.setCurrentPage(page);
        }
    }
}
