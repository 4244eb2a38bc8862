/*
 * Stand-in for the Scytale library's Crypto (com.yakivmospan.scytale), which is not served: JCE
 * encryption with a random IV, written as "base64(iv)]base64(ciphertext)". Only the members that
 * the app calls.
 */
package com.yakivmospan.scytale;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class Crypto {

    private static final String IV_SEPARATOR = "]";

    private final String transformation;

    public Crypto(String transformation) {
        this.transformation = transformation;
    }

    /** The text encrypted with the key, or null when the cipher fails. */
    public String encrypt(String data, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(iv, Base64.NO_WRAP) + IV_SEPARATOR + Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text that encrypt gave, decrypted with the key, or null when it can't be. */
    public String decrypt(String data, Key key) {
        try {
            String[] parts = data.split(IV_SEPARATOR, 2);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
