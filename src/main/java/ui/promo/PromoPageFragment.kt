/*
 * Host fragment that builds a promo DI component, is injected from it, and on first creation
 * navigates to a promo page screen. It passes a page id and an array of page ids taken from its
 * arguments. Unlike BonusDetailsFragment, this fragment injects after the base onCreate, so router
 * and holder are still unset while that method runs.
 */
package ui.promo

import android.os.Bundle
import base.BaseFragment
import components.PromoComponent
import components.PromoComponentFactory
import di.HasComponent
import javax.inject.Inject
import modules.FragmentModule
import navigation.Holder
import navigation.Router
import ru.lifemart.android.Navigation

class PromoPageFragment : BaseFragment(), HasComponent<PromoComponent> {
    private var promoComponent: PromoComponent? = null

    /**
     * The getter throws if it is read before onCreate has run initComponent.
     */
    override val component: PromoComponent
        get() = promoComponent!!

    private fun initComponent() {
        promoComponent = PromoComponentFactory.builder()
            .appComponent(appComponent())
            .activityComponent(activityComponent())
            .fragmentModule(FragmentModule(this))
            .build()
    }

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: Holder

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        promoComponent!!.inject(this)

        if (savedInstanceState == null) {
            // Missing arguments fall back to Int.MIN_VALUE for the page id and an empty array for
            // the ids.
            router.navigateTo(
                Navigation.promoPage(
                    requireArguments().getInt(
                        EXTRA_PROMO_PAGE,
                        Int.MIN_VALUE,
                    ),
                    requireArguments().getIntArray(
                        EXTRA_PROMO_PAGE_ARRAY,
                    ) ?: IntArray(0),
                )
            )
        }
    }

    companion object {
        private const val EXTRA_PROMO_PAGE = "ru.goulash.mistersushi36.extra.PROMO_PAGE"
        private const val EXTRA_PROMO_PAGE_ARRAY = "ru.goulash.mistersushi36.extra.PROMO_PAGE_ARRAY"

        fun newInstance(pageId: Int?, pageIdArray: IntArray?): PromoPageFragment {
            val pageFragment = PromoPageFragment()
            val bundle = Bundle()
            // The two values are stored only together. For example, pageId 5 with a null array
            // stores nothing, and onCreate then passes Int.MIN_VALUE and an empty array.
            if (pageId != null && pageIdArray != null) {
                bundle.putInt(EXTRA_PROMO_PAGE, pageId)
                bundle.putIntArray(EXTRA_PROMO_PAGE_ARRAY, pageIdArray)
            }
            pageFragment.arguments = bundle
            return pageFragment
        }
    }

}
