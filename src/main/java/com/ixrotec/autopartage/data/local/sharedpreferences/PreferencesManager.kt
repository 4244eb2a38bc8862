/*
 * Wraps two private SharedPreferences files. The legacy file is read only to migrate stored
 * credentials. The current file holds app settings such as the config JSON, the last screen, map
 * camera and zoom, several flags, and a JSON-serialized partner and message draft. A process-wide
 * instance is created by init with a Context and fetched by getInstance, which throws until init
 * has run; each init call replaces the instance. Writes use apply, so new values are visible in
 * memory at once and are written to disk asynchronously.
 */
package com.ixrotec.autopartage.data.local.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.model.DeepLinkPartner
import com.ixrotec.autopartage.data.local.model.MessageDraft
import timber.log.Timber

class PreferencesManager private constructor(context: Context) {

    companion object {
        private const val PREFS_FILE_NAME_V1 = "ElriviaPreferencesFile"
        private const val PREFS_KEY_V1_USERNAME = "username"
        private const val PREFS_KEY_V1_PASSWORD = "password"
        private const val PREFS_FILE_NAME_V2 = "AutoPartageV2Prefs"
        private const val PREFS_KEY_CONFIG_JSON = "PREFS_KEY_CONFIG_JSON"
        private const val PREFS_KEY_LAST_SCREEN_NAME = "PREFS_KEY_LAST_SCREEN_NAME"
        private const val PREFS_KEY_LAST_SCREEN_ARGS = "PREFS_KEY_LAST_SCREEN_ARGS"
        private const val PREFS_KEY_PRERESA_TUTO_CLOSED = "PREFS_KEY_PRERESA_TUTO_CLOSED"
        private const val PREFS_KEY_PARTNER = "PREFS_KEY_PARTNER"
        private const val PREFS_KEY_MAP_CAMERA_LAT = "PREFS_KEY_MAP_LAT"
        private const val PREFS_KEY_MAP_CAMERA_LNG = "PREFS_KEY_MAP_CAMERA_LNG"
        private const val PREFS_KEY_MAP_ZOOM_LEVEL = "PREFS_KEY_MAP_ZOOM_LEVEL"
        private const val PREFS_KEY_OFFERS_LAST_DATE = "PREFS_KEY_OFFERS_LAST_DATE"
        private const val PREFS_KEY_LOCATION_NEVER_ASK_AGAIN = "PREFS_KEY_LOCATION_NEVER_ASK_AGAIN"
        private const val PREFS_KEY_DISPLAY_DIALOG = "PREFS_KEY_DISPLAY_DIALOG"
        private const val PREFS_KEY_MESSAGE_DRAFT = "PREFS_KEY_MESSAGE_DRAFT"

        /**
         * Only init assigns this and only getInstance reads it.
         */
        private var _instance: PreferencesManager? = null

        fun getInstance(): PreferencesManager {
                if (_instance == null) {
                    throw IllegalStateException(
                            PreferencesManager::class.java.simpleName + " not initialized, call init(..) method first.")
                } else {
                    return _instance!!
                }
        }

        fun init(context: Context) {
            _instance = PreferencesManager(context)
        }
    }

