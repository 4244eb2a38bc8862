package com.ixrotec.autopartage.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.local.dao.StationsDao;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.local.model.ConfigBackEnds;
import com.ixrotec.autopartage.data.model.ErrorType;
import io.reactivex.Completable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The managers' network jobs, through NetworkManager, its interceptor and authenticator, into the
 * Room database, against a back end on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagersTest {

    private static final BackEndDouble backEnd = new BackEndDouble();
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server.setDispatcher(backEnd);
        server.start();
    }

    @AfterClass
    public static void stopBackEnd() throws Exception {
        server.shutdown();
    }

    @Before
    public void openApp() throws Exception {
        // The test's thread is Android's main thread here: the answers are observed elsewhere, so it may wait for them
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        AutoPartageDB.Companion.initDB(RuntimeEnvironment.getApplication());
        // The back ends of the config asset, pointed at this server
        ConfigBackEnds.BackEnds.BackEnd local = new ConfigBackEnds.BackEnds.BackEnd(server.url("/api/v2").toString(),
                null, null, null, null, null, null, BackEndDouble.CLIENT_ID, BackEndDouble.CLIENT_SECRET, "batch");
        Field delegate = ConfigDataManager.class.getDeclaredField("configBackEnds$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, new ConfigBackEnds(new ConfigBackEnds.BackEnds(local, local, local)));
        backEnd.reset();
        // The car categories that ConfigDataManager stores once per process, in this test's database
        Completable.fromAction(() -> AutoPartageDB.Companion.getDatabase().carCategoryDao().mergeFromRemote(
                Collections.singletonList(new CarCategory("bluecar", "Bluecar", 1)))).subscribeOn(Schedulers.io()).blockingAwait();
    }

    private static void signIn() {
        assertFalse(UserDataManager.INSTANCE.signIn(BackEndDouble.USERNAME, BackEndDouble.PASSWORD).blockingFirst() instanceof Throwable);
    }

    @Test
    public void signInWithTheRightPasswordStoresTheUserAndItsSubscription() {
        signIn();
        assertTrue(UserDataManager.INSTANCE.isUserSignedIn());
        assertEquals("Ann", UserDataManager.INSTANCE.getUser().blockingGet().getUserInfo().getFirstName());
        assertEquals(7, UserDataManager.INSTANCE.getActiveSubs().blockingGet().getUid());
    }

    @Test
    public void signInWithAWrongPasswordEmitsTheRefusal() {
        Object result = UserDataManager.INSTANCE.signIn(BackEndDouble.USERNAME, "wrong").blockingFirst();
        assertTrue(result instanceof Throwable);
        assertEquals(ErrorType.OAUTH_ERROR, ErrorManager.INSTANCE.getRequestError((Throwable) result).getErrorType());
        assertFalse(UserDataManager.INSTANCE.isUserSignedIn());
    }

    @Test
    public void signOutUnregistersThePushTokenAndForgetsTheUser() {
        signIn();
        UserDataManager.INSTANCE.signOut().blockingAwait();
        assertFalse(UserDataManager.INSTANCE.isUserSignedIn());
        assertTrue(backEnd.pushUnregistered());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnThe401AndTheCallRetried() {
        signIn();
        String before = UserDataManager.INSTANCE.getUser().blockingGet().getOauthToken().getAccessToken();
        backEnd.expireAccessTokens();
        UserDataManager.INSTANCE.fetchUserInfo().blockingGet();
        String after = UserDataManager.INSTANCE.getUser().blockingGet().getOauthToken().getAccessToken();
        assertNotEquals(before, after);
        assertTrue(backEnd.accepts(after));
    }

    @Test
    public void stationsAndTheirAvailabilitiesAreStoredWithTheAppsOwnToken() {
        // Nobody signed in: the interceptor asks a client token first, and AppConfigManager keeps it encrypted
        StationDataManager.INSTANCE.updateAllStations().blockingAwait();
        String clientToken = AppConfigManager.INSTANCE.getOAuthToken().getAccessToken();
        assertTrue(backEnd.accepts(clientToken));
        assertNotEquals(clientToken, AppConfigManager.INSTANCE.getAppConfig().blockingGet().get(0).getOauthToken().getAccessToken());
        List<StationsDao.CompleteStation> stations = StationDataManager.INSTANCE.getStations().blockingGet();
        assertEquals(2, stations.size());
        StationsDao.CompleteStation first = StationDataManager.INSTANCE.getStationById("S1").blockingGet();
        assertEquals(3, StationDataManager.INSTANCE.getNbCarsAvailable(first, null));
        assertEquals("\"e1\"", AppConfigManager.INSTANCE.getAppConfig().blockingGet().get(0).getStationRefreshEtag());
    }

    @Test
    public void aReservationMadeAndCancelledThroughTheActivity() throws Exception {
        signIn();
        StationDataManager.INSTANCE.updateAllStations().blockingAwait();
        ActivityDataManager.INSTANCE.makeReservation(Reservation.Kind.CAR_RESERVATION, "S1", null, false, false, 0).blockingGet();
        assertEquals(1, awaitReservations(1));
        ActivityDataManager.INSTANCE.cancelReservation(Reservation.Kind.CAR_RESERVATION, BackEndDouble.RESERVATION_ID, null, false).blockingGet();
        assertEquals(0, awaitReservations(0));
    }

    /** The activity is stored on the database's own thread: waits (a while at most) for the count expected. */
    private static int awaitReservations(int expected) throws InterruptedException {
        int count = -1;
        for (int i = 0; i < 100 && count != expected; i++) {
            Thread.sleep(50);
            count = ActivityDataManager.INSTANCE.observeReservations().blockingFirst().size();
        }
        return count;
    }
}
