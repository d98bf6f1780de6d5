/*
 * Handles a click in one of two ways, chosen by action. Action 0 loads a fixed AnywhereDoor page
 * (Key=21) into the WebView that a ComponentDispatcher built with code 24 exposes as its secondary
 * view. Any other action scans the rows of the holder's content container for the first checked
 * radio button and opens a Key=19 URL for that row's account with an ACTION_VIEW intent. Both URLs
 * start from AppConfig.updateUrl.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.teltanor.etrade.tw.R;

import app.records.ClientRequestItem;
import app.chart.util.AppConfig;
import app.core.ComponentDispatcher;
import text.TextUtil;

public final class AnywhereDoorClickListener implements View.OnClickListener {
    public final int action;
    public final SearchPanel holder;

    public AnywhereDoorClickListener(SearchPanel holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0: {
                // The cast on the next line needs secondary to be a WebView; any other view type
                // throws a ClassCastException.
                ComponentDispatcher dispatcher = new ComponentDispatcher(this.holder.host.activity, 24);
                String url = AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=21");

                ((WebView)dispatcher.secondary).loadUrl(url);

                return;
            }
            default: {
                SearchPanel panel = this.holder;
                int index = 0;
                // If no row is checked, the loop runs to the end and the click does nothing.
                int count = panel.contentContainer.getChildCount();
                // opens the page of the first checked account row
                while (index < count) {
                    // Each child must be a ViewGroup that contains a button with this id. Another
                    // child type throws a ClassCastException, and a missing button makes
                    // findViewById return null, so isChecked throws.
                    RadioButton button = (RadioButton) ((ViewGroup) panel.contentContainer.getChildAt(index)).findViewById(R.id.radiobutton_stock_setting);
                    if (button.isChecked()) {
                        ClientRequestItem item = (ClientRequestItem) button.getTag();
                        // The branch goes in as plain text between "w-" and "-". The account goes
                        // in as Base64 of its bytes in the platform default charset; flag 2 is
                        // Base64.NO_WRAP, so no line break is added to the query value.
                        String url = TextUtil.concatAll(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=19&acno=w-", item.branch, "-",
                                Base64.encodeToString(item.account.getBytes(), 2));
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        panel.host.activity.startActivity(intent);
                        return;
                    }
                    ++index;
                }
            }
        }
    }
}
