package vn.weldalia.sdk;

/**
 * Where the SDK sends payments: the sandbox or production wallet. The current one is set when the
 * SDK is initialised and read by every helper.
 */
public enum Environment {
    SANDBOX,
    PRODUCTION;

    private static Environment sCurrent = PRODUCTION;

    static void setCurrent(Environment environment) {
        sCurrent = environment;
    }

    public static boolean isProduction() {
        return sCurrent == PRODUCTION;
    }

    /** The wallet app that takes the payments (the one that Utils shows on the store). */
    public static String getZaloPayAppPackageName() {
        return "vn.com.vng.zalopay";
    }
}
