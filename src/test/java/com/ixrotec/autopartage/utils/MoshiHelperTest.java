/*
 * Checks that the Moshi instance from MoshiHelper.ktBuilder(false) maps Kotlin model properties to
 * the back end's snake_case JSON names in both directions. A ReservationRequest is written and
 * compared with an exact JSON string. A RentalsResponse and a FavoriteResponse are parsed and read
 * back through their getters. Both tests share the one instance held in the field.
 */
package com.ixrotec.autopartage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrotec.autopartage.data.remote.api.request.ReservationRequest;
import com.ixrotec.autopartage.data.remote.api.response.FavoriteResponse;
import com.ixrotec.autopartage.data.remote.api.response.RentalsResponse;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import org.junit.Test;

/** The app's Moshi: both spellings of @Json on Kotlin models give the back end's names. */
public class MoshiHelperTest {

    /**
     * Built once per test instance from the same configuration; the false argument is passed as
     * given.
     */
    private final Moshi moshi = MoshiHelper.INSTANCE.ktBuilder(false);

    @Test
    public void aRequestWithFieldJsonIsWrittenUnderTheBackEndNames() {
        // The comparison is on the whole string, so both the key order and the absence of any key
        // for the null second argument matter to the result.
        String json = moshi.adapter(ReservationRequest.class)
                .toJson(new ReservationRequest("carreservation", null, 12, "st-1", true, false, 450));
        assertEquals("{\"kind\":\"carreservation\",\"subscriber_id\":12,\"station\":\"st-1\","
                + "\"discard_pre_reservation\":true,\"local\":false,\"quoted_price\":450}", json);
    }

    @Test
    public void responsesOfBothSpellingsAreReadFromTheBackEndNames() throws IOException {
        RentalsResponse rental = moshi.adapter(RentalsResponse.class).fromJson("{\"uid\":\"r1\",\"subscriber\":7,"
                + "\"offer\":\"o\",\"subscription_creation\":\"2024-01-02\",\"car\":\"AB-123\",\"car_category\":\"cat\","
                + "\"start\":\"2024-03-04T10:00:00Z\",\"start_station_id\":\"st-1\",\"start_station_name\":\"Gare\","
                + "\"end\":null,\"end_station_id\":null,\"end_station_name\":null,\"billed_duration\":95,"
                + "\"in_package_duration\":null,\"net_amount\":1250,\"package\":{\"hrid\":\"p\",\"name\":\"Soirée\","
                + "\"description\":\"d\",\"caption\":\"c\",\"price\":1200,\"price_per_minute\":3}}");
        assertEquals("st-1", rental.getStartStationId());
        // billed_duration 95 comes back as a boxed Long, so the expected value is boxed too.
        assertEquals(Long.valueOf(95), rental.getBilledDuration());
        // The input has no key for this property, so parsing has to leave it null rather than
        // fail.
        assertNull(rental.getDetailedStartChargePoint());
        // The nested package object is read into getRentalPackage, and price_per_minute 3 arrives
        // as a long.
        assertEquals(3L, rental.getRentalPackage().getPricePerMinute());

        FavoriteResponse favorite = moshi.adapter(FavoriteResponse.class).fromJson(
                "{\"uid\":\"f1\",\"kind\":\"address\",\"name\":\"Bureau\",\"order_position\":1,\"id\":null}");
        // The lower-case string address has to map to the ADDRESS constant, and order_position 1
        // is read into getOrdering.
        assertEquals(FavoriteResponse.Kind.ADDRESS, favorite.getKind());
        assertEquals(Integer.valueOf(1), favorite.getOrdering());
    }
}
