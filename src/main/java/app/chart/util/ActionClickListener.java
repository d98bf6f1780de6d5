/*
 * Runs one of 29 numbered dialog actions, chosen by actionId; any other id falls to the default
 * branch. Each branch casts target to the object its action expects and follows owner or target
 * fields through wrapping tasks and relays until it reaches a screen or a task. It then navigates,
 * closes a screen, re-runs a request or refreshes. The pressed button index is never read, so the
 * same action runs whichever dialog button this listener is attached to.
 */
package app.chart.util;

import app.codec.RecordCodec2;
import app.codec.WatchlistGroup;
import app.codec.ScreenSession;
import app.values.BuildDate;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.ui.UiThread;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.teltanor.etrade.tw.screen.function.ActionClickListener19;
import com.teltanor.etrade.tw.screen.function.ActionClickListener6;
import com.teltanor.etrade.tw.screen.function.ActionClickListener9;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ButtonClickHandler2;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;
import com.teltanor.etrade.tw.screen.function.DataTask;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.FilterSpinnerPage;
import com.teltanor.etrade.tw.screen.function.ItemBuilder;
import com.teltanor.etrade.tw.screen.function.ItemListAdapter7;
import com.teltanor.etrade.tw.screen.function.ItemState;
import com.teltanor.etrade.tw.screen.function.OrderConfirmTask;
import com.teltanor.etrade.tw.screen.function.OrderFormClickListener2;
import com.teltanor.etrade.tw.screen.function.OrderScreenClickListener;
import com.teltanor.etrade.tw.screen.function.OrderSubmitAction;
import com.teltanor.etrade.tw.screen.function.OrderSubmitClickListener;
import com.teltanor.etrade.tw.screen.function.OrderSubmitClickListener2;
import com.teltanor.etrade.tw.screen.function.PasswordChangeClickListener;
import com.teltanor.etrade.tw.screen.function.ReorderableFunctionScreen;
import com.teltanor.etrade.tw.screen.function.ResponseTask2;
import com.teltanor.etrade.tw.screen.function.ResponseTask5;
import com.teltanor.etrade.tw.screen.function.ScreenActionClickListener;
import com.teltanor.etrade.tw.screen.function.StockEditClickListener;
import com.teltanor.etrade.tw.screen.function.UiTaskRunnable;
import com.teltanor.etrade.tw.screen.function.SpinnerRequestListener;
import com.teltanor.etrade.tw.screen.function.UiUpdateTask;

