package tasks;

/**
 * Thrown by TaskImpl.getResult when the task failed; the cause is the task's exception.
 */
public final class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
