package com.teltanor.etrade.tw.screen.function;

import com.teltanor.component.MyToggleButton;
import com.teltanor.component.Pagination2;

import java.io.ByteArrayOutputStream;

import app.block.UpDownBlock;
import app.codec.CreatureInfo;
import app.codec.ExpandableCheckList;
import app.codec.OrderItem;
import app.codec.OrderKeyCodec;
import app.codec.QueryResponse;
import app.codec.QuerySender;
import app.chart.util.AppUtils;
import app.core.BackHandler;
import app.records.ClientRequestItem;
import app.order.OrderType;
import protocol.ProtocolHeader;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ScreenSession;

/**
 * Runnable whose kind picks the action run on target. The target must have the type that kind
 * expects, or the cast throws ClassCastException.
 */
public final class DelayedAction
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
      ((ListRefreshTask)localObject).listener.owner.binding.listPager.refresh();
      return;
    case 1: 
    {
      ToggleFilterPage localToggleFilterPage = (ToggleFilterPage)localObject;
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
    // Cases 2/3, 8/9, 12/13, 14/15 and 16/17 come in pairs that step a pagination back and
    // forward.
    case 2: 
      ((Pagination2)((ScrollRefreshTask)localObject).listener.owner.binding.pagination).goPrevPage();
      return;
    case 3: 
      ((Pagination2)((ScrollRefreshTask)localObject).listener.owner.binding.pagination).goNextPage();
      return;
    case 4: 
    {
      OrderQueryPage localOrderQueryPage = (OrderQueryPage)localObject;
      localOrderQueryPage.onAttach();
      ScreenSession localRequestSender = localOrderQueryPage.loader;
      OrderItem localOrderItem = localOrderQueryPage.orderItem;
      ClientRequestItem localClientRequestItem = localOrderItem.account;
      String str = localOrderItem.orderNo;
      OrderType localOrderType = localOrderItem.orderType;
      // Layout: account bytes, the order number in a 20-byte field, then the order type bytes. The
      // field is truncated or zero-padded, so "A12" gives 3 bytes followed by 17 zeros.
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
          localByteArrayOutputStream.close();
        }
        catch (Exception localException2) {}
      }
      localRequestSender.send(localByteArrayOutputStream.toByteArray(), new IndexedCallback(19, this));
      return;
    }
    case 5: 
      ((IndicatorPageView)localObject).ready = false;
      return;
    case 6: 
      ((BaseScreen)localObject).ready = false;
      return;
    case 7: 
      ((BannerPageB)localObject).ready = false;
      return;
    case 8: 
      ((TablePageTask)localObject).listener.owner.binding.pagination.goPrevPage();
      return;
    case 9: 
      ((TablePageTask)localObject).listener.owner.binding.pagination.goNextPage();
      return;
    case 10: 
    {
      DealDetailScreen localDealDetailScreen = (DealDetailScreen)localObject;
      localDealDetailScreen.onAttach();
      QueryResponse localQueryResponse = localDealDetailScreen.response;
      ClientRequestItem localClientRequestItem = localQueryResponse.account;
      String str1 = localQueryResponse.stockCode;
      String str2 = localQueryResponse.marketCode;
      String str3 = localQueryResponse.typeCode;
      ScreenSession localRequestSender = localDealDetailScreen.loader;
      // Layout: account, stock code (20 bytes), market code (2), the constant "08" (2), type code
      // (2), then 20 bytes. Longer values are cut to the field width, so a 3-byte market code
      // keeps its first 2 bytes.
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
        // An empty string copies nothing, so this field is 20 zero bytes.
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
      PortfolioDetailPage3 localPortfolioDetailPage3 = (PortfolioDetailPage3)localObject;
      localPortfolioDetailPage3.onAttach();
      QueryResponse localQueryResponse = localPortfolioDetailPage3.portfolioDetail;
      // Without a portfolio detail, no request is sent.
      if (localQueryResponse != null)
      {
        ScreenSession localRequestSender = localPortfolioDetailPage3.loader;
        String str = localQueryResponse.stockCode;
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        // write errors are ignored; whatever was written gets sent
        try
        {
          // The body is only the stock code in a 20-byte field.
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
      ((Pagination2)((ScrollToEdgeRunnable)localObject).listener.owner.binding.pagination).goPrevPage();
      return;
    case 17: 
      ((Pagination2)((ScrollToEdgeRunnable)localObject).listener.owner.binding.pagination).goNextPage();
      return;
    case 18: 
      ((QuoteCallback2)((ResponseDispatcher)((ResponseDispatcher)localObject).target).target).screen.reload(true);
      return;
    case 19: 
      ((QuoteCallback2)localObject).screen.reload(false);
      return;
    case 20: 
    {
      PriceListScreen localPriceListScreen = (PriceListScreen)localObject;
      // With no loader nothing happens. Otherwise the refresh button is disabled before the load
      // starts.
      if (localPriceListScreen.quoteLoader != null)
      {
        localPriceListScreen.refreshButton.setEnabled(false);
        localPriceListScreen.quoteLoader.load(new PriceListCallback(localPriceListScreen, 3));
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
      ((ChartHostFunction)((CallbackContext)((ResponseHandler)((ResponseDispatcher)localObject).target).target).target).host.activity.finish();
      return;
    case 26: 
    {
      SmsFunctionView localSmsFunctionView = (SmsFunctionView)localObject;
      // The sender is created on the first run and reused after that.
      if (localSmsFunctionView.refresher == null)
      {
        BasePage localScreenContext = localSmsFunctionView.host;
        localSmsFunctionView.refresher = new QuerySender(localScreenContext.activity, localScreenContext.session, 8);
      }
      ScreenSession localRequestSender = localSmsFunctionView.refresher;
      int i = localSmsFunctionView.detail.code;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // write errors are ignored; whatever was written gets sent
      try
      {
        // The body is just the encoded detail code.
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
      // Encodes a one-element array holding the detail item.
      localOrderSummaryView.presenter.send(OrderKeyCodec.encode(new OrderKey[] { localOrderSummaryView.detailItem }), new CallbackContext(15, this));
      return;
    }
    case 28: 
    {
      FundRedeemPage localFundRedeemPage = (FundRedeemPage)localObject;
      localFundRedeemPage.onAttach();
      // The block copies the selected redeem's config. A new sender is built on every run and
      // handed to the callback along with this action.
      UpDownBlock localUpDownBlock = new UpDownBlock(3);
      FieldValueMap localFieldValueMap = localFundRedeemPage.selectedRedeem;
      CreatureInfo localCreatureInfo = localFieldValueMap.config;
      localUpDownBlock.primary = localCreatureInfo.primary;
      localUpDownBlock.secondary = localCreatureInfo.secondary;
      localUpDownBlock.items = localCreatureInfo.items;
      localUpDownBlock.callback = localCreatureInfo.callback;
      localUpDownBlock.owner = localCreatureInfo.owner;
      ScreenSession localRequestSender = new ExpandableCheckList(localFundRedeemPage.host.activity, localFieldValueMap.page.host.session, 11);
      localRequestSender.send(ExpandableCheckList.encodeNamedEntries(new UpDownBlock[] { localUpDownBlock }), new TabButton(this, localRequestSender, 16));
      return;
    }
    default: 
    {
      // The last item's back handler takes precedence, and the panel closes only when there is
      // none. lastItem must be set.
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
