/*
 * Room entity for a user's favorite, which points either at a station through stationUID or at a
 * free-form location held in the nested Address value. Address can be built from Moshi JSON, a
 * Places SDK Place or a Station, and can be written back to JSON with toJson. The FavoriteResponse
 * constructor maps a remote favorite into this entity. It fills address only for ADDRESS kinds, so
 * station favorites keep a null address.
 */
package com.ixrotec.autopartage.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.libraries.places.api.model.Place
import com.ixrotec.autopartage.data.remote.api.response.FavoriteResponse
import com.ixrotec.autopartage.utils.MoshiHelper
import com.ixrotec.autopartage.utils.app.StationAddressFormatter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import java.io.IOException

/**
 * Entity for a favorite class.
 */
@Entity(tableName = "Favorite")
data class Favorite(
    @PrimaryKey
    val uid: String,
    @ColumnInfo(name = "userUid")
    val userUid: Int,
    @ColumnInfo(name = "ordering")
    var ordering: Int?,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "stationUID")
    val stationUID: String?,
    @ColumnInfo(name = "address")
    val address: Address?

) {

    /**
     * Location value with every field stored as a nullable string, coordinates included. The name
     * field is excluded from equals and hashCode.
     */
    data class Address(
        @Json(name = "street") val street: String? = null,
        @Json(name = "postal_code") val postalCode: String? = null,
        @Json(name = "city") val city: String? = null,
        @Json(name = "state") val state: String? = null,
        @Json(name = "latitude") val latitude: String? = null,
        @Json(name = "longitude") val longitude: String? = null,
        @Json(name = "name") val name: String? = null,
    ) {
        companion object {
            /**
             * Parses with a fresh Moshi adapter. A null parse result and an IOException both end
             * in NotImplementedError, so callers never receive null and must expect that error on
             * unreadable input.
             */
            fun fromJson(json: String): Address {
                val moshi = MoshiHelper.ktBuilder()
                val jsonAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java)
                try {
                    return jsonAdapter.fromJson(json) ?: throw NotImplementedError()
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw NotImplementedError()
                }
            }

            /**
             * Each part comes from the first address component whose types list the wanted tag.
             * Street takes whichever street_address or route component appears first in list
             * order.
             */
            fun fromPlace(place: Place): Address {
                val street =
                    place.addressComponents?.asList()?.firstOrNull { component -> component.types.contains("street_address") || component.types.contains("route") }?.name
                val postalCode =
                    place.addressComponents?.asList()?.firstOrNull { component -> component.types.contains("postal_code") }?.name
                val city =
                    place.addressComponents?.asList()?.firstOrNull { component -> component.types.contains("locality") }?.name
                // The state is never read from the Place, so it is always null here.
                val state = null
                // Coordinates are Doubles turned into strings, so a latitude of 48.85 is stored as
                // "48.85".
                val latitude = place.latLng?.latitude
                val longitude = place.latLng?.longitude
                val name = place.name

                // With no latLng, latitude and longitude stay null.
                return Favorite.Address(
                    street = street,
                    postalCode = postalCode,
                    city = city,
                    state = state,
                    latitude = latitude?.toString(),
                    longitude = longitude?.toString(),
                    name = name
                )
            }

            /**
             * No name is passed, so the name keeps its null default. The coordinates are converted
             * with toString.
             */
            fun fromStation(station: Station): Address {
                val street = station.street
                val postalCode = station.postalCode
                val city = station.city
                val state = station.state

                val latitude = station.coordinate.latitude
                val longitude = station.coordinate.longitude

                return Favorite.Address(
                    street = street,
                    postalCode = postalCode,
                    city = city,
                    state = state,
                    latitude = latitude.toString(),
                    longitude = longitude.toString()
                )
            }
        }

        /**
         * Only street, postal code, city and state go to the formatter. The name and coordinates
         * never appear in the result.
         */
        fun formatAddress(): String {
            return StationAddressFormatter.formatAddress(
                street,
                postalCode,
                city,
                state
            )
        }

        /**
         * Two addresses that differ only in name compare equal. Any non-Address value falls
         * through to the default equals.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Address) {
                this.street == other.street &&
                    this.postalCode == other.postalCode &&
                    this.city == other.city &&
                    this.state == other.state &&
                    this.latitude == other.latitude &&
                    this.longitude == other.longitude
            } else super.equals(other)
        }

        /**
         * Hashes the same six fields that equals compares, so equal addresses get equal hashes
         * whatever their names.
         */
        override fun hashCode(): Int {
            return listOf(street, postalCode, city, state, latitude, longitude).hashCode()
        }

        /**
         * Serializes with the same Moshi setup as fromJson, so the output can be parsed back by
         * fromJson.
         */
        fun toJson(): String {
            val moshi = MoshiHelper.ktBuilder()
            val jsonAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java)
            return jsonAdapter.toJson(this)
        }
    }

    /**
     * userUid is fixed at 1. An empty name becomes a null favorite name, but the Address still
     * receives the raw name. For example, an ADDRESS response with name "" gives name = null and
     * address.name = "".
     */
    constructor(favoriteResponse: FavoriteResponse) : this(
        favoriteResponse.uid,
        1,
        favoriteResponse.ordering,
        if (favoriteResponse.name.isNotEmpty()) favoriteResponse.name else null,
        favoriteResponse.stationUid,
        if (favoriteResponse.kind == FavoriteResponse.Kind.ADDRESS) Address(
            favoriteResponse.street,
            favoriteResponse.postalCode,
            favoriteResponse.city,
            favoriteResponse.state,
            favoriteResponse.latitude,
            favoriteResponse.longitude,
            favoriteResponse.name

        ) else null
    )
}
