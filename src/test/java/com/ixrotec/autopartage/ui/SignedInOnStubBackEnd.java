package com.ixrotec.autopartage.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.manager.UserDataManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;

import io.reactivex.Completable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * For the screens' tests: the app's process started, the stub back end seeded afresh, a new database, its first
 * account signed in. The test classes that extend it are signed in before each test, and close the database and end
 * the process after it.
 */
public abstract class SignedInOnStubBackEnd {

    @Before
    public void signInFirstAccount() {
        signIn();
    }

    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
        AppProcess.end();
    }

    public static void signIn() {
        AppProcess.start();
        BackEndServer.backEnd().reset();
        AutoPartageDB.Companion.initDB(RuntimeEnvironment.getApplication());
        // The config's car categories, which ConfigDataManager stores once per process, in this database too
        Completable.fromAction(() -> AutoPartageDB.Companion.getDatabase().carCategoryDao().mergeFromRemote(
                Arrays.asList(new CarCategory("bluecar", "Bluecar", 1), new CarCategory("utilib", "Utilib", 2))))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // Signing in waits for its answer, which comes on the main thread: the test's own.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.single());
        Object signedIn = UserDataManager.INSTANCE.signIn("claire.martin@example.com", "secret123").blockingFirst();
        RxAndroidPlugins.reset();
        assertTrue(String.valueOf(signedIn), !(signedIn instanceof Throwable));
    }

    /** Runs the main thread's work until the back end's answers have come. */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
