/*
 * Opens a DialogBuilder dialog over the portfolio panel when clicked. Both modes set level 4 and
 * attach an IndexedCallback wrapping this listener. Mode 0 also sets style 3 and uses callback
 * index 23, while any other mode uses index 24.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder;

public final class DialogOpenListener implements View.OnClickListener {
  public final int mode;
  public final PortfolioPanel owner;
  public final EditText input;

  public DialogOpenListener(PortfolioPanel owner, EditText input, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.input = input;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        DialogBuilder builder = new DialogBuilder(owner);
        builder.style = 3;
        builder.level = 4;
        builder.callback = new IndexedCallback(23, this);
        builder.show();
        break;
      default:
        DialogBuilder builder2 = new DialogBuilder(owner);
        builder2.level = 4;
        builder2.callback = new IndexedCallback(24, this);
        builder2.show();
        break;
    }
  }
}
