/*
 * Runnable whose kind code selects one deferred action on target, which is cast to the type that
 * kind expects. The kinds fall into groups: moving a list's pagination back or forward, clearing a
 * screen's ready flag, reloading a quote screen, and building a fixed-width byte request that is
 * sent through the target's ScreenSession with a callback holding this runnable. Any kind not
 * listed treats target as a ToolbarClickListener3 and either runs its panel's back handler or
 * closes the panel. If target does not match the kind, the cast throws ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.component.MyToggleButton;
import com.teltanor.component.Pagination2;

import java.io.ByteArrayOutputStream;

import app.dispatch.MultiBinder;
import app.codec.FundHoldingRecord;
import app.codec.RecordCodec;
import app.codec.OrderItem;
import app.codec.OrderKeyCodec;
import app.codec.OrderRecord;
import app.codec.PacketCodec;
import app.chart.util.AppUtils;
import app.core.BackHandler;
import app.records.ClientRequestItem;
import app.order.OrderType;
import protocol.ProtocolHeader;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ScreenSession;

public class DelayedAction
  implements Runnable
{
  public final int kind;
  public final Object target;
  
  public DelayedAction(int paramInt, Object paramObject)
  {
    this.kind = paramInt;
    this.target = paramObject;
  }
  
  @Override
  public final void run()
  {
    Object localObject = this.target;
    switch (this.kind)
    {
    case 0: 
      ((RefreshRunnable3)localObject).listener.owner.binding.listPager.refresh();
      return;
    case 1: 
    {
      EtfTransactionDetailPage localToggleFilterPage = (EtfTransactionDetailPage)localObject;
      localToggleFilterPage.onAttach();
      MyToggleButton[] arrayOfMyToggleButton = localToggleFilterPage.toggleButtons;
      // each checked toggle ends in a NullPointerException
      if (arrayOfMyToggleButton[0].checked)
      {
        localToggleFilterPage.getClass();
        throw null;
      }
      if (arrayOfMyToggleButton[1].checked)
      {
        localToggleFilterPage.getClass();
        throw null;
      }
      if (arrayOfMyToggleButton[2].checked)
      {
        localToggleFilterPage.getClass();
        throw null;
      }
      return;
    }
    // Kinds 2 and 3 form a previous/next pair on the same pagination. Kinds 8–9, 12–13, 14–15 and
    // 16–17 follow the same pattern for other owner types.
    case 2: 
      ((ScrollRefreshTask)localObject).listener.owner.binding.pagination.goPrevPage();
      return;
    case 3: 
      ((ScrollRefreshTask)localObject).listener.owner.binding.pagination.goNextPage();
      return;
    case 4: 
    {
      MessageFunctionView localOrderQueryPage = (MessageFunctionView)localObject;
      localOrderQueryPage.onAttach();
      ScreenSession localRequestSender = localOrderQueryPage.loader;
      OrderItem localOrderItem = localOrderQueryPage.orderItem;
      ClientRequestItem localClientRequestItem = localOrderItem.account;
      String str = localOrderItem.orderNo;
      OrderType localOrderType = localOrderItem.orderType;
      // The request is the account bytes, then the order number in a 20-byte field, then the order
      // type bytes. Longer strings are cut at 20 bytes and shorter ones are padded with zero
      // bytes: for example, an order number "A12" fills bytes 0–2 and leaves 17 zero bytes.
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // write errors are ignored; whatever was written gets sent
      try
      {
        AppUtils.writeBytes(localByteArrayOutputStream, localClientRequestItem.toBytes());
        byte[] arrayOfByte1 = new byte[20];
        byte[] arrayOfByte2 = str.getBytes();
        System.arraycopy(arrayOfByte2, 0, arrayOfByte1, 0, Math.min(arrayOfByte2.length, 20));
        AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte1);
        AppUtils.writeBytes(localByteArrayOutputStream, localOrderType.toBytes());
      }
      catch (Exception localException1) {}
      finally
      {
        try
        {
          // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns the
          // written bytes afterwards.
          localByteArrayOutputStream.close();
        }
        catch (Exception localException2) {}
      }
      localRequestSender.send(localByteArrayOutputStream.toByteArray(), new IndexedCallback(19, this));
      return;
    }
    // Kinds 5, 6, 7 and 21–24 only clear a ready flag on the target; 6 and 22–24 share the
    // BaseScreen cast.
    case 5: 
      ((PagedIndicatorPage)localObject).ready = false;
      return;
    case 6: 
      ((BaseScreen)localObject).ready = false;
      return;
    case 7: 
      ((BannerPageB)localObject).ready = false;
      return;
    case 8: 
      ((RefreshRunnable2)localObject).listener.owner.detailHolder.pagination.goPrevPage();
      return;
    case 9: 
      ((RefreshRunnable2)localObject).listener.owner.detailHolder.pagination.goNextPage();
      return;
    case 10: 
    {
      PortfolioDetailPage3 localDealDetailScreen = (PortfolioDetailPage3)localObject;
      localDealDetailScreen.onAttach();
      OrderRecord localQueryResponse = localDealDetailScreen.portfolioDetail;
      ClientRequestItem localClientRequestItem = localQueryResponse.accountItem;
      String str1 = localQueryResponse.stockCode;
      String str2 = localQueryResponse.marketCode;
      String str3 = localQueryResponse.typeCode;
      ScreenSession localRequestSender = localDealDetailScreen.loader;
      // The layout is the account bytes, the stock code in 20 bytes, the market code in 2, the
      // literal "08" in 2, the type code in 2, and then 20 zero bytes from the empty string. That
      // makes the request 46 bytes longer than the account bytes. A one-byte market code such as
      // "T" is followed by one zero byte.
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // write errors are ignored; whatever was written gets sent
      try
      {
        AppUtils.writeBytes(localByteArrayOutputStream, localClientRequestItem.toBytes());
        byte[] arrayOfByte1 = new byte[20];
        byte[] arrayOfByte2 = str1.getBytes();
        System.arraycopy(arrayOfByte2, 0, arrayOfByte1, 0, Math.min(arrayOfByte2.length, 20));
        AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte1);
        byte[] arrayOfByte3 = new byte[2];
        byte[] arrayOfByte4 = str2.getBytes();
        System.arraycopy(arrayOfByte4, 0, arrayOfByte3, 0, Math.min(arrayOfByte4.length, 2));
        AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte3);
        byte[] arrayOfByte5 = new byte[2];
        byte[] arrayOfByte6 = "08".getBytes();
        System.arraycopy(arrayOfByte6, 0, arrayOfByte5, 0, Math.min(arrayOfByte6.length, 2));
        AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte5);
        byte[] arrayOfByte7 = new byte[2];
        byte[] arrayOfByte8 = str3.getBytes();
        System.arraycopy(arrayOfByte8, 0, arrayOfByte7, 0, Math.min(arrayOfByte8.length, 2));
        AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte7);
        byte[] arrayOfByte9 = new byte[20];
        byte[] arrayOfByte10 = "".getBytes();
        System.arraycopy(arrayOfByte10, 0, arrayOfByte9, 0, Math.min(arrayOfByte10.length, 20));
        AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte9);
      }
      catch (Exception localException1) {}
      finally
      {
        try
        {
          localByteArrayOutputStream.close();
        }
        catch (Exception localException2) {}
      }
      localRequestSender.send(localByteArrayOutputStream.toByteArray(), new IndexedCallback(26, this));
      return;
    }
    case 11: 
    {
      NoticeDetailScreen localPortfolioDetailPage3 = (NoticeDetailScreen)localObject;
      localPortfolioDetailPage3.onAttach();
      OrderRecord localQueryResponse = localPortfolioDetailPage3.noticeData;
      // When noticeData is missing, no request is built or sent.
      if (localQueryResponse != null)
      {
        ScreenSession localRequestSender = localPortfolioDetailPage3.loader;
        String str = localQueryResponse.stockCode;
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        // write errors are ignored; whatever was written gets sent
        try
        {
          byte[] arrayOfByte1 = new byte[20];
          byte[] arrayOfByte2 = str.getBytes();
          System.arraycopy(arrayOfByte2, 0, arrayOfByte1, 0, Math.min(arrayOfByte2.length, 20));
          AppUtils.writeBytes(localByteArrayOutputStream, arrayOfByte1);
        }
        catch (Exception localException1) {}
        finally
        {
          try
          {
            localByteArrayOutputStream.close();
          }
          catch (Exception localException2) {}
        }
        localRequestSender.send(localByteArrayOutputStream.toByteArray(), new IndexedCallback(27, this));
      }
      return;
    }
    case 12: 
      ((RefreshRunnable)localObject).listener.owner.detailHolder.pagination.goPrevPage();
      return;
    case 13: 
      ((RefreshRunnable)localObject).listener.owner.detailHolder.pagination.goNextPage();
      return;
    case 14: 
      ((Pagination2)((ScrollRefreshTask2)localObject).listener.owner.binding.pagination).goPrevPage();
      return;
    case 15: 
      ((Pagination2)((ScrollRefreshTask2)localObject).listener.owner.binding.pagination).goNextPage();
      return;
    case 16: 
      ((ScrollToEdgeRunnable)localObject).listener.owner.binding.pagination.goPrevPage();
      return;
    case 17: 
      ((ScrollToEdgeRunnable)localObject).listener.owner.binding.pagination.goNextPage();
      return;
    // Kind 18 unwraps two ResponseDispatchers to reach the QuoteCallback2 and reloads with true,
    // while kind 19 reloads its QuoteCallback2 directly with false.
    case 18: 
      ((QuoteCallback2)((ResponseDispatcher)((ResponseDispatcher)localObject).target).target).screen.reload(true);
      return;
    case 19: 
      ((QuoteCallback2)localObject).screen.reload(false);
      return;
    case 20: 
    {
      AnywhereDoorPage localPriceListScreen = (AnywhereDoorPage)localObject;
      // Nothing happens without quoteState. Otherwise pagination is disabled before the load
      // starts, and StockSearchCallback kind 3 is passed as the completion.
      if (localPriceListScreen.quoteState != null)
      {
        localPriceListScreen.pagination.setEnabled(false);
        localPriceListScreen.quoteState.load(new StockSearchCallback(localPriceListScreen, 3));
      }
      return;
    }
    case 21: 
      ((WebViewScreen)localObject).ready = false;
      return;
    case 22: 
      ((BaseScreen)localObject).ready = false;
      return;
    case 23: 
      ((BaseScreen)localObject).ready = false;
      return;
    case 24: 
      ((BaseScreen)localObject).ready = false;
      return;
    case 25: 
      ((ChartHostFunction)((CallbackContext)((SearchItemHolder)((ResponseDispatcher)localObject).target).callback).target).host.activity.finish();
      return;
    case 26: 
    {
      NewsDetailScreen localSmsFunctionView = (NewsDetailScreen)localObject;
      // The refresher is created on the first run, from the host's activity and session with code
      // 8, and is reused on later runs.
      if (localSmsFunctionView.refresher == null)
      {
        BasePage localScreenContext = localSmsFunctionView.host;
        localSmsFunctionView.refresher = new PacketCodec(localScreenContext.activity, localScreenContext.session, 8);
      }
      ScreenSession localRequestSender = localSmsFunctionView.refresher;
      int i = localSmsFunctionView.newsItem.id;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // write errors are ignored; whatever was written gets sent
      try
      {
        // The request body is only the news id as encoded by ProtocolHeader.encode.
        AppUtils.writeBytes(localByteArrayOutputStream, ProtocolHeader.encode(i));
      }
      catch (Exception localException1) {}
      finally
      {
        try
        {
          localByteArrayOutputStream.close();
        }
        catch (Exception localException2) {}
      }
      localRequestSender.send(localByteArrayOutputStream.toByteArray(), new CallbackContext(14, this));
      return;
    }
    case 27: 
    {
      OrderSummaryView localOrderSummaryView = (OrderSummaryView)localObject;
      // The request is a one-element key array holding the view's orderKey, encoded by
      // OrderKeyCodec.
      localOrderSummaryView.presenter.send(OrderKeyCodec.encode(new OrderKey[] { localOrderSummaryView.orderKey }), new CallbackContext(15, this));
      return;
    }
    case 28: 
    {
      FundRedeemPage localFundRedeemPage = (FundRedeemPage)localObject;
      localFundRedeemPage.onAttach();
      MultiBinder localUpDownBlock = new MultiBinder(3);
      FieldValueMap localFieldValueMap = localFundRedeemPage.selectedRedeem;
      FundHoldingRecord localFundHoldingRecord = localFieldValueMap.config;
      // Five fields of the selected holding are copied into the binder, which is then sent as a
      // single named entry.
      localUpDownBlock.first = localFundHoldingRecord.code;
      localUpDownBlock.second = localFundHoldingRecord.number;
      localUpDownBlock.third = localFundHoldingRecord.total;
      localUpDownBlock.fourth = localFundHoldingRecord.name;
      localUpDownBlock.fifth = localFundHoldingRecord.type;
      // A new RecordCodec is made on each run, using the page's activity but the session of the
      // FieldValueMap's page host. The same sender is also passed to GridAdapter.
      ScreenSession localRequestSender = new RecordCodec(localFundRedeemPage.host.activity, localFieldValueMap.page.host.session, 11);
      localRequestSender.send(RecordCodec.encodeNamedEntries(new MultiBinder[] { localUpDownBlock }), new GridAdapter(this, localRequestSender, 16));
      return;
    }
    default: 
    {
      ButtonPanel localButtonPanel = ((ToolbarClickListener3)localObject).owner;
      BackHandler localBackHandler = localButtonPanel.lastItem.backHandler;
      if (localBackHandler != null) {
        localBackHandler.handleBack();
      } else {
        localButtonPanel.close();
      }
      return;
    }
    }
  }
}
