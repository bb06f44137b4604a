/*
 * Base for fragments that navigate through a router and holder chosen by the subclass. It reaches
 * the app-wide and activity-wide dependency components by casting the application and the host
 * activity to HasComponent, which throws if either lacks it or holds a component of another type.
 */
package base

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import di.ActivityComponent
import di.AppComponent
import di.HasComponent
import navigation.Holder
import navigation.Router

abstract class BaseFragment : Fragment() {
    abstract val router: Router
    abstract val holder: Holder

    val navigator: Router
        get() = router

    fun appComponent() = (requireActivity().application as HasComponent<*>).component as AppComponent

    fun activityComponent() = (requireActivity() as HasComponent<*>).component as ActivityComponent

    open fun onTouchEvent(event: MotionEvent) {
    }
}
