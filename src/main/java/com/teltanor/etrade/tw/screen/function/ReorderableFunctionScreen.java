/*
 * Lets the user choose which function screens to include and in what order, then saves that choice
 * to shared preferences. onLoad builds one EventRequest item per candidate screen, taking the
 * candidates from one of two fixed screen lists picked by isFlagSet(), and orders the items from a
 * saved list in AppConfig before giving them to the drag list's adapter. saveSelection writes the
 * codes of the consumed items as one ';'-joined string, reloads message preferences and shows a
 * message dialog. refresh and onPause both start a save. allowBack refuses to leave while a save
 * is pending and nothing is selected.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teltanor.component.TouchInterceptor;

import app.pages.BasePage;
import app.screen.ActionTarget;
import app.screen.Screen;
import app.screen.ActionCode;
import app.screen.ScreenRegistry;
import app.list.ClickHandler;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.EventRelay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReorderableFunctionScreen extends BaseScreen {
    /**
     * EventRequest items in display order. An item's consumed flag marks it as chosen, and
     * saveSelection keeps only those items. The list is null until onLoad runs, and allowBack
     * checks for that.
     */
    public ArrayList items;
    public ItemListAdapter7 adapter;
    public Button confirmButton;
    /**
     * When true, saveSelection writes the list and then clears this flag, so a pending change is
     * saved, and its dialog shown, once. allowBack also reads this flag.
     */
    public boolean pendingSave;
    /**
     * Drag-and-drop list taken from the inflated layout. Its drop events go to EventRelay(6,
     * this), and onLoad sets its adapter.
     */
    public TouchInterceptor dragList;
    /** The host page, whose context the selection limit's error dialog (ClickActionListener3 0) uses. */
    public final BasePage screen;

    /**
     * Builds the view in the constructor, so confirmButton and dragList exist before onLoad
     * attaches the adapter.
     */
    public ReorderableFunctionScreen(BasePage context, ViewGroup group) {
        super(context, group);
        this.screen = context;
        View v = this.createView();
        this.view = v;
    }

    /**
     * Claims only the two start-screen setting open codes and returns true for them without doing
     * anything else. Every other code returns false.
     */
    @Override public final boolean handleEvent(BaseScreen s, ActionCode evt, Object data) {
        if (evt != ActionCode.Open0001_StartScreen_Setting
                && evt != ActionCode.Open0601_StartScreen_Setting)
            return false;
        return true;
    }

    /**
     * Returns false, after showing an error dialog, only when a save is pending, items is loaded
     * and no item is consumed. For example, a list where every consumed flag is false blocks going
     * back, while a single consumed item lets it through.
     */
    @Override public final boolean allowBack() {
        if (this.pendingSave && this.items != null) {
            boolean hasAny = false;
            ArrayList list = this.items;
            int len = list.size();
            for (int i = 0; i < len; i++) {
                EventRequest req = (EventRequest) list.get(i);
                // One consumed item is enough, so the scan stops at the first one.
                if (req.consumed) { hasAny = true; break; }
            }
            if (!hasAny) {
                AppUtils.showErrorDialogById(this.host.activity, 2131689706);
                return false;
            }
        }
        return true;
    }

    @Override public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        // Inflates without attaching the view to container; the constructor stores the returned
        // view.
        View v = inflater.inflate(2131492921, this.container, false);
        Button b = (Button) v.findViewById(2131296747);
        this.confirmButton = b;
        TouchInterceptor t = (TouchInterceptor) v.findViewById(2131296932);
        this.dragList = t;
        b.setOnClickListener(new ClickHandler(8, this));
        this.dragList.setDropListener(new EventRelay(6, this));
        return v;
    }

    /**
     * refresh and onPause both go through saveSelection, which does nothing unless pendingSave is
     * set.
     */
    @Override public final void refresh() { this.saveSelection(); }

    /**
     * Joins the codes of consumed items in list order, so the saved string follows the on-screen
     * order. For example, consumed items with codes X then Y give "X;Y".
     */
    public final void saveSelection() {
        if (!this.pendingSave) return;
        // The selected events are stored as a ';'-separated list
        StringBuilder out = new StringBuilder("");
        ArrayList list = this.items;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            EventRequest req = (EventRequest) list.get(i);
            if (req.consumed) {
                // The separator is added only after something has been written, so the string
                // never starts with ';'.
                if (!out.toString().isEmpty()) out.append(";");
                out.append(req.eventType.code);
            }
        }
        // With nothing selected, no preference is written, but the reload, the flag reset and the
        // dialog below still happen.
        if (!out.toString().isEmpty()) {
            // Each of the two screen sets chosen by isFlagSet() keeps its own key in the "Common"
            // preferences; mode 0 is Context.MODE_PRIVATE.
            String bondKey = this.isFlagSet() ? "FirstMsg_WM" : "FirstMsg";
            Context ctx = this.host.activity;
            SharedPreferences sp = ctx.getSharedPreferences("Common", 0);
            SharedPreferences.Editor ed = sp.edit();
            AppUtils.putStringPref(ed, bondKey, out.toString());
            // commit returns only after the write finishes, which is before the reload below runs.
            ed.commit();
        }
        AppUtils.loadMessagePreferences(this.host.activity);
        // Cleared before the dialog is shown, so a later refresh or onPause neither saves again
        // nor shows a second dialog.
        this.pendingSave = false;
        ActionClickListener back = new ActionClickListener(1, this);
        Context ctx2 = this.host.activity;
        String title = ctx2.getString(2131692689);
        String msg = this.host.activity.getString(2131692690);
        String confirm = this.host.activity.getString(2131691852);
        String cancel = this.host.activity.getString(2131692345);
        AppUtils.showMessageDialog(ctx2, title, 2131231010, msg, confirm, null, cancel, back, null);
    }

    @Override public final void onPause() { this.saveSelection(); }

    @Override public final void onLoad() {
        ArrayList<Screen> available = new ArrayList<Screen>();
        List ordered;
        // The flagged branch offers 24 screens and reads its saved order from
        // AppConfig.allTradeQuotes. The other branch offers 12 screens and reads
        // AppConfig.allQuotes.
        if (this.isFlagSet()) {
            HashMap m = ScreenRegistry.screens;
            available = new ArrayList<Screen>();
            available.add(Screen.S2600);
            available.add(Screen.S5601);
            available.add(Screen.S2601);
            available.add(Screen.S2602);
            available.add(Screen.S5600);
            available.add(Screen.S5602);
            available.add(Screen.S2688);
            available.add(Screen.S2701);
            available.add(Screen.S6601);
            available.add(Screen.S6602);
            available.add(Screen.S1601);
            available.add(Screen.S1602);
            available.add(Screen.S1603);
            available.add(Screen.S1604);
            available.add(Screen.S1605);
            available.add(Screen.S1700);
            available.add(Screen.S1650);
            available.add(Screen.S3602);
            available.add(Screen.S3604);
            available.add(Screen.S3603);
            available.add(Screen.S3601);
            available.add(Screen.S3621);
            available.add(Screen.S3651);
            available.add(Screen.S8601);
            ordered = AppConfig.allTradeQuotes;
        } else {
            HashMap m = ScreenRegistry.screens;
            available = new ArrayList<Screen>();
            available.add(Screen.S2001);
            available.add(Screen.S2000);
            available.add(Screen.S2031);
            available.add(Screen.S2002);
            available.add(Screen.S1000);
            available.add(Screen.S1012);
            available.add(Screen.S1050);
            available.add(Screen.S3101);
            available.add(Screen.S3201);
            available.add(Screen.S2032_5000);
            available.add(Screen.S5002);
            available.add(Screen.S6102);
            ordered = AppConfig.allQuotes;
        }
        this.items = new ArrayList();
        int len = available.size();
        // Only screens whose registry entry has an event become items, so items can be shorter
        // than the candidate list.
        for (int i = 0; i < len; i++) {
            Screen scr = available.get(i);
            ActionCode ev = ScreenRegistry.getEntry(scr).event;
            if (ev != null) {
                EventRequest req = new EventRequest(scr, ev);
                this.items.add(req);
            }
        }
        // Saved entries move to the front in their saved order and are marked selected
        int olen = ordered.size();
        // pos is the index where the next saved entry goes. For example, with items [A,B,C,D] and
        // saved [C,A], C moves to index 0, giving [C,A,B,D] with pos 1. A is then found at index 1
        // and reinserted there, leaving pos at 2. Saved entries with no matching item are skipped
        // and do not move pos.
        int pos = 0;
        for (int j = 0; j < olen; j++) {
            ActionTarget at = (ActionTarget) ordered.get(j);
            ActionCode evType = at.action;
            int ilen = this.items.size();
            for (int k = 0; k < ilen; k++) {
                EventRequest req = (EventRequest) this.items.get(k);
                if (req.eventType == evType) {
                    this.items.remove(k);
                    this.items.add(pos, req);
                    req.consumed = true;
                    pos++;
                    // Stops at the first match, because ilen was read before the remove and add.
                    break;
                }
            }
        }
        // The adapter is built only after items has its final order.
        this.adapter = new ItemListAdapter7(this, 0);
        this.dragList.setAdapter(this.adapter);
    }

    @Override public final void clearData() { }
}
