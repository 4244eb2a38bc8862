/*
 * Callback taking three arguments and returning one value.
 */
package elrivia.ixrotec.com.voronoi.helpers.callable;

public interface ThreeParamCallable<ReturnType, FirstParamType, SecondParamType, ThirdParamType> {
    ReturnType call(FirstParamType one, SecondParamType two, ThirdParamType three);
}
