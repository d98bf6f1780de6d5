package tasks;

/**
 * The shared executors listeners are delivered on.
 */
public final class ExecutorRegistry {
    public static final DirectExecutor direct = new DirectExecutor();
}
