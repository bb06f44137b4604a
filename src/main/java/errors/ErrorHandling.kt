/*
 * Wraps the RxJava 3 call adapter of Retrofit so that each error of an adapted call first clears
 * the stored token when it is an HTTP 401, then goes to the log, and still reaches the subscriber
 * afterwards.
 */
package errors

import credentials.CredentialStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object ErrorHandling {
    /** RxJava 3's adapter, whose call errors go to [logError]; an HTTP 401 clears the token. */
    fun create(credentialStore: CredentialStore, logError: LogError) = object : CallAdapter.Factory() {
        // Does the actual adapting; this factory only decorates what it returns.
        private val rxJava = RxJava3CallAdapterFactory.create()

        private fun handle(error: Throwable) {
            // Only a 401 HttpException clears the token; every other error, network failures
            // included, is only logged.
            if (error is HttpException && error.code() == 401) credentialStore.token = null
            logError.log(error)
        }

        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = rxJava.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            // Delegation keeps responseType from the wrapped adapter, so only adapt changes.
            return object : CallAdapter<Any, Any> by adapter {
                /**
                 * doOnError runs once per failing subscription and does not swallow the error; any
                 * other result passes through unchanged.
                 */
                override fun adapt(call: Call<Any>): Any = when (val result = adapter.adapt(call)) {
                    is Single<*> -> result.doOnError(::handle)
                    is Observable<*> -> result.doOnError(::handle)
                    is Maybe<*> -> result.doOnError(::handle)
                    is Flowable<*> -> result.doOnError(::handle)
                    is Completable -> result.doOnError(::handle)
                    else -> result
                }
            }
        }
    }
}
