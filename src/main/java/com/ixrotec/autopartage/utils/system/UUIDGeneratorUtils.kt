/*
 * Creates a random version-4 UUID string and logs it before returning.
 */
package com.ixrotec.autopartage.utils.system

import java.util.UUID

import timber.log.Timber

object UUIDGeneratorUtils {
    fun generateUuidRFC4122V4(): String {
        val uuidGenerated = UUID.randomUUID().toString()
        Timber.d("[App] UUID generated: [$uuidGenerated]")
        return uuidGenerated
    }
}
