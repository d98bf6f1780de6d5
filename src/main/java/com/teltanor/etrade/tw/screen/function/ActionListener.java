/*
 * Serves as a value, quote, click, response, data and stock-select callback. The int kind passed
 * at construction picks which branch of each callback runs, and owner holds the object that branch
 * casts and acts on. A list pick takes two steps. First, onSelected hands a PagedList a child
 * listener whose owner is this instance. Then accept on that child stores the chosen OrderKey in
 * the shared AppState.priceCache and refreshes the enclosing SpinnerPanel and FilterSpinnerPage.
 * Replies are passed to tasks through ThreadUtil.post, and onError clears progress state for some
 * kinds.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.autocomplete.ClickCallback;
import app.autocomplete.StockSelectListener;
import app.list.DataCallback;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import text.StringJoiner;
import thread.ThreadUtil;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.codec.ResponseListener;
import app.codec.OrderRecord;

// Shared callback whose behaviour is selected by kind; owner is the screen or listener it serves.
public final class ActionListener implements ValueCallback, QuoteListener, ClickCallback, ResponseListener, DataCallback, StockSelectListener {

    /**
     * Set once at construction. Every callback switches on it, and a kind with no case falls to
     * that method's default branch, or does nothing in onError, which has none.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind, and each case casts it to the type it expects, so a
     * mismatched kind and owner fails with ClassCastException when the callback runs.
     */
    public final Object owner;
    /** The same object as owner: the reply tasks read it under this name. */
    public final Object target;

    public ActionListener(int i, Object obj) {
        kind = i;
        owner = obj;
        target = obj;
    }

    /**
     * refresh, clear, addItem and setItems do nothing for any kind.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void clear() {
    }

    @Override
    public void addItem(Object item) {
    }

    @Override
    public void setItems(ArrayList items) {
    }

    /**
     * Expects a child of the kind onSelected builds: owner is the parent ActionListener, and the
     * widget is reached through the parent's own owner.
     */
    @Override
    public void accept(Object value) {
        OrderKey k;
        switch (kind) {
            // Kind 18, and any kind without a case, ends here. The parent's owner must be an
            // OrderActionListener, whose form records the pick in search history and is then
            // filled from the stock.
            default:
                k = (OrderKey) value;
                ActionListener l0 = (ActionListener) owner;
                BaseScreen b0 = ((OrderActionListener) l0.owner).owner;
                AppUtils.saveSingleSearchRecord(b0.host.activity, k, b0.isFlagSet());
                ConditionOrderForm.fillFromStock(((OrderActionListener) l0.owner).owner, k);
                break;
            case 0:
                k = (OrderKey) value;
                // The pick is cached before the refreshes below, so they run with the new key
                // already in place; every numbered case keeps this order.
                AppState.getInstance().priceCache = k;
                ActionListener l1 = (ActionListener) owner;
                // findAncestor may return null when the panel is not inside that container type,
                // hence the two separate checks: either refresh can run without the other.
                SpinnerPanel s0 = (SpinnerPanel) ((DetailBlock) l1.owner).panel.findAncestor(SpinnerPanel.class);
                if (null != s0) {
                    s0.refresh(true);
                }
                FilterSpinnerPage b1 = (FilterSpinnerPage) ((DetailBlock) l1.owner).panel.findAncestor(FilterSpinnerPage.class);
                if (null != b1) {
                    b1.applyCurrentInfo(true);
                }
                break;
            // Cases 2 to 14 repeat case 0 and differ only in how the panel is taken from the
            // parent's owner. OrderActionClickListener3, OrderButtonListener and
            // OrderPanelClickListener2 give it through owner; the others give it through panel.
            case 2:
                k = (OrderKey) value;
                AppState.getInstance().priceCache = k;
                ActionListener l3 = (ActionListener) owner;
                SpinnerPanel s2 = (SpinnerPanel) ((OrderActionClickListener3) l3.owner).owner.findAncestor(SpinnerPanel.class);
                if (null != s2) {
                    s2.refresh(true);
                }
                FilterSpinnerPage b2 = (FilterSpinnerPage) ((OrderActionClickListener3) l3.owner).owner.findAncestor(FilterSpinnerPage.class);
                if (null != b2) {
                    b2.applyCurrentInfo(true);
                }
                break;
            case 5:
                k = (OrderKey) value;
                AppState.getInstance().priceCache = k;
                ActionListener l5 = (ActionListener) owner;
                SpinnerPanel s5 = (SpinnerPanel) ((TradeClickListener) l5.owner).panel.findAncestor(SpinnerPanel.class);
                if (null != s5) {
                    s5.refresh(true);
                }
                FilterSpinnerPage b5 = (FilterSpinnerPage) ((TradeClickListener) l5.owner).panel.findAncestor(FilterSpinnerPage.class);
                if (null != b5) {
                    b5.applyCurrentInfo(true);
                }
                break;
            case 7:
                k = (OrderKey) value;
                AppState.getInstance().priceCache = k;
                ActionListener l7 = (ActionListener) owner;
                SpinnerPanel s7 = (SpinnerPanel) ((VolumeStepClickListener) l7.owner).panel.findAncestor(SpinnerPanel.class);
                if (null != s7) {
                    s7.refresh(true);
                }
                FilterSpinnerPage b7 = (FilterSpinnerPage) ((VolumeStepClickListener) l7.owner).panel.findAncestor(FilterSpinnerPage.class);
                if (null != b7) {
                    b7.applyCurrentInfo(true);
                }
                break;
            case 9:
                k = (OrderKey) value;
                AppState.getInstance().priceCache = k;
                ActionListener l9 = (ActionListener) owner;
                SpinnerPanel s9 = (SpinnerPanel) ((OrderPanelClickListener) l9.owner).panel.findAncestor(SpinnerPanel.class);
                if (null != s9) {
                    s9.refresh(true);
                }
                FilterSpinnerPage b9 = (FilterSpinnerPage) ((OrderPanelClickListener) l9.owner).panel.findAncestor(FilterSpinnerPage.class);
                if (null != b9) {
                    b9.applyCurrentInfo(true);
                }
                break;
            case 11:
                k = (OrderKey) value;
                AppState.getInstance().priceCache = k;
                ActionListener l11 = (ActionListener) owner;
                SpinnerPanel s11 = (SpinnerPanel) ((OrderButtonListener) l11.owner).owner.findAncestor(SpinnerPanel.class);
                if (null != s11) {
                    s11.refresh(true);
                }
                FilterSpinnerPage b11 = (FilterSpinnerPage) ((OrderButtonListener) l11.owner).owner.findAncestor(FilterSpinnerPage.class);
                if (null != b11) {
                    b11.applyCurrentInfo(true);
                }
                break;
            case 14:
                k = (OrderKey) value;
                AppState.getInstance().priceCache = k;
                ActionListener l14 = (ActionListener) owner;
                SpinnerPanel s14 = (SpinnerPanel) ((OrderPanelClickListener2) l14.owner).owner.findAncestor(SpinnerPanel.class);
                if (null != s14) {
                    s14.refresh(true);
                }
                FilterSpinnerPage b14 = (FilterSpinnerPage) ((OrderPanelClickListener2) l14.owner).owner.findAncestor(FilterSpinnerPage.class);
                if (null != b14) {
                    b14.applyCurrentInfo(true);
                }
                break;
        }
    }

    /**
     * kind, i and len are all ignored here, so every instance receiving this call needs an
     * EntrustScreen owner and a SelectionKey row.
     */
    @Override
    public void updateRange(int i, int len, Object value) {
        app.codec.OrderItem p = ((SelectionKey) value).item;
        EntrustScreen l = (EntrustScreen) owner;
        // The selection is stored before bindItem runs, so the screen's selection matches the
        // record it shows.
        l.selectedOrder = p;
        EntrustScreen.bindItem(l, p);
    }

    /**
     * The stock arrives directly, with no child listener, so owner here is the widget itself.
     */
    @Override
    public void onStockSelected(OrderKey orderKey) {
        switch (kind) {
            case 17:
                ConditionOrderForm b18 = ((OrderActionListener) owner).owner;
                AppUtils.saveSingleSearchRecord(b18.host.activity, orderKey, b18.isFlagSet());
                ConditionOrderForm.fillFromStock(b18, orderKey);
                break;
            // Kind 4 saves the search record as kind 17 does, then caches and refreshes as
            // accept's numbered cases do.
            case 4:
                BaseScreen b4 = ((TradeClickListener) owner).panel;
                AppUtils.saveSingleSearchRecord(b4.host.activity, orderKey, b4.isFlagSet());
                AppState.getInstance().priceCache = orderKey;
                SpinnerPanel s4 = (SpinnerPanel) b4.findAncestor(SpinnerPanel.class);
                if (null != s4) {
                    s4.refresh(true);
                }
                FilterSpinnerPage b5 = (FilterSpinnerPage) b4.findAncestor(FilterSpinnerPage.class);
                if (null != b5) {
                    b5.applyCurrentInfo(true);
                }
                break;
            // Any other kind writes the pick into the EditText as the code, a space and the name,
            // and keeps the OrderKey itself as the tag, where code that needs the key can read it
            // instead of parsing the text.
            default:
                EditTextClickListener5 l3 = (EditTextClickListener5) owner;
                StringJoiner.showText(new StringBuilder().append(orderKey.code).append(" "), orderKey.name, l3.editText);
                l3.editText.setTag(orderKey);
                break;
        }
    }

    /**
     * The child's kind is one less than this kind (1 gives 0, 15 gives 14), or 18 for the default
     * branch. Its owner is this instance, which is what accept reaches back through.
     */
    @Override
    public void onSelected(PagedList list) {
        switch (kind) {
            default:
                list.emitCurrent(new ActionListener(18, this));
                break;
            case 1:
                list.emitCurrent(new ActionListener(0, this));
                break;
            case 3:
                list.emitCurrent(new ActionListener(2, this));
                break;
            case 6:
                list.emitCurrent(new ActionListener(5, this));
                break;
            case 8:
                list.emitCurrent(new ActionListener(7, this));
                break;
            case 10:
                list.emitCurrent(new ActionListener(9, this));
                break;
            case 12:
                list.emitCurrent(new ActionListener(11, this));
                break;
            case 15:
                list.emitCurrent(new ActionListener(14, this));
                break;
        }
    }

    /**
     * Each case posts a task that carries this listener, the packet and a task code; the tasks can
     * reach owner through target. Kinds without a case post ResponseTask5 with code 13.
     */
    @Override
    public void onReply(Packet rd) {
        switch (kind) {
            case 13:
                ThreadUtil.post(new DispatchRunnable(this, rd, 12));
                break;
            case 20:
                ThreadUtil.post(new ScreenUpdateTask(this, rd, 5));
                break;
            case 23:
                ThreadUtil.post(new ScreenUpdateTask(this, rd, 17));
                break;
            case 25:
                ThreadUtil.post(new ScreenUpdateTask(this, rd, 21));
                break;
            case 16:
                ThreadUtil.post(new DispatchRunnable(this, rd, 20));
                break;
            case 26:
                ThreadUtil.post(new ResponseTask5(this, rd, 7));
                break;
            // Kind 21 checks that the dialog exists and is showing before dismissing it, then
            // posts its task.
            case 21:
                EntrustScreen s22 = (EntrustScreen) ((OrderClickListener) owner).holder;
                if (s22.progressDialog != null && s22.progressDialog.isShowing()) {
                    s22.progressDialog.dismiss();
                }
                ThreadUtil.post(new ScreenUpdateTask(this, rd, 11));
                break;
            default:
                ThreadUtil.post(new ResponseTask5(this, rd, 13));
                break;
        }
    }

    /**
     * Kinds 20, 23 and 25, and any kind not listed, do nothing on error.
     */
    @Override
    public void onError() {
        switch (kind) {
            case 13:
                OrderPanel p13 = (OrderPanel) owner;
                if (p13.progressDialog != null && p13.progressDialog.isShowing()) {
                    p13.progressDialog.dismiss();
                }
                break;
            case 20:
                break;
            // Here kind 16's owner is a DispatchRunnable; the chain through QueryClickListener
            // leads to the FilterSpinnerPage whose progress is dismissed.
            case 16:
                FilterSpinnerPage.dismissProgress(((QueryClickListener) ((DispatchRunnable) owner).owner).owner);
                break;
            // Kind 26 passes an ActionTask with code 0 and this listener to the activity's
            // runOnUiThread, so that work runs on the UI thread whichever thread reports the
            // error.
            case 26:
                ((ScreenUpdateTask4) owner).owner.host.activity.runOnUiThread(new ActionTask(0, this));
                break;
            case 21:
                EntrustScreen s22 = (EntrustScreen) ((OrderClickListener) owner).holder;
                if (s22.progressDialog != null && s22.progressDialog.isShowing()) {
                    s22.progressDialog.dismiss();
                }
                break;
            case 23:
                break;
            case 25:
                break;
        }
    }

    private final void clearState() {

    }

    private final void releaseResources() {

    }

    private final void detachViews() {
    }

    private final void unbind() {
    }
}
