/*
 * Wraps a single-thread executor, so submitted work runs one task at a time, in the order it was
 * submitted.
 */
package consentinfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the consent requests and form loads in order, off the main thread.
 */
public final class ConsentExecutor implements Executor {

    public final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public final void execute(Runnable runnable) {
        // Tasks are queued on the one worker thread; a task waits until every earlier one has
        // finished.
        thread.execute(runnable);
    }
}
