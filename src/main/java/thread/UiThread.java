package thread;

import app.chart.util.UiTask;
import app.codec.ResponseListener;
import app.codec.ScreenSession;
import app.net.message.Packet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The thread helpers under the name the screens and the dispatcher use (see ThreadUtil), and the
 * background worker pool itself: instance is the running pool (null until the first task and
 * again after MainActivity.releaseResources drops it), queue its pending tasks, threads and
 * threadSet its worker threads. One worker takes the tasks in arrival order.
 * An instance built with a kind is the reply listener of a favourites-group request sent on
 * session for screen (the PageGroupList): kind 16 adds the group route, kind 17 deletes the row
 * route; the reply is read by UiTask 14 (add) or 16 (delete).
 */
public class UiThread extends ThreadUtil implements ResponseListener {
    public static UiThread instance;

    public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    public final ArrayList<Thread> threads = new ArrayList<>();
    public final HashSet<Thread> threadSet = new HashSet<>();
    /** The dialog and the period tabs that EventRelay.dismissDialogs closes and refreshes. */
    public Object dialog;
    public Object tabHolder;

    public final int kind;
    public final Object screen;
    public final ScreenSession session;
    public final Object route;
    /** The item a quote lookup for screen matches replies against (UiTask's default kind). */
    public Object target;

    protected UiThread() {
        this(null, null, null, -1, false);
    }

    public UiThread(Object screen, ScreenSession session, Object route, int kind, boolean unused) {
        this.screen = screen;
        this.session = session;
        this.route = route;
        this.kind = kind;
    }

    @Override
    public void onReply(Packet packet) {
        session.resetSession();
        post(new UiTask(this, packet, kind == 17 ? 16 : 14));
    }

    @Override
    public void onError() {
        session.resetSession();
    }

    /** The running pool, started on first use. */
    static synchronized UiThread pool() {
        if (instance == null) {
            UiThread pool = new UiThread();
            Thread thread = new Thread(() -> pool.work(), "worker");
            thread.setDaemon(true);
            pool.threads.add(thread);
            pool.threadSet.add(thread);
            instance = pool;
            thread.start();
        }
        return instance;
    }

    private void work() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Runnable task = queue.take();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // one failed task does not stop the tasks behind it
                    e.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            // released: the pool ends here
        }
    }
}
