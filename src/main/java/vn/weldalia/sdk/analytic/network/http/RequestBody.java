/*
 * Supplies the raw bytes that a request sends as its body; each subclass decides how they are
 * encoded.
 */
package vn.weldalia.sdk.analytic.network.http;

public abstract class RequestBody {
    public abstract byte[] getContent();
}
