/*
 * Caches rental info for each local reservation id in a BehaviorRelay, so screens can observe the
 * latest value. fetchLocalResaInfo makes sure a relay exists for the id. It then zips the vehicle
 * and package requests from NetworkManager into one RentalInfoModel, pushes that model into the
 * relay and also emits it from the returned Single. getLocalResaInfo returns null until a fetch
 * has created the relay for that id.
 */
package com.ixrotec.autopartage.data.manager

import android.util.SparseArray
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.AvailCarResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailPackageResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailPackagesResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailVehiclesResponse
import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract
import io.reactivex.Single
import io.reactivex.functions.BiFunction

object LocalReservationCache {
    /**
     * SparseArray has no locking of its own; once the relay for an id is created, it is kept and
     * reused by later fetches.
     */
    private val localReservations = SparseArray<BehaviorRelay<StartRentalContract.RentalInfoModel>>()

    fun getLocalResaInfo(localResaId: Int): BehaviorRelay<StartRentalContract.RentalInfoModel>? = localReservations.get(localResaId)

    fun fetchLocalResaInfo(localResaId: Int): Single<StartRentalContract.RentalInfoModel> {
        // Creating the relay before the requests start lets observers subscribe through
        // getLocalResaInfo while the fetch runs; an existing relay keeps its last value.
        if (localReservations.get(localResaId) == null) {
            localReservations.put(localResaId, BehaviorRelay.create<StartRentalContract.RentalInfoModel>())
        }

        // Nothing runs until the Single is subscribed; if either request fails, zip fails and the
        // relay gets no new value.
        return Single.zip(
                NetworkManager.getInstance().getRentalAvailVehicles(localResaId),
                NetworkManager.getInstance().getRentalAvailPackages(localResaId),
                BiFunction<AvailCarResultsResponse<RentalAvailVehiclesResponse>, AvailPackageResultsResponse<RentalAvailPackagesResponse>, StartRentalContract.RentalInfoModel> { vehicles, packages ->

                    val infoModel = StartRentalContract.RentalInfoModel(
                            pairingUID = localResaId,
                            carsInfo = StartRentalContract.CarsInfoModel(vehicles.results
                                    .map { item ->
                                        StartRentalContract.CarRentalViewModel(
                                                item.id,
                                                item.hrid,
                                                item.category,
                                                item.batteryLevel,
                                                item.availableForSubscriber,
                                                item.slot,
                                                item.batteryLevelWarning,
                                                item.id == vehicles.selectedVehicleId
                                        )
                                    },vehicles.selectedVehicleId
                            ),
                            packagesInfo = StartRentalContract.PackagesInfoModel(
                                    UserDataManager.activeSubs.value?.rentalPackagesEnabled!!,
                                    packages.results.map { item ->
                                        StartRentalContract.ItemRateModel(item)
                                    },
                                    packages.localReservation.rentalPackage?.let { item -> StartRentalContract.ItemRateModel(item) } ?: kotlin.run { StartRentalContract.ItemRateModel(packages.results.firstOrNull { item -> item.isHridDefault }!!) }
                            )
                    )

                    // The relay is fed inside the zipper, so its observers see the model before
                    // the subscriber of the returned Single does.
                    localReservations[localResaId]?.accept(infoModel)

                    infoModel
                }
        )
    }
}
