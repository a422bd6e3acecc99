/*
 * Drives Dispatcher through a subclass whose callbacks append readable lines to events, using Step
 * tasks that log run, pause and start but finish only when a test calls complete or fail on their
 * TaskContext. The tests fix the order of events: submit switches to the task and runs it at once,
 * queued tasks run smallest priority first, onCompleted fires once after the last task, a paused
 * dispatcher holds back run until resume, and schedule calls reach onSchedule unchanged.
 */
package app.task

import app.failure.FailureReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DispatcherTest {
  /**
   * JUnit builds a new test instance for each test, so events and failure start empty every time.
   */
  private val events = mutableListOf<String>()

  private val dispatcher = object : Dispatcher<String, String>() {
    override fun onCancelled(task: Task<String, String>) {
      // Each callback logs hasTask() to show whether the dispatcher still holds a task when it
      // reports.
      events += "cancelled ${task.state} hasTask=${hasTask()}"
    }

    override fun onCompleted(task: Task<String, String>) {
      events += "completed ${task.state} hasTask=${hasTask()}"
    }

    override fun onFailed(task: Task<String, String>, reason: FailureReason) {
      // Kept so that the test can check onFailed got the very object passed to fail.
      failure = reason
      events += "failed ${task.state} hasTask=${hasTask()}"
    }

    override fun onSchedule(task: Task<String, String>, message: Int, arg1: Int, delay: Long) {
      events += "schedule ${task.state} $message $arg1 $delay"
    }

    override fun onSwitch(old: Task<String, String>?, task: Task<String, String>) {
      events += "switch ${old?.state} -> ${task.state}"
    }
  }

  private var failure: FailureReason? = null

  /** A task that records its calls and completes only when the test says so. */
  private inner class Step(private val name: String, private val priority: Int) : Task<String, String>() {
    /**
     * Set when the dispatcher calls run; the tests read it right after submit or complete, which
     * works only because run happens during those calls.
     */
    lateinit var context: TaskContext<String, String>

    override fun getPriority(): Int = priority

    override fun getState(): String = name

    override fun run(context: TaskContext<String, String>) {
      this.context = context
      events += "run $name"
    }

    override fun pause() {
      events += "pause $name"
    }

    override fun start() {
      events += "start $name"
    }
  }

  @Test
  fun submittedTaskIsCurrentAndQueueRunsSmallestPriorityFirst() {
    val first = Step("first", 3)
    dispatcher.submit("device", first)
    assertTrue(dispatcher.hasTask())
    assertSame(first, dispatcher.currentTask)
    // owner is the first argument given to submit.
    assertEquals("device", first.context.owner)

    val low = Step("low", 5)
    val high = Step("high", 1)
    first.context.enqueue(low)
    first.context.enqueue(high)
    // high, priority 1, is chosen over low, priority 5, even though low was queued first.
    first.context.complete(first)
    assertSame(high, dispatcher.currentTask)
    high.context.complete(high)
    low.context.complete(low)

    assertFalse(dispatcher.hasTask())
    // Only the last task gets onCompleted; finishing first and high just switches to the next
    // task.
    assertEquals(
      listOf("switch null -> first", "run first", "switch first -> high", "run high",
          "switch high -> low", "run low", "completed low hasTask=false"),
      events
    )
  }

  @Test
  fun failReachesOnFailedWithTheSameReason() {
    val first = Step("first", 1)
    dispatcher.submit("device", first)
    val reason = FailureReason()
    first.context.fail(first, reason)
    assertSame(reason, failure)
    // hasTask is already false when onFailed runs.
    assertEquals("failed first hasTask=false", events.last())
  }

  @Test
  fun switchWhilePausedRunsTheNextTaskOnResume() {
    val first = Step("first", 1)
    val next = Step("next", 2)
    dispatcher.submit("device", first)
    first.context.enqueue(next)
    dispatcher.pause()
    assertTrue(dispatcher.isPaused)
    // While paused, completing first switches to next but does not run it; "run next" appears only
    // after resume.
    first.context.complete(first)
    assertEquals(listOf("switch null -> first", "run first", "pause first", "switch first -> next"), events)

    dispatcher.resume()
    assertFalse(dispatcher.isPaused)
    assertEquals("run next", events.last())
  }

  @Test
  fun completingAfterStartMovesToTheNextTaskAndScheduleIsForwarded() {
    val first = Step("first", 1)
    val next = Step("next", 2)
    dispatcher.submit("device", first)
    first.context.enqueue(next)
    // schedule goes straight to onSchedule with its message, arg and delay, before start is
    // called.
    first.context.schedule(first, 7, 2, 100L)
    dispatcher.start()
    first.context.complete(first)
    assertSame(next, dispatcher.currentTask)
    next.context.complete(next)
    assertEquals(
      listOf("switch null -> first", "run first", "schedule first 7 2 100", "start first",
          "switch first -> next", "run next", "completed next hasTask=false"),
      events
    )
  }
}
