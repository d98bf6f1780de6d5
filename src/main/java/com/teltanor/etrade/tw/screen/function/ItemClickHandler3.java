/*
 * ItemClickHandler3 is one row-click listener that serves many lists, and its mode picks the
 * branch; view and owner hold a different object in each mode. Modes 11 and the default handle a
 * login panel's account popup: a row clears the fields, forgets every saved account, or fills the
 * chosen account, and then the popup closes. Modes 8 to 10 walk a TreeNode list, where row 0 goes
 * up to the parent. Mode 7 switches which of two views shows, and mode 6 copies a picked value
 * into a field. Modes 0 to 5 fill a second list from the chosen row.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.util.ArrayList;

import app.codec.BinaryCodec;
import app.codec.FundOrder;
import app.codec.TreeNode;

public final class ItemClickHandler3 implements AdapterView.OnItemClickListener {
  /**
   * Branch selector. Each case casts view and owner to the types that branch needs, so a handler
   * built with the wrong pair fails with a ClassCastException on the first click.
   */
  public final int mode;

  /**
   * By mode this is a ListPopupWindow, a TreeNode, a ListView or an EditText.
   */
  public final Object view;

  /**
   * By mode this is a login click listener, a page or fragment, a LinearLayout, an AlertDialog or
   * a dialog listener that leads to the page.
   */
  public final Object owner;

  /**
   * Fills the same three fields as the other constructor, but takes the view first and the owner
   * second.
   */
  public ItemClickHandler3(View paramView, KeyEvent.Callback paramCallback, int paramInt) {
    this.mode = paramInt;
    this.view = paramView;
    this.owner = paramCallback;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt,
      long paramLong) {
    switch (this.mode) {
      case 11: {
        MaskedAccount accountItem1 = (MaskedAccount)paramAdapterView.getItemAtPosition(paramInt);
        LoginPanel loginPanel;
        // A row equal to UNKNOWN_ACCOUNT empties both fields, focuses the account field and asks
        // for the soft keyboard; flag 1 is InputMethodManager.SHOW_IMPLICIT.
        if (accountItem1 == MaskedAccount.UNKNOWN_ACCOUNT) {
          loginPanel = ((LoginClickListener)this.owner).owner;
          loginPanel.accountInput.setText("");
          loginPanel.passwordInput.setText("");
          loginPanel.accountInput.requestFocus();
          ((InputMethodManager)loginPanel.host.activity.getSystemService("input_method"))
            .showSoftInput(loginPanel.accountInput, 1);
        } else if (accountItem1 == MaskedAccount.NO_ACCOUNT) {
          // A row equal to NO_ACCOUNT also clears the in-memory account list and saves an empty
          // list, so the saved accounts are dropped too.
          loginPanel = ((LoginClickListener)this.owner).owner;
          loginPanel.accountInput.setText("");
          loginPanel.passwordInput.setText("");
          loginPanel.accounts.clear();
          loginPanel.saveAccounts("", false);
        } else {
          // Any other row puts its account number in the field. The password is always cleared, so
          // an old password never stays next to a different account.
          loginPanel = ((LoginClickListener)this.owner).owner;
          loginPanel.accountInput.setText(accountItem1.number);
          loginPanel.passwordInput.setText("");
        } 
        // Runs after every one of the three cases, so any pick closes the popup.
        ListPopupWindow listPopupWindow = (ListPopupWindow)this.view;
        listPopupWindow.dismiss();
        return;
      }
      case 10: {
        FunctionFragment functionFragment2 = (FunctionFragment)this.owner;
        // Row 0 is the "up" row. Before the parent's children are listed, the loader is reset, the
        // toggle button is disabled and pendingCount is set to 0. A new adapter and a kind-1
        // listener then replace the old ones.
        if (paramInt == 0) {
          TreeNode treeNode = ((TreeNode)this.view).parent;
          ((BinaryCodec)functionFragment2.loader).reset();
          functionFragment2.toggleButton.setEnabled(false);
          functionFragment2.pendingCount = 0;
          SelectionAdapter selectionAdapter = new SelectionAdapter(functionFragment2, treeNode);
          ListView listView5 = functionFragment2.listView;
          listView5.setAdapter(selectionAdapter);
          listView5.setOnItemClickListener(new ListItemClickListener6(functionFragment2, 1));
          return;
        } 
        // Rows whose value is null are ignored. A row with a value is marked and handed to
        // collectRankingSelection, whether or not multiSelect is on.
        ValueHolder10 rankingItem = (ValueHolder10)functionFragment2.listView.getItemAtPosition(paramInt);
        if (rankingItem.value != null) {
          if (!functionFragment2.presenter.multiSelect)
            rankingItem.flag = true; 
          rankingItem.flag = true;
          FunctionFragment.collectRankingSelection(functionFragment2, rankingItem);
        } 
        return;
      }
      case 9: {
        StockListPage stockListPage = (StockListPage)this.owner;
        // The same navigation as mode 10: row 0 rebuilds the list from the parent node, and any
        // other row with a value is marked and collected.
        if (paramInt == 0) {
          TreeNode treeNode = ((TreeNode)this.view).parent;
          StockListPage.populate(stockListPage, treeNode);
          return;
        } 
        FlaggedItem stockItem = (FlaggedItem)stockListPage.listView.getItemAtPosition(paramInt);
        if (stockItem.value != null) {
          if (!stockListPage.selectionHost.multiSelect)
            stockItem.selected = true; 
          stockItem.selected = true;
          StockListPage.collectSelected(stockListPage, stockItem);
        } 
        return;
      }
      case 8: {
        ItemPickerScreen itemPickerScreen = (ItemPickerScreen)this.owner;
        // Same pattern for the item picker: row 0 goes up one level, and other rows with a value
        // are marked and collected.
        if (paramInt == 0) {
          TreeNode treeNode = ((TreeNode)this.view).parent;
          itemPickerScreen.populate(treeNode);
          return;
        } 
        FlaggedObject2 pickerItem = (FlaggedObject2)itemPickerScreen.listView.getItemAtPosition(paramInt);
        if (pickerItem.value != null) {
          if (!itemPickerScreen.selectionHost.multiSelect)
            pickerItem.selected = true; 
          pickerItem.selected = true;
          ItemPickerScreen.collectSelected(itemPickerScreen, pickerItem);
        } 
        return;
      }
      case 7: {
        // The clicked row is checked and the views are redrawn so the mark shows at once.
        ListView listView3 = (ListView)paramAdapterView;
        listView3.setItemChecked(paramInt, true);
        listView3.invalidateViews();
        LinearLayout linearLayout2 = (LinearLayout)this.owner;
        ListView listView1 = (ListView)this.view;
        // Row 0 shows the list (0 is VISIBLE) and hides the layout (8 is GONE). Any other row
        // makes the list INVISIBLE (4), which keeps its space, and shows the layout.
        if (paramInt == 0) {
          listView1.setVisibility(0);
          linearLayout2.setVisibility(8);
          return;
        } 
        listView1.setVisibility(4);
        linearLayout2.setVisibility(0);
        return;
      }
      case 6: {
        // The picked NumericValue's value goes into the field, and the dialog that holds the list
        // is then dismissed.
        NumericValue numericValue = (NumericValue)paramAdapterView.getItemAtPosition(paramInt);
        EditText editText = (EditText)this.view;
        editText.setText(numericValue.value);
        ((AlertDialog)this.owner).dismiss();
        return;
      }
      case 5: {
        // Modes 0 to 5 share one pattern with different adapter types. For example, a click on row
        // 2 sets the left adapter's selection to 2, builds a new right-hand adapter from the items
        // of the FundOrder at row 2 and selects its first entry.
        TextAdapter textAdapter = (TextAdapter)paramAdapterView.getAdapter();
        textAdapter.selected = paramInt;
        textAdapter.notifyDataSetChanged();
        ArrayList arrayList = ((FundOrder)paramAdapterView.getItemAtPosition(paramInt)).items;
        // The right-hand adapter is created fresh on every click, so the earlier selection in it
        // is never carried over.
        MonthAdapter2 monthAdapter21 = new MonthAdapter2(((PopupShowTask)this.owner).dialogHost.months, arrayList);
        ListView listView4 = (ListView)this.view;
        listView4.setAdapter(monthAdapter21);
        monthAdapter21.selectedPosition = 0;
        monthAdapter21.notifyDataSetChanged();
        return;
      }
      case 4: {
        TextAdapter selectionListAdapter = (TextAdapter)paramAdapterView.getAdapter();
        selectionListAdapter.selected = paramInt;
        selectionListAdapter.notifyDataSetChanged();
        ArrayList arrayList = ((FundOrder)paramAdapterView.getItemAtPosition(paramInt)).items;
        // The owner listener supplies the page the adapter needs, here through its owner field.
        MonthWeekAdapter monthWeekAdapter = new MonthWeekAdapter(((PickerListener)this.owner).owner, arrayList);
        ListView listView6 = (ListView)this.view;
        listView6.setAdapter(monthWeekAdapter);
        monthWeekAdapter.selectedIndex = 0;
        monthWeekAdapter.notifyDataSetChanged();
        return;
      }
      case 3: {
        SelectableTextAdapter textAdapter2 = (SelectableTextAdapter)paramAdapterView.getAdapter();
        textAdapter2.selectedIndex = paramInt;
        textAdapter2.notifyDataSetChanged();
        ArrayList arrayList = ((FundOrder)paramAdapterView.getItemAtPosition(paramInt)).items;
        // The owner supplies the page through SelectionDialogListener.owner.
        MonthListAdapter monthListAdapter = new MonthListAdapter(((SelectionDialogListener)this.owner).owner, arrayList);
        ListView listView1 = (ListView)this.view;
        listView1.setAdapter(monthListAdapter);
        monthListAdapter.selectedPosition = 0;
        monthListAdapter.notifyDataSetChanged();
        return;
      }
      case 2: {
        ItemListAdapter2 itemListAdapter2 = (ItemListAdapter2)paramAdapterView.getAdapter();
        itemListAdapter2.selectedPosition = paramInt;
        itemListAdapter2.notifyDataSetChanged();
        ArrayList arrayList = ((FundOrder)paramAdapterView.getItemAtPosition(paramInt)).items;
        // The owner supplies the page through ListPickerListener.page.
        MonthAdapter monthAdapter = new MonthAdapter(((ListPickerListener)this.owner).page, arrayList);
        ListView listView2 = (ListView)this.view;
        listView2.setAdapter(monthAdapter);
        monthAdapter.selectedIndex = 0;
        monthAdapter.notifyDataSetChanged();
        return;
      }
      case 1: {
        SelectableItemAdapter selectableItemAdapter = (SelectableItemAdapter)paramAdapterView.getAdapter();
        selectableItemAdapter.selectedPosition = paramInt;
        selectableItemAdapter.notifyDataSetChanged();
        ArrayList arrayList = ((FundOrder)paramAdapterView.getItemAtPosition(paramInt)).items;
        // The owner supplies the page through DialogPageListener.host.
        MonthPickerAdapter monthPickerAdapter = new MonthPickerAdapter(((DialogPageListener)this.owner).host, arrayList);
        ListView listView2 = (ListView)this.view;
        listView2.setAdapter(monthPickerAdapter);
        monthPickerAdapter.selectedPosition = 0;
        monthPickerAdapter.notifyDataSetChanged();
        return;
      }
      case 0: {
        SelectableTextAdapter2 selectableTextAdapter2 = (SelectableTextAdapter2)paramAdapterView.getAdapter();
        selectableTextAdapter2.selectedIndex = paramInt;
        selectableTextAdapter2.notifyDataSetChanged();
        ArrayList arrayList = ((FundOrder)paramAdapterView.getItemAtPosition(paramInt)).items;
        // The owner supplies the page through AccountPickerCallback.owner.
        MonthAdapter3 monthAdapter2 = new MonthAdapter3(((AccountPickerCallback)this.owner).owner, arrayList);
        ListView listView2 = (ListView)this.view;
        listView2.setAdapter(monthAdapter2);
        monthAdapter2.selectedIndex = 0;
        monthAdapter2.notifyDataSetChanged();
        return;
      }
      default: {
        // The fingerprint login panel's popup. Unlike mode 11, each case also replaces the account
        // field's tag with a MaskedAccount2.
        MaskedAccount2 maskedAccount2 = (MaskedAccount2)paramAdapterView.getItemAtPosition(paramInt);
        FingerprintLoginView loginPanel2;
        if (maskedAccount2 == MaskedAccount2.HIDDEN) {
          loginPanel2 = ((LoginClickListener2)this.owner).owner;
          // For the HIDDEN row the tag's text is empty, so the field holds no account until the
          // user types one.
          loginPanel2.accountInput.setTag(new MaskedAccount2(""));
          loginPanel2.accountInput.setText("");
          loginPanel2.passwordInput.setText("");
          loginPanel2.accountInput.requestFocus();
          ((InputMethodManager)loginPanel2.host.activity.getSystemService("input_method"))
            .showSoftInput(loginPanel2.accountInput, 1);
        } else if (maskedAccount2 == MaskedAccount2.UNAVAILABLE) {
          loginPanel2 = ((LoginClickListener2)this.owner).owner;
          // For the UNAVAILABLE row the saved account list is cleared and an empty list is saved,
          // and the tag is reset as well.
          loginPanel2.accountInput.setTag(new MaskedAccount2(""));
          loginPanel2.accountInput.setText("");
          loginPanel2.passwordInput.setText("");
          loginPanel2.accounts.clear();
          loginPanel2.saveAccounts("", false);
        } else {
          loginPanel2 = ((LoginClickListener2)this.owner).owner;
          // The tag keeps the row's text while the field shows the row's toString() form, so the
          // two can differ.
          loginPanel2.accountInput.setTag(new MaskedAccount2(maskedAccount2.text));
          loginPanel2.accountInput.setText(maskedAccount2.toString());
          loginPanel2.passwordInput.setText("");
        } 
        ListPopupWindow listPopupWindow = (ListPopupWindow)this.view;
        listPopupWindow.dismiss();
        return;
      }
    } 
  }

  /**
   * The owner comes first here. Both constructors leave the object in the same state, so the two
   * argument orders lead to the same result.
   */
  public ItemClickHandler3(Object paramOwner, Object paramView, int paramInt) {
    this.mode = paramInt;
    this.owner = paramOwner;
    this.view = paramView;
  }
}
