/*
 * A functional interface that creates a new fragment each time a screen is opened.
 */
package navigation

import androidx.fragment.app.Fragment

fun interface Screen {
    fun createFragment(): Fragment
}
