/*
 * Vertex is a point in the edge list, with anyEdge as one outgoing half-edge. incidents() finds
 * the other outgoing edges by rotating around the point through twin and next links.
 */
package elrivia.ixrotec.com.voronoi.dcel;

import elrivia.ixrotec.com.voronoi.helpers.callable.OneParamCallable;
import elrivia.ixrotec.com.voronoi.vecmath.vec2;

import java.util.ArrayList;

// Double Connected Edge List: Vertex
public class Vertex {
    public HalfEdge anyEdge;
    public vec2 location;
    public String name;

    public Vertex(vec2 location) {
        this(location, null);
    }

    public Vertex(vec2 location, String name) {
        this.location = location;
        this.name = name;
    }

    /**
     * Linear scan returning the first index whose callable yields true, or -1; a null result from
     * the callable throws when unboxed.
     */
    public static int indexOfWithPredicate(ArrayList<HalfEdge> list, OneParamCallable<Boolean, HalfEdge> callable) {
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            final HalfEdge e = list.get(i);
            final Boolean r = callable.call(e);
            if (r) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rotates from anyEdge: an outgoing edge's twin ends at this vertex, so the twin's next leaves
     * it again. The walk stops at a missing twin, a null next, or an edge already listed. At a
     * boundary, edges past the open side are not reached.
     */
    public ArrayList<HalfEdge> incidents() {
        if (anyEdge == null) {
            return new ArrayList<>();
        }

        final ArrayList<HalfEdge> list = new ArrayList<>();

        HalfEdge it = anyEdge;

        while (true) {
            list.add(it);
            if (it.twin != null) {
                it = it.twin.next;
                final HalfEdge hedge = it;
                if (hedge == null) {
                    break;
                }
                if (indexOfWithPredicate(list, new OneParamCallable<Boolean, HalfEdge>() {
                    @Override
                    public Boolean call(HalfEdge a) {
                        return a == hedge;
                    }
                }) != -1) {
                    break;
                }
                if (it != anyEdge) {
                    continue;
                }
            }
            break;
        }

        return list;
    }
}
