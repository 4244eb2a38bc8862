/*
 * Builds a Voronoi diagram one seed at a time inside a bounding polygon, kept as a half-edge
 * structure of faces, half-edges and vertices. addSeed rejects seeds outside the polygon, gives
 * the first seed a face covering the whole polygon, and sends every later seed through insertSeed.
 * insertSeed finds the nearest face with closestFace, then walks from face to face through
 * initialIntersection and nextIntersection to collect a closed loop of edge crossings on the
 * seeds' bisectors. It splits the crossed edges, builds the new face from the split vertices, sews
 * each side into its neighbour and merges away vertices left with only two edges. Failures throw
 * IllegalStateException with a "Voronoi: " message.
 */
package elrivia.ixrotec.com.voronoi.implem;

import android.util.Pair;

import elrivia.ixrotec.com.voronoi.dcel.Dcel;
import elrivia.ixrotec.com.voronoi.dcel.Face;
import elrivia.ixrotec.com.voronoi.dcel.HalfEdge;
import elrivia.ixrotec.com.voronoi.dcel.Seed;
import elrivia.ixrotec.com.voronoi.dcel.Vertex;
import elrivia.ixrotec.com.voronoi.helpers.ListUtil;
import elrivia.ixrotec.com.voronoi.vecmath.MathUtil;
import elrivia.ixrotec.com.voronoi.vecmath.Polygon;
import elrivia.ixrotec.com.voronoi.vecmath.line2;
import elrivia.ixrotec.com.voronoi.vecmath.vec2;

import elrivia.ixrotec.com.voronoi.helpers.callable.Function;
import elrivia.ixrotec.com.voronoi.helpers.callable.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each addSeed call changes dcel in place; no list of seeds is kept, so faces are reached only by
 * walking the edge structure.
 */
public class Voronoi {

    /**
     * addSeed treats a null any-edge as an empty diagram; addFirstSeed and sew both reset the
     * any-edge.
     */
    public final Dcel dcel;

    /**
     * Messages for the IllegalStateException thrown by addSeed and its helpers.
     */
    private static final String ERROR_BASE_STRING = "Voronoi: ";
    private static final String DUPLICATE = ERROR_BASE_STRING + "duplicate";
    private static final String PRECISION_ERROR = ERROR_BASE_STRING + "precision error";
    private static final String OUT_OF_BOUNDS = ERROR_BASE_STRING + "out of bounds";

    private final Polygon bounds;
    /**
     * Corner vertices of the bounds polygon, set by addFirstSeed;
     * removeVerticesWithOnlyTwoAdjacentEdges compares against them by identity and never removes
     * them.
     */
    private ArrayList<Vertex> boundsVertices;
    /**
     * Tolerance handed to MathUtil.almostEqual, Face.intersections and
     * EdgeIntersection.almostEqual.
     */
    private final double precision;

    public Voronoi(Polygon bounds, double precision){
        this.bounds = bounds;
        this.precision = precision;

        this.dcel = new Dcel();
    }
    public Voronoi(Polygon bounds){
        // The float literal widens to a double tolerance of zero.
        this(bounds,0.0f);
    }

    /**
     * Makes one vertex per polygon point, named by its index, and builds two faces over the same
     * Vertex objects: the seed's face in polygon order and the bound face in reverse order, so
     * each polygon side gets two opposite half-edges. Sharing the objects is what lets later
     * identity checks against boundsVertices work.
     */
    private Face addFirstSeed(Seed seed){
        final ArrayList<Vertex> seedBoundsVertices = new ArrayList<>();
        final ArrayList<Vertex> reversedSeedBoundsVertices = new ArrayList<>();

        int idx = 0;
        for(vec2 p: bounds.points){
            Vertex v = new Vertex(p, ""+idx);
            seedBoundsVertices.add(v);
            reversedSeedBoundsVertices.add(v);
            idx++;
        }

        Face boundsFace = new Face(true);

        Collections.reverse(reversedSeedBoundsVertices);
        boundsFace.build(reversedSeedBoundsVertices,dcel);

        Face seedFace = new Face(seed);
        seedFace.build(seedBoundsVertices,dcel);


        // Walks the bound face forward and the seed face backward in step, making each pair twins.
        // This relies on both anyEdge values starting on the same polygon side, and it stops after
        // one full turn of the bound face.
        HalfEdge edge1 = boundsFace.anyEdge;
        HalfEdge edge2 = seedFace.anyEdge;
        
        // link edges together
        do{
            edge1.twin = edge2;
            edge2.twin = edge1;

            edge1 = edge1.next;
            edge2 = edge2.prev;

        }while(edge1 != boundsFace.anyEdge);

        // Later closestFace searches start from this edge's face.
        dcel.setAnyEdge(seedFace.anyEdge);

        this.boundsVertices = seedBoundsVertices;

        return seedFace;
    }

