/*
 * Keeps the auth token, tester status and tester host in a private SharedPreferences file; each
 * property reads the file on get and writes it on set, with no caching in this class.
 */
package credentials

import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject

class CredentialStore @Inject constructor(context: Context) {
    private val preferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    var token: String?
        get() = preferences.getString("token", null)
        set(value) = preferences.edit { putString("token", value) }

    var isTester: Boolean
        get() = preferences.getBoolean("is_tester", false)
        set(value) = preferences.edit { putBoolean("is_tester", value) }

    var testerHost: String?
        get() = preferences.getString("tester_host", null)
        set(value) = preferences.edit { putString("tester_host", value) }
}
