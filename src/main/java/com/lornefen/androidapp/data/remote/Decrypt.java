/*
 * Turns a colon-separated pair of Base64 fields into plaintext with AES in CBC mode. The key does
 * not depend on the input: each call rebuilds the same byte sequence in memory from two text
 * literals, hashes it, and uses the 32-byte digest as an AES key. Only after the key exists does
 * the method split and decode the input, set up the cipher with the decoded IV and decrypt. No
 * fields are kept, so calls share no state. Checked crypto and decoding failures are printed and
 * turn into a null result; runtime exceptions from malformed input reach the caller.
 */
package com.lornefen.androidapp.data.remote;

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

/**
 * Adds no fields and replaces only the inherited Decrypt(String). Callers that hold a reference
 * typed as the parent class reach this version through dynamic dispatch. All work happens inside
 * that one method.
 */
public class Decrypt extends com.ixrotec.autopartage.data.remote.Decrypt {

    /**
     * Returns the decrypted text, or null when a checked exception is caught on the way. The
     * result depends only on the argument, because the key material is rebuilt identically on
     * every call. Each call repeats the full key construction and the SHA-256 hash, so the cost
     * per call includes several hundred small stream writes before any decryption starts.
     */
    @Override
    public String Decrypt(String data) {
        // Stays null unless every step up to the String conversion succeeds. That makes null the
        // one failure signal for checked exceptions, and callers must test for it before using the
        // result.
        String content = null;
        {

            // The AES key is the SHA-256 digest of this fixed sequence of bytes.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // OutputStream.write(byte[]) declares IOException, so the compiler requires this try
            // even though the stream only writes to memory. Every append in the block must stay
            // inside it, in the same order, for the key to come out the same.
            try {
                // The bytes of both literals are appended with no separator. Here two writes of
                // "String" add 6 + 6 = 12 bytes. The next statement adds 12 more for
                // "LinearLayout", so the stream holds 24 bytes at that point.
                for (int i = 0; i < 2; i++) {
                    // getBytes() with no argument uses the platform default charset. Both literals
                    // are plain ASCII, so they come out as 6 and 12 bytes under any
                    // ASCII-compatible default. Wrapping the literal in new String yields the same
                    // characters, so the bytes match those of the bare literal.
                    byteStream.write(new String("String").getBytes());
                }
                // One "LinearLayout" write always adds 12 bytes. Its position between the "String"
                // runs is part of what the digest covers. Moving it one statement earlier or later
                // gives a different byte sequence and therefore a different key.
                byteStream.write(new String("LinearLayout").getBytes());
                // Only the final concatenated bytes matter, not how the writes are grouped. Three
                // writes of "String" produce exactly the same 18 bytes as one write of
                // "StringStringString". Loops can be merged or unrolled without effect as long as
                // the byte order stays identical.
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                // Three "LinearLayout" iterations append 3 × 12 = 36 bytes. Changing any loop
                // bound in this block shifts every later byte. SHA-256 then gives an unrelated
                // digest, and ciphertext made with the existing key no longer decrypts.
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                // Five "String" iterations append 5 × 6 = 30 bytes, the longest "String" run so
                // far. Loop counts in this block range from one write up to six, at the two
                // six-iteration loops further down.
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                // Four "LinearLayout" iterations append 4 × 12 = 48 bytes. The groups of the two
                // literals follow each other in a fixed pattern. The exact count and order of
                // every group, not just the total, decide the key.
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                // Every statement in this block only appends. Nothing is ever reset or removed, so
                // the byte sequence grows strictly in program order. A write inserted anywhere
                // here changes all the bytes that the digest sees from that point on.
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                // A run of five "String" writes adds 30 bytes, the same amount as two
                // "LinearLayout" writes plus one "String" write. Equal byte counts are not enough,
                // though: the digest covers the exact characters, so swapping such groups still
                // changes the key.
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                // The twelve single writes from here on alternate the two literals. Six
                // "LinearLayout" writes and six "String" writes give 6 × 12 + 6 × 6 = 108 bytes in
                // total. They could be a six-iteration loop writing both literals, as long as each
                // pair keeps "LinearLayout" first.
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                // Groups resume after the alternating stretch. Whoever edits this block must keep
                // both the literal in each loop body and its bound, because confusing the two
                // literals changes both the bytes and the length added.
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                // Five "String" iterations add 30 bytes. No check verifies the assembled sequence,
                // for example against a length or a stored digest. An accidental edit therefore
                // shows up only later, when decryption fails with a padding error or yields
                // garbage text.
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                // From the SHA-256 side, this method needs nothing more of the stream than a
                // deterministic byte sequence. SHA-256 accepts input of any length and still
                // returns 32 bytes, so the total size of the block has no effect on the key
                // length.
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                // Four "String" iterations append 24 bytes, twice the 12 bytes of a single
                // "LinearLayout" write. That equality is another case where similar-looking groups
                // differ in content even though their lengths match.
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                // One of only two loops with a bound of six, adding 6 × 6 = 36 bytes of "String".
                // The other is at the matching "String" loop further down. Both bounds are part of
                // the key material like every other count here.
                for (int i = 0; i < 6; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                byteStream.write(new String("String").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 4; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 5; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                // The second six-iteration "String" loop, again adding 36 bytes. The next few
                // statements are the last writes before the digest is taken.
                for (int i = 0; i < 6; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("LinearLayout").getBytes());
                }
                for (int i = 0; i < 2; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                for (int i = 0; i < 3; i++) {
                    byteStream.write(new String("String").getBytes());
                }
                byteStream.write(new String("LinearLayout").getBytes());
                // Last write to the stream. Any statement added after it still lands in the hashed
                // input, because toByteArray below returns everything written so far.
                byteStream.write(new String("String").getBytes());
            } catch (IOException e) {
                // The stack trace is printed and execution continues. The digest then covers only
                // the bytes written before the exception, and the method returns no error value
                // for this case. In practice the in-memory stream does not raise it, but the
                // compiler still requires the catch.
                e.printStackTrace();
            }
            // A separate try lets the key hash and the decryption report their own checked
            // exceptions. Any one of them skips the remaining steps and leaves content null.
            try {
                // Despite its name, this array receives the output of doFinal, which is the
                // decrypted bytes.
                byte[] encryptedData;
                // A new MessageDigest is requested on each call and is used only by this call, so
                // no digest state carries over between calls. If the SHA-256 algorithm were
                // unavailable, NoSuchAlgorithmException would end the method with null.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // digest() returns exactly 32 bytes whatever the input length, and 32 bytes is the
                // AES-256 key size. Because the hashed bytes never change, every call gets the
                // same key, and the input data has no part in deriving it.
                byte[] key = messageDigest.digest(byteStream.toByteArray());
                // Input format: "<base64 ciphertext>:<base64 IV>"
                String[] splitted = data.split(":");
                // data must be non-null, since split on a null reference throws
                // NullPointerException, which none of the catch clauses handle. The first field
                // must be the Base64 ciphertext. split(":") treats the colon as a regular
                // expression that matches itself, and any fields after the second are ignored.
                byte[] ciphertext = Base64.decode(splitted[0]);
                // split drops trailing empty strings, so an input with no colon, or one ending in
                // a colon with nothing after it, gives a one-element array. Indexing 1 then throws
                // ArrayIndexOutOfBoundsException, which is not caught here and reaches the caller.
                byte[] iv = Base64.decode(splitted[1]);
                // Wraps the 32-byte digest as an AES key. A provider that limits AES key length
                // below 256 bits would refuse it at init with InvalidKeyException, which this
                // method turns into a null result.
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                // The transformation names CBC mode and PKCS7 padding. If the installed security
                // providers do not offer that combination, Cipher.getInstance throws
                // NoSuchAlgorithmException or NoSuchPaddingException, and both become null. A new
                // Cipher is created on every call, so no instance is shared between calls.
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // CBC with AES needs an IV of exactly 16 bytes, the AES block size. If the decoded
                // second field has another length, init throws InvalidAlgorithmParameterException
                // and the method returns null. The IV must be the one used when the ciphertext was
                // produced, or the first decrypted block comes out wrong.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

                // The decoded ciphertext length must be a positive multiple of 16 bytes, or
                // doFinal throws IllegalBlockSizeException. A wrong key or altered ciphertext
                // usually makes the padding check fail with BadPaddingException. CBC has no
                // integrity check, though, so a corrupted input can sometimes pass padding and
                // yield wrong text.
                encryptedData = cipher.doFinal(ciphertext);

                // The plaintext bytes are read with the platform default charset, which is UTF-8
                // on Android. The text has to be decoded with the same charset used when it was
                // encoded. Otherwise non-ASCII characters come out wrong, without any exception.
                content = new String(encryptedData);

            } catch (NoSuchAlgorithmException e) {
                // Each catch clause only prints the stack trace and falls through to the return.
                // The caller sees null and has no way to tell which step failed; only the log
                // shows that.
                e.printStackTrace();
            } catch (IOException e) {
                // This IOException can come only from the Base64 decoder, the one call in this try
                // that declares it. A malformed ciphertext or IV field that the decoder rejects in
                // this way therefore leads to null.
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                // Raised at cipher init when the key is not accepted for AES under the active
                // provider, for example because of a key-length limit.
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                // Raised by doFinal for ciphertext whose length is not a valid block multiple, for
                // example a truncated first field.
                e.printStackTrace();
            } catch (BadPaddingException e) {
                // The usual result of a mismatched key or IV, or of damaged ciphertext. It is the
                // failure to expect after any edit to the key-building writes above.
                e.printStackTrace();
            }

        }
        // Returns the plaintext, or null for every checked failure above. Null input, a missing IV
        // field, and other runtime exceptions are not caught and propagate out of this method.
        return content;
    }
}
