/*
 * Builds a login screen in code from a phone field, one button per login type and, when the
 * arguments allow it, a skip button. A click posts a result bundle to the parent fragment manager
 * under REQUEST_KEY and then navigates back through the router, so the fragment listening on that
 * key decides what happens next. The router and holder are looked up in the host activity's
 * component on each use.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import auth.LoginType
import base.BaseFragment
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.Holder
import navigation.Router
import ru.lifemart.android.R

/**
 * The login screen. The SMS code check belongs to the sign-in service, which is not rebuilt here:
 * the screen reports the chosen login type and the phone at once.
 */
class SmsFragment : BaseFragment() {
    /**
     * requireActivity throws while the fragment is detached, so navigation works only while it is
     * attached.
     */
    override val router: Router
        get() = activityComponent().router()
    override val holder: Holder
        get() = activityComponent().holder()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            val phone = EditText(context).apply { setHint(R.string.login_phone_hint) }
            addView(phone)
            // Local helper: the result lambda runs at click time, so it reads the phone field's
            // current text rather than its text at build time.
            fun addButton(label: String, result: () -> Bundle) = addView(Button(context).apply {
                text = label
                setOnClickListener {
                    // A result with no started listener is kept until one registers for the key; a
                    // newer unread result replaces it.
                    parentFragmentManager.setFragmentResult(REQUEST_KEY, result())
                    router.back()
                }
            })
            // Labels are the class simple names, so WhatsappSms shows as WhatsappSms; the tests
            // click buttons by these texts.
            for (type in listOf(LoginType.Sms, LoginType.Whatsapp, LoginType.WhatsappSms, LoginType.Telegram, LoginType.Phone)) {
                addButton(type::class.java.simpleName) {
                    // Encoding through the sealed base type adds its type discriminator, so a
                    // receiver can decode the text back to the same object. The phone goes as
                    // typed, possibly empty.
                    bundleOf(
                        RESULT_IS_SKIPPED to false,
                        RESULT_LOGIN_TYPE to Json.encodeToString<LoginType>(type),
                        RESULT_PHONE to phone.text.toString()
                    )
                }
            }
            // requireArguments throws if the fragment was created without arguments, so it must
            // come from newInstance.
            if (requireArguments().getBoolean(ARG_CAN_SKIP)) {
                // A skipped result carries only the flag, with no type and no phone.
                addButton(getString(R.string.login_skip)) { bundleOf(RESULT_IS_SKIPPED to true) }
            }
        }

    companion object {
        const val REQUEST_KEY = "ru.goulash.mistersushi36.SmsFragment.REQUEST_KEY"
        const val RESULT_IS_SKIPPED = "ru.goulash.mistersushi36.SmsFragment.RESULT_IS_SKIPPED"
        const val RESULT_LOGIN_TYPE = "ru.goulash.mistersushi36.SmsFragment.RESULT_LOGIN_TYPE"
        const val RESULT_PHONE = "ru.goulash.mistersushi36.SmsFragment.RESULT_PHONE"
        const val ARG_SHOW_NAV_BAR = "showNavBar"
        const val ARG_CAN_SKIP = "canSkip"
        const val ARG_IS_FROM_LAUNCH = "isFromLaunch"

        /**
         * Stores all three flags as booleans; this screen reads canSkip when it builds its
         * buttons.
         */
        fun newInstance(showNavBar: Boolean, canSkip: Boolean, isFromLaunch: Boolean) = SmsFragment().apply {
            arguments = bundleOf(ARG_SHOW_NAV_BAR to showNavBar, ARG_CAN_SKIP to canSkip, ARG_IS_FROM_LAUNCH to isFromLaunch)
        }
    }
}
