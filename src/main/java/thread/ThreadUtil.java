package thread;

import android.os.Handler;
import android.os.Looper;

import app.codec.ResponseListener;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.DispatchRunnable;
import com.teltanor.etrade.tw.screen.function.ResponseRunnable;
import com.teltanor.etrade.tw.screen.function.ScreenUpdateTask;
import com.teltanor.etrade.tw.screen.function.UiTaskRunnable;


/**
 * Where the app runs its work: post, execute and sendOnReceiverThread queue a task on the one
 * background worker (replies are decoded there, in arrival order, and the tasks hand their
 * results to the UI themselves); runOnUi and its aliases run a task on the main thread.
 */
public class ThreadUtil extends binding.GridBinding implements ResponseListener {
    private static Handler mainHandler;

    /*
     * A request's reply listener: the screen that sent it, the two values it was sent for and the
     * kind that picks the task its reply is parsed by (the first value is also read as period,
     * option or currency, the second as key, status or orderType). The (kind, flag) form is a plain
     * slot holder: kind 12 a downloaded file (code, fileName, content), 11 a request leaf (kind, key,
     * label), 29 a list page's views (listView, pagerView, pageIndicator).
     */
    public int type;
    public Object screen, view, panel;
    public Object period, option, currency;
    public Object key, status, orderType;
    public Object code, fileName, content, kind, label;
    public Object listView, pagerView, pageIndicator;

    protected ThreadUtil() {
    }

    public ThreadUtil(int type, boolean unused) {
        this.type = type;
    }

    public ThreadUtil(Object screen, Object first, Object second, int type, boolean unused) {
        this.type = type;
        this.screen = this.view = this.panel = screen;
        this.period = this.option = this.currency = first;
        this.key = this.status = this.orderType = second;
        this.source = screen;
        this.payload = first;
        this.owner = second;
    }

    /**
     * Hands the reply to the worker step of its kind: 21 the forex order screen's order book,
     * 22 the fund order form's currency balance (DataTask 26), 23 the option panel's holdings, 24 the option view's chain,
     * 25 the order controller's chain, 28 the bond page's buy check (the bond of the key, OrderCheck).
     */
    @Override
    public void onReply(Packet packet) {
        switch (type) {
            case 21:
                post(new UiTaskRunnable(this, packet, 21));
                break;
            case 22:
                // The fund form's currency balance (ScreenSpinnerListener 3: FundOrderPanel, the
                // currency row, the account entry), parsed by DataTask 26 and shown by 25.
                post(new com.teltanor.etrade.tw.screen.function.DataTask(this, packet, 26));
                break;
            case 23:
                post(new ResponseRunnable(this, packet, 24));
                break;
            case 24:
                post(new DispatchRunnable(this, packet, 2));
                break;
            case 25:
                post(new DispatchRunnable(this, packet, 14));
                break;
            case 28:
                post(new events.OrderCheck(screen, ((items.StockKey) key).bond, key, packet));
                break;
        }
    }

    @Override
    public void onError() {
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Queues the task on the background worker. */
    public static void post(Runnable task) {
        UiThread.pool().queue.add(task);
    }

    public static void execute(Runnable task) {
        post(task);
    }

    public static void run(Runnable task) {
        post(task);
    }

    public static void submit(Runnable task) {
        post(task);
    }

    public static void sendOnReceiverThread(Runnable task) {
        post(task);
    }

    /** Runs the task on the main thread: now when called there, else as soon as the main looper gets to it. */
    public static void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnUi(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUi(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUi(task);
    }
}
