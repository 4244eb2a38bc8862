/*
 * Keeps push notification data and preferences in step between the server and the local database.
 * Service history is fetched remotely and merged into its DAO, marketing history comes in as a
 * list and is merged the same way, and both are read back as DAO streams. Preference getters and
 * setters block on the stored user from UserDataManager. Each setter sends all three flags to
 * putPushPreferences in the order marketing, software, partners, changing only one. Most methods
 * hand back a cold Rx type the caller must subscribe to; only updateToken subscribes itself.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.local.dao.MarketingNotificationDao
import com.ixrotec.autopartage.data.local.dao.ServiceNotificationDao
import com.ixrotec.autopartage.data.local.entity.MarketingNotification
import com.ixrotec.autopartage.data.local.entity.ServiceNotification
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.model.PushNotifMarketingModel
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.PushResponse

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import timber.log.Timber

object PushNotifManager {

  /**
   * Each read of this getter asks AutoPartageDB for the DAO again, so no DAO reference is kept in
   * the object; the same holds for serviceNotifDao.
   */
  private val marketingNotifDao: MarketingNotificationDao
    get() = AutoPartageDB.getDatabase().marketingNotifDao()

  private val serviceNotifDao: ServiceNotificationDao
    get() = AutoPartageDB.getDatabase().serviceNotifDao()

  // Fetches the service notification history and merges it into the local database
  fun fetchPushNotifHistory(): Single<APIResultsResponse<PushResponse>> {
    // Nothing is requested or merged until the caller subscribes. Both the request and the merge
    // in doOnSuccess run on the io scheduler, so a caller touching the UI still needs its own
    // observeOn. Every remote result is wrapped in a ServiceNotification before the merge.
    return NetworkManager.getInstance().getPushHistory()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .doOnSuccess { response -> serviceNotifDao.mergeFromRemote(response.results.map { ServiceNotification(it) }) }
  }

  fun getPushNotifHistoryMarketing(): Flowable<List<MarketingNotification>> {
    // Returns the DAO stream as is; no scheduler is set here.
    return marketingNotifDao.observeNotifications()
  }

  fun getPushNotifHistoryServices(): Flowable<List<ServiceNotification>> {
    return serviceNotifDao.observeNotifications()
  }

  fun isPushNotifMarketingEnabled(): Boolean {
    // blockingGet waits on the calling thread. When the lookup yields null, marketing counts as
    // enabled.
    return UserDataManager.getUser().blockingGet()?.pushPrefsMarketing ?: true // Default state
  }

  fun isPushNotifPartnersEnabled(): Boolean {
    // Unlike the other two flags, partners falls back to disabled when no user is found.
    return UserDataManager.getUser().blockingGet()?.pushPrefsPartners ?: false // Default state
  }

  fun isPushNotifServicesEnabled(): Boolean {
    return UserDataManager.getUser().blockingGet()?.pushPrefsSoftware ?: true // Default state
  }

  fun setPushNotifDefault(): Single<Response<Void>>? {
    // With no stored user this returns null and sends nothing. The values sent are marketing true,
    // software true and partners false, the same as the fallbacks of the three getters.
    val currentUser = UserDataManager.getUser().blockingGet() ?: return null // Get user from db
    Timber.d("[Push][Settings] User settings set to default")
    return NetworkManager.getInstance().putPushPreferences(currentUser,
                                                      true,
                                                      true,
                                                      false)
  }

  fun setPushNotifMarketing(state: Boolean): Single<Response<Void>>? {
    val currentUser = UserDataManager.getUser().blockingGet() // Get user from db
    // Null means no stored user or an unchanged flag, and no request is built. Example: stored
    // marketing true with state true gives null; state false sends false plus the stored software
    // and partners flags.
    if (currentUser != null && currentUser.pushPrefsMarketing != state) {
      Timber.d("[Push][Settings] User new settings for Marketing saved in database [$state]")
      return NetworkManager.getInstance().putPushPreferences(currentUser,
                                                       state,
                                                       currentUser.pushPrefsSoftware,
                                                       currentUser.pushPrefsPartners) // Update server settings
    }
    return null
  }

  fun setPushNotifPartners(state: Boolean): Single<Response<Void>>? {
    val currentUser = UserDataManager.getUser().blockingGet() // Get user from db
    // Same rule as the marketing setter, applied to the partners flag, which goes last in the
    // call.
    if (currentUser != null && currentUser.pushPrefsPartners != state) {
      return NetworkManager.getInstance().putPushPreferences(currentUser,
                                                        currentUser.pushPrefsMarketing,
                                                        currentUser.pushPrefsSoftware,
                                                        state) // Update server settings
    }
    return null
  }

  fun setPushNotifServices(state: Boolean): Single<Response<Void>>? {
    val currentUser = UserDataManager.getUser().blockingGet() // Get user from db
    if (currentUser != null && currentUser.pushPrefsSoftware != state) {
      Timber.d("[Push][Settings] User new settings for Services saved in database [$state]")
      return NetworkManager.getInstance().putPushPreferences(currentUser,
                                                        currentUser.pushPrefsMarketing,
                                                        state,
                                                        currentUser.pushPrefsPartners) // Update server settings
    }
    return null
  }

  /**
   * Sends the given user's flags as they are, with no lookup and no equality check, so a request
   * is always returned.
   */
  fun syncPushSettingsToServer(user: User): Single<Response<Void>> {
    Timber.d("[Push][Settings] User settings synced to server")
    return NetworkManager.getInstance().putPushPreferences(user,
                                                      user.pushPrefsMarketing,
                                                      user.pushPrefsSoftware,
                                                      user.pushPrefsPartners)
  }

  fun updatePushNotifMarketingHistory(list: ArrayList<PushNotifMarketingModel>) {
    // ioThread runs the merge off the caller's thread, so this returns before the data is stored
    // and reports no outcome.
    ioThread {
      marketingNotifDao.mergeFromRemote(list.map { MarketingNotification(it) })
    }
  }

  /**
   * Sends the push token to the server.
   * @param token - push token, or null to register without one
   */
  fun updateToken(token: String? = null) {
    // A null token picks the overload that takes no token. Both branches subscribe at once: errors
    // are only printed, success does nothing, and the Disposable is not kept.
    if (token == null) {
      NetworkManager.getInstance().putPushMobile()
        .subscribeBy({ e ->
          e.printStackTrace()
        }, { })
    } else {
      NetworkManager.getInstance().putPushMobile(token)
        .subscribeBy({ e ->
          e.printStackTrace()
        }, { })
    }
  }
}
