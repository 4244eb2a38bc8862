/*
 * No-op success callback for background activity reloads, so the response is discarded.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.remote.api.response.ActivityResponse

internal val reloadActivityConsumer: (ActivityResponse) -> Unit = {
    //DO NOTHING
}
