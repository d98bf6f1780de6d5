package app.autocomplete;

import android.widget.Spinner;

import app.chart.util.DelayedTask;
import app.developer.ui.ItemSelectedDispatcher;
import app.dispatch.FunctionScreenHelper;
import app.pages.ActionClickListener;
import app.pages.LoginClickListener;
import app.screen.ActionCode;
import app.screen.ActivityResultBridge;

import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * A step posted to run after the current UI callback returns. kind picks the step, owner is the
 * object that posted it and data what it hands on:
 * 2, 7 and 12 look up the text in data on the futures, stock and WM product field in owner;
 * 17 fills the stock-list field in data of the FunctionScreenHelper picker in owner, once the
 * dialog shows it; 18 starts storing the FunctionMode spinner in data of the
 * DeveloperSettingsPage in owner, after its first selection has been set;
 * 19 and 20 run once the guest has logged in from a preview page (AppState.refreshTask): the
 * bond preview's order button opens the bond order (Open1604) and the fund preview's buy button
 * the fund subscription (Open1601), each with the OrderUpdate in data.
 * The two-argument form is the timeout of a DelayedTask: it clears the task's pending flag and
 * runs the callback.
 */
public final class ResultTask implements Runnable {
    public final Object owner;
    public final Object data;
    public final int kind;

    public ResultTask(Object owner, Object data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
    }

    public ResultTask(DelayedTask owner, Runnable callback) {
        this(owner, callback, -1);
    }

    @Override
    public void run() {
        switch (kind) {
            case -1:
                ((DelayedTask) owner).pending = false;
                ((Runnable) data).run();
                return;
            case 2:
                SFuturesBelongAutoCompleteTextView.onTextChanged((SFuturesBelongAutoCompleteTextView) owner, (String) data);
                return;
            case 7:
                StockAutoCompleteTextView.onTextChanged((StockAutoCompleteTextView) owner, (String) data);
                return;
            case 12:
                WMProductAutoCompleteTextView.onTextChanged((WMProductAutoCompleteTextView) owner, (String) data);
                return;
            case 17:
                ((WMStockListAutoCompleteTextView) data).bindScreen((BaseScreen) ((FunctionScreenHelper) owner).host);
                return;
            case 18:
                ((Spinner) data).setOnItemSelectedListener(new ItemSelectedDispatcher(0, this));
                return;
            case 19:
                ((ActivityResultBridge) ((ActionClickListener) owner).target.controller).activity
                        .navigateTo(null, ActionCode.Open1604, data);
                return;
            case 20:
                ((ActivityResultBridge) ((LoginClickListener) owner).page.controller).activity
                        .navigateTo(null, ActionCode.Open1601, data);
                return;
        }
    }
}
