/*
 * Checks that every Action maps to the proto state of the same name and that only UPLOAD is an
 * upload.
 */
package app.actions

import org.junit.Assert.assertEquals
import org.junit.Test
import upgrade.FirmwareUpgrade.Action

class ActionMapTest {
  @Test
  fun eachActionMapsToTheStateOfItsName() {
    for (action in Action.values()) {
      assertEquals(action.name, action.toProto().name)
      assertEquals(action != Action.UPLOAD, action.isNotUpload())
    }
  }
}
