package app.task;

/**
 * A task that can be scheduled to a dispatcher.
 */
public abstract class Task<S, State> implements Comparable<Task<S, State>> {
    protected Task() { }

    public void start() { }

    /**
     * Orders by priority so the lane's PriorityQueue polls the smallest value first, e.g. 1 before
     * 5.
     */
    @Override
    public final int compareTo(Task<S, State> task) {
        return getPriority() - task.getPriority();
    }

    /**
     * The priority, small value has high priority.
     */
    public abstract int getPriority();

    /**
     * The task state.
     */
    public abstract State getState();

    public void pause() { }

    /**
     * Run the task in context, call {@link TaskContext#complete} when this
     * task is completed.
     */
    public abstract void run(TaskContext<S, State> context);
}
