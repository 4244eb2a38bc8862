package elrivia.ixrotec.com.voronoi.vecmath;

/**
 * Parametric line P(t) = p + t * d; d is not normalized, so for a segment t in [0, 1) covers it.
 */
public class line2 {
    public vec2 p;
    public vec2 d;

    public line2 initWithVec2(vec2 point, vec2 dir) {
        this.p = point;
        this.d = dir;
        return this;
    }

    /**
     * Perpendicular bisector of a and b.
     */
    public line2 initWithMedialAxisOf(vec2 a, vec2 b) {
        return initWithVec2(vec2.vec2mult(vec2.vec2add(a, b), 0.5), vec2.orthogonal(vec2.vec2sub(b, a)));
    }

    /**
     * @param t receives in t[0] the parameter on this line of the crossing with other.
     * @return false when the lines are parallel.
     */
    public boolean intersectionParameter(line2 other, double[] t) {
        double denominator = vec2.det(d, other.d);
        if (denominator == 0) {
            return false;
        }
        t[0] = vec2.det(vec2.vec2sub(other.p, p), other.d) / denominator;
        return true;
    }

    public vec2 subscript(double t) {
        return vec2.vec2add(p, vec2.vec2mult(d, t));
    }
}
