/*
 * Opens the app's Room database on Robolectric's SQLite and checks several behaviours: merging
 * remote rows, joined station lookups, Flowable re-emission, and upgrading a hand-altered version
 * 6 file. Before each test, the database the application opened is closed and initDB makes a new
 * instance. Queries run on one background thread through inBackground. closeDatabase closes the
 * instance again and stops that thread, so no test sees another test's handle.
 */
package com.ixrotec.autopartage.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.EmptyResultSetException;
import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.data.local.dao.CarCategoryDao;
import com.ixrotec.autopartage.data.local.dao.StationsDao;
import com.ixrotec.autopartage.data.local.entity.App;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.CarCounter;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.model.BaseStation;
import io.reactivex.subscribers.TestSubscriber;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database as the app opens it (version 7, its migrations), on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class AutoPartageDBTest {

    // Room refuses queries on the main thread, which is the test's thread here.
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * The Application context that initDB and getDatabasePath both use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openDatabase() {
        // The application opened its own at start; each test starts from a database of its own
        AutoPartageDB.Companion.getDatabase().close();
        // From here on, getDatabase returns the instance that initDB builds; the close just before
        // releases the instance opened at the application's start.
        AutoPartageDB.Companion.initDB(context);
    }

    @After
    public void closeDatabase() {
        // shutdownNow also interrupts any work still running, so the executor's thread ends with
        // the test.
        AutoPartageDB.Companion.getDatabase().close();
        background.shutdownNow();
    }

    private <T> T inBackground(Callable<T> work) throws Exception {
        // Waits at most 10 seconds; an exception thrown by the work comes back wrapped in
        // ExecutionException, which the coordinate test relies on.
        return background.submit(work).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void mergeFromRemoteDeletesInsertsAndUpdatesInOnePass() throws Exception {
        CarCategoryDao dao = AutoPartageDB.Companion.getDatabase().carCategoryDao();
        inBackground(() -> {
            // Local rows are a, b and c; the remote list drops a, renames b to Break, keeps c and
            // adds d.
            dao.insert(new CarCategory("a", "Citadine", 1), new CarCategory("b", "Berline", 2),
                    new CarCategory("c", "Utilitaire", 3));
            dao.mergeFromRemote(Arrays.asList(new CarCategory("d", "Minibus", 4),
                    new CarCategory("b", "Break", 2), new CarCategory("c", "Utilitaire", 3)));
            return null;
        });

        // Getting exactly b, c and d shows that one merge deleted, updated and inserted; list
        // equality also fixes the order getCarCategories returns them in.
        List<CarCategory> stored = inBackground(() -> dao.getCarCategories().blockingGet());
        assertEquals(Arrays.asList(new CarCategory("b", "Break", 2), new CarCategory("c", "Utilitaire", 3),
                new CarCategory("d", "Minibus", 4)), stored);
    }

    /**
     * Builds an operational station at the given coordinate with every other field fixed, so the
     * stations differ only by uid and position.
     */
    private static Station station(String uid, LatLng coordinate) {
        return new Station(uid, "Gare " + uid, "1 rue de la Gare", "67000", "Strasbourg", null, coordinate,
                true, true, false, BaseStation.Kind.STATION, BaseStation.RentalStatus.OPERATIONAL,
                BaseStation.SubscriptionStatus.OPERATIONAL, BaseStation.ChargingStatus.NONEXISTENT, 4, 0, null,
                0, null, 0, null, 0, null, "", 0, null, "", null);
    }

    @Test
    public void aStationIsFoundByItsCoordinateWithItsCarCounters() throws Exception {
        AppDatabase db = AutoPartageDB.Companion.getDatabase();
        StationsDao stations = db.stationsDao();
        inBackground(() -> {
            // The counter names category cat and station s1, so both are inserted before it.
            db.carCategoryDao().insert(new CarCategory("cat", "Citadine", 1));
            stations.mergeFromRemote(Arrays.asList(station("s1", new LatLng(48.58, 7.73)),
                    station("s2", new LatLng(48.57, 7.75))));
            db.carCounterDao().insert(Collections.singletonList(new CarCounter("s1", "cat", 3)));
            return null;
        });

        // The lookup matches s1's exact coordinate and returns it with its counters joined to
        // their categories.
        StationsDao.CompleteStation found =
                inBackground(() -> stations.getStationByCoordinate(new LatLng(48.58, 7.73)).blockingGet());
        assertEquals("s1", found.getStation().getUid());
        assertEquals(3, found.getCarCounters().get(0).getCarCounter().getCount());
        assertEquals("Citadine", found.getCarCounters().get(0).getCarCategory().getName());

        try {
            // A point with no station makes the Single fail with Room's EmptyResultSetException,
            // which reaches the test as the cause of the ExecutionException.
            inBackground(() -> stations.getStationByCoordinate(new LatLng(0.0, 0.0)).blockingGet());
            fail("a coordinate with no station must not give one");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof EmptyResultSetException);
        }
    }

    @Test
    public void flowableEmitsAgainAfterAnInsert() throws Exception {
        // test() subscribes at once; Room's Flowable emits the current etags first, then again
        // each time the table it reads changes.
        TestSubscriber<List<String>> etags =
                AutoPartageDB.Companion.getDatabase().appDao().observeStationRefreshEtag().test();
        etags.awaitCount(1);
        // The first emission reflects the state before the insert, so it must not contain etag-1
        // yet.
        assertFalse(etags.values().get(0).contains("etag-1"));

        inBackground(() -> {
            AutoPartageDB.Companion.getDatabase().appDao().insert(new App("uuid-1", "etag-1", false, null));
            return null;
        });

        // Re-emission is asynchronous, so the latest value is polled for up to 10 seconds before
        // the final assert.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!etags.values().get(etags.valueCount() - 1).contains("etag-1")
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(etags.values().get(etags.valueCount() - 1).contains("etag-1"));
        // Disposing ends the subscription before closeDatabase closes the database.
        etags.dispose();
    }

    @Test
    public void aVersion6FileIsMigratedToVersion7() throws Exception {
        // A version 7 file made by the app, taken back to version 6's voucher table.
        inBackground(() -> AutoPartageDB.Companion.getDatabase().getOpenHelper().getWritableDatabase());
        // The new file's first rows (initTables, on the io thread) are written before it is closed and changed by hand
        waitUntil(() -> !AppConfigManager.INSTANCE.getAppConfig().blockingGet().isEmpty());
        // Room's instance is closed before plain SQLite alters the file, so the two never have it
        // open together.
        AutoPartageDB.Companion.getDatabase().close();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("autopartage.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping the table drops its rows too, so the migrated voucher table is expected to be
        // empty.
        file.execSQL("DROP TABLE voucher");
        file.execSQL("CREATE TABLE `voucher` (`uid` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, `token` TEXT NOT NULL, `expiryDate` INTEGER NOT NULL, `usedAt` INTEGER NOT NULL, `voucherDescription` TEXT NOT NULL, `voucherRemaining` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Setting the file's version to 6 is what makes Room treat it as older and run the
        // migration on the next open.
        file.setVersion(6);
        file.close();

        // A new instance over the altered file; Room opens the file only at the first query below.
        AutoPartageDB.Companion.initDB(context);
        // Opening runs MIGRATION_6_7 and then checks every table against the schema.
        assertEquals(0, (int) inBackground(() ->
                AutoPartageDB.Companion.getDatabase().voucherDao().getVouchers().blockingGet().size()));
        // The version after opening shows that the migration finished and was recorded in the
        // file.
        assertEquals(7, (int) inBackground(() ->
                AutoPartageDB.Companion.getDatabase().getOpenHelper().getWritableDatabase().getVersion()));
    }
}
