/*
 * Checks that addSuppressedSafely attaches the exception to the cause as its only suppressed
 * entry, and that createStrategy returns a DefaultSuppressionStrategy.
 */
package app.compat

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import strategy.DefaultSuppressionStrategy

class SuppressionHelperTest {
  @Test
  fun attachesTheExceptionAndGivesTheDefaultStrategy() {
    val cause = IllegalStateException("cause")
    val exception = RuntimeException("cleanup")
    SuppressionHelper().addSuppressedSafely(cause, exception)
    // The exception must be the only entry in the array, so adding it twice would also fail.
    assertArrayEquals(arrayOf<Throwable>(exception), cause.suppressed)
    assertTrue(SuppressionHelper().createStrategy() is DefaultSuppressionStrategy)
  }
}
