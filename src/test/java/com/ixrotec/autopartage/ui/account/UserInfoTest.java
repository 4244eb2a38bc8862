/*
 * With a user signed in, opens the user's information from My account and checks the fields the
 * back end filled. It then changes the account through the edit page, posting the form as a
 * browser would. userInfo returns the controller rather than the activity, because the test later
 * pauses and resumes the screen to make it reload after the change. The post is sent with OkHttp
 * straight to the page's address, with the token read from the web view's Authorization header.
 */
package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.SignedInOnStubBackEnd;
import com.ixrotec.autopartage.ui.account.user.info.UserInfoActivity;
import com.ixrotec.autopartage.utils.webview.WebViewActivity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Signed in, from My account: the user's information, and its edit page that the back end answers. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends SignedInOnStubBackEnd {

    /**
     * The cast means this helper only suits EditText fields, such as those of the info screen.
     */
    static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** My account's user button opens the user's information, shown once the back end has answered. */
    static ActivityController<UserInfoActivity> userInfo() {
        MyAccActivity myAccount = Robolectric.buildActivity(MyAccActivity.class).setup().get();
        // The button shows only once the account is loaded, so the click waits until it is shown.
        waitUntil(() -> myAccount.findViewById(R.id.button_user).isShown());
        myAccount.findViewById(R.id.button_user).performClick();
        Intent intent = shadowOf(myAccount).getNextStartedActivityForResult().intent;
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        UserInfoActivity info = controller.get();
        // Once the street holds the back end's value, the screen has bound the answer, and callers
        // read the other fields without waiting.
        waitUntil(() -> text(info, R.id.edit_street).equals("8 rue de Rivoli"));
        return controller;
    }

    @Test
    public void theInformationShowsTheAccountAndItsEditPageChangesIt() throws IOException {
        ActivityController<UserInfoActivity> controller = userInfo();
        UserInfoActivity info = controller.get();
        assertEquals("Claire", text(info, R.id.edit_first_name));
        assertEquals("claire.martin@example.com", text(info, R.id.edit_email));
        assertEquals("Paris", text(info, R.id.edit_city));

        // clickMenuItem calls the activity's options-menu handler directly with this item's id.
        shadowOf(info).clickMenuItem(R.id.item_edit_user_info);
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        WebViewActivity<?, ?> page = Robolectric.buildActivity(WebViewActivity.class, edit).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8765/web/customer/", shadowOf(web).getLastLoadedUrl());
        // The user sends the page's form, which carries the token the page was opened with
        String token = shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").substring("Bearer ".length());
        Request post = new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).post(new FormBody.Builder()
                .add("access_token", token).add("email", "claire.martin@example.com").add("mobile_line", "+33612345678")
                .add("land_line", "+33140000000").add("street", "3 place du Marché").add("zipcode", "69002").add("city", "Lyon")
                .add("country", "FR").build()).build();
        // try-with-resources closes the response, and any status other than 200 fails the test
        // before the page is closed.
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertEquals(200, response.code());
        }
        // Finishing only closes the page and no result is delivered back, so the update can only
        // reach the info screen when it reloads.
        page.finish();

        // Pausing and resuming the info screen, as when it comes back over a closed page, makes it
        // fetch the user again; the wait ends once the new city shows.
        controller.pause().resume();
        waitUntil(() -> text(info, R.id.edit_city).equals("Lyon"));
        assertEquals("3 place du Marché", text(info, R.id.edit_street));
        assertEquals("+33140000000", text(info, R.id.edit_land_phone));
    }
}
