package com.ixrotec.autopartage.data.local.sharedpreferences

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encoding of the credentials that the first version of the app kept in its preferences file:
 * the UTF-8 text, padded with spaces to whole 16-byte blocks, encrypted with AES in CBC mode under
 * KEY and IV, written as lower-case hex. decrypt gives back the padded bytes; callers trim them.
 */
class EncryptHelper {

    companion object {
        private val KEY = "AutoPartageV1Key".toByteArray(Charsets.UTF_8)
        private val IV = "AutoPartageV1-IV".toByteArray(Charsets.UTF_8)
    }

    fun decrypt(code: String): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY, "AES"), IvParameterSpec(IV))
        return cipher.doFinal(code.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
    }
}
