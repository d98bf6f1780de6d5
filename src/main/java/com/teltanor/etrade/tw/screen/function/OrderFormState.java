/*
 * Holds the fund order form's account, fund, currency, amount and date, and coordinates the
 * panel's queued update task with them. A change to amount or date cancels any queued task, marks
 * the gate dirty with 1 and re-posts the task only once all five fields are set and the type-code
 * check passes. Negative infinity stands for "no amount". reset and a cleared date cancel without
 * re-posting, and present, update and onAmountChanged all route to setAmount.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.ClientRequestItem;
import app.codec.FundTag;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.chart.util.AppConfig;

import java.util.HashSet;

public final class OrderFormState
{
  public ClientRequestItem account;
  public double amount;
  public final FundOrderPanel screen;
  public String currency;
  public CalendarDate date;
  public String fundId;
  
  public OrderFormState(FundOrderPanel screen)
  {
    this.screen = screen;
    // Starts at negative infinity, the value scheduleUpdate treats as an unset amount.
    this.amount = Double.NEGATIVE_INFINITY;
  }
  
  public final void reset()
  {
    FundOrderPanel screen = this.screen;
    // Cancels the queued update and marks the gate dirty before clearing the fields, the same
    // first steps scheduleUpdate and setDate take, so no earlier post survives the reset.
    screen.handler.removeCallbacks(screen.updateTask);
    screen.updateGate.markDirty(1);
    this.account = null;
    this.fundId = null;
    this.currency = null;
    this.amount = Double.NEGATIVE_INFINITY;
    this.date = null;
  }
  
  public final void scheduleUpdate()
  {
    FundOrderPanel screen = this.screen;
    // Each call cancels first and re-posts only below, so an incomplete form never keeps an
    // earlier post alive.
    screen.handler.removeCallbacks(screen.updateTask);
    screen.updateGate.markDirty(1);
    if (AppConfig.debugEnabled) {
      System.out.println("acc = " + this.account);
    }
    if (AppConfig.debugEnabled) {
      System.out.println("fundID = " + this.fundId);
    }
    if (AppConfig.debugEnabled) {
      System.out.println("currency = " + this.currency);
    }
    if (AppConfig.debugEnabled) {
      System.out.println("amount = " + this.amount);
    }
    if (AppConfig.debugEnabled) {
      System.out.println("date = " + this.date);
    }
    // All five fields must be set; the amount counts as unset while it is negative infinity.
    if (this.account != null && this.fundId != null && this.currency != null && this.amount != Double.NEGATIVE_INFINITY && this.date != null)
    {
      // the chosen switch-in fund (typeSpinner, ScreenSpinnerListener 0 fills it); itemSpinner holds the holding's currencies
      SelectItemWrapper selectedItem = (SelectItemWrapper) screen.orderSection.typeSpinner.getSelectedItem();
      // Posts only when the account context's type code is "02" and the chosen fund's is not:
      // store "02" with fund "01" adds 1 to the gate's pending set and posts, while store "02"
      // with fund "02" posts nothing.
      if (((FundTag) screen.accountContext.store).typeCode.equals("02") && !selectedItem.item.typeCode.equals("02"))
      {
        ((HashSet) screen.updateGate.pending).add(1);
        screen.handler.post(screen.updateTask);
      }
    }
  }
  
  /** setAmount under the name the fund form's listeners hand the amount to (FundOrderPanel.noticePresenter, ActionClickListener6). */
  public final void present(double amount)
  {
    setAmount(amount);
  }

  public final void setAmount(double amount)
  {
    // The exact comparison skips repeats, so entering the same value again neither cancels nor
    // re-posts the update.
    if (this.amount != amount)
    {
      this.amount = amount;
      scheduleUpdate();
    }
  }
  
  public final void setDate(CalendarDate date)
  {
    // A null or empty date falls through to clear the stored date and cancel the queued update
    // without re-posting.
    if (date != null && !date.isEmpty())
    {
      // A date equal to the stored one changes nothing and leaves any queued update in place.
      if (!date.equals(this.date))
      {
        this.date = date;
        scheduleUpdate();
      }
      return;
    }
    FundOrderPanel screen = this.screen;
    screen.handler.removeCallbacks(screen.updateTask);
    screen.updateGate.markDirty(1);
    this.date = null;
  }

  /** The amount field's listeners call these: the same as setAmount. */
  public final void update(double amount) {
      setAmount(amount);
  }

  public final void onAmountChanged(double amount) {
      setAmount(amount);
  }
}
