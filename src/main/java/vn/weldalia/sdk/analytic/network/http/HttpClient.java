/*
 * Sends one HttpRequest and returns the server's answer as an HttpResponse.
 */
package vn.weldalia.sdk.analytic.network.http;

public interface HttpClient {
    HttpResponse execute(HttpRequest request);
}
