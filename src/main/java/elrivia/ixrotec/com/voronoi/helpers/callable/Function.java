package elrivia.ixrotec.com.voronoi.helpers.callable;

/**
 * Maps one value to another; used by ListUtil.transform.
 */
public interface Function<F, T> {
    T apply(F input);
}
