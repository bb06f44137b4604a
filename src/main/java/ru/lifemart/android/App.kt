/*
 * Application that holds the app component, created lazily on first access with itself as context
 * and a new base-URL interceptor.
 */
package ru.lifemart.android

import android.app.Application
import di.AppComponent
import di.DaggerAppComponent
import di.HasComponent
import interceptors.ChangeableBaseUrlInterceptor

class App : Application(), HasComponent<AppComponent> {
    override val component: AppComponent by lazy { DaggerAppComponent.factory().create(this, ChangeableBaseUrlInterceptor()) }
}
