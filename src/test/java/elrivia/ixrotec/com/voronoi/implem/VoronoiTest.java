/*
 * Builds a Voronoi diagram one seed at a time inside a 10 by 10 square and checks it through its
 * edge list. Each addSeed returns the new seed's face and reshapes earlier faces, so areas are
 * measured again after each addition. Edges shared by two faces have to be twins of each other,
 * and closestFace has to pick the cell of the nearest seed. Seeds outside the square or on an
 * existing seed are refused with IllegalStateException.
 */
package elrivia.ixrotec.com.voronoi.implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import elrivia.ixrotec.com.voronoi.dcel.Face;
import elrivia.ixrotec.com.voronoi.dcel.HalfEdge;
import elrivia.ixrotec.com.voronoi.dcel.Seed;
import elrivia.ixrotec.com.voronoi.vecmath.Polygon;
import elrivia.ixrotec.com.voronoi.vecmath.vec2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The incremental Voronoi diagram in a 10 x 10 square: cells, shared edges and refused seeds. */
public class VoronoiTest {

    /**
     * The square from (0, 0) to (10, 10), given corner by corner, is the area every seed has to
     * fall in.
     */
    private static Voronoi square() {
        return new Voronoi(new Polygon().initWithPoints(new ArrayList<>(Arrays.asList(
                new vec2(0, 0), new vec2(10, 0), new vec2(10, 10), new vec2(0, 10)))));
    }

    private static double area(Face face) {
        List<vec2> points = new ArrayList<>();
        // The corners are taken in the order edges() yields them, with each half-edge's vert as
        // one corner.
        for (HalfEdge e : face.edges()) points.add(e.vert.location);
        return new Polygon().initWithPoints(points).area();
    }

    @Test
    public void seedsSplitTheBoundsIntoCellsThatShareTheirEdges() {
        Voronoi voronoi = square();
        Face a = voronoi.addSeed(new Seed("A", new vec2(2, 5)));
        // The first seed owns the whole square, area 100.
        assertEquals(100.0, area(a), 1e-9);

        // B at (8, 5) splits the square along the bisector x = 5, leaving A and B 5 by 10 each,
        // area 50.
        Face b = voronoi.addSeed(new Seed("B", new vec2(8, 5)));
        assertEquals(50.0, area(a), 1e-9);
        assertEquals(50.0, area(b), 1e-9);
        for (HalfEdge e : b.edges()) {
            // every vertex of B is on the bisector x = 5 or to its right
            assertTrue(e.vert.location.x >= 5 - 1e-9);
        }
        assertTrue(a.adjacents().contains(b));
        // Every edge of A that borders B needs a twin whose twin is that same edge.
        for (HalfEdge e : a.edges()) {
            if (e.twin.face == b) assertSame(e, e.twin.twin);
        }

        Face c = voronoi.addSeed(new Seed("C", new vec2(5, 9)));
        // The three cells still tile the whole square, so their areas sum to 100 whatever their
        // shapes.
        assertEquals(100.0, area(a) + area(b) + area(c), 1e-9);
        assertTrue(c.adjacents().containsAll(Arrays.asList(a, b)));
        // the cells and the outer face, each once
        assertEquals(4, voronoi.dcel.faces().size());
        // (5, 9.5) is 0.5 from C but about 5.4 from A and from B, so C's face is the closest.
        assertSame(c, voronoi.closestFace(new vec2(5, 9.5)));
    }

    @Test
    public void seedsOutsideTheBoundsOrOnAnotherSeedAreRefused() {
        Voronoi voronoi = square();
        voronoi.addSeed(new Seed("A", new vec2(2, 5)));
        voronoi.addSeed(new Seed("B", new vec2(8, 5)));
        try {
            // x = 11 lies past the square's right side at 10.
            voronoi.addSeed(new Seed("out", new vec2(11, 5)));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Voronoi: out of bounds", e.getMessage());
        }
        try {
            // Same location as B.
            voronoi.addSeed(new Seed("again", new vec2(8, 5)));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Voronoi: duplicate", e.getMessage());
        }
    }
}