    /**
     * Intersects the nearest existing face with the bisector of its seed and the new seed, then
     * picks one crossing as the start of insertSeed's loop.
     */
    private EdgeIntersection initialIntersection(final Seed s){
        final vec2 pSeed = s.location;
        Face f = closestFace(pSeed);
        final vec2 pSite = f.seed.location;

        // if the point is almost on a Seed pivot it is a duplicate
        if (MathUtil.almostEqual(pSite, pSeed, precision)) {
            throw new IllegalStateException(DUPLICATE);
        }

        final line2 medianLine = new line2().initWithMedialAxisOf(pSite, pSeed);
        List<EdgeIntersection> l = f.intersections(medianLine, precision);
        // Keeps only crossings for which Polygon.area of the triangle (site, new seed, crossing)
        // is positive; collinear crossings give zero and are dropped.
        List<EdgeIntersection> positiveIntersections = ListUtil.filter(l,
                new Predicate<EdgeIntersection>() {
                    @Override public boolean apply(EdgeIntersection ei) {
                        ArrayList<vec2> sl = new ArrayList<>();
                        sl.add(pSite);
                        sl.add(pSeed);
                        sl.add(ei.vert.location);
                        Polygon t = new Polygon().initWithPoints(sl);
                        return t.area() > 0.0;
                    }
                }
        );

        EdgeIntersection eiActive = (positiveIntersections.size() > 0) ? positiveIntersections.get(0) : null;
        if (eiActive == null) throw new IllegalStateException(PRECISION_ERROR);
        // A single candidate needs no ranking and is returned at once.
        if (positiveIntersections.size() == 1) return eiActive;
        // The first candidate is appended again so the scan also compares the last one with the
        // first. For [A, B] the list becomes [A, B, A]. At B it returns A if B is strictly farther
        // from the new seed than from the site and A is not. At the repeated A it returns B in the
        // mirrored case. Otherwise it throws.
        positiveIntersections.add(positiveIntersections.get(0));

        EdgeIntersection eiPrev = null;
        boolean lastIntersectionCloserToSeed = false;

        for(EdgeIntersection ei: positiveIntersections) {
            double distToPSite = vec2.vec2lengthSquare(vec2.vec2sub(ei.vert.location, pSite));
            // The flag is true when the crossing is strictly farther from the new seed than from
            // the site; the stored last value is its negation.
            boolean currentIntersectionCloserToSeed = vec2.vec2lengthSquare(vec2.vec2sub(ei.vert.location, pSeed)) > distToPSite;

            if ((eiPrev != null) && currentIntersectionCloserToSeed && lastIntersectionCloserToSeed)
                return eiPrev;

            lastIntersectionCloserToSeed = !currentIntersectionCloserToSeed;
            eiPrev = ei;
        }

        throw new IllegalStateException(PRECISION_ERROR);
    }

