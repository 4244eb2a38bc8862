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

import l.b.a0.g
import l.b.b0.a
import l.b.c
import l.b.p_2

import r.y

object PushNotifManager {

  /**
   * Looked up from AutoPartageDB.database on every access rather than kept in a field.
   */
  private val marketingNotifDao: MarketingNotificationDao
    get() = AutoPartageDB.database.marketingNotifDao()

  private val serviceNotifDao: ServiceNotificationDao
    get() = AutoPartageDB.database.serviceNotifDao()

  // Fetches the service notification history and merges it into the local database
  fun fetchPushNotifHistory(): p_2<APIResultsResponse<PushResponse>> {
    // Each remote result is wrapped in a ServiceNotification, and the whole list is merged into
    // the local table in one call.
    return NetworkManager.instance.pushHistory
      .i(a.c)
      .g(a.c)
      .f { response -> serviceNotifDao.mergeFromRemote(response.results.map { ServiceNotification(it) }) }
  }

  fun getPushNotifHistoryMarketing(): c<List<MarketingNotification>> {
    return marketingNotifDao.observeNotifications()
  }

  fun getPushNotifHistoryServices(): c<List<ServiceNotification>> {
    return serviceNotifDao.observeNotifications()
  }

  /**
   * With no stored user, marketing and services read as enabled and partners as disabled.
   */
  fun isPushNotifMarketingEnabled(): Boolean {
    return UserDataManager.user.b()?.pushPrefsMarketing ?: true // Default state
  }

  fun isPushNotifPartnersEnabled(): Boolean {
    return UserDataManager.user.b()?.pushPrefsPartners ?: false // Default state
  }

  fun isPushNotifServicesEnabled(): Boolean {
    return UserDataManager.user.b()?.pushPrefsSoftware ?: true // Default state
  }

  /**
   * The values true, true, false give marketing on, software on and partners off, matching the
   * fallbacks in the three getters above.
   */
  fun setPushNotifDefault(): p_2<y<Void>> {
    val currentUser = UserDataManager.user.b() // Get user from db
    s.a.a.d.a("[Push][Settings] User settings set to default")
    return NetworkManager.instance.putPushPreferences(currentUser,
                                                      true,
                                                      true,
                                                      false)
  }

  fun setPushNotifMarketing(state: Boolean): p_2<y<Void>>? {
    val currentUser = UserDataManager.user.b() // Get user from db
    // Returns null without sending a request when no user is stored or the value is unchanged, so
    // callers must handle null. Arguments go in the order marketing, software, partners.
    if (currentUser != null && currentUser.pushPrefsMarketing != state) {
      s.a.a.d.a("[Push][Settings] User new settings for Marketing saved in database [$state]")
      return NetworkManager.instance.putPushPreferences(currentUser,
                                                       state,
                                                       currentUser.pushPrefsSoftware,
                                                       currentUser.pushPrefsPartners) // Update server settings
    }
    return null
  }

  fun setPushNotifPartners(state: Boolean): p_2<y<Void>>? {
    val currentUser = UserDataManager.user.b() // Get user from db
    if (currentUser != null && currentUser.pushPrefsPartners != state) {
      return NetworkManager.instance.putPushPreferences(currentUser,
                                                        currentUser.pushPrefsMarketing,
                                                        currentUser.pushPrefsSoftware,
                                                        state) // Update server settings
    }
    return null
  }

  fun setPushNotifServices(state: Boolean): p_2<y<Void>>? {
    val currentUser = UserDataManager.user.b() // Get user from db
    if (currentUser != null && currentUser.pushPrefsSoftware != state) {
      s.a.a.d.a("[Push][Settings] User new settings for Services saved in database [$state]")
      return NetworkManager.instance.putPushPreferences(currentUser,
                                                        currentUser.pushPrefsMarketing,
                                                        state,
                                                        currentUser.pushPrefsPartners) // Update server settings
    }
    return null
  }

  /**
   * Sends the user's three stored flags unchanged, for example to push local settings back after a
   * mismatch.
   */
  fun syncPushSettingsToServer(user: User): p_2<y<Void>> {
    s.a.a.d.a("[Push][Settings] User settings synced to server")
    return NetworkManager.instance.putPushPreferences(user,
                                                      user.pushPrefsMarketing,
                                                      user.pushPrefsSoftware,
                                                      user.pushPrefsPartners)
  }

  /**
   * The merge is passed to ioThread instead of running inline in the caller.
   */
  fun updatePushNotifMarketingHistory(list: ArrayList<PushNotifMarketingModel>) {
    ioThread {
      marketingNotifDao.mergeFromRemote(list.map { MarketingNotification(it) })
    }
  }

  /**
   * Sends the push token to the server.
   * @param token - push token, or null to register without one
   */
  fun updateToken(token: String? = null) {
    // A null token goes to the no-argument overload. The first lambda only prints the error, and
    // the second ignores success, so nothing is returned to the caller.
    if (token == null) {
      NetworkManager.instance.putPushMobile()
        .g({ e ->
          e.printStackTrace()
        }, { })
    } else {
      NetworkManager.instance.putPushMobile(token)
        .g({ e ->
          e.printStackTrace()
        }, { })
    }
  }
}
