/*
 * First screen of the activity: on its first creation it pushes the login flow for the main screen
 * and gives its own canonical class name as the source, which the tests later find in the
 * analytics log.
 */
package ru.lifemart.android.feature.launch

import android.os.Bundle
import base.BaseFragment
import login.LoginFlowFragment
import navigation.Holder
import navigation.Router

class LaunchFragment : BaseFragment() {
    override val router: Router
        get() = activityComponent().router()
    override val holder: Holder
        get() = activityComponent().holder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the restored back stack already holds the login flow.
        if (savedInstanceState == null) {
            router.navigateTo { LoginFlowFragment.newInstance("main", false, true, LaunchFragment::class.java.canonicalName!!) }
        }
    }
}
