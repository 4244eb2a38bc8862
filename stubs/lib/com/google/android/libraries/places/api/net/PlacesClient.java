// Stand-in for PlacesClient of the Google Places SDK, which the registry does not serve and which
// asks Google's servers: it searches a small list of addresses of its own (in Paris). A place
// matches when each word of the query is in its name, street, postal code or city, whatever the
// case and accents; places inside the location bias come first. Answers come as finished Tasks
// (play-services-tasks).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesClient {
    /** Places API status code of an unknown place id. */
    private static final int NOT_FOUND = 9013;

    private static final String[][] ADDRESSES = {
            // id, name, street, postal code, city, country, latitude, longitude
            {"place-rivoli", "Hôtel de Ville", "Rue de Rivoli", "75004", "Paris", "FR", "48.8566", "2.3522"},
            {"place-bastille", "Place de la Bastille", "Place de la Bastille", "75011", "Paris", "FR", "48.8532", "2.3691"},
            {"place-republique", "Place de la République", "Place de la République", "75003", "Paris", "FR", "48.8674", "2.3636"},
            {"place-gare-du-nord", "Gare du Nord", "Rue de Dunkerque", "75010", "Paris", "FR", "48.8809", "2.3553"},
            {"place-gare-de-lyon", "Gare de Lyon", "Place Louis-Armand", "75012", "Paris", "FR", "48.8443", "2.3744"},
            {"place-opera", "Opéra Garnier", "Place de l'Opéra", "75009", "Paris", "FR", "48.8720", "2.3316"},
            {"place-montparnasse", "Gare Montparnasse", "Boulevard de Vaugirard", "75015", "Paris", "FR", "48.8412", "2.3205"},
            {"place-tour-eiffel", "Tour Eiffel", "Avenue Anatole France", "75007", "Paris", "FR", "48.8584", "2.2945"},
    };

    private final Map<String, String[]> addresses = new LinkedHashMap<>();

    /**
     * Unlike the Places SDK, where PlacesClient is an interface obtained from Places.createClient
     * after Places.initialize with an API key, this stub is built directly and needs no key or
     * context.
     */
    public PlacesClient() {
        for (String[] address : ADDRESSES) {
            addresses.put(address[0], address);
        }
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> inBias = new ArrayList<>();
        List<AutocompletePrediction> others = new ArrayList<>();
        String query = request.getQuery() == null ? "" : fold(request.getQuery()).trim();
        if (!query.isEmpty()) {
            for (String[] address : addresses.values()) {
                if (request.getCountry() != null && !request.getCountry().equalsIgnoreCase(address[5])) {
                    continue;
                }
                String text = fold(address[1] + " " + address[2] + " " + address[3] + " " + address[4]);
                if (Arrays.stream(query.split("\\s+")).allMatch(text::contains)) {
                    boolean biased = request.getLocationBias() != null && request.getLocationBias().contains(latLng(address));
                    (biased || request.getLocationBias() == null ? inBias : others).add(new AutocompletePrediction(address[0]));
                }
            }
        }
        // Within each group the order is that of the table above, not a ranking made by the Places
        // service.
        inBias.addAll(others);
        return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.unmodifiableList(inBias)));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        String[] address = addresses.get(request.getPlaceId());
        if (address == null) {
            return Tasks.forException(new ApiException(new Status(NOT_FOUND, "Unknown place " + request.getPlaceId())));
        }
        // Only route, postal code and locality are filled in, each with a single type; a place
        // fetched from the Places service can also carry components such as the street number and
        // country.
        AddressComponents components = new AddressComponents(Arrays.asList(
                new AddressComponent(address[2], Collections.singletonList("route")),
                new AddressComponent(address[3], Collections.singletonList("postal_code")),
                new AddressComponent(address[4], Collections.singletonList("locality"))));
        // The place has no id or formatted address, which a Places SDK Place gives when those
        // fields are asked for.
        return Tasks.forResult(new FetchPlaceResponse(new Place(address[1], latLng(address), components)));
    }

    private static LatLng latLng(String[] address) {
        return new LatLng(Double.parseDouble(address[6]), Double.parseDouble(address[7]));
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
