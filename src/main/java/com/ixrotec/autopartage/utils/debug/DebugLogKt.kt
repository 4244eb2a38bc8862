/*
 * Adds a Throwable extension that returns the full printed stack trace, including causes, as a
 * String.
 */
@file:JvmName("DebugLogKt")

package com.ixrotec.autopartage.utils.debug

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.printToString(): String {
    val stringWriter = StringWriter()
    printStackTrace(PrintWriter(stringWriter))
    return stringWriter.toString()
}
