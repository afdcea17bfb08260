/*
 * Defines a deferred handoff of an image result to a target, plus a factory whose default produces
 * plain target deliveries.
 */
package app.image2

import app.imageresult.ImageResult

interface Delivery {
    fun deliver()

    interface DeliveryFactory {
        fun create(target: DrawableTarget, result: ImageResult): Delivery

        companion object {
            @JvmField
            val defaultFactory: DeliveryFactory = TargetDelivery.DefaultDeliveryFactory()
        }
    }
}
