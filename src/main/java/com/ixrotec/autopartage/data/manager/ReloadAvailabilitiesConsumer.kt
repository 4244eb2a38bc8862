/*
 * No-op success callback for background availability reloads, so the response is discarded.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse

internal val reloadAvailabilitiesConsumer: (AvailabilitiesResponse) -> Unit = {
    //DO NOTHING
}
