package tasks;

import com.teltanor.etrade.tw.screen.function.TaskRunner;

import java.util.concurrent.Executor;

/**
 * Runs a continuation when its task completes and completes resultTask with what it gives:
 * TaskRunner mode 6 takes the continuation's value, mode 7 follows the task it returns.
 */
public final class ContinuationListener implements CompleteListener, SuccessListener, FailureListener, CanceledListener {

    public interface Continuation {
        Object then(TaskImpl task) throws Exception;
    }

    public final Executor executor;
    public final Continuation continuation;
    public final TaskImpl resultTask;
    public final int mode;

    public ContinuationListener(Executor executor, Continuation continuation, TaskImpl resultTask, int mode) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
        this.mode = mode;
    }

    @Override
    public final void onComplete(TaskImpl task) {
        executor.execute(new TaskRunner(this, task, mode));
    }

    @Override
    public final void onSuccess(Object result) {
        resultTask.setResult(result);
    }

    @Override
    public final void onFailure(Exception exception) {
        resultTask.setException(exception);
    }

    @Override
    public final void onCanceled() {
        resultTask.trySetCanceled();
    }
}
