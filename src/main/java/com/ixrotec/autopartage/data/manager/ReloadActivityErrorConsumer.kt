/*
 * No-op error callback, so failed background reloads are silently dropped.
 */
package com.ixrotec.autopartage.data.manager

internal val reloadActivityErrorConsumer: (Throwable) -> Unit = {
    //DO NOTHING
}
