/*
 * Plays the Android host around OblavoAuthPlugin inside Robolectric. A fake browser app is
 * installed, a FlutterEngine carries the plugin and is attached to the caller's activity, and
 * authorize is sent over the oblavo_auth channel. If a reply has already come, nothing more is
 * done. Otherwise the activity the plugin started for a result is read back, its sign-in URL is
 * fetched over HTTP, and the redirect becomes an AppAuth response delivered through the activity
 * binding. The main looper is idled after each step so posted work and replies arrive before they
 * are read.
 */
package oblavo.auth.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import braze.flutter.examples.BrazeFlutterExample.Replies;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import oblavo.auth.OblavoAuthPlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part for OblavoAuthPlugin: attach it to the engine and an activity, send "authorize",
 * let a browser (here a plain HTTP GET) visit the sign-in page, hand the redirect back as the
 * activity's result, and read the reply.
 */
public final class OblavoAuthExample {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private OblavoAuthExample() {
    }

    /**
     * Returns the replies in the order they arrived, as formatted by Replies.into; an empty list
     * means no reply came.
     */
    public static List<String> authorize(Activity activity, Object arguments) throws Exception {
        // Runs before the plugin is added, so the browser is already there when the flow starts.
        installBrowser(activity);
        FlutterEngine engine = new FlutterEngine(activity);
        engine.addPlugin(new OblavoAuthPlugin());
        ActivityPluginBinding binding = engine.attachToActivity(activity);
        List<String> replies = new ArrayList<>();
        // The arguments are passed unchanged whatever their type, so a value that is not a map
        // also reaches the plugin.
        new MethodChannel(engine.getDartExecutor(), "oblavo_auth").invokeMethod("authorize", arguments, Replies.into(replies));
        // Runs the queued call and any reply before the replies and the started activities are
        // looked at.
        shadowOf(Looper.getMainLooper()).idle();

        // Null when the plugin started nothing, as with bad arguments.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A reply that is already present means the plugin finished without a browser step, so no
        // result is simulated.
        if (replies.isEmpty() && started != null) {
            // The started intent carries the request as JSON under authRequest and the browser
            // intent under authIntent; both are read back here.
            AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.intent.getStringExtra("authRequest"));
            Intent browser = started.intent.getParcelableExtra("authIntent");
            Uri redirect = visit(browser.getData());
            // fromUri takes the code and the state from the redirect, and toIntent packs the
            // response as an activity result.
            Intent result = new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent();
            // Delivered as if the started activity had finished with RESULT_OK; the same
            // requestCode lets the plugin match the result to its request.
            binding.onActivityResult(started.requestCode, Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The replies are already collected before the engine and its plugins are torn down.
        engine.destroy();
        return replies;
    }

    /** The browser's part: ask the sign-in page and follow it to the redirect. */
    private static Uri visit(Uri page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        // With redirects not followed, the 302 itself stays visible, so its Location header can be
        // read.
        connection.setInstanceFollowRedirects(false);
        try {
            // Any answer other than 302 stops the flow with an exception.
            if (connection.getResponseCode() != 302) {
                throw new IllegalStateException("sign-in page answered " + connection.getResponseCode());
            }
            return Uri.parse(connection.getHeaderField("Location"));
        } finally {
            // Runs on both the success and the failure path.
            connection.disconnect();
        }
    }

    /** AppAuth opens the sign-in page in a browser: the machine gets one that takes http and https links. */
    private static void installBrowser(Activity activity) {
        // Registers the package, its activity and a VIEW filter with Robolectric's package
        // manager.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        // The package gets a one-byte signature, so code that reads its signatures finds one.
        info.signatures = new Signature[] {new Signature(new byte[] {1})};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = browser.getPackageName();
        packages.installPackage(info);
        // The activity has to exist in the package manager before a filter can be attached to it.
        packages.addActivityIfNotPresent(browser);
        // VIEW with BROWSABLE and DEFAULT over http and https is the form that browser queries
        // resolve against.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
    }
}
