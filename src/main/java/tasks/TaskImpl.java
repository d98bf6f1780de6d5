/*
 * A one-shot completion holder. Exactly one of setResult, setException or trySetCanceled marks it
 * complete under lock. Its ListenerQueue is then flushed after the lock is released, so listener
 * code runs without holding it. Listeners added later are told through flushIfComplete.
 */
package tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * A result that arrives later: it completes once, with a result, an exception or a cancel, and
 * then tells its listeners.
 */
public final class TaskImpl {
    private final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    /**
     * complete and canceled are public; ListenerEntry reads canceled directly, without taking
     * lock.
     */
    public boolean complete;
    public boolean canceled;
    private Object result;
    private Exception exception;

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /**
     * Throws while the task runs, when it was canceled, and (wrapped) when it failed.
     */
    public final Object getResult() {
        synchronized (lock) {
            if (!complete)
                throw new IllegalStateException("Task is not yet complete");
            if (canceled)
                throw new CancellationException("Task is already canceled.");
            if (exception != null)
                throw new TaskExecutionException(exception);
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            // A second setResult or setException throws, while trySetCanceled returns false
            // instead. A cancel that comes after a result is therefore dropped without an error.
            if (complete)
                throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        // The flush runs after the lock is released, so a listener that calls back into this task,
        // for example getResult, does not run inside this block.
        listeners.flush(this);
    }

    public final void setException(Exception e) {
        synchronized (lock) {
            if (complete)
                throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        listeners.flush(this);
    }

    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (complete)
                return false;
            complete = true;
            canceled = true;
        }
        listeners.flush(this);
        return true;
    }

    public final TaskImpl addSuccessListener(Executor executor, SuccessListener listener) {
        listeners.add(new ListenerEntry(executor, listener));
        // If the task has already finished, the new entry is told at once; otherwise it waits for
        // the flush of the call that completes the task.
        flushIfComplete();
        return this;
    }

    public final void flushIfComplete() {
        synchronized (lock) {
            // Only complete is checked under lock; repeated flushes are kept apart by
            // ListenerQueue's own flushing flag.
            if (!complete)
                return;
        }
        listeners.flush(this);
    }
}
