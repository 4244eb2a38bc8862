/*
 * Small helpers that the network calls plug into: a hook that logs a failed request, a Single
 * source that emits a value held in advance, a merger of two station availability answers, and
 * mappers that store a server answer in the local database before passing it on unchanged. The
 * database writes go through ioThread, so each mapper returns its response without waiting for the
 * row to be stored. The push helper reads this install's Firebase token first, then sends it
 * through NetworkManager.putPushMobile and forwards that call's outcome to its own emitter.
 */
package com.ixrotec.autopartage.data.remote

import com.google.firebase.iid.FirebaseInstanceId
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.remote.api.request.PushMobileCustomerPreferencesRequest
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailCarResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailPackageResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.data.remote.api.response.FavoriteResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailPackagesResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailVehiclesResponse
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import retrofit2.Response
import timber.log.Timber

/**
 * The small functions that NetworkManager hands to its calls.
 */
object NewThreadMapper {
    /**
     * Only logs the failure; it neither rethrows nor changes the error.
     */
    fun newThread(error: Throwable) {
        Timber.d("[Network] Request failed: $error")
    }
}

/**
 * Emits a value that is there already (the debug configs' canned answers).
 */
class ValueOnSubscribe<T : Any>(private val value: T) : SingleOnSubscribe<T> {
    /**
     * Succeeds synchronously at subscription, and every subscriber gets the same held instance.
     */
    override fun subscribe(emitter: SingleEmitter<T>) {
        emitter.onSuccess(value)
    }
}

/**
 * These aliases only name ValueOnSubscribe for each canned response type; they add no behaviour.
 */
typealias ConfigOnSubscribe = ValueOnSubscribe<ConfigResponse>
typealias SubscriptionsOnSubscribe = ValueOnSubscribe<APIResultsResponse<SubscriptionResponse>>
typealias RentalAvailPackagesOnSubscribe = ValueOnSubscribe<AvailPackageResultsResponse<RentalAvailPackagesResponse>>
typealias RentalAvailVehiclesOnSubscribe = ValueOnSubscribe<AvailCarResultsResponse<RentalAvailVehiclesResponse>>

/**
 * Joins the answers of the chunks of stations: all their stations, the last meta given.
 */
object AvailabilitiesCombiner {
    // Order matters: the first answer's stations come before the second's, and meta comes from the
    // second unless it is null. Applied pairwise from left to right over chunks A, B and C, where
    // C has no meta, the result lists A, B, C's stations and carries B's meta.
    fun combine(first: AvailabilitiesResponse, second: AvailabilitiesResponse): AvailabilitiesResponse =
        AvailabilitiesResponse(second.meta ?: first.meta, first.stations + second.stations)
}

/**
 * Once the server took them, the user's push preferences (marketing, software, partners) are stored.
 */
class PutPushPrefsMapper(
    private val request: PushMobileCustomerPreferencesRequest,
    private val user: User,
    private val marketing: Boolean,
    private val software: Boolean,
    private val partners: Boolean
) : Function<Response<Void>, Response<Void>> {
    /**
     * The response is returned as is in every case; only a successful one (HTTP 2xx) changes the
     * user.
     */
    override fun apply(response: Response<Void>): Response<Void> {
        if (response.isSuccessful) {
            Timber.d("[Push][Settings] Preferences sent: $request")
            // The user passed at construction is changed in place, so whoever holds that instance
            // sees the new preferences before the database write has run.
            user.pushPrefsMarketing = marketing
            user.pushPrefsSoftware = software
            user.pushPrefsPartners = partners
            // The write is handed to ioThread, so apply returns before the row is updated.
            ioThread { AutoPartageDB.getDatabase().userDao().update(user) }
        }
        return response
    }
}

/**
 * The favourites as the server has them now are stored.
 */
object UpdateFavoritesMapper {
    fun updateFavorites(response: APIResultsResponse<FavoriteResponse>): APIResultsResponse<FavoriteResponse> {
        // Each result is turned into a Favorite entity and the whole list goes to
        // updateAllFavorites off this thread; the response is returned without waiting for that
        // write.
        ioThread { AutoPartageDB.getDatabase().favoriteDao().updateAllFavorites(response.results.map { Favorite(it) }) }
        return response
    }
}

/**
 * Reads this install's push token, then sends it.
 */
class PutPushMobileOnSubscribe(private val networkManager: NetworkManager) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Either step can fail the emitter: a failed token read, or a failed putPushMobile call.
        // On success the emitter gets putPushMobile's value.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { result ->
                networkManager.putPushMobile(result.token).subscribe({ emitter.onSuccess(it) }, { emitter.onError(it) })
            }
            .addOnFailureListener { emitter.onError(it) }
    }
}