    /**
     * Traces the loop of crossings around the new seed and checks that consecutive crossings share
     * a face. It then splits every crossed edge, builds the new face and sews each of its sides
     * onto the neighbour it cuts into. It returns that face, or throws PRECISION_ERROR when the
     * loop cannot be made consistent.
     */
    private Face insertSeed(final Seed seed) {
        EdgeIntersection i = initialIntersection(seed);

        ArrayList<EdgeIntersection> path = new ArrayList<>();
        path.add(i);

        final Face startFace = i.edge.face;
        do {
            i = this.nextIntersection(i,path,seed);

            final EdgeIntersection finalI = i;

            // Stops when the walk is back on the start face or reaches a crossing already on the
            // path within precision; that repeated crossing is not added.
            if(i.edge.face == startFace ||
               ListUtil.any(path, new Predicate<EdgeIntersection>(){ @Override public boolean apply(EdgeIntersection ei){ return EdgeIntersection.almostEqual(ei,finalI,precision); } })) break;

            path.add(i);
        } while(true);

        // A loop needs at least two crossings to enclose a face.
        if (path.size() < 2) throw new IllegalStateException(PRECISION_ERROR);

        for (int idx = 0; idx < path.size(); idx++) {
            HalfEdge e1 = path.get(idx).edge;
            HalfEdge e2 = path.get((idx + 1) % path.size()).edge;
            // Two crossings are consistent when the next one's edge lies across from the face the
            // previous edge belongs to, so both sit on the same old face.
            if (e1.face == e2.twin.face) continue;

            // When the next crossing sits at e2's origin vertex and e1's face touches both edges
            // around that vertex, a crossing is inserted on e2.twin.next at that same vertex. idx
            // steps back so the pair (e1, inserted crossing) is checked again.
            if ((e1.face == e2.prev.twin.face) && (e1.face == e2.twin.next.twin.face)) {
                path.add(idx + 1, new EdgeIntersection(e2.twin.next, e2.vert));

                idx -= 1;
                continue;
            }


            throw new IllegalStateException(PRECISION_ERROR);
        }

        ArrayList<Vertex> vertices = new ArrayList<>();
        ArrayList<HalfEdge> newEdges = new ArrayList<>();
        ArrayList<HalfEdge> faceBoundaryEdges = new ArrayList<>();

        // split edge for each one of the path
        // TODO: optimize here (if two path edges are for the same face we can split only one
        
        int assignedNameCurrentIdx = 0;
        for(EdgeIntersection pi : path) {

            // True when the crossing is the edge's end vertex itself (same object). The boundary
            // edge to sew against is then edge.twin.prev, the far-side edge entering that vertex,
            // and not the twin of a split edge.
            boolean liesOnExistingVertex = pi.vert == pi.edge.next.vert;


            if(liesOnExistingVertex) faceBoundaryEdges.add(pi.edge.twin.prev);

            EdgeIntersection eiActive = pi;

            // assign a name to every vertex involved.
            if (eiActive.vert.name == null) {
                // For a seed named s, unnamed crossings become "(s).(0)", "(s).(1)" and so on in
                // path order.
                eiActive.vert.name = "(" + seed.name + ")" + ".(" + (assignedNameCurrentIdx++) + ")";
            }

            // The returned edge's vertex becomes a corner of the new face, and its twin is the
            // neighbour side to sew against.
            HalfEdge newEdge = pi.edge.insert(pi.vert);
            vertices.add(newEdge.vert);
            newEdges.add(newEdge);

            // startingPoint already has this edge
            if (liesOnExistingVertex) continue;

            faceBoundaryEdges.add(newEdge.twin);
        }

        Face face = new Face(seed);
        face.build(vertices,dcel);
        
        // we need to sew the face created to the path we found with all the check that this imply

        // Cycle to let the boundary edge start from the startingPoint
        // (so that index on for-loop match)
        faceBoundaryEdges.add(faceBoundaryEdges.remove(0));
        // always sews new edge to the next face edge
        face.anyEdge = face.anyEdge.next;
        // After the rotation and the anyEdge step, index k pairs boundary edge, split edge and
        // face side of the same cut. With three crossings, [b0, b1, b2] becomes [b1, b2, b0].
        List<HalfEdge> faceEdges = face.edges();

        // check that no boundary edge is one of the new edges and vice versa
        boolean valid = true;
        // Rejects the loop if any boundary edge is also one of the split edges; both directions
        // are checked by identity.
        for(final HalfEdge e: faceBoundaryEdges) valid = valid && !ListUtil.any(newEdges, new Predicate<HalfEdge>(){ @Override public boolean apply(HalfEdge x) { return x == e; }});
        for(final HalfEdge e: newEdges) valid = valid && !ListUtil.any(faceBoundaryEdges, new Predicate<HalfEdge>(){ @Override public boolean apply(HalfEdge x) { return x == e; }});

        if(!valid) {
            // Before throwing, the faces touched by the boundary edges have two-edge vertices
            // merged away.
            for (HalfEdge e: faceBoundaryEdges) {
                removeVerticesWithOnlyTwoAdjacentEdges(e.face);
            }

            throw new IllegalStateException(PRECISION_ERROR);
        }

        // ok we sew them
        for (int idx = 0; idx < faceEdges.size(); idx++) {
            // Indexes all three lists by faceEdges, so they are expected to have the same length.
            this.sew(faceBoundaryEdges.get(idx), newEdges.get(idx), faceEdges.get(idx));
        }

        // remove tiny edges
        removeVerticesWithOnlyTwoAdjacentEdges(face);

        return face;
    }

