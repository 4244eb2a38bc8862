/*
 * Stand-in for the Scytale key store library (com.yakivmospan.scytale), which is not served: the
 * symmetric keys are kept in a PKCS12 key store file in the app's files folder instead of the
 * Android key store. Only the members that the app calls.
 */
package com.yakivmospan.scytale;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class Store {

    private static final char[] STORE_PASSWORD = "scytale".toCharArray();

    private final File file;

    public Store(Context context) {
        file = new File(context.getFilesDir(), "scytale.p12");
    }

    public boolean hasKey(String alias) {
        try {
            return load().containsAlias(alias);
        } catch (Exception e) {
            return false;
        }
    }

    /** A new 256-bit AES key, saved under the alias (replacing any key there). */
    public synchronized SecretKey generateSymmetricKey(String alias, char[] password) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            KeyStore store = load();
            store.setEntry(alias, new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection(protection(password)));
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, STORE_PASSWORD);
            }
            return key;
        } catch (Exception e) {
            return null;
        }
    }

    /** The key saved under the alias, or null. */
    public SecretKey getSymmetricKey(String alias, char[] password) {
        try {
            return (SecretKey) load().getKey(alias, protection(password));
        } catch (Exception e) {
            return null;
        }
    }

    private static char[] protection(char[] password) {
        return password != null ? password : STORE_PASSWORD;
    }

    private KeyStore load() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, STORE_PASSWORD);
            }
        } else {
            store.load(null, STORE_PASSWORD);
        }
        return store;
    }
}
