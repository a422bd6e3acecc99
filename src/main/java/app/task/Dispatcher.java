/*
 * Runs one lane of tasks for one owner at a time. submit replaces the lane, makes the given task
 * current and runs it at once. Tasks report back through the lane, which is their TaskContext:
 * complete moves on to the next queued task by priority, and fail drops the whole lane. pause,
 * resume and start only reach the current task, guarded by the lane's flags, and the abstract
 * callbacks report switches, scheduling, completion and failure.
 */
package app.task;

import app.failure.FailureReason;

import java.util.PriorityQueue;
import java.util.Queue;

/**
 * A task dispatcher, takes charge of creating task lane and dispatch tasks
 * inside the lane.
 */
public abstract class Dispatcher<S, State> {
    /**
     * Null whenever no task is active, because the lane's reset sets it back to null, which makes
     * hasTask false.
     */
    private Lane lane;

    public void start() {
        if (lane != null)
            lane.startCurrent();
    }

    public Task<S, State> getCurrentTask() {
        if (lane != null)
            return lane.current;
        return null;
    }

    public boolean hasTask() {
        return getCurrentTask() != null;
    }

    public boolean isPaused() {
        return lane != null && lane.isPausedFlag();
    }

    /**
     * Callback on task cancelled.
     */
    public abstract void onCancelled(Task<S, State> task);

    /**
     * Callback on task completed.
     */
    public abstract void onCompleted(Task<S, State> task);

    /**
     * Callback on task failed.
     */
    public abstract void onFailed(Task<S, State> task, FailureReason reason);

    /**
     * Callback on task scheduled.
     */
    public abstract void onSchedule(
        Task<S, State> task,
        int message,
        int arg1,
        long delay
    );

    /**
     * Callback on switching to new task.
     */
    public abstract void onSwitch(
        Task<S, State> old,
        Task<S, State> task
    );

    public void pause() {
        if (lane != null)
            lane.pauseCurrent();
    }

    public void resume() {
        if (lane != null)
            lane.resumeCurrent();
    }

    public void submit(final S owner, Task<S, State> task) {
        // A new lane replaces any existing one, so tasks queued on the old lane are no longer
        // reachable from here.
        lane = new Lane(owner);
        lane.current = task;
        onSwitch(null, task);
        // The task runs straight away, and its start hook fires only later through start(), at
        // most once per lane.
        task.run(lane);
    }

    private class Lane implements TaskContext<S, State> {
        private final S owner;
        private final Queue<Task<S, State>> queue = new PriorityQueue<>();
        private Task<S, State> current;
        private boolean paused;
        private boolean started;

        private Lane(S owner) {
            this.owner = owner;
        }

        private void startCurrent() {
            if (!started && current != null) {
                started = true;
                paused = false;
                current.start();
            }
        }

        /**
         * Clearing the dispatcher's lane before onCompleted or onFailed lets those callbacks
         * submit a new task without it being wiped.
         */
        private void reset() {
            queue.clear();
            current = null;
            paused = false;
            started = false;
            lane = null;
        }

        private boolean isPausedFlag() {
            return paused;
        }

        private void pauseCurrent() {
            if (!paused && current != null) {
                paused = true;
                current.pause();
            }
        }

        private void resumeCurrent() {
            if (paused && current != null) {
                paused = false;
                current.run(this);
            }
        }

        @Override
        public S getOwner() {
            return owner;
        }

        @Override
        public void enqueue(Task<S, State> task) {
            queue.add(task);
        }

        @Override
        public void schedule(
            Task<S, State> task,
            int message,
            int arg1,
            long delay
        ) {
            onSchedule(task, message, arg1, delay);
        }

        @Override
        public void complete(Task<S, State> task) {
            // The queue polls the smallest getPriority first, so a task with priority 1 runs
            // before one queued earlier with priority 5.
            Task<S, State> next = queue.poll();
            current = next;
            if (next == null) {
                reset();
                onCompleted(task);
                return;
            }
            onSwitch(task, next);
            // While paused, the next task becomes current but runs only when resumeCurrent calls
            // run.
            if (paused)
                return;
            next.run(this);
        }

        @Override
        public void fail(Task<S, State> task, FailureReason reason) {
            // Failure also discards every queued task, so none of them run.
            reset();
            onFailed(task, reason);
        }
    }
}
