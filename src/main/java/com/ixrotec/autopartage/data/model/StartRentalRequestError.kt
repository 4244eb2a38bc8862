/*
 * Carries the same type, code, error and message as RequestError for a failed rental start, plus
 * an optional newReservation response.
 */
package com.ixrotec.autopartage.data.model

import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse

data class StartRentalRequestError(
    var errorType: ErrorType = ErrorType.UNKNOWN_ERROR,
    var code: String = "",
    var error: String = "",
    var message: String = "",
    var newReservation: ReservationResponse? = null
)
