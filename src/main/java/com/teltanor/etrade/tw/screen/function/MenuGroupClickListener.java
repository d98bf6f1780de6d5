/*
 * Handles group clicks in two expandable menus, choosing the branch by kind and the action by a
 * code stored on the clicked group. The return value tells ExpandableListView whether the click
 * was consumed. It is true for every recognised code and false otherwise, so unrecognised groups
 * expand or collapse as usual. The actions are opening a URL through the system, closing the menu,
 * navigating to a login screen, sending a stock list request whose reply goes to HandlerCallback,
 * and showing an about dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.records.RecordBase;
import app.codec.ScreenSession;
import app.pages.BasePage;
import app.codec.RecordCodec2;

public final class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final int kind;
    public final BaseScreen owner;

    public MenuGroupClickListener(BaseScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        // Stays false unless one of the branches below handles the group.
        boolean bl = false;
        switch (this.kind) {
            case 0:
                ExpandableMenuScreen screen = (ExpandableMenuScreen) this.owner;
                // Kind 0 reads the code from the menu item's kind field; codes 8, -1 and 9 are
                // handled.
                if (screen.menuItems.get(i).kind == 8) {
                    bl = true;
                    // An ACTION_VIEW intent has the system open the URL, built from the configured
                    // base address, in another app.
                    Intent intent2 = new Intent("android.intent.action.VIEW",
                            Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=14")));
                    screen.host.activity.startActivity(intent2);
                    break;
                } else if (screen.menuItems.get(i).kind == -1) {
                    screen.close();
                    bl = true;
                    break;
                } else if (screen.menuItems.get(i).kind == 9) {
                    bl = true;
                    screen.navigate(screen, ActionCode.Login, null, true);
                    break;
                }
                break;
            default:
                MenuPanel panel = (MenuPanel) this.owner;
                // Any kind other than 0 reads position from the panel's items, which must be
                // NonZeroIntList; codes 8, 12, 13, -1 and 10 are handled.
                if (((NonZeroIntList) panel.items.get(i)).position == 8) {
                    bl = true;
                    Intent intent3 = new Intent("android.intent.action.VIEW",
                            Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=14")));
                    panel.host.activity.startActivity(intent3);
                    break;
                } else if (((NonZeroIntList) panel.items.get(i)).position == 12) {
                    bl = true;
                    // A placeholder account has to confirm first; otherwise request the stock list
                    if ("00000000000000".equals(AppState.getInstance().accountId)) {
                        MainActivity mainActivity = (MainActivity) AppState.getInstance().activity;
                        mainActivity.showConfirmDialog(null);
                        break;
                    } else {
                        BasePage host = panel.host;
                        // The codec is created with the activity, the page id and 17. Its reply
                        // goes to HandlerCallback kind 4, which also receives this listener and
                        // the codec.
                        ScreenSession switcher = new RecordCodec2(host.activity, host.pageId, 17);
                        // The stock items are copied into a RecordBase array so they can be
                        // encoded with the account id and "32".
                        ArrayList stockItems = AppUtils.getStockItems();
                        switcher.send(RecordCodec2.encodeItems(AppState.getInstance().accountId, "32",
                                (RecordBase[]) stockItems.toArray(new RecordBase[0])),
                                new HandlerCallback(this, switcher, 4));
                        break;
                    }
                } else if (((NonZeroIntList) panel.items.get(i)).position == 13) {
                    bl = true;
                    // DialogActionListener kind 6 answers the OK button; the cancel button gets no
                    // listener.
                    DialogActionListener dialogActionListener = new DialogActionListener(6, this);
                    Context context = panel.host.activity;
                    CharSequence charSequence = context.getText(R.string.kgi_about);
                    CharSequence detailText = panel.host.activity.getText(R.string.aboutDetailInfo);
                    String string = panel.host.activity.getString(R.string.btn_ok);
                    String string2 = panel.host.activity.getString(R.string.btn_cancel);
                    AppUtils.showCustomAlertDialog(context, charSequence, R.drawable.icon,
                            AppUtils.createTextView(context, detailText), string, dialogActionListener, string2,
                            null, null, null, null);
                    break;
                } else if (((NonZeroIntList) panel.items.get(i)).position == -1) {
                    panel.close();
                    bl = true;
                    break;
                } else if (((NonZeroIntList) panel.items.get(i)).position == 10) {
                    bl = true;
                    panel.navigate(panel, ActionCode.LoginWM, null, true);
                    break;
                }
                break;
        }
        return bl;
    }
}
