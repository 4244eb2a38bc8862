package vn.weldalia.sdk;

import vn.weldalia.sdk.interfaces.MerchantService;

/** The SDK's entry: init once with the merchant's app id and environment, then use getInstance(). */
public final class MerchantSDK {
    private static MerchantService sService;

    private MerchantSDK() {
    }

    public static synchronized void init(int appId, Environment environment) {
        Environment.setCurrent(environment);
        sService = new MerchantServiceImpl(appId);
    }

    public static synchronized MerchantService getInstance() {
        if (sService == null) {
            throw new IllegalStateException("MerchantSDK.init must be called first.");
        }
        return sService;
    }
}
