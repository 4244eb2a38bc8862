/*
 * Maps car category ids to display names and pictures for list and detail views. Names come from
 * the car category table through a DAO that is created lazily once; getCarCategoryName blocks on
 * an io-scheduled query. The string constants are the known category ids and are also the only
 * values allowed by the CarCategoryType annotation. The setKind methods fill an icon and a label
 * pair, falling back to generic values when no category is given.
 */
package com.ixrotec.autopartage.data.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringDef
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.CarCategoryDao
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.utils.DrawableGenerator
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object CarManager {

    const val CAR_CATEGORY_twizy = "twizy"
    const val CAR_CATEGORY_czero = "czero"
    const val CAR_CATEGORY_utilib14 = "utilib_1.4"
    const val CAR_CATEGORY_utilib = "utilib"
    const val CAR_CATEGORY_bluecar = "bluecar"

    fun getCarCategories(): Single<List<CarCategory>> {
        return carCategoryDao.getCarCategories()
    }

    /**
     * Returns an empty string when no category has the given id.
     */
    fun getCarCategoryName(carCategoryId: String) = getCarCategories().subscribeOn(Schedulers.io()).blockingGet().find { it.uid == carCategoryId }?.name.orEmpty()

    /**
     * When a context is given, the first entry is the "all vehicles" label; after it come the
     * names of the subscriptions that have a category, in order, with duplicates kept. For
     * example, a context plus two subscriptions, one without a category, gives two entries.
     */
    fun getAllCarCategoriesNames(context: Context?, carCategories: List<SubscriptionDao.CompleteSubscriptionCarCategory>): ArrayList<String> {
        val carCategoriesNames = arrayListOf<String>()
        context?.let {
            carCategoriesNames.add(context.getString(R.string.user_subs_details_all_vehicles))
        }
        for (subscription in carCategories) {
            subscription.carCategory?.let {
                carCategoriesNames.add(it.name)
            }
        }
        return carCategoriesNames
    }

    /**
     * Both utilib ids share one picture and bluecar has its own; any other id, including null,
     * gets the generic car icon, tinted with the disabled or the app colour. The disabled flag
     * only changes that tinted fallback.
     */
    fun getModelPic(context: Context, carCategoryId: String? = null, disabled: Boolean = false): Drawable? {
        val color = if (disabled) R.color.icon_disabled else R.color.interface_app_color
        return when (carCategoryId) {
            CAR_CATEGORY_utilib14,
            CAR_CATEGORY_utilib -> context.getDrawable(R.drawable.pic_blueutility)
            CAR_CATEGORY_bluecar -> context.getDrawable(R.drawable.pic_bluecar)
            else -> DrawableGenerator.getTintedDrawableWithColor(context, context.getDrawable(R.drawable.ic_car_bluecar), color)
        }
    }

    fun setKindCar(context: Context, icon: ImageView, kind: TextView, carCategoryId: String?, carCategoryName: String? = null) {
        // A null or empty id shows the undefined vehicle icon and label; when an id is given but
        // no name is passed, the name is read from the database with a blocking query.
        if (carCategoryId != null && carCategoryId.isNotEmpty()) {
            icon.setImageDrawable(getModelPic(context, carCategoryId))
            val name = carCategoryName ?: getCarCategoryName(carCategoryId)
            kind.text = name
        } else {
            // Set all icons and texts as undefined
            icon.setImageDrawable(getModelPic(context, null))
            kind.text = context.getString(R.string.preresa_type_vehicle)
        }
    }

    /**
     * A null category takes the undefined branch of the other overload.
     */
    fun setKindCar(context: Context, icon: ImageView, kind: TextView, carCategory: CarCategory?) {
        setKindCar(context, icon, kind, carCategory?.uid, carCategory?.name)
    }

    fun setKindPark(context: Context, icon: ImageView, kind: TextView) {
        icon.setImageDrawable(context.getDrawable(R.drawable.ic_park_full))
        kind.text = context.getString(R.string.preresa_type_park)
    }

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(CAR_CATEGORY_bluecar, CAR_CATEGORY_czero, CAR_CATEGORY_utilib14, CAR_CATEGORY_utilib, CAR_CATEGORY_twizy)
    annotation class CarCategoryType

    private val carCategoryDao: CarCategoryDao by lazy { AutoPartageDB.getDatabase().carCategoryDao() }
}
