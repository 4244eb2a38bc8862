package elrivia.ixrotec.com.voronoi.helpers.callable;

/**
 * Test on one value; used by ListUtil.filter and ListUtil.any.
 */
public interface Predicate<T> {
    boolean apply(T input);
}
