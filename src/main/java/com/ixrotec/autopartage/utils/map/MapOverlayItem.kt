/*
 * Pairs a station with its Voronoi face, so the quad tree can index it by station point and by
 * face extent. Setting completeStation derives center as (longitude, latitude), and setting face
 * derives bounds from the face's vertices. The no-arg constructor leaves center unset, and reading
 * it fails until completeStation is assigned.
 */
package com.ixrotec.autopartage.utils.map

import elrivia.ixrotec.com.voronoi.dcel.Face
import com.google.maps.android.geometry.Bounds
import com.google.maps.android.geometry.Point
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation

class MapOverlayItem : PointQuadTree.Item {

    var face: Face? = null
        internal set(face) {
            field = face
            var minX = java.lang.Double.MAX_VALUE
            var minY = java.lang.Double.MAX_VALUE
            var maxX = -java.lang.Double.MAX_VALUE
            var maxY = -java.lang.Double.MAX_VALUE
            // Vertex x is latitude and y is longitude, so the Bounds built below put longitude on
            // x, as center does. Edges without a vertex are skipped.
            for (edge in face!!.edges()) {
                val vert = edge.vert
                if (vert != null) {
                    val pos = vert.location
                    if (pos.y < minY) minY = pos.y
                    if (pos.y > maxY) maxY = pos.y
                    if (pos.x < minX) minX = pos.x
                    if (pos.x > maxX) maxX = pos.x
                }
            }
            bounds = Bounds(minY, maxY, minX, maxX)
        }

    override var bounds: Bounds? = null
        private set


    override lateinit var center: Point
        private set

    var completeStation: CompleteStation? = null
        internal set(completeStation) {
            field = completeStation
            val c = completeStation!!.station!!.coordinate
            this.center = Point(c.longitude, c.latitude)
        }

    constructor() {}

    constructor(stationElement: CompleteStation, face: Face) {
        this.completeStation = stationElement
        this.face = face
    }

}
