/*
 * Supplies the app's networking objects to Dagger: a Gson with custom date and nullable handling,
 * one OkHttpClient with SSL settings, timeouts and a chain of interceptors, and two Retrofit
 * services. ApiService is built from the Gson and the client given by the other providers, and its
 * calls pass through the ErrorHandling call adapter. SbpService is built on its own and uses
 * neither of them. No provider here carries a scope annotation, so each injection runs the
 * provider again and builds new instances.
 */
package network.module

import api.ApiService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.TesterFlags
import credentials.CredentialStore
import dagger.Module
import dagger.Provides
import errors.ErrorHandling
import errors.LogError
import interceptors.ApiKeyInterceptor
import interceptors.AuthInterceptor
import interceptors.ChangeableBaseUrlInterceptor
import interceptors.SslCertificates
import interceptors.TestersHostNameInterceptor
import interceptors.TimeInterceptor
import interceptors.UuidInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.lifemart.android.network.service.SbpService
import ru.lifemart.android.utils.network.DateTypeAdapter
import ru.lifemart.android.utils.network.NullableTypeAdapterFactory
import schedulers.Schedulers

@Module
object NetworkModule {

    @Provides
    fun provideGson(
        dateTypeAdapter: DateTypeAdapter,
        nullableTypeAdapterFactory: NullableTypeAdapterFactory
    ): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(nullableTypeAdapterFactory)
            .registerTypeAdapter(Date::class.java, dateTypeAdapter)
            .create()
    }

    @Provides
    fun provideApi(
        okHttpClient: OkHttpClient,
        gson: Gson,
        logError: LogError,
        credentialStore: CredentialStore
    ): ApiService {
        // Retrofit tries converter factories in the order they are added. String and primitive
        // bodies therefore go to the scalars converter, and everything else falls to Gson. Gson's
        // converter accepts any type, so adding it first would leave the scalars converter unused.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://app.shop.example/api/")
            .addCallAdapterFactory(
                ErrorHandling
                    .create(credentialStore, logError)
            )
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    @Provides
    fun provideSbpService(): SbpService {
        // This builder has no .client(), so Retrofit makes its own default OkHttpClient. None of
        // the SSL settings, timeouts or interceptors below apply to it. Responses are parsed by a
        // plain Gson without the date or nullable adapters, and calls are subscribed on the io
        // scheduler.
        return Retrofit.Builder()
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            .baseUrl("https://qr.nspk.ru/")
            .addConverterFactory(
                GsonConverterFactory.create()
            )
            .build()
            .create(SbpService::class.java)
    }

    @Provides
    fun provideOkHttpClient(
        credentialStore: CredentialStore,
        timeInterceptor: TimeInterceptor,
        apiKeyInterceptor: ApiKeyInterceptor,
        authInterceptor: AuthInterceptor,
        changeableBaseUrlInterceptor: ChangeableBaseUrlInterceptor,
        sslCertificates: SslCertificates,
        testersCustomHostNameInterceptor: TestersHostNameInterceptor,
        uuidInterceptor: UuidInterceptor
    ): OkHttpClient {

        // Request line and status only, so that auth headers and bodies stay out of the log
        val loggingInterceptor = HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BASIC)

        // TLS uses the socket factory and trust manager from sslCertificates. OkHttp runs
        // application interceptors in the order they are added, so the base-URL rewrite sees each
        // request before any other interceptor does.
        val builder = OkHttpClient.Builder()
            .sslSocketFactory(
                sslCertificates.socketFactory(),
                sslCertificates.trustManager()
            )
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(changeableBaseUrlInterceptor)

        // Testers may point the client at a custom host
        if (TesterFlags.isEnabled && credentialStore.isTester) {
            // The tester check runs only when this provider runs. A tester flag that changes later
            // does not affect a client that is already built.
            builder.addInterceptor(testersCustomHostNameInterceptor)
        }

        // Logging is added last, so it records each request after the uuid, auth, API key and time
        // interceptors have changed it.
        return builder
            .addInterceptor(uuidInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(apiKeyInterceptor)
            .addInterceptor(timeInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }
}
