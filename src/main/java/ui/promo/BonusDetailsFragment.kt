/*
 * Host fragment that builds its own bonus DI component, receives router and holder from it, and on
 * first creation navigates to the bonus details screen. It passes along the after-registration
 * flag stored in its arguments. The component is exposed through the HasComponent property.
 */
package ui.promo

import android.os.Bundle
import base.BaseFragment
import bundles.BundleBuilder
import components.BonusComponent
import components.BonusComponentFactory
import di.HasComponent
import javax.inject.Inject
import modules.FragmentModule
import navigation.Holder
import navigation.Router
import pairs.PairFactory
import ru.lifemart.android.Navigation

class BonusDetailsFragment : BaseFragment(), HasComponent<BonusComponent> {
    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: Holder
    private var bonusComponent: BonusComponent? = null

    /**
     * The getter throws if it is read before onCreate has run initComponent.
     */
    override val component: BonusComponent
        get() = bonusComponent!!
    private fun initComponent() {
        bonusComponent = BonusComponentFactory.builder()
            .appComponent(appComponent())
            .activityComponent(activityComponent())
            .fragmentModule(FragmentModule(this))
            .build()
        bonusComponent!!.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initComponent also injects, so router and holder are set before the base onCreate runs.
        initComponent()
        super.onCreate(savedInstanceState)
        // Navigation happens only on first creation, so a recreated fragment with saved state does
        // not navigate a second time.
        if (savedInstanceState == null) {
            router.navigateTo(Navigation.bonusDetails(requireArguments().getBoolean(ARG_BONUS_DETAILS)))
        }
    }

    companion object {
        private const val ARG_BONUS_DETAILS = "ru.goulash.mistersushi36.ARG_BONUS_DETAILS"

        fun newInstance(isAfterRegistration: Boolean): BonusDetailsFragment {
            val fragment = BonusDetailsFragment()
            fragment.arguments = BundleBuilder.build(
                PairFactory.create(
                    ARG_BONUS_DETAILS,
                    isAfterRegistration
                )
            )
            return fragment
        }
    }
}
