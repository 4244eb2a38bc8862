// Stand-in for AutocompletePrediction of the Google Places SDK, which the registry does not serve:
// one place that matches the typed text, by its id.
package com.google.android.libraries.places.api.model;

public final class AutocompletePrediction {
    private final String placeId;

    public AutocompletePrediction(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
}
