package com.ixrotec.autopartage.ui.base

import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.StationResponse
import retrofit2.Response

/**
 * A handler for station results responses that ignores them.
 */
object StationResultsHandler : (Response<APIResultsResponse<StationResponse>>) -> Unit {
    /**
     * Discards the response; fits where a results callback is required but unused.
     */
    override fun invoke(response: Response<APIResultsResponse<StationResponse>>) {}
}
