package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.local.model.ClientToken

/**
 * The single row of the `app` table: this install's uuid, the etag of the last station refresh,
 * whether the EHP back end is chosen, and the client OAuth token (its columns are embedded).
 */
data class App(
    val uuid: String,
    var stationRefreshEtag: String? = null,
    var isEHP: Boolean = false,
    var oauthToken: ClientToken? = null
)
