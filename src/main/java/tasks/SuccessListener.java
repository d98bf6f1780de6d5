package tasks;

/**
 * Told the result when the task it listens to succeeds (delivered by TaskRunner mode 10).
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
