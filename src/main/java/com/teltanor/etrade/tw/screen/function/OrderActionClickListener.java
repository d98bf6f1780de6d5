/*
 * Handles clicks on a fund filter page: removing a condition chip, applying the filter form,
 * resetting it, and acting on the checked result rows by offering them to a route picker or
 * navigating to other screens. Every branch reads and changes the owning FundFilterPage's shared
 * state, such as selectedConditions, headerLayout, the panels and the condition list. Most
 * branches end in owner.search() or owner.navigate(). Case 1 builds the chips whose listeners use
 * case 0, so the apply step has to run before any chip can be removed.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import app.screen.ClickHandler;
import app.screen.ActionCode;
import app.codec.WatchlistGroup;
import app.codec.ReplyListPair;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.PagedList;

/**
 * One listener type serves several FundFilterPage controls. The action code fixed at construction
 * picks the behavior. Codes above 6 fall to the default branch.
 */
public final class OrderActionClickListener
  implements View.OnClickListener
{
  public final int action;
  public final FundFilterPage owner;
  
  public OrderActionClickListener(FundFilterPage owner, int action)
  {
    this.action = action;
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    // OnStock is kept in a local because cases 5 and 6 both send it.
    ActionCode onStock = ActionCode.OnStock;
    FundFilterPage owner = this.owner;
    switch (this.action)
    {
    // Case 0 is the listener attached to each chip built in case 1, and the chip's tag is the
    // FilterItem to drop.
    case 0: 
      // at least one condition has to stay selected
      if (owner.selectedConditions.size() <= 1)
      {
        AppUtils.showErrorDialogById(owner.host.activity, 2131691221);
      }
      else
      {
        // The condition is removed by the clicked view's tag, so the list and the header both lose
        // the same condition before search reruns on the smaller set.
        owner.selectedConditions.remove(view.getTag());
        owner.headerLayout.removeView(view);
        owner.search();
      }
      return;
    case 1: 
    {
      // Rebuilds selectedConditions from scratch in a fixed order: the keyword, then the listed
      // conditions, then the three extra conditions, each added only when it is not unset.
      ArrayList selected = owner.selectedConditions;
      selected.clear();
      if (!owner.keywordCondition.isUnset()) {
        selected.add(owner.keywordCondition);
      }
      ArrayList conditions = owner.conditions;
      int size = conditions.size();
      for (int i = 0; i < size; i++)
      {
        FilterItem condition = (FilterItem)conditions.get(i);
        if (!condition.isUnset()) {
          selected.add(condition);
        }
      }
      if (!owner.extra1Condition.isUnset()) {
        selected.add(owner.extra1Condition);
      }
      if (!owner.extra2Condition.isUnset()) {
        selected.add(owner.extra2Condition);
      }
      if (!owner.extra3Condition.isUnset()) {
        selected.add(owner.extra3Condition);
      }
      // When nothing is set, the form stays on screen and no search runs; otherwise the chip row
      // is rebuilt to match the new list.
      if (!selected.isEmpty())
      {
        owner.headerLayout.removeAllViews();
        int selectedCount = selected.size();
        for (int i = 0; i < selectedCount; i++)
        {
          FilterItem condition = (FilterItem)selected.get(i);
          Button button = (Button)LayoutInflater.from(owner.host.activity).inflate(2131493287, owner.headerLayout, false);
          button.setText(condition.toString());
          button.setTag(condition);
          // Each chip gets its own case 0 listener, so tapping it removes exactly that condition.
          button.setOnClickListener(new OrderActionClickListener(owner, 0));
          owner.headerLayout.addView(button);
        }
        // Hides the filter form (GONE) and shows the results (VISIBLE); the default branch
        // reverses this.
        owner.filterPanel.setVisibility(8);
        owner.resultPanel.setVisibility(0);
        owner.search();
      }
      return;
    }
    case 2: 
    {
      // Resets every condition without searching. Each goes to selectedIndex 0 and enabled; the
      // performance fields also return to sub index 0, extra index -1 and text "10", and every
      // area option is checked again.
      owner.keywordInput.setText("");
      owner.keywordCondition.text = "";
      owner.extra1Condition.disabled = false;
      owner.extra2Condition.disabled = false;
      owner.extra3Condition.disabled = false;
      ArrayList conditions = owner.conditions;
      int size = conditions.size();
      for (int i = 0; i < size; i++)
      {
        FilterItem condition = (FilterItem)conditions.get(i);
        condition.selectedIndex = 0;
        condition.disabled = false;
        FundFilterField kind = condition.kind;
        if ((kind == FundFilterField.Performance1) || (kind == FundFilterField.Performance2))
        {
          condition.selectedSubIndex = 0;
          condition.selectedExtraIndex = -1;
          condition.text = "10";
        }
        else if (kind == FundFilterField.Area)
        {
          ArrayList options = condition.items;
          int optionCount = options.size();
          for (int j = 0; j < optionCount; j++) {
            ((CheckOption)options.get(j)).checked = true;
          }
        }
      }
      // The adapter and the confirm state are refreshed after the model changes, so the form
      // redraws with the reset values.
      owner.adapter.notifyDataSetChanged();
      owner.checkBoxFirst.setChecked(false);
      owner.checkBoxSecond.setChecked(false);
      owner.checkBoxThird.setChecked(false);
      owner.updateConfirmEnabled();
      return;
    }
    case 3: 
    {
      // Case 3 offers the checked rows to a list of routes taken from the connector. Routes of
      // type 1 are left out, and a null connector yields no routes.
      ArrayList checkedItems = FundFilterPage.collectCheckedItems(owner);
      if (!checkedItems.isEmpty())
      {
        String title = owner.host.activity.getString(2131692309);
        ArrayList routes = new ArrayList();
        ArrayList routeNames = new ArrayList();
        ReplyListPair replyListPair = AppState.getInstance().connector;
        if (replyListPair != null) {
          for (int i = 0; i < replyListPair.routes.size(); i++)
          {
            WatchlistGroup route = (WatchlistGroup)replyListPair.routes.get(i);
            if (route.type != 1)
            {
              routes.add(route);
              routeNames.add(route.name);
            }
          }
        }
        // With no eligible route, a custom alert wired to ActionClickListener code 0 is shown
        // instead of the picker.
        if (routeNames.isEmpty())
        {
          Context context = owner.host.activity;
          ActionClickListener callback = new ActionClickListener(0, owner);
          AppUtils.showCustomAlertDialog(context, context.getString(2131692689), 2131231010, AppUtils.createTextView(context, context.getString(2131691838)), context.getString(2131689628), callback, context.getString(2131689517), null, null, null, null);
        }
        else
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.activity);
          builder.setTitle(title);
          // The picker's item index lines up with routes, which is kept parallel to routeNames,
          // and ClickHandler code 2 also receives the checked items.
          builder.setItems((CharSequence[])routeNames.toArray(new String[0]), new ClickHandler(routes, owner, checkedItems, 2));
          builder.setPositiveButton(2131689517, null);
          Dialog dialog = builder.create();
          dialog.setCanceledOnTouchOutside(true);
          dialog.show();
        }
      }
      return;
    }
    case 4: 
    {
      ArrayList checkedItems = FundFilterPage.collectCheckedItems(owner);
      if (!checkedItems.isEmpty()) {
        // More than 10 checked rows open a titled dialog that quotes the limit, with
        // ResponseDispatcher code 16 holding the list. For example, 11 rows go to the dialog,
        // while 10 navigate directly to Open5602.
        if (checkedItems.size() > 10)
        {
          Context context = owner.host.activity;
          AppUtils.showTitledDialog(context, 2131231010, context.getString(2131692689), owner.host.activity.getString(2131690441, Integer.valueOf(10)), new ResponseDispatcher(this, checkedItems, 16));
        }
        else
        {
          owner.navigate(owner, ActionCode.Open5602, checkedItems, true);
        }
      }
      return;
    }
    case 5: 
    {
      // Cases 5 and 6 wrap the checked rows in a PagedList starting at index 0 and differ only in
      // the screen they open, Open2601 or Open2602.
      ArrayList checkedItems = FundFilterPage.collectCheckedItems(owner);
      if (!checkedItems.isEmpty())
      {
        PagedList quotes = new PagedList(checkedItems, 0);
        // OnStock is sent before the screen-open event, and both receive the same PagedList
        // instance.
        owner.navigate(owner, onStock, quotes, true);
        owner.navigate(owner, ActionCode.Open2601, quotes, true);
      }
      return;
    }
    case 6: 
    {
      ArrayList checkedItems = FundFilterPage.collectCheckedItems(owner);
      if (!checkedItems.isEmpty())
      {
        PagedList quotes = new PagedList(checkedItems, 0);
        owner.navigate(owner, onStock, quotes, true);
        owner.navigate(owner, ActionCode.Open2602, quotes, true);
      }
      return;
    }
    // Any code outside 0 to 6 shows the filter form again and hides the results.
    default: 
      owner.filterPanel.setVisibility(0);
      owner.resultPanel.setVisibility(8);
      return;
    }
  }
}
