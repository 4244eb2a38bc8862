package com.ixrotec.autopartage.utils

import java.io.IOException

/**
 * Base64 text (standard alphabet; line breaks allowed) to bytes. Text that is not Base64 throws
 * IOException, which the callers catch.
 */
object Base64 {
    @JvmStatic
    @Throws(IOException::class)
    fun decode(text: String): ByteArray = try {
        java.util.Base64.getMimeDecoder().decode(text)
    } catch (e: IllegalArgumentException) {
        throw IOException("Not Base64: ${e.message}", e)
    }
}
