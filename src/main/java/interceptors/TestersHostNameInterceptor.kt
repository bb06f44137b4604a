/*
 * Points each request at the host saved in the credential store, keeping scheme, port and path;
 * with no saved host the request goes out unchanged.
 */
package interceptors

import credentials.CredentialStore
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class TestersHostNameInterceptor @Inject constructor(private val credentialStore: CredentialStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = credentialStore.testerHost ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().host(host).build()).build())
    }
}