/**
 * One instance serves one dialog button, and the actionId and target pair set at construction is
 * read on each click.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener
{
    public final int actionId;
    /**
     * Its runtime type must match what the branch for actionId casts it to, or the click throws
     * ClassCastException; for example actionId 9 needs an OrderConfirmTask, while 5 needs a
     * UiUpdateTask whose target is another UiUpdateTask.
     */
    public final Object target;  // screen instance

    public ActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Most branches end with navigate and true as the last argument, with Open8603 and
        // Open8605 recurring across the order listeners; cases 20, 22, 23 and 24 close the screen
        // they reach instead.
        switch (actionId) {
            case 0: {
                // Navigate to Open0004
                BaseScreen screen = (BaseScreen) target;
                // Uses openScreen rather than navigate, passing the screen as its own source and
                // no extra data.
                screen.openScreen(screen, ActionCode.Open0004, null);
                return;
            }

            case 1: {
                // navigate to Login
                ReorderableFunctionScreen screen = (ReorderableFunctionScreen) target;
                // isFlagSet picks the login variant: a set flag leads to LoginWM, a clear one to
                // the plain Login code.
                ActionCode loginCode = screen.isFlagSet() ? ActionCode.LoginWM : ActionCode.Login;
                screen.navigate(screen, loginCode, null, true);
                return;
            }

            case 2: {
                PasswordChangeClickListener inner = (PasswordChangeClickListener) target;

                // hide the keyboard, then navigate to Login
                InputMethodManager imm = (InputMethodManager) inner.dialog.host.activity.getSystemService("input_method");
                // The window token is that of the dialog screen's own view, and the input method
                // service is taken from its host activity before navigation to Login starts.
                imm.hideSoftInputFromWindow(inner.dialog.view.getWindowToken(), 2);

                BaseScreen conv1 = inner.dialog;
                conv1.navigate(conv1, ActionCode.Login, null, true);
                return;
            }

            case 3: {
                StockEditClickListener listener = (StockEditClickListener) target;
                ItemListAdapter7 adapter = listener.dialogOwner;
                PageGroupList screen = (PageGroupList) adapter.owner;
                ItemState itemState = listener.stockHolder.presenter;
                WatchlistGroup filter = itemState.item;

                BasePage host = screen.host;
                // A new session is made on each click, bound to the host activity and page id,
                // with 16 passed to RecordCodec2 as given.
                ScreenSession session = new RecordCodec2(host.activity, host.pageId, 16);

                // Encodes the current account id, the code "D", the item's WatchlistGroup and 1
                // into one request, and the UiThread callback gets the screen, this session, the
                // item state and 17 for the reply. needsRefresh is set as soon as send returns,
                // not from the reply.
                session.send(RecordCodec2.encodeGroup(AppState.getInstance().accountId, "D", filter, 1),
                        new UiThread(screen, session, itemState, 17, false));

                ((PageGroupList) adapter.owner).needsRefresh = true;
                return;
            }

            // Cases 4, 11 and 17 reach their listener through the same-package ActionTask's target
            // field. Cases 21 and 25 instead use the fully qualified ActionTask and its owner
            // field.
            case 4: {
                ActionTask inner = (ActionTask) target;
                ScreenActionClickListener forwarder = (ScreenActionClickListener) inner.target;
                BaseScreen screen = forwarder.owner;
                screen.navigate(screen, ActionCode.Open8605, null, true);
                return;
            }

            case 5: {
                // Two nested UiUpdateTask layers wrap the EventRelay whose target is the
                // SpinnerRequestListener to re-execute.
                UiUpdateTask task = (UiUpdateTask) target;
                UiUpdateTask innerTask = (UiUpdateTask) task.target;
                EventRelay conv1 = (EventRelay) innerTask.target;
                SpinnerRequestListener conv2 = (SpinnerRequestListener) conv1.target;
                conv2.execute();
                return;
            }

            case 6: {
                UiUpdateTask task = (UiUpdateTask) target;
                UiUpdateTask innerTask = (UiUpdateTask) task.target;
                EventRelay relay = (EventRelay) innerTask.target;
                SpinnerRequestListener inner = (SpinnerRequestListener) relay.target;

                // Sets the screen's primaryLimit from the adjusted calendar first, then
                // re-executes the listener the relay holds; relay.target is read a second time but
                // names the same object.
                BuildDate buildDate = new BuildDate(AppUtils.getAdjustedCalendar());
                inner.screen.primaryLimit = buildDate;

                SpinnerRequestListener inner0 = (SpinnerRequestListener) relay.target;
                inner0.execute();
                return;
            }

            case 7: {
                ScreenActionClickListener screen = (ScreenActionClickListener) target;
                BaseScreen base = screen.owner;
                base.navigate(base, ActionCode.Open8603, null, true);
                return;
            }

            case 8: {
                UiUpdateTask task = (UiUpdateTask) target;
                UiUpdateTask innerTask = (UiUpdateTask) task.target;
                EventRelay relay = (EventRelay) innerTask.target;
                // Unwraps the same way as case 5, but the relay's target is an OrderConfirmTask
                // that is refreshed rather than executed.
                OrderConfirmTask inner = (OrderConfirmTask) relay.target;
                inner.refresh();
                return;
            }

            case 9: {
                // This is the direct form of case 8, for a dialog given the OrderConfirmTask
                // itself.
                OrderConfirmTask inner = (OrderConfirmTask) target;
                inner.refresh();
                return;
            }

            case 10: {
                ActionClickListener19 listener = (ActionClickListener19) target;
                BaseScreen screen = listener.screen;
                screen.navigate(screen, ActionCode.Open8603, null, true);
                return;
            }

            case 11: {
                ActionTask task = (ActionTask) target;
                ActionClickListener6 handler = (ActionClickListener6) task.target;
                BaseScreen screen = handler.panel;
                screen.navigate(screen, ActionCode.Open8605, null, true);
                return;
            }

            case 12: {
                // DataTask nests through owner rather than target, and two layers lead to the
                // EventRelay that holds the OrderSubmitAction.
                DataTask task = (DataTask) target;
                DataTask innerTask = (DataTask) task.owner;
                EventRelay relay = (EventRelay) innerTask.owner;
                OrderSubmitAction action = (OrderSubmitAction) relay.target;
                action.refresh();
                return;
            }

            case 13: {
                ActionClickListener6 handler = (ActionClickListener6) target;
                BaseScreen screen = handler.panel;
                screen.navigate(screen, ActionCode.Open8603, null, true);
                return;
            }

            case 14: {
                OrderSubmitAction action = (OrderSubmitAction) target;
                action.refresh();
                return;
            }

            case 15: {
                DataTask task = (DataTask) target;
                DataTask innerTask = (DataTask) task.owner;
                EventRelay relay = (EventRelay) innerTask.owner;
                OrderSubmitAction action = (OrderSubmitAction) relay.target;

                // Mirrors case 6: prevCutoff on the action's screen is set from the adjusted
                // calendar before the same action is refreshed.
                BuildDate buildDate = new BuildDate(AppUtils.getAdjustedCalendar());
                action.screen.prevCutoff = buildDate;

                OrderSubmitAction action2 = (OrderSubmitAction) relay.target;
                action2.refresh();
                return;
            }

            case 16: {
                FilterSpinnerPage page = (FilterSpinnerPage) target;
                // dismissProgress is static and takes the page as its argument.
                FilterSpinnerPage.dismissProgress(page);
                return;
            }

            case 17: {
                ActionTask task = (ActionTask) target;
                OrderFormClickListener2 handler = (OrderFormClickListener2) task.target;
                BaseScreen screen = handler.owner;
                screen.navigate(screen, ActionCode.Open8605, null, true);
                return;
            }

            case 18: {
                OrderFormClickListener2 handler = (OrderFormClickListener2) target;
                BaseScreen screen = handler.owner;
                screen.navigate(screen, ActionCode.Open8603, null, true);
                return;
            }

            case 19: {
                OrderSubmitClickListener listener = (OrderSubmitClickListener) target;
                BaseScreen screen = listener.screen;
                // Navigation starts before the listener's own dialog is dismissed, and case 21
                // keeps the same order.
                screen.navigate(screen, ActionCode.Open8605, null, true);

                listener.dialog.dismiss();
                return;
            }

            case 20: {
                // Follows two ResponseTask5 owners to an ItemBuilder whose host is the
                // OrderSubmitClickListener, then closes that listener's screen.
                ResponseTask5 task = (ResponseTask5) target;
                ResponseTask5 innerTask = (ResponseTask5) task.owner;
                ItemBuilder builder = (ItemBuilder) innerTask.owner;
                OrderSubmitClickListener handler = (OrderSubmitClickListener) builder.host;
                BaseScreen screen = handler.screen;
                screen.closeScreen();
                return;
            }

            case 21: {
                com.teltanor.etrade.tw.screen.function.ActionTask task = (com.teltanor.etrade.tw.screen.function.ActionTask) target;
                OrderSubmitClickListener2 handler = (OrderSubmitClickListener2) task.owner;
                BaseScreen screen = handler.screen;
                screen.navigate(screen, ActionCode.Open8605, null, true);

                handler.dialog.dismiss();
                return;
            }

            case 22: {
                ResponseTask5 task = (ResponseTask5) target;
                ResponseTask5 innerTask = (ResponseTask5) task.owner;
                ItemBuilder builder = (ItemBuilder) innerTask.owner;
                // Same as case 20, except the builder's host is an ActionTask whose owner is the
                // OrderSubmitClickListener2.
                com.teltanor.etrade.tw.screen.function.ActionTask inner = (com.teltanor.etrade.tw.screen.function.ActionTask) builder.host;
                OrderSubmitClickListener2 handler = (OrderSubmitClickListener2) inner.owner;
                BaseScreen screen = handler.screen;
                screen.closeScreen();
                return;
            }

            case 23: {
                // This is the longest chain: two UiTaskRunnable owners, an ItemBuilder, two more
                // UiTaskRunnable owners and a CallbackDispatcher2 lead to the ButtonClickHandler2.
                // Case 24 is the short form, where the builder's host is the handler itself.
                UiTaskRunnable runnable = (UiTaskRunnable) target;
                UiTaskRunnable inner1 = (UiTaskRunnable) runnable.owner;
                ItemBuilder builder = (ItemBuilder) inner1.owner;
                UiTaskRunnable inner2 = (UiTaskRunnable) builder.host;
                UiTaskRunnable inner3 = (UiTaskRunnable) inner2.owner;
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) inner3.owner;
                ButtonClickHandler2 handler = (ButtonClickHandler2) dispatcher.target;
                BaseScreen screen = handler.owner;
                screen.closeScreen();
                return;
            }

            case 24: {
                UiTaskRunnable runnable = (UiTaskRunnable) target;
                UiTaskRunnable inner = (UiTaskRunnable) runnable.owner;
                ItemBuilder builder = (ItemBuilder) inner.owner;

                ButtonClickHandler2 handler = (ButtonClickHandler2) builder.host;
                BaseScreen screen = handler.owner;
                screen.closeScreen();
                return;
            }

            case 25: {
                com.teltanor.etrade.tw.screen.function.ActionTask task = (com.teltanor.etrade.tw.screen.function.ActionTask) target;
                OrderScreenClickListener handler = (OrderScreenClickListener) task.owner;
                BaseScreen screen = handler.screen;
                screen.navigate(screen, ActionCode.Open8605, null, true);
                return;
            }

            case 26: {
                OrderScreenClickListener handler = (OrderScreenClickListener) target;
                BaseScreen screen = handler.screen;
                screen.navigate(screen, ActionCode.Open8603, null, true);
                return;
            }

            case 27: {
                UiTaskRunnable runnable = (UiTaskRunnable) target;
                UiTaskRunnable inner = (UiTaskRunnable) runnable.owner;
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) inner.owner;
                // The dispatcher's target is app.screen.ActionTask, a different class from both
                // other ActionTask types above, and case 28 reaches the same kind of target
                // through ResponseTask2 owners.
                app.screen.ActionTask relay = (app.screen.ActionTask) dispatcher.target;
                relay.refresh();
                return;
            }

            case 28: {
                ResponseTask2 task = (ResponseTask2) target;
                ResponseTask2 inner = (ResponseTask2) task.owner;
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) inner.owner;
                app.screen.ActionTask relay = (app.screen.ActionTask) dispatcher.target;
                relay.refresh();
                return;
            }

            default: {
                // Catches every actionId outside 0 to 28, negatives included, so target must then
                // be an ActionClickListener9.
                ActionClickListener9 handler = (ActionClickListener9) target;
                BaseScreen screen = handler.owner;
                screen.navigate(screen, ActionCode.Open8603, null, true);
                return;
            }
        }
    }
}
