/*
 * Fragment delegate that builds a binding from the fragment's view anew on every read, so reading
 * it before the view exists throws.
 */
package base

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

fun <T> Fragment.viewBinding(bind: (View) -> T) =
    ReadOnlyProperty<Fragment, T> { fragment, _ -> bind(fragment.requireView()) }
