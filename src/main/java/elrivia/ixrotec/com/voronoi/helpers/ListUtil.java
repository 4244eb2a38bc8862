/*
 * Single-pass loops that filter, map or test a collection with the package's Predicate and
 * Function types, in iteration order.
 */
package elrivia.ixrotec.com.voronoi.helpers;

import elrivia.ixrotec.com.voronoi.helpers.callable.Function;
import elrivia.ixrotec.com.voronoi.helpers.callable.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers; filter and transform return new mutable lists in the order of the input.
 */
public class ListUtil {

    public static <T> List<T> filter(List<T> list, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <F, T> List<T> transform(List<F> list, Function<? super F, ? extends T> function) {
        // Presized to the input, since each input yields exactly one output.
        List<T> result = new ArrayList<>(list.size());
        for (F item : list) {
            result.add(function.apply(item));
        }
        return result;
    }

    public static <T> boolean any(Iterable<T> iterable, Predicate<? super T> predicate) {
        for (T item : iterable) {
            // Stops at the first match; an empty iterable gives false.
            if (predicate.apply(item)) {
                return true;
            }
        }
        return false;
    }
}
