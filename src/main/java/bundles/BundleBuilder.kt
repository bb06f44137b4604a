/*
 * Builds a Bundle from key-value pairs through bundleOf.
 */
package bundles

import androidx.core.os.bundleOf

object BundleBuilder {
    fun build(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}
