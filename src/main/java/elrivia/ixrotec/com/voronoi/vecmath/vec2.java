package elrivia.ixrotec.com.voronoi.vecmath;

/**
 * 2D vector (also used as a point); the static helpers return new vectors.
 */
public class vec2 {
    public double x, y;

    public vec2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static vec2 vec2add(vec2 a, vec2 b) {
        return new vec2(a.x + b.x, a.y + b.y);
    }

    public static vec2 vec2sub(vec2 a, vec2 b) {
        return new vec2(a.x - b.x, a.y - b.y);
    }

    public static vec2 vec2mult(vec2 v, double s) {
        return new vec2(v.x * s, v.y * s);
    }

    public static double vec2lengthSquare(vec2 v) {
        return v.x * v.x + v.y * v.y;
    }

    /**
     * Unit vector of v; a zero vector stays zero.
     */
    public static vec2 vec2normalize(vec2 v) {
        double length = Math.sqrt(vec2lengthSquare(v));
        return (length == 0) ? new vec2(0, 0) : new vec2(v.x / length, v.y / length);
    }

    /**
     * v turned by +90 degrees: the left normal, which points inside a counter-clockwise polygon.
     */
    public static vec2 orthogonal(vec2 v) {
        return new vec2(-v.y, v.x);
    }

    /**
     * Cross product; positive when b is counter-clockwise from a.
     */
    public static double det(vec2 a, vec2 b) {
        return a.x * b.y - a.y * b.x;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
