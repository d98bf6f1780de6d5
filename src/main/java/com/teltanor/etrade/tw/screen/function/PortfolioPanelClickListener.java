/*
 * Handles clicks on the controls of a PortfolioPanel, with each listener fixed at construction to
 * one action id. Depending on the id, a click closes or opens the search form, toggles between the
 * detailed and list views, refreshes, or opens detail and notice screens for the panel's selected
 * item. Ids without a feature show a function-unavailable dialog. Opening the form inflates it
 * into the chart container once, restores it from the panel's emptyModel and wires its buttons to
 * further listeners, including new instances of this class.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import com.teltanor.etrade.tw.R;

import app.screen.ActionCode;
import text.StringJoiner;
import app.chart.util.AppUtils;

public final class PortfolioPanelClickListener
  implements View.OnClickListener {
  public final int actionId;
  public final PortfolioPanel panel;

  public PortfolioPanelClickListener(PortfolioPanel paramStockInventoryPanel, int paramInt) {
    this.actionId = paramInt;
    this.panel = paramStockInventoryPanel;
  }

  @Override
  public final void onClick(View paramView) {
    // actionId selects which control of the panel this listener serves
    switch (this.actionId) {
    // Closing returns to the detailed view or the list, following showDetailed.
    case 0:
      if (this.panel.showDetailed)
      {
        this.panel.showDetail(false);
      }
      else
      {
        PortfolioPanel.showList(this.panel, false);
      }
      return;
    case 1:
    case 5:
    // Ids 1, 5, 12 and any id without its own case show the same dialog, with its title view
    // recoloured.
    default:
      ((TextView) AppUtils.showTitledDialog(
        this.panel.context.activity, 0,
        null,
        this.panel.context.activity.getString(
        2131692906),
        null).titleView).setTextColor(-12171706);

      return;
    case 2:
      // Ids 2 and 6 open the detail screen and ids 4 and 8 open the notice detail screen, each
      // only when an item is selected; with no selection the click is ignored. Ids 3 and 7 call
      // openDetail without any selection check.
      if (this.panel.selectedItem != null) {
        this.panel.navigate(this.panel, ActionCode.Open3651_Portfolio_Detail, this.panel.selectedItem, true);
      }
      return;
    case 3:
      PortfolioPanel.openDetail(this.panel);

      return;
    case 4:
      if (this.panel.selectedItem != null) {
        this.panel.navigate(this.panel, ActionCode.Open3651_Portfolio_NoticeDetail, this.panel.selectedItem, true);
      }
      return;
    case 6:
      if (this.panel.selectedItem != null) {
        this.panel.navigate(this.panel, ActionCode.Open3651_Portfolio_Detail, this.panel.selectedItem, true);
      }
      return;
    case 7:
      PortfolioPanel.openDetail(this.panel);

      return;
    case 8:
      if (this.panel.selectedItem != null) {
        this.panel.navigate(this.panel, ActionCode.Open3651_Portfolio_NoticeDetail, this.panel.selectedItem, true);
      }
      return;
    case 9:
      // firstLoad is set to true on every toggle. The arrow icon follows the new mode, and the
      // view is only switched while the search form is not showing.
      this.panel.firstLoad = true;
      this.panel.showDetailed = (!this.panel.showDetailed);
      if (this.panel.showDetailed)
      {
        this.panel.backButton.setImageResource(R.drawable.arrow_white);
        if (!PortfolioPanel.isChartVisible(this.panel))
          this.panel.showDetail(false);
      }
      else
      {
        this.panel.backButton.setImageResource(R.drawable.arrow_yellow);

        if (!PortfolioPanel.isChartVisible(this.panel)) {
          PortfolioPanel.showList(this.panel, false);
        }
      }
      return;
    case 10:
      // Works as an open/close toggle. A hidden form is shown in the chart container, with the
      // detail and list containers and the refresh button set to GONE; otherwise the panel returns
      // to the view that showDetailed selects.
      if (!PortfolioPanel.isChartVisible(this.panel)) {
        this.panel.chartContainer.setVisibility(0);
        this.panel.detailContainer.setVisibility(8);
        this.panel.listContainer.setVisibility(8);
        this.panel.toggleButton.setOn(true);
        this.panel.refreshButton.setVisibility(8);

        // The form is inflated and filled only while the container is empty, so later openings
        // keep the earlier views and entries.
        if (this.panel.chartContainer.getChildCount() == 0)
        {
          View localView = LayoutInflater.from(this.panel.context.activity)
            .inflate(R.layout.portfolio_panel, this.panel.chartContainer, true);

          Spinner localSpinner1 = (Spinner)localView.findViewById(R.id.rule_spinner_left);
          Spinner localSpinner2 = (Spinner)localView.findViewById(2131297091);
          Spinner localSpinner3 = (Spinner)localView.findViewById(2131297092);
          Spinner localSpinner4 = (Spinner)localView.findViewById(R.id.rule_spinner_market);
          Spinner localSpinner5 = (Spinner)localView.findViewById(R.id.rule_spinner_order_kind);

          EditText localEditText1 = (EditText)localView.findViewById(R.id.txt_order_start);
          EditText localEditText2 = (EditText)localView.findViewById(R.id.txt_order_end);

          TextView localTextView1 = (TextView)localView.findViewById(R.id.btn_description);

          Button localButton1 = (Button)localView.findViewById(R.id.btn_filter_search);
          Button localButton2 = (Button)localView.findViewById(R.id.btn_filter_reset);
          Button localButton3 = (Button)localView.findViewById(R.id.btn_close);

          // Only the third spinner gets an adapter here, built from the panel's headerItems; all
          // five spinners are then set from the saved indexes.
          ArrayList<?> localArrayList = this.panel.headerItems;
          ArrayAdapter<?> localArrayAdapter = new ArrayAdapter<>(this.panel.context.activity, 17367048, localArrayList);

          localArrayAdapter.setDropDownViewResource(17367049);
          localSpinner3.setAdapter(localArrayAdapter);

          ItemList localSearchCriteria = this.panel.emptyModel;

          localSpinner1.setSelection(localSearchCriteria.priceIndex);
          localSpinner2.setSelection(localSearchCriteria.typeIndex);
          localSpinner3.setSelection(localSearchCriteria.accountIndex);
          localSpinner4.setSelection(localSearchCriteria.periodIndex);
          localSpinner5.setSelection(localSearchCriteria.sideIndex);

          // Each stock field is filled only when its stock is non-null. The first field shows the
          // market, a space and the label, and both fields keep the stock object in their tag.
          if (localSearchCriteria.firstStock != null) {
            StringJoiner.appendToText(new StringBuilder().append(localSearchCriteria.firstStock.market).append(" "),
              localSearchCriteria.firstStock.label, localEditText1);
            localEditText1.setTag(localSearchCriteria.firstStock);
          }

          if (localSearchCriteria.secondStock != null)
          {
            localEditText2.setText(localSearchCriteria.secondStock.getLabel());
            localEditText2.setTag(localSearchCriteria.secondStock);
          }

          // The description link uses id 12, which reaches the default dialog.
          localTextView1.setOnClickListener(
            new PortfolioPanelClickListener(
            this.panel,
            12));

          // Search receives the panel and all seven input views, while reset receives the same
          // views without the panel.
          localButton1.setOnClickListener(new FormClickListener(this.panel, localSpinner1, localSpinner2,
            localSpinner3, localSpinner4, localSpinner5, localEditText1, localEditText2, 2));

          localButton2.setOnClickListener(new FormClickListener3(localSpinner1, localSpinner2, localSpinner3,
            localSpinner4, localSpinner5, localEditText1, localEditText2, 5));

          localButton3.setOnClickListener(new PortfolioPanelClickListener(
            this.panel,
            0));

          // Each stock field gets a DialogOpenListener, with 0 for the first field and 1 for the
          // second.
          localEditText1.setOnClickListener(new DialogOpenListener(
            this.panel,
            localEditText1,
            0));

          localEditText2.setOnClickListener(new DialogOpenListener(this.panel, localEditText2,
            1));
        }
      }
      else if (this.panel.showDetailed)
      {
        this.panel.showDetail(false);
      }
      else {
        PortfolioPanel.showList(this.panel, false);
      }
      return;
    case 11:
      // Id 11 schedules a refresh only while the form is hidden.
      if (!PortfolioPanel.isChartVisible(this.panel))
        this.panel.scheduleRefresh17();
      return;
    }
  }
}
