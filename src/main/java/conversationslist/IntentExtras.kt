/*
 * Reads and writes the conversations list intent extras through property delegates keyed by the
 * names CREDENTIALS and NOTIFICATION. It also keeps the flags and credentials of the most recently
 * built intent in top-level variables.
 */
package conversationslist

import android.content.Intent
import auth.Credentials
import extras.IntentExtraKeys

private val credentialsExtra: IntentExtraKeys.StringExtraKey = IntentExtraKeys.StringExtraKey("CREDENTIALS")

// Flags and credentials of the most recently built conversations list intent.
private var flags: Int = 0
private var credentials: Credentials? = null

/**
 * Delegated to credentialsExtra, so reading or assigning this property reads or writes the
 * intent's CREDENTIALS string extra.
 */
private var Intent.credentials: String? by credentialsExtra

private val notificationExtra: IntentExtraKeys.BooleanExtraKey = IntentExtraKeys.BooleanExtraKey("NOTIFICATION", false)
private var Intent.isFromNotification: Boolean by notificationExtra

internal fun getCredentialsExtra(intent: Intent): String? = intent.credentials

internal fun getFlags(): Int = flags

internal fun getCredentials(): Credentials? = credentials

internal fun isFromNotificationExtra(intent: Intent): Boolean = intent.isFromNotification

internal fun putCredentials(intent: Intent, credentials: String?) {
    intent.credentials = credentials
}

internal fun putFromNotification(intent: Intent, isFromNotification: Boolean) {
    intent.isFromNotification = isFromNotification
}

/**
 * Extension on any Int; it overwrites the stored flags, so getFlags returns only the value from
 * the latest call.
 */
internal fun Int.set() {
    flags = this
}

/**
 * Stores the Credentials object itself, not the serialized string put into the intent; a null
 * receiver clears it.
 */
internal fun Credentials?.set() {
    credentials = this
}
