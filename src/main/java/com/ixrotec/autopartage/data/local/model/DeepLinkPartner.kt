/*
 * Remembers the partner id from a deep link in preferences, together with the time it was set. The
 * record counts as expired once 900,000 ms (15 minutes) have passed. getPartnerId then overwrites
 * the stored record with an empty one.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.utils.MoshiHelper
import java.io.IOException
import java.util.Date

data class DeepLinkPartner(var partnerId: String? = null) {
    companion object {
        private const val PARTNER_DELAY_TIME = 900_000L

        /**
         * With no partner, timer stays 0, so calling set() stores an empty record that clears the
         * partner.
         */
        fun set(partner: String? = null) {
            val prefs = PreferencesManager.getInstance()
            val dl = DeepLinkPartner(partner)
            if (partner != null) {
                dl.timer = Date().time
            }
            prefs.savePartner(dl)
        }

        /**
         * A parse failure and a null parse result both surface as NotImplementedError.
         */
        fun fromJson(json: String): DeepLinkPartner {
            val partnerAdapter = MoshiHelper.ktBuilder().adapter(DeepLinkPartner::class.java)
            return try {
                partnerAdapter.fromJson(json) ?: throw NotImplementedError()
            } catch (e: IOException) {
                e.printStackTrace()
                throw NotImplementedError()
            }
        }

        fun getPartnerId(): String? {
            with(PreferencesManager.getInstance()) {
                val dl = loadPartner()
                // A record whose timer is 0 always counts as expired here.
                if (Date().time - PARTNER_DELAY_TIME > dl.timer) {
                    set()
                }
                return dl.partnerId
            }
        }
    }

    /**
     * Epoch milliseconds of the last set call with a non-null partner. It is declared outside the
     * constructor, so it takes no part in equals or toString.
     */
    private var timer: Long = 0

    fun toJson(): String {
        val partnerAdapter = MoshiHelper.ktBuilder().adapter(DeepLinkPartner::class.java)
        return partnerAdapter.toJson(this)
    }
}
