package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import session.ScreenContext;
import text.StringJoiner;
import util.AppConfig;

public class LinkPage extends WebPage {
  public LinkPage(ScreenContext context, ViewGroup container, Object data) {
    super(context, container, data);
  }

  @Override
  public final String resolveUrl(String url) {
    // The argument becomes the Data parameter exactly as passed, with no encoding here, and is
    // followed by the fixed Channel parameter.
    return StringJoiner.join(
        AppConfig.updateUrl,
        "/AnywhereDoor.aspx?Key=27&menuid=mlink_SNDeal&Data=",
        url,
        "&Channel=26");
  }
}
