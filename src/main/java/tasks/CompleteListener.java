package tasks;

/**
 * Told when the task it listens to completes in any way (delivered by TaskRunner mode 8).
 */
public interface CompleteListener {
    void onComplete(TaskImpl task);
}
