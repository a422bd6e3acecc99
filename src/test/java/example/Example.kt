/*
 * Shows the two halves together. First a state-change stream message is encoded with Wire, printed
 * as hex and decoded back. Then a Dispatcher runs a small upgrade plan made of Step tasks that
 * queue their children and complete at once. Because Step states are Action values, onSwitch and
 * onCompleted print action names.
 */
package example

import app.actions.toProto
import app.failure.FailureReason
import app.task.Dispatcher
import app.task.Task
import app.task.TaskContext
import flutter.mcu.UpdateStateChanges
import flutter.mcu.UpdateStateChangesStreamArg
import upgrade.FirmwareUpgrade.Action

/** An upgrade step: enqueues the steps it is given, then completes. */
class Step(private val action: Action, private val priority: Int, private vararg val then: Step) :
    Task<String, Action>() {
  override fun getPriority(): Int = priority

  override fun getState(): Action = action

  override fun run(context: TaskContext<String, Action>) {
    // The children are queued before complete so that the dispatcher can pick one when it looks
    // for the next task.
    then.forEach(context::enqueue)
    context.complete(this)
  }
}

fun main() {
  val change = UpdateStateChangesStreamArg(
    uuid = "upgrade-1",
    updateStateChanges = UpdateStateChanges(Action.UPLOAD.toProto(), Action.TEST.toProto()),
  )
  val bytes = UpdateStateChangesStreamArg.ADAPTER.encodeByteString(change)
  println("encoded: ${bytes.hex()}")
  println("decoded: ${UpdateStateChangesStreamArg.ADAPTER.decode(bytes)}")

  val dispatcher = object : Dispatcher<String, Action>() {
    override fun onCancelled(task: Task<String, Action>) = println("cancelled ${task.state}")

    override fun onCompleted(task: Task<String, Action>) = println("completed after ${task.state}")

    override fun onFailed(task: Task<String, Action>, reason: FailureReason) = println("failed ${task.state}")

    override fun onSchedule(task: Task<String, Action>, message: Int, arg1: Int, delay: Long) = Unit

    override fun onSwitch(old: Task<String, Action>?, task: Task<String, Action>) =
      println("switch ${old?.state} -> ${task.state}")
  }
  // VALIDATE, priority 0, runs first and queues CONFIRM (2) and UPLOAD (1); with the
  // smallest-priority-first order that DispatcherTest checks, UPLOAD runs before CONFIRM, and
  // onCompleted reports CONFIRM.
  dispatcher.submit("device", Step(Action.VALIDATE, 0, Step(Action.CONFIRM, 2), Step(Action.UPLOAD, 1)))
}
