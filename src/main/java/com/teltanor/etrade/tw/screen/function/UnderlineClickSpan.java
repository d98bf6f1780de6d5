/*
 * Underlined clickable text span for a ForexOrderScreen: mode 0 opens its exit prompt, and any
 * other mode opens its cancel prompt.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UnderlineClickSpan extends ClickableSpan {
  public final ForexOrderScreen owner;
  public final int mode;

  public UnderlineClickSpan(ForexOrderScreen owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
      switch (this.mode) {
        case 0:
          // Cancels the view's pending click and long-press handling first, so the tap on the span
          // is not handled again by the text view.
          view.cancelPendingInputEvents();
          ForexOrderScreen.showExitPrompt(this.owner);
          break;
        default:
          view.cancelPendingInputEvents();
          ForexOrderScreen.showCancelPrompt(this.owner);
      }
    }

  @Override
  public void updateDrawState(TextPaint paint) {
        switch (this.mode) {
          case 0:
            // Both modes keep the default link styling and force an underline.
            super.updateDrawState(paint);
            paint.setUnderlineText(true);
            break;
          default:
            super.updateDrawState(paint);
            paint.setUnderlineText(true);
        }

      }
    }
