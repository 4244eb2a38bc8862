/*
 * EdgeIntersection records where a line crossed a face boundary: the half-edge hit and the vertex
 * there, which is either existing or newly created.
 */
package elrivia.ixrotec.com.voronoi.implem;

import elrivia.ixrotec.com.voronoi.dcel.HalfEdge;
import elrivia.ixrotec.com.voronoi.dcel.Vertex;
import elrivia.ixrotec.com.voronoi.vecmath.MathUtil;

public class EdgeIntersection {
    public final HalfEdge edge;
    public final Vertex vert;

    public EdgeIntersection(HalfEdge edge, Vertex vert) {
        this.edge = edge;
        this.vert = vert;
    }

    /**
     * Same vertex object means equal; otherwise, hits on different edges never match, and hits on
     * the same edge match when their locations lie within epsilon.
     */
    public static boolean almostEqual(EdgeIntersection a, EdgeIntersection b, double epsilon) {
        if (a.vert == b.vert) {
            return true;
        } else if (a.edge != b.edge) {
            return false;
        } else {
            return MathUtil.almostEqual(a.vert.location, b.vert.location, epsilon);
        }
    }
}
