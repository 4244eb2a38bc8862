/*
 * Parses sample back-end JSON with a Moshi that uses KotlinJsonAdapterFactory. It checks that the
 * Kotlin response classes read nested fields, renamed keys and enum names, and that they fall back
 * to defaults or null when fields are absent.
 */
package com.ixrotec.autopartage.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrotec.autopartage.data.remote.api.response.APIErrorResponse;
import com.ixrotec.autopartage.data.remote.api.response.FavoriteResponse;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import java.io.IOException;
import org.junit.Test;

/** The response models against the back end's JSON names. */
public class ApiJsonTest {

    /**
     * KotlinJsonAdapterFactory reads the Kotlin constructors reflectively, so Kotlin default
     * parameter values apply to absent keys.
     */
    private final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    @Test
    public void errorResponseReadsItsDetailsAndDefaultsWhatIsMissing() throws IOException {
        APIErrorResponse full = moshi.adapter(APIErrorResponse.class).fromJson(
                "{\"error\":{\"code\":\"invalid_grant\",\"message\":\"Bad\",\"details\":{\"email\":\"unknown\"}}}");
        assertEquals("invalid_grant", full.getError().getCode());
        assertEquals("unknown", full.getError().getDetails().get("email"));

        // Even an empty object yields an error object, whose code defaults to an empty string
        // while details stays null.
        APIErrorResponse empty = moshi.adapter(APIErrorResponse.class).fromJson("{}");
        assertEquals("", empty.getError().getCode());
        assertNull(empty.getError().getDetails());
    }

    @Test
    public void favoriteResponseMapsIdToStationUidAndKindByName() throws IOException {
        FavoriteResponse fav = moshi.adapter(FavoriteResponse.class).fromJson(
                "{\"uid\":\"f1\",\"kind\":\"station\",\"name\":\"Home\",\"order_position\":2,\"id\":\"st-9\"}");
        assertEquals(FavoriteResponse.Kind.STATION, fav.getKind());
        assertEquals("st-9", fav.getStationUid());
        assertEquals(Integer.valueOf(2), fav.getOrdering());
        // There is no latitude key, so the field stays null.
        assertNull(fav.getLatitude());
    }
}
