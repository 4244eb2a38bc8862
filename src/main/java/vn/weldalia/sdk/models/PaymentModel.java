package vn.weldalia.sdk.models;

public final class PaymentModel extends BaseModel {
    public final int appId;
    public final String appTransId;
    public final String zpTransToken;
    /** Where the wallet sends the result: the merchant app's link for its app id. */
    public final String redirectUrl;

    public PaymentModel(int appId, String appTransId, String zpTransToken) {
        this.appId = appId;
        this.appTransId = appTransId;
        this.zpTransToken = zpTransToken;
        this.redirectUrl = "zp" + appId + "://app";
    }
}
