/*
 * Decrypts a colon-separated pair of Base64 strings, ciphertext then IV, with AES in CBC mode and
 * returns the plaintext as a String. The AES key is not stored directly: each call appends a fixed
 * series of two words to a byte buffer and hashes it with SHA-256, giving a 32-byte key. The class
 * has no fields, so calls share no state and the key is rebuilt on every call. Checked decoding
 * and cipher failures are printed and turned into a null result, while input that raises an
 * unchecked exception propagates to the caller.
 */
package com.ixrotec.autopartage.data.remote;

import com.ixrotec.autopartage.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Decrypt {

  /**
   * A method, not a constructor, because it declares a return type despite sharing the class's
   * name, so callers need an instance, as in new Decrypt().Decrypt(payload). It returns null after
   * any caught failure, so callers must handle null as well as a decrypted String.
   */
  public String Decrypt(String sInput) {
    // The key material is the SHA-256 of this fixed sequence of words
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    // Each write is appended in call order, so the final buffer, and with it the key, depends on
    // every word, its position and every loop count; swapping two writes or changing one count
    // gives a different key, and existing payloads then no longer decrypt.
    try {
      // getBytes uses the platform default charset; both words are plain ASCII, so they give the
      // same bytes, six for "String" and twelve for "LinearLayout", under any ASCII-compatible
      // charset such as UTF-8.
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      // A loop writes its word that many times back to back: this one adds four copies of
      // "LinearLayout", 48 bytes, exactly as four separate write calls would.
      for (int i = 0; i < 4; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 5; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 4; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 4; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 4; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      // Six iterations append 36 bytes of "String"; only the resulting byte sequence matters, not
      // whether it comes from a loop or from single writes.
      for (int i = 0; i < 6; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 7; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 6; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 6; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 7; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 4; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 5; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 4; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 6; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 8; i++) {
        outputStream.write(new String("String").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      for (int i = 0; i < 3; i++) {
        outputStream.write(new String("String").getBytes());
      }
      outputStream.write(new String("LinearLayout").getBytes());
      outputStream.write(new String("String").getBytes());
      for (int i = 0; i < 2; i++) {
        outputStream.write(new String("LinearLayout").getBytes());
      }
      outputStream.write(new String("String").getBytes());
      // Last word of the key input; anything appended after it changes the digest and therefore
      // the key.
      outputStream.write(new String("LinearLayout").getBytes());
    } catch (IOException e) {
      // This catch covers the IOException declared by OutputStream.write(byte[]); if it ran,
      // hashing would continue over whatever bytes had been written so far.
      e.printStackTrace();
    }
    // Declared outside the try, but only read inside it.
    byte[] sha256 = null;
    try {
      MessageDigest md;
      md = MessageDigest.getInstance("SHA-256");
      // A SHA-256 digest is always 32 bytes, so the key below is a 256-bit AES key however long
      // the buffer grew.
      sha256 = md.digest(outputStream.toByteArray());
      byte[] encryptedData = null;
      byte[] iv = null;
      // Input format: base64(ciphertext):base64(iv)
      String[] dataFields = sInput.split(":");
      // split drops trailing empty strings, so "c:i" gives two fields and "c:i:x" ignores x, while
      // "c" or "c:" gives one field and the next index throws ArrayIndexOutOfBoundsException,
      // which none of the catches handle; a null sInput fails at split with NullPointerException.
      encryptedData = Base64.decode(dataFields[0]);
      // The IV must be 16 bytes, the AES block size; any other length makes cipher.init throw
      // InvalidAlgorithmParameterException, and the method returns null.
      iv = Base64.decode(dataFields[1]);
      SecretKeySpec secretKeySpec = new SecretKeySpec(sha256, "AES");
      // CBC decryption needs the ciphertext length to be a multiple of 16; otherwise doFinal
      // throws IllegalBlockSizeException and null is returned.
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      // The IV must be the one used for encryption; in CBC a different IV alters only the first
      // 16-byte block of the plaintext, so that error can pass unnoticed.
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
      // Padding is checked here, and decrypting with the wrong key most often fails this check
      // with BadPaddingException.
      byte[] plainBytes = cipher.doFinal(encryptedData);
      // The bytes are read as text in the platform default charset, so the encrypted text must use
      // that charset for non-ASCII characters to come back intact.
      return new String(plainBytes);
    } catch (NoSuchAlgorithmException e) {
      // Thrown when the platform does not provide SHA-256; NoSuchPaddingException below is the
      // same case for the requested cipher.
      e.printStackTrace();
    } catch (IOException e) {
      // Here IOException can only come from Base64.decode, since the digest and cipher calls do
      // not declare it.
      e.printStackTrace();
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    } catch (InvalidAlgorithmParameterException e) {
      e.printStackTrace();
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
    } catch (BadPaddingException e) {
      e.printStackTrace();
    }
    // Reached only after one of the catches, so these failures reach the caller as null rather
    // than as an exception.
    return null;
  }

}
