/*
 * One presentation entry parsed from JSON: a required title plus an optional template name or web
 * URL.
 */
package com.ixrotec.autopartage.ui.account.edito.presentation

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class EditoPresModel(@Json(name="title") val title: String, @Json(name="mustache_template") val mustacheTemplate: String? = null, @Json(name="web_url") val webUrl: String? = null)
