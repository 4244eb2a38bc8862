// Stand-in for BatchPushPayload of the Batch push SDK, which the registry does not serve: what a
// push carries beside its text, its deeplink and its landing message (either may be absent), and
// the addresses of its large icon and big picture. A push intent carries them as a JSON object in
// its "com.batch" extra: {"deeplink": ..., "large_icon": ..., "big_picture": ...}, each optional.
package com.batch.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchPushPayload {
    private final String deeplink;
    private final BatchMessage landingMessage;
    private String largeIconURL;
    private String bigPictureURL;
    private Bundle pushBundle;

    public BatchPushPayload(String deeplink, BatchMessage landingMessage) {
        this.deeplink = deeplink;
        this.landingMessage = landingMessage;
    }

    public String getDeeplink() throws ParsingException {
        return deeplink;
    }

    public boolean hasLandingMessage() {
        return landingMessage != null;
    }

    public BatchMessage getLandingMessage() {
        return landingMessage;
    }

    public static BatchPushPayload payloadFromReceiverIntent(Intent intent) throws ParsingException {
        String json = intent.getStringExtra(Batch.PUSH_EXTRA);
        if (json == null) {
            throw new ParsingException("not a Batch push");
        }
        try {
            JSONObject data = new JSONObject(json);
            BatchPushPayload payload = new BatchPushPayload(data.optString("deeplink", null), null);
            payload.largeIconURL = data.optString("large_icon", null);
            payload.bigPictureURL = data.optString("big_picture", null);
            payload.pushBundle = intent.getExtras();
            return payload;
        } catch (JSONException e) {
            throw new ParsingException(e.getMessage());
        }
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }

    public boolean hasDeeplink() {
        return deeplink != null;
    }

    public boolean hasCustomLargeIcon() {
        return largeIconURL != null;
    }

    public String getCustomLargeIconURL(Context context) {
        return largeIconURL;
    }

    public boolean hasBigPicture() {
        return bigPictureURL != null;
    }

    public String getBigPictureURL(Context context) {
        return bigPictureURL;
    }

    public static class ParsingException extends Exception {
        public ParsingException(String message) {
            super(message);
        }
    }
}
