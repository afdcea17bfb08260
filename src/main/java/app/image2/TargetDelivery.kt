/*
 * Delivers an image result's drawable straight to the target with no fade, and provides the
 * default factory for such deliveries.
 */
package app.image2

import app.imageresult.ImageFailure
import app.imageresult.ImageResult
import app.imageresult.ImageSuccess

class TargetDelivery(
    private val target: DrawableTarget,
    private val result: ImageResult,
) : Delivery {
    override fun deliver() {
        // Results that are neither success nor failure are ignored.
        when (result) {
            is ImageSuccess -> target.onLoadStarted(result.getDrawable())
            is ImageFailure -> target.onLoadFailed(result.getDrawable())
        }
    }

    class DefaultDeliveryFactory : Delivery.DeliveryFactory {
        override fun create(target: DrawableTarget, result: ImageResult): Delivery {
            return TargetDelivery(target, result)
        }

        /**
         * All factory instances compare equal and share the class's hash code, since they hold no
         * state.
         */
        override fun equals(other: Any?): Boolean {
            return other is DefaultDeliveryFactory
        }

        override fun hashCode(): Int {
            return DefaultDeliveryFactory::class.java.hashCode()
        }
    }
}
