/*
 * Attaches one throwable to another as suppressed, through a method looked up by reflection, and
 * hands out a default suppression strategy; subclasses can replace both methods.
 */
package app.compat

import java.lang.reflect.Method
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

public open class SuppressionHelper {
  public open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
    // Calls addSuppressed with cause as the receiver; when the lookup found nothing, the safe call
    // skips the call and exception is not attached.
    SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
  }

  public open fun createStrategy(): SuppressionStrategy {
    return DefaultSuppressionStrategy()
  }

  // Resolved once by reflection; null when Throwable has no matching method.
  private object SuppressedMethods {
    /**
     * The parameter check picks the overload that takes exactly one Throwable.
     */
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
      }


    val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "getSuppressed"
      }
  }
}
