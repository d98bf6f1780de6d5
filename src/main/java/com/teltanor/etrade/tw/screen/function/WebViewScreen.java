/*
 * Screen that, from its constructor, inflates a WebView layout, configures it and loads
 * AppConfig.updateUrl with "/AnywhereDoor.aspx?Key=11". handleEvent reacts to ActionCode.Open6601
 * by posting DelayedAction 21 to the handler when pending is set.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;
import app.chart.util.LoggingWebViewClient;
import app.screen.ActionCode;
import app.pages.BasePage;

public class WebViewScreen extends BaseScreen
{



   public WebView webView;

   @SuppressWarnings( "deprecation" )
   @Override
   public final View createView()
   {
      View newView = LayoutInflater.from( host.context ).inflate(2131493294, container, false);

      webView = (WebView) newView.findViewById( R.id.webview );
      webView.setWebChromeClient( new WebChromeClient() );

      WebSettings settings = webView.getSettings();
      // Saved passwords and form data are switched off, while JavaScript and DOM storage stay on
      // for the page's scripts.
      settings.setSavePassword( false );
      settings.setSaveFormData( false );
      settings.setJavaScriptEnabled( true );
      settings.setSupportZoom( true );
      settings.setBuiltInZoomControls( true );
      settings.setCacheMode( WebSettings.LOAD_DEFAULT );
      settings.setDomStorageEnabled( true );

      webView.setWebViewClient( new LoggingWebViewClient( host.context ) );
      String url = AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=11");
		// The URL is printed only when debugging is enabled in AppConfig.
		if( AppConfig.debugEnabled )
			System.out.println( url );

		webView.loadUrl( url );

      return newView;
   }

   @Override
   public final void clearData()
   {

   }

   @Override
   public final void onLoad()
   {

   }

   @Override
   public final void refresh()
   {

   }


   @Override
   public final boolean handleEvent( BaseScreen sender, ActionCode event, Object eventParameter )
   {
      // Open6601 is reported as handled whether or not anything is posted; every other event
      // returns false.
      if ( event == ActionCode.Open6601 )
      {
         if ( pending )
         {
            handler.post( new DelayedAction( 21, this ) );
         }
         return true;
      }

      return false;
   }

   public WebViewScreen( BasePage context, ViewGroup container )
   {
      super( context, container );
      // The view is built here, so createView runs once per instance and loads the page
      // immediately.
      view = createView();
   }
}
