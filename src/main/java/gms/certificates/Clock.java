package gms.certificates;

import android.os.SystemClock;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.chart.util.AppState;
import app.chart.util.ValueCallback;
import app.list.ItemListener;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * One small object serving several roles, picked by kind, as its callers build it:
 * 3 pads the start-up content view by the system bars (window insets listener); 16 is the
 * uptime clock and 17 the wall clock of the event store (getTime); 26 and 28 keep the stock an
 * order page's list moves to in AppState.priceCache, 27 the bond in AppState.volumeCache
 * (ValueCallback); 29 is the action listener of a list whose selection is switched off. The
 * other kinds (5, 8 to 14, 18, 21 to 23) are entries that their builders add or drop without
 * reading anything from them. getInstance() holds the offset of the device clock to the
 * server's, in milliseconds, that times shown as the server's subtract.
 */
public final class Clock implements OnApplyWindowInsetsListener, ValueCallback, ItemListener {
    private static Clock instance;

    public final int kind;
    public final Object owner;
    public long offset;

    public Clock(int kind, boolean unused) {
        this(kind);
    }

    public Clock(int kind) {
        this.kind = kind;
        this.owner = null;
    }

    public Clock(Object owner) {
        this.kind = -1;
        this.owner = owner;
    }

    public static synchronized Clock getInstance() {
        if (instance == null) {
            instance = new Clock(0);
        }
        return instance;
    }

    public long getTime() {
        return kind == 16 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public void accept(Object stockInfo) {
        if (kind == 27) {
            AppState.getInstance().volumeCache = (OrderKey) stockInfo;
        } else {
            AppState.getInstance().priceCache = (OrderKey) stockInfo;
        }
    }

    @Override
    public void addItem(Object obj) {
    }

    @Override
    public void onReject(Object obj) {
    }
}
