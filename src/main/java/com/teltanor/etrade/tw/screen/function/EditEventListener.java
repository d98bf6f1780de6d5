/*
 * Bridges CompareView's search input and product list events. A picked stock is added and the
 * input is cleared. A failed lookup selects all of the input text, so the next typing replaces it.
 * A move reorders products, refreshes the adapter and marks the view as changed.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.OrderResultListener;
import app.autocomplete.ProductNotFoundListener;
import app.list.SizeChangeListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class EditEventListener
  implements OrderResultListener, ProductNotFoundListener, SizeChangeListener
{
  public final CompareView owner;
  
  public EditEventListener(CompareView paramCompareView)
  {
    this.owner = paramCompareView;
  }
  
  @Override
  public final void onStockClick(OrderKey paramOrderKey)
  {
    CompareView.addProduct(this.owner, paramOrderKey);
    this.owner.searchInput.clearText();
  }
  
  @Override
  public final void onStockNotFound()
  {
    this.owner.searchInput.setCursorVisible(false);
    this.owner.searchInput.requestFocus();
    this.owner.searchInput.selectAll();
    this.owner.searchInput.setCursorVisible(true);
  }
  
  @Override
  public final void onSizeChanged(int paramInt1, int paramInt2)
  {
    CompareView localCompareView = this.owner;
    // The item is removed before it is inserted, so paramInt2 indexes the list after removal. For
    // example, moving from 0 to 2 in [A,B,C,D] gives [B,C,A,D].
    ConditionItem localConditionItem = (ConditionItem)localCompareView.products.remove(paramInt1);
    localCompareView.products.add(paramInt2, localConditionItem);
    localCompareView.adapter.notifyDataSetChanged();
    localCompareView.changed = true;
  }
}
