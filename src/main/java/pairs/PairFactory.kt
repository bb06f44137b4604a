/*
 * Creates a string-keyed pair, the same as the infix to.
 */
package pairs

object PairFactory {
    fun <V> create(key: String, value: V): Pair<String, V> = key to value
}
