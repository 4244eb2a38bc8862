/*
 * Maps network failures onto RequestError. Connectivity, timeout and captive-portal exceptions are
 * matched by type, Retrofit HttpExceptions by status code and then by their JSON error body, and
 * web-view error codes and start-of-rental bodies have their own mappings. Messages come from the
 * app's string resources. displayError and displayErrorToast show a result to the user, while
 * ErrorGlobal relays errors that no screen asked for to whichever activity last called observe.
 * Error bodies are parsed with one shared Moshi instance; ResponseBody.string consumes the body,
 * so each can be read only once.
 */
package com.ixrotec.autopartage.data.manager

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.webkit.WebViewClient
import android.widget.Toast
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.ErrorType
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.data.model.StartRentalRequestError
import com.ixrotec.autopartage.data.remote.api.response.APIErrorResponse
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.MoshiHelper
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Turns what the network calls throw into the app's RequestError, and shows it.
 */
object ErrorManager {

    private val moshi: Moshi = MoshiHelper.ktBuilder()

    /**
     * The body of a refused start of rental: the error, and the reservation that the server made
     * instead when there is one.
     */
    private data class StartRentalErrorResponse(
        @field:Json(name = "error") val error: APIErrorResponse.ApiErrorDetails = APIErrorResponse.ApiErrorDetails(),
        @field:Json(name = "reservation") val reservation: ReservationResponse? = null
    )

    fun getRequestError(t: Throwable): RequestError {
        // For statuses other than 401, 403 and 410, the body decides the type, and the HTTP status
        // replaces the code when the body gave none or was an OAuth body. For example, a 400 with
        // {"error":"invalid_grant"} becomes OAUTH_ERROR with code "400", while a 400 whose API
        // body has code "X12" keeps "X12".
        return when (t) {
            is NoConnectivityException -> RequestError(ErrorType.NO_CONNECTIVITY_ERROR, message = string(R.string.error_no_connectivity))
            is TimeoutException -> RequestError(ErrorType.TIMEOUT_ERROR, message = string(R.string.error_timeout))
            is CaptivePortalException -> RequestError(ErrorType.CAPTIVE_PORTAL_ERROR, message = string(R.string.error_captive_portal))
            is HttpException -> when (t.code()) {
                // A 401 keeps the body's message and details but always ends up typed OAUTH_ERROR
                // with code "401", whatever the body's shape.
                401 -> getRequestError(t.response()?.errorBody()).apply { errorType = ErrorType.OAUTH_ERROR; code = "401" }
                403 -> RequestError(ErrorType.OAUTH_TOKEN_DEPRECATED_403, "403", message = string(R.string.error_occurred))
                410 -> RequestError(ErrorType.API_METHOD_DEPRECATED_410, "410", message = string(R.string.error_update_needed))
                else -> getRequestError(t.response()?.errorBody()).apply { if (code.isEmpty() || errorType == ErrorType.OAUTH_ERROR) code = t.code().toString() }
            }
            else -> RequestError(t.message)
        }
    }

    /**
     * The API's error body ({"error": {"code", "message", "details"}}) gives an API_ERROR; the
     * OAuth server's ({"error": "invalid_grant", "error_description"}) an OAUTH_ERROR.
     */
    fun getRequestError(errorBody: ResponseBody?): RequestError {
        val json = try {
            // Parsed as a generic value first, so the two body shapes can be told apart by the
            // type of "error"; a body that is not a JSON object becomes null, and malformed JSON
            // is caught below.
            errorBody?.string()?.let { moshi.adapter(Any::class.java).fromJson(it) } as? Map<*, *>
        } catch (e: Exception) {
            Timber.d("[Network] Error body not read: ${e.message}")
            null
        }
        // No body, unreadable JSON, or an "error" of any other type falls to a generic API_ERROR
        // with no code.
        return when (val error = json?.get("error")) {
            is Map<*, *> -> {
                // fromJsonValue converts the already-parsed map, so the consumed body does not
                // need to be read again.
                val details = moshi.adapter(APIErrorResponse.ApiErrorDetails::class.java).fromJsonValue(error)!!
                RequestError(ErrorType.API_ERROR, details.code, message = details.message.ifEmpty { string(R.string.error_occurred) }, details = details.details)
            }
            is String -> RequestError(ErrorType.OAUTH_ERROR, error = error, message = json["error_description"] as? String ?: string(R.string.error_occurred))
            else -> RequestError(ErrorType.API_ERROR, message = string(R.string.error_occurred))
        }
    }

    /**
     * An error that a web view reports (WebViewClient.ERROR_* codes).
     */
    fun getRequestError(errorCode: Int, description: String): RequestError {
        // Host-lookup and connect failures both count as no connectivity; for any other code the
        // web view's own description becomes the message, and the numeric code becomes the code
        // string.
        val errorType = when (errorCode) {
            WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_CONNECT -> ErrorType.NO_CONNECTIVITY_ERROR
            WebViewClient.ERROR_TIMEOUT -> ErrorType.TIMEOUT_ERROR
            else -> ErrorType.UNKNOWN_ERROR
        }
        val message = when (errorType) {
            ErrorType.NO_CONNECTIVITY_ERROR -> string(R.string.error_no_connectivity)
            ErrorType.TIMEOUT_ERROR -> string(R.string.error_timeout)
            else -> description
        }
        return RequestError(errorType, errorCode.toString(), message = message)
    }

    fun getStartRentalRequestError(errorBody: ResponseBody?): StartRentalRequestError {
        val response = try {
            errorBody?.string()?.let { moshi.adapter(StartRentalErrorResponse::class.java).fromJson(it) }
        } catch (e: Exception) {
            Timber.d("[Network] Start rental error body not read: ${e.message}")
            null
        } ?: return StartRentalRequestError(message = string(R.string.error_occurred))
        // When the body has no "error" object, its code and message come from ApiErrorDetails'
        // defaults.
        return StartRentalRequestError(ErrorType.API_ERROR, response.error.code, message = response.error.message, newReservation = response.reservation)
    }

    fun displayError(activity: Activity?, requestError: RequestError) {
        // Nothing is shown for a null or finishing activity; an empty message falls back to the
        // generic error text.
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(requestError.message.ifEmpty { activity.getString(R.string.error_occurred) })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun displayErrorToast(context: Context?, message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Reads through BaseApp's resources, so callers need not pass a Context to get a message.
     */
    private fun string(id: Int): String = BaseApp.resources().getString(id)

    /**
     * Errors that no screen asked for: the resumed activity shows them.
     */
    object ErrorGlobal {
        // A PublishRelay keeps no history, so errors notified before the first observe are
        // dropped, and it never terminates on an error.
        private val errors: PublishRelay<Throwable> = PublishRelay.create()
        private var observer: Disposable? = null

        fun notify(e: Throwable) {
            errors.accept(e)
        }

        /**
         * The activity shows the next errors, in place of the one before.
         */
        fun observe(activity: Activity) {
            // Only one activity observes at a time: the previous subscription is disposed before
            // the new one is made.
            observer?.dispose()
            // Held weakly so that the relay's subscription does not keep a destroyed activity
            // alive; once it is collected, displayError gets null and shows nothing.
            val resumed = WeakReference(activity)
            observer = errors.observeOn(AndroidSchedulers.mainThread())
                .subscribe { displayError(resumed.get(), getRequestError(it)) }
        }
    }
}
