/*
 * Models a 2D polygon as a mutable, ordered list of vec2 vertices that callers fill through an
 * init method, each returning this for chaining. area sums determinants of consecutive vertices,
 * and insetBy uses the sign of that sum to choose which way to move each vertex. contains runs an
 * even-odd ray-crossing test. initWithConvexHullOfPoints builds a hull with a monotone-chain pass.
 * initWithPoints stores the caller's list itself, and the hull method sorts and reverses its
 * argument in place.
 */
package elrivia.ixrotec.com.voronoi.vecmath;

import elrivia.ixrotec.com.voronoi.helpers.callable.ThreeParamCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Polygon {

  private static final double M_PI = 3.14159265358979323846264338327950288; /* pi             */

  public List<vec2> points = new ArrayList<>();

  /**
   * The copy holds the same vec2 objects, so changing an element shows in both lists.
   */
  public static ArrayList<vec2> copy(List<vec2> v) {
    int s = v.size();
    ArrayList<vec2> a = new ArrayList<>(s);
    for (int i = 0; i < s; i++)
      a.add(v.get(i));
    return a;
  }

  public double area() {
    double area = 0.0;

    // Starting from the last vertex includes the closing edge from last back to first in the sum.
    vec2 p1 = this.points.get(this.points.size() - 1);
    vec2 p2;
    if (p1 != null) {
      for (int i = 0; i < this.points.size(); i++) {
        p2 = this.points.get(i);
        area += vec2.det(p1, p2);
        p1 = p2;
      }
      area /= 2;
    }
    return area;
  }

  /**
   * Check if polygon contains a point using Ray casting algorithm
   *
   * @param point a "test point"
   * @return true if point is inside the polygon, false otherwise
   */
  public boolean contains(vec2 point) {
    ArrayList<vec2> c;
    boolean result = false;

    // With fewer than three vertices nothing is enclosed, so the result stays false.
    if (this.points.size() > 2) {
      c = Polygon.copy(this.points);
      // Repeating the first vertex lets index i+1 reach it for the closing edge without wrapping.
      c.add(c.get(0));

      /**
      * For each edge
      */
      for (int i = 0; i < this.points.size(); i++) {
        // An edge counts only if it straddles the point's horizontal line, which also keeps the
        // divisor non-zero. Each crossing right of the point toggles result. For the square
        // (0,0),(2,0),(2,2),(0,2) and point (1,1), only the right edge crosses right of the point,
        // at x=2, so the result is true.
        if ((
            (c.get(i).y <= point.y && c.get(i + 1).y > point.y)
            || (c.get(i).y > point.y && c.get(i + 1).y <= point.y)
        ) &&
        //        (x < (x_j - x_i) * (y - y_i) / (y_j - y_i) + x_i)
        (point.x < (c.get(i + 1).x - c.get(i).x) * ((point.y - c.get(i).y) / (c.get(i + 1).y - c.get(i).y)) + c.get(i).x))
          result = !result;
      }
    }

    return result;
  }

  public Polygon init(vec2 center, double radius, int n) {
    for (int i = 0; i < n; i++) {
      // Spaces n vertices evenly from angle 0, turning from +x toward +y. For example, n=4 gives
      // 0, 90, 180 and 270 degrees. They are appended to any existing points.
      double t = 2 * M_PI * i / n;
      vec2 np = vec2.vec2add(center, new vec2(Math.cos(t) * radius, Math.sin(t) * radius));
      points.add(np);
    }

    return this;
  }

  public Polygon initWithConvexHullOfPoints(List<vec2> points) {
    final ThreeParamCallable<Double, vec2, vec2, vec2> cross = new ThreeParamCallable<Double, vec2, vec2, vec2>() {
      @Override
      public Double call(vec2 p1, vec2 p2, vec2 p3) {
        // Positive when p3 lies left of the direction p1 to p2.
        return (p2.x - p1.x)*(p3.y - p1.y) - (p3.x - p1.x)*(p2.y - p1.y);
      }
    };

    Collections.sort(points, new Comparator<vec2>() {
      @Override
      public int compare(vec2 lhs, vec2 rhs) {
        if (lhs.x == rhs.x)
          return lhs.y < rhs.y ? -1 : (lhs.y > rhs.y ? 1 : 0);
        return lhs.x < rhs.x ? -1 : 1;
      }
    });

    List<vec2> lowerHull = new ArrayList<>();
    for (vec2 p : points) {
      // Pops while the turn is not strictly left, so collinear points are dropped too.
      while (lowerHull.size() >= 2 && cross.call(lowerHull.get(lowerHull.size() - 2), lowerHull.get(lowerHull.size() - 1), p) <= 0)
        lowerHull.remove(lowerHull.size() - 1);
      lowerHull.add(p);
    }

    List<vec2> upperHull = new ArrayList<>();
    // Reversing the sorted list lets the same loop build the upper chain right to left.
    Collections.reverse(points);
    for (vec2 p : points) {
      while (upperHull.size() >= 2 && cross.call(upperHull.get(upperHull.size() - 2), upperHull.get(upperHull.size() - 1), p) <= 0)
        upperHull.remove(upperHull.size() - 1);
      upperHull.add(p);
    }

    // Each chain ends where the other begins, so both ends are dropped before joining.
    upperHull.remove(upperHull.size() - 1);
    lowerHull.remove(lowerHull.size() - 1);

    upperHull.addAll(lowerHull);

    this.points = upperHull;

    // FIXME: hack or not ???
    if (this.points.isEmpty())
      this.points = points;

    return this;
  }


  public Polygon initWithPoints(List<vec2> points) {
    this.points = points;
    return this;
  }

  public Polygon insetBy(double distance) {
    int edgeCount = points.size();

    if (edgeCount == 0) throw new AssertionError("Polygon points size must not be 0 => FIXME: how to debug that?");

    List<vec2> newEdgePoints = new ArrayList<>(); //edge list
    vec2 prevNormal = null;
    // A positive area moves vertices along the averaged normal; otherwise they move the opposite
    // way.
    int sign = (area() > 0) ? 1 : 0;

    // Running to edgeCount revisits vertex 0 once the last edge's normal is known, so vertex 0's
    // new point comes last.
    for (int i = 0; i <= edgeCount; i++) {
      int currIdx = i % edgeCount;
      int nextIdx = (i + 1) % edgeCount;

      vec2 p1 = points.get(currIdx);
      vec2 p2 = points.get(nextIdx);
      // Skipping a repeated point keeps prevNormal from the edge before it.
      if ((p1.x == p2.x) && (p1.y == p2.y)) // not an edge
        continue;

      /**
       * Create the two points (inset by distance from original)
       * In neg direction: p1 = prev.p2, p2 = this.p2
       * */
      vec2 edgeNormal = vec2.vec2normalize(vec2.orthogonal(vec2.vec2sub(p2,p1)));

      // Moves p1 exactly distance along the normalized sum of its two edge normals.
      if (null != prevNormal)
        newEdgePoints.add(vec2.vec2add(p1, vec2.vec2mult(vec2.vec2normalize(vec2.vec2add(edgeNormal, prevNormal)), ((sign != 0) ? 1 : -1) * distance)));

      prevNormal = edgeNormal;
    }

    // Returns a new polygon and leaves this one unchanged.
    return new Polygon().initWithPoints(newEdgePoints);
  }

  @Override
  public String toString() {
    return "Polygon{" +
        "points=" + points +
        '}';
  }
}
