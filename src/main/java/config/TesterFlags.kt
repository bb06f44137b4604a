/*
 * Process-wide tester-mode switch, false until something sets it.
 */
package config

object TesterFlags {
    var isEnabled = false
}
