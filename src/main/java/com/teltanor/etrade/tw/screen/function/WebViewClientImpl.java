/*
 * A single WebViewClient whose kind picks both the owner type and the behaviour. Kind 0 serves a
 * WebPageScreen2 that talks to the page through custom-scheme URLs. Kind 1 serves a WebPageScreen3
 * that opens links externally once its first page has finished. Kind 2 serves a WebPage that
 * handles its own progress display, load errors, SSL prompts and URL decisions. Callbacks a kind
 * does not handle fall through to LoggingWebViewClient. Wherever a branch uses owner, it casts it
 * to that kind's type, so pairing a kind with another screen type throws ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.teltanor.etrade.tw.R;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.codec.AccountProfile;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.LoggingWebViewClient;
import app.list.ActionClickListener2;

import java.util.ArrayList;
import java.util.HashMap;

public final class WebViewClientImpl extends LoggingWebViewClient {
    public final int kind;
    public final BaseScreen owner;

    public WebViewClientImpl(BaseScreen owner, Context activity, int kind) {
        super(activity);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        switch (kind) {
            case 2: {
                ((WebPage) owner).onPageFinished(webView, url);
                break;
            }

            default: {
                super.onLoadResource(webView, url);
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (kind) {
            case 1: {
                super.onPageFinished(webView, url);
                ((WebPageScreen3) owner).loaded = true;
                break;
            }

            case 2: {
                super.onPageFinished(webView, url);
                ((WebPage) owner).dismissProgress();
                break;
            }

            default: {
                super.onPageFinished(webView, url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        switch (kind) {
            case 2: {
                super.onReceivedError(webView, errorCode, description, url);
                ((WebPage) owner).dismissProgress();
                break;
            }

            default: {
                super.onReceivedError(webView, errorCode, description, url);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
        switch (kind) {
            case 2: {
                // The SslErrorHandler is passed to the dialog's listeners instead of being
                // resolved here, and touching outside the dialog does not cancel it.
                ActionClickListener2 okAction = new ActionClickListener2(this, sslErrorHandler, 20);
                SslCancelListener cancelListener = new SslCancelListener(this, sslErrorHandler);
                WebPage page = (WebPage) this.owner;
                Context activity = page.host.activity;
                ((AlertDialog) AppUtils.showMessageDialog(activity, activity.getString(R.string.ssl_error_title), 0, error.toString(), page.host.activity.getString(R.string.ok), okAction, page.host.activity.getString(R.string.cancel), okAction, cancelListener).dialog).setCanceledOnTouchOutside(false);

                break;
            }

            default: {
                super.onReceivedSslError(webView, sslErrorHandler, error);
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (kind) {
            case 0: {
                // kgi://? URLs carry ';'-separated key=value commands from the page
                if (url.startsWith("kgi://?")) {
                    // substring(7) drops the 7-character prefix. The rest, for example
                    // mode=signon;callback=cb, splits into the pairs mode→signon and callback→cb.
                    // A piece with no text after '=' is skipped, a=b=c keeps only b, and a
                    // repeated key keeps its last value.
                    String[] queryParams = url.substring(7).split(";");
                    HashMap map = new HashMap();

                    for (String param : queryParams) {
                        String[] pair = param.split("=");
                        if (pair.length > 1) {
                            map.put(pair[0], pair[1]);
                        }
                    }

                    if (AppConfig.debugEnabled) {
                        System.out.println(map.toString());
                    }

                    String mode = (String) map.get("mode");
                    if (mode != null) {
                        if (mode.equals("signon")) {
                            String callback = (String) map.get("callback");
                            if (callback != null) {
                                String accountTag = "I" + AppState.getInstance().accountId;
                                String userCode = AppState.getInstance().userCode;
                                String script = androidx.fragment.app.StringBuilders.finish(new StringBuilder("javascript:window[").append(org.json.JSONObject.quote(callback).replace("%", "\\u0025"))
                                        .append("](\"").append(accountTag).append(","), userCode, ",26\")");
                                if (AppConfig.debugEnabled) {
                                    System.out.println(script);
                                }

                                webView.loadUrl(script);
                            }
                        } else if (mode.equals("rtnkyc")) {
                            String value = (String) map.get("value");
                            if (value != null && !value.isEmpty()) {
                                // value holds comma-separated fields: a type code, an unused
                                // second field, then start and end dates as digits, with year at
                                // 0–3, month at 4–5 and day at 6–7. Fewer than four fields throws
                                // ArrayIndexOutOfBoundsException, and non-digit text throws
                                // NumberFormatException.
                                String[] fields = value.split(",");
                                String kycType = fields[0];
                                String secondField = fields[1];
                                String startText = fields[2];
                                String endText = fields[3];
                                int startYear = Integer.parseInt(startText.substring(0, 4));
                                int startMonth = Integer.parseInt(startText.substring(4, 6));
                                int startDay = Integer.parseInt(startText.substring(6, 8));
                                CalendarDate startDate = new CalendarDate(startYear, startMonth, startDay);
                                int endYear = Integer.parseInt(endText.substring(0, 4));
                                int endMonth = Integer.parseInt(endText.substring(4, 6));
                                int endDay = Integer.parseInt(endText.substring(6, 8));
                                CalendarDate endDate = new CalendarDate(endYear, endMonth, endDay);
                                ArrayList items = AppState.getInstance().settingsStore.items;
                                int size = items.size();
                                WebPageScreen2 page = (WebPageScreen2) owner;

                                // Every AccountProfile in settingsStore gets the same range and
                                // label. The first character of kycType picks the label, '1', '2'
                                // or '3', and any other character gives an empty label.
                                for (int idx = 0; idx < size; ++idx) {
                                    AccountProfile record = (AccountProfile) items.get(idx);
                                    record.startDate = startDate;
                                    record.endDate = endDate;
                                    char code = kycType.charAt(0);
                                    String label;
                                    switch (code) {
                                        case '1':
                                            label = page.host.activity.getString(R.string.kyc_state1);
                                            break;

                                        case '2':
                                            label = page.host.activity.getString(R.string.kyc_state2);
                                            break;

                                        case '3':
                                            label = page.host.activity.getString(R.string.kyc_state0);
                                            break;

                                        default:
                                            label = "";
                                    }

                                    // A record ending after today only gets the new detail text
                                    CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
                                    // The dates are compared as strings of CalendarDate.toString.
                                    // The else branch, which also covers an end date equal to
                                    // today, replaces status and label as well.
                                    if (record.endDate.toString().compareTo(today.toString()) > 0) {
                                        record.detail = label;
                                    } else {
                                        record.status = code;
                                        record.label = label;
                                        record.detail = label;
                                    }
                                }

                                // KYCChanged is dispatched once, after all records are updated.
                                // Every kind-0 path returns true, so the WebView never loads these
                                // URLs itself.
                                page.host.handler.dispatch(ActionCode.KYCChanged, null);
                                return true;
                            }
                        }
                    }
                } else {
                    // Any other URL is loaded explicitly into the same WebView.
                    webView.loadUrl(url);
                }

                return true;
            }

            case 1: {
                WebPageScreen3 page = (WebPageScreen3) owner;
                // Before the first onPageFinished, the WebView follows links itself. Afterwards,
                // each link opens through an ACTION_VIEW intent.
                if (!page.loaded) {
                    webView.loadUrl(url);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    page.host.activity.startActivity(intent);
                }

                return true;
            }

            default: {
                WebPage page = (WebPage) owner;
                // The page decides first. When it declines, the base class is consulted, but its
                // result is ignored and true is returned anyway.
                if (!page.shouldOverrideUrl(webView, url)) {
                    super.shouldOverrideUrlLoading(webView, url);
                }

                return true;
            }
        }
    }

}
