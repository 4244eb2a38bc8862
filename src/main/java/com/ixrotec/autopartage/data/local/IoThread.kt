package com.ixrotec.autopartage.data.local

import java.util.concurrent.Executors

private val IO_EXECUTOR = Executors.newSingleThreadExecutor()

/**
 * Runs the block on the one background thread of the database writes, in the order given.
 */
fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}
