/*
 * Turns each navigation call into a command that the holder runs with its navigator now, or later
 * once one is set.
 */
package navigation

import javax.inject.Inject

class Router @Inject constructor(private val holder: Holder) {
    fun navigateTo(screen: Screen) = holder.execute { it.navigateTo(screen) }

    fun newRootScreen(screen: Screen) = holder.execute { it.newRootScreen(screen) }

    fun back() = holder.execute { it.back() }
}
