package tasks;

/**
 * Told when the task it listens to is canceled.
 */
public interface CanceledListener {
    void onCanceled();
}
