/*
 * Runs one of three jobs for an AssetAllocationView, chosen by mode. Mode 0 clears the view's busy
 * flag. Mode 1 checks once, while the content is shown, whether the account spinner is empty.
 * Every other mode sends a query for the selected account: through stockLoader when the first
 * option is chosen, otherwise through bondLoader with the chosen Label2's suffix in the 6-byte
 * prefix. Each request is that prefix, IntEncoder.encode(1) and the account item's bytes, and the
 * reply goes to a TaskCallback2 holding this runnable and 0 or 1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import codec.IntEncoder;
import app.codec.Label2;
import app.records.ClientRequestItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.io.ByteArrayOutputStream;
import app.codec.ScreenSession;

public final class SubmitOrderRunnable implements Runnable
{
  public final AssetAllocationView owner;
  /** The same screen, under the name the reply decoder (QuoteLoadTask 25/27) reads. */
  public final AssetAllocationView page;
  /**
   * 0 and 1 select their own jobs; every other value sends a request.
   */
  public final int mode;

  public SubmitOrderRunnable(AssetAllocationView paramAssetAllocationView, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramAssetAllocationView;
    this.page = paramAssetAllocationView;
  }

  @Override
  public final void run()
  {
    AssetAllocationView localAssetAllocationView = this.owner;
    byte[] reqData;
    
    switch (this.mode)
    {
    case 0:
      localAssetAllocationView.busy = false;
      break;
    case 1:
      if (localAssetAllocationView.getContentView().isShown())
      {
        ScreenRef localEmptyHintState = localAssetAllocationView.sessionStatus;
        AdapterView accountSpinner = localAssetAllocationView.accountSpinner;
        
        // The check runs only once. loaded is set even when the spinner has items, so later runs
        // skip it, while runs before the content is shown leave it unset.
        if (!localEmptyHintState.loaded)
        {
          if (accountSpinner.getCount() == 0)
          {
            Context activity = localEmptyHintState.screen.host.activity;
            AppUtils.showErrorDialog(activity, null, activity.getString(2131690727), null);
          }
          localEmptyHintState.loaded = true;
        }
      }
      break;
    default:
      // With no account selected the position is negative, so nothing is sent.
      if (localAssetAllocationView.accountSpinner.getSelectedItemPosition() >= 0)
      {
        // onAttach runs before either request is built.
        localAssetAllocationView.onAttach();
        if (localAssetAllocationView.optionSpinner.getSelectedItemPosition() == 0)
        {
          ScreenSession requestSender1 = localAssetAllocationView.stockLoader;
          ClientRequestItem item = (ClientRequestItem)localAssetAllocationView.accountSpinner.getSelectedItem();
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          try
          {
            // 6-byte fixed-width prefix, zero-padded
            byte[] prefix = new byte[6];
            byte[] bytes = "".getBytes();
            System.arraycopy(bytes, 0, prefix, 0, Math.min(bytes.length, 6));
            AppUtils.writeBytes(stream, prefix);
            AppUtils.writeBytes(stream, IntEncoder.encode(1));
            AppUtils.writeBytes(stream, item.toBytes());
          }
          catch (Exception e)
          {
            // write errors are ignored; whatever was written is sent
          }
          finally
          {
            try
            {
              stream.close();
            }
            catch (Exception e)
            {
            }
          }
          // ByteArrayOutputStream.close has no effect, so the bytes written before it are still
          // returned.
          reqData = stream.toByteArray();
          TaskCallback2 stringCallback = new TaskCallback2(this, 0);
          requestSender1.send(reqData, stringCallback);
        }
        else
        {
          Label2 selectedItem = (Label2)localAssetAllocationView.optionSpinner.getSelectedItem();
          ScreenSession requestSender2 = localAssetAllocationView.bondLoader;
          String str = selectedItem.suffix;
          ClientRequestItem item = (ClientRequestItem)localAssetAllocationView.accountSpinner.getSelectedItem();
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          try
          {
            // 6-byte fixed-width prefix, zero-padded
            byte[] prefix = new byte[6];
            // getBytes uses the platform default charset. A suffix longer than 6 bytes is cut, so
            // "ABCDEFGH" keeps "ABCDEF", and a shorter one leaves the remaining bytes zero.
            byte[] bytes = str.getBytes();
            System.arraycopy(bytes, 0, prefix, 0, Math.min(bytes.length, 6));
            AppUtils.writeBytes(stream, prefix);
            AppUtils.writeBytes(stream, IntEncoder.encode(1));
            AppUtils.writeBytes(stream, item.toBytes());
          }
          catch (Exception e)
          {
            // write errors are ignored; whatever was written is sent
          }
          finally
          {
            try
            {
              stream.close();
            }
            catch (Exception e)
            {
            }
          }
          reqData = stream.toByteArray();
          // The bond path's callback gets 1 and the stock path's gets 0; nothing else differs
          // between them.
          TaskCallback2 stringCallback = new TaskCallback2(this, 1);
          requestSender2.send(reqData, stringCallback);
        }
      }
      break;
    }
  }
}