    //TODO: make it buy modifying i itself
    //TODO: optimize this
    private EdgeIntersection nextIntersection(final EdgeIntersection i,
                                              ArrayList<EdgeIntersection> path,
                                              final Seed seed){

        // Given the crossing just reached, finds where the new seed's region leaves the face of
        // i.edge. rtnNullIntersection is plain null, used as the no-result value.
        final EdgeIntersection rtnNullIntersection = null;

        final HalfEdge originE = i.edge;
        final Face originF = originE.face;

        // On the outer face no bisector is taken with its own seed; the walk goes backward along
        // the polygon from originE.prev, looking for a seeded neighbour whose bisector with the
        // new seed reaches the polygon.
        if (originF.isInfinite) {
            // NOTE: The -* infinite faces are managed DIFFERENTLY from standard faces. *- 
            HalfEdge e = originE.prev;

            final List<Face> pathFaces = ListUtil.transform(path,
                    new Function<EdgeIntersection,Face>() {
                        @Override public Face apply(EdgeIntersection input) { return input.edge.face; }
                    }
            );

            do {
                // went all around, or reached the path again: close on the first intersection
                if (e == originE) return (path.size() > 0) ? path.get(0) : rtnNullIntersection;
                final HalfEdge finalE = e;
                if (ListUtil.any(path, new Predicate<EdgeIntersection>(){ @Override public boolean apply(EdgeIntersection input){ return input.edge.twin == finalE; }}))
                    return (path.size() > 0) ? path.get(0) : rtnNullIntersection;
                // Faces already on the path are skipped so the walk does not re-enter them.
                if (ListUtil.any(pathFaces, new Predicate<Face>() {       @Override public boolean apply(Face input) { return input == finalE.twin.face; }})) {
                    e = e.prev;
                    continue;
                }

                final HalfEdge ei = e.twin;
                Face fi = ei.face;
                final vec2 pSite = fi.seed.location;
                final line2 medianLine = new line2().initWithMedialAxisOf(pSite, seed.location);
                List<EdgeIntersection> l = fi.intersections(medianLine, precision);
                // Keeps crossings on an edge bordering the outer face, or at the end vertex of an
                // edge whose successor borders it.
                l = ListUtil.filter(l, new Predicate<EdgeIntersection>(){ @Override public boolean apply(EdgeIntersection input) {
                    HalfEdge e = input.edge;

                    return ((e.twin.face.isInfinite) ||
                            (input.vert == e.next.vert) && (e.next.twin.face.isInfinite));
                }});

                EdgeIntersection eiActive = (l.size() > 0) ? l.get(0) : rtnNullIntersection;
                if (eiActive == rtnNullIntersection) {
                    // no ray from seed to this edge, go to the previous one
                    e = e.prev;
                    continue;
                }

                // The crossing's own edge is returned, not its twin, so its twin face is the outer
                // face, which fits insertSeed's adjacency check.
                if (l.size() == 1) return eiActive;

                // rank intersections by their distance (in edges) from the internal edge
                List<Pair<EdgeIntersection,Integer>> ranked = ListUtil.transform(l,new Function<EdgeIntersection,Pair<EdgeIntersection,Integer>>(){ @Override public Pair<EdgeIntersection,Integer> apply(EdgeIntersection input){
                    HalfEdge e = ei;

                    if (input.edge == e) return new Pair<>(input,0);

                    int idx = 0;
                    // Stops at the crossing's edge or after a full turn back to ei, so a crossing
                    // off ei's cycle scores the cycle length.
                    do { idx++; e = e.next; } while((e != input.edge) && (e != ei));

                    return new Pair<>(input,idx);
                }});

                // Sorts by step count ascending; e.g. a crossing on ei scores 0 and one two next
                // steps on scores 2, so the first wins.
                Collections.sort(ranked,new Comparator<Pair<EdgeIntersection,Integer>>() { @Override public int compare(Pair<EdgeIntersection,Integer> o1, Pair<EdgeIntersection,Integer> o2) { return (o1.second > o2.second) ? 1 : -1; } });

                return ranked.get(0).first;
            } while (true);
        }

        // On a seeded face, its boundary is intersected with the bisector of its seed and the new
        // seed.
        final vec2 pOrigFace = originF.seed.location;
        final line2 medianOrigAndNewSeed = new line2().initWithMedialAxisOf(originF.seed.location,seed.location);
        List<EdgeIntersection> l = originF.intersections(medianOrigAndNewSeed, precision);

        final EdgeIntersection oi = i;
        // Drops the edge just entered and crossings at either of its end vertices, so the walk
        // cannot turn straight back.
        l = ListUtil.filter(l, new Predicate<EdgeIntersection>() {
            @Override public boolean apply(EdgeIntersection input) {
                if ((input.edge == oi.edge) || (input.vert == oi.edge.vert) || (input.vert == oi.edge.next.vert))
                    return false;

                return true;
            }
        });

        // remove segment that is producing avalanche
        if(path.size() >= 2){
            final vec2 prevPrev = path.get(path.size()-2).vert.location;
            final vec2 prev     = path.get(path.size()-1).vert.location;

            // Keeps candidates for which Polygon.area of the triangle (previous-but-one path
            // point, last path point, candidate) is zero or more.
            l = ListUtil.filter(l, new Predicate<EdgeIntersection>(){ @Override public boolean apply(EdgeIntersection input) {
                ArrayList<vec2> sl = new ArrayList<>(3);
                sl.add(prevPrev); sl.add(prev); sl.add(input.vert.location);

                Polygon t = new Polygon().initWithPoints(sl);
                return (t.area() >= 0.0);
            }});
        }

        // The result is moved to the twin edge, so it belongs to the face the walk enters next,
        // matching insertSeed's check e1.face == e2.twin.face.
        if (l.size() == 1) return new EdgeIntersection(l.get(0).edge.twin,l.get(0).vert);
        if (l.size() == 0) return new EdgeIntersection(originE.prev.twin,originE.prev.twin.vert); // PRECISION ERROR OR AVALANCHE. go back one

        // we know there are more than on element here
        l.add(l.get(0));

        // Same wrap-around scan as initialIntersection, but here the flag is true when the
        // crossing is strictly nearer the new seed than the site. It returns the twin of the
        // earlier crossing in the first pair where the flag goes from false to true.
        EdgeIntersection eiPrev = rtnNullIntersection;
        boolean lastIntersectionCloserToSeed = false;

        for(EdgeIntersection ei: l) {
            double distToPSite = vec2.vec2lengthSquare(vec2.vec2sub(ei.vert.location, pOrigFace));
            boolean currentIntersectionCloserToSeed = vec2.vec2lengthSquare(vec2.vec2sub(ei.vert.location, seed.location)) < distToPSite;

            if ((eiPrev != rtnNullIntersection) && currentIntersectionCloserToSeed && lastIntersectionCloserToSeed) {
                return new EdgeIntersection(eiPrev.edge.twin,eiPrev.vert);
            }

            lastIntersectionCloserToSeed = !currentIntersectionCloserToSeed;
            eiPrev = ei;
        }

        throw new IllegalStateException(PRECISION_ERROR);
    }

