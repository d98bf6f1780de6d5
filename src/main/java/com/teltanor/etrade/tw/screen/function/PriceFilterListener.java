/*
 * Adjusts the stop-condition screen's value field each time a condition is chosen. From the chosen
 * condition it sets the hint's visibility and the field's two MaxLengthFilter limits, then decides
 * the field's text. The field's tag records that seeding has happened, so only the first selection
 * takes the saved detail value. owner.request supplies the scale and price used for
 * non-profit/loss conditions.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.dispatch.MultiBinder;
import app.list.MaxLengthFilter;
import app.chart.util.AppUtils;

/**
 * Sets the input limits and the starting text of the value field whenever a stop condition is
 * picked. Mode 0 seeds the first value from detail.second, and every other mode seeds it from
 * detail.items. Either must be a String when not null.
 */
public final class PriceFilterListener implements android.widget.AdapterView.OnItemSelectedListener
{

    public final MultiBinder detail;
    public final StopConditionScreen owner;
    public final EditText valueField;
    public final TextView hintView;
    public final int mode;

    public PriceFilterListener(StopConditionScreen i, TextView hint, EditText value, MultiBinder _detail, int aMode)
    {
        mode = aMode;
        owner = i;
        hintView = hint;
        valueField = value;
        detail = _detail;
    }

    private void clearFirst(AdapterView aAdapterView)
    {
    }

    private void clearSecond(AdapterView aAdapterView)
    {
    }

    @Override
    public final void onItemSelected(AdapterView adpterView, View view, int index, long id)
    {
        ObjectPair pair;
        switch (mode)
        {
            case 0: // '\0'
                // Profit and loss conditions show the hint and use limits 6 and 2. Any other
                // condition makes the hint INVISIBLE, so it keeps its space, and uses 8 and the
                // request's scale.
                pair = (ObjectPair) adpterView.getItemAtPosition(index);

                if (pair.pairItem == StopCondition.PROFIT_GREATER || pair.pairItem == StopCondition.PROFIT_LESS
                        || pair.pairItem == StopCondition.LOSS_GREATER || pair.pairItem == StopCondition.LOSS_LESS)
                {
                    hintView.setVisibility(View.VISIBLE);
                    valueField.setFilters(new InputFilter[]
                    {
                        new MaxLengthFilter(6, 1), new MaxLengthFilter(2, 0)
                    });
                }
                else
                {
                    hintView.setVisibility(View.INVISIBLE);
                    valueField.setFilters(new InputFilter[]
                    {
                        new MaxLengthFilter(8, 1), new MaxLengthFilter(owner.request.scale, 0)
                    });
                }
                // The first selection copies the saved value, if any, and tags the field so later
                // selections do not reuse it. After that, NAV conditions get the request price
                // formatted at its scale and every other condition clears the field.
                if (valueField.getTag() == null)
                {
                    if (detail.second != null)
                    {
                        // A value that is not a String throws ClassCastException here.
                        valueField.setText((String) detail.second);
                    }
                    valueField.setTag(new Object());
                }
                else if (pair.pairItem == StopCondition.NAV_GREATER || pair.pairItem == StopCondition.NAV_LESS)
                {
                    valueField.setText(AppUtils.formatPriceWithSuffix(owner.request.price, owner.request.scale, Integer.MIN_VALUE));
                }
                else
                {
                    valueField.setText("");
                }

                return;
            case 1: // '\001'
            // Mode 1 and any unknown mode take this branch. It matches mode 0 except that it seeds
            // from detail.third.
            default:
                pair = (ObjectPair) adpterView.getItemAtPosition(index);

                if (pair.pairItem == StopCondition.PROFIT_GREATER || pair.pairItem == StopCondition.PROFIT_LESS
                        || pair.pairItem == StopCondition.LOSS_GREATER || pair.pairItem == StopCondition.LOSS_LESS)
                {
                    hintView.setVisibility(View.VISIBLE);
                    valueField.setFilters(new InputFilter[]
                    {
                        new MaxLengthFilter(6, 1), new MaxLengthFilter(2, 0)
                    });
                }
                else
                {
                    hintView.setVisibility(View.INVISIBLE);
                    valueField.setFilters(new InputFilter[]
                    {
                        new MaxLengthFilter(8, 1), new MaxLengthFilter(owner.request.scale, 0)
                    });
                }
                if (valueField.getTag() == null)
                {
                    if (detail.third != null)
                    {
                        valueField.setText((String) detail.third);
                    }
                    valueField.setTag(new Object());
                }
                else if (pair.pairItem == StopCondition.NAV_GREATER || pair.pairItem == StopCondition.NAV_LESS)
                {
                    valueField.setText(AppUtils.formatPriceWithSuffix(owner.request.price, owner.request.scale, Integer.MIN_VALUE));
                }
                else
                {
                    valueField.setText("");
                }

                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView)
    {
        switch (mode)
        {
            case 0: // '\0'
                break;
            case 1: // '\001'
            default:
                break;
        }
    }
}
