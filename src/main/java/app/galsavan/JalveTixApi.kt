package app.galsavan

import app.auth2.Cancellable
import app.auth2.Result
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix

/**
 * Defines contract on race map resources.
 */
interface JalveTixApi {
    /**
     * Enqueues an API call for race map.
     */
    fun fetchJalveTix(jalveTixId: Int, completion: (Result<JalveTix>) -> Unit): Cancellable

    /**
     * Checks if race map exists by ID.
     */
    fun hasJalveTix(jalveTixId: Int, completion: (Result<Boolean>) -> Unit): Cancellable
}
