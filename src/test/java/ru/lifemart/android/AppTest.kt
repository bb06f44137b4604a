/*
 * Robolectric tests that start MainActivity and check navigation, the login screen and its
 * results, the analytics log, the check-address dialog, and the bonus and promo screens. Helpers
 * read the container's fragment, its texts and the back stack depth, push screens through the
 * activity's own router, and click views by text. Each step drains the main looper, so queued
 * fragment transactions and results have been handled before the assertions.
 */
package ru.lifemart.android

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import auth.LoginType
import login.LoginFlowFragment
import login.SmsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.lifemart.android.feature.launch.LaunchFragment
import ui.checkaddress.CheckAddressDialog
import ui.promo.BonusDetailsFragment
import ui.promo.PromoPageFragment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * A new activity per test, already created, started and resumed.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val fragments get() = controller.get().supportFragmentManager
    /**
     * Throws when the container is empty, which fails the test at once.
     */
    private val shown get() = fragments.findFragmentById(R.id.container)!!
    /**
     * Messages logged under the Analytics tag, in order.
     */
    private val logins get() = ShadowLog.getLogsForTag("Analytics").map { it.msg }
    /**
     * Expected login screen texts, in the order screen() joins them.
     */
    private val loginTexts = "Phone|Sms|Whatsapp|WhatsappSms|Telegram|Phone"

    /**
     * Runs the pending main-looper work, including fragment transactions and result delivery.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Pairs the shown texts, joined by bars, with the back stack depth.
     */
    private fun screen() = screenTexts(shown.requireView()).joinToString("|") to fragments.backStackEntryCount

    /**
     * The lambda becomes a Screen that goes through the real router; the looper is then drained so
     * the push has happened on return.
     */
    private fun open(fragment: () -> Fragment) = controller.get().component.router().navigateTo(fragment).also { idle() }

    /**
     * Depth-first search; any stops at the first match, so only the first view with that text is
     * clicked.
     */
    private fun click(label: String, view: View = shown.requireView()): Boolean = when {
        view is TextView && view.text.toString() == label -> view.performClick().also { idle() }
        view is ViewGroup -> (0 until view.childCount).any { click(label, view.getChildAt(it)) }
        else -> false
    }

    /**
     * Login flow for the given screen, with the flags true and false and the source cart.
     */
    private fun flow(screen: String) = LoginFlowFragment.newInstance(screen, true, false, "cart")

    @Test
    fun startShowsTheLoginScreenOverLaunch() {
        // Two back stack entries above the launch root, ending at the login screen with Skip.
        assertEquals("$loginTexts|Skip" to 2, screen())
    }

    @Test
    fun loginFlowPushesTheLoginScreenOnceWithItsValues() {
        val keys = listOf(SmsFragment.ARG_SHOW_NAV_BAR, SmsFragment.ARG_CAN_SKIP, SmsFragment.ARG_IS_FROM_LAUNCH)
        // The login screen from launch gets showNavBar false, canSkip true and isFromLaunch true.
        assertEquals(listOf(false, true, true), keys.map(shown.requireArguments()::getBoolean))
        open { flow("cart") }
        // Recreation must not push the login screen again: depth 4 means the cart flow and its
        // login screen were each pushed once, and the restored arguments are the cart flow's.
        controller.recreate()
        idle()
        assertEquals(listOf(true, false, false), keys.map(shown.requireArguments()::getBoolean))
        assertEquals(loginTexts to 4, screen())
    }

    @Test
    fun loginMakesTheMainScreenRootAndLogsIt() {
        ((shown.requireView() as ViewGroup).getChildAt(0) as EditText).setText("+79001234567")
        // The test expects Main as the only screen, and one log line with the channel, the launch
        // source and the typed phone.
        click("Telegram")
        assertEquals("Main" to 0, screen())
        assertEquals(listOf("login channel=TELEGRAM sourceScreen=${LaunchFragment::class.java.canonicalName} phone=+79001234567"), logins)
        // With an empty back stack, back finishes the activity.
        controller.get().component.router().back()
        assertEquals(true, controller.get().isFinishing)
    }

    @Test
    fun loginResultRoutesByScreen() {
        open { flow("delivery") }
        click("Sms")
        // Delivery is pushed on top of the existing stack, so the depth is 4.
        assertEquals("Delivery" to 4, screen())
        open { flow("banners") }
        click("Sms")
        // Banners replaces everything as a new root, so the depth is 0.
        assertEquals("Banners" to 0, screen())
        var result: String? = null
        // For cart, the test expects the flow to hand its screen name back under REQUEST_KEY and
        // leave Banners as the only screen.
        fragments.setFragmentResultListener(LoginFlowFragment.REQUEST_KEY, controller.get()) { _, it -> result = it.getString(LoginFlowFragment.ARG_SCREEN) }
        open { flow("cart") }
        click("Sms")
        assertEquals("cart" to ("Banners" to 0), result to screen())
    }

    @Test
    fun loginIsLoggedOnlyWhenNotSkippedWithPhoneForNoType() {
        // Skipping from launch still makes Main the root, and it logs nothing, as the single log
        // line below shows.
        click("Skip")
        assertEquals("Main" to 0, screen())
        val flow = LoginFlowFragment.newInstance("main", false, true, "source")
        open { flow }
        // An empty bundle logs nothing; a non-skipped result with a phone but no type logs the
        // PHONE channel.
        flow.processSmsResult(Bundle())
        flow.processSmsResult(bundleOf(SmsFragment.RESULT_IS_SKIPPED to false, SmsFragment.RESULT_PHONE to "1"))
        assertEquals(listOf("login channel=PHONE sourceScreen=source phone=1"), logins)
        val types = listOf(LoginType.Sms, LoginType.Whatsapp, LoginType.WhatsappSms, LoginType.Telegram, LoginType.Phone, null)
        // Each type maps to its own channel, and null maps to PHONE.
        assertEquals("[SMS, WHATSAPP, WHATSAPP_SMS, TELEGRAM, PHONE, PHONE]", types.map(flow::mapLoginType).toString())
    }

    @Test
    fun checkAddressDialogShowsTheAddressAndReportsTheChoice() {
        // Collects each reported choice in order.
        val results = mutableListOf<Boolean>()
        fragments.setFragmentResultListener(CheckAddressDialog.REQUEST_KEY, controller.get()) { _, bundle ->
            results += bundle.getBoolean(CheckAddressDialog.RESULT_KEY)
        }
        // Shows a new dialog; the expected texts have the second argument after the address and a
        // space, left off when empty.
        fun show(build: String, isSelfDelivery: Boolean) =
            CheckAddressDialog.newInstance("Lenina", build, isSelfDelivery).apply { show(fragments, null) }.also { idle() }
        val delivery = show("12", false).requireView()
        val selfDelivery = show("", true).requireView()
        // The first two texts are a title that depends on self-delivery and then the address.
        assertEquals(listOf("Please confirm the delivery address", "Lenina 12"), screenTexts(delivery).take(2))
        assertEquals(listOf("Please confirm the pick-up address", "Lenina"), screenTexts(selfDelivery).take(2))
        // Proceed reports true, change reports false and cancelling reports true, as the expected
        // list shows.
        click("Proceed to order", delivery)
        click("Change address", selfDelivery)
        show("12", false).requireDialog().cancel()
        idle()
        assertEquals(listOf(true, false, true), results)
        // After reporting, no dialog remains in the fragment manager.
        assertEquals(null, fragments.fragments.find { it is CheckAddressDialog })
    }

    @Test
    fun bonusDetailsOpensItsScreenOnce() {
        // Recreation must not open the bonus screen again: depth 4 is the two entries from launch
        // plus one each for the bonus fragment and the screen it opens.
        open { BonusDetailsFragment.newInstance(true) }
        controller.recreate()
        idle()
        assertEquals("Bonus details\nafter registration: true" to 4, screen())
    }

    @Test
    fun promoPageOpensItsScreenWithBothValuesOrNone() {
        open { PromoPageFragment.newInstance(3, intArrayOf(1, 3, 5)) }
        // Both values reach the screen.
        assertEquals("Promo page\npage: 3\npages: 1, 3, 5", screen().first)
        // With a null page id, the test expects Int.MIN_VALUE as the page and an empty page list
        // even though an array was given.
        open { PromoPageFragment.newInstance(null, intArrayOf(1)) }
        assertEquals("Promo page\npage: ${Int.MIN_VALUE}\npages: ", screen().first)
    }
}
