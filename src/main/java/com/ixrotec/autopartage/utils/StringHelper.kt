/*
 * Groups string helpers for joining collections and for building or splitting file paths by
 * separator and dot positions.
 */
package com.ixrotec.autopartage.utils

import elrivia.ixrotec.com.voronoi.helpers.callable.OneParamCallable
import java.io.File

object StringHelper {

    // ----------------------------------------------------
    // Methods - Public
    // ----------------------------------------------------

    @JvmOverloads
    fun collectionToString(
            col: Collection<String>,
            separator: String?,
            callable: OneParamCallable<String, String>? = null
    ): String {

        val list = ArrayList<String>(col.size)
            col.forEach {
                var result = it
                if (callable != null) {
                    result = callable.call(it)
                }

                // Items the callable maps to null or empty are dropped before joining, so the
                // separator only goes between kept items, e.g. [a, "", b] with ", " gives "a, b";
                // a null separator just concatenates them.
                if (result != null && !result.isEmpty()) {
                    list.add(result)
                }
            }

        val stringBuilder = StringBuilder()
        for (i in 0..list.size - 1) {

            stringBuilder.append(list[i])

            if (separator != null) {
                if (i + 1 < list.size) {
                    stringBuilder.append(separator)
                }
            }
        }

        return stringBuilder.toString()
    }

    fun pathExtension(path: String) : String {
        // Takes everything after the first dot, so archive.tar.gz gives tar.gz; with no dot,
        // indexOf returns -1 and the whole path comes back.
        return path.slice(path.indexOf('.') + 1..path.length - 1)
    }

    fun stringByAppendingPathComponent(thisString: String, stringToAppend: String) : String {
        val pathComponent: String

        val pathSeparatorIndex = thisString.lastIndexOf(File.separator)

        // A separator is added only when the string does not already end with one.
        if (pathSeparatorIndex == thisString.length - 1) {
            pathComponent = "$thisString$stringToAppend"
        } else {
            pathComponent = "$thisString${File.separator}$stringToAppend"
        }

        return pathComponent
    }

    fun stringByAppendingPathExtension(thisString: String, extensionToAppend: String) : String {
        return "$thisString.$extensionToAppend"
    }

    fun stringByDeletingPathExtension(path: String) : String {
        // Cuts at the last dot; the path must contain a dot, since a -1 index makes substring
        // throw.
        return path.substring(0, path.lastIndexOf('.'))
    }
}
