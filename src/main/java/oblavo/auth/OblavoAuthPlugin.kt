/*
 * Runs an authorization-code flow for Flutter callers: an "authorize" call on the "oblavo_auth"
 * channel becomes an AppAuth request, and the request's intent is started for result from the
 * attached activity. The suspended coroutine waits in the continuation field. The activity result
 * listener, registered on attach, hands the returned intent to handleAuthorizationResponse, which
 * resumes the coroutine with the code or an AuthException. The coroutine then answers the channel
 * call with success or an error. Only one flow is tracked at a time, so a new request fails the
 * pending one and disposes its service.
 */
package oblavo.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Flutter plugin that runs an OpenID authorization flow through AppAuth on the "oblavo_auth"
 * channel and returns the authorization code to the Dart side.
 */
class OblavoAuthPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private lateinit var channel: MethodChannel
    /**
     * Set while attached to an activity; authorizeSuspend dereferences it with !!, so an authorize
     * call while detached throws inside the coroutine and is answered as AUTH_ERROR.
     */
    private var activity: Activity? = null
    /**
     * Holds the Result of the latest "authorize" call; authorize copies it before launching, so a
     * later call that overwrites it cannot redirect an earlier reply.
     */
    private lateinit var pendingResult: MethodChannel.Result
    /**
     * The suspended authorizeSuspend waiting for the activity result; null when no flow is open.
     */
    private var continuation: Continuation<String>? = null
    /**
     * Tags the authorization activity so handleActivityResult claims only its own results.
     */
    private val requestCode = 100
    /**
     * The service behind the open authorization flow; disposed once its result is handled.
     */
    private var authService: AuthorizationService? = null

    private fun authorize(arguments: Map<String, Any>) {
        val clientId = arguments["clientId"] as String
        val redirectUrl = arguments["redirectUrl"] as String
        val issuer = arguments["issuer"] as String
        val authorizationEndpoint = arguments["authorizationEndpoint"] as String
        val tokenEndpoint = arguments["tokenEndpoint"] as String
        val codeChallenge = arguments["codeChallenge"] as String
        val codeChallengeMethod = arguments["codeChallengeMethod"] as String
        val purposeId = arguments["purposeId"] as String
        val scopes = arguments["scopes"] as String

        val callResult = pendingResult
        // Runs on the main dispatcher so the Result replies and the activity launch happen on the
        // platform thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = authorizeSuspend(
                    clientId,
                    redirectUrl,
                    issuer,
                    authorizationEndpoint,
                    tokenEndpoint,
                    codeChallenge,
                    codeChallengeMethod,
                    purposeId,
                    scopes
                )
                callResult.success(result)
            } catch (e: AuthException) {
                // AuthException supplies its own code; any other failure is reported under
                // AUTH_ERROR with its message.
                callResult.error(e.errorCode, e.errorMessage, null)
            } catch (e: Throwable) {
                callResult.error("AUTH_ERROR", e.message, null)
            }
        }
    }

    // The issuer is accepted but not used to build the service configuration.
    private suspend fun authorizeSuspend(
        clientId: String,
        redirectUrl: String,
        issuer: String,
        authorizationEndpoint: String,
        tokenEndpoint: String,
        codeChallenge: String,
        codeChallengeMethod: String,
        purposeId: String,
        scopes: String,
    ) = suspendCancellableCoroutine { cont ->
        val authorizeUri = Uri.parse(authorizationEndpoint)
        val tokenUri = Uri.parse(tokenEndpoint)
        val serviceConfig = AuthorizationServiceConfiguration(authorizeUri, tokenUri)
        val redirectUri = Uri.parse(redirectUrl)

        // Requests the "code" response type, sends purposeId as the extra "purpose_id" parameter
        // and passes scopes as one string.
        val authorizationRequest = AuthorizationRequest.Builder(
            serviceConfig,
            clientId,
            "code",
            redirectUri
        )
            .setCodeVerifier(codeChallenge, codeChallenge, codeChallengeMethod)
            .setAdditionalParameters(mapOf("purpose_id" to purposeId))
            .setScope(scopes)
            .build()

        val authorizationService = AuthorizationService(activity!!)
        val authIntent = authorizationService.getAuthorizationRequestIntent(authorizationRequest)
        activity!!.startActivityForResult(authIntent, requestCode)
        // A still-pending earlier flow is failed before this one's continuation is stored, so its
        // channel call still gets an answer.
        continuation?.resumeWithException(
            AuthException("AUTH_ERROR", "Authorization replaced by a new request")
        )
        authService?.dispose()
        authService = authorizationService
        continuation = cont
    }

    private fun handleAuthorizationResponse(intent: Intent) {
        val resp = AuthorizationResponse.fromIntent(intent)
        val ex = AuthorizationException.fromIntent(intent)
        // An exception in the intent takes precedence over any response it also carries.
        if (ex != null) {
            continuation?.let {
                val message = ex.localizedMessage
                it.resumeWithException(AuthException("AUTH_ERROR", message))
            }
        } else {
            if (resp != null) {
                continuation?.let {
                    it.resume(resp.authorizationCode!!)
                }
            } else {
                continuation?.let {
                    it.resumeWithException(
                        AuthException(
                            "AUTH_ERROR",
                            "No authorization response received"
                        )
                    )
                }
            }
        }
        // Cleared and disposed on every path, so the next result with request code 100 finds no
        // open flow.
        continuation = null
        authService?.dispose()
        authService = null
    }

    private fun handleActivityResult(code: Int, resultCode: Int, intent: Intent?): Boolean {
        // The resultCode is ignored; the outcome comes only from the intent's contents, and
        // returning true marks the result as consumed.
        if (code == requestCode) {
            handleAuthorizationResponse(intent!!)
            return true
        }
        return false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Routes activity results to this plugin; results with other request codes return false so
        // other listeners can handle them.
        binding.addActivityResultListener { code, resultCode, intent ->
            handleActivityResult(code, resultCode, intent)
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "oblavo_auth")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Stops this handler from receiving calls once the engine detaches.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "authorize" -> {
                // The arguments must be a Map; a missing or non-String value fails its cast in
                // authorize, which gets the same answer.
                val arguments = call.arguments as? Map<String, Any>
                if (arguments == null) {
                    result.error("INVALID_ARGUMENTS", "Invalid arguments received", null)
                    return
                }
                // Saved before authorize runs because authorize reads it to reply asynchronously.
                pendingResult = result
                try {
                    authorize(arguments)
                } catch (e: RuntimeException) {
                    // Only failures raised synchronously, such as the argument casts, land here;
                    // failures inside the coroutine are answered there.
                    result.error("INVALID_ARGUMENTS", "Invalid arguments received", null)
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Restores the activity and result listener after a configuration change, so a flow started
     * earlier can still be answered.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        binding.addActivityResultListener { code, resultCode, intent ->
            handleActivityResult(code, resultCode, intent)
        }
    }
}
