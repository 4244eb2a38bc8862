package com.ixrotec.autopartage.utils.system

import java.util.UUID

import s.a.a

object UUIDGeneratorUtils {
    /**
     * randomUUID gives a random, version 4 UUID.
     */
    fun generateUuidRFC4122V4(): String {
        val uuidGenerated = UUID.randomUUID().toString()
        // Every generated UUID is written to the log.
        a.d.a("[App] UUID generated: [$uuidGenerated]")
        return uuidGenerated
    }
}
