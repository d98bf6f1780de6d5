/*
 * Runs the follow-up after a page reports its result through ActivityResultBridge, with the
 * enabled flag carrying the outcome. In mode 0 the page's screen decides what happens. A finished
 * Update page checks the platform version or exits, a finished login or preview page clears
 * cookies and opens the preload screen, and a finished preload page opens each configured quote
 * screen. Any other mode closes the page, guarding the front panel and the last panel, and
 * finishes the activity once the panel stack is empty.
 */
package app.screen;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.pages.BasePage;
import app.pages.ExpandablePage;
import app.task.TaskChain;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.List;

public final class FlowTask implements Runnable {

    public final ActivityResultBridge holder;
    public final BasePage item;
    public final boolean enabled;
    public final int mode;

    public FlowTask(ActivityResultBridge bridge, BasePage page, boolean enabled, int no) {

        this.mode = no;

        this.holder = bridge;
        this.item = page;
        this.enabled = enabled;
    }

    @Override
    public final void run() {

        boolean flag = this.enabled;
        BasePage op1 = this.item;
        ActivityResultBridge op2 = this.holder;

        switch(mode) {
        case 0:
            Screen v1 = op1.model;

            if(v1 == Screen.Update) {
                op2.activity.removePanel(op1);

                if(flag) {
                    // Below Lollipop (API 21) the user only sees an out-of-date error, whose
                    // callback is DelayedActivityTask mode 0. Otherwise a one-step TaskChain runs
                    // ActionTask 0 and then DelayedActivityTask mode 1.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        DelayedActivityTask v81 = new DelayedActivityTask(this, 0);

                        AppUtils.showErrorDialog(op2.activity, null, op2.activity.getString(R.string.up_app_outofdate), v81);
                    }
                    else {
                        List v101 = new ArrayList();

                        ActionTask v111 = new ActionTask(0, this);

                        v101.add(v111);

                        DelayedActivityTask v121 = new DelayedActivityTask(this, 1);

                        TaskChain v131 = new TaskChain(v101, v121);

                        v131.start();
                    }
                }
                else {
                    op2.activity.finish();
                }
            }
            else if(v1 == Screen.Login || v1 == Screen.LoginWM || v1 == Screen.Preview) {
                // Older Android requires CookieSyncManager.createInstance before CookieManager is
                // used. All cookies are then dropped when a login or preview page finishes.
                CookieSyncManager.createInstance(op2.activity);
                CookieManager.getInstance().removeAllCookie();

                op2.activity.removePanel(op1);

                if(flag) {
                    MainActivity v6 = op2.activity;

                    BasePage v3 = v6.iconPanel;

                    if(v3 != null) {
                        ((ExpandablePage)v3).reload();
                    }

                    // appReady is set before navigating, so a later connection open in DialogTask
                    // goes to preload instead of the preview.
                    v6.appReady = true;

                    if(v6.wmMode) {
                        v6.navigateTo(op1, ActionCode.PreloadWM, null);
                    }
                    else {
                        v6.navigateTo(op1, ActionCode.Preload, null);
                    }
                }
                else {
                    op2.activity.finish();
                }
            }
            else if(v1 == Screen.Preload || v1 == Screen.PreloadWM) {
                if(flag) {
                    List v111 = null;

                    if(v1 == Screen.PreloadWM) {
                        // When the account id equals the fixed literal, the shorter lists
                        // (tradeQuotes or defaultQuotes) are used, and entries whose action is in
                        // ActionRoutes.grouped are dropped below. Any other id takes the full list
                        // unchanged.
                        v111 = "00000000000000".equals(AppState.getInstance().accountId) ? AppConfig.tradeQuotes : AppConfig.allTradeQuotes;
                    }
                    else {
                        v111 = "00000000000000".equals(AppState.getInstance().accountId) ? AppConfig.defaultQuotes : AppConfig.allQuotes;
                    }

                    List<ActionTarget> v12 = new ArrayList();

                    if("00000000000000".equals(AppState.getInstance().accountId)) {
                        int v17;

                        for(v17 = 0; v17 < v111.size(); ++v17) {
                            ActionTarget v181 = (ActionTarget)v111.get(v17);

                            if(!ActionRoutes.grouped.contains(v181.action)) {
                                v12.add(v181);
                            }
                        }
                    }
                    else {
                        v12.addAll(v111);
                    }

                    int v17 = v12.size();
                    int v13 = 0;

                    // Each target is opened in list order with its own payload, all from the same
                    // source page.
                    for(int i2 = 0; i2 < v17; ++i2) {
                        ActionTarget v15 = v12.get(i2);

                        op2.activity.navigateTo(op1, v15.action, v15.payload);
                    }

                    if(v17 > 1) {
                        List v21 = op2.activity.panelStack;

                        int i4 = v21.size();

                        // reverse the order of the panel stack
                        for(int i5 = i4 - 1; v13 < i5; ++v13) {
                            // Example with the stack [A,B,C,D]: i5 stays 3, and steps v13=0,1,2
                            // give [D,A,B,C], [D,C,A,B] and [D,C,B,A]. The whole stack is
                            // reversed, not only the newly opened panels.
                            BasePage v201 = (BasePage)v21.remove(i5);

                            v21.add(v13, v201);
                        }

                        op2.activity.hideInactiveViews(null);
                        op2.activity.refreshPanelLayout();
                    }

                    // A refresh task left in AppState runs once here and is then cleared, so it
                    // does not run again.
                    Runnable v231 = AppState.getInstance().refreshTask;

                    if(v231 != null) {
                        v231.run();
                        AppState.getInstance().refreshTask = null;
                    }
                }
                else {
                    op2.activity.showPreview();
                }
            }
            return;
        default:
            List v1_1 = op2.activity.panelStack;

            // Closing the front panel is refused while canSwitchScreen returns false. The only
            // remaining panel is kept unless enabled is true.
            if(!v1_1.isEmpty() && op1 == v1_1.get(0)) {
                MainActivity v3 = op2.activity;
                boolean v8 = v3.canSwitchScreen();
                if(!v8) {
                    return;
                }
            }

            if(v1_1.size() == 1 && v1_1.get(0) == op1 && !flag) {
                return;
            }

            MainActivity v11 = op2.activity;
            v11.removePanel(op1);

            List v12 = v11.panelStack;

            // Removing the last panel finishes the activity; otherwise the remaining panels are
            // laid out again.
            if(v12.isEmpty()) {
                v11.finish();
            }
            else {
                v11.refreshPanelLayout();
            }
            return;
        }
    }
}
