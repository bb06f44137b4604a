package stubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Stand-in for the screens whose code is not part of this project (delivery, main, banners, bonus
 * details, promo page): shows the screen's title and the values it was opened with.
 */
class PlainScreenFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { text = requireArguments().getString("text") }

    companion object {
        fun newInstance(vararg lines: String) = PlainScreenFragment().apply {
            arguments = bundleOf("text" to lines.joinToString("\n"))
        }
    }
}
