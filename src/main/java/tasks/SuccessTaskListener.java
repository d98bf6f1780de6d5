package tasks;

import com.teltanor.etrade.tw.screen.function.TaskRunner;

import java.util.concurrent.Executor;

/**
 * Completes resultTask from a reply task (TaskRunner mode 11: a result Bundle carrying the
 * "google.messenger" key counts as a null result).
 */
public final class SuccessTaskListener implements CompleteListener, SuccessListener, FailureListener, CanceledListener {
    public final Executor executor;
    public final TaskImpl resultTask;

    public SuccessTaskListener(Executor executor, TaskImpl resultTask) {
        this.executor = executor;
        this.resultTask = resultTask;
    }

    @Override
    public final void onComplete(TaskImpl task) {
        executor.execute(new TaskRunner(this, task, 11));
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
