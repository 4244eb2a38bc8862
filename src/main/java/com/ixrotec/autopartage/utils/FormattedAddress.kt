/*
 * Wraps an android.location.Address to build display text and to decide whether two geocoding
 * results denote the same place. The text builders use the thoroughfare, falling back to the first
 * address line, then put postal code with locality and the country on separate lines. The
 * comparison goes through isPreciseThoroughfareVariantOfPlacemark, then addressWithStreetNumber,
 * which relies on isInteger, isRange and addressLinesContainsNumber. A 40 m distance check is the
 * final fallback. Several getters write the private fields number and suggestion, so reading them
 * has side effects.
 */
package com.ixrotec.autopartage.utils

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import java.util.regex.Pattern

class FormattedAddress(val address: Address) {

    /**
     * Set by isRange to the upper bound of a numeric range, for example "12" from "10-12". It is
     * cleared when a split gives two parts that are not both numeric.
     */
    private var suggestion: String? = null
    /**
     * Holds the last street number passed to getFinalAddress, or the featureName copied by
     * addressWithStreetNumber, whichever ran last.
     */
    private var number = ""

    /**
     * Return address without street number:
     * Street
     * Postal Code City
     * Country
     *
     */
    val addressWithoutNumber: String
        get() {
            // If the thoroughfare is null, the whole first address line is used instead, and that
            // line may already hold a number and a city.
            val address = this.address.thoroughfare ?: this.address.getAddressLine(0)
            val postalCode = this.address.postalCode ?: ""
            val city = this.address.locality ?: ""
            val country = this.address.countryName

            val addressStructure = address + "\n" +
                    postalCode + " " + city + "\n" +
                    country

            return addressStructure
        }

    /**
     * Return address with or without street number (adding [number] manually)
     */
    fun getFinalAddress(number: String): String {
        // This value can later be overwritten by addressWithStreetNumber.
        this.number = number

        val address = this.address.thoroughfare ?: this.address.getAddressLine(0)
        val postalCode = this.address.postalCode ?: ""
        val city = this.address.locality ?: ""
        val country = this.address.countryName

        val addressStructure = (address + "\n"
                + postalCode + " " + city + "\n"
                + country)

        // For example, number "12" prefixes the result as "12 " followed by the street line.
        return if (this.number.isNotEmpty()) {
            //Place the address number before the address
            this.number + " " + addressStructure
        } else {
            //If not, just display the address
            addressStructure
        }
    }

    val addressLines: String
        get() {

            var lines = ""
            // maxAddressLineIndex is -1 when the address has no lines, which gives "". Otherwise
            // the lines are joined with "\n" and no trailing newline.
            val max = address.maxAddressLineIndex
            if (max >= 0) {
                for (i in 0..max) {
                    lines += address.getAddressLine(i) + if (i == max) "" else "\n"
                }
            }
            return lines
        }

    private val addressWithStreetNumber: String?
        get() {
            // A first route needs a numeric, non-range featureName, a non-empty street, postal
            // code and city, and a first line that contains the street. It then yields
            // "featureName street\npostal city". If that fails, the full address lines are
            // returned only when they start with a number. Otherwise the result is null.
            if (isInteger(this.address.featureName) && !isRange(this.address.featureName)) {
                number = this.address.featureName
                val address = this.address.thoroughfare
                val postalCode = this.address.postalCode
                val city = this.address.locality

                if (address != null && postalCode != null && city != null
                        && !address.isEmpty() && !postalCode.isEmpty() && !city.isEmpty()) {

                    val formattedLine1 = this.address.getAddressLine(0)

                    if (formattedLine1.contains(address)) {

                        return (this.address.featureName + " " + this.address.thoroughfare + "\n"
                                + this.address.postalCode + " " + this.address.locality)
                    }
                }
            }

            return if (addressLinesContainsNumber()) addressLines else null
        }

    /**
     * "12 Main St" gives true. "10-12 Main St" gives false because the first token is a range, and
     * "Main St" gives false.
     */
    private fun addressLinesContainsNumber(): Boolean {

        val formattedLine1 = address.getAddressLine(0)
        if (formattedLine1 != null) {
            val parts = formattedLine1.split("\\s+".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
            if (parts.size > 0) {
                if (isInteger(parts[0]) && !isRange(parts[0])) {
                    return true
                } else if (isRange(parts[0])) {
                    return false
                }
            }
        }
        return false
    }

    /**
     * The check accepts any string of at most 6 characters that contains a digit, so "12b" and
     * "A1" pass, while "1234567" fails.
     */
    private fun isInteger(str: String?): Boolean {
        if (str == null) {
            return false
        }
        if (str.length > 6) {
            return false
        }
        val pattern = Pattern.compile(".*\\d.*")
        return pattern.matcher(str).matches()
    }

    /**
     * The split drops trailing empty parts. "10-12" becomes ["10","12"], which returns true and
     * sets suggestion to "12". "10-" becomes ["10"], which returns false and leaves suggestion as
     * it was.
     */
    private fun isRange(str: String): Boolean {

        val components = str.split("-".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        if (components.size > 1) {
            if (isInteger(components[0]) && isInteger(components[1])) {
                suggestion = components[1]
                return true
            } else {
                suggestion = null
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Returns true if both sides produce the same street-number text, or if they share street,
     * postal code and city within 40 m. Otherwise it falls through to the plain check that the two
     * points are less than 40 m apart.
     */
    fun isPreciseThoroughfareVariantOfPlacemark(addr: FormattedAddress): Boolean {

        val addressesWithStreetNumber = addressWithStreetNumber
        if (addressesWithStreetNumber != null) {

            // check if both place mark has the same street number
            if (addr.addressWithStreetNumber != null
                    && addressWithStreetNumber == addr.addressWithStreetNumber) {

                return true
            }

            val addressGoogle1 = this.address.thoroughfare
            val streetGoogle1 = this.address.postalCode
            val cityGoogle1 = this.address.locality

            val addressGoogle2 = addr.address.thoroughfare
            val streetGoogle2 = addr.address.postalCode
            val cityGoogle2 = addr.address.locality

            if (addressGoogle1 != null && streetGoogle1 != null && cityGoogle1 != null
                    && addressGoogle2 != null && streetGoogle2 != null && cityGoogle2 != null
                    && addressGoogle1 == addressGoogle2
                    && streetGoogle1 == streetGoogle2
                    && cityGoogle1 == cityGoogle2

                    && distance(LatLng(this.address.latitude, this.address.longitude),
                            LatLng(addr.address.latitude, addr.address.longitude)) < 40.0) {

                return true
            }

        }
        // This check is also reached when this address has no street-number form at all.
        return distance(LatLng(this.address.latitude, this.address.longitude),
                LatLng(addr.address.latitude, addr.address.longitude)) < 40.0
    }

    companion object {
        /**
         * Haversine distance in meters between [startP] and [endP]
         */
        fun distance(startP: LatLng, endP: LatLng): Double {
            val lat1 = startP.latitude
            val lat2 = endP.latitude
            val lon1 = startP.longitude
            val lon2 = endP.longitude
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val haversine = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                    Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                    Math.sin(dLon / 2) * Math.sin(dLon / 2)
            // c is the central angle in radians, and multiplying by the radius 6366000 gives
            // meters.
            val c = 2 * Math.asin(Math.sqrt(haversine))
            return 6366000 * c
        }
    }

}
