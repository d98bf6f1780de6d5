package app.chart.util;

import app.async.TaskResult;
import app.host.HostBinding;
import app.rpc.PendingRpc;
import android.util.Log;
import com.teltanor.etrade.tw.screen.function.ResultListener;
import java.io.IOException;

/**
 * Library code that R8 merged into ActionTask as its kinds 0 to 4, moved here unchanged:
 * play-services task/RPC steps (0 dispatches a pending call, 1 hands a bound result on, 2 times
 * an RPC out), a fragment dialog's dismiss (3) and FragmentManager's missing-host error (4). No
 * app code builds app.chart.util.ActionTask with these kinds; the linked libraries run their own
 * copies. This file stays out of the build: its call, binding and RPC types are in no served
 * artifact.
 */
final class ActionTaskLibraryParts implements Runnable {
    public final int kind;
    public final Object target;

    ActionTaskLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PendingCall call = (PendingCall) ((TaskResult) target).value;
                CallHandler handler = (CallHandler) call.handler;
                CallListener listener = (CallListener) call.listener;
                handler.dispatch(call.first, call.second, listener);
                return;
            }
            case 1: {
                HostBinding binding = (HostBinding) ((TaskResult) target).value;
                ((ResultListener) binding.listener).onResult(((CallHandler) binding.source).result);
                return;
            }
            case 2: {
                // Fails the pending call with a TIMEOUT error. It logs only when fail reports that
                // the call was still pending, so a reply that arrived first is left alone.
                IOException exception = new IOException("TIMEOUT");
                if (((PendingRpc) target).fail(exception)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            case 3:
                ((androidx.fragment.app.c_2) target).c.onDismiss(null);
                return;
            case 4:
                // Reaching this kind is always an error and is reported by throwing.
                throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
    }
}
