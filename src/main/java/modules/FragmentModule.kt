/*
 * Dagger module that supplies the given fragment as the LifecycleOwner.
 */
package modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {
    @Provides
    fun lifecycleOwner(): LifecycleOwner = fragment
}
