/*
 * Holds view references only and has no behavior; every field is public and stays null until
 * assigned.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.Pagination2;

import app.list.DualTextView;

public final class ViewHolder2 {
  public DualTextView filterSpinner;
  public DualTextView headerSpinner;
  public PullToRefreshScrollView scrollView;
  public TextView headerLabel;
  public DualTextView sortSpinner;
  public TextView priceLabel;
  public TextView yieldLabel;
  public TextView couponLabel;
  public Button actionButton;
  public TextView emptyLabel;
  public TextView countLabel;
  public TextView totalLabel;

  public TextView nameLabel;
  public TextView dateLabel;
  public TextView isinLabel;
  /**
   * pagination and pager are separate fields of the same type, so setting one leaves the other
   * unchanged.
   */
  public Pagination2 pagination;
  /** pagination under the page requests' name (QuoteDetailPanel.content.pager). */
  public Pagination2 pager;
}
