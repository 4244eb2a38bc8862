/*
 * Declares the Retrofit endpoints for plain GET calls. One returns only the HTTP response, with no
 * converted body. The other downloads a file and fills its locale, charset and app headers from
 * defaults, so callers pass only the authorization and the URL.
 */
package com.ixrotec.autopartage.data.remote.simple

import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.app.LanguageHelper

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface SimpleRequestService {

    @GET
    fun getEHPServer(@Url status: String): Observable<Response<Void>>

    /**
     * Download file
     */
    @GET
    fun downloadFile(
        @Header("Authorization") authorization: String,
        @Header("Accept-Language") acceptLanguage: String = LanguageHelper.getLocale().language,
        @Header("Accept-Charset") acceptCharset: String = "UTF-8",
        @Header("X-AppIdentifier") xAppIdentifier: String = BaseApp.packageName(),
        @Header("X-AppVersion") xAppVersion: String = BaseApp.appVersion(),
        @Url fileUrl: String
    ): Observable<ResponseBody>
}
