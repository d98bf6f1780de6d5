package tasks;

/**
 * Hears that a task ended without a result (it was canceled).
 */
public interface TaskProgressListener {
    void onDone();
}
