/*
 * Page navigator with back and forward buttons around an editable current/total field, inflated
 * from R.layout.pagination2 into this layout. The back and forward methods first notify the
 * ActionCallback and then change currentPage with wrap-around, and setCurrentPage redraws and
 * notifies the SelectionListener only when the page really changes. The mode attribute chooses
 * which parts are visible, and several methods are other names for setPageInfo or the callback
 * calls.
 */
package com.teltanor.component;
import com.teltanor.etrade.tw.R;

import app.list.ActionCallback;
import app.list.AttrIds;
import app.list.PaginationClickListener;
import app.list.SelectionListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class Pagination2 extends LinearLayout {
    public Pagination2(Context context, AttributeSet attrs) { super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.attrsExtra);
        // Index 0 of AttrIds.attrsExtra is the show mode, 0 when absent.
        mode = a.getInt(0, 0);
        a.recycle();
        
        setOrientation(HORIZONTAL);
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.pagination2, this, true);
        
        prevButton = root.findViewById(R.id.btnPrev);
        nextButton = root.findViewById(R.id.btnNext);
        pageDisplay = root.findViewById(R.id.textPage);
        
        // Each part gets a PaginationClickListener with its own code: 0 for back, 1 for forward, 2
        // for the page field.
        prevButton.setOnClickListener(new PaginationClickListener(this, 0));
        nextButton.setOnClickListener(new PaginationClickListener(this, 1));
        pageDisplay.setOnClickListener(new PaginationClickListener(this, 2));
        
        setShowMode(mode);
    }
    
    public int totalPages = 0;
    public int currentPage = 0;
    public int mode = 0;
    public final ImageButton prevButton, nextButton;
    public final EditText pageDisplay;
    
    public SelectionListener pageChangedListener;
    public ActionCallback actionListener;
    public void setOnPageChangedListener(SelectionListener listener) {
        this.pageChangedListener = listener;
    }
    public void setOnActionListener(ActionCallback listener) {
        this.actionListener = listener;
    }
    public final void setPageInfo(int totalPages, int currentPage) {
        this.totalPages = totalPages;
        this.currentPage = currentPage;
        // Sets both values without calling the page listener, unlike setCurrentPage.
        updatePageDisplay();
    }
    /** setPageInfo under the name the order list's detail page calls (OrderListScreen: match count, 1-based shown index). */
    public final void setCounts(int totalPages, int currentPage) {
        setPageInfo(totalPages, currentPage);
    }

    public final void setCurrentPage(int page) {
        // Setting the same page again does nothing, so the listener fires once per real change;
        // refresh is the way to notify again.
        if (this.currentPage != page) {
            this.currentPage = page;
            updatePageDisplay();
            if (pageChangedListener != null) {
                pageChangedListener.onSelected(page);
            }
        }
    }
    public final void goPrevPage() {
        if (actionListener != null) {
            // onConfirm runs while currentPage still holds the old page.
            actionListener.onConfirm();
        }
        // Wraps: with 5 pages, 3 goes to 2 and 1 goes to 5.
        setCurrentPage(currentPage - 1 > 0 ? currentPage - 1 : totalPages);
    }
    public final void goNextPage() {
        if (actionListener != null) {
            actionListener.onReset();
        }
        // Wraps to the first page: with 5 pages, 5 goes to 1; with 0 pages, min(0,1) keeps it at 0
        // rather than 1.
        setCurrentPage(currentPage + 1 > totalPages ? Math.min(totalPages,1) : currentPage + 1);
        
    }
    /**
     * Reloads the page shown: redraws "current/total" and tells the page listener the current page
     * again (setCurrentPage stays silent when the page doesn't change). DelayedAction 0 calls it
     * on a pull-down of TradeListHolder's detail.
     */
    public final void refresh() {
        updatePageDisplay();
        if (pageChangedListener != null) {
            pageChangedListener.onSelected(currentPage);
        }
    }

    public final void updatePageDisplay() {
        // Example: page 3 of 5 shows 3/5.
        pageDisplay.setText(new StringBuilder().append(currentPage).append("/").append(totalPages).toString());
    }
    
    /**
     * Passes the state on to all three parts, so none stays clickable while the view is disabled.
     */
    public void setEnabled (boolean enable) {
        super.setEnabled(enable);
        prevButton.setEnabled(enable);
        nextButton.setEnabled(enable);
        pageDisplay.setEnabled(enable);
    }
    
    public void setShowMode(int mode) {
        prevButton.setVisibility(VISIBLE);
        nextButton.setVisibility(VISIBLE);
        pageDisplay.setVisibility(VISIBLE);
        // The mode is stored as part of the test; 1 hides both arrows, 2 hides the page field, and
        // any other value leaves all three shown, as set just above.
        if ((this.mode = mode) == 1) {
            prevButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
        } else if (this.mode == 2) {
            pageDisplay.setVisibility(GONE);
        }
    }
    /** The detail screens' name for setPageInfo. */
    public final void setPage(int totalPages, int currentPage) {
        setPageInfo(totalPages, currentPage);
    }
    /** OK of the page dialog: the owner's confirm. */
    public final void accept() {
        if (actionListener != null) {
            actionListener.onConfirm();
        }
    }
    /** Cancel of the page dialog: the owner's reset. */
    public final void decline() {
        if (actionListener != null) {
            actionListener.onReset();
        }
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public ImageButton getPrevButton() {
        return prevButton;
    }
    public ImageButton getNextButton() {
        return nextButton;
    }
    public EditText getPageDisplay() {
        return pageDisplay;
    }
}
