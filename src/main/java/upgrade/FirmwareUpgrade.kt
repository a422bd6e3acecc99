/*
 * Holds the Action enum whose names ActionMapTest checks against the proto states.
 */
package upgrade

class FirmwareUpgrade {
  enum class Action {
    NONE,
    VALIDATE,
    UPLOAD,
    TEST,
    RESET,
    CONFIRM,
  }
}
