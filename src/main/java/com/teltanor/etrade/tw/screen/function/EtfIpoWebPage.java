/*
 * Hosts a web page and turns certain page addresses into in-app navigation. resolveUrl wraps the
 * given data into the entry URL. shouldOverrideUrl intercepts addresses ending in the deal,
 * pre-order and sign-apply paths. onPageFinished repeats the deal and pre-order checks for pages
 * that finish loading and then stops the load.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.teltanor.etrade.tw.MainActivity;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.screen.ActionDispatcher;
import app.screen.ActionCode;
import text.StringJoiner;
import app.pages.BasePage;

public class EtfIpoWebPage extends WebPage
{
    public boolean signApplied;

    public EtfIpoWebPage(BasePage screencontext, ViewGroup viewgroup, Object obj)
    {
        super(screencontext, viewgroup, obj);
        // signApplied becomes true only when a sign-apply address is intercepted in
        // shouldOverrideUrl.
        signApplied = false;
        ((MainActivity)AppState.getInstance().activity).addLifecycleListener(new CancelTask(this, 0));
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        if(s.endsWith("/StockDeal"))
        {
            // The deal page refreshes via Open1605_Tab2_Refresh with this page as source, while
            // the pre-order page uses Open1605_Tab4_Refresh with no source.
            navigate(this, ActionCode.Open1605_Tab2_Refresh, null, true);
            webview.stopLoading();
            return;
        }
        if(s.endsWith("/StockQuery/StockPreOrder"))
        {
            navigate(null, ActionCode.Open1605_Tab4_Refresh, null, true);
            webview.stopLoading();
        }
    }

    @Override
    public final String resolveUrl(String s)
    {
        // The argument is placed as-is as the Data query value, between the fixed Key, menuid and
        // Channel parameters.
        return StringJoiner.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=27&menuid=mlink_StockETFIPO&Data=", s, "&Channel=26");
    }

    @Override
    public final boolean shouldOverrideUrl(WebView webview, String s)
    {
        if(s.endsWith("/StockDeal"))
        {
            navigate(this, ActionCode.Open1605_Tab2_Refresh, null, true);
            // Returning true keeps the WebView from loading the intercepted address itself.
            return true;
        }
        if(s.endsWith("/StockQuery/StockPreOrder"))
        {
            navigate(null, ActionCode.Open1605_Tab4_Refresh, null, true);
            return true;
        }
        if(s.endsWith("/CusSignApply"))
        {
            // A sign-apply address dispatches action 63 and records the fact in signApplied.
            ActionDispatcher.dispatchAction(this, 63);
            signApplied = true;
            return true;
        } else
        {
            // Any other address falls through to WebPage's own handling.
            return super.shouldOverrideUrl(webview, s);
        }
    }
}
