/*
 * Sets an X-Api-Key header on every request, replacing any header of that name; its value is read
 * once from a string resource when the interceptor is built.
 */
package interceptors

import android.content.Context
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import ru.lifemart.android.R

class ApiKeyInterceptor @Inject constructor(context: Context) : Interceptor {
    private val apiKey = context.getString(R.string.api_key)

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Api-Key", apiKey).build())
}
