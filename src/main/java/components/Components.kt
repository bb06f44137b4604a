/*
 * Dagger components that inject the bonus details and promo page fragments. Each one depends on
 * the app and activity components and uses a FragmentModule that supplies the fragment as
 * lifecycle owner, and each factory object returns the generated builder, which needs all three
 * before build.
 */
package components

import dagger.Component
import di.ActivityComponent
import di.AppComponent
import modules.FragmentModule
import ui.promo.BonusDetailsFragment
import ui.promo.PromoPageFragment

@Component(dependencies = [AppComponent::class, ActivityComponent::class], modules = [FragmentModule::class])
interface BonusComponent {
    fun inject(fragment: BonusDetailsFragment)
}

object BonusComponentFactory {
    fun builder() = DaggerBonusComponent.builder()
}

@Component(dependencies = [AppComponent::class, ActivityComponent::class], modules = [FragmentModule::class])
interface PromoComponent {
    fun inject(fragment: PromoPageFragment)
}

object PromoComponentFactory {
    fun builder() = DaggerPromoComponent.builder()
}
