/*
 * Keeps one process-wide AppDatabase, built with every migration registered, and hands it out
 * through static calls. initDB has to run first; getDatabase and clearAllTables throw
 * IllegalStateException until it has. The first time the file is created, the database is filled
 * through initTables.
 */
package com.ixrotec.autopartage.data.local

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.ixrotec.autopartage.data.manager.AppConfigManager
import com.ixrotec.autopartage.data.manager.UserDataManager

import timber.log.Timber

class AutoPartageDB private constructor(context: Context) {

    private val appDatabase: AppDatabase

    init {
        appDatabase = Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME)
                .addCallback(object : RoomDatabase.Callback() {
                    // Room calls this only when the file is first created, not after a migration,
                    // so upgraded installs never run initTables from here.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        ioThread {
                            initTables()
                        }
                    }
                })
                .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7)
                .build()
    }

    companion object {

        private const val DATABASE_NAME = "autopartage.db"
        /**
         * This is a plain var, not synchronized. Each initDB call replaces it with a newly built
         * database.
         */
        private var instance: AutoPartageDB? = null

        @SuppressLint("CheckResult")
        fun clearAllTables() {
            // Wait for the sign out to finish; its error result is ignored
            UserDataManager.signOut()?.blockingGet()
            getDatabase().deviceConfigDao().deleteDeviceConfig()
            getDatabase().stationsDao().delete()
            getDatabase().carCounterDao().delete()
            getDatabase().carCategoryDao().delete()
            getDatabase().appDao().delete()
            getDatabase().serviceNotifDao().delete()
            getDatabase().marketingNotifDao().delete()
        }

        fun getDatabase(): AppDatabase {
            if (instance == null) {
                throw IllegalStateException("${AutoPartageDB::class.java.simpleName} not initialized, call initDB(..) method first.")
            }
            return instance!!.appDatabase
        }

        fun initDB(context: Context) {
            instance = AutoPartageDB(context)
        }

        /**
         * The app configuration is initialized before the user data from version 1 is migrated.
         */
        fun initTables() {
            Timber.d("Pre-populate the database")
            AppConfigManager.initApp()
            UserDataManager.migrateUserFromV1()
        }

    }

}
