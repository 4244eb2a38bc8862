/*
 * Tests the low-zoom map overlay from the station list down to the drawn tiles, and also
 * PointQuadTree on its own. Five stations are passed to MapOverlayDataManager.init. The manager is
 * then searched by Voronoi face bounds and by a small box, and LowZoomOverlay draws tiles from it.
 * The tile helpers turn longitude and latitude into Web Mercator tile indices, so the test can
 * request one tile over the stations and one far from them. The second test fills a tree with 51
 * items and checks that an item added later is found by its own bounds beyond the tree's edge.
 */
package com.ixrotec.autopartage.utils.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.ixrotec.autopartage.data.local.dao.StationsDao;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.model.BaseStation;
import com.ixrotec.autopartage.data.remote.api.response.StationResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The low-zoom overlay: the stations' Voronoi cells in a quad tree, drawn as dots on the tiles. */
@RunWith(RobolectricTestRunner.class)
public class MapOverlayTest {

    /**
     * Wraps a minimal Station whose first two response fields are both the id and which has no
     * extra entries; the tests use only its id and coordinates.
     */
    private static StationsDao.CompleteStation station(String id, double lat, double lng) {
        StationsDao.CompleteStation complete = new StationsDao.CompleteStation();
        complete.setStation(new Station(new StationResponse(id, id, Collections.emptyList(),
                BaseStation.Kind.STATION, null, "75000", "Paris", null, lat, lng)));
        return complete;
    }

    /**
     * Slippy-map column: longitude -180..180 scaled to 0..2^zoom. For example, 2.33 at zoom 10
     * gives 182.33 / 360 * 1024 = 518.6, so column 518.
     */
    private static int tileX(double lng, int zoom) {
        return (int) Math.floor((lng + 180) / 360 * (1 << zoom));
    }

    /**
     * Web Mercator row, (1 - ln(tan φ + sec φ) / π) / 2 * 2^zoom, with row 0 at the north edge.
     * For example, latitude 48.86 at zoom 10 gives about 0.344 * 1024 = 352.3, so row 352.
     */
    private static int tileY(double lat, int zoom) {
        double r = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << zoom));
    }

    @Test
    public void stationsGetCellsAndDotsOnTheTilesTheyFallIn() {
        // All five lie inside longitude 2.2..2.5 and latitude 48.8..48.9, the box searched below.
        List<StationsDao.CompleteStation> stations = Arrays.asList(station("A", 48.851, 2.301),
                station("B", 48.872, 2.352), station("C", 48.833, 2.374), station("D", 48.884, 2.293),
                station("E", 48.865, 2.336));
        MapOverlayDataManager manager = new MapOverlayDataManager();
        manager.init(stations);

        // x is the longitude in the quad tree
        assertEquals(5, manager.searchItemUsingVoronoiFaces(new Bounds(2.2, 2.5, 48.8, 48.9)).size());
        // This box contains only B's coordinates (2.352, 48.872), and the first item returned has
        // to be B's.
        MapOverlayItem item = (MapOverlayItem) manager.searchItems(new Bounds(2.34, 2.36, 48.87, 48.88)).iterator().next();
        assertEquals("B", item.getCompleteStation().getStation().getUid());

        // The true flag is passed as given, and the resources come from the Robolectric
        // application.
        LowZoomOverlay overlay = new LowZoomOverlay(manager, true, RuntimeEnvironment.getApplication().getResources());
        // Tile 518 / 352 at zoom 10 lies over the middle of the group, so a real tile is expected,
        // and it is square.
        Tile tile = overlay.getTile(tileX(2.33, 10), tileY(48.86, 10), 10);
        assertNotSame(TileProvider.NO_TILE, tile);
        assertEquals(tile.width, tile.height);
        // Longitude -70, latitude 40 is far from every station, so the overlay returns NO_TILE
        // rather than an empty image.
        assertSame(TileProvider.NO_TILE, overlay.getTile(tileX(-70.0, 10), tileY(40.0, 10), 10));
    }

    /** An item of the quad tree whose face reaches a given distance right of its center. */
    private static PointQuadTree.Item face(double x, double y, double reach) {
        return new PointQuadTree.Item() {
            public Point getCenter() { return new Point(x, y); }
            // The bounds are a flat segment from x to x + reach at height y, so a search box to
            // the right of the center can still meet it.
            public Bounds getBounds() { return new Bounds(x, x + reach, y, y); }
        };
    }

    @Test
    public void aFaceAddedAfterASplitIsFoundPastTheCellEdge() {
        // The tree covers 0..10 on both axes.
        PointQuadTree<PointQuadTree.Item> tree = new PointQuadTree<>(0, 10, 0, 10);
        // Puts 51 zero-width faces on the line y = 1, from x = 1 to x = 6, so that the tree has
        // split before the next add.
        for (int i = 0; i < 51; i++) {
            tree.add(face(1 + i * 0.1, 1, 0));
        }
        // The center (9, 9) is inside the tree, and the face reaches to x = 14, past the right
        // edge at 10.
        PointQuadTree.Item late = face(9, 9, 5);
        tree.add(late);
        // The box 12..13 by 8..10 lies wholly outside the tree and holds no center, so only the
        // late item's face can meet it.
        assertEquals(Collections.singletonList(late), new ArrayList<>(tree.searchItemUsingItemBounds(new Bounds(12, 13, 8, 10))));
    }
}
