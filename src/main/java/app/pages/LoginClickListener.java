/*
 * Handles clicks on the FundPreviewPage header controls, choosing what to do from the action
 * number given at construction. Action 0 asks the page to refresh. Action 1 and every other value
 * post a LoginWM result through the page's controller. Each then stores a ResultTask in AppState:
 * for 1 it carries an OrderUpdate for the cached alert entry (code 20), otherwise the primary
 * helper's item list (code 21).
 */
package app.pages;

import android.view.View;

import app.chart.util.AppState;
import app.stock.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.screen.ActivityResultBridge;
import app.screen.PageController;
import app.autocomplete.ResultTask;

import java.util.List;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is created. FundPreviewPage uses 0 for the icon, 1 for the first
     * button and 2 for the second.
     */
    public final int action;

    public final FundPreviewPage page;

    public LoginClickListener(FundPreviewPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.page.postRefresh();
                break;
            case 1:
                BasePage page = this.page;
                PageController controller = page.controller;
                ActionCode action = ActionCode.LoginWM;
                Object data = null;
                ((ActivityResultBridge) controller).postResult(page, action, data);
                OrderKey stock = AppState.getInstance().alertCache;
                OrderUpdate update = new OrderUpdate(stock);
                char side = 'B';
                update.tradeCategory = side;
                // This replaces any refreshTask already held in AppState. The update wraps the
                // current alertCache entry with tradeCategory set to 'B'.
                AppState.getInstance().refreshTask = new ResultTask(this, update, 20);
                break;
            // Reached for action 2 and for any value other than 0 or 1.
            default:
                page = this.page;
                controller = page.controller;
                action = ActionCode.LoginWM;
                data = null;
                ((ActivityResultBridge) controller).postResult(page, action, data);
                List stocks = AppState.getInstance().primaryHelper.items;
                // The task wraps the primary helper's live item list with code 21, again replacing
                // any earlier refreshTask.
                AppState.getInstance().refreshTask = new ResultTask(this, stocks, 21);
        }

    }
}
