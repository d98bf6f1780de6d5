/*
 * Supplies the views, widths, headers and cell contents of a fund table whose columns are given by
 * the FundFilterPage's columnTypes list, and receives server replies for that table. Each column
 * position is looked up in columnTypes as a FundColumn, so header text, cell alignment, width and
 * cell formatting all follow that list's order. Row data comes from G2Holder objects that hold a
 * FundInfo and an enabled flag; the checkbox column mirrors the flag and tags each checkbox with
 * its row index. Replies are not handled here but are posted onward as a ResponseDispatcher.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.codec.FundInfo;
import app.list.LayoutHost;
import app.list.MaskedTextView;
import app.net.message.Packet;
import text.StringJoiner;
import text.TextJoiner;
import thread.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.ResponseListener;

public final class FundTableAdapter
  implements ResponseListener, LayoutHost
{
  public final FundFilterPage model;

  /**
   * The page is held by reference, so changes to its columnTypes or conditionsByType show up in
   * the next header or cell that is built.
   */
  public FundTableAdapter(FundFilterPage paramCheckListState)
  {
    this.model = paramCheckListState;
  }

  @Override
  public View[] getChildViews(int paramInt) {
    // Builds paramInt cell views for one row. Position 0 is always a checkbox, whatever
    // columnTypes holds there, and every other position is a MaskedTextView whose column type is
    // looked up by its index.
    View[] arrayOfView = new View[paramInt];
    for (int j = 0; j < paramInt; ++j) {
      if (j == 0)
      {
        CheckBox localCheckBox = new CheckBox(this.model.context.activity);
        localCheckBox.setOnClickListener(new CheckBoxListener(this, 1));

        arrayOfView[j] = localCheckBox;
      } else {
        TextView localTextView = new MaskedTextView(this.model.context.activity);

        FundColumn localFundColumn = (FundColumn)this.model.columnTypes.get(j);
        // Gravity 17 is CENTER. FundName uses 19, which is vertical centre with left alignment,
        // and any other column uses 21, which is vertical centre with right alignment.
        if ((localFundColumn == FundColumn.Shore) ||
          (localFundColumn == FundColumn.Scale) ||
          (localFundColumn == FundColumn.Rate) ||
          (localFundColumn == FundColumn.Risk))
          localTextView.setGravity(17);
        else {
          if (localFundColumn == FundColumn.FundName)
            localTextView.setGravity(19);
          else
            localTextView.setGravity(21);
        }
        localTextView.setTextColor(-1);

        arrayOfView[j] = localTextView;
        // Every text cell gets 5dp of horizontal padding, converted to pixels, on both sides.
        int i = AppUtils.dpToPx(this.model.context.activity, 5);
        arrayOfView[j].setPadding(i, 0, i, 0);
      }
    }
    return arrayOfView;
  }

  @Override
  public View[] getAllViews() {
    // Builds one header view per entry in columnTypes, since getRowCount returns that list's size.
    int i = getRowCount();
    View[] arrayOfView = new View[i];
    for (int j = 0; j < i; ++j) {
      FundColumn localFundColumn = (FundColumn)this.model.columnTypes.get(j);
      if (localFundColumn == FundColumn.CheckBox) {
        // The checkbox header is wrapped in a LinearLayout with wrap-content size and centre
        // gravity so that it sits centred. Its listener is built with 0, unlike row checkboxes,
        // which are built with 1.
        LinearLayout localLinearLayout = new LinearLayout(this.model.context.activity);
        CheckBox localCheckBox = new CheckBox(this.model.context.activity);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);

        localLayoutParams.gravity = 17;
        localLinearLayout.addView(localCheckBox, localLayoutParams);

        arrayOfView[j] = localLinearLayout;
        localCheckBox.setOnClickListener(new CheckBoxListener(this, 0));
      } else {
        TextView localTextView = new TextView(this.model.context.activity);
        // Any column type other than CheckBox that has no matching branch gets an empty header.
        String str = "";
        if (localFundColumn == FundColumn.FundName) {
          str = this.model.context.activity.getString(R.string.fundcompare_common_header_fundname);
        }
        else if (localFundColumn == FundColumn.Shore) {
          str = this.model.context.activity.getString(R.string.fundcompare_common_header_shore); } else {
          if (localFundColumn == FundColumn.Scale) {
            str = this.model.context.activity.getString(R.string.fundcompare_common_header_scale);
          }
          else if (localFundColumn == FundColumn.Rate) {
            str = this.model.context.activity.getString(R.string.fundscreen_label_fundriskalayzedrank);
          }
          else if (localFundColumn == FundColumn.Risk) {
            str = this.model.context.activity.getString(R.string.fundcompare_common_header_riskdegree);
          }
          else if (localFundColumn == FundColumn.Sharp) {
            str = this.model.context.activity.getString(R.string.fundcompare_common_header_sharp);
          }
          else if (localFundColumn == FundColumn.Beta) {
            str = this.model.context.activity.getString(R.string.fundcompare_common_header_beta);
          }
          else if (localFundColumn == FundColumn.Reward_1M) {
            str = this.model.context.activity.getString(R.string.fundcompare_common_header_oneyearreward);
          }
          else if (localFundColumn == FundColumn.Performance1) {
            // A performance header joins two labels: the measurement_option entry at the filter
            // item's selectedIndex, followed directly by the performance_option entry at its
            // selectedSubIndex. For example, indexes 1 and 2 give the second measurement label
            // followed by the third performance label. The field must be present in
            // conditionsByType and both indexes must fall inside their arrays.
            String[] arrayOfString1 = this.model.context.activity.getResources()
              .getStringArray(R.array.measurement_option);
            String[] arrayOfString2 = this.model.context.activity.getResources()
              .getStringArray(R.array.performance_option);
            FilterItem localFilterItem1 = (FilterItem)this.model.conditionsByType.get(FundFilterField.Performance1);
            str = arrayOfString1[localFilterItem1.selectedIndex] + arrayOfString2[localFilterItem1.selectedSubIndex]; } else {
            if (localFundColumn == FundColumn.Performance2) {
              String[] arrayOfString1 = this.model.context.activity.getResources()
                .getStringArray(R.array.measurement_option);
              String[] arrayOfString2 = this.model.context.activity.getResources()
                .getStringArray(R.array.performance_option);
              FilterItem localFilterItem2 = (FilterItem)this.model.conditionsByType.get(FundFilterField.Performance2);
              str = arrayOfString1[localFilterItem2.selectedIndex] + arrayOfString2[localFilterItem2.selectedSubIndex];
            }
          }
        }
        localTextView.setText(str);

        localTextView.setGravity(17);
        localTextView.setTextColor(-3750202);
        arrayOfView[j] = localTextView;
      }
    }
    return arrayOfView;
  }

  @Override
  public void layoutChild(View paramView, int paramInt1, int paramInt2, Object paramObject)
  {
    // paramInt1 is the row position and paramInt2 the column position in columnTypes; paramObject
    // must be a G2Holder.
    G2Holder localG2Holder = (G2Holder)paramObject;
    FundInfo localFundInfo = localG2Holder.info;
    FundColumn localFundColumn = (FundColumn)this.model.columnTypes.get(paramInt2);
    if (localFundColumn == FundColumn.CheckBox) {
      CheckBox localCheckBox = (CheckBox)paramView;
      localCheckBox.setChecked(localG2Holder.enabled);
      // The row index is stored as a boxed Integer tag so that the row can be read back from the
      // checkbox.
      localCheckBox.setTag(Integer.valueOf(paramInt1));
    } else {
      // Values arrive as scaled integers. Scale is divided by 100, so 123456 is formatted from
      // 1234.56. Rate is divided by 10 and rounded, so 47 gives 4.7 and shows as 5. Risk gets an
      // RR prefix, so 3 shows as RR3. Shore codes 01 and 02 pick two fixed strings, and any other
      // code shows empty text.
      if (localFundColumn == FundColumn.FundName) {
        ((TextView)paramView).setText(localFundInfo.fundName);
      }
      else if (localFundColumn == FundColumn.Shore) {
        ((TextView)paramView).setText(
          localFundInfo.shoreCode.equals("01") ? this.model.context.activity.getString(R.string.fundcompare_common_light) :
          localFundInfo.shoreCode.equals("02") ? this.model.context.activity.getString(R.string.fundcompare_common_unlisted) :
          "");
      }
      else if (localFundColumn == FundColumn.Scale) {
        ((TextView)paramView)
          .setText(localFundInfo.scaleLabel + " " +
          AppConfig.groupedTwoDecimalFormat.format(localFundInfo.scaleValue / 100.0D));
      }
      else if (localFundColumn == FundColumn.Rate) {
        ((TextView)paramView).setText(Long.toString(Math.round(localFundInfo.rateValue / 10.0D)));
      }
      else if (localFundColumn == FundColumn.Risk) {
        ((TextView)paramView).setText("RR" + Byte.toString(localFundInfo.riskLevel));
      }
      else if (localFundColumn == FundColumn.Performance1)
      {
        // Mode 1 shows the raw integer. Any other mode treats the value as hundredths of a
        // percent, so 1234 is formatted from 12.34 with a percent sign. A plus is prepended for
        // zero or positive values, so 0 also gets a plus.
        if (localFundInfo.performanceMode1 == 1) {
          ((TextView)paramView).setText(Integer.toString(localFundInfo.performanceValue1));
        } else {
          String str = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat, localFundInfo.performanceValue1 / 100.0D,
            new StringBuilder(), "%");

          if (localFundInfo.performanceValue1 >= 0)
            str = TextJoiner.concat("+", str);
          ((TextView)paramView).setText(str);
        }
      }
      else if (localFundColumn == FundColumn.Performance2)
      {
        // Follows the same rules as the first performance column, using the second mode and value.
        if (localFundInfo.performanceMode2 == 1) {
          ((TextView)paramView).setText(Integer.toString(localFundInfo.performanceValue2));
        } else {
          String str = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat, localFundInfo.performanceValue2 / 100.0D,
            new StringBuilder(), "%");

          if (localFundInfo.performanceValue2 >= 0)
            str = TextJoiner.concat("+", str);
          ((TextView)paramView).setText(str);
        }
      }
      else if (localFundColumn == FundColumn.Sharp) {
        ((TextView)paramView)
          .setText(
          AppConfig.twoDecimalFormat.format(localFundInfo.sharpRatio / 10000.0D));
      }
      else if (localFundColumn == FundColumn.Beta) {
        ((TextView)paramView)
          .setText(
          AppConfig.twoDecimalFormat.format(localFundInfo.beta / 10000.0D));
      }
      else if (localFundColumn == FundColumn.Reward_1M) {
        // Sharp and Beta above are stored in ten-thousandths, so 12345 is formatted from 1.2345.
        // The one-month reward follows the percent-and-plus rule of the performance columns,
        // without a mode check.
        String str = StringJoiner.appendFormatted(AppConfig.twoDecimalFormat, localFundInfo.rewardOneMonth / 100.0D,
          new StringBuilder(), "%");

        ((TextView)paramView).setText(localFundInfo.rewardOneMonth >= 0 ? TextJoiner.concat("+", str) : str);
      }
    }
  }

  @Override
  public int measureItem(Object paramObject) {
    G2Holder localG2Holder = (G2Holder)paramObject;
    // Every row has the same height: 40dp in pixels times 1.5, rounded up. If 40dp is 120px, the
    // result is 180. The holder is not consulted.
    return (int)Math.ceil(AppUtils.dpToPx(this.model.context.activity, 40) * 1.5D);
  }

  @Override
  public int getOffset(Object paramObject1, Object paramObject2, int paramInt) {
    G2Holder localG2Holder1 = (G2Holder)paramObject1;
    G2Holder localG2Holder2 = (G2Holder)paramObject2;
    // Returns 0 for every pair of rows.
    int i = 0;

    return i;
  }

  @Override
  public void onError() {
  }

  @Override
  public int getColumnCount() {
    // Returns a fixed 36dp in pixels, independent of the data.
    return AppUtils.dpToPx(this.model.context.activity, 36);
  }

  @Override
  public int getRowCount() {
    // This is the number of configured columns, which getAllViews and getSizes use as their loop
    // bound.
    return this.model.columnTypes.size();
  }

  @Override
  public int[] getSizes() {
    int i = getRowCount();
    int[] arrayOfInt = new int[i];
    for (int j = 0; j < i; ++j) {
      FundColumn localFundColumn = (FundColumn)this.model.columnTypes.get(j);

      int k;
      // The checkbox column's 40dp width is returned negated. Every other width is positive, with
      // 90dp used for any column type not named here.
      if (localFundColumn == FundColumn.CheckBox) {
        k = AppUtils.dpToPx(this.model.context.activity, 40);
        k = -k;
      }
      else if (localFundColumn == FundColumn.FundName) {
        k = AppUtils.dpToPx(this.model.context.activity, 130);
      }
      else if (localFundColumn == FundColumn.Shore) {
        k = AppUtils.dpToPx(this.model.context.activity, 90); } else {
        if (localFundColumn == FundColumn.Scale) {
          k = AppUtils.dpToPx(this.model.context.activity, 110);
        }
        else if (localFundColumn == FundColumn.Rate) {
          k = AppUtils.dpToPx(this.model.context.activity, 90);
        }
        else if (localFundColumn == FundColumn.Risk) {
          k = AppUtils.dpToPx(this.model.context.activity, 90);
        }
        else if (localFundColumn == FundColumn.Sharp) {
          k = AppUtils.dpToPx(this.model.context.activity, 90);
        }
        else if (localFundColumn == FundColumn.Beta) {
          k = AppUtils.dpToPx(this.model.context.activity, 90);
        }
        else if (localFundColumn == FundColumn.Reward_1M) {
          k = AppUtils.dpToPx(this.model.context.activity, 120);
        }
        else if (localFundColumn == FundColumn.Performance1) {
          k = AppUtils.dpToPx(this.model.context.activity, 140);
        }
        else if (localFundColumn == FundColumn.Performance2) {
          k = AppUtils.dpToPx(this.model.context.activity, 140);
        }
        else {
          k = AppUtils.dpToPx(this.model.context.activity, 90); }
      }
      arrayOfInt[j] = k;
    }
    return arrayOfInt;
  }

  @Override
  public void onReply(Packet paramResponseData)
  {
    // Handling is deferred by posting a ResponseDispatcher built from this adapter, the packet and
    // the code 15.
    ThreadUtil.post(new ResponseDispatcher(this, paramResponseData, 15));
  }
}
