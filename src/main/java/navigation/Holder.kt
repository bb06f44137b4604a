package navigation

/**
 * Holds the navigator of the resumed activity. Commands given while none is set wait until one is.
 */
class Holder {
    private val pending = ArrayDeque<(Navigator) -> Unit>()

    var navigator: Navigator? = null
        set(value) {
            field = value
            while (value != null && pending.isNotEmpty()) pending.removeFirst()(value)
        }

    fun execute(command: (Navigator) -> Unit) {
        navigator?.let(command) ?: pending.addLast(command)
    }
}
