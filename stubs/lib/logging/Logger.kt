// Stand-in for the chat SDK's logger (not served): writes each line to the Android log.
package logging

import android.util.Log

object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
