package com.ixrotec.autopartage.data.manager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The back end as DataManagersTest needs it: one user with one subscription, two stations, one
 * car reservation that can be made and cancelled; OAuth tokens that it issues, refreshes and
 * refuses once expired.
 */
class BackEndDouble extends Dispatcher {

    static final String CLIENT_ID = "app";
    static final String CLIENT_SECRET = "app-secret";
    static final String USERNAME = "ann@example.com";
    static final String PASSWORD = "secret";
    static final int RESERVATION_ID = 42;

    private static final Pattern REFRESH_TOKEN = Pattern.compile("refresh_token=([A-Za-z0-9]+)");

    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private int issued;
    private boolean reserved;
    private boolean pushUnregistered;

    synchronized void reset() {
        accessTokens.clear();
        refreshTokens.clear();
        reserved = false;
        pushUnregistered = false;
    }

    synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    synchronized boolean pushUnregistered() {
        return pushUnregistered;
    }

    synchronized boolean accepts(String accessToken) {
        return accessTokens.contains(accessToken);
    }

    private String issue() {
        issued++;
        String access = "A" + issued;
        String refresh = "R" + issued;
        accessTokens.add(access);
        refreshTokens.put(refresh, access);
        return "{\"access_token\": \"" + access + "\", \"token_type\": \"Bearer\", \"expires_in\": 3600, \"refresh_token\": \""
                + refresh + "\", \"scope\": \"all\"}";
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static MockResponse refused(String description) {
        return json("{\"error\": \"invalid_grant\", \"error_description\": \"" + description + "\"}").setResponseCode(400);
    }

    private static String reservation() {
        return "{\"kind\": \"carreservation\", \"id\": " + RESERVATION_ID + ", \"car\": \"C1\", \"car_category\": \"bluecar\", "
                + "\"seconds_before_expiration\": 600, \"created_at\": \"2026-01-01T10:00:00Z\", \"expires_at\": \"2026-01-01T10:10:00Z\", "
                + "\"station\": \"S1\", \"subscription_id\": 7, \"subscriber_id\": 8, \"status\": \"PENDING\", \"rental_package\": null}";
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String body = request.getBody().readUtf8();
        if (path.startsWith("/api/o/token/")) {
            if (!okhttp3.Credentials.basic(CLIENT_ID, CLIENT_SECRET).equals(request.getHeader("Authorization"))) {
                return json("{\"error\": \"invalid_client\"}").setResponseCode(401);
            }
            if (path.contains("grant_type=client_credentials")) return json(issue());
            if (body.contains("grant_type=password")) {
                return body.contains("username=" + USERNAME.replace("@", "%40")) && body.contains("password=" + PASSWORD)
                        ? json(issue()) : refused("Invalid credentials given.");
            }
            Matcher refresh = REFRESH_TOKEN.matcher(body);
            if (refresh.find() && refreshTokens.containsKey(refresh.group(1))) {
                accessTokens.remove(refreshTokens.remove(refresh.group(1)));
                return json(issue());
            }
            return refused("Invalid refresh token");
        }
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !accessTokens.contains(authorization.replace("Bearer ", ""))) {
            return json("{\"detail\": \"Invalid token\"}").setResponseCode(401);
        }
        String resource = path.substring("/api/v2/".length());
        if (resource.startsWith("customerinformation/")) {
            return json("{\"last_name\": \"Doe\", \"first_name\": \"Ann\", \"birthdate\": \"1990-03-05\", \"land_line\": \"\", "
                    + "\"mobile_line\": \"+33600000000\", \"email\": \"" + USERNAME + "\", \"language\": \"en\", \"spoken_language\": \"en\", "
                    + "\"marketing_id\": \"M1\", \"batchcom_customer_hash\": \"h\", \"address\": null}");
        }
        if (resource.startsWith("subscriptions/")) {
            return json("{\"results\": [{\"subscription_id\": 7, \"subscriber_id\": 8, \"is_owner\": true, \"is_user\": true, "
                    + "\"holder\": \"Ann Doe\", \"company\": \"\", \"subscription_date\": \"2025-01-01\", \"inception_date\": \"2025-01-01\", "
                    + "\"expiry_date\": \"2027-01-01\", \"status\": \"valid\", \"offer\": {\"name\": \"o\", \"title\": \"Offer\", \"kind\": \"car_sharing\"}, "
                    + "\"payment_mode\": null, \"car_categories\": [\"bluecar\"], \"no_rent_from_mobile_message\": null, \"rental_packages_enabled\": false}]}");
        }
        if (resource.startsWith("stations/")) {
            return json("{\"results\": [{\"id\": \"S1\", \"public_name\": \"Gare\", \"capabilities\": [\"rental\"], \"kind\": \"STATION\", "
                    + "\"street\": \"1 rue de la Gare\", \"postal_code\": \"75001\", \"city\": \"Paris\", \"state\": null, \"latitude\": 48.85, \"longitude\": 2.35}, "
                    + "{\"id\": \"S2\", \"public_name\": \"Parc\", \"capabilities\": [\"rental\"], \"kind\": \"STATION\", \"street\": null, "
                    + "\"postal_code\": \"75002\", \"city\": \"Paris\", \"state\": null, \"latitude\": 48.86, \"longitude\": 2.36}]}").setHeader("ETag", "\"e1\"");
        }
        if (resource.startsWith("availabilities/")) {
            return json("{\"meta\": {\"may_reserve\": true, \"may_pre_reserve\": true, \"unit_display_price\": null, \"included_units\": 0}, "
                    + "\"stations\": [{\"id\": \"S1\", \"cars_counter\": {\"bluecar\": " + (reserved ? 2 : 3) + "}, \"slots\": 4, \"charge_slots\": 2, "
                    + "\"rental_status\": \"operational\", \"charging_status\": \"operational\", \"subscription_status\": \"operational\", "
                    + "\"scheduled_at\": null, \"displayed_comment\": \"\", \"meta\": null}]}");
        }
        if (resource.equals("reservations/") && request.getMethod().equals("POST")) {
            reserved = true;
            return json(reservation());
        }
        if (resource.equals("reservations/carreservation/" + RESERVATION_ID + "/") && request.getMethod().equals("DELETE")) {
            reserved = false;
            return new MockResponse().setResponseCode(204);
        }
        if (resource.startsWith("activity/")) {
            return json("{\"rentals\": [], \"charges\": [], \"reservations\": [" + (reserved ? reservation() : "") + "], \"prereservations\": []}");
        }
        if (resource.startsWith("push/")) {
            pushUnregistered |= request.getMethod().equals("DELETE");
            return new MockResponse().setResponseCode(204);
        }
        return new MockResponse().setResponseCode(404);
    }
}
