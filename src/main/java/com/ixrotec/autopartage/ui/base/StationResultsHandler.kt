package com.ixrotec.autopartage.ui.base

import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.StationResponse
import r.y

/**
 * A handler for station results responses that ignores them.
 */
object StationResultsHandler : (y<APIResultsResponse<StationResponse>>) -> Unit {
    /**
     * Discards the response; fits where a results callback is required but unused.
     */
    override fun invoke(response: y<APIResultsResponse<StationResponse>>) {}
}
