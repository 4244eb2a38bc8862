package com.ixrotec.autopartage.data.manager

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.geometry.Bounds
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse
import com.ixrotec.autopartage.utils.debug.HackConfigYield
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The stations (fetched when they changed, by ETag) and their availabilities, kept in the
 * Station and CarCounter tables.
 */
object StationDataManager {

    private val stationsDao: StationsDao
        get() = AutoPartageDB.getDatabase().stationsDao()

    fun getStationById(id: String): Maybe<StationsDao.CompleteStation> = stationsDao.getStationById(id).subscribeOn(Schedulers.io())

    /**
     * For the DAOs' transactions: reads on the calling thread, inside the transaction.
     */
    fun getStationByIdTransaction(id: String): Station? = stationsDao.getStationById(id).blockingGet()?.station

    fun getStations(): Single<List<StationsDao.CompleteStation>> = stationsDao.getStations().subscribeOn(Schedulers.io())

    fun observeStations(): Flowable<List<StationsDao.CompleteStation>> = stationsDao.observeStations()

    /**
     * Fetches the stations unless they did not change since the stored ETag (304), stores them and
     * the new ETag, then fetches the availabilities of all of them.
     */
    fun updateAllStations(): Completable =
        AppConfigManager.getAppConfig()
            .flatMap { apps -> NetworkManager.getInstance().getStations(apps.firstOrNull()?.stationRefreshEtag) }
            .observeOn(Schedulers.io())
            .flatMap { response ->
                val results = response.body()?.results
                if (response.isSuccessful && results != null) {
                    Timber.d("[Stations] ${results.size} stations fetched")
                    stationsDao.mergeFromRemote(results.map { Station(it) })
                    response.headers()["ETag"]?.let { AppConfigManager.updateStationRefreshEtag(it) }
                }
                // The subscription's rights come along only for a signed-in user (the relay keeps the last one)
                loadStationsAvailabilitiesRemote(stationsDao.getStations().blockingGet().mapNotNull { it.station?.uid },
                    UserDataManager.activeSubs.value?.uid?.takeIf { UserDataManager.isUserSignedIn() })
            }
            .ignoreElement()

    /**
     * Fetches the availabilities of the stations for the subscription (when one is given) and
     * stores them, with the subscription's rights that come along.
     */
    fun loadStationsAvailabilitiesRemote(stationsIds: List<String>, subscriptionUid: Int?): Single<AvailabilitiesResponse> =
        NetworkManager.getInstance().getAvailabilities(subscriptionUid, stationsIds)
            .observeOn(Schedulers.io())
            .map { HackConfigYield.fakeYieldRental(it) }
            .doOnSuccess { availabilities ->
                stationsDao.updateAvailabilities(availabilities.stations)
                if (subscriptionUid != null) {
                    availabilities.meta?.let { AutoPartageDB.getDatabase().subscriptionDao().updateMetas(subscriptionUid, it) }
                }
            }

    /**
     * The cars at the station, of one category or of all.
     */
    fun getNbCarsAvailable(cStation: StationsDao.CompleteStation, carCategoryId: String? = null): Int =
        cStation.carCounters.mapNotNull { it.carCounter }
            .filter { carCategoryId == null || it.carCategoryUID == carCategoryId }
            .sumOf { it.count }

    fun availableCarTypesForStation(cStation: StationsDao.CompleteStation): List<CarCategory> =
        cStation.carCounters.mapNotNull { it.carCategory }

    /**
     * The rectangle that holds every station: x is the longitude, y the latitude.
     */
    val stationsBounds: Bounds
        get() {
            val coordinates = getStations().blockingGet().mapNotNull { it.station?.coordinate }
            if (coordinates.isEmpty()) return Bounds(-180.0, 180.0, -90.0, 90.0)
            return Bounds(coordinates.minOf { it.longitude }, coordinates.maxOf { it.longitude },
                coordinates.minOf { it.latitude }, coordinates.maxOf { it.latitude })
        }

    fun isPointInStationBounds(latLng: LatLng): Boolean = stationsBounds.contains(latLng.longitude, latLng.latitude)

    fun getClosestStation(latLng: LatLng, stations: List<Station>): Station? =
        stations.minByOrNull { station ->
            val distance = FloatArray(1)
            Location.distanceBetween(latLng.latitude, latLng.longitude, station.coordinate.latitude, station.coordinate.longitude, distance)
            distance[0]
        }
}
