/*
 * Stand-in for the card-encryption library (not served): encrypts the card fields of a Payload with
 * AES-GCM under a key derived from the environment name, as Base64 of IV and cipher text. The gateway
 * stand-in (stubs/servers) derives the same key and reads the fields back.
 */
package com.garrovo.pgw.sdk.android.securepay;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePaySDK {

    private final APIEnvironment environment;

    public SecurePaySDK(APIEnvironment environment) {
        this.environment = environment;
    }

    public static SecretKeySpec key(APIEnvironment environment) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(("securepay:" + environment.name()).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    public String token(Payload payload) throws Exception {
        JSONObject fields = new JSONObject();
        fields.put("cardNo", payload.getCardNo());
        fields.put("expiryMonth", payload.getExpiryMonth());
        fields.put("expiryYear", payload.getExpiryYear());
        fields.put("issuedMonth", payload.getIssuedMonth());
        fields.put("issuedYear", payload.getIssuedYear());
        fields.put("securityCode", payload.getSecurityCode());
        fields.put("pin", payload.getPin());
        fields.put("paymentToken", payload.getPaymentToken());

        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(environment), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(fields.toString().getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
