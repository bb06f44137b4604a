/*
 * Base for dialog fragments whose view is inflated from the layout resource the subclass names;
 * the view is not attached to the container at inflation, so the fragment framework can place it.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    fun closeModal() = dismiss()
}
