/*
 * Lists the rating values a user can give as feedback; Moshi serializes each one by its @Json
 * name.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

enum class Feedback(val fieldName: String) {
    @Json(name = "Bad")
    Bad("Bad"),

    @Json(name = "Neutral")
    Neutral("Neutral"),

    @Json(name = "Good")
    Good("Good")
}
