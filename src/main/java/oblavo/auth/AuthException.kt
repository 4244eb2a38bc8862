/*
 * Carries an error code and message for the plugin's channel error replies.
 */
package oblavo.auth

internal class AuthException(val errorCode: String, val errorMessage: String) :
    Throwable()
