/*
 * App-wide Dagger component that exposes the HTTP client, Gson, the two API services, the
 * credential store and the base-URL interceptor, with NetworkModule among its modules. The factory
 * binds the context and the interceptor as instances, so callers get back the very interceptor App
 * passed in and can change its baseUrl, as the network test does.
 */
package di

import android.content.Context
import api.ApiService
import com.google.gson.Gson
import credentials.CredentialStore
import dagger.BindsInstance
import dagger.Component
import interceptors.ChangeableBaseUrlInterceptor
import network.module.NetworkModule
import okhttp3.OkHttpClient
import ru.lifemart.android.network.service.SbpService

@Component(modules = [NetworkModule::class])
interface AppComponent {
    fun okHttpClient(): OkHttpClient
    fun gson(): Gson
    fun apiService(): ApiService
    fun sbpService(): SbpService
    fun credentialStore(): CredentialStore
    fun changeableBaseUrlInterceptor(): ChangeableBaseUrlInterceptor

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance changeableBaseUrlInterceptor: ChangeableBaseUrlInterceptor
        ): AppComponent
    }
}
