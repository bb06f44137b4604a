/*
 * Dagger component that takes a Holder instance at creation and hands out both it and a Router
 * built around it.
 */
package di

import dagger.BindsInstance
import dagger.Component
import navigation.Holder
import navigation.Router

@Component
interface ActivityComponent {
    fun router(): Router
    fun holder(): Holder

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance holder: Holder): ActivityComponent
    }
}
