/*
 * Input of the business helper that confirms auto-debit. Unlike PaymentModel, the redirect URL
 * comes from the caller and is not built from the app id.
 */
package vn.weldalia.sdk.models;

public final class ConfirmAutoDebitModel extends BaseModel {
    public final int appId;
    public final String bindingToken;
    public final String redirectUrl;

    public ConfirmAutoDebitModel(int appId, String bindingToken, String redirectUrl) {
        this.appId = appId;
        this.bindingToken = bindingToken;
        this.redirectUrl = redirectUrl;
    }
}
