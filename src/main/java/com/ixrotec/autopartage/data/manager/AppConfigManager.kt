/*
 * Keeps the app's single configuration row in the local database: it reads the row through the DAO
 * on the io scheduler, creates or resets it, and stores a station refresh etag and an OAuth client
 * token on it. Access tokens are encrypted with an AES key from a key store before they are saved,
 * and decrypted when they are read back; if a key or cipher step fails, the plain value is used
 * instead. Each token update publishes the saved access token on oauthTokenUpdatedRelay. Several
 * methods call blockingGet on the config query, so they block the calling thread until the read
 * finishes.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.AppDao
import com.ixrotec.autopartage.data.local.entity.App
import com.ixrotec.autopartage.data.local.model.ClientToken
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.system.UUIDGeneratorUtils
import com.jakewharton.rxrelay2.BehaviorRelay
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Store
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.crypto.SecretKey
import timber.log.Timber

object AppConfigManager {

    /**
     * Replays the latest saved access token to each new subscriber; updateClientToken feeds it
     * with the stored value, which is encrypted when encryption succeeded.
     */
    val oauthTokenUpdatedRelay: BehaviorRelay<String> = BehaviorRelay.create()

    /**
     * Falls back to returning the input unchanged when no key is available, the cipher throws, or
     * the result is null or empty, so callers always get a non-empty string for non-empty input.
     */
    private fun encryptToken(accessToken: String): String {
        Timber.d("[OAuth] try to encrypt access token")
        val cryptoKey = getCryptoKey()
        cryptoKey?.let {
            try {
                val encryptedToken = Crypto("AES/CBC/PKCS7Padding").encrypt(accessToken, it)
                encryptedToken?.let {
                    Timber.d("[OAuth] Token has been encrypted: [$encryptedToken]")
                    if (encryptedToken.isNotEmpty()) return encryptedToken
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return accessToken
    }

    /**
     * Uses the same fallback as encryptToken: a token that cannot be decrypted, for example one
     * saved in plain form after a failed encryption, is returned as it is.
     */
    private fun decryptToken(accessToken: String): String {
        Timber.d("[OAuth] Try to decrypt accesss token: $accessToken")
        val cryptoKey = getCryptoKey()
        cryptoKey?.let {
            try {
                val decryptToken = Crypto("AES/CBC/PKCS7Padding").decrypt(accessToken, it)
                decryptToken?.let { return decryptToken }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return accessToken
    }

    /**
     * Uses the package name as the key alias with a null password: the key is generated on the
     * first call and loaded on every later call.
     */
    private fun getCryptoKey(): SecretKey? {
        val keyManager = Store(BaseApp.appContext())
        return if (keyManager.hasKey(BaseApp.packageName()).not()) keyManager.generateSymmetricKey(BaseApp.packageName(), null) else keyManager.getSymmetricKey(BaseApp.packageName(), null)
    }

    /**
     * The reset runs inside doOnSuccess, so it happens only when the returned Single is
     * subscribed, and only if a config row already exists; subscribers still receive the list that
     * was read before the reset.
     */
    fun setAppBackEndToEHP(ehp: Boolean = true): Single<List<App>> {
        return getAppConfig().doOnSuccess { apps ->
            if (apps.firstOrNull() != null) {
                Timber.d("[BackEndEHPGesture] Clear preferences & database")
                PreferencesManager.getInstance().clear()
                AutoPartageDB.clearAllTables()
                val app = App(UUIDGeneratorUtils.generateUuidRFC4122V4())
                app.isEHP = ehp
                initApp(app)
            }
        }
    }

    /**
     * Each call inserts a new row; the default argument gives it a fresh random UUID.
     */
    fun initApp(app: App = App(UUIDGeneratorUtils.generateUuidRFC4122V4())) {
        Timber.d("[App] Init database $app")
        appDao.insert(app)
    }

    fun updateStationRefreshEtag(etag: String) {
        // Does nothing when there is no config row.
        val app = getAppConfig().observeOn(Schedulers.io()).blockingGet().firstOrNull()
        app?.let {
            it.stationRefreshEtag = etag
            appDao.update(it)
        }
    }

    fun getAppConfig(): Single<List<App>> = appDao.getAppConfig().subscribeOn(Schedulers.io())

    /**
     * Looks up the DAO again on every access rather than caching it.
     */
    private val appDao: AppDao
        get() = AutoPartageDB.getDatabase().appDao()

    fun observeStationRefreshEtag(): Flowable<List<String>> {
        return appDao.observeStationRefreshEtag()
    }

    /**
     * Throws NoSuchElementException from first() when the config table is empty.
     */
    fun getUUID() = getAppConfig().blockingGet().first().uuid

    /**
     * Returns null when there is no row or token, or when the stored access token is empty; a null
     * access token is returned unchanged, and a non-empty one is decrypted in place on the loaded
     * entity.
     */
    fun getOAuthToken(): ClientToken? {
        Timber.d("[Network][OAuth] Get client OAuth Token")
        return try {
            val app = getAppConfig().blockingGet().firstOrNull()
            app?.oauthToken?.apply {
                accessToken = accessToken?.let { accessToken ->
                    if (accessToken.isEmpty()) {
                        Timber.d("[OAuth] Access Token is empty!")
                        return null
                    } else {
                        decryptToken(accessToken)
                    }
                } ?: return@apply
            }
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /**
     * Mutates the passed token, replacing its access token with the encrypted form before saving;
     * nothing is saved or published when no config row exists.
     */
    fun updateClientToken(token: ClientToken) {
        Timber.d("[OAuth] updateClientToken: $token")
        val app = getAppConfig().observeOn(Schedulers.io()).blockingGet().firstOrNull()
        app?.apply {
            token.accessToken?.let {
                token.accessToken = encryptToken(it)
            }
            oauthToken = token
            appDao.update(this)
            token.accessToken?.let {
                Timber.d("[Client] AccessToken [$it]")
                oauthTokenUpdatedRelay.accept(it)
            }
        }
    }
}
