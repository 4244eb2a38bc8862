/*
 * Starts WebViewActivity under Robolectric with a title, a URL and the auth flag off. It checks
 * that the toolbar shows the title, that the web view loaded exactly that URL, and that the
 * presenter has the activity as its view. Taking the controller through pause, stop and destroy
 * must then leave the presenter with no view.
 */
package com.ixrotec.autopartage.utils.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.ixrotec.autopartage.R;
import com.ixrotec.autopartage.ui.base.BasePresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A screen built on BaseActivity, the in-app browser, through its whole lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void theBrowserShowsItsPageAndLetsItsPresenterGoWhenDestroyed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.BUNDLE_KEY_TITLE, "Rates")
                .putExtra(WebViewActivity.BUNDLE_KEY_URL, "https://www.examplecar.example/rates")
                .putExtra(WebViewActivity.BUNDLE_KEY_IS_AUTH_NEEDED, false);
        // setup() runs create, start, postCreate, resume and visible, so the views and the
        // presenter exist before the checks.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity<?, ?> activity = controller.get();

        assertEquals("Rates", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The shadow records the last URL given to loadUrl; with no auth needed, the URL has to
        // arrive unchanged.
        assertEquals("https://www.examplecar.example/rates", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // Kept in a local so it can still be queried once the activity is destroyed.
        BasePresenter<?> presenter = activity.presenter;
        assertSame(activity, presenter.view());

        controller.pause().stop().destroy();
        // After destroy, view() returns null, so the presenter no longer holds the activity.
        assertNull(presenter.view());
    }
}
