/*
 * Defines the Room database schema: the entity tables it holds, the DAO accessors Room implements
 * for them, and the hand-written migrations that move a stored database from version 1 up to
 * DATABASE_VERSION. Room generates the concrete subclass, and callers reach data only through the
 * DAOs of the instance it builds. When a stored file is older, Room runs the registered migrations
 * one step at a time in version order. Several steps rebuild a table by creating a copy, moving
 * rows over, dropping the old table and renaming the copy, because SQLite's ALTER TABLE cannot
 * change keys, constraints or drop columns.
 */
package com.ixrotec.autopartage.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.ixrotec.autopartage.data.local.dao.AppDao
import com.ixrotec.autopartage.data.local.dao.BillDao
import com.ixrotec.autopartage.data.local.dao.CarCategoryDao
import com.ixrotec.autopartage.data.local.dao.CarCounterDao
import com.ixrotec.autopartage.data.local.dao.ChargeDao
import com.ixrotec.autopartage.data.local.dao.DeviceConfigurationDao
import com.ixrotec.autopartage.data.local.dao.FavoriteDao
import com.ixrotec.autopartage.data.local.dao.HistoryDao
import com.ixrotec.autopartage.data.local.dao.MarketingNotificationDao
import com.ixrotec.autopartage.data.local.dao.PreReservationCarCategoryDao
import com.ixrotec.autopartage.data.local.dao.PreReservationDao
import com.ixrotec.autopartage.data.local.dao.PreReservationStationDao
import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.dao.ReservationDao
import com.ixrotec.autopartage.data.local.dao.ServiceNotificationDao
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.dao.SubscriptionCarCategoryDao
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.dao.TicketDao
import com.ixrotec.autopartage.data.local.dao.UserDao
import com.ixrotec.autopartage.data.local.dao.VoucherDao
import com.ixrotec.autopartage.data.local.entity.App
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.CarCounter
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.local.entity.DeviceConfiguration
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.History
import com.ixrotec.autopartage.data.local.entity.MarketingNotification
import com.ixrotec.autopartage.data.local.entity.PreReservation
import com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory
import com.ixrotec.autopartage.data.local.entity.PreReservationStation
import com.ixrotec.autopartage.data.local.entity.Rental
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.ServiceNotification
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.entity.Voucher

/**
 * With exportSchema false no schema JSON is written. The version comes from the companion
 * constant, and the builder that opens this database registers migrations without a destructive
 * fallback, so raising the version without a matching Migration makes Room refuse to open an older
 * file.
 */