    /**
     * Only the two V1 credential getters use this legacy file, and clear leaves it untouched.
     */
    private val prefsV1: SharedPreferences = context.getSharedPreferences(PREFS_FILE_NAME_V1, Context.MODE_PRIVATE)

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILE_NAME_V2, Context.MODE_PRIVATE)

    fun clear() {
        // Empties only the current file, so any legacy credentials not yet read stay in the old
        // file.
        prefs.edit { clear() }
    }

    // Reads the legacy encrypted value once and blanks it in the old preferences file
    fun getUsernameV1(): String {
        val storedValue = prefsV1.getString(PREFS_KEY_V1_USERNAME, "")

        // An empty or missing value returns "" without editing the old file, so after one
        // successful read every later call returns "".
        return if (storedValue.isNullOrEmpty()) ""
        else {
            with(prefsV1.edit()) {
                putString(PREFS_KEY_V1_USERNAME, "")
                apply()
            }

            // The stored string goes through EncryptHelper().decrypt, and the resulting bytes are
            // read as UTF-8 and trimmed. The blanking edit was already applied above, so the value
            // stays cleared even if decrypt throws.
            EncryptHelper().decrypt(storedValue).toString(Charsets.UTF_8).trim()
        }
    }

    fun getPasswordV1(): String {
        // Follows the same read-once-then-blank flow as getUsernameV1, for the password key.
        val storedValue = prefsV1.getString(PREFS_KEY_V1_PASSWORD, "")

        return if (storedValue.isNullOrEmpty()) ""
        else {
            with(prefsV1.edit()) {
                putString(PREFS_KEY_V1_PASSWORD, "")
                apply()
            }

            EncryptHelper().decrypt(storedValue).toString(Charsets.UTF_8).trim()
        }
    }

    fun loadConfigJson(): String? {
        // The default is "" rather than null, so callers see an empty string before any config is
        // saved; the nullable return only reflects the SharedPreferences API type.
        return prefs.getString(PREFS_KEY_CONFIG_JSON, "")
    }

    fun saveConfigJson(json: String) {
        with(prefs.edit()) {
            Timber.d("[Config] Response config json:\n$json")

            putString(PREFS_KEY_CONFIG_JSON, json)
            apply()
        }
    }

    fun loadLastScreenName(): String? = prefs.getString(PREFS_KEY_LAST_SCREEN_NAME, null)

    fun loadLastScreenArgs(): String? = prefs.getString(PREFS_KEY_LAST_SCREEN_ARGS, null)

    fun saveLastScreen(screenName: String?, args: String?) {
        Timber.d("[Preferences] Last screen saved: [$screenName] with args [$args]")
        with(prefs.edit()) {
            // Passing null for either value removes that key, so the matching load method then
            // returns null.
            putString(PREFS_KEY_LAST_SCREEN_NAME, screenName)
            putString(PREFS_KEY_LAST_SCREEN_ARGS, args)
            apply()
        }
    }

    /**
     * Returns false until savePreResaTutoClosed(true) is called.
     */
    fun loadPreResaTutoClosed(): Boolean = prefs.getBoolean(PREFS_KEY_PRERESA_TUTO_CLOSED, false)

    fun savePreResaTutoClosed(preResaTutoClosed: Boolean) {
        with(prefs.edit()) {
            putBoolean(PREFS_KEY_PRERESA_TUTO_CLOSED, preResaTutoClosed)
            apply()
        }
    }

    fun loadIsLocationNeverAskAgainChecked(): Boolean = prefs.getBoolean(
            PREFS_KEY_LOCATION_NEVER_ASK_AGAIN,
            false
    )

    fun saveIsLocationNeverAskAgainChecked(isChecked: Boolean) {
        with(prefs.edit()) {
            putBoolean(PREFS_KEY_LOCATION_NEVER_ASK_AGAIN, isChecked)
            apply()
        }
    }

    /**
     * Backed by a single boolean key and reads false until it is first set.
     */
    var statusDialog: Boolean
        get() = prefs.getBoolean(PREFS_KEY_DISPLAY_DIALOG, false)
        set(openDialogGoal) {
        with(prefs.edit()) {
            putBoolean(PREFS_KEY_DISPLAY_DIALOG, openDialogGoal)
            apply()
        }
    }

    fun savePartner(partner: DeepLinkPartner) {
        with(prefs.edit()) {
            putString(PREFS_KEY_PARTNER, partner.toJson())
            apply()
        }
    }

    fun loadPartner(): DeepLinkPartner {
        val json = prefs.getString(PREFS_KEY_PARTNER, null)
        // With nothing saved, a default DeepLinkPartner() is returned, never null.
        return if (json != null) {
            DeepLinkPartner.fromJson(json)
        } else {
            DeepLinkPartner()
        }
    }

    fun saveMapCameraPosition(latLng: LatLng) {
        with(prefs.edit()) {
            // Coordinates are narrowed to Float, so a saved latitude like 48.856614 may come back
            // slightly rounded.
            putFloat(PREFS_KEY_MAP_CAMERA_LAT, latLng.latitude.toFloat())
            putFloat(PREFS_KEY_MAP_CAMERA_LNG, latLng.longitude.toFloat())
            apply()
        }
    }

    /**
     * Before any save this yields LatLng(0.0, 0.0), from the 0F default for both keys.
     */
    fun loadMapCameraPosition(): LatLng = LatLng(
            prefs.getFloat(PREFS_KEY_MAP_CAMERA_LAT, 0F).toDouble(),
            prefs.getFloat(PREFS_KEY_MAP_CAMERA_LNG, 0F).toDouble()
    )

    fun saveMapZoomLevel(zoomLevel: Float) {
        with(prefs.edit()) {
            putFloat(PREFS_KEY_MAP_ZOOM_LEVEL, zoomLevel)
            apply()
        }
    }

    fun loadMapZoomLevel(): Float {
        // Returns 13F when no zoom level has been saved.
        return prefs.getFloat(
                PREFS_KEY_MAP_ZOOM_LEVEL,
                13F
        )
    }

    fun saveOffersLastDate(date: String) {
        with(prefs.edit()) {
            putString(PREFS_KEY_OFFERS_LAST_DATE, date)
            apply()
        }
    }

    fun loadOffersLastDate(): String {
        // The Elvis operator turns the platform-nullable result into a non-null String, giving ""
        // when the key is unset.
        return prefs.getString(PREFS_KEY_OFFERS_LAST_DATE, "") ?: ""
    }

    fun saveMessageDraft(draft: MessageDraft) {
        Timber.d("[Messaging] Save draft: [$draft]")
        with(prefs.edit()) {
            putString(PREFS_KEY_MESSAGE_DRAFT, draft.toJson())
            apply()
        }
    }

    fun loadMessageDraft(): MessageDraft? {
        // A missing draft returns null early; otherwise MessageDraft.fromJson parses what
        // saveMessageDraft wrote with toJson.
        val json = prefs.getString(PREFS_KEY_MESSAGE_DRAFT, null) ?: return null
        val draft = MessageDraft.fromJson(json)
        Timber.d("[Messaging] Load draft: [$draft]")
        return draft
    }
}
