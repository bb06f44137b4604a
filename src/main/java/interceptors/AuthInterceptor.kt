/*
 * Adds a bearer Authorization header built from the stored token.
 */
package interceptors

import credentials.CredentialStore
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(private val credentialStore: CredentialStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read anew for each request, so once it is cleared the next call goes out
        // without the header, unchanged.
        val token = credentialStore.token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
