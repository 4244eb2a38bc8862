package vn.weldalia.sdk;

import android.net.Uri;

/** Builds the link that opens a wallet web page (the sandbox binding page) for the Zalo app. */
final class ZpiOpenUriFactory {
    private ZpiOpenUriFactory() {
    }

    static Uri create(String url) {
        return Uri.parse(url);
    }
}
