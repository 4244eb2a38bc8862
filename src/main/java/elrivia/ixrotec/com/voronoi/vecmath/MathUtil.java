package elrivia.ixrotec.com.voronoi.vecmath;

/**
 * Util functions for Math
 */
public class MathUtil {

  /**
   * Check if two double are nearly equal
   *
   * @param a double
   * @param b double
   * @param epsilon tolerance
   * @return TRUE if values are nearly equal
   */
  public static boolean almostEqual(double a, double b, double epsilon) {
    // Exact equality is tested first so that equal infinities count as equal; their difference
    // would be NaN, and NaN fails the tolerance test.
    if(a == b) {
      return true;
    }

    // The bound is inclusive: 1.0 and 1.1 with epsilon 0.1 pass.
    double a_b = Math.abs(a - b);

    return a_b <= epsilon;
  }

  /**
   * Check if two vec2 are nearly equal
   *
   * @param v1 vec2
   * @param v2 vec2
   * @param epsilon tolerance
   * @return TRUE if vectors are nearly equal
   */
  public static boolean almostEqual(vec2 v1, vec2 v2, double epsilon) {
    return almostEqual(v1.x, v2.x, epsilon) &&
           almostEqual(v1.y, v2.y, epsilon);
  }
}
