/*
 * Builds an Intent for ConversationsListActivity with serialized credentials and a
 * from-notification flag as extras. It also records the credentials, and any flags later given to
 * withFlags, in top-level state that getCredentials and getFlags read back.
 */
package conversationslist

import android.content.Context
import android.content.Intent
import auth.Credentials
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity

internal class ConversationsListIntent(
    context: Context,
    credentials: Credentials,
    isFromNotification: Boolean = false
) {
    val intent = Intent(context, ConversationsListActivity::class.java)

    init {
        putCredentials(intent, Credentials.serialize(credentials))
        putFromNotification(intent, isFromNotification)

        credentials.set()
    }

    fun withFlags(flags: Int): ConversationsListIntent {
        intent.flags = flags
        flags.set()
        return this
    }
}
