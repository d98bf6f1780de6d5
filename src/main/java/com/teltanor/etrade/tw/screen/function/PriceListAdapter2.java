/*
 * Shows strike values as centered one-line text cells for an OptionTradeView and highlights the
 * row at selectedPosition. Rows are plain TextViews that are created on demand and then recycled.
 * Each bind sets both the text color and the background, so a recycled row never keeps an old
 * highlight.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

import app.codec.StrikePair;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class PriceListAdapter2
  extends BaseAdapter
{
  public final ArrayList items;
  public final OptionTradeView owner;
  /**
   * -1 means no row is highlighted; the adapter never changes this itself, so callers set it and
   * then redraw the list.
   */
  public int selectedPosition = -1;
  
  public PriceListAdapter2(OptionTradeView owner, ArrayList items)
  {
    this.owner = owner;
    this.items = items;
  }
  
  @Override
  public final int getCount()
  {
    ArrayList items = this.items;
    // A null list counts as zero rows.
    if (items == null) {
      return 0;
    }
    return items.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      OptionTradeView screen = this.owner;
      TextView textView = new TextView(screen.host.activity);
      convertView = textView;
      // Text size unit 2 is scaled pixels and gravity 17 centers the text. The width -1 fills the
      // parent, and the height is 40 dp converted to pixels.
      textView.setTextSize(2, 14.0F);
      textView.setTextColor(-16777216);
      textView.setGravity(17);
      convertView.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(screen.host.activity, 40)));
    }
    StrikePair strikePair = (StrikePair)this.items.get(position);
    TextView label = (TextView)convertView;
    NumberFormat format = AppConfig.optionalThreeDecimalFormat;
    // The id is widened to double so the division keeps its fraction, for example 12500 becomes
    // 12.5 before formatting.
    double value = strikePair.id;
    // values are stored in thousandths
    label.setText(format.format(value / 1000.0D));
    if (this.selectedPosition == position)
    {
      label.setTextColor(-1);
      label.setBackgroundColor(-12021549);
      return convertView;
    }
    // Rows that are not selected get their color and background reset, because convertView may be
    // a recycled highlighted row.
    label.setTextColor(-16777216);
    label.setBackgroundColor(0);
    return convertView;
  }
}
