/*
 * Hosts the fragment container and the activity component, opens the launch screen on first
 * creation, and lends its navigator to the holder only between resuming fragments and pausing.
 */
package ru.lifemart.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import di.ActivityComponent
import di.DaggerActivityComponent
import di.HasComponent
import navigation.Holder
import navigation.Navigator
import ru.lifemart.android.feature.launch.LaunchFragment

class MainActivity : FragmentActivity(), HasComponent<ActivityComponent> {
    /**
     * Created with each activity instance, so a recreated activity gets a new Holder and Router.
     */
    override val component: ActivityComponent = DaggerActivityComponent.factory().create(Holder())

    private val navigator = Navigator(this, R.id.container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skipped after recreation because the fragment manager restores the existing stack.
        if (savedInstanceState == null) {
            component.router().newRootScreen { LaunchFragment() }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Setting the navigator runs the commands queued meanwhile, such as the root screen
        // requested in onCreate.
        component.holder().navigator = navigator
    }

    override fun onPause() {
        // Cleared before the pause, so commands given while paused wait for the next resume
        // instead of reaching this activity's fragment manager.
        component.holder().navigator = null
        super.onPause()
    }
}
