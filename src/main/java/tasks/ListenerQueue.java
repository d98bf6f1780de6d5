package tasks;

import java.util.ArrayDeque;

/**
 * The listeners waiting on one task. flush tells each queued entry once and removes it, so an
 * entry added after completion is told by the next flushIfComplete.
 */
public final class ListenerQueue {
    private final Object lock = new Object();
    private final ArrayDeque<ListenerEntry> queue = new ArrayDeque<>();
    private boolean flushing;

    public final void add(ListenerEntry entry) {
        synchronized (lock) {
            queue.add(entry);
        }
    }

    public final void flush(TaskImpl task) {
        synchronized (lock) {
            if (flushing)
                return;
            flushing = true;
        }
        while (true) {
            ListenerEntry entry;
            synchronized (lock) {
                entry = queue.poll();
                if (entry == null) {
                    flushing = false;
                    return;
                }
            }
            entry.onComplete(task);
        }
    }
}
