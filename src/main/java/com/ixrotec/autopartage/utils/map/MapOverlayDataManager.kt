/*
 * Holds station items in a point quad tree together with their Voronoi faces and answers area
 * searches for map overlays. init must run first: it builds a Voronoi diagram bounded by a padded
 * convex hull of all station coordinates. It then adds each station as a seed and stores the
 * station with the face it receives. The search methods only read the quad tree, and two of them
 * hold the manager's lock while doing so. OverlayInitializer carries the diagram setup, either
 * through a direct call or through an AsyncTask that hands the diagram to a callback.
 */
package com.ixrotec.autopartage.utils.map

import android.os.AsyncTask
import elrivia.ixrotec.com.voronoi.dcel.Seed
import elrivia.ixrotec.com.voronoi.implem.Voronoi
import elrivia.ixrotec.com.voronoi.vecmath.Polygon
import elrivia.ixrotec.com.voronoi.vecmath.vec2
import com.google.maps.android.geometry.Bounds
import com.google.maps.android.geometry.Point
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.utils.OneParamCallable
import timber.log.Timber

class MapOverlayDataManager {

    /**
     * Null until init runs with a non-empty list.
     */
    private var voronoi : Voronoi? = null
    private val lock = Any()

    private val stationElementPointQuadTree = PointQuadTree<PointQuadTree.Item>(StationDataManager.stationsBounds)

    /**
     * Once the Voronoi diagram is initialized, each station is added as a seed,
     * and the station with the face generated for it is stored in the quad tree
     */
    private fun fillVoronoiAndQuadTree(stationElements: List<CompleteStation>) {
        // A station that throws, for instance one with a null station, is logged and skipped, so
        // the tree may hold fewer items than the input.
        for (i in stationElements.indices) {
            try {
                val current = stationElements[i]
                val lat = current.station!!.coordinate.latitude
                val lng = current.station!!.coordinate.longitude
                // Coordinates enter as vec2(lat, lng), so face vertex x is latitude and y is
                // longitude. MapOverlayItem swaps them back.
                val seed = Seed(current.station!!.uid, vec2(lat, lng))
                stationElementPointQuadTree.add(
                    MapOverlayItem(
                        current,
                        voronoi!!.addSeed(seed)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun init(stationElements: List<CompleteStation>) {
        // An empty list leaves voronoi null and the tree empty.
        if (stationElements.isEmpty()) return
        val start = ArrayList<vec2>(stationElements.size)
        for (e in stationElements) {
            val lat = e.station!!.coordinate.latitude
            val lng = e.station!!.coordinate.longitude
            val point = vec2(lat, lng)
            start.add(point)
        }
        Timber.d("[Voronoi] Init $start")
        voronoi = OverlayInitializer.initVoronoi(start)
        fillVoronoiAndQuadTree(stationElements)
    }

    fun searchItemUsingVoronoiFaces(bounds: Bounds): Collection<PointQuadTree.Item> {
        // Matches items by their face bounds, as tile drawing needs.
        return stationElementPointQuadTree.searchItemUsingItemBounds(bounds)
    }

    fun searchItems(bounds: Bounds): Collection<PointQuadTree.Item> {
        // Matches items by station center instead of face bounds.
        synchronized(lock) { return stationElementPointQuadTree.searchItemUsingItemCenter(bounds) }
    }

    fun searchItemsAsPoint(bounds: Bounds): Collection<Point> {
        synchronized(lock) { return stationElementPointQuadTree.searchPoint(bounds) }
    }


    object OverlayInitializer {

        /**
         * True from onPreExecute until onPostExecute of an AsyncTaskCalculateVoronoi.
         */
        internal var isInitializing = false

        /**
         * Init and calculate the Voronoi Treillis given a List of vec2
         */
        internal fun initVoronoi(seeds: List<vec2>): Voronoi {
            var min: vec2? = null
            var max: vec2? = null
            for (s in seeds) {
                if (min != null)
                    min = vec2(Math.min(min!!.x, s.x), Math.min(min!!.y, s.y))
                else
                    min = s

                if (max != null)
                    max = vec2(Math.max(max!!.x, s.x), Math.max(max!!.y, s.y))
                else
                    max = s
            }
            // The negative inset grows the hull by 5% of the larger extent. For example, x
            // 45.0..45.4 and y 5.6..5.8 give extents 0.4 and 0.2, so the hull grows outward by
            // 0.02. An empty list fails at max!!, which init avoids by returning early.
            val p = Polygon().initWithConvexHullOfPoints(seeds).insetBy(-.05 * Math.max(Math.abs(vec2.vec2sub(max!!, min!!).x), Math.abs(vec2.vec2sub(max, min).y)))
            return Voronoi(p, 0.0)
        }

        /**
         * Computes the Voronoi diagram off the UI thread
         */
        class AsyncTaskCalculateVoronoi(private var mSeeds: List<vec2>?, private var mFunc: OneParamCallable<Void, Voronoi>?) : AsyncTask<String, String, Voronoi>() {

            override fun onPreExecute() {
                isInitializing = true
            }

            /**
             * Runs on a worker thread and hands the diagram to mFunc there, before onPostExecute.
             */
            override fun doInBackground(vararg params: String): Voronoi {
                val v = initVoronoi(mSeeds!!)
                mFunc!!.call(v)
                return v
            }

            override fun onPostExecute(voronoi: Voronoi) {
                // Drops the seeds and the callback once the task has finished.
                mSeeds = null
                mFunc = null
                isInitializing = false
            }
        }

    }

    interface MapOverlayObserver {
        fun mapOverlayUpdated()
    }
}
