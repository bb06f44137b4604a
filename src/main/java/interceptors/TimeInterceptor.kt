/*
 * Stamps each request with an X-Device-Time header holding the device's current local date-time
 * and UTC offset in ISO-8601 form.
 */
package interceptors

import java.time.OffsetDateTime
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class TimeInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Device-Time", OffsetDateTime.now().toString()).build())
}
