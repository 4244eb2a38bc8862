/*
 * Static helpers for the payment flow: detecting installed apps and an installed app's version,
 * Base64 encoding, opening web pages or a store listing through view intents, and reading query
 * parameters with an empty-string fallback. Failures are logged rather than thrown, and callers
 * get "" or false instead of null or an exception.
 */
package vn.weldalia.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.util.List;

public final class Utils {

    private Utils() {
        // Throws even when reached through reflection, so Utils cannot be instantiated.
        throw new UnsupportedOperationException("Instantiate is not allow.");
    }

    /**
     * Null or empty input returns ""; otherwise UTF-8 bytes with the DEFAULT flags, which can
     * insert line breaks in long output.
     */
    public static String encodeBase64(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return Base64.encodeToString(url.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    private static List<ApplicationInfo> getInstalledApps(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 requests the plain application list.
        return packageManager.getInstalledApplications(0);
    }

    /**
     * Returns "" when the package is not installed; VersionHelper.compare treats "" as older than
     * any non-empty version.
     */
    private static String getZPVersionName(Activity activity) {
        final String packageName = Environment.getZaloPayAppPackageName();
        try {
            PackageManager manager = activity.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);

            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.toString());
        }
        return "";
    }

    /**
     * Linear scan over all installed applications; any exception while listing is logged and
     * reported as not installed.
     */
    private static boolean isAppInstalled(@NonNull Context context, String packageName) {
        try {
            List<ApplicationInfo> infos = getInstalledApps(context);
            for (ApplicationInfo appInfo : infos) {
                if (TextUtils.equals(appInfo.packageName, packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return false;
    }

    /**
     * Example: installed "4.12.0" compares 0 and gives true, "4.11.9" gives -1 and false, and a
     * missing app's "" gives -1 and false.
     */
    public static boolean isSupportGoLink(Activity activity) {
        final String zpVersion = Utils.getZPVersionName(activity);
        final String goLinkMinVersion = "4.12.0";
        return VersionHelper.compare(zpVersion, goLinkMinVersion) >= 0;
    }

    public static boolean isZaloInstalled(Activity activity) {
        return isAppInstalled(activity.getApplicationContext(), "com.zing.zalo");
    }

    public static boolean isZaloPayInstalled(Activity activity) {
        return isAppInstalled(activity.getApplicationContext(), Environment.getZaloPayAppPackageName());
    }

    /**
     * The token is appended to the URL without encoding; the host depends on the environment, and
     * a missing browser is only logged.
     */
    public static void navigateToH5Binding(@NonNull Context context, @NonNull String bindingToken) {
        final String url = Environment.isProduction()
                ? "https://binding.weldalia.vn?binding_token="
                : "https://sb-binding.weldalia.vn?binding_token=";
        final String payUrl = url + bindingToken;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
        } catch (ActivityNotFoundException e) {
            Logger.e(e.toString());
            e.printStackTrace();
        }
    }

    public static void navigateToH5Cashier(@NonNull Context context, @NonNull String orderToken, @NonNull String env) {
        final String url = Environment.isProduction()
                ? "https://gateway.weldalia.vn/pay?order="
                : "https://sbgateway.weldalia.vn/pay?order=";

        // env is appended as a second query parameter after the order token.
        final String payUrl = url + orderToken + "&env=" + env;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
        } catch (ActivityNotFoundException e) {
            Logger.e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Prefers the market scheme when some activity resolves it, else falls back to the web store
     * page. NEW_TASK is added in both branches because the context may not be an Activity.
     */
    private static void navigateToPlayStore(@NonNull Context context, @NonNull String packageName) {
        final String playStoreAppUrl = String.format("market://details?id=%1$s", packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreAppUrl));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // setFlags replaces any existing flags, then NEW_TASK is added on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            final String playStoreUrl = String.format(
                    "https://play.google.com/store/apps/details?id=%1$s", packageName
            );
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(e.toString());
        }
    }

    /**
     * A null uri or empty key returns ""; a missing or empty value also returns "", so callers
     * never receive null.
     */
    public static String safeGetQueryParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return "";
        }

        final String value = uri.getQueryParameter(key);
        return !TextUtils.isEmpty(value) ? value : "";
    }

    /**
     * Null arguments or an intent no activity resolves make this return silently, so startActivity
     * is reached only when a handler exists.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        PackageManager manager = context.getPackageManager();
        if (intent.resolveActivity(manager) == null) {
            return;
        }

        context.startActivity(intent);
    }

    public static void showZaloOnPlayStore(@NonNull Context context) {
        navigateToPlayStore(context, "com.zing.zalo");
    }

    public static void showZaloPayOnPlayStore(@NonNull Context context) {
        navigateToPlayStore(context, "vn.com.vng.zalopay");
    }
}
