/*
 * Creates the app's screens: the login flow opens the SMS login screen with its three flags, and
 * every other screen opens a plain text screen whose lines are its title and the values it got.
 */
package ru.lifemart.android

import login.SmsFragment
import navigation.Screen
import stubs.PlainScreenFragment

object Navigation {
    fun loginFlow(showNavBar: Boolean, canSkip: Boolean, isFromLaunch: Boolean) =
        Screen { SmsFragment.newInstance(showNavBar, canSkip, isFromLaunch) }

    fun deliveryScreen() = plainScreen("Delivery")

    fun mainScreen() = plainScreen("Main")

    fun bannersScreen() = plainScreen("Banners")

    fun bonusDetails(isAfterRegistration: Boolean) =
        plainScreen("Bonus details", "after registration: $isAfterRegistration")

    /**
     * For example, page 3 with pages 1, 3, 5 gives three lines, the last reading pages: 1, 3, 5.
     */
    fun promoPage(pageId: Int, pageIds: IntArray) =
        plainScreen("Promo page", "page: $pageId", "pages: ${pageIds.joinToString()}")

    private fun plainScreen(vararg lines: String) = Screen { PlainScreenFragment.newInstance(*lines) }
}