@Database(
    entities = [App::class,
        Bill::class,
        CarCategory::class,
        CarCounter::class,
        Charge::class,
        DeviceConfiguration::class,
        Favorite::class,
        History::class,
        MarketingNotification::class,
        PreReservation::class,
        PreReservationCarCategory::class,
        PreReservationStation::class,
        Rental::class,
        Reservation::class,
        ServiceNotification::class,
        Station::class,
        Subscription::class,
        SubscriptionCarCategoryRelationship::class,
        Ticket::class,
        User::class,
        Voucher::class],
    exportSchema = false,
    version = AppDatabase.DATABASE_VERSION)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these accessors; each DAO runs its queries against this
     * database instance.
     */
    abstract fun userDao(): UserDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun carCategoryDao(): CarCategoryDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun billDao(): BillDao
    abstract fun rentalDao(): RentalDao
    abstract fun chargeDao(): ChargeDao
    abstract fun reservationDao(): ReservationDao
    abstract fun preReservationDao(): PreReservationDao
    abstract fun historyDao(): HistoryDao
    abstract fun stationsDao(): StationsDao
    abstract fun appDao(): AppDao
    abstract fun ticketDao(): TicketDao
    abstract fun serviceNotifDao(): ServiceNotificationDao
    abstract fun marketingNotifDao(): MarketingNotificationDao
    abstract fun deviceConfigDao(): DeviceConfigurationDao
    abstract fun carCounterDao(): CarCounterDao
    abstract fun subscriptionCarCategoryDao(): SubscriptionCarCategoryDao
    abstract fun preReservationCarCategoryDao(): PreReservationCarCategoryDao
    abstract fun preReservationStationDao(): PreReservationStationDao
    abstract fun voucherDao(): VoucherDao

    companion object {
        /**
         * This must equal the target version of the last migration (MIGRATION_6_7). For example, a
         * file stored at version 4 is upgraded by running 4→5, then 5→6, then 6→7.
         */
        const val DATABASE_VERSION = 7

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is created without a seed row, so the next statement adds one.
                database.execSQL("CREATE TABLE deviceConfiguration (uid INTEGER NOT NULL PRIMARY KEY, activityRefreshDate INTEGER)")
                // Seeds a single row with uid 1 and a null refresh date, so an upgraded database
                // starts with that row rather than an empty table.
                database.execSQL("INSERT INTO deviceConfiguration (uid, activityRefreshDate) VALUES (1, NULL)")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This is a nullable column, so existing subscriptions get NULL and no default is
                // needed.
                database.execSQL("ALTER TABLE subscription ADD COLUMN noRentFromMobileMessage TEXT")

                //Alter rental to make userUID a foreign key
                database.execSQL("CREATE TABLE new_rental " +
                        "(uid TEXT NOT NULL, " +
                        "subscriberUID INTEGER NOT NULL, " +
                        "startDate INTEGER NOT NULL, " +
                        "startStationUID TEXT NOT NULL, " +
                        "carCategoryUID TEXT NOT NULL, " +
                        "userUID INTEGER NOT NULL, " +
                        "subscriptionCreationDate INTEGER NOT NULL, " +
                        "offer TEXT NOT NULL, " +
                        "carName TEXT NOT NULL, " +
                        "startStationName TEXT NOT NULL, " +
                        "detailedStartStationChargePoint TEXT, " +
                        "endDate INTEGER, " +
                        "endStationUID TEXT, " +
                        "endStationName TEXT, " +
                        "billedDuration INTEGER, " +
                        "inPackageDuration INTEGER, " +
                        "netAmount INTEGER, " +
                        "PRIMARY KEY(subscriberUID, startDate, startStationUID, carCategoryUID), " +
                        "FOREIGN KEY (userUID) REFERENCES user(uid) ON DELETE CASCADE)")
                // Copies the old rental rows column by column. detailedStartStationChargePoint is
                // not in the list, so every migrated row gets NULL there. A row repeating the
                // composite key (subscriberUID, startDate, startStationUID, carCategoryUID) would
                // hit the primary-key constraint and abort the migration.
                database.execSQL("INSERT INTO new_rental (uid, subscriberUID, startDate, startStationUID, carCategoryUID, userUID, subscriptionCreationDate, offer, carName, startStationName, endDate, endStationUID, endStationName, billedDuration, inPackageDuration, netAmount) " +
                        "SELECT uid, subscriberUID, startDate, startStationUID, carCategoryUID, userUID, subscriptionCreationDate, offer, carName, startStationName, endDate, endStationUID, endStationName, billedDuration, inPackageDuration, netAmount " +
                        "FROM rental")
                // The old table has to be dropped before the rename, because the name rental must
                // be free for new_rental to take it.
                database.execSQL("DROP TABLE rental")
                // After the rename the table carries the foreign key to user, which Room checks
                // against the entity definition once the migration returns.
                database.execSQL("ALTER TABLE new_rental RENAME TO rental")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to existing rows needs a default, so every existing
                // subscription starts with rentalPackagesEnabled = 0.
                database.execSQL("ALTER TABLE subscription ADD COLUMN rentalPackagesEnabled INTEGER NOT NULL default 0")
                // These package columns are all nullable, so rentals that already exist get NULL
                // in each of them.
                database.execSQL("ALTER TABLE rental ADD COLUMN packageHRID TEXT")
                database.execSQL("ALTER TABLE rental ADD COLUMN packageName TEXT")
                database.execSQL("ALTER TABLE rental ADD COLUMN packageDescription TEXT")
                database.execSQL("ALTER TABLE rental ADD COLUMN packageCaption TEXT")
                database.execSQL("ALTER TABLE rental ADD COLUMN packagePrice INTEGER")
                database.execSQL("ALTER TABLE rental ADD COLUMN packagePricePerMinute INTEGER")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The rebuilt station table adds the pricing columns. Each NOT NULL one carries a
                // DEFAULT because the copy below does not supply values for it.
                database.execSQL("CREATE TABLE new_station (" +
                        "uid TEXT NOT NULL, " +
                        "name TEXT NOT NULL, " +
                        "street TEXT, " +
                        "postalCode TEXT NOT NULL, " +
                        "city TEXT NOT NULL, " +
                        "state TEXT, " +
                        "coordinate TEXT NOT NULL, " +
                        "isSubscriptionCapable INTEGER NOT NULL, " +
                        "isRentalCapable INTEGER NOT NULL, " +
                        "isChargingCapable INTEGER NOT NULL, " +
                        "kind TEXT NOT NULL, " +
                        "rentalStatus TEXT NOT NULL, " +
                        "subscriptionStatus TEXT NOT NULL, " +
                        "chargingStatus TEXT NOT NULL, " +
                        "slots INTEGER NOT NULL, " +
                        "chargeSlots INTEGER NOT NULL, " +
                        "scheduleDate INTEGER, " +
                        "carResaPrice INTEGER NOT NULL DEFAULT 0, " +
                        "carResaAvailableUntil INTEGER DEFAULT NULL, " +
                        "parkResaPrice INTEGER NOT NULL DEFAULT 0, " +
                        "parkResaAvailableUntil INTEGER DEFAULT NULL, " +
                        "rentalStartPrice INTEGER NOT NULL DEFAULT 0, " +
                        "rentalStartAvailableUntil INTEGER DEFAULT NULL, " +
                        "rentalStartHeadline TEXT NOT NULL DEFAULT \"\", " +
                        "rentalEndPrice INTEGER NOT NULL DEFAULT 0, " +
                        "rentalEndAvailableUntil INTEGER DEFAULT NULL, " +
                        "rentalEndHeadline TEXT NOT NULL DEFAULT \"\", " +
                        "comment TEXT, " +
                        "PRIMARY KEY(uid))")
                // Copies only the columns the old station table had. The new columns take their
                // defaults: prices 0, headlines an empty string, and availability dates NULL.
                database.execSQL("INSERT INTO new_station (uid, name, street, postalCode, city, state, coordinate, isSubscriptionCapable, isRentalCapable, isChargingCapable, kind, rentalStatus, subscriptionStatus, chargingStatus, slots, chargeSlots, scheduleDate, comment) " +
                        "SELECT uid, name, street, postalCode, city, state, coordinate, isSubscriptionCapable, isRentalCapable, isChargingCapable, kind, rentalStatus, subscriptionStatus, chargingStatus, slots, chargeSlots, scheduleDate, comment " +
                        "FROM station")
                // Drop comes before rename for the same name-collision reason as the rental
                // rebuild.
                database.execSQL("DROP TABLE station")
                database.execSQL("ALTER TABLE new_station RENAME TO station")
                // Dropping the old table also dropped its indexes, so the coordinate index is
                // recreated on the renamed table. Room compares indexes with the entity definition
                // after migrating.
                database.execSQL("CREATE INDEX stationsByCoordinate ON station(coordinate)");
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates the voucher table from scratch; there are no rows to copy. Its foreign
                // key declares that deleting a subscription deletes that subscription's vouchers.
                database.execSQL("CREATE TABLE `voucher` (`uid` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, `token` TEXT NOT NULL, `expiryDate` INTEGER NOT NULL, `usedAt` INTEGER NOT NULL, `voucherDescription` TEXT NOT NULL, `voucherRemaining` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The rebuilt table swaps voucherDescription and voucherRemaining for
                // initialDescription, remainingDescription and hasRemainingInclusions. Each new
                // column has a default so the copy below can leave it out.
                database.execSQL("CREATE TABLE `new_voucher` (`uid` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, `token` TEXT NOT NULL, `expiryDate` INTEGER NOT NULL, `usedAt` INTEGER NOT NULL, `initialDescription` TEXT NOT NULL DEFAULT \"\", `remainingDescription` TEXT NOT NULL DEFAULT \"\", `hasRemainingInclusions` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Only the key, token and date columns are copied. Every migrated voucher ends up
                // with empty descriptions and hasRemainingInclusions = 0.
                database.execSQL("INSERT INTO new_voucher (uid, subscriptionUID, token, expiryDate, usedAt) SELECT uid, subscriptionUID, token, expiryDate, usedAt FROM voucher")
                database.execSQL("DROP TABLE voucher")
                // Same drop-then-rename order as the other rebuilds, so the copy ends up under the
                // name voucher.
                database.execSQL("ALTER TABLE new_voucher RENAME TO voucher")
            }
        }

    }
}
