/*
 * Performs fragment navigation in one activity's container: it pushes a screen, resets to a new
 * root, or goes back, finishing the activity when nothing is left to pop.
 */
package navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

class Navigator(private val activity: FragmentActivity, private val containerId: Int) {
    /**
     * Fetched from the activity on each use.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    fun navigateTo(screen: Screen) = fragmentManager.commit {
        replace(containerId, screen.createFragment())
        addToBackStack(null)
    }

    fun newRootScreen(screen: Screen) {
        // Popping every entry first means the root's replace is not on the back stack, so back
        // from the root finishes the activity.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.commit { replace(containerId, screen.createFragment()) }
    }

    fun back() {
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack() else activity.finish()
    }
}
