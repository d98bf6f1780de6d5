package thread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The thread helpers under the name the screens and the dispatcher use (see ThreadUtil), and the
 * background worker pool itself: instance is the running pool (null until the first task and
 * again after MainActivity.releaseResources drops it), queue its pending tasks, threads and
 * threadSet its worker threads. One worker takes the tasks in arrival order.
 */
public class UiThread extends ThreadUtil {
    public static UiThread instance;

    public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    public final ArrayList<Thread> threads = new ArrayList<>();
    public final HashSet<Thread> threadSet = new HashSet<>();

    protected UiThread() {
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
