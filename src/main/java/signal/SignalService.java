package signal;

import android.os.IInterface;

/**
 * The buy/sell signal service of the separate signal provider app (AIDL interface
 * com.teltanor.etrade.buysellsignalprovider.aidl.ISignalService), bound by the K-line price panel
 * when trading is enabled. Calls go through SignalServiceProxy.
 */
public interface SignalService extends IInterface {
}
