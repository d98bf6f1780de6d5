package app.task;

import com.google.android.gms.tasks.Task;

/**
 * A listener waiting for a task to finish; PageResultHandler queues them and hands each the
 * finished task once.
 */
public interface TaskListener {
    void dispatch(Task task);
}
