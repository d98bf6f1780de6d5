package signal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Talks to a SignalService in another process through its binder. Transactions, in the order of
 * the interface: 1 start a series (kind, label), 2 replace the last bar, 3 add a bar
 * (open, high, low, close, volume), 4 the signal of the last bar (positive buy, negative sell,
 * 0 none).
 */
public final class SignalServiceProxy implements SignalService {
    private static final String DESCRIPTOR = "com.teltanor.etrade.buysellsignalprovider.aidl.ISignalService";
    public final IBinder remote;

    public SignalServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void addBar(double[] bar) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(DESCRIPTOR);
            request.writeDoubleArray(bar);
            remote.transact(3, request, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    public double getSignal() throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(DESCRIPTOR);
            remote.transact(4, request, reply, 0);
            reply.readException();
            return reply.readDouble();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
