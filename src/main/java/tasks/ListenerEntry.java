package tasks;

import com.teltanor.etrade.tw.screen.function.TaskRunner;

import java.util.concurrent.Executor;

/**
 * One listener of a task in one role, with the executor it is told on. The role is fixed by the
 * constructor, since one object (a ContinuationListener) can listen in several roles.
 */
public final class ListenerEntry {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;
    public final int role;

    public ListenerEntry(Executor executor, CompleteListener listener) {
        this(executor, listener, 8);
    }

    public ListenerEntry(Executor executor, FailureListener listener) {
        this(executor, listener, 9);
    }

    public ListenerEntry(Executor executor, SuccessListener listener) {
        this(executor, listener, 10);
    }

    public ListenerEntry(Executor executor, CanceledListener listener) {
        this(executor, listener, 0);
    }

    private ListenerEntry(Executor executor, Object listener, int role) {
        this.executor = executor;
        this.listener = listener;
        this.role = role;
    }

    /**
     * Called once the task is complete: a complete listener always hears, a failure listener only
     * of a failure, a success listener only of a success, a canceled listener only of a cancel.
     */
    public final void onComplete(TaskImpl task) {
        switch (role) {
            case 8:
                executor.execute(new TaskRunner(this, task, 8));
                break;
            case 9:
                if (!task.canceled && task.getException() != null)
                    executor.execute(new TaskRunner(this, task, 9));
                break;
            case 10:
                if (task.isSuccessful())
                    executor.execute(new TaskRunner(this, task, 10));
                break;
            default:
                if (task.canceled) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lock) {
                                if (listener != null)
                                    ((CanceledListener) listener).onCanceled();
                            }
                        }
                    });
                }
                break;
        }
    }
}
