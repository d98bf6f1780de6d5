/*
 * Drives a selection list whose mode, fixed at construction, chooses the action button's listener,
 * and load() chooses the ListView's adapter and item-click listener. The confirm methods walk rows
 * 1 onward, collect the OrderKey of each row whose flag field is set, and pass the keys, with the
 * chosen row's index among them, in a PagedList to the QuoteHolder's callback. Then they either
 * dismiss dialogs through the holder's listener or release the owner screen. isEnabled makes a
 * click on row 0 unless the list shows the adapter that load() installs for the mode. refresh and
 * load reset a PacketCodec built in the constructor.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.ListView;

import app.autocomplete.ItemClickDispatcher;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;

import java.util.ArrayList;
import app.codec.PacketCodec;

public final class SelectionListPanel extends BaseListScreen {

    /**
     * Found in the owner's view by resource id, so the owner must already have a view that
     * contains this list.
     */
    public final ListView listView;
    /**
     * Supplies both the callback that receives a confirmed selection and the listener that closes
     * dialogs afterwards.
     */
    public final QuoteHolder handler;
    /**
     * Built with the owner host's pageId and 22, and reset at the start of every refresh and load.
     */
    public final PacketCodec state;
    /** The list click listeners' names: the search request (config, options) and its sender. */
    public final QuoteHolder config, options;
    /**
     * Refers to the same object as state, so a reset through either field affects both.
     */
    public final PacketCodec requester;
    /** The screen the panel was opened on (= parentScreen). */
    public final BaseScreen ownerScreen;
    /**
     * Gets its click listener in the constructor, so the owner's view must contain it or
     * construction throws.
     */
    public final ImageButton actionButton;
    public final int mode;

    /**
     * Set to 0 on every load; nothing else in this class reads or changes it.
     */
    public int selectedIndex;

    public SelectionListPanel(BaseScreen observer, QuoteHolder quoteHolder, int mode) {
        // The owner is passed to the base screen with the value 1 before any field here is set.
        super(observer, 1);
        this.selectedIndex = 0;
        this.mode = mode;
        // state must be created before requester is assigned from it, or requester would stay
        // null.
        this.state = new PacketCodec(this.getActivity(), observer.host.pageId, 22);
        this.handler = quoteHolder;
        this.config = quoteHolder;
        this.options = quoteHolder;
        this.requester = this.state;
        this.ownerScreen = observer;
        // The codec takes its screenId from the holder's source, which ties requests to that
        // holder.
        this.state.screenId = quoteHolder.source;
        this.listView = (ListView) observer.getView().findViewById(2131296932);
        this.actionButton = (ImageButton) observer.getView().findViewById(2131296422);

        // Each mode wires the action button to its own click handler
        switch (mode) {
            case 1:
                this.actionButton.setOnClickListener(new ClickDispatcher2(29, this));
                break;
            case 2:
                this.actionButton.setOnClickListener(new SelectionClickListener(0, this));
                break;
            case 3:
                this.actionButton.setOnClickListener(new SelectionClickListener(1, this));
                break;
            case 4:
                this.actionButton.setOnClickListener(new SelectionClickListener(5, this));
                break;
            case 5:
                this.actionButton.setOnClickListener(new SelectionClickListener(6, this));
                break;
            case 6:
                this.actionButton.setOnClickListener(new SelectionClickListener(7, this));
                break;
            // Mode 0 and any mode outside 1 to 6 get dispatcher code 28.
            default:
                this.actionButton.setOnClickListener(new ClickDispatcher2(28, this));
        }
    }

    // The item listeners' names for the confirm steps of modes 0, 1 (second list), 2, 3 and 4.
    public static void submitFirstChoice(SelectionListPanel panel, CheckedValue selected) {
        confirmCheckedValue(panel, selected);
    }

    public static void submitSecondChoice(SelectionListPanel panel, ValueHolder4 selected) {
        confirmValueHolder4(panel, selected);
    }

    public static void submitThirdChoice(SelectionListPanel panel, FlaggedValue3 selected) {
        confirmFlaggedValue3(panel, selected);
    }

    public static void submitFourthChoice(SelectionListPanel panel, ObjectHolder selected) {
        confirmObjectHolder(panel, selected);
    }

    public static void submitFifthChoice(SelectionListPanel panel, ValueHolder selected) {
        confirmValueHolder(panel, selected);
    }

    /**
     * Same steps as confirmCheckedValue for the default mode's rows (SelectableItemAdapter2), keyed
     * on flag, with rows that must be FlagHolderAlt.
     */
    public static void submitSeventhChoice(SelectionListPanel panel, FlagHolderAlt selected) {
        // Keys keep row order, and rows whose flag is false are left out.
        ArrayList<OrderKey> keyList = new ArrayList<>();
        // Stays 0 if the chosen row is unflagged or is not one of rows 1 onward, so the first
        // flagged key is then reported as the current one.
        int position = 0;

        ListView lv = panel.listView;
        // Row 0 is never read, so a list with fewer than two rows gives an empty key list at
        // position 0.
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            // Each row from 1 onward must be a FlagHolderAlt, or the cast throws
            // ClassCastException.
            FlagHolderAlt v = (FlagHolderAlt) lv.getItemAtPosition(index);
            if (v.flag) {
                keyList.add((OrderKey) v.value);
                // Compared by identity, so only the exact row object passed in sets the position.
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        // The selected index is relative to the filtered keys, not to the rows of the list.
        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        // Without a callback the selection is dropped, but the closing step below still runs.
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        // When a listener is set it closes the dialogs, and otherwise the owner screen is
        // released, so exactly one of the two always happens.
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same steps for the drill-down sub-list of mode 5 (ItemClickListener, ItemListAdapter
     * rows): the flagged FlaggedObject rows from row 1 on.
     */
    public static void selectItem(SelectionListPanel panel, FlaggedObject selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            FlaggedObject v = (FlaggedObject) lv.getItemAtPosition(index);
            // Tests flagged, the same check confirmFlaggedObject makes, with the same cast and the
            // same closing steps.
            if (v.flagged) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback callback = panel.handler.callback;
        if (callback != null) {
            callback.onSelected(running);
        }

        // When there is no listener, the owner is cast to BaseScreen before release, which throws
        // if it is of another type.
        EventRelay closer = panel.handler.listener;
        if (closer != null) {
            closer.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    // Collects the checked rows (row 0 is skipped) and reports them with the index of the chosen one
    public static void confirmCheckedValue(SelectionListPanel panel, CheckedValue selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        // Row 0 is skipped here as well, so the index reported never counts it.
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            CheckedValue v = (CheckedValue) lv.getItemAtPosition(index);
            if (v.checked) {
                keyList.add((OrderKey) v.value);
                // Example: rows 1 to 4 are checked, unchecked, checked, checked, and the third row
                // is chosen; the keys are rows 1, 3 and 4, and position is 1.
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        // If the chosen row is unchecked, the keys are still reported and position stays 0.
        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same collect-and-report steps, with dirty as the test; every row from 1 onward must be a
     * ValueHolder4.
     */
    public static void confirmValueHolder4(SelectionListPanel panel, ValueHolder4 selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            ValueHolder4 v = (ValueHolder4) lv.getItemAtPosition(index);
            if (v.dirty) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same steps for ValueHolder2 rows, using the dirty field as the test.
     */
    public static void confirmValueHolder2(SelectionListPanel panel, ValueHolder2 selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            ValueHolder2 v = (ValueHolder2) lv.getItemAtPosition(index);
            if (v.dirty) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same steps for FlaggedValue3 rows, using the flag field as the test.
     */
    public static void confirmFlaggedValue3(SelectionListPanel panel, FlaggedValue3 selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            FlaggedValue3 v = (FlaggedValue3) lv.getItemAtPosition(index);
            if (v.flag) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same steps for ObjectHolder rows, using the dirty field as the test.
     */
    public static void confirmObjectHolder(SelectionListPanel panel, ObjectHolder selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            ObjectHolder v = (ObjectHolder) lv.getItemAtPosition(index);
            if (v.dirty) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same steps for ValueHolder rows, using the checked field as the test.
     */
    public static void confirmValueHolder(SelectionListPanel panel, ValueHolder selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            ValueHolder v = (ValueHolder) lv.getItemAtPosition(index);
            if (v.checked) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * The same steps for FlaggedObject rows, using flagged as the test, as selectItem does.
     */
    public static void confirmFlaggedObject(SelectionListPanel panel, FlaggedObject selected) {
        ArrayList<OrderKey> keyList = new ArrayList<>();
        int position = 0;

        ListView lv = panel.listView;
        for (int index = 1, smax = lv.getCount(); index < smax; index++) {
            FlaggedObject v = (FlaggedObject) lv.getItemAtPosition(index);
            if (v.flagged) {
                keyList.add((OrderKey) v.value);
                if (selected == v) {
                    position = keyList.size() - 1;
                }
            }
        }

        PagedList running = new PagedList(keyList, position);
        app.model.SelectionCallback layoutFacade = panel.handler.callback;
        if (layoutFacade != null) {
            layoutFacade.onSelected(running);
        }

        EventRelay handlerCallback = panel.handler.listener;
        if (handlerCallback != null) {
            handlerCallback.dismissDialogs();
        } else {
            ((BaseScreen) panel.owner).release();
        }
    }

    /**
     * Returns true after making a click on row 0 with a null view, position 0 and id 0 when the
     * list holds any adapter other than the one load() installs for this mode. Returns false when
     * that adapter is showing. The click goes to whichever item listener is set at that moment.
     */
    @Override
    public boolean isEnabled() {
        boolean done;
        switch (this.mode) {
            case 0:
                Adapter delegate = this.listView.getAdapter();
                if (!(delegate instanceof CheckableItemAdapter)) {
                    // The click is made before true is returned, so whatever the item listener
                    // does happens inside this call.
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                } else {
                    done = false;
                }
                return done;
            case 1:
                delegate = this.listView.getAdapter();
                if (!(delegate instanceof ItemListAdapter5)) {
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                } else {
                    done = false;
                }
                return done;
            case 2:
                delegate = this.listView.getAdapter();
                // Sets done before the test, unlike the other branches, but gives the same result.
                done = false;
                if (!(delegate instanceof ItemListAdapter6)) {
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                }
                return done;
            case 3:
                delegate = this.listView.getAdapter();
                if (!(delegate instanceof CheckableItemAdapter2)) {
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                } else {
                    done = false;
                }
                return done;
            case 4:
                delegate = this.listView.getAdapter();
                if (!(delegate instanceof WatchListAdapter)) {
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                } else {
                    done = false;
                }
                return done;
            case 5:
                delegate = this.listView.getAdapter();
                if (!(delegate instanceof ItemAdapter)) {
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                } else {
                    done = false;
                }
                return done;
            // Mode 6 and any other mode not listed are checked against SelectableItemAdapter2, the
            // adapter that load() installs in its default branch.
            default:
                delegate = this.listView.getAdapter();
                if (!(delegate instanceof SelectableItemAdapter2)) {
                    this.listView.performItemClick(null, 0, 0);
                    done = true;
                } else {
                    done = false;
                }
                return done;
        }
    }

    @Override
    public void refresh() {
        // Every branch makes the same reset, so mode has no effect on refresh.
        switch (this.mode) {
            case 1:
                this.state.reset();
                break;
            case 2:
                this.state.reset();
                break;
            case 3:
                this.state.reset();
                break;
            case 4:
                this.state.reset();
                break;
            case 5:
                this.state.reset();
                break;
            case 6:
                this.state.reset();
                break;
            default:
                this.state.reset();
        }
    }

    @Override
    public void load() {
        // Each branch resets the codec, disables the action button, sets selectedIndex to 0, then
        // installs a new adapter built on this panel and its item-click listener, in that order.
        switch (this.mode) {
            case 0:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                CheckableItemAdapter checkableItemAdapter = new CheckableItemAdapter(this);
                // With this adapter in place, isEnabled returns false for this mode and makes no
                // click.
                this.listView.setAdapter(checkableItemAdapter);

                this.listView.setOnItemClickListener(new ListItemClickListener2(this, 0));
                return;
            case 1:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                ItemListAdapter5 itemListAdapter5 = new ItemListAdapter5(this);
                this.listView.setAdapter(itemListAdapter5);

                // Modes 1 and 5 use the shared ItemClickDispatcher with codes 22 and 24 instead of
                // a listener class of their own.
                this.listView.setOnItemClickListener(new ItemClickDispatcher(22, this));
                return;
            case 2:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                ItemListAdapter6 itemListAdapter6 = new ItemListAdapter6(this);
                this.listView.setAdapter(itemListAdapter6);

                this.listView.setOnItemClickListener(new ListItemClickListener3(this, 0));
                return;
            case 3:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                CheckableItemAdapter2 checkableItemAdapter2 = new CheckableItemAdapter2(this);
                this.listView.setAdapter(checkableItemAdapter2);

                this.listView.setOnItemClickListener(new ListItemClickListener4(this, 0));
                return;
            case 4:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                WatchListAdapter wachListAdapter = new WatchListAdapter(this);
                this.listView.setAdapter(wachListAdapter);

                this.listView.setOnItemClickListener(new ListItemClickListener(this, 0));
                return;
            case 5:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                ItemAdapter itemAdapter = new ItemAdapter(this);
                this.listView.setAdapter(itemAdapter);

                this.listView.setOnItemClickListener(new ItemClickDispatcher(24, this));
                return;
            // Mode 6 comes here too, even though the constructor gives it its own button listener.
            default:
                this.state.reset();
                this.actionButton.setEnabled(false);
                this.selectedIndex = 0;

                SelectableItemAdapter2 selectableItemAdapter2 = new SelectableItemAdapter2(this);
                this.listView.setAdapter(selectableItemAdapter2);

                this.listView.setOnItemClickListener(new SeventhItemClickListener(this, 0));
                return;
        }
    }

    /** The detail pagers' names for getActivity(). */
    public final android.app.Activity context() {
        return getActivity();
    }

    /**
     * Returns the same activity as context(); getSelectedPage below also returns the activity, not
     * a page.
     */
    public final android.app.Activity getActivityContext() {
        return getActivity();
    }

    public final android.app.Activity getSelectedPage() {
        return getActivity();
    }
}
