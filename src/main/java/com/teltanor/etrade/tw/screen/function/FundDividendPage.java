/*
 * Shows fund dividend totals in a KGIListView; refresh, onLoad and clearData do nothing, so the
 * list changes only through handleEvent. When Open3601_Fund_Dividend_Detail arrives with a list of
 * FundDividend items, it merges them into one QuoteEntry per code-and-market pair, sums their
 * amounts, and sets those rows as the list body. The back button reports to ClickDispatcher2 with
 * kind 7.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.FundDividend;
import app.pages.BasePage;
import refresh.PullMode;
import app.screen.ActionCode;
import app.chart.util.AppUtils;

import com.teltanor.component.KGIListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FundDividendPage extends BaseScreen {
  public final MultiTypeCallback actionListener;
  public final CellViewFactory listBuilder;
  public KGIListView listView;
  public List items;

  public FundDividendPage(BasePage host, ViewGroup container) {
    super(host, container);
    actionListener = new MultiTypeCallback(22);
    listBuilder = new CellViewFactory(this);
    view = createView();
  }

  @Override
  public final View createView() {
    BasePage host = this.host;
    View view = LayoutInflater.from(host.activity).inflate(2131493142, container, false);
    TextView titleView = (TextView) view.findViewById(2131297749);

    listView = (KGIListView) view.findViewById(2131296932);

    ImageView backButton = (ImageView) view.findViewById(2131296747);
    backButton.setOnClickListener(new ClickDispatcher2(7, this));

    listView.setOnActionListener(actionListener);
    listView.setFreezeCount(1);
    listView.setEnableSelect(false);
    listView.setEnableSort(false);
    listView.setCellMargin(AppUtils.dpToPx(host.activity, 1));
    listView.setBuilder(listBuilder);
    listView.build();
    // Pull gestures are turned off; refresh on this page does nothing anyway.
    listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
    return view;
  }

  @Override
  public final void refresh() {}

  @Override
  public final void onLoad() {}

  @Override
  public final void clearData() {}

  @Override
  public final boolean handleEvent(BaseScreen target, ActionCode eventType, Object payload) {
    if (eventType == ActionCode.Open3601_Fund_Dividend_Detail) {
      // The payload is stored even when null; a null list leaves the current body as it was.
      items = (List) payload;
      if (items != null) {
        ArrayList rows = new ArrayList();
        LinkedHashMap totals = new LinkedHashMap();

        // Sum amounts per code and market, keeping first-seen order
        for (FundDividend item : (List<FundDividend>) items) {
          // The key joins code and market with an underscore, so code "A1" in market "T" gives
          // "A1_T".
          String key = item.code + "_" + item.market;
          Long sum = (Long) totals.get(key);
          // The first item for a key creates its row, so rows keep first-seen order; later items
          // with that key only add to the sum.
          if (sum == null) {
            QuoteEntry row = new QuoteEntry();
            row.code = item.code;
            row.name = item.name;
            row.market = item.market;
            rows.add(row);
            sum = 0L;
          }
          // For example, amounts 100 and 250 under one key give 350.
          Long updated = sum + item.amount;
          totals.put(key, updated);
        }

        for (Object rowObject : rows) {
          QuoteEntry row = (QuoteEntry) rowObject;
          // The summed amount for each pair is written into the row's timestamp field.
          row.timestamp = (Long) totals.get(row.code + "_" + row.market);
        }

        listView.setBody(rows);
      }
      // The event counts as handled even when the payload is null.
      return true;
    }
    return false;
  }
}
