/*
 * Callback taking two arguments and returning one value.
 */
package elrivia.ixrotec.com.voronoi.helpers.callable;

public interface TwoParamCallable<ReturnType, FirstParamType, SecondParamType> {
    ReturnType call(FirstParamType one, SecondParamType two);
}
