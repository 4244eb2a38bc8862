package com.ixrotec.autopartage.ui.account;

import static com.ixrotec.autopartage.ui.SignedInOnStubBackEnd.waitUntil;

import com.ixrotec.autopartage.AppProcess;
import com.ixrotec.autopartage.data.local.AutoPartageDB;
import com.ixrotec.autopartage.data.manager.AppConfigManager;
import com.ixrotec.autopartage.data.remote.BackEndServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** For the account screens' tests: the app's process started, the stub back end seeded afresh and a new database, nobody signed in. */
public abstract class SignedOutOnStubBackEnd {

    @Before
    public void openDatabase() {
        AppProcess.start();
        BackEndServer.backEnd().reset();
        AutoPartageDB.Companion.initDB(RuntimeEnvironment.getApplication());
        // As at the app's start: the database is made, with the app's row, before a screen reads it
        waitUntil(() -> !AppConfigManager.INSTANCE.getAppConfig().blockingGet().isEmpty());
    }

    @After
    public void closeDatabase() {
        AutoPartageDB.Companion.getDatabase().close();
        AppProcess.end();
    }
}
