/*
 * Plays two separate roles depending on the constructor. Built with no arguments, lock is a
 * monitor that guards an ArrayDeque of TaskListeners, which enqueue fills and drain empties. Built
 * with a PagedList and a ValueCallback, it receives loaded pages and updates the list's page
 * count, items and current index. It then passes the current item to the callback, and draining
 * makes it pick the first item instead of the last.
 */
package app.chart.util;

import com.google.android.gms.tasks.Task;
import app.task.TaskListener;

import java.util.ArrayDeque;
import java.util.List;

public final class PageResultHandler implements PageLoadCallback {
    public Object queue;
    public boolean draining;
    // Either the monitor for the listener queue or the callback for loaded pages.
    public final Object lock;

    public PageResultHandler(PagedList queue, boolean draining, ValueCallback lock) {
        this.queue = queue;
        this.draining = draining;
        this.lock = lock;
    }

    public PageResultHandler() {
        this.lock = new Object();
    }

    public void enqueue(TaskListener task) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }

            ((ArrayDeque) this.queue).add(task);
        }
    }

    public void drain(Task context) {
        synchronized (this.lock) {
            if (this.queue == null) {
                return;
            }

            if (this.draining) {
                return;
            }

            // Only one caller drains at a time; a drain called while another runs returns at once.
            this.draining = true;
        }

        while (true) {
            TaskListener next;
            synchronized (this.lock) {
                next = (TaskListener) ((ArrayDeque) this.queue).poll();
                if (next == null) {
                    this.draining = false;
                    break;
                }
            }

            // Dispatch runs outside the lock, so a listener can enqueue more tasks without
            // blocking, and this same loop picks them up. A task added after the loop found the
            // queue empty waits for the next drain call.
            next.dispatch(context);
        }
    }

    @Override
    public void onPageLoaded(int currentPage, int totalItems, List items) {
        PagedList pagedList = (PagedList) this.queue;
        pagedList.currentPage = currentPage;
        // For 25 items and pageSize 10, totalPages is ceil(2.5), which is 3.
        pagedList.totalPages = (int) Math.ceil((float) totalItems / pagedList.pageSize);
        ValueCallback callback = (ValueCallback) this.lock;
        boolean draining = this.draining;
        if (items != null && !items.isEmpty()) {
            pagedList.items = items;
            if (draining) {
                pagedList.currentIndex = 0;
            } else {
                pagedList.currentIndex = items.size() - 1;
            }

            if (callback != null) {
                callback.accept(items.get(pagedList.currentIndex));
            }
        } else {
            // An empty page keeps the previous items and selects again among them. Only when there
            // were no previous items is the list reset to null with index -1, and then no callback
            // is made.
            List prevItems = pagedList.items;
            if (prevItems != null && !prevItems.isEmpty()) {
                if (draining) {
                    pagedList.currentIndex = 0;
                } else {
                    pagedList.currentIndex = pagedList.items.size() - 1;
                }

                if (callback != null) {
                    callback.accept(pagedList.items.get(pagedList.currentIndex));
                }
            } else {
                pagedList.items = null;
                pagedList.currentIndex = -1;
            }
        }
    }
}
