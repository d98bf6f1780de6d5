package thread;

import android.os.Handler;
import android.os.Looper;


/**
 * Where the app runs its work: post, execute and sendOnReceiverThread queue a task on the one
 * background worker (replies are decoded there, in arrival order, and the tasks hand their
 * results to the UI themselves); runOnUi and its aliases run a task on the main thread.
 */
public class ThreadUtil {
    private static Handler mainHandler;

    protected ThreadUtil() {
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
