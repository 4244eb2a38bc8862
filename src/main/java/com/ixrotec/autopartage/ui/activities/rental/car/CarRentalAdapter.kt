/*
 * Shows cars to choose from when starting a rental and moves a single selection between them. Rows
 * are bound from a mutable list of view models. Tapping an enabled row clears the first model
 * flagged selected, flags the tapped model and rebinds both rows, so selectedCar can read the
 * choice back. updateList swaps the whole list and rebinds every row.
 */
package com.ixrotec.autopartage.ui.activities.rental.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import androidx.core.content.ContextCompat

import com.jakewharton.rxrelay2.PublishRelay

internal class CarRentalAdapter constructor(cars: MutableList<StartRentalChangeCarContract.CarRentalViewModel> = mutableListOf()) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Held by reference: selection flags are written straight into these models, so any caller
     * sharing the list sees them change.
     */
    private var cars: MutableList<StartRentalChangeCarContract.CarRentalViewModel> = cars
    private val itemClickedRelay: PublishRelay<List<StartRentalChangeCarContract.CarRentalViewModel>> = PublishRelay.create()

    fun onItemClicked(): PublishRelay<List<StartRentalChangeCarContract.CarRentalViewModel>> = itemClickedRelay

    override fun getItemCount(): Int = cars.size

    /**
     * Returns the first model flagged selected, or null when none is, for example before any tap.
     */
    val selectedCar: StartRentalChangeCarContract.CarRentalViewModel?
        get() = cars.firstOrNull { it.selected }

    /**
     * Replaces the list reference rather than copying into it, then rebinds every row because no
     * per-item difference is computed.
     */
    fun updateList(updatedList: ArrayList<StartRentalChangeCarContract.CarRentalViewModel>) {
        this.cars = updatedList
        notifyDataSetChanged()
    }

    /**
     * Row views are recycled, so each branch below resets the visibility, alpha, text and check
     * state that the other branch may have changed on the same view.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) = holder.itemView.run {
        val carModel = cars[position]
        val checkboxStartRental = findViewById<CheckBox>(R.id.checkbox_car).apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.text_car_nb).text = carModel.slot.toString()
        findViewById<ImageView>(R.id.img_car).setImageDrawable(CarManager.getModelPic(context, carModel.carCategoryId))
        findViewById<TextView>(R.id.text_car_battery).run {
            text = "${carModel.batteryLevel}%"
        }
        if (carModel.enabled) {
            alpha = 1f
            isClickable = true
            findViewById<TextView>(R.id.text_car_cat).run {
                text = CarManager.getCarCategoryName(carModel.carCategoryId)
            }
            findViewById<TextView>(R.id.text_car_model).run {
                visibility = View.VISIBLE
                text = carModel.hrid
            }
            checkboxStartRental.isChecked = carModel.selected
            // A tap on the row that is already selected does nothing, so a selection can be moved
            // but never cleared. Example: with row 2 selected, tapping row 4 clears row 2's flag,
            // rebinds row 2, flags row 4 and rebinds it.
            setOnClickListener {
                if (!carModel.selected) {
                    AnimationsHelper.beginDelayedTransitionDefault(parent as ViewGroup)
                    // Ends at the list size when no car was selected before
                    var previousSelectedPosition = 0
                    for (car in cars) {
                        if (car.selected) {
                            car.selected = false
                            break
                        }
                        previousSelectedPosition++
                    }
                    notifyItemChanged(previousSelectedPosition)
                    carModel.selected = true
                    notifyItemChanged(position)
                }
            }

            // With the battery warning set, the icon tint and the percentage text turn orange;
            // otherwise both use the primary text colour.
            val colorId = if (!carModel.batteryLevelWarning) {
                R.color.blackPrimaryText
            } else {
                R.color.orange_battery_level_warning
            }
            val color = ContextCompat.getColor(context, colorId)
            findViewById<ImageView>(R.id.img_battery).apply {
                visibility = View.VISIBLE
                setColorFilter(color)
            }
            findViewById<TextView>(R.id.text_car_battery).run {
                visibility = View.VISIBLE
                setTextColor(color)
            }
        } else {
            // Disabled rows are dimmed, not clickable and left unchecked. They show the category,
            // an interpunct and the not-charged-enough text in place of the model and battery.
            alpha = .6f
            isClickable = false
            checkboxStartRental.isChecked = false

            val text = CarManager.getCarCategoryName(carModel.carCategoryId) + context.getString(R.string.interpunct_character) + context.getString(R.string.start_rental_not_charged_enough_rate)
            findViewById<TextView>(R.id.text_car_cat).text = text
            findViewById<TextView>(R.id.text_car_model).visibility = View.GONE
            findViewById<ImageView>(R.id.img_battery).visibility = View.GONE
            findViewById<TextView>(R.id.text_car_battery).visibility = View.GONE
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_start_rental_car, parent, false))
}
