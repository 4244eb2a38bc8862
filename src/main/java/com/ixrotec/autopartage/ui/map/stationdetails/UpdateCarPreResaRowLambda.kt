/*
 * Fills a station row with a car category's picture and availability text, then decides whether a
 * car pre-reservation can be offered for that category. It reports its decisions by writing into
 * the Ref boxes it was given, so any code holding the same boxes sees the flags and click listener
 * once the call returns. The decision rests on the adapter's reservation and pre-reservation
 * lists, which must already be filled.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class UpdateCarPreResaRowLambda constructor(
        val adapter: StationDetailsAdapter,
        val itemView: View,
        val context: Context,
        val isCarPreResaAvailable: Ref.BooleanRef,
        val isCarPreResaEnabled: Ref.BooleanRef,
        val onClickListener: Ref.ObjectRef<View.OnClickListener?>,
        val cStation: StationsDao.CompleteStation,
        val isCarResaEnabled: Ref.BooleanRef) : Lambda<Unit>(1), Function1<CarCategory?, Unit> {

    override fun invoke(carCategory: CarCategory?) {
        // Display model details inside item view
        val categoryLabel: String? = carCategory?.name
        itemView.findViewById<ImageView>(R.id.img_car).setImageDrawable(
                CarManager.getModelPic(itemView.context, carCategory?.uid))
        // A null category, or one with a null name, falls back to the generic zero-availability
        // text; otherwise the name is formatted into the specific text.
        itemView.findViewById<TextView>(R.id.text_car_availability).text = categoryLabel?.let {
            context.getString(R.string.car_availability_zero_specific, it)
        } ?: context.getString(R.string.car_availability_zero)

        // Check if we have already made a reservation
        val existingReservation: StationDetailsContract.ReservationModel? =
                adapter.resaModels.find { it.kind == Reservation.Kind.CAR_RESERVATION && it.carCategoryUid == carCategory?.uid }
        // A pre-reservation is only considered when no car reservation matches this category uid
        // and the resaPOP feature flag is on; with a null category, a reservation whose category
        // uid is also null counts as a match.
        if (existingReservation == null && ConfigDataManager.isFeatureEnabled("resaPOP")) {
            isCarPreResaAvailable.element = true
            // Check if user is already preReserved for the same car kind
            val existingPreReservation: StationDetailsContract.PreResaModel? =
                    adapter.preResaModels.find { preResaModel ->
                        preResaModel.kind == Reservation.Kind.CAR_RESERVATION &&
                                (carCategory == null ||
                                        preResaModel.carCategories.any {
                                            // When the category is null, any car pre-reservation
                                            // counts as existing, so one pre-reservation of any
                                            // category is enough to disable the option.
                                            it.carCategory?.uid == carCategory.uid
                                        })
                    }
            when (existingPreReservation) {
                null -> {
                    isCarPreResaEnabled.element = true
                    // Only this branch sets the listener; the other branch leaves the box holding
                    // whatever it had before.
                    onClickListener.element = CarPreResaClickListener(this, carCategory)
                }
                else -> isCarPreResaEnabled.element = false
            }
        } else {
            isCarResaEnabled.element = false
        }
    }
}
