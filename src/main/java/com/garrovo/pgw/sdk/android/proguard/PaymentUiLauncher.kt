package com.garrovo.pgw.sdk.android.proguard

import android.content.Intent
import android.net.Uri
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import org.json.JSONObject

/**
 * Opens the hosted payment UI of the environment for the request's payment token and answers with a
 * redirect response that carries its address. The UI returns to the app by the app scheme (DeepLinkPayment).
 */
internal class PaymentUiLauncher(
    private val request: TransactionResultRequest,
    private val callback: APIResponseCallback<TransactionResultResponse>?
) {

    fun launch() {
        try {
            val params = PGWSDK.getInstance().getPGWSDKParams()
            val token = request.paymentToken ?: ""
            val url = params.apiEnvironment.paymentUIUrl(token, request.paymentUI?.templateId ?: "")
            params.context!!.get()!!.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            val response = JSONObject()
                .put("responseCode", "1001")
                .put("responseDescription", "Redirect to payment UI.")
                .put("type", "redirect")
                .put("data", url)
                .put("paymentToken", token)
            callback?.onResponse(JSONHelper.fromJson(response.toString(), TransactionResultResponse::class.java))
        } catch (e: Exception) {
            callback?.onFailure(Throwable(e.message, e))
        }
    }
}
