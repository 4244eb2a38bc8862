/*
 * Checks how ErrorManager turns what the network calls throw into RequestError values. I/O
 * exceptions first go through mapNetworkErrors on a Single, while HTTP errors are built as
 * Retrofit HttpExceptions with a JSON body and read directly. The cases are lost connection and
 * timeout, an API error body, an OAuth error body, statuses with their own meaning, and a refused
 * rental start carrying a new reservation.
 */
package com.ixrotec.autopartage.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrotec.autopartage.data.model.ErrorType;
import com.ixrotec.autopartage.data.model.RequestError;
import com.ixrotec.autopartage.data.model.StartRentalRequestError;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * What the network calls throw, turned into the app's errors.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {

    /**
     * Wraps an error Response with the given status and a JSON-typed body, in the form Retrofit
     * throws for non-2xx answers.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    /**
     * Subscribes a TestObserver to the failing Single and returns the first error it received,
     * which is the mapped one; the get throws if no error arrived.
     */
    private static Throwable mapped(Throwable error) {
        return ErrorManagerKt.mapNetworkErrors(Single.error(error)).test().errors().get(0);
    }

    @Test
    public void lostConnectionAndTimeoutAreTheirOwnErrors() {
        // UnknownHostException maps to NO_CONNECTIVITY_ERROR, and SocketTimeoutException maps to
        // TIMEOUT_ERROR.
        assertEquals(ErrorType.NO_CONNECTIVITY_ERROR, ErrorManager.INSTANCE.getRequestError(mapped(new UnknownHostException("api"))).getErrorType());
        assertEquals(ErrorType.TIMEOUT_ERROR, ErrorManager.INSTANCE.getRequestError(mapped(new SocketTimeoutException())).getErrorType());
    }

    @Test
    public void apiErrorBodyGivesItsCodeMessageAndDetails() {
        // The API form nests code, message and a details map under error, and each detail keeps
        // its key.
        RequestError error = ErrorManager.INSTANCE.getRequestError(http(400,
                "{\"error\": {\"code\": \"NoAvailableVehicle\", \"message\": \"No car left\", \"details\": {\"station\": \"S1\"}}}"));
        assertEquals(ErrorType.API_ERROR, error.getErrorType());
        assertEquals("NoAvailableVehicle", error.getCode());
        assertEquals("No car left", error.getMessage());
        assertEquals("S1", error.getDetails().get("station"));
    }

    @Test
    public void refusedRefreshTokenIsAnOAuthError() {
        // The OAuth form has error as a plain string, with invalid_grant and its description
        // marking a refused refresh token.
        RequestError error = ErrorManager.INSTANCE.getRequestError(http(400,
                "{\"error\": \"invalid_grant\", \"error_description\": \"Invalid refresh token\"}"));
        assertEquals(ErrorType.OAUTH_ERROR, error.getErrorType());
        assertTrue(error.isErrorInvalidRefreshToken());
    }

    @Test
    public void statusCodesWithTheirOwnMeaning() {
        // With bodies that carry no error, the status decides: 401 is an OAuth error, 403 a
        // deprecated token, and 410 a deprecated method even with an empty body. A 500 whose body
        // is not JSON still falls back to API_ERROR.
        assertEquals(ErrorType.OAUTH_ERROR, ErrorManager.INSTANCE.getRequestError(http(401, "{}")).getErrorType());
        assertEquals(ErrorType.OAUTH_TOKEN_DEPRECATED_403, ErrorManager.INSTANCE.getRequestError(http(403, "{}")).getErrorType());
        assertEquals(ErrorType.API_METHOD_DEPRECATED_410, ErrorManager.INSTANCE.getRequestError(http(410, "")).getErrorType());
        assertEquals(ErrorType.API_ERROR, ErrorManager.INSTANCE.getRequestError(http(500, "not json")).getErrorType());
    }

    @Test
    public void refusedStartOfRentalCarriesTheNewReservation() {
        // Parses a response body, not an exception. Besides the error, the body holds a full
        // reservation, which comes back as the new reservation with id 42.
        StartRentalRequestError error = ErrorManager.INSTANCE.getStartRentalRequestError(ResponseBody.create(MediaType.get("application/json"),
                "{\"error\": {\"code\": \"SelectedVehicleNotAvailable\", \"message\": \"Taken\"}, \"reservation\": {\"kind\": \"carreservation\", "
                        + "\"id\": 42, \"car\": \"C1\", \"car_category\": \"bluecar\", \"seconds_before_expiration\": 600, \"created_at\": \"2026-01-01T10:00:00Z\", "
                        + "\"expires_at\": \"2026-01-01T10:10:00Z\", \"station\": \"S1\", \"subscription_id\": 7, \"subscriber_id\": 8, \"status\": \"PENDING\"}}"));
        assertEquals("SelectedVehicleNotAvailable", error.getCode());
        assertEquals(42, error.getNewReservation().getId());
    }
}
