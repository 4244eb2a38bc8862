/*
 * Runs OblavoAuthPlugin's authorize call end to end against a local SignInServer, through the
 * OblavoAuthExample host helper. arguments builds a full argument map whose issuer and endpoints
 * point at the server, and the tests remove or replace parts of it. A good call has to end with
 * exactly one code issued and one success reply carrying that code. Bad arguments have to get one
 * INVALID_ARGUMENTS error and issue no code.
 */
package oblavo.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oblavo.auth.examples.OblavoAuthExample;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OblavoAuthPluginTest {

    /**
     * Builds a new mutable map on each call, so a test can drop keys without affecting another
     * test; the endpoints come from this server instance.
     */
    private static Map<String, Object> arguments(SignInServer server) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("clientId", "lornefen-app");
        arguments.put("redirectUrl", "com.lornefen.androidapp:/oauth2redirect");
        arguments.put("issuer", server.url(""));
        arguments.put("authorizationEndpoint", server.url("/authorize"));
        arguments.put("tokenEndpoint", server.url("/token"));
        // A fixed PKCE challenge sent as it is; S256 names the standard's hash method.
        arguments.put("codeChallenge", "dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk1234567890abc");
        arguments.put("codeChallengeMethod", "S256");
        arguments.put("purposeId", "car-sharing");
        arguments.put("scopes", "openid profile");
        return arguments;
    }

    @Test
    public void authorizeRepliesTheCodeThatTheSignInServerIssued() throws Exception {
        // A plain activity taken through create to resume is enough for the plugin to bind to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // try-with-resources closes the server even when an assertion fails.
        try (SignInServer server = new SignInServer()) {
            List<String> replies = OblavoAuthExample.authorize(activity, arguments(server));
            assertEquals(1, server.issuedCodes.size());
            String code = server.issuedCodes.keySet().iterator().next();
            // The single reply has to carry the very code the server issued, which ties it to the
            // redirect the server sent.
            assertEquals(List.of("success: " + code), replies);
        }
    }

    @Test
    public void badArgumentsGetAnErrorReply() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (SignInServer server = new SignInServer()) {
            Map<String, Object> missingScopes = arguments(server);
            // Only scopes is dropped; every other argument stays valid.
            missingScopes.remove("scopes");
            // A missing argument and arguments that are no map get the same answer, before any request.
            assertEquals(List.of("error: INVALID_ARGUMENTS: Invalid arguments received"),
                    OblavoAuthExample.authorize(activity, missingScopes));
            // The second call passes a list instead of a map.
            assertEquals(List.of("error: INVALID_ARGUMENTS: Invalid arguments received"),
                    OblavoAuthExample.authorize(activity, List.of("lornefen-app")));
            // No code was issued, so neither call reached the sign-in page.
            assertTrue(server.issuedCodes.isEmpty());
        }
    }
}
