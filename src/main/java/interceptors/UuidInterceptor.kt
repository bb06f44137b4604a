/*
 * Sends a random per-install identifier in an X-Uuid header; it is created on first use and kept
 * in private preferences, so later requests reuse it.
 */
package interceptors

import android.content.Context
import androidx.core.content.edit
import java.util.UUID
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class UuidInterceptor @Inject constructor(context: Context) : Interceptor {
    private val preferences = context.getSharedPreferences("install", Context.MODE_PRIVATE)

    /**
     * Synchronized so concurrent first requests cannot each create and store a different id.
     */
    @Synchronized
    private fun uuid() = preferences.getString("uuid", null)
        ?: UUID.randomUUID().toString().also { preferences.edit { putString("uuid", it) } }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Uuid", uuid()).build())
}
