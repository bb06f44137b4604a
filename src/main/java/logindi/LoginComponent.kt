/*
 * Dagger component that injects the login flow fragment, built on the app and activity components
 * and a FragmentModule.
 */
package logindi

import dagger.Component
import di.ActivityComponent
import di.AppComponent
import login.LoginFlowFragment
import modules.FragmentModule

@Component(dependencies = [AppComponent::class, ActivityComponent::class], modules = [FragmentModule::class])
interface LoginComponent {
    fun inject(fragment: LoginFlowFragment)
}

object LoginComponentBuilder {
    fun builder() = DaggerLoginComponent.builder()
}
