/*
 * Drives the data managers' singletons against the stub back end, which is started once for the
 * class. Each test reads its results by blocking on the Rx streams the managers return. Before
 * each test the back end is reset, the Room database is initialised and seeded with two car
 * categories, and the main-thread scheduler is replaced by a single-thread one. After each test
 * the Rx Android hooks are reset. The sign-in helper is the precondition for the user,
 * token-refresh and reservation tests, while the station test runs signed out on the app's own
 * client token.
 */
package com.ixrotec.autopartage.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.local.dao.StationsDao;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.model.ErrorType;
import com.ixrotec.autopartage.data.remote.BackEndServer;
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse;
import io.reactivex.Completable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The managers' network jobs, through NetworkManager (its interceptor and authenticator, the
 * back end that the encrypted config asset names) into the Room database, against the stub back end.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagersTest {

    /**
     * The account and password that the back end's seed accepts; the refusal test changes only the
     * password.
     */
    private static final String USERNAME = "claire.martin@example.com";
    private static final String PASSWORD = "secret123";
    /**
     * A station id that the seed must contain; the station test expects two bluecar cars to be
     * available at it.
     */
    private static final String STATION = "st-opera";

    /**
     * Runs once for the whole class rather than per test, so state is cleared between tests by the
     * reset in openApp instead.
     */
    @BeforeClass
    public static void startBackEnd() {
        BackEndServer.start();
    }

    @Before
    public void openApp() {
        // The test's thread is Android's main thread here: the answers are observed elsewhere, so it may wait for them
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        // Clears what an earlier test changed on the shared back end, such as reservations made or
        // tokens expired, so each test starts from the seed.
        BackEndServer.backEnd().reset();
        // A database for this test's Robolectric application, initialised before the categories
        // below are written into it.
        AutoPartageDB.Companion.initDB(RuntimeEnvironment.getApplication());
        // The car categories that ConfigDataManager stores once per process, in this test's database
        Completable.fromAction(() -> AutoPartageDB.Companion.getDatabase().carCategoryDao().mergeFromRemote(Arrays.asList(
                new CarCategory("bluecar", "Bluecar", 1), new CarCategory("utilib", "Utilib", 2)))).subscribeOn(Schedulers.io()).blockingAwait();
    }

    @After
    public void mainThreadBack() {
        // Restores Rx Android's default main-thread scheduler, so the handler set in openApp does
        // not leak into later test classes.
        RxAndroidPlugins.reset();
    }

    private static void signIn() {
        // Sign-in emits a refusal as a Throwable item rather than as a stream error, so success is
        // checked on the type of the first item.
        assertFalse(UserDataManager.INSTANCE.signIn(USERNAME, PASSWORD).blockingFirst() instanceof Throwable);
    }

    @Test
    public void signInWithTheRightPasswordStoresTheUserAndItsSubscription() {
        signIn();
        assertTrue(UserDataManager.INSTANCE.isUserSignedIn());
        assertEquals("Claire", UserDataManager.INSTANCE.getUser().blockingGet().getUserInfo().getFirstName());
        assertEquals(301, UserDataManager.INSTANCE.getActiveSubs().blockingGet().getUid());
    }

    @Test
    public void signInWithAWrongPasswordEmitsTheRefusal() {
        Object result = UserDataManager.INSTANCE.signIn(USERNAME, "wrong").blockingFirst();
        assertTrue(result instanceof Throwable);
        // The refusal goes through ErrorManager like any network error: a wrong password counts as
        // an OAuth error, and nothing is stored.
        assertEquals(ErrorType.OAUTH_ERROR, ErrorManager.INSTANCE.getRequestError((Throwable) result).getErrorType());
        assertFalse(UserDataManager.INSTANCE.isUserSignedIn());
    }

    @Test
    public void signOutForgetsTheUser() {
        signIn();
        UserDataManager.INSTANCE.signOut().blockingAwait();
        assertFalse(UserDataManager.INSTANCE.isUserSignedIn());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnThe401AndTheCallRetried() {
        signIn();
        // Keeps the current access token, then expires every token on the back end. Fetching the
        // user's info then meets a 401, the authenticator refreshes and retries, and the call
        // still succeeds with a different stored token.
        String before = UserDataManager.INSTANCE.getUser().blockingGet().getOauthToken().getAccessToken();
        BackEndServer.backEnd().expireAccessTokens();
        assertEquals("Claire", UserDataManager.INSTANCE.fetchUserInfo().blockingGet().getFirstName());
        assertNotEquals(before, UserDataManager.INSTANCE.getUser().blockingGet().getOauthToken().getAccessToken());
    }

    @Test
    public void stationsAndTheirAvailabilitiesAreStoredWithTheAppsOwnToken() {
        // Nobody signed in: the interceptor asks a client token first, and AppConfigManager keeps it encrypted
        StationDataManager.INSTANCE.updateAllStations().blockingAwait();
        String clientToken = AppConfigManager.INSTANCE.getOAuthToken().getAccessToken();
        // Compares the token in use with the raw value in the stored config row; they must differ
        // because AppConfigManager stores the token encrypted.
        assertNotEquals(clientToken, AppConfigManager.INSTANCE.getAppConfig().blockingGet().get(0).getOauthToken().getAccessToken());
        // All four seeded stations are stored, and the opera station's availability gives two
        // bluecar cars.
        assertEquals(4, StationDataManager.INSTANCE.getStations().blockingGet().size());
        StationsDao.CompleteStation opera = StationDataManager.INSTANCE.getStationById(STATION).blockingGet();
        assertEquals(2, StationDataManager.INSTANCE.getNbCarsAvailable(opera, "bluecar"));
        // The etag from the stations' answer is kept in the config row.
        assertNotNull(AppConfigManager.INSTANCE.getAppConfig().blockingGet().get(0).getStationRefreshEtag());
    }

    @Test
    public void aReservationMadeAndCancelledThroughTheActivity() throws Exception {
        signIn();
        // Stations are stored before reserving a car at one of them.
        StationDataManager.INSTANCE.updateAllStations().blockingAwait();
        // Reserves a car at the opera station, passing null and false or zero for the other
        // arguments; the cancel needs the id of the ReservationResponse returned.
        ReservationResponse made = (ReservationResponse) ActivityDataManager.INSTANCE.makeReservation(
                Reservation.Kind.CAR_RESERVATION, STATION, null, false, false, 0).blockingGet();
        // The stored activity follows the back end's answer asynchronously, so the count is polled
        // rather than read once.
        assertEquals(1, awaitReservations(1));
        ActivityDataManager.INSTANCE.cancelReservation(Reservation.Kind.CAR_RESERVATION, made.getId(), null, false).blockingGet();
        assertEquals(0, awaitReservations(0));
    }

    /** The activity is stored on the database's own thread: waits (a while at most) for the count expected. */
    private static int awaitReservations(int expected) throws InterruptedException {
        // -1 never equals a count, so the loop always runs at least once.
        int count = -1;
        // At most 100 rounds of 50 ms, about five seconds. On timeout the last count is returned,
        // and the caller's assertEquals reports it.
        for (int i = 0; i < 100 && count != expected; i++) {
            Thread.sleep(50);
            count = ActivityDataManager.INSTANCE.observeReservations().blockingFirst().size();
        }
        return count;
    }
}