    /**
     * Merges each vertex of this face where exactly two edges meet, joining the two half-edge
     * pairs on either side into one. be is not advanced after a merge, so a run of such vertices
     * collapses one by one. baseE moves on if it was the removed edge, so the loop still ends.
     */
    private void removeVerticesWithOnlyTwoAdjacentEdges(Face face){
        HalfEdge be = face.anyEdge;

        HalfEdge baseE = be;
        do {
            HalfEdge nextEdge = be.next;
            HalfEdge edge2 = nextEdge.twin;

            // edge2.next.twin equals be only when no third edge meets at nextEdge's origin.
            if(edge2.next.twin != be){
                be = nextEdge; continue;
            }

            final HalfEdge finalNextEdge = nextEdge;
            // never delete bounds vertices
            if(ListUtil.any(boundsVertices,
                        new Predicate<Vertex>(){ @Override public boolean apply(Vertex input) { return (input == finalNextEdge.vert); }})) {
                be = be.next;
                continue;
            }

            // remove that vertex
            be.next = be.next.next;
            // be now skips nextEdge and edge2 skips be's old twin; the two survivors become twins,
            // and each face's anyEdge is reset to an edge still on its cycle.
            be.next.prev = be;
            face.anyEdge = be;

            edge2.next = edge2.next.next;
            edge2.next.prev = edge2;
            edge2.face.anyEdge = edge2;

            be.twin = edge2;
            edge2.twin = be;

            if(nextEdge == baseE) baseE = baseE.next;

        } while(be != baseE);
    }

