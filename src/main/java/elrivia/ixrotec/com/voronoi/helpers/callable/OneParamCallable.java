/*
 * Callback taking one argument and returning a value.
 */
package elrivia.ixrotec.com.voronoi.helpers.callable;

public interface OneParamCallable<ReturnType, ParamType> {
    ReturnType call(ParamType one);
}
