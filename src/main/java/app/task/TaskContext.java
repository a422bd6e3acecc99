package app.task;

import app.failure.FailureReason;

/**
 * Manager context for task owner.
 */
public interface TaskContext<S, State> {
    /**
     * Returns the owner passed to Dispatcher.submit for this lane.
     */
    public S getOwner();

    // Put a task into dispatch-queue, will be run later.
    public void enqueue(Task<S, State> task);

    /**
     * Schedule a task with a message and a delay.
     */
    public void schedule(Task<S, State> task, int message, int arg1, long delay);

    /**
     * Set the task is completed, release to next task if any.
     */
    public void complete(Task<S, State> task);

    /**
     * Set the task is failed, release failure reason.
     */
    public void fail(Task<S, State> task, FailureReason reason);
}
