/*
 * Base for queued work. run() calls runTask and routes any Exception to the optional
 * TaskCompletionSource, so a failing task fails its Task instead of the thread that runs it.
 */
package app.update.service;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runnable执行任务
 */
public abstract class TaskRunnable implements Runnable {

    /**
     * 任务完成资源
     */
    public final TaskCompletionSource taskCompletionSource;

    public TaskRunnable(){
        this.taskCompletionSource = null;
    }

    public TaskRunnable(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Exception e) {
            // Without a completion source the exception is discarded.
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetException(e);
            }
        }
    }

    public abstract void runTask();
}
