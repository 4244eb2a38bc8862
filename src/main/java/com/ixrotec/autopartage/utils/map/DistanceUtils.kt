/*
 * Computes straight-line distances between Location points and formats meter values in a unit
 * system chosen once from the default locale country. distanceTo builds a target Location from
 * coordinates and returns -1 when the origin is missing; formatDistance switches between meters
 * and kilometers, or yards and miles, at a fixed threshold, using the default locale's number
 * format.
 */
package com.ixrotec.autopartage.utils.map

import android.content.Context
import android.location.Location
import com.ixrotec.autopartage.R
import java.text.DecimalFormat
import java.util.Locale

object DistanceUtils {

    private const val METERS_TO_FEET_COEF = 3.28084f
    private const val METERS_TO_KILOMETERS_COEF = 0.001f
    private const val METERS_TO_MILES_COEF = 0.0006213712f
    private const val METERS_TO_YARDS_COEF = 1.0936133f

    /**
     * Fixed at object initialization: only the country codes US, LR and MM select Imperial, and a
     * later change of default locale is not seen.
     */
    private var measurementSystem =
        when (Locale.getDefault().country) {
            "US", "LR", "MM" -> MeasurementSystem.Imperial
            else -> MeasurementSystem.Metric
        }

    fun distanceTo(from: Location?, loc2: Location): Float =
        distanceTo(from, loc2.latitude, loc2.longitude)

    fun distanceTo(from: Location?, toLatitude: Double, toLongitude: Double): Float {
        // -1 marks an unknown origin; formatDistance does not reject it, so the metric branch
        // would show it as -1 meters.
        if (from == null) return -1F
        val toLocation = Location("").apply {
            latitude = toLatitude
            longitude = toLongitude
        }

        return from.distanceTo(toLocation)
    }

    fun formatDistance(context: Context, meters: Int): String =
        formatDistance(context, meters.toFloat())

    fun formatDistance(context: Context, meters: Float): String {
        // Each branch caps the fraction digits, while minimumFractionDigits 0 drops trailing
        // zeros: 2000 m gives "2" km and 1534 m gives "1.5" km.
        val decimalFormat = DecimalFormat.getInstance().apply {
            minimumFractionDigits = 0
        }

        return if (measurementSystem == MeasurementSystem.Metric) {
            if (meters < 1000) {
                decimalFormat.maximumFractionDigits = 0
                context.resources.getString(
                    R.string.unit_distance_meter,
                    decimalFormat.format(meters)
                )
            } else {
                decimalFormat.maximumFractionDigits = 1
                context.resources.getString(
                    R.string.unit_distance_kilometer,
                    decimalFormat.format(meters / 1000f)
                )
            }
        } else {
            val yards = metersToYards(meters)

            // 1760 yards make a mile; e.g. 2000 m is about 2187.2 yards, which is 1.24 miles,
            // shown as 1.2.
            if (yards < 1760) {
                decimalFormat.maximumFractionDigits = 0
                context.resources.getString(
                    R.string.unit_distance_yard,
                    decimalFormat.format(yards)
                )
            } else {
                decimalFormat.maximumFractionDigits = 1
                context.resources.getString(
                    R.string.unit_distance_mile,
                    decimalFormat.format(yards / 1760)
                )
            }
        }

    }

    private fun metersToFeet(meters: Float): Float = meters * METERS_TO_FEET_COEF
    private fun metersToMiles(meters: Float): Float = meters * METERS_TO_MILES_COEF
    private fun metersToKilometers(meters: Float): Float = meters * METERS_TO_KILOMETERS_COEF
    private fun metersToYards(meters: Float): Float = meters * METERS_TO_YARDS_COEF

    enum class MeasurementSystem {
        Metric,
        Imperial
    }
}
