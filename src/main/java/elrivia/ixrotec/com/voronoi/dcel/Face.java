/*
 * Face is one region of the edge list: a cycle of half-edges reached through anyEdge, optionally
 * tied to a seed. build() creates that cycle from an ordered vertex list, and edges() walks it.
 * adjacents() reaches neighbouring regions through each edge's twin, and intersections() clips the
 * cycle against a line, reporting hits on vertices or inside edges.
 */
package elrivia.ixrotec.com.voronoi.dcel;

import elrivia.ixrotec.com.voronoi.implem.EdgeIntersection;
import elrivia.ixrotec.com.voronoi.vecmath.MathUtil;
import elrivia.ixrotec.com.voronoi.vecmath.line2;
import elrivia.ixrotec.com.voronoi.vecmath.vec2;

import elrivia.ixrotec.com.voronoi.helpers.ListUtil;
import elrivia.ixrotec.com.voronoi.helpers.callable.Predicate;

import java.util.ArrayList;
import java.util.List;

// Double Connected Edge List: Face
public class Face {
    /**
     * Entry into the boundary cycle; null means the face has no edges, and edges() then returns an
     * empty list.
     */
    public HalfEdge anyEdge;
    /**
     * Null when built through the no-seed constructors.
     */
    public Seed seed;
    /**
     * Only stored by the constructors here; nothing in this class reads it.
     */
    public boolean isInfinite;

    public Face() {
        this(null, false);
    }

    public Face(boolean isInfinite) {
        this(null, isInfinite);
    }

    public Face(Seed s) {
        this(s, false);
    }

    public Face(Seed s, boolean isInfinite) {
        this.seed = s;
        this.isInfinite = isInfinite;
    }

    /* ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ Adjacent Faces ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ */

    /**
     * @return A list of faces that are adjacent to this face.
     */
    public List<Face> adjacents() {
        // Edges without a twin, or whose twin has no face, add nothing; neighbours are kept once
        // each by identity, so a face sharing several edges appears a single time.
        List<Face> fs = new ArrayList<>();

        for (HalfEdge e : edges()) {
            if (e.twin == null) {
                continue;
            }

            final Face face = e.twin.face;
            if (face == null) {
                continue;
            }
            if (!ListUtil.any(fs, new Predicate<Face>() {
                @Override
                public boolean apply(Face input) {
                    return input == face;
                }
            })) {
                fs.add(face);
            }
        }

        return fs;
    }

    /* ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ Building ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ */

    public void build(List<Vertex> verts, Dcel dcel) {

        // Builds one half-edge per vertex, in list order, and links them into a closed next/prev
        // ring owned by this face. Twins are left null. The list must not be empty, since the
        // closing step dereferences the last edge.
        List<HalfEdge> edges = new ArrayList<>();

        HalfEdge prev = null;

        // For each vertex, create half an edge and connect it
        for (Vertex vert : verts) {
            HalfEdge e = new HalfEdge(dcel);

            // A vertex shared with another face keeps the edge it already had; only an unattached
            // vertex points at the new edge.
            if (vert.anyEdge == null) {
                vert.anyEdge = e;
            }

            e.vert = vert;
            e.face = this;

            // Connects to previous
            if (prev != null) {
                prev.next = e;
                e.prev = prev;
            }

            prev = e;
            edges.add(e);
        }

        // Connects the last one to the first one
        prev.next = edges.get(0);
        edges.get(0).prev = prev;
        // The entry edge is the one leaving the last vertex.
        anyEdge = prev;
    }

    /* ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ Edges ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ */

    /**
     * @return A list of all the edges that delimits this region.
     */
    public List<HalfEdge> edges() {
        final List<HalfEdge> list = new ArrayList<>();

        if (anyEdge == null) {
            return list;
        }

        // Follows next until it returns to the start or meets a null link, so an open chain still
        // yields its edges up to the break.
        HalfEdge it = anyEdge;

        do {
            list.add(it);
            it = it.next;
        } while (it != null && it != anyEdge);

        return list;
    }

    /* ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ Intersections ÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅÅ */

    /**
     * @param l Line.
     * @param epsilon Precision.
     * @return A list of all the intersections of this face's edges with a given line.
     */
    public List<EdgeIntersection> intersections(line2 l, double epsilon) {
        // Needs a non-null anyEdge on a closed ring, because the loop only ends when it comes back
        // to the first edge. Each edge runs from its own vertex p0 to the next edge's vertex p1. A
        // hit within epsilon of p0 or p1 reuses that existing vertex; any other hit with parameter
        // in [0, 1) becomes a fresh Vertex that is not linked into the ring.
        final ArrayList<EdgeIntersection> result = new ArrayList<>();

        HalfEdge first = anyEdge;
        HalfEdge it = first;

        do {
            final vec2 p0 = it.vert.location;
            final vec2 p1 = it.next.vert.location;
            final vec2 edgev = vec2.vec2sub(p1, p0);
            final line2 edge = new line2().initWithVec2(p0, edgev);

            double t[] = new double[1];
            if (edge.intersectionParameter(l, t)) {
                final vec2 intersecLoc = edge.subscript(t[0]);
                // intersection with Head
                if (MathUtil.almostEqual(intersecLoc, p0, epsilon)) {
                    final HalfEdge hedge = it;
                    if (!ListUtil.any(result, new Predicate<EdgeIntersection>() {
                        @Override
                        public boolean apply(EdgeIntersection input) {
                            return input.edge == hedge && input.vert == hedge.vert;
                        }
                    })) {
                        result.add(new EdgeIntersection(it, it.vert));
                    }
                }
                // intersection with Tail
                else if (MathUtil.almostEqual(intersecLoc, p1, epsilon)) {
                    final HalfEdge hedge = it;
                    if (!ListUtil.any(result, new Predicate<EdgeIntersection>() {
                        @Override
                        public boolean apply(EdgeIntersection input) {
                            return input.edge == hedge.next && input.vert == hedge.next.vert;
                        }
                    })) {
                        final HalfEdge tail = it.next;
                        result.add(new EdgeIntersection(tail, tail.vert));
                    }
                    // The next edge starts at the point just recorded, so it is skipped to avoid
                    // reporting the vertex twice. For example, in ring A→B→C→D a line through B
                    // hits edge A→B at its tail; (B→C, B) is added, and B→C is then not tested. If
                    // the next edge is the first one, the loop is about to end anyway, and the
                    // duplicate check covers a head hit found there earlier.
                    if (it.next != first) {
                        it = it.next;
                    }
                }
                // intersection with Body
                else if (t[0] >= 0 && t[0] < 1) {
                    final Vertex intersection = new Vertex(intersecLoc);
                    result.add(new EdgeIntersection(it, intersection));
                }
            }
            it = it.next;
        } while (it != first);

        return result;
    }
}
