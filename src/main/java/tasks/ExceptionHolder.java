package tasks;

/**
 * Hears that a task failed, with the exception that ended it.
 */
public interface ExceptionHolder {
    void onError(Exception error);
}
