package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.chart.util.AppUtils;
import app.codec.TreeNode;

/**
 * Row click handler of the ranking and fund pick lists, chosen by kind.
 * Kind 4 (the edit button of a ranking category row, SelectionAdapter): owner is the
 * FunctionFragment and node the row's TreeNode; it opens the filter dialog whose four boxes stand
 * for bits 1, 2, 4 and 8 of the node's saved flags, boxes the node does not support disabled, and
 * its confirm button saves them through ClickActionListener4.
 * Kind 6 (SelectableItemAdapter2): owner is the row's FlagHolderAlt and node its CheckBox; the
 * holder's flag follows the box.
 * Kind 7 (MultiTypeListAdapter's model portfolio fund rows, the guest preview's first tab): owner is
 * the adapter and node the row's QuoteRecord; it opens the fund's preview page.
 * Kind 8 (MultiTypeListAdapter's bond rows, the guest preview's bond tab): owner is the adapter and
 * node the row's bond; it opens the bond's summary page.
 */
public final class ClickAction2 implements View.OnClickListener {
    public final Object owner;
    public final Object node;
    public final int kind;

    public ClickAction2(Object owner, Object node, int kind) {
        this.owner = owner;
        this.node = node;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6:
                ((FlagHolderAlt) this.owner).flag = ((CheckBox) this.node).isChecked();
                return;
            case 7: {
                // A fund of the preview's model portfolios: the list opens on it (OnStock), then its guest
                // preview page (FundPreviewPage reads the fund OnStock sets), as a recent fund's row does.
                app.codec.QuoteRecord fund = (app.codec.QuoteRecord) this.node;
                java.util.ArrayList funds = new java.util.ArrayList();
                funds.add(new OrderKey(fund.kind, fund.code, fund.name));
                BaseScreen screen = ((app.chart.util.OrderListPanel) ((app.list.MultiTypeListAdapter) this.owner).source).host;
                screen.openScreen(screen, app.screen.ActionCode.OnStock, new app.chart.util.PagedList(funds, 0));
                screen.openScreen(screen, app.screen.ActionCode.PreviewQuoteFund, 2);
                return;
            }
            case 8: {
                // A bond of the preview's bond list: the list opens on it as the bond browsing list
                // (OnBond), then its guest summary page (QuoteBondPage reads the bond OnBond sets).
                app.dispatch.MultiBinder list = (app.dispatch.MultiBinder) ((app.list.MultiTypeListAdapter) this.owner).source;
                java.util.ArrayList bonds = ((app.codec.OrderList) list.callback).orders;
                BaseScreen screen = (BaseScreen) list.primary;
                screen.openScreen(screen, app.screen.ActionCode.OnBond, new app.chart.util.PagedList(bonds, bonds.indexOf(this.node)));
                screen.openScreen(screen, app.screen.ActionCode.PreviewQuoteBond, null);
                return;
            }
            default: {
                FunctionFragment host = (FunctionFragment) this.owner;
                TreeNode treeNode = (TreeNode) this.node;
                int flags = host.loadFilterFlags(treeNode);
                Context context = host.getOwnerActivity();
                View content = LayoutInflater.from(context).inflate(2131493350, null);
                CheckBox firstBox = (CheckBox) content.findViewById(2131296514);
                CheckBox secondBox = (CheckBox) content.findViewById(2131296512);
                CheckBox thirdBox = (CheckBox) content.findViewById(2131296508);
                CheckBox fourthBox = (CheckBox) content.findViewById(2131296515);
                firstBox.setChecked((flags & 1) > 0);
                secondBox.setChecked((flags & 2) > 0);
                thirdBox.setChecked((flags & 4) > 0);
                fourthBox.setChecked((flags & 8) > 0);
                int mask = treeNode.flagMask;
                firstBox.setEnabled((mask & 1) != 0);
                secondBox.setEnabled((mask & 2) != 0);
                thirdBox.setEnabled((mask & 4) != 0);
                fourthBox.setEnabled((mask & 8) != 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View titleView = AppUtils.createTitleView(context, context.getString(2131692256), 0);
                builder.setCustomTitle(titleView);
                builder.setPositiveButton(2131691852, null);
                builder.setNegativeButton(2131689517, null);
                AlertDialog dialog = builder.create();
                dialog.setView(content, 0, 0, 0, 0);
                dialog.show();
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                titleView.setLayoutParams(layoutParams);
                // Set on the button itself after show(), so a press with no box checked keeps the
                // dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new ClickActionListener4(this, firstBox, secondBox, thirdBox, fourthBox, dialog, this.kind));
                return;
            }
        }
    }
}
