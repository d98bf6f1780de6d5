package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.codec.ProductListQuery;
import app.codec.FundHoldingRecord;
import app.codec.NoticeItem;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import app.codec.ScreenSession;

public final class ClickDispatcher2 implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public ClickDispatcher2(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        ((CalculatorDetailPage) target).release();
        return;
      case 1:
        ((HorizontalListHolder) target).release();
        return;
      case 2:
        ((FuturesPortfolioDetailPage) target).release();
        return;
      case 3: {
        CellViewFactory cell = (CellViewFactory) target;
        if (((OrderListScreen2) cell.source).rows != null) {
          boolean checked = ((CheckBox) v).isChecked();
          OrderListScreen2 orderList = (OrderListScreen2) cell.source;
          final Iterator<PendingChange> it = orderList.rows.iterator();
          while (it.hasNext()) {
            it.next().changed = checked;
          }

          orderList.listHolder.adapter.notifyRowsChanged(4);

          if (checked) {
            orderList.loadedCount = orderList.rows.size();
          } else {
            orderList.loadedCount = 0;
          }

          orderList.pagerController.refresh();

          for (Object group : orderList.groups) {
            ((SummaryPanel2) group).updateSummary();
          }
        }
        return;
      }
      case 4:
        ((InputScreen) target).amountField.setText("");
        return;
      case 5: {
        CheckBox checkBox = (CheckBox) v;
        ((SelectionItem) checkBox.getTag()).selected = checkBox.isChecked();
        CellViewFactory cell = (CellViewFactory) target;
        boolean shouldEnable = false;
        for (Object entry : ((FundPortfolioDetailScreen) cell.source).items) {
          if (((SelectionItem) entry).selected) {
            shouldEnable = true;
            break;
          }
        }
        FundPortfolioDetailScreen screen = (FundPortfolioDetailScreen) cell.source;
        FundHoldingRecord fundHoldingRecord = screen.detail;
        if (shouldEnable && fundHoldingRecord != null && fundHoldingRecord.kind == 2) {
          shouldEnable = false;
        }
        screen.firstButton.setEnabled(shouldEnable);
        screen.secondButton.setEnabled(shouldEnable);
        return;
      }
      case 6:
        ((RealizedDetailPage) target).release();
        return;
      case 7:
        ((FundDividendPage) target).release();
        return;
      case 8:
        ((BondListScreen) target).release();
        return;
      case 9: {
        ProductDetailPanel panel = (ProductDetailPanel) target;
        Handler handler = panel.handler;
        handler.removeCallbacks(panel.updateTask);
        handler.post(panel.updateTask);
        return;
      }
      case 10:
        ((DetailRowHolder2) target).release();
        return;
      case 11:
        ((DepositFunctionView) target).release();
        return;
      case 12:
        ((EtfTransactionDetailPage) target).release();
        return;
      case 13:
        ((MessageFunctionView) target).release();
        return;
      case 14:
        ((PortfolioDetailPage3) target).release();
        return;
      case 15:
        ((NoticeDetailScreen) target).release();
        return;
      case 16:
        ((BaseScreen) target).release();
        return;
      case 17: {
        ItemViewHolder2 holder = (ItemViewHolder2) target;
        holder.data.selected = !holder.data.selected;
        ItemListAdapter7.bindConditionRow(holder);
        return;
      }
      case 18:
        BaseScreen screen = (SecuritiesDetailScreen) target;
        screen.navigate(screen, ActionCode.Open8605, null, true);
        return;
      case 19: {
        TwoSectionPanel panel = (TwoSectionPanel) target;
        ProgressDialog progress = new ProgressDialog(panel.host.activity);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        NoticeItem noticeItem = (NoticeItem) v.getTag();
        ScreenSession sender = panel.bottomRefresher;
        String accountKey = AppState.getInstance().accountId;
        char code = noticeItem.kind;
        String name = noticeItem.code;

        // Request body: account id in 14 bytes, the code, then the name in 30 bytes
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
          final byte[] account = new byte[14];
          byte[] accountBytes = accountKey.getBytes();
          System.arraycopy(accountBytes, 0, account, 0, Math.min(accountBytes.length, 14));
          AppUtils.writeBytes(buffer, account);

          AppUtils.writeByte(buffer, code);

          final byte[] reason = new byte[30];
          byte[] reasonBytes = name.getBytes();
          System.arraycopy(reasonBytes, 0, reason, 0, Math.min(reasonBytes.length, 30));
          AppUtils.writeBytes(buffer, reason);
        } catch (Exception ignored) {
        } finally {
          try {
            buffer.close();
          } catch (Exception ignored) {
          }
        }

        sender.send(buffer.toByteArray(), new ThemedAttributes(this, progress, noticeItem, 3));
        return;
      }
      case 20:
        ((ToggleListScreen) target).closeOverlays();
        return;
      case 21: {
        OrderSummaryView view = (OrderSummaryView) target;
        BasePage host = view.host;
        Context ctx = host.activity;
        String message = ctx.getString(2131693017);
        TextView text = (TextView) AppUtils.showTitledDialog(ctx, 0, null, message, null).messageView;
        text.setTextColor(-12171706);
        return;
      }
      case 22: {
        PeriodTabHolder periodHolder = (PeriodTabHolder) target;
        if (periodHolder.appliedItem != null) {
          periodHolder.tab1Button.setBackgroundResource(2131230876);
          periodHolder.tab2Button.setBackgroundResource(2131230876);
          periodHolder.tab3Button.setBackgroundResource(2131230876);
          periodHolder.tab4Button.setBackgroundResource(2131230876);
          periodHolder.tab5Button.setBackgroundResource(2131230876);
          periodHolder.tab6Button.setBackgroundResource(2131230876);
          v.setBackgroundResource(2131230877);

          BaseListScreen previousRequest = periodHolder.activeRequest;
          if (previousRequest != null) {
            previousRequest.refresh();
            periodHolder.activeRequest = null;
          }

          if (v == periodHolder.tab1Button) {
            AppState.getInstance().pageIndex = 2000;
            ProductListQuery params = new ProductListQuery();
            params.typeCode = 'C';
            params.flagD = '\u0000';
            params.flagC = 'Y';
            periodHolder.activeRequest = new QuoteListPage(periodHolder, periodHolder.appliedItem, "Acme\u7cbe\u9078:\u5168\u90e8", params);
            periodHolder.activeRequest.load();
          } else if (v == periodHolder.tab2Button) {
            AppState.getInstance().pageIndex = 2001;
            ProductListQuery params = new ProductListQuery();
            params.typeCode = 'C';
            params.flagD = 'N';
            params.flagC = 'Y';
            periodHolder.activeRequest = new QuoteListPage(periodHolder, periodHolder.appliedItem, "Acme\u7cbe\u9078:\u4e00\u822c\u5ba2\u6236", params);
            periodHolder.activeRequest.load();
          } else if (v == periodHolder.tab3Button) {
            AppState.getInstance().pageIndex = 2002;
            ProductListQuery params = new ProductListQuery();
            params.typeCode = 'C';
            params.flagD = 'Y';
            params.flagC = 'Y';
            periodHolder.activeRequest = new QuoteListPage(periodHolder, periodHolder.appliedItem, "Acme\u7cbe\u9078:\u9650PI\u7533\u8cfc", params);
            periodHolder.activeRequest.load();
          } else if (v == periodHolder.tab4Button) {
            AppState.getInstance().pageIndex = 2003;
            ProductListQuery params = new ProductListQuery();
            params.typeCode = 'A';
            periodHolder.activeRequest = new QuoteListPage(periodHolder, periodHolder.appliedItem, "\u5168\u90e8\u50b5\u5238", params);
            periodHolder.activeRequest.load();
          } else if (v == periodHolder.tab5Button) {
            AppState.getInstance().pageIndex = 0;
            periodHolder.activeRequest = new SimpleListController(periodHolder, periodHolder.appliedItem);
            periodHolder.activeRequest.load();
          } else if (v == periodHolder.tab6Button) {
            AppState.getInstance().pageIndex = 2004;
            ProductListQuery params = new ProductListQuery();
            params.typeCode = 'C';
            params.flagC = 'Y';
            params.flagE = 'Y';
            periodHolder.activeRequest = new QuoteListPage(periodHolder, periodHolder.appliedItem, "Acme\u7cbe\u9078:\u9650\u9ad8\u8cc7\u7522\u7533\u8cfc", params);
            periodHolder.activeRequest.load();
          }
        }
        return;
      }
      case 23:
        ItemPickerScreen.collectSelected((ItemPickerScreen) target, null);
        return;
      case 24:
        MultiSelectPage.collectSelected((MultiSelectPage) target, null);
        return;
      case 25:
        CheckableListFunction.submitCheckedItems((CheckableListFunction) target, null);
        return;
      case 26:
        ListSelectorView.submitSelection((ListSelectorView) target, null);
        return;
      case 27:
        CheckableListFunction.submitCheckedOptions((CheckableListFunction) target, null);
        return;
      case 28:
        SelectionListPanel.submitFirstChoice((SelectionListPanel) target, null);
        return;
      default:
        SelectionListPanel.submitSecondChoice((SelectionListPanel) target, null);
    }
  }

  public ClickDispatcher2(ItemListAdapter7 adapter, ItemViewHolder2 holder) {
    this.kind = 17;
    this.target = holder;
  }
}
