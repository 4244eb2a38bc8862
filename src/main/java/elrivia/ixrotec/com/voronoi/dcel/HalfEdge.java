/*
 * HalfEdge is a directed edge in the edge list, starting at vert. It is linked to its neighbours
 * in the same face by next and prev, and to the opposite-direction edge by twin. insert() splits
 * an edge and its twin at a vertex, and breakCycle() unlinks a whole ring.
 */
package elrivia.ixrotec.com.voronoi.dcel;

import elrivia.ixrotec.com.voronoi.helpers.ListUtil;

import elrivia.ixrotec.com.voronoi.helpers.callable.Predicate;

import java.util.List;

public class HalfEdge {
    // The vertex the edge originated from
    public Vertex vert;
    public HalfEdge next, prev;
    public HalfEdge twin;
    public Face face;
    public Dcel dcel;

    public HalfEdge(Dcel dcel) {
        this.dcel = dcel;
    }

    /**
     * Clears every link along the next chain by recursion. Setting next to null before recursing
     * is what stops the walk when it wraps back to this edge. The recursion depth equals the ring
     * length.
     */
    public void breakCycle() {
        if (vert != null) {
            // This vertex need to know some other edge stick to itself. Select next one of this edge, if available.
            final List<HalfEdge> les = vert.incidents();
            List<HalfEdge> list = ListUtil.filter(les, new Predicate<HalfEdge>() {
                @Override
                public boolean apply(HalfEdge input) {
                    return input != HalfEdge.this;
                }
            });
            // Repoints the origin vertex at another edge around it, or at null if this was its
            // only edge, so the vertex still has a valid entry after this edge is detached.
            vert.anyEdge = list.size() > 0 ? list.get(0) : null;
            vert = null;
        }
        // Detach the head
        HalfEdge n = next;
        next = null;
        // Recursively
        if (n != null) {
            n.breakCycle();
        }

        // Clear the rest
        prev = null;
        twin = null;
        face = null;
    }

    /**
     * Splits this edge at vertex, keeping this edge as the first part and returning the second. If
     * vertex is already either endpoint, nothing changes and the edge starting there is returned.
     * next must be non-null.
     */
    public HalfEdge insert(Vertex vertex) {
        if (vertex == vert) {
            return this;
        } else if (vertex == next.vert) {
            return next;
        }
        // Edge
        final HalfEdge newEdge = new HalfEdge(dcel);
        newEdge.vert = vertex;

        newEdge.next = next;
        newEdge.prev = this;
        next.prev = newEdge;
        next = newEdge;
        newEdge.face = face;
        // Twin
        if (twin != null) {
            final HalfEdge twinEdge = new HalfEdge(twin.dcel);
            twinEdge.vert = vertex;

            twinEdge.next = twin.next;
            twinEdge.prev = twin;
            twin.next.prev = twinEdge;
            twin.next = twinEdge;
            twinEdge.face = twin.face;

            // Re-pairs twins across the split. With A→B and twin B→A split at V, this edge (A→V)
            // pairs with the new V→A, and the new V→B pairs with the old twin, now B→V.
            twin.twin = newEdge;
            newEdge.twin = twin;
            twinEdge.twin = this;
            twin = twinEdge;

        }
        vertex.anyEdge = newEdge;

        return newEdge;
    }
}
