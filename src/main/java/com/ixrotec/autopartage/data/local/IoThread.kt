package com.ixrotec.autopartage.data.local

import java.util.concurrent.Executors

/** One background thread for the database work that callers hand off; tasks run in order. */
private val IO_EXECUTOR = Executors.newSingleThreadExecutor()

fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}
