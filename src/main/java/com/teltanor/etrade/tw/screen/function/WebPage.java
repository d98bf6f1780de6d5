package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

import app.dispatch.WebSettingsHelper;
import text.StringJoiner;
import app.pages.BasePage;
import app.records.RecordBase;
import app.screen.ActionCode;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.DownloadStarter;
import app.codec.RecordCodec2;

public abstract class WebPage extends BaseScreen {
   public ProgressDialog progressDialog;
   public WebView webView;
   /**
    * Both constructors build this before createView because createView calls requestSession, which
    * sends through it.
    */
   public final RecordCodec2 sessionRequester;

   public WebPage(BasePage context, ViewGroup parent) {
      super(context, parent);
      this.sessionRequester = new RecordCodec2(this.host.activity, this.host.pageId, 17);
      this.view = this.createView();
   }

   public WebPage(BasePage context, ViewGroup parent, Object data) {
      super(context, parent, data);
      this.sessionRequester = new RecordCodec2(this.host.activity, this.host.pageId, 17);
      this.view = this.createView();
   }

   public final void dismissProgress() {
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

   }

   public final void requestSession() {
      // A new dialog is made only when none is showing, so repeated requests reuse a visible one
      // instead of stacking dialogs.
      if(this.progressDialog == null || !this.progressDialog.isShowing()) {
         ProgressDialog dialog = new ProgressDialog(this.host.activity);
         StringJoiner.prepareDialog(dialog, true, false);
         this.progressDialog = dialog;
      }

      ArrayList items = AppUtils.getStockItems();
      // The payload combines the account id, the code "22" and the current stock items as records;
      // the reply goes to a DispatchListener2 built with 17.
      byte[] payload = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[])items.toArray(new RecordBase[0]));
      DispatchListener2 listener = new DispatchListener2(17, this);
      this.sessionRequester.send(payload, listener);
   }

   public abstract String resolveUrl(String url);

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
      return false;
   }

   public void onPageFinished(WebView view, String url) {
   }

   /**
    * Returns true for each URL shape handled here and false for anything else.
    */
   public boolean shouldOverrideUrl(WebView view, String url) {
      if(url.endsWith("/KYC01")) {
         this.navigate(this, ActionCode.Open8603, (Object)null, true);
         return true;
      } else {
         if(url.contains("TransferTo") && url.contains("website=EDDA")) {
            // Returns true whether or not starting the activity throws.
            try {
               Uri uri = Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=29&Channel=26"));
               Intent intent = new Intent("android.intent.action.VIEW", uri);
               this.host.activity.startActivity(intent);
               return true;
            } catch (Exception e) {
               return true;
            }
         } else if(url.startsWith("kgi://?")) {
            if(AppConfig.debugEnabled) {
               StringBuilder message = new StringBuilder();
               message.append("shouldOverrideUrlLoading ");
               message.append(url);
               System.out.println(message.toString());
            }

            // The query part carries key=value pairs separated by '&'.
            String[] pairs = url.substring(7).split("&");
            HashMap params = new HashMap();
            int index = 0;

            while(true) {
               int count = pairs.length;
               if(index >= count) {
                  // The mode value is compared ignoring case; a kgi link with any other mode, or
                  // none, is still consumed with no action.
                  if("SessionTimeout".equalsIgnoreCase((String)params.get("mode"))) {
                     if(AppConfig.debugEnabled) {
                        System.out.println("SessionTimeout");
                     }

                     this.requestSession();
                  }

                  return true;
               }

               String[] pair = pairs[index].split("=");
               // A pair without '=' or with an empty value is skipped. For "a=b=c" only "b" is
               // kept, and a repeated key keeps its last value.
               if(pair.length > 1) {
                  params.put(pair[0], pair[1]);
               }

               ++index;
            }
         }

         return false;
      }
   }

   @Override
   public final View createView() {
      BasePage context = this.host;
      View root = LayoutInflater.from(context.activity).inflate(2131493353, this.container, false);
      this.webView = (WebView)root.findViewById(2131297887);
      this.webView.setWebChromeClient(new WebChromeClient());
      WebSettings settings = this.webView.getSettings();
      // Turns password and form saving off, JavaScript and DOM storage on, and zoom on with
      // built-in controls; cache mode -1 is WebSettings.LOAD_DEFAULT.
      settings.setSavePassword(false);
      settings.setSaveFormData(false);
      settings.setJavaScriptEnabled(true);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setCacheMode(-1);
      settings.setDomStorageEnabled(true);
      // The helper's extra settings apply only from API level 21 on.
      if(Build.VERSION.SDK_INT >= 21) {
         WebSettingsHelper.configure(settings);
      }

      this.webView.setWebViewClient(new WebViewClientImpl(this, context.activity, 2));
      this.webView.setDownloadListener(new DownloadStarter(1, this));
      // The session request is sent before createView returns, so the dialog and request exist as
      // soon as the view is built.
      this.requestSession();
      return root;
   }

   @Override
   public final void refresh() {
      // Cancels the pending session request and closes the dialog; clearData cancels without
      // touching the dialog.
      this.sessionRequester.cancel();
      this.dismissProgress();
   }

   @Override
   public final void onLoad() {
   }

   @Override
   public final void clearData() {
      this.sessionRequester.cancel();
   }
}
