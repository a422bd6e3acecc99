package app.failure;

/**
 * Why a task failed, handed from TaskContext.fail to Dispatcher.onFailed.
 */
public class FailureReason {
}
