/*
 * Click handler tied to a QuoteBondPage, where the action code picks the reaction. Code 0 posts a
 * page refresh. Every other code first posts a LoginWM result through the page's controller, then
 * replaces the shared AppState.refreshTask. Code 1 stores a ResultTask wrapping an OrderUpdate
 * built from AppState's volumeCache. Any other code stores a UiRunnable.
 */
package app.pages;

import android.view.View;

import app.screen.ActionCode;
import app.screen.ActivityResultBridge;
import app.autocomplete.ResultTask;
import app.chart.util.AppState;
import app.stock.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.ui.UiRunnable;

public final class ActionClickListener implements View.OnClickListener {
  public final int action;
  public final QuoteBondPage target;
  
  public ActionClickListener(QuoteBondPage target, int action) {
    this.action = action;
    this.target = target;
  }
  
  public final void onClick(View view) {
    switch (action) {
    case 0:
      target.postRefresh();
      return;
      
    // Code 1 and the default branch both cast target.controller to ActivityResultBridge, so the
    // controller must implement it or a ClassCastException is thrown.
    case 1:
      ((ActivityResultBridge) target.controller).
        postResult(target, ActionCode.LoginWM, null);
      OrderKey localVolumeItem = AppState.getInstance().volumeCache;
      OrderUpdate localOrderUpdate = new OrderUpdate(localVolumeItem);
      // Each such click overwrites whatever task AppState.refreshTask held, so only the latest
      // click's task remains there.
      AppState.getInstance().refreshTask =
          new ResultTask(this, localOrderUpdate, 19);
      return;
      
    default:
      ((ActivityResultBridge) target.controller).
        postResult(target, ActionCode.LoginWM, null);
      AppState.getInstance().refreshTask =
          new UiRunnable(23, this);
      return;
    }
  }
}
