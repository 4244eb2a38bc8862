package vn.weldalia.sdk.analytic.utils;

import android.app.Activity;

public final class PlatformUtils {
    /** The version of this SDK, sent with each tracking event. */
    private static final String VERSION_NAME = "1.0.0";

    private PlatformUtils() {
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    /** The merchant app's package and the platform's HTTP user agent. */
    public static String getUserAgent(Activity activity) {
        return activity.getPackageName() + " " + System.getProperty("http.agent", "");
    }
}
