/*
 * Maps each firmware-upgrade Action onto the UpdateState constant of the same name, and tells
 * whether an action is anything other than UPLOAD.
 */
package app.actions

import flutter.mcu.UpdateStateChanges.UpdateState
import upgrade.FirmwareUpgrade.Action

fun Action.isNotUpload(): Boolean = when (this) {
  Action.UPLOAD -> false
  else -> true
}

/**
 * There is no else branch, so adding an Action constant stops compilation here until it is mapped.
 */
fun Action.toProto(): UpdateState = when (this) {
  Action.NONE -> UpdateState.NONE
  Action.VALIDATE -> UpdateState.VALIDATE
  Action.UPLOAD -> UpdateState.UPLOAD
  Action.TEST -> UpdateState.TEST
  Action.RESET -> UpdateState.RESET
  Action.CONFIRM -> UpdateState.CONFIRM
}
