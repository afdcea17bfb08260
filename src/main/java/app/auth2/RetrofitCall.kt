/*
 * Adapts a Retrofit Call to Cancellable; a null call makes cancel do nothing.
 */
package app.auth2

import retrofit2.Call

class RetrofitCall<ResponseType>(private val call: Call<ResponseType>?) : Cancellable {
    override fun cancel() {
        call?.cancel()
    }
}