    /**
     * Attaches edgeToSew to the neighbour cycle between boundary edge e and split edge eEnd. If
     * nothing lies between them, edgeToSew is unlinked from its face. On the outer face the
     * polygon edges between them stay, and the new face gets one twin per edge. On a seeded face
     * the edges between them are cut out and replaced by one edge twinned with edgeToSew.
     */
    private void sew(HalfEdge e,HalfEdge eEnd,HalfEdge edgeToSew){
        HalfEdge oe = e.next;

        // there is nothing to sew
        if (oe == eEnd) {
            edgeToSew.prev.next = edgeToSew.next;
            edgeToSew.next.prev = edgeToSew.prev;

            edgeToSew.face.anyEdge = edgeToSew.next;
            return;
        }

        Face eEndFace = eEnd.face;

        if (eEndFace.isInfinite) {
            // Builds the new face's run backward from edgeToSew.next, one half-edge per polygon
            // edge, each starting at oe.next's vertex so it runs opposite oe. The last oe twins
            // edgeToSew itself, so two polygon edges between e and eEnd yield one new half-edge.
            HalfEdge eNext = edgeToSew.next;

            while(oe.next != eEnd) {
                HalfEdge newE = new HalfEdge(edgeToSew.dcel);

                newE.vert = oe.next.vert;
                newE.face = edgeToSew.face;

                newE.next = eNext;
                eNext.prev = newE;

                newE.twin = oe;
                oe.twin = newE;

                oe = oe.next;
                eNext = newE;
            }

            edgeToSew.next = eNext;
            eNext.prev = edgeToSew;

            edgeToSew.twin = oe;
            oe.twin = edgeToSew;
        }
        else {
            HalfEdge eEndPrev = eEnd.prev;

            HalfEdge newE = new HalfEdge(edgeToSew.dcel);

            // newE starts where edgeToSew ends, so it runs the other way along the same segment.
            newE.vert = edgeToSew.next.vert;
            newE.face = eEndFace;

            //insert it between e and eEnd
            newE.next = eEnd;
            eEnd.prev = newE;

            newE.prev = e;
            e.next = newE;

            edgeToSew.twin = newE;
            newE.twin = edgeToSew;

            // update the edge saved on the Face
            eEndFace.anyEdge = newE;

            if (edgeToSew.dcel != null) {
                edgeToSew.dcel.setAnyEdge(newE);
            }

            // Nulling both ends turns the cut-out run from oe to eEndPrev into an open chain
            // before breakCycle is called on it.
            oe.prev = null;
            eEndPrev.next = null;

            oe.breakCycle();
        }
    }

    /**
     * Returns the face created for the seed. A seed outside bounds throws OUT_OF_BOUNDS, and a
     * later seed within precision of its nearest seed throws DUPLICATE.
     */
    public Face addSeed(Seed seed){
        if (!bounds.contains(seed.location))
            throw new IllegalStateException(OUT_OF_BOUNDS);

        // the first time an edge is created we don't have to search for any intersection
        return (dcel.getAnyEdge() == null) ? addFirstSeed(seed) : insertSeed(seed);
    }

    /**
     * Greedy walk from the face of dcel's any-edge: it moves to any adjacent face whose seed is
     * strictly nearer by squared distance, and stops when no neighbour is nearer. Needs a non-null
     * any-edge, so it can only be called after the first seed.
     */
    public Face closestFace(vec2 point){
        Face f = dcel.getAnyEdge().face;
        if(f == null) return null;

        Seed seed = f.seed;
        // If the start face's seed has no location, the twin face is used instead. The method
        // returns null when that face is missing or infinite.
        if((seed != null) && (seed.location == null)){
            if((dcel.getAnyEdge().twin == null) || (dcel.getAnyEdge().twin.face == null)) return null;
            f = dcel.getAnyEdge().twin.face;

            if(f.isInfinite) return null;
        }

        double minDist = vec2.vec2lengthSquare(vec2.vec2sub(f.seed.location, point));

        while(true){
            Face h = null;

            for(Face a : f.adjacents()){

                Seed aSeed = a.seed;
                // Neighbours without a seed or seed location are never candidates.
                if((aSeed == null) || (aSeed.location == null)) continue;

                vec2 diff = vec2.vec2sub(aSeed.location, point);
                double curDist = vec2.vec2lengthSquare(diff);

                if(curDist < minDist){ h = a; minDist = curDist; }
            }

            if(h == null) break;

            f = h;
        }

        return f;
    }

}
