/*
 * Carries the single required activityId navigation argument, and equality and hashing use only
 * that id. fromBundle reads it from a Bundle and throws IllegalArgumentException when the key is
 * missing or its value is null.
 */
package activities2

import android.os.Bundle
import androidx.navigation.NavArgs

data class ActivityDetailsFragmentArgs(
  val activityId: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ActivityDetailsFragmentArgs

    if (activityId != other.activityId) return false

    return true
  }

  override fun hashCode(): Int {
    return activityId.hashCode()
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ActivityDetailsFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = ActivityDetailsFragmentArgs::class.java.classLoader
      val __activityId : String?
      if (bundle.containsKey("activityId")) {
        __activityId = bundle.getString("activityId")
        if (__activityId == null) {
          throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      return ActivityDetailsFragmentArgs(__activityId)
    }
  }
}
