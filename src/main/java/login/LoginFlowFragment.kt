/*
 * Hosts a login flow inside its own DI component. On first creation it opens the login flow screen
 * through the injected router, passing the nav bar, skip and launch-origin flags taken from its
 * arguments. It then listens on the parent fragment manager for the SMS step's result. When that
 * result arrives, it routes onward by the screen argument: it opens the delivery, main or banners
 * screen, or hands the screen back to its caller through REQUEST_KEY and goes back. Then, unless
 * the result is marked skipped, it decodes the login type and logs the login with the source
 * screen and phone.
 */
package login

import analytics.AnalyticsUtility
import analytics.LoginChannel
import auth.LoginType
import base.BaseFragment
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import di.HasComponent
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logindi.LoginComponent
import logindi.LoginComponentBuilder
import modules.FragmentModule
import navigation.Holder
import navigation.Router
import ru.lifemart.android.Navigation
import ru.lifemart.android.feature.launch.LaunchFragment

class LoginFlowFragment : BaseFragment(), HasComponent<LoginComponent> {
    // region injection
    @Inject override lateinit var router: Router
    @Inject override lateinit var holder: Holder

    /**
     * Null until initComponent runs; component throws on access before that, so onCreate builds it
     * first.
     */
    private var loginComponent: LoginComponent? = null

    override val component: LoginComponent
        get() = loginComponent!!

    @Inject
    lateinit var analyticsUtility: AnalyticsUtility
    // endregion injection

    companion object {
        const val ARG_SCREEN = "ru.goulash.mistersushi36.LoginFlowFragment.ARG_SCREEN"
        const val REQUEST_KEY = "ru.goulash.mistersushi36.LoginFlowFragment.REQUEST_KEY"

        private const val ARG_SHOW_NAV_BAR = "ru.goulash.mistersushi36.extra.ARG_SHOW_NAV_BAR"
        private const val ARG_SOURCE_SCREEN = "ru.goulash.mistersushi36.extra.ARG_SOURCE_SCREEN"
        private const val ARG_CAN_SKIP = "ru.goulash.mistersushi36.extra.ARG_CAN_SKIP"

        private const val SCREEN_DELIVERY = "delivery"
        private const val SCREEN_MAIN = "main"
        private const val SCREEN_BANNERS = "banners"

        private const val SMS_REQUEST_KEY = "ru.goulash.mistersushi36.SmsFragment.REQUEST_KEY"
        private const val RESULT_IS_SKIPPED = "ru.goulash.mistersushi36.SmsFragment.RESULT_IS_SKIPPED"
        private const val RESULT_LOGIN_TYPE = "ru.goulash.mistersushi36.SmsFragment.RESULT_LOGIN_TYPE"
        private const val RESULT_PHONE = "ru.goulash.mistersushi36.SmsFragment.RESULT_PHONE"

        /**
         * The screen argument picks where handleFragmentResult goes after login; sourceScreen is
         * compared with LaunchFragment's canonical name and also reported in analytics.
         */
        fun newInstance(
            screen: String,
            showNavBar: Boolean,
            canSkip: Boolean,
            sourceScreen: String
        ): LoginFlowFragment {
            val args = Bundle().apply {
                putString(ARG_SCREEN, screen)
                putBoolean(ARG_SHOW_NAV_BAR, showNavBar)
                putBoolean(ARG_CAN_SKIP, canSkip)
                putString(ARG_SOURCE_SCREEN, sourceScreen)
            }
            val fragment = LoginFlowFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private fun handleFragmentResult(requestKey: String, smsFragmentResultBundle: Bundle) {
        // SmsFragment.REQUEST_KEY
        println("setFragmentResultListener SmsFragment")
        // A missing screen argument reads as an empty string, which matches none of the three
        // known screens and so falls to the else branch.
        val screen = requireArguments().getString(ARG_SCREEN, "")
        when (screen) {
            SCREEN_DELIVERY -> {
                navigator.navigateTo(Navigation.deliveryScreen())
            }
            SCREEN_MAIN -> {
                navigator.newRootScreen(Navigation.mainScreen())
            }
            SCREEN_BANNERS -> {
                navigator.newRootScreen(Navigation.bannersScreen())
            }
            else -> {
                // Unknown screens are returned to the caller under REQUEST_KEY, carrying the same
                // screen string, before this flow pops itself.
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(ARG_SCREEN to screen)
                )
                navigator.back()
            }
        }
        // Analytics are processed after navigation has been requested, whichever branch ran.
        processSmsResult(smsFragmentResultBundle)
    }

    private fun initComponent() {
        loginComponent = LoginComponentBuilder.builder()
            .appComponent(appComponent())
            .activityComponent(activityComponent())
            .fragmentModule(FragmentModule(this))
            .build()
        // Injection fills router, holder and analyticsUtility; they are lateinit and throw if read
        // before this call.
        loginComponent!!.inject(this)
    }

    /**
     * Null or any type not listed falls back to PHONE, so a result with no login type is still
     * logged as a phone login.
     */
    fun mapLoginType(loginType: LoginType?): LoginChannel {
        return when (loginType) {
            is LoginType.Sms -> LoginChannel.SMS
            is LoginType.Whatsapp -> LoginChannel.WHATSAPP
            is LoginType.WhatsappSms -> LoginChannel.WHATSAPP_SMS
            is LoginType.Telegram -> LoginChannel.TELEGRAM
            is LoginType.Phone -> LoginChannel.PHONE
            else -> LoginChannel.PHONE
        }
    }

    fun processSmsResult(smsFragmentResultBundle: Bundle) {
        // Defaulting to true means a result bundle without this key is treated as skipped and
        // nothing is logged.
        val isSkipped = smsFragmentResultBundle.getBoolean(
            RESULT_IS_SKIPPED,
            true
        )
        if (isSkipped) return

        val sourceScreen = requireArguments().getString(ARG_SOURCE_SCREEN, "")
        val loginTypeString = smsFragmentResultBundle.getString(RESULT_LOGIN_TYPE)
        // The login type travels as a JSON string; a string that does not decode as LoginType
        // throws here.
        val loginType = loginTypeString?.let { Json.decodeFromString<LoginType>(it) }
        val phone = smsFragmentResultBundle.getString(RESULT_PHONE, "")

        // log
        analyticsUtility.logLogin(
            channel = mapLoginType(loginType),
            sourceScreen = sourceScreen!!,
            phone = phone!!,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so the injected router is ready for the navigation below.
        initComponent()
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) { // только при первом открытии
            val isFromLaunch =
                requireArguments().getString(ARG_SOURCE_SCREEN, "") == LaunchFragment::class.java.canonicalName
            router.navigateTo(
                Navigation.loginFlow(
                    requireArguments().getBoolean(ARG_SHOW_NAV_BAR, true),
                    requireArguments().getBoolean(ARG_CAN_SKIP, false),
                    isFromLaunch
                )
            )
        }

        // Registered on every creation, including after recreation, and bound to this fragment's
        // lifecycle, so the SMS result is still received when the flow is restored from saved
        // state.
        parentFragmentManager.setFragmentResultListener(
            SMS_REQUEST_KEY,
            this
        ) { requestKey, bundle -> handleFragmentResult(requestKey, bundle) }
    }

    override fun onTouchEvent(event: MotionEvent) {
    }
}
