package tasks;

/**
 * Hears that a task succeeded, with its result.
 */
public interface ResultHolder {
    void onResult(Object result);
}
