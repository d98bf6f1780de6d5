package tasks;

/**
 * Told when the task it listens to fails (delivered by TaskRunner mode 9).
 */
public interface FailureListener {
    void onFailure(Exception exception);
}
