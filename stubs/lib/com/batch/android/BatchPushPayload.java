// Stand-in for BatchPushPayload of the Batch push SDK, which the registry does not serve: what a
// push carries beside its text, its deeplink and its landing message (either may be absent).
package com.batch.android;

public class BatchPushPayload {
    private final String deeplink;
    private final BatchMessage landingMessage;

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

    public static class ParsingException extends Exception {
        public ParsingException(String message) {
            super(message);
        }
    }
}
