/*
 * Logs any throwable at error level with its message and stack trace.
 */
package errors

import android.util.Log
import javax.inject.Inject

class LogError @Inject constructor() {
    fun log(error: Throwable) {
        Log.e("LogError", error.message, error)
    }
}
