package analytics

import android.util.Log
import javax.inject.Inject

/** Writes analytics events to Android's log: the app has no analytics SDK. */
class AnalyticsUtility @Inject constructor() {
    fun logLogin(channel: LoginChannel, sourceScreen: String, phone: String) {
        Log.i("Analytics", "login channel=$channel sourceScreen=$sourceScreen phone=$phone")
    }
}
