/*
 * List adapter that draws each row of an OrderFunctionScreen's order list. Each item is a
 * FlagHolder whose value is a QuoteRecord, and most of the texts come from static helpers on the
 * screen. Row views are inflated once, and their child views are cached in a RowViewHolder stored
 * as the view's tag, so recycled rows skip the lookups. Every call resets the status icon, the
 * type color and the cancel button's visibility, so a recycled row does not keep those from an
 * earlier record.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import text.StringHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import trade.QuoteRecord;

public final class OrderListAdapter extends BaseAdapter {
    public final OrderFunctionScreen screen;
    /**
     * Raw list of FlagHolder items. getView casts each element, so any other type fails with a
     * ClassCastException.
     */
    public final ArrayList items;

    public OrderListAdapter(OrderFunctionScreen owner, ArrayList list) {
        this.screen = owner;
        this.items = list;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // The row id is just the position, so ids are not stable when the list changes.
        return (long)index;
    }

    @Override
    public final View getView(int position, View v, ViewGroup group) {
        RowViewHolder holder;
        // Only new rows are inflated, passing the parent for layout params without attaching to
        // it. A recycled v already carries its holder as a tag.
        if (v == null) {
            OrderFunctionScreen host = this.screen;
            LayoutInflater inflater = LayoutInflater.from(host.host.activity);
            v = inflater.inflate(2131492975, group, false);
            holder = new RowViewHolder();
            holder.nameView = (TextView)v.findViewById(2131297769);
            holder.codeView = (TextView)v.findViewById(2131297790);
            holder.dateView = (TextView)v.findViewById(2131297821);
            holder.quantityView = (TextView)v.findViewById(2131297837);
            holder.costView = (TextView)v.findViewById(2131297838);
            holder.valueView = (TextView)v.findViewById(2131297839);
            holder.profitView = (TextView)v.findViewById(2131297842);
            holder.rateView = (TextView)v.findViewById(2131297845);
            holder.statusView = (TextView)v.findViewById(2131297848);
            holder.typeView = (TextView)v.findViewById(2131297770);
            holder.cancelButton = (Button)v.findViewById(2131296475);
            v.setTag(holder);
        }
        // The holder is read back from the tag in both cases, which relies on every recycled view
        // having come from this adapter.
        holder = (RowViewHolder)v.getTag();
        OrderFunctionScreen parent = this.screen;
        FlagHolder rs = (FlagHolder)this.items.get(position);
        QuoteRecord order = rs.value;
        TextView nameText = holder.nameView;
        String statusText = OrderFunctionScreen.getStatusText(parent, order);
        nameText.setText(statusText);
        // Status icon shown left of the name
        byte status = order.status;
        int iconResId;
        // Status 0, 1, 2 and 3 each pick a drawable. Any other value gives 0, which means no icon.
        if (status != 0) {
            if (status != 1) {
                if (status != 2) {
                    if (status != 3) {
                        iconResId = 0;
                    } else {
                        iconResId = 2131231058;
                    }
                } else {
                    iconResId = 2131231059;
                }
            } else {
                iconResId = 2131231061;
            }
        } else {
            iconResId = 2131231060;
        }
        if (iconResId != 0) {
            OrderFunctionScreen host = this.screen;
            // The icon is sized 14dp square with 3dp padding. setCompoundDrawables needs setBounds
            // called first, or the drawable would not show at a usable size.
            Drawable icon = host.host.activity.getResources().getDrawable(iconResId);
            icon.setBounds(0, 0, AppUtils.dpToPx(host.host.activity, 14), AppUtils.dpToPx(host.host.activity, 14));
            nameText.setCompoundDrawables(icon, null, null, null);
            int padding = AppUtils.dpToPx(host.host.activity, 3);
            nameText.setCompoundDrawablePadding(padding);
        } else {
            // Clearing is needed because a recycled row may still show an earlier record's icon.
            nameText.setCompoundDrawables(null, null, null, null);
        }

        TextView codeText = holder.codeView;
        // Shows the code, a space, then the name.
        StringHelper.appendAndSet(new StringBuilder().append(order.code).append(" "), order.name, codeText);
        String priceText = OrderFunctionScreen.buildPriceText(parent, order);
        holder.dateView.setText(priceText);
        String qtyText = OrderFunctionScreen.getSessionText(parent, order);
        holder.quantityView.setText(qtyText);
        String costText = order.cost.toString();
        holder.costView.setText(costText);
        TextView valueText = holder.valueView;
        StringHelper.appendAndSet(new StringBuilder().append(order.valueCode).append(" "), order.valueName, valueText);
        TextView profitText = holder.profitView;
        String typeText = OrderFunctionScreen.getOrderTypeText(parent, order);
        profitText.setText(typeText);
        byte type = (byte)order.orderType;
        // Order types 1 to 3 take their color from the side in sessionInfo, and types 5 and 6 from
        // the side in sideInfo. Side 'S' gives colorTealGreen and any other side gives
        // colorGoldLight, while other types get -1.
        if (type != 1 && type != 2 && type != 3) {
            int color;
            if (type != 5) {
                if (type != 6) {
                    color = -1;
                } else {
                    color = order.sideInfo.side == 'S' ? AppConfig.colorTealGreen : AppConfig.colorGoldLight;
                }
            } else {
                color = order.sideInfo.side == 'S' ? AppConfig.colorTealGreen : AppConfig.colorGoldLight;
            }
            profitText.setTextColor(color);
        } else {
            int color;
            if (order.sessionInfo.side == 'S') {
                color = AppConfig.colorTealGreen;
            } else {
                color = AppConfig.colorGoldLight;
            }
            profitText.setTextColor(color);
        }

        String ratePrice = OrderFunctionScreen.getPriceText(parent, order);
        holder.rateView.setText(ratePrice);
        String statusQty = OrderFunctionScreen.getQuantityText(parent, order);
        holder.statusView.setText(statusQty);
        String typeName = order.category.toString();
        holder.typeView.setText(typeName);
        Button cancelBtn = holder.cancelButton;
        boolean canCancel = OrderFunctionScreen.isCancellable(parent, order);
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a row that cannot be cancelled keeps the
        // button's layout space. A new listener is bound on each call so a click acts on this
        // row's order.
        if (canCancel) {
            cancelBtn.setVisibility(0);
            cancelBtn.setOnClickListener(new ClickActionListener3(this, order, 4));
        } else {
            cancelBtn.setVisibility(4);
        }
        return v;
    }
}
