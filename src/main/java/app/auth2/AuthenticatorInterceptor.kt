package app.auth2

import okhttp3.Authenticator
import okhttp3.Interceptor

/**
 * An OkHttp authenticator that also intercepts every request, as ApiClient.getRetrofit installs it.
 */
interface AuthenticatorInterceptor : Authenticator, Interceptor
