/*
 * Dcel is a handle onto a doubly connected edge list, holding one half-edge as its entry point,
 * and it enumerates the faces reachable from that edge's face by stepping across twin links.
 */
package elrivia.ixrotec.com.voronoi.dcel;

import elrivia.ixrotec.com.voronoi.helpers.ListUtil;
import elrivia.ixrotec.com.voronoi.helpers.callable.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class Dcel {
    private HalfEdge anyEdge;

    /**
     * Breadth-first search from the entry edge's face, following Face.adjacents(); faces are
     * compared by identity, so each is listed once, in visit order. It returns an empty list when
     * there is no entry edge or that edge has no face.
     */
    public ArrayList<Face> faces() {
        final ArrayList<Face> faces = new ArrayList<>();
        if (anyEdge == null) {
            return faces;
        }
        if (anyEdge.face == null) {
            return faces;
        }

        final Queue<Face> queue = new LinkedBlockingQueue<>();
        queue.add(anyEdge.face);

        while (!queue.isEmpty()) {
            final Face face = queue.remove();
            if (!ListUtil.any(faces, new Predicate<Face>() {
                @Override
                public boolean apply(Face value) {
                    return value == face;
                }
            })) {
                faces.add(face);
                List<Face> adjacents = face.adjacents();
                for (final Face adj : adjacents) {
                    // This only skips faces already waiting in the queue; a face already visited
                    // can be queued again, but the check above drops it when dequeued.
                    if (!ListUtil.any(queue, new Predicate<Face>() {
                        @Override
                        public boolean apply(Face value) {
                            return value == adj;
                        }
                    })) {
                        queue.add(adj);
                    }
                }
            }
        }
        return faces;
    }

    public HalfEdge getAnyEdge() {
        return anyEdge;
    }

    public void setAnyEdge(HalfEdge anyEdge) {
        this.anyEdge = anyEdge;
    }
}
