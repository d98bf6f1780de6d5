/*
 * Handles clicks for many screens through one View.OnClickListener, where an integer action id
 * picks the branch that onClick runs. Each instance keeps two objects set at construction: target,
 * usually the clicked row's data, and holder, usually the adapter, screen or check box that owns
 * it. onClick casts both to the types its branch expects, so whoever creates the listener must
 * pair the id, target and holder to match. The branches toggle selection flags, remove rows and
 * mark their owner as changed, send orders, open detail screens, or build filter dialogs. Those
 * dialogs create more instances of this class for their buttons and pass the current listener as
 * holder, so the nested click can reach the original item and screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import app.autocomplete.DialogBuilder2;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.DispatchingTextWatcher;
import app.chart.util.AppUtils;
import app.chart.util.ScreenAdapter;
import app.codec.OrderItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ClickListener;
import app.codec.AccountRecord2;
import app.codec.AssetHolding;
import app.codec.BondFilterChoice;
import app.codec.OrderDetail;
import app.codec.WatchlistGroup;
import model.StockQuote;
import app.codec.TimeSpan;
import app.codec.EtfHolding;
import app.screen.ItemInfo;
import app.screen.ActionCode;

import java.util.ArrayList;
import trade.QuoteRecord;

public final class ClickActionListener3 implements View.OnClickListener {
   /**
    * Picks the branch in onClick. Ids 0 to 28 have their own case, and any other value falls
    * through to the default check-box branch.
    */
   public final int actionId;
   /**
    * The clicked item, read in onClick as stock and cast to the type each branch expects.
    */
   public final Object target;
   /**
    * The object that owns or shows target, read in onClick as spans. For ids 10 and 22 it is
    * another ClickActionListener3, whose own target and holder are the item and the screen being
    * edited.
    */
   public final Object holder;

   /**
    * Target comes first here, and the check box is stored as holder. Branches 26 to 28 and the
    * default read its checked state.
    */
   public ClickActionListener3(Object target, CheckBox checkBox, int actionId) {
      this.actionId = actionId;
      this.target = target;
      this.holder = checkBox;
   }

   /**
    * Holder comes first here, the reverse of the check-box constructor. Java picks this overload
    * whenever the second argument's static type is not CheckBox.
    */
   public ClickActionListener3(Object holder, Object target, int actionId) {
      this.actionId = actionId;
      this.holder = holder;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object stock = this.target;
      Object spans = this.holder;
      switch (this.actionId) {
         case 0: {
            CompoundButton box = (CheckBox) view;
            boolean checked = box.isChecked();
            EventRequest item = (EventRequest) stock;
            // The flag is set before counting, so the count includes this item. With six items
            // already selected, checking a seventh gives 7, which is over the limit, so the check
            // is undone.
            item.consumed = checked;
            ReorderableFunctionScreen state = (ReorderableFunctionScreen) ((ItemListAdapter7) spans).owner;
            if (checked) {
               ArrayList items = state.items;
               int size = items.size();
               int selected = 0;
               for (int i = 0; i < size; i++) {
                  if (((EventRequest) items.get(i)).consumed) {
                     selected++;
                  }
               }
               // At most six items may be selected; undo the check beyond that.
               if (selected > 6) {
                  Context context = state.screen.context;
                  AppUtils.showErrorDialog(context, null, context.getString(2131689708, Integer.valueOf(6)), null);
                  box.setChecked(false);
                  item.consumed = false;
                  return;
               }
            }
            // Reached both when unchecking and when a check is accepted. The rejected check
            // returns above and never sets pendingSave.
            state.pendingSave = true;
            return;
         }
         case 1: {
            StockEditPanel editor = (StockEditPanel) ((ItemListAdapter7) spans).owner;
            // Removes the row's data from the owner's list, refreshes the list view and marks the
            // owner as edited. Ids 2, 3 and 24 repeat this with other owner types.
            editor.items.remove(((ViewHolder3) stock).data);
            editor.stockAdapter.notifyDataSetChanged();
            editor.dirty = true;
            return;
         }
         case 2: {
            EditStockPanel panel = (EditStockPanel) ((ItemListAdapter7) spans).owner;
            panel.items.remove(((RowViewHolder) stock).owner);
            panel.listAdapter.notifyDataSetChanged();
            panel.modified = true;
            return;
         }
         case 3: {
            StockEditScreen editScreen = (StockEditScreen) ((ItemListAdapter7) spans).owner;
            editScreen.items.remove(((RowHolder) stock).data);
            editScreen.adapter.notifyDataSetChanged();
            editScreen.dirty = true;
            return;
         }
         case 4: {
            // sendRequest takes a list, so the one clicked record is wrapped in a one-element
            // list. Id 5 does the same for a cancel.
            ArrayList records = new ArrayList<>();
            records.add((QuoteRecord) stock);
            OrderFunctionScreen.sendRequest(((OrderListAdapter) spans).screen, records);
            return;
         }
         case 5: {
            app.core2.GridAdapter binding = (app.core2.GridAdapter) spans;
            EntrustScreen quoteScreen = (EntrustScreen) binding.source;
            int mode = quoteScreen.selectedIndex;
            OrderItem quote = (OrderItem) stock;
            // The order grid's row button (core2.GridAdapter 27 on EntrustScreen): tab 0 asks to
            // cancel the order, tab 1 opens it for a change. Any other tab ignores the click.
            if (mode == 0) {
               ArrayList quotes = new ArrayList<>();
               quotes.add(quote);
               EntrustScreen.sendRequest((EntrustScreen) binding.source, quotes);
            } else if (mode == 1) {
               EntrustScreen.openItem(quoteScreen, quote, 0);
            }
            return;
         }
         case 6: {
            // The callback wraps this listener, so the dialog result can reach the same target and
            // holder later. Style 1 is built with cancelable set to false.
            DialogBuilder2 builder = new DialogBuilder2((OrderScreen) spans);
            builder.style = 1;
            builder.cancelable = false;
            builder.callback = new CallbackDispatcher2(0, this);
            builder.show();
            return;
         }
         case 7: {
            // Works on a clone and clears the clone's linked field before passing it on. Ids 8 and
            // 9 do the same and differ only in which adapter supplies the screen.
            OrderKey key = ((OrderKey) stock).clone();
            key.linked = null;
            WatchlistGroup filter = AppUtils.findDefaultRecord(true);
            AppUtils.addItemsToList((BaseScreen) ((GridAdapter2) spans).host.screen, new OrderKey[]{key}, filter, null);
            return;
         }
         case 8: {
            OrderKey key = ((OrderKey) stock).clone();
            key.linked = null;
            AppUtils.showStockListDialog((BaseScreen) ((StockTableAdapter) spans).owner.screen, key);
            return;
         }
         case 9: {
            OrderKey key = ((OrderKey) stock).clone();
            key.linked = null;
            AppUtils.showStockListDialog((BaseScreen) ((StockListAdapter) spans).host.screen, key);
            return;
         }
         case 10: {
            // Runs as the positive button of the kind "2" dialog built by id 11. stock holds that
            // dialog's edited copies.
            ArrayList options = (ArrayList) stock;
            int size = options.size();
            // Apply only when at least one option is selected.
            for (int i = 0; i < size; i++) {
               if (!((CheckItemQ) options.get(i)).checked) {
                  continue;
               }
               // outer is the id 11 listener that built the dialog, so its target is the selection
               // and its holder the screen. Assigning the copies commits the edits. The break
               // makes this run once even when several options are checked. With none checked the
               // loop ends and the dialog stays open.
               ClickActionListener3 outer = (ClickActionListener3) spans;
               ((SelectionItem2) outer.target).items = options;
               SavedBondScreen bondScreen = (SavedBondScreen) outer.holder;
               bondScreen.confirmDialog.dismiss();
               bondScreen.listAdapter.notifyDataSetChanged();
               bondScreen.updateConfirmButton();
               break;
            }
            return;
         }
         case 11: {
            // An open dialog is dismissed first because confirmDialog tracks only one dialog at a
            // time.
            SavedBondScreen bondScreen = (SavedBondScreen) spans;
            Dialog shown = bondScreen.confirmDialog;
            if (shown != null && shown.isShowing()) {
               bondScreen.confirmDialog.dismiss();
            }
            SelectionItem2 selection = (SelectionItem2) stock;
            // Kind "1" gets a single-choice list, and kind "2" gets a multi-check list. Any other
            // kind does nothing after the dismissal above.
            if (selection.sourceItem.kind.equals("1")) {
               // The title view fills the width (-1 is match-parent) and is 40 dp tall.
               View content = LayoutInflater.from(bondScreen.screen.context).inflate(2131493283, null);
               ((ViewGroup) content.findViewById(2131296907))
                  .addView(AppUtils.createTitleView(bondScreen.screen.context, selection.title, 0), -1, AppUtils.dpToPx(bondScreen.screen.context, 40));
               ListView listView = (ListView) content.findViewById(2131296933);
               int size = selection.sourceItem.notes.size();
               String[] labels = new String[size];
               for (int i = 0; i < size; i++) {
                  labels[i] = ((BondFilterChoice) selection.sourceItem.notes.get(i)).label;
               }
               listView.setAdapter(new CheckableListAdapter2(bondScreen.screen.context, listView, labels, 0));
               // The item-click dispatcher holds this listener, so a row choice can reach the same
               // selection and screen.
               listView.setOnItemClickListener(new ItemClickDispatcher(9, this));
               // The stored index is checked so the list opens on the current choice.
               listView.setItemChecked(selection.index, true);
               AlertDialog alert = (AlertDialog) AppUtils.showViewDialog(bondScreen.screen.context, null, content, null, null, null).dialog;
               // Width is fixed at 260 dp, and height wraps the content (-2).
               alert.getWindow().setLayout(AppUtils.dpToPx(bondScreen.screen.context, 260), -2);
               bondScreen.confirmDialog = alert;
            } else if (selection.sourceItem.kind.equals("2")) {
               View content = LayoutInflater.from(bondScreen.screen.context).inflate(2131493283, null);
               ((ViewGroup) content.findViewById(2131296907))
                  .addView(AppUtils.createTitleView(bondScreen.screen.context, selection.title, 0), -1, AppUtils.dpToPx(bondScreen.screen.context, 40));
               ListView listView = (ListView) content.findViewById(2131296933);
               // The dialog edits copies of the options, so closing it without confirming leaves
               // selection.items as it was. Id 10 swaps the copies in.
               ArrayList copies = new ArrayList<>();
               ArrayList items = selection.items;
               int size = items.size();
               for (int i = 0; i < size; i++) {
                  CheckItemQ option = (CheckItemQ) items.get(i);
                  copies.add(new CheckItemQ(option.label, option.value, option.checked));
               }
               ScreenAdapter adapter = new ScreenAdapter(bondScreen, copies, 3);
               listView.setAdapter(adapter);
               Context context = bondScreen.screen.context;
               AlertDialog alert = (AlertDialog) AppUtils.showCustomAlertDialog(context, null, 0, content, context.getString(2131691852), null,
                  bondScreen.screen.context.getString(2131689517), null, bondScreen.screen.context.getString(2131692307), null, null).dialog;
               alert.getWindow().setLayout(AppUtils.dpToPx(bondScreen.screen.context, 260), -2);
               // -1 is the positive button. Its nested listener has this as holder and the copies
               // as target, which is what id 10 reads.
               alert.getButton(-1).setOnClickListener(new ClickActionListener3(this, copies, 10));
               if (selection.isComplete()) {
                  // -3 is the neutral button. Its label and Boolean tag are set together from
                  // isComplete, and its listener gets the same copies and adapter.
                  alert.getButton(-3).setText(2131689634);
                  alert.getButton(-3).setTag(Boolean.FALSE);
               } else {
                  alert.getButton(-3).setText(2131692307);
                  alert.getButton(-3).setTag(Boolean.TRUE);
               }
               alert.getButton(-3).setOnClickListener(new ClickListener(this, copies, adapter, 6));
               bondScreen.confirmDialog = alert;
            }
            return;
         }
         case 12: {
            BaseScreen page = (PortfolioDetailPage) ((CellViewFactory) spans).source;
            // Opens the detail screen for the clicked record. Ids 14 and 16 make the same navigate
            // call with other action codes.
            page.navigate(page, ActionCode.Open3101_Stk_Portfolio_Detail_Detail, (OrderDetail) stock, true);
            return;
         }
         case 13: {
            DialogBuilder2 builder = new DialogBuilder2((StockDetailScreen) spans);
            builder.style = 1;
            builder.cancelable = false;
            builder.callback = new DispatchListener(17, this);
            builder.show();
            return;
         }
         case 14: {
            BaseScreen owner = ((TableRowAdapter) spans).owner;
            owner.navigate(owner, ActionCode.Open3602_OnDetail, (AssetHolding) stock, true);
            return;
         }
         case 15: {
            ProductDetailPanel panel = (ProductDetailPanel) spans;
            View content = LayoutInflater.from(panel.screen.context).inflate(2131493149, null);
            Dialog dialog = new Dialog(panel.screen.context);
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
            dialog.requestWindowFeature(1);
            dialog.setContentView(content);
            dialog.show();
            TextView nameView = (TextView) content.findViewById(2131297769);
            TextView firstView = (TextView) content.findViewById(2131297790);
            TextView secondView = (TextView) content.findViewById(2131297821);
            TextView totalView = (TextView) content.findViewById(2131297837);
            ArrayList spanList = panel.dataModel.spans;
            int size = spanList.size();
            long amount30 = 0L;
            long amount01 = 0L;
            TimeSpan selected = (TimeSpan) stock;
            // Scans every span with the selected code. The last entry of kind "01" and the last of
            // kind "30" win, and a kind that never appears stays 0.
            for (int i = 0; i < size; i++) {
               TimeSpan entry = (TimeSpan) spanList.get(i);
               if (entry.code.equals(selected.code)) {
                  if (entry.kind.equals("01")) {
                     amount01 = entry.amount;
                     continue;
                  }
                  if (entry.kind.equals("30")) {
                     amount30 = entry.amount;
                  }
               }
            }
            nameView.setText(AppUtils.lookupName((byte) 1, selected.code));
            // Amounts are divided by 1,000,000 before formatting. For example, amount01 2,500,000
            // and amount30 500,000 show 2.5 and 0.5, and the total shows 3.0.
            firstView.setText(AppUtils.formatValueByCode((byte) 1, selected.code, (double) amount01 / 1E06));
            secondView.setText(AppUtils.formatValueByCode((byte) 1, selected.code, (double) amount30 / 1E06));
            totalView.setText(AppUtils.formatValueByCode((byte) 1, selected.code, (double) (amount01 + amount30) / 1E06));
            return;
         }
         case 16: {
            ScreenAdapter adapter = (ScreenAdapter) spans;
            AccountRecord2 account = (AccountRecord2) stock;
            SummaryFunction function = (SummaryFunction) adapter.source;
            // lastRecord is stored before navigating, so the function keeps the record that was
            // opened.
            function.lastRecord = account;
            function.navigate(function, ActionCode.Open3604_NHI_Detail, account, true);
            return;
         }
         case 17: {
            DialogBuilder2 builder = new DialogBuilder2((QuoteDetailPanel) spans);
            // Style 3 leaves cancelable at the builder's default. As with id 6, the callback wraps
            // this listener.
            builder.style = 3;
            builder.callback = new IndexedCallback(13, this);
            builder.show();
            return;
         }
         case 18:
            // Ids 18 and 19 show the same dialog. Id 18 gets the panel through a grid adapter's
            // holder, and id 19 receives it directly.
            QuoteDetailPanel.showDetailDialog((QuoteDetailPanel) ((GridAdapter) spans).holder, (EtfHolding) stock);
            return;
         case 19:
            QuoteDetailPanel.showDetailDialog((QuoteDetailPanel) spans, (EtfHolding) stock);
            return;
         case 20: {
            DialogBuilder2 builder = new DialogBuilder2((TradeListHolder) spans);
            builder.style = 3;
            builder.callback = new IndexedCallback(15, this);
            builder.show();
            return;
         }
         case 21:
            ChartSettingsScreen.showChartOptionDialog((ChartSettingsScreen) spans, (RowHolder2) stock);
            return;
         case 22: {
            // Mirrors id 10 for fund filters and runs as the positive button of the Area dialog
            // built by id 23.
            ArrayList options = (ArrayList) stock;
            int size = options.size();
            // Apply only when at least one option is selected.
            for (int i = 0; i < size; i++) {
               if (!((CheckOption) options.get(i)).checked) {
                  continue;
               }
               // outer is the id 23 listener, so its target is the FilterItem and its holder the
               // page. The first checked option commits the copies. With none checked, nothing
               // happens.
               ClickActionListener3 outer = (ClickActionListener3) spans;
               ((FilterItem) outer.target).items = options;
               FundFilterPage page = (FundFilterPage) outer.holder;
               page.dialog.dismiss();
               page.adapter.notifyDataSetChanged();
               page.updateConfirmEnabled();
               break;
            }
            return;
         }
         case 23: {
            FundFilterPage page = (FundFilterPage) spans;
            Dialog shown = page.dialog;
            if (shown != null && shown.isShowing()) {
               page.dialog.dismiss();
            }
            FilterItem filterItem = (FilterItem) stock;
            FundFilterField type = filterItem.type;
            // Performance1 and Performance2 get the three-list dialog in the outer else. Area gets
            // a multi-check dialog over copies, and every other type gets a single-choice list
            // filled from getOptions.
            if (type != FundFilterField.Performance1 && type != FundFilterField.Performance2) {
               if (type == FundFilterField.Area) {
                  View content = LayoutInflater.from(page.screen.context).inflate(2131493283, null);
                  ViewGroup titleGroup = (ViewGroup) content.findViewById(2131296907);
                  Context context = page.screen.context;
                  titleGroup.addView(AppUtils.createTitleView(context, context.getString(filterItem.titleRes), 0), -1, AppUtils.dpToPx(page.screen.context, 40));
                  ListView listView = (ListView) content.findViewById(2131296933);
                  // Copies keep filterItem.items unchanged until id 22 commits them on confirm.
                  ArrayList copies = new ArrayList<>();
                  ArrayList items = filterItem.items;
                  int size = items.size();
                  for (int i = 0; i < size; i++) {
                     CheckOption option = (CheckOption) items.get(i);
                     copies.add(new CheckOption(option.label, option.value, option.checked));
                  }
                  ScreenAdapter adapter = new ScreenAdapter(page, copies, 12);
                  listView.setAdapter(adapter);
                  Context dialogContext = page.screen.context;
                  AlertDialog alert = (AlertDialog) AppUtils.showCustomAlertDialog(dialogContext, null, 0, content, dialogContext.getString(2131691852), null,
                     page.screen.context.getString(2131689517), null, page.screen.context.getString(2131692307), null, null).dialog;
                  alert.getWindow().setLayout(AppUtils.dpToPx(page.screen.context, 260), -2);
                  // Confirming runs id 22 with this listener as holder, mirroring the bond
                  // screen's id 10.
                  alert.getButton(-1).setOnClickListener(new ClickActionListener3(this, copies, 22));
                  if (filterItem.isComplete()) {
                     alert.getButton(-3).setText(2131689634);
                     alert.getButton(-3).setTag(Boolean.FALSE);
                  } else {
                     alert.getButton(-3).setText(2131692307);
                     alert.getButton(-3).setTag(Boolean.TRUE);
                  }
                  alert.getButton(-3).setOnClickListener(new ClickListener(this, copies, adapter, 11));
                  page.dialog = alert;
               } else {
                  View content = LayoutInflater.from(page.screen.context).inflate(2131493283, null);
                  ViewGroup titleGroup = (ViewGroup) content.findViewById(2131296907);
                  Context context = page.screen.context;
                  titleGroup.addView(AppUtils.createTitleView(context, context.getString(filterItem.titleRes), 0), -1, AppUtils.dpToPx(page.screen.context, 40));
                  ListView listView = (ListView) content.findViewById(2131296933);
                  String[] labels = page.getOptions(filterItem.type);
                  listView.setAdapter(new CheckableListAdapter2(page.screen.context, listView, labels, 1));
                  listView.setOnItemClickListener(new ItemClickDispatcher(12, this));
                  // Checks the stored choice so the dialog opens on it.
                  listView.setItemChecked(filterItem.selectedIndex, true);
                  AlertDialog alert = (AlertDialog) AppUtils.showViewDialog(page.screen.context, null, content, null, null, null).dialog;
                  alert.getWindow().setLayout(AppUtils.dpToPx(page.screen.context, 260), -2);
                  page.dialog = alert;
               }
            } else {
               View content = LayoutInflater.from(page.screen.context).inflate(2131493284, null);
               ViewGroup titleGroup = (ViewGroup) content.findViewById(2131296907);
               Context context = page.screen.context;
               titleGroup.addView(AppUtils.createTitleView(context, context.getString(filterItem.titleRes), 0), -1, AppUtils.dpToPx(page.screen.context, 40));
               ListView firstList = (ListView) content.findViewById(2131296933);
               ListView modeList = (ListView) content.findViewById(2131296934);
               ListView rangeList = (ListView) content.findViewById(2131296935);
               LinearLayout inputRow = (LinearLayout) content.findViewById(2131296909);
               EditText input = (EditText) content.findViewById(2131296655);
               ImageButton increaseButton = (ImageButton) content.findViewById(2131296705);
               ImageButton decreaseButton = (ImageButton) content.findViewById(2131296698);
               String[] firstLabels = page.screen.context.getResources().getStringArray(2130903100);
               firstList.setAdapter(new CheckableListAdapter2(page.screen.context, firstList, firstLabels, 1));
               firstList.setOnItemClickListener(new ItemSelectListener2(12));
               // Each list opens on its stored index: selectedIndex, selectedSubIndex and
               // selectedExtraIndex.
               firstList.setItemChecked(filterItem.selectedIndex, true);
               String[] modeLabels = page.screen.context.getResources().getStringArray(2130903102);
               modeList.setAdapter(new CheckableListAdapter2(page.screen.context, modeList, modeLabels, 1));
               // The mode list's listener holds rangeList and inputRow, so changing the mode can
               // switch which of them is shown.
               modeList.setOnItemClickListener(new ItemClickHandler3(rangeList, inputRow, 7));
               modeList.setItemChecked(filterItem.selectedSubIndex, true);
               // Mode 0 picks a preset range, any other mode takes typed input.
               if (filterItem.selectedSubIndex == 0) {
                  // Visibility 0 shows the preset list, and 8 removes the input row from the
                  // layout. In the else branch, 4 hides the list but keeps its space.
                  rangeList.setVisibility(0);
                  inputRow.setVisibility(8);
               } else {
                  rangeList.setVisibility(4);
                  inputRow.setVisibility(0);
               }
               String[] rangeLabels = page.screen.context.getResources().getStringArray(2130903104);
               rangeList.setAdapter(new CheckableListAdapter2(page.screen.context, rangeList, rangeLabels, 1));
               rangeList.setOnItemClickListener(new ItemSelectListener2(13));
               rangeList.setItemChecked(filterItem.selectedExtraIndex, true);
               // The watcher is attached before setText, so it also sees the restored text.
               input.addTextChangedListener(new DispatchingTextWatcher(21, input));
               input.setText(filterItem.text);
               // Both step buttons edit the same input field.
               increaseButton.setOnClickListener(new StepClickListener(input, 4));
               decreaseButton.setOnClickListener(new StepClickListener(input, 5));
               Context dialogContext = page.screen.context;
               AlertDialog alert = (AlertDialog) AppUtils.showViewDialog(dialogContext, null, content, dialogContext.getString(2131691852), null,
                  page.screen.context.getString(2131689517)).dialog;
               alert.getWindow().setLayout(AppUtils.dpToPx(page.screen.context, 260), -2);
               // On confirm, the listener gets all three lists, the input and this listener, so it
               // can read the whole dialog state at once.
               alert.getButton(-1).setOnClickListener(new ActionClickListener8(this, firstList, modeList, rangeList, input, 5));
               page.dialog = alert;
            }
            return;
         }
         case 24: {
            CompareView conditions = (CompareView) ((ItemListAdapter7) spans).owner;
            conditions.products.remove(((ItemViewHolder2) stock).data);
            conditions.adapter.notifyDataSetChanged();
            conditions.changed = true;
            return;
         }
         case 25: {
            // The item's own action code decides the destination, and no data object is passed.
            ActionCode event = ((ItemInfo) stock).event;
            BaseScreen screen = (ToggleListScreen) spans;
            screen.navigate(screen, event, null, true);
            return;
         }
         case 26: {
            // Ids 26 to 28 copy the holder check box's state into a flag on target. The check-box
            // constructor sets holder for these.
            boolean checked = ((CheckBox) spans).isChecked();
            ((FlaggedValue) stock).checked = checked;
            return;
         }
         case 27: {
            boolean checked = ((CheckBox) spans).isChecked();
            ((FlagHolder2) stock).flag = checked;
            return;
         }
         case 28: {
            boolean checked = ((CheckBox) spans).isChecked();
            ((ValueHolder3) stock).dirty = checked;
            return;
         }
         default: {
            // Any id not matched above lands here, so it must come with a CheckBox holder and a
            // CheckedValue target, or the casts fail.
            boolean checked = ((CheckBox) spans).isChecked();
            ((CheckedValue) stock).checked = checked;
            return;
         }
      }
   }
}
