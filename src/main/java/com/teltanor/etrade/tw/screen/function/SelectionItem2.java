/*
 * Each row holds a type and a title plus one of: a chosen index, a text filter, an OrderKey, or a
 * BondQueryFilter with a list of CheckItemQ choices. isComplete is true only for a type 5 row with
 * an empty filter, a type 6 mode "1" row whose chosen note is flagged 'Y', a type 6 mode "2" row
 * with every item checked, or a type 6 row of any other mode. toString renders the current choice
 * for display.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.codec.BondFilterChoice;
import app.codec.BondQueryFilter;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;

/**
 * A selection row of SavedBondScreen. Type 6 takes its choices from a BondQueryFilter: mode "1" picks
 * one note by index, and mode "2" checks any number of CheckItemQ items.
 */
public final class SelectionItem2
{
  public final SavedBondScreen owner;
  public int index;
  public String filter;
  public ArrayList items;
  public final int type;
  public final String title;
  public OrderKey orderKey;
  /** The screen's name for orderKey: the bond this row queries. */
  public OrderKey source;
  public BondQueryFilter sourceItem;
  
  public SelectionItem2(SavedBondScreen paramSavedBondScreen, int paramInt, String paramString)
  {
    this.owner = paramSavedBondScreen;
    this.index = 0;
    this.filter = "";
    this.items = new ArrayList();
    this.type = paramInt;
    this.title = paramString;
  }
  
  /**
   * Builds a type 1 row that starts at the given index. The (String, int) argument order tells it
   * apart from the (int, String) constructor.
   */
  public SelectionItem2(SavedBondScreen paramSavedBondScreen, String paramString, int paramInt)
  {
    this.owner = paramSavedBondScreen;
    this.index = 0;
    this.filter = "";
    this.items = new ArrayList();
    this.type = 1;
    this.title = paramString;
    this.index = paramInt;
  }
  
  public SelectionItem2(SavedBondScreen paramSavedBondScreen, int paramInt, String paramString, OrderKey paramOrderKey)
  {
    this.owner = paramSavedBondScreen;
    this.index = 0;
    this.filter = "";
    this.items = new ArrayList();
    this.type = paramInt;
    this.title = paramString;
    this.orderKey = paramOrderKey;
    this.source = paramOrderKey;
  }
  
  public SelectionItem2(SavedBondScreen paramSavedBondScreen, String paramString, BondQueryFilter paramBondQueryFilter)
  {
    this.owner = paramSavedBondScreen;
    int i = 0;
    this.index = 0;
    this.filter = "";
    this.items = new ArrayList();
    this.type = 6;
    this.title = paramString;
    this.sourceItem = paramBondQueryFilter;
    // Mode "1" starts at the first note. Mode "2" adds one CheckItemQ per note, each checked, so a
    // new mode "2" row is complete. Other modes leave items empty.
    if (paramBondQueryFilter.mode.equals("1"))
    {
      this.index = 0;
      return;
    }
    if (paramBondQueryFilter.mode.equals("2"))
    {
      ArrayList localArrayList = paramBondQueryFilter.notes;
      int j = localArrayList.size();
      while (i < j)
      {
        BondFilterChoice localBondFilterChoice = (BondFilterChoice)localArrayList.get(i);
        i++;
        this.items.add(new CheckItemQ(localBondFilterChoice.name, localBondFilterChoice.code, true));
      }
    }
  }
  
  public final boolean isComplete()
  {
    int i = this.type;
    if (i == 6)
    {
      BondQueryFilter localBondQueryFilter = this.sourceItem;
      if (localBondQueryFilter.mode.equals("1"))
      {
        // index must lie within notes, or get throws IndexOutOfBoundsException.
        if (((BondFilterChoice)localBondQueryFilter.notes.get(this.index)).flag != 'Y') {
          return false;
        }
      }
      else if (localBondQueryFilter.mode.equals("2"))
      {
        // complete only when every item is checked
        ArrayList localArrayList = this.items;
        // An empty item list counts as complete.
        int j = localArrayList.size();
        for (int k = 0; k < j; k++) {
          if (!((CheckItemQ)localArrayList.get(k)).checked) {
            return false;
          }
        }
        return true;
      }
    }
    else if ((i != 5) || (!this.filter.equals(""))) {
      return false;
    }
    return true;
  }
  
  @Override
  public final String toString()
  {
    if (this.type == 6)
    {
      BondQueryFilter localBondQueryFilter = this.sourceItem;
      if (localBondQueryFilter.mode.equals("1")) {
        return ((BondFilterChoice)localBondQueryFilter.notes.get(this.index)).label;
      }
      if (localBondQueryFilter.mode.equals("2"))
      {
        // When every item is checked, a string resource is shown instead of the item list.
        if (isComplete()) {
          return this.owner.host.activity.getString(2131693032);
        }
        ArrayList localArrayList = this.items;
        int j = localArrayList.size();
        int i = 0;
        String str1 = null;
        int k = 0;
        // Unchecked items are skipped without being counted. For example, with A, B, C and D all
        // checked except C, the result is "A;B;D"; with A to E checked, except one so the row is
        // not complete, the fourth checked item returns "A;B;C...". When no item is checked, null
        // is returned.
        while (k < j)
        {
          CheckItemQ localCheckItemQ = (CheckItemQ)localArrayList.get(k);
          k++;
          if (localCheckItemQ.checked)
          {
            // at most three checked items are listed
            if (i >= 3) {
              return StringJoiner.concat(str1, "...");
            }
            String str2 = localCheckItemQ.text;
            if (str1 != null) {
              str2 = StringJoiner.concat(str1, ";", str2);
            }
            i++;
            str1 = str2;
          }
        }
        return str1;
      }
    }
    // Rows of other types, and type 6 rows with an unknown mode, display as an empty string.
    return "";
  }
}
