/*
 * Implements AppDatabase on top of Room's runtime: it creates, checks, empties and drops a local
 * SQLite schema of twenty-one tables, and hands out one cached DAO per accessor. createOpenHelper
 * wraps the schema hooks in a RoomOpenHelper and gets the SupportSQLiteOpenHelper that every other
 * part of Room goes through. On each open, foreign keys are switched on and change tracking starts
 * on that connection. When a migration has run, onValidateSchema compares every table in the file
 * against the layout written here. Each DAO is built lazily around this database object and kept
 * in a volatile field, so it exists at most once per database instance.
 */
package com.ixrotec.autopartage.data.local;

import android.content.Context;
import android.database.Cursor;

import com.ixrotec.autopartage.data.local.dao.AppDao;
import com.ixrotec.autopartage.data.local.dao.AppDao_Impl;
import com.ixrotec.autopartage.data.local.dao.BillDao;
import com.ixrotec.autopartage.data.local.dao.BillDao_Impl;
import com.ixrotec.autopartage.data.local.dao.CarCategoryDao;
import com.ixrotec.autopartage.data.local.dao.CarCategoryDao_Impl;
import com.ixrotec.autopartage.data.local.dao.CarCounterDao;
import com.ixrotec.autopartage.data.local.dao.CarCounterDao_Impl;
import com.ixrotec.autopartage.data.local.dao.ChargeDao;
import com.ixrotec.autopartage.data.local.dao.ChargeDao_Impl;
import com.ixrotec.autopartage.data.local.dao.DeviceConfigurationDao;
import com.ixrotec.autopartage.data.local.dao.DeviceConfigurationDao_Impl;
import com.ixrotec.autopartage.data.local.dao.FavoriteDao;
import com.ixrotec.autopartage.data.local.dao.FavoriteDao_Impl;
import com.ixrotec.autopartage.data.local.dao.HistoryDao;
import com.ixrotec.autopartage.data.local.dao.HistoryDao_Impl;
import com.ixrotec.autopartage.data.local.dao.MarketingNotificationDao;
import com.ixrotec.autopartage.data.local.dao.MarketingNotificationDao_Impl;
import com.ixrotec.autopartage.data.local.dao.PreReservationCarCategoryDao;
import com.ixrotec.autopartage.data.local.dao.PreReservationCarCategoryDao_Impl;
import com.ixrotec.autopartage.data.local.dao.PreReservationDao;
import com.ixrotec.autopartage.data.local.dao.PreReservationDao_Impl;
import com.ixrotec.autopartage.data.local.dao.PreReservationStationDao;
import com.ixrotec.autopartage.data.local.dao.PreReservationStationDao_Impl;
import com.ixrotec.autopartage.data.local.dao.RentalDao;
import com.ixrotec.autopartage.data.local.dao.RentalDao_Impl;
import com.ixrotec.autopartage.data.local.dao.ReservationDao;
import com.ixrotec.autopartage.data.local.dao.ReservationDao_Impl;
import com.ixrotec.autopartage.data.local.dao.ServiceNotificationDao;
import com.ixrotec.autopartage.data.local.dao.ServiceNotificationDao_Impl;
import com.ixrotec.autopartage.data.local.dao.StationsDao;
import com.ixrotec.autopartage.data.local.dao.StationsDao_Impl;
import com.ixrotec.autopartage.data.local.dao.SubscriptionCarCategoryDao;
import com.ixrotec.autopartage.data.local.dao.SubscriptionCarCategoryDao_Impl;
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao;
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao_Impl;
import com.ixrotec.autopartage.data.local.dao.TicketDao;
import com.ixrotec.autopartage.data.local.dao.TicketDao_Impl;
import com.ixrotec.autopartage.data.local.dao.UserDao;
import com.ixrotec.autopartage.data.local.dao.UserDao_Impl;
import com.ixrotec.autopartage.data.local.dao.VoucherDao;
import com.ixrotec.autopartage.data.local.dao.VoucherDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database class. Every accessor and schema hook below works against the single open
 * helper built in createOpenHelper, and each DAO implementation receives this object as its
 * database.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, one per accessor, each null until its accessor first runs. They are
   * volatile so that a thread reading a non-null reference outside the lock sees a fully built
   * object; they are only ever written inside synchronized(this).
   */
  private volatile AppDao _appDao;

  private volatile DeviceConfigurationDao _deviceConfigurationDao;

  /**
   * Filled by userDao(); once set it is never replaced, so every caller shares one UserDao_Impl
   * for the life of this database object.
   */
  private volatile UserDao _userDao;

  private volatile SubscriptionDao _subscriptionDao;

  private volatile SubscriptionCarCategoryDao _subscriptionCarCategoryDao;

  private volatile StationsDao _stationsDao;

  private volatile CarCategoryDao _carCategoryDao;

  private volatile CarCounterDao _carCounterDao;

  /**
   * Filled by reservationDao() under the same lock that guards every other cached DAO field.
   */
  private volatile ReservationDao _reservationDao;

  private volatile PreReservationDao _preReservationDao;

  private volatile PreReservationStationDao _preReservationStationDao;

  private volatile PreReservationCarCategoryDao _preReservationCarCategoryDao;

  /**
   * Holds the RentalDao_Impl built on the first rentalDao() call; it stays null while no caller
   * has asked for it.
   */
  private volatile RentalDao _rentalDao;

  private volatile ChargeDao _chargeDao;

  private volatile BillDao _billDao;

  private volatile VoucherDao _voucherDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile HistoryDao _historyDao;

  private volatile TicketDao _ticketDao;

  /**
   * Backs serviceNotifDao(); the field name and the accessor name differ, so search for both when
   * renaming.
   */
  private volatile ServiceNotificationDao _serviceNotificationDao;

  private volatile MarketingNotificationDao _marketingNotificationDao;

  /**
   * Empties every table but keeps the schema and room_master_table. It must not run on the main
   * thread: assertNotMainThread throws there. All deletes share one transaction, so if any
   * statement throws, setTransactionSuccessful is never reached and the deletes roll back
   * together. The finally block still ends the transaction, checkpoints and, when possible,
   * compacts the file.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys postpones constraint checks until commit and resets itself when the
        // transaction ends. Intermediate states with dangling references are therefore allowed,
        // and only the final state is checked; once every table is empty, no reference can be left
        // to fail.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The deletes follow the declaration order. Because of ON DELETE CASCADE, rows in later
      // tables may already be gone when their own DELETE runs, which is harmless. A new table must
      // be added here as well as in createAllTables, dropAllTables, onValidateSchema and the
      // tracker list.
      _db.execSQL("DELETE FROM `app`");
      _db.execSQL("DELETE FROM `deviceConfiguration`");
      // Deleting users cascades into subscription, rental, charge, favorite, ticket and both
      // notification tables. From subscription it cascades further into subscriptionCarCategory,
      // reservation, prereservation, bill and voucher.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `subscription`");
      _db.execSQL("DELETE FROM `subscriptionCarCategory`");
      _db.execSQL("DELETE FROM `station`");
      _db.execSQL("DELETE FROM `carCategory`");
      _db.execSQL("DELETE FROM `carCounter`");
      _db.execSQL("DELETE FROM `reservation`");
      _db.execSQL("DELETE FROM `prereservation`");
      _db.execSQL("DELETE FROM `preReservationStation`");
      _db.execSQL("DELETE FROM `preReservationCarCategory`");
      _db.execSQL("DELETE FROM `rental`");
      _db.execSQL("DELETE FROM `charge`");
      _db.execSQL("DELETE FROM `bill`");
      _db.execSQL("DELETE FROM `voucher`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `ticket`");
      _db.execSQL("DELETE FROM `serviceNotification`");
      _db.execSQL("DELETE FROM `marketingNotification`");
      // Reached only when every DELETE succeeds. If any of them throws, endTransaction in the
      // finally block rolls back all of them.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure. If this call is nested inside a caller's open transaction,
      // ending here does not commit; the outer transaction still decides.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open. In that case the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that tells observers which tables changed. Both maps are empty because no
   * table has a shadow table and no view maps onto base tables. The varargs names must match the
   * table names exactly, including the all-lowercase prereservation, because only the listed
   * tables are tracked.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app","deviceConfiguration","user","subscription","subscriptionCarCategory","station","carCategory","carCounter","reservation","prereservation","preReservationStation","preReservationCarCategory","rental","charge","bill","voucher","favorite","history","ticket","serviceNotification","marketingNotification");
  }

  /**
   * Wraps the schema hooks in a RoomOpenHelper, then asks the configured factory for the
   * SupportSQLiteOpenHelper that the rest of Room uses. The delegate is built before the
   * configuration is checked, so a null context still fails with IllegalArgumentException before
   * any helper exists.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version of this layout. The two strings passed after the delegate are the
    // identity hash, which createAllTables writes into room_master_table, and a legacy hash;
    // RoomOpenHelper compares the stored hash against them when the file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Creates all twenty-one tables, three unique indexes, one plain index and
      // room_master_table. Every statement uses IF NOT EXISTS, so running it again over a partly
      // built file adds only the missing objects and leaves existing ones as they are.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _sqliteDb = _db;
        // The app table is keyed by a text uuid. Of its other six columns only isEHP is NOT NULL,
        // so a row can be stored with no token fields at all.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `app` (`uuid` TEXT NOT NULL, `stationRefreshEtag` TEXT, `isEHP` INTEGER NOT NULL, `accessToken` TEXT, `tokenType` TEXT, `tokenScope` TEXT, `tokenExpirationDate` INTEGER, PRIMARY KEY(`uuid`))");
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `deviceConfiguration` (`uid` INTEGER NOT NULL, `activityRefreshDate` INTEGER, PRIMARY KEY(`uid`))");
        // user and subscription reference each other: user.activeSubscriptionUID points to
        // subscription.uid and subscription.userUID points to user.uid, both ON DELETE CASCADE.
        // Deleting a subscription that some user holds as active therefore deletes that user too,
        // and the same happens when the user's preferred carCategory is deleted. A NULL in either
        // foreign key column is not checked against a parent.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `username` TEXT, `activeSubscriptionUID` INTEGER, `preferredCarCategoryID` TEXT, `pushPrefsMarketing` INTEGER NOT NULL, `pushPrefsSoftware` INTEGER NOT NULL, `pushPrefsPartners` INTEGER NOT NULL, `lastReviewedRentalUID` TEXT, `accessToken` TEXT, `tokenType` TEXT, `refreshToken` TEXT, `tokenScope` TEXT, `tokenExpirationDate` INTEGER, `lastName` TEXT, `firstName` TEXT, `birthdate` INTEGER, `landLine` TEXT, `mobileLine` TEXT, `email` TEXT, `language` TEXT, `spokenLanguage` TEXT, `marketingId` TEXT, `batchHash` TEXT, `street` TEXT, `building` TEXT, `neighborhood` TEXT, `zipcode` TEXT, `city` TEXT, `isoCountryCode` TEXT, `usState` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`activeSubscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preferredCarCategoryID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // subscription.userUID is NOT NULL and must match an existing user, while a non-NULL
        // user.activeSubscriptionUID must match an existing subscription. With foreign keys on and
        // not deferred, a consistent pair is stored by inserting the user with a NULL active
        // subscription, then the subscription, then updating the user.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`uid` INTEGER NOT NULL, `subscriberUID` INTEGER NOT NULL, `userUID` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL, `isUser` INTEGER NOT NULL, `holder` TEXT NOT NULL, `company` TEXT NOT NULL, `subscriptionDate` INTEGER, `inceptionDate` INTEGER, `expirationDate` INTEGER, `status` TEXT NOT NULL, `offerUid` TEXT, `offerTitle` TEXT, `offerKind` TEXT NOT NULL, `noRentFromMobileMessage` TEXT, `rentalPackagesEnabled` INTEGER NOT NULL, `mayReserve` INTEGER, `mayPreReserve` INTEGER, `displayPrice` TEXT, `includedUnits` INTEGER, `paymentModeKind` TEXT, `paymentModeStatus` TEXT, `paymentModeEMVMask` TEXT, `paymentModeExpirationDate` INTEGER, PRIMARY KEY(`uid`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Join table between subscription and carCategory. The two-column key stores each pair
        // once, and deleting either side removes the link.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionCarCategory` (`subscriptionUid` INTEGER NOT NULL, `carCategoryUid` TEXT NOT NULL, PRIMARY KEY(`subscriptionUid`, `carCategoryUid`), FOREIGN KEY(`subscriptionUid`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUid`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Stations have a text uid key and no foreign keys of their own. The price columns are NOT
        // NULL integers, while every matching AvailableUntil column and scheduleDate may be NULL.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `station` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `postalCode` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT, `coordinate` TEXT NOT NULL, `isSubscriptionCapable` INTEGER NOT NULL, `isRentalCapable` INTEGER NOT NULL, `isChargingCapable` INTEGER NOT NULL, `kind` TEXT NOT NULL, `rentalStatus` TEXT NOT NULL, `subscriptionStatus` TEXT NOT NULL, `chargingStatus` TEXT NOT NULL, `slots` INTEGER NOT NULL, `chargeSlots` INTEGER NOT NULL, `scheduleDate` INTEGER, `carResaPrice` INTEGER NOT NULL, `carResaAvailableUntil` INTEGER, `parkResaPrice` INTEGER NOT NULL, `parkResaAvailableUntil` INTEGER, `rentalStartPrice` INTEGER NOT NULL, `rentalStartAvailableUntil` INTEGER, `rentalStartHeadline` TEXT NOT NULL, `rentalEndPrice` INTEGER NOT NULL, `rentalEndAvailableUntil` INTEGER, `rentalEndHeadline` TEXT NOT NULL, `comment` TEXT, PRIMARY KEY(`uid`))");
        // Plain, non-unique index on the coordinate text, so two stations may share the same
        // value. It speeds queries that match or sort on that column.
        _sqliteDb.execSQL("CREATE INDEX IF NOT EXISTS `stationsByCoordinate` ON `station` (`coordinate`)");
        // Parent of carCounter, reservation, subscriptionCarCategory, preReservationCarCategory
        // and user.preferredCarCategoryID. Deleting a category cascades into every one of them,
        // including the users who prefer it.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `carCategory` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `ordering` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // One count per station and category pair. A second plain insert for the same pair
        // conflicts on the composite key instead of adding a new row.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `carCounter` (`stationUID` TEXT NOT NULL, `carCategoryUID` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`stationUID`, `carCategoryUID`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Three parents, all cascading: station, subscription and carCategory. carCategoryUID may
        // be NULL, and then only the station and subscription links are enforced.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `reservation` (`id` INTEGER NOT NULL, `kind` TEXT NOT NULL, `carCategoryUID` TEXT, `creationDate` INTEGER, `expirationDate` INTEGER, `stationUID` TEXT NOT NULL, `subscriptionUID` INTEGER NOT NULL, `subscriberID` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The table name prereservation is all lowercase, unlike the camel-case
        // preReservationStation and preReservationCarCategory tables. SQL, the tracker list and
        // the validation step all use it exactly as written. Its only parent is subscription.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `prereservation` (`id` INTEGER NOT NULL, `kind` TEXT NOT NULL, `creationDate` INTEGER, `expirationDate` INTEGER, `subscriptionUID` INTEGER NOT NULL, `subscriberID` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Links a pre-reservation to each station it covers, with a NOT NULL integer firstInQueue
        // stored on every link. Removing either the station or the pre-reservation drops the link.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `preReservationStation` (`stationUID` TEXT NOT NULL, `preReservationId` INTEGER NOT NULL, `firstInQueue` INTEGER NOT NULL, PRIMARY KEY(`stationUID`, `preReservationId`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preReservationId`) REFERENCES `prereservation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Key order here is preReservationId then carCategoryUID. That is the reverse pattern of
        // preReservationStation, where the station column comes first.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `preReservationCarCategory` (`preReservationId` INTEGER NOT NULL, `carCategoryUID` TEXT NOT NULL, PRIMARY KEY(`preReservationId`, `carCategoryUID`), FOREIGN KEY(`preReservationId`) REFERENCES `prereservation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is subscriberUID, startDate, startStationUID and carCategoryUID, in that order.
        // The uid column is NOT NULL but is not part of the key and has no unique index, so two
        // rows may share a uid. The only foreign key is userUID, so the station and category
        // columns are stored without a parent check.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `rental` (`uid` TEXT NOT NULL, `subscriberUID` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `startStationUID` TEXT NOT NULL, `carCategoryUID` TEXT NOT NULL, `userUID` INTEGER NOT NULL, `subscriptionCreationDate` INTEGER NOT NULL, `offer` TEXT NOT NULL, `carName` TEXT NOT NULL, `startStationName` TEXT NOT NULL, `detailedStartStationChargePoint` TEXT, `endDate` INTEGER, `endStationUID` TEXT, `endStationName` TEXT, `billedDuration` INTEGER, `inPackageDuration` INTEGER, `netAmount` INTEGER, `packageHRID` TEXT, `packageName` TEXT, `packageDescription` TEXT, `packageCaption` TEXT, `packagePrice` INTEGER, `packagePricePerMinute` INTEGER, PRIMARY KEY(`subscriberUID`, `startDate`, `startStationUID`, `carCategoryUID`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key columns are declared last, but the key order is subscriberUID, startDate,
        // stationUID; onValidateSchema matches this with positions 1 to 3. Only userUID is tied to
        // a parent.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `charge` (`userUID` INTEGER NOT NULL, `offer` TEXT NOT NULL, `subscriptionCreationDate` INTEGER NOT NULL, `stationName` TEXT NOT NULL, `endDate` INTEGER, `billedDuration` INTEGER, `inPackageDuration` INTEGER, `netAmount` INTEGER, `subscriberUID` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `stationUID` TEXT NOT NULL, PRIMARY KEY(`subscriberUID`, `startDate`, `stationUID`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // All nine columns are NOT NULL, so every bill needs its status, dates, amounts and offer
        // at insert time. A bill disappears with its subscription.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `bill` (`uid` INTEGER NOT NULL, `status` TEXT NOT NULL, `dueDate` INTEGER NOT NULL, `issueDate` INTEGER NOT NULL, `amountNet` INTEGER NOT NULL, `amountDue` INTEGER NOT NULL, `offer` TEXT NOT NULL, `subscriptionCreationDate` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // usedAt is NOT NULL, so even a voucher that has not been used must carry some integer
        // there. Vouchers cascade away with their subscription.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `voucher` (`uid` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, `token` TEXT NOT NULL, `expiryDate` INTEGER NOT NULL, `usedAt` INTEGER NOT NULL, `initialDescription` TEXT NOT NULL, `remainingDescription` TEXT NOT NULL, `hasRemainingInclusions` INTEGER NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // ordering, name, stationUID and address are all nullable. A favorite is removed when
        // either its station or its user is deleted.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`uid` TEXT NOT NULL, `userUid` INTEGER NOT NULL, `ordering` INTEGER, `name` TEXT, `stationUID` TEXT, `address` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userUid`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The uniqueness covers the whole table, not each user: two favorites with the same
        // non-NULL ordering conflict even under different userUid values. Any number of rows may
        // have a NULL ordering, because SQLite treats NULLs as distinct in unique indexes.
        _sqliteDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_ordering` ON `favorite` (`ordering`)");
        // uid is assigned by SQLite when omitted. AUTOINCREMENT keeps the id of a deleted row from
        // being handed out again.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `history` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `stationUID` TEXT, `address` TEXT, FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // stationUID and address each get their own unique index, so a given station, or a given
        // address, appears at most once. For example, two rows with NULL stationUID and different
        // addresses are both allowed, but a third row repeating one of those addresses conflicts.
        _sqliteDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_stationUID` ON `history` (`stationUID`)");
        _sqliteDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_address` ON `history` (`address`)");
        // Tickets cascade away with their user. messagesArchive, subject and lastMessage are NOT
        // NULL text, while the three dates may be NULL.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`uuid` TEXT NOT NULL, `userUID` INTEGER NOT NULL, `subject` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `creationDate` INTEGER, `updateDate` INTEGER, `closureDate` INTEGER, `hasBeenRead` INTEGER NOT NULL, `canReply` INTEGER NOT NULL, `messagesArchive` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is body, payloadString and sentDate. userUID is outside the key, so the same
        // triple cannot be stored twice even for two different users. title may be NULL here but
        // not in marketingNotification.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `serviceNotification` (`userUID` INTEGER NOT NULL, `body` TEXT NOT NULL, `title` TEXT, `payloadString` TEXT NOT NULL, `sentDate` INTEGER NOT NULL, PRIMARY KEY(`body`, `payloadString`, `sentDate`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same columns, key and user cascade as serviceNotification, except that title is NOT
        // NULL.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `marketingNotification` (`userUID` INTEGER NOT NULL, `body` TEXT NOT NULL, `title` TEXT NOT NULL, `payloadString` TEXT NOT NULL, `sentDate` INTEGER NOT NULL, PRIMARY KEY(`body`, `payloadString`, `sentDate`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds a single row, keyed by a fixed id, that carries the identity hash. It appears in
        // neither the clear nor the drop list, so it survives clearAllTables and dropAllTables.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the same row on every run. The literal must stay equal to
        // the identity hash passed to RoomOpenHelper after this delegate, because that is the
        // value the stored row is checked against on open.
        _sqliteDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da4634044ac566d646742431a914b066')");
      }

      // Drops every app table, and SQLite drops each table's indexes with it. Each callback is
      // then told about the destructive migration. room_master_table is not dropped here;
      // createAllTables overwrites its row later.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _sqliteDb = _db;
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `app`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `deviceConfiguration`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `user`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `subscription`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `subscriptionCarCategory`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `station`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `carCategory`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `carCounter`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `reservation`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `prereservation`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `preReservationStation`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `preReservationCarCategory`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `rental`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `charge`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `bill`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `voucher`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `favorite`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `history`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `ticket`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `serviceNotification`");
        _sqliteDb.execSQL("DROP TABLE IF EXISTS `marketingNotification`");
        // mCallbacks is null when no callbacks were registered. Otherwise they are called in
        // registration order, after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards the creation event to each registered callback, in order. The tables
      // themselves are made in createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. mDatabase is set first, so the database object has its handle before
      // the tracker and callbacks use the connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking on this connection, so observers learn about writes to the tables
        // listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Collects all trigger names first and drops matching ones only after the cursor over
      // sqlite_master is closed, so the schema is not changed while it is being read. Only names
      // starting with room_fts_content_sync_ are dropped; any other trigger stays.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop leftover FTS content sync triggers before migrating
        final SupportSQLiteDatabase _sqliteDb = _db;
        final ArrayList<String> _triggers = new ArrayList<String>();
        // Selects only the name column, which getString(0) then reads.
        final Cursor _cursor = _sqliteDb.query(new SimpleSQLiteQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            // IF EXISTS keeps the statement from failing when the trigger is already gone.
            _sqliteDb.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      // Builds the expected TableInfo of each table and compares it with TableInfo.read on the
      // open file, one table at a time in createAllTables order. The first mismatch returns a
      // failed result whose message names the table and its entity class and prints the expected
      // and found layouts; tables after it are not checked. Success, with a null message, is
      // returned only when every table matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag and position in the primary key,
        // where 0 means not in the key. For app, uuid is position 1, matching PRIMARY KEY(uuid),
        // and the other columns are 0. The HashMap argument is only an initial capacity.
        final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(7);
        _columnsApp.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, (int)1));
        _columnsApp.put("stationRefreshEtag", new TableInfo.Column("stationRefreshEtag", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("isEHP", new TableInfo.Column("isEHP", "INTEGER", true, 0, null, (int)1));
        _columnsApp.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("tokenScope", new TableInfo.Column("tokenScope", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("tokenExpirationDate", new TableInfo.Column("tokenExpirationDate", "INTEGER", false, 0, null, (int)1));
        // app has no foreign keys or indexes, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final TableInfo _existingApp = TableInfo.read(_db, "app");
        // TableInfo equality covers columns, foreign keys and indexes. Any difference fails here;
        // for example, a column that became nullable changes its NOT NULL flag and no longer
        // matches.
        if (! _infoApp.equals(_existingApp)) {
          // Message layout: table(entity class), then an Expected block and a Found block, each
          // rendered by TableInfo's toString.
          return new RoomOpenHelper.ValidationResult(false, "app(com.ixrotec.autopartage.data.local.entity.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        // deviceConfiguration has an integer uid key and one nullable date column, with no links
        // to other tables.
        final HashMap<String, TableInfo.Column> _columnsDeviceConfiguration = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceConfiguration.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, (int)1));
        _columnsDeviceConfiguration.put("activityRefreshDate", new TableInfo.Column("activityRefreshDate", "INTEGER", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceConfiguration = new TableInfo("deviceConfiguration", _columnsDeviceConfiguration, _foreignKeysDeviceConfiguration, _indicesDeviceConfiguration);
        final TableInfo _existingDeviceConfiguration = TableInfo.read(_db, "deviceConfiguration");
        if (! _infoDeviceConfiguration.equals(_existingDeviceConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "deviceConfiguration(com.ixrotec.autopartage.data.local.entity.DeviceConfiguration).\n"
                  + " Expected:\n" + _infoDeviceConfiguration + "\n"
                  + " Found:\n" + _existingDeviceConfiguration);
        }
        // Thirty expected columns, with uid alone as the key. The two foreign keys below must
        // match the CREATE TABLE clauses exactly, including CASCADE on delete and NO ACTION on
        // update.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(30);
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, (int)1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("activeSubscriptionUID", new TableInfo.Column("activeSubscriptionUID", "INTEGER", false, 0, null, (int)1));
        _columnsUser.put("preferredCarCategoryID", new TableInfo.Column("preferredCarCategoryID", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("pushPrefsMarketing", new TableInfo.Column("pushPrefsMarketing", "INTEGER", true, 0, null, (int)1));
        _columnsUser.put("pushPrefsSoftware", new TableInfo.Column("pushPrefsSoftware", "INTEGER", true, 0, null, (int)1));
        _columnsUser.put("pushPrefsPartners", new TableInfo.Column("pushPrefsPartners", "INTEGER", true, 0, null, (int)1));
        _columnsUser.put("lastReviewedRentalUID", new TableInfo.Column("lastReviewedRentalUID", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("tokenScope", new TableInfo.Column("tokenScope", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("tokenExpirationDate", new TableInfo.Column("tokenExpirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("birthdate", new TableInfo.Column("birthdate", "INTEGER", false, 0, null, (int)1));
        _columnsUser.put("landLine", new TableInfo.Column("landLine", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("mobileLine", new TableInfo.Column("mobileLine", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("spokenLanguage", new TableInfo.Column("spokenLanguage", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("marketingId", new TableInfo.Column("marketingId", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("batchHash", new TableInfo.Column("batchHash", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("building", new TableInfo.Column("building", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("neighborhood", new TableInfo.Column("neighborhood", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("zipcode", new TableInfo.Column("zipcode", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("isoCountryCode", new TableInfo.Column("isoCountryCode", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("usState", new TableInfo.Column("usState", "TEXT", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are parent table, on-delete action, on-update action, child columns
        // and parent columns. Here activeSubscriptionUID refers to subscription.uid.
        _foreignKeysUser.add(new TableInfo.ForeignKey("subscription", "CASCADE", "NO ACTION", Arrays.asList("activeSubscriptionUID"), Arrays.asList("uid")));
        _foreignKeysUser.add(new TableInfo.ForeignKey("carCategory", "CASCADE", "NO ACTION", Arrays.asList("preferredCarCategoryID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.ixrotec.autopartage.data.local.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // subscription expects twenty-four columns and a single foreign key back to user, which
        // closes the reference loop with user.activeSubscriptionUID.
        final HashMap<String, TableInfo.Column> _columnsSubscription = new HashMap<String, TableInfo.Column>(24);
        _columnsSubscription.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, (int)1));
        _columnsSubscription.put("subscriberUID", new TableInfo.Column("subscriberUID", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("userUID", new TableInfo.Column("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("isOwner", new TableInfo.Column("isOwner", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("isUser", new TableInfo.Column("isUser", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("holder", new TableInfo.Column("holder", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("subscriptionDate", new TableInfo.Column("subscriptionDate", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("inceptionDate", new TableInfo.Column("inceptionDate", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("offerUid", new TableInfo.Column("offerUid", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("offerTitle", new TableInfo.Column("offerTitle", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("offerKind", new TableInfo.Column("offerKind", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("noRentFromMobileMessage", new TableInfo.Column("noRentFromMobileMessage", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("rentalPackagesEnabled", new TableInfo.Column("rentalPackagesEnabled", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("mayReserve", new TableInfo.Column("mayReserve", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("mayPreReserve", new TableInfo.Column("mayPreReserve", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("displayPrice", new TableInfo.Column("displayPrice", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("includedUnits", new TableInfo.Column("includedUnits", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeKind", new TableInfo.Column("paymentModeKind", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeStatus", new TableInfo.Column("paymentModeStatus", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeEMVMask", new TableInfo.Column("paymentModeEMVMask", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeExpirationDate", new TableInfo.Column("paymentModeExpirationDate", "INTEGER", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSubscription.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscription = new TableInfo("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        final TableInfo _existingSubscription = TableInfo.read(_db, "subscription");
        if (! _infoSubscription.equals(_existingSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription(com.ixrotec.autopartage.data.local.entity.Subscription).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        // Key positions 1 and 2 give the order subscriptionUid then carCategoryUid, matching
        // PRIMARY KEY(subscriptionUid, carCategoryUid).
        final HashMap<String, TableInfo.Column> _columnsSubscriptionCarCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsSubscriptionCarCategory.put("subscriptionUid", new TableInfo.Column("subscriptionUid", "INTEGER", true, 1, null, (int)1));
        _columnsSubscriptionCarCategory.put("carCategoryUid", new TableInfo.Column("carCategoryUid", "TEXT", true, 2, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionCarCategory = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSubscriptionCarCategory.add(new TableInfo.ForeignKey("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUid"), Arrays.asList("uid")));
        _foreignKeysSubscriptionCarCategory.add(new TableInfo.ForeignKey("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesSubscriptionCarCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionCarCategory = new TableInfo("subscriptionCarCategory", _columnsSubscriptionCarCategory, _foreignKeysSubscriptionCarCategory, _indicesSubscriptionCarCategory);
        final TableInfo _existingSubscriptionCarCategory = TableInfo.read(_db, "subscriptionCarCategory");
        if (! _infoSubscriptionCarCategory.equals(_existingSubscriptionCarCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriptionCarCategory(com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship).\n"
                  + " Expected:\n" + _infoSubscriptionCarCategory + "\n"
                  + " Found:\n" + _existingSubscriptionCarCategory);
        }
        // station expects twenty-eight columns, no foreign keys and exactly one index.
        final HashMap<String, TableInfo.Column> _columnsStation = new HashMap<String, TableInfo.Column>(28);
        _columnsStation.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, (int)1));
        _columnsStation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, (int)1));
        _columnsStation.put("postalCode", new TableInfo.Column("postalCode", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, (int)1));
        _columnsStation.put("coordinate", new TableInfo.Column("coordinate", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("isSubscriptionCapable", new TableInfo.Column("isSubscriptionCapable", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("isRentalCapable", new TableInfo.Column("isRentalCapable", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("isChargingCapable", new TableInfo.Column("isChargingCapable", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("rentalStatus", new TableInfo.Column("rentalStatus", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("subscriptionStatus", new TableInfo.Column("subscriptionStatus", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("chargingStatus", new TableInfo.Column("chargingStatus", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("slots", new TableInfo.Column("slots", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("chargeSlots", new TableInfo.Column("chargeSlots", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("scheduleDate", new TableInfo.Column("scheduleDate", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("carResaPrice", new TableInfo.Column("carResaPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("carResaAvailableUntil", new TableInfo.Column("carResaAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("parkResaPrice", new TableInfo.Column("parkResaPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("parkResaAvailableUntil", new TableInfo.Column("parkResaAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("rentalStartPrice", new TableInfo.Column("rentalStartPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("rentalStartAvailableUntil", new TableInfo.Column("rentalStartAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("rentalStartHeadline", new TableInfo.Column("rentalStartHeadline", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("rentalEndPrice", new TableInfo.Column("rentalEndPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("rentalEndAvailableUntil", new TableInfo.Column("rentalEndAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("rentalEndHeadline", new TableInfo.Column("rentalEndHeadline", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStation = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and columns. false matches the plain CREATE INDEX;
        // true would require a UNIQUE index in the file.
        _indicesStation.add(new TableInfo.Index("stationsByCoordinate", false, Arrays.asList("coordinate")));
        final TableInfo _infoStation = new TableInfo("station", _columnsStation, _foreignKeysStation, _indicesStation);
        final TableInfo _existingStation = TableInfo.read(_db, "station");
        if (! _infoStation.equals(_existingStation)) {
          return new RoomOpenHelper.ValidationResult(false, "station(com.ixrotec.autopartage.data.local.entity.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        // carCategory is a plain parent table with a text key, a NOT NULL name and a NOT NULL
        // integer ordering, and no links of its own.
        final HashMap<String, TableInfo.Column> _columnsCarCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsCarCategory.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, (int)1));
        _columnsCarCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, (int)1));
        _columnsCarCategory.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarCategory = new TableInfo("carCategory", _columnsCarCategory, _foreignKeysCarCategory, _indicesCarCategory);
        final TableInfo _existingCarCategory = TableInfo.read(_db, "carCategory");
        if (! _infoCarCategory.equals(_existingCarCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "carCategory(com.ixrotec.autopartage.data.local.entity.CarCategory).\n"
                  + " Expected:\n" + _infoCarCategory + "\n"
                  + " Found:\n" + _existingCarCategory);
        }
        // Both key columns also carry a cascading foreign key, one to station and one to
        // carCategory.
        final HashMap<String, TableInfo.Column> _columnsCarCounter = new HashMap<String, TableInfo.Column>(3);
        _columnsCarCounter.put("stationUID", new TableInfo.Column("stationUID", "TEXT", true, 1, null, (int)1));
        _columnsCarCounter.put("carCategoryUID", new TableInfo.Column("carCategoryUID", "TEXT", true, 2, null, (int)1));
        _columnsCarCounter.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarCounter = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCarCounter.add(new TableInfo.ForeignKey("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysCarCounter.add(new TableInfo.ForeignKey("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesCarCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarCounter = new TableInfo("carCounter", _columnsCarCounter, _foreignKeysCarCounter, _indicesCarCounter);
        final TableInfo _existingCarCounter = TableInfo.read(_db, "carCounter");
        if (! _infoCarCounter.equals(_existingCarCounter)) {
          return new RoomOpenHelper.ValidationResult(false, "carCounter(com.ixrotec.autopartage.data.local.entity.CarCounter).\n"
                  + " Expected:\n" + _infoCarCounter + "\n"
                  + " Found:\n" + _existingCarCounter);
        }
        // Three cascading foreign keys, one per parent table named in the CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsReservation = new HashMap<String, TableInfo.Column>(9);
        _columnsReservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, (int)1));
        _columnsReservation.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, (int)1));
        _columnsReservation.put("carCategoryUID", new TableInfo.Column("carCategoryUID", "TEXT", false, 0, null, (int)1));
        _columnsReservation.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, (int)1));
        _columnsReservation.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsReservation.put("stationUID", new TableInfo.Column("stationUID", "TEXT", true, 0, null, (int)1));
        _columnsReservation.put("subscriptionUID", new TableInfo.Column("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        _columnsReservation.put("subscriberID", new TableInfo.Column("subscriberID", "INTEGER", true, 0, null, (int)1));
        _columnsReservation.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservation = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysReservation.add(new TableInfo.ForeignKey("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysReservation.add(new TableInfo.ForeignKey("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUID"), Arrays.asList("uid")));
        _foreignKeysReservation.add(new TableInfo.ForeignKey("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesReservation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReservation = new TableInfo("reservation", _columnsReservation, _foreignKeysReservation, _indicesReservation);
        final TableInfo _existingReservation = TableInfo.read(_db, "reservation");
        if (! _infoReservation.equals(_existingReservation)) {
          return new RoomOpenHelper.ValidationResult(false, "reservation(com.ixrotec.autopartage.data.local.entity.Reservation).\n"
                  + " Expected:\n" + _infoReservation + "\n"
                  + " Found:\n" + _existingReservation);
        }
        // The table name passed to TableInfo and read from the file is the lowercase
        // prereservation; the camel-case spelling would fail the lookup.
        final HashMap<String, TableInfo.Column> _columnsPreReservation = new HashMap<String, TableInfo.Column>(7);
        _columnsPreReservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, (int)1));
        _columnsPreReservation.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, (int)1));
        _columnsPreReservation.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, (int)1));
        _columnsPreReservation.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsPreReservation.put("subscriptionUID", new TableInfo.Column("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        _columnsPreReservation.put("subscriberID", new TableInfo.Column("subscriberID", "INTEGER", true, 0, null, (int)1));
        _columnsPreReservation.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreReservation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPreReservation.add(new TableInfo.ForeignKey("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesPreReservation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreReservation = new TableInfo("prereservation", _columnsPreReservation, _foreignKeysPreReservation, _indicesPreReservation);
        final TableInfo _existingPreReservation = TableInfo.read(_db, "prereservation");
        if (! _infoPreReservation.equals(_existingPreReservation)) {
          return new RoomOpenHelper.ValidationResult(false, "prereservation(com.ixrotec.autopartage.data.local.entity.PreReservation).\n"
                  + " Expected:\n" + _infoPreReservation + "\n"
                  + " Found:\n" + _existingPreReservation);
        }
        // stationUID is key position 1 and preReservationId position 2. firstInQueue has position
        // 0, so it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsPreReservationStation = new HashMap<String, TableInfo.Column>(3);
        _columnsPreReservationStation.put("stationUID", new TableInfo.Column("stationUID", "TEXT", true, 1, null, (int)1));
        _columnsPreReservationStation.put("preReservationId", new TableInfo.Column("preReservationId", "INTEGER", true, 2, null, (int)1));
        _columnsPreReservationStation.put("firstInQueue", new TableInfo.Column("firstInQueue", "INTEGER", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreReservationStation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPreReservationStation.add(new TableInfo.ForeignKey("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysPreReservationStation.add(new TableInfo.ForeignKey("prereservation", "CASCADE", "NO ACTION", Arrays.asList("preReservationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPreReservationStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreReservationStation = new TableInfo("preReservationStation", _columnsPreReservationStation, _foreignKeysPreReservationStation, _indicesPreReservationStation);
        final TableInfo _existingPreReservationStation = TableInfo.read(_db, "preReservationStation");
        if (! _infoPreReservationStation.equals(_existingPreReservationStation)) {
          return new RoomOpenHelper.ValidationResult(false, "preReservationStation(com.ixrotec.autopartage.data.local.entity.PreReservationStation).\n"
                  + " Expected:\n" + _infoPreReservationStation + "\n"
                  + " Found:\n" + _existingPreReservationStation);
        }
        // Key positions run preReservationId first, then carCategoryUID, and each column has its
        // own cascading foreign key.
        final HashMap<String, TableInfo.Column> _columnsPreReservationCarCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsPreReservationCarCategory.put("preReservationId", new TableInfo.Column("preReservationId", "INTEGER", true, 1, null, (int)1));
        _columnsPreReservationCarCategory.put("carCategoryUID", new TableInfo.Column("carCategoryUID", "TEXT", true, 2, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreReservationCarCategory = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPreReservationCarCategory.add(new TableInfo.ForeignKey("prereservation", "CASCADE", "NO ACTION", Arrays.asList("preReservationId"), Arrays.asList("id")));
        _foreignKeysPreReservationCarCategory.add(new TableInfo.ForeignKey("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesPreReservationCarCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreReservationCarCategory = new TableInfo("preReservationCarCategory", _columnsPreReservationCarCategory, _foreignKeysPreReservationCarCategory, _indicesPreReservationCarCategory);
        final TableInfo _existingPreReservationCarCategory = TableInfo.read(_db, "preReservationCarCategory");
        if (! _infoPreReservationCarCategory.equals(_existingPreReservationCarCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "preReservationCarCategory(com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory).\n"
                  + " Expected:\n" + _infoPreReservationCarCategory + "\n"
                  + " Found:\n" + _existingPreReservationCarCategory);
        }
        // uid has position 0 even though it is NOT NULL, because it is outside the key. Positions
        // 1 to 4 trace the PRIMARY KEY clause: subscriberUID, startDate, startStationUID,
        // carCategoryUID.
        final HashMap<String, TableInfo.Column> _columnsRental = new HashMap<String, TableInfo.Column>(23);
        _columnsRental.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("subscriberUID", new TableInfo.Column("subscriberUID", "INTEGER", true, 1, null, (int)1));
        _columnsRental.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 2, null, (int)1));
        _columnsRental.put("startStationUID", new TableInfo.Column("startStationUID", "TEXT", true, 3, null, (int)1));
        _columnsRental.put("carCategoryUID", new TableInfo.Column("carCategoryUID", "TEXT", true, 4, null, (int)1));
        _columnsRental.put("userUID", new TableInfo.Column("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsRental.put("subscriptionCreationDate", new TableInfo.Column("subscriptionCreationDate", "INTEGER", true, 0, null, (int)1));
        _columnsRental.put("offer", new TableInfo.Column("offer", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("carName", new TableInfo.Column("carName", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("startStationName", new TableInfo.Column("startStationName", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("detailedStartStationChargePoint", new TableInfo.Column("detailedStartStationChargePoint", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("endStationUID", new TableInfo.Column("endStationUID", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("endStationName", new TableInfo.Column("endStationName", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("billedDuration", new TableInfo.Column("billedDuration", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("inPackageDuration", new TableInfo.Column("inPackageDuration", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("netAmount", new TableInfo.Column("netAmount", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("packageHRID", new TableInfo.Column("packageHRID", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packageDescription", new TableInfo.Column("packageDescription", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packageCaption", new TableInfo.Column("packageCaption", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packagePrice", new TableInfo.Column("packagePrice", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("packagePricePerMinute", new TableInfo.Column("packagePricePerMinute", "INTEGER", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRental = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRental.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesRental = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRental = new TableInfo("rental", _columnsRental, _foreignKeysRental, _indicesRental);
        final TableInfo _existingRental = TableInfo.read(_db, "rental");
        if (! _infoRental.equals(_existingRental)) {
          return new RoomOpenHelper.ValidationResult(false, "rental(com.ixrotec.autopartage.data.local.entity.Rental).\n"
                  + " Expected:\n" + _infoRental + "\n"
                  + " Found:\n" + _existingRental);
        }
        // The key positions are set on the last three columns, even though they come after userUID
        // in the map.
        final HashMap<String, TableInfo.Column> _columnsCharge = new HashMap<String, TableInfo.Column>(11);
        _columnsCharge.put("userUID", new TableInfo.Column("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsCharge.put("offer", new TableInfo.Column("offer", "TEXT", true, 0, null, (int)1));
        _columnsCharge.put("subscriptionCreationDate", new TableInfo.Column("subscriptionCreationDate", "INTEGER", true, 0, null, (int)1));
        _columnsCharge.put("stationName", new TableInfo.Column("stationName", "TEXT", true, 0, null, (int)1));
        _columnsCharge.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("billedDuration", new TableInfo.Column("billedDuration", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("inPackageDuration", new TableInfo.Column("inPackageDuration", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("netAmount", new TableInfo.Column("netAmount", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("subscriberUID", new TableInfo.Column("subscriberUID", "INTEGER", true, 1, null, (int)1));
        _columnsCharge.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 2, null, (int)1));
        _columnsCharge.put("stationUID", new TableInfo.Column("stationUID", "TEXT", true, 3, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCharge = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCharge.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesCharge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCharge = new TableInfo("charge", _columnsCharge, _foreignKeysCharge, _indicesCharge);
        final TableInfo _existingCharge = TableInfo.read(_db, "charge");
        if (! _infoCharge.equals(_existingCharge)) {
          return new RoomOpenHelper.ValidationResult(false, "charge(com.ixrotec.autopartage.data.local.entity.Charge).\n"
                  + " Expected:\n" + _infoCharge + "\n"
                  + " Found:\n" + _existingCharge);
        }
        // Every bill column is NOT NULL, and the single foreign key ties bill.subscriptionUID to
        // subscription.uid.
        final HashMap<String, TableInfo.Column> _columnsBill = new HashMap<String, TableInfo.Column>(9);
        _columnsBill.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, (int)1));
        _columnsBill.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, (int)1));
        _columnsBill.put("dueDate", new TableInfo.Column("dueDate", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("issueDate", new TableInfo.Column("issueDate", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("amountNet", new TableInfo.Column("amountNet", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("amountDue", new TableInfo.Column("amountDue", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("offer", new TableInfo.Column("offer", "TEXT", true, 0, null, (int)1));
        _columnsBill.put("subscriptionCreationDate", new TableInfo.Column("subscriptionCreationDate", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("subscriptionUID", new TableInfo.Column("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBill = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBill.add(new TableInfo.ForeignKey("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesBill = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBill = new TableInfo("bill", _columnsBill, _foreignKeysBill, _indicesBill);
        final TableInfo _existingBill = TableInfo.read(_db, "bill");
        if (! _infoBill.equals(_existingBill)) {
          return new RoomOpenHelper.ValidationResult(false, "bill(com.ixrotec.autopartage.data.local.entity.Bill).\n"
                  + " Expected:\n" + _infoBill + "\n"
                  + " Found:\n" + _existingBill);
        }
        // The voucher layout mirrors the CREATE TABLE: eight NOT NULL columns and one foreign key
        // to subscription.
        final HashMap<String, TableInfo.Column> _columnsVoucher = new HashMap<String, TableInfo.Column>(8);
        _columnsVoucher.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, (int)1));
        _columnsVoucher.put("subscriptionUID", new TableInfo.Column("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        _columnsVoucher.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, (int)1));
        _columnsVoucher.put("expiryDate", new TableInfo.Column("expiryDate", "INTEGER", true, 0, null, (int)1));
        _columnsVoucher.put("usedAt", new TableInfo.Column("usedAt", "INTEGER", true, 0, null, (int)1));
        _columnsVoucher.put("initialDescription", new TableInfo.Column("initialDescription", "TEXT", true, 0, null, (int)1));
        _columnsVoucher.put("remainingDescription", new TableInfo.Column("remainingDescription", "TEXT", true, 0, null, (int)1));
        _columnsVoucher.put("hasRemainingInclusions", new TableInfo.Column("hasRemainingInclusions", "INTEGER", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucher = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVoucher.add(new TableInfo.ForeignKey("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesVoucher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucher = new TableInfo("voucher", _columnsVoucher, _foreignKeysVoucher, _indicesVoucher);
        final TableInfo _existingVoucher = TableInfo.read(_db, "voucher");
        if (! _infoVoucher.equals(_existingVoucher)) {
          return new RoomOpenHelper.ValidationResult(false, "voucher(com.ixrotec.autopartage.data.local.entity.Voucher).\n"
                  + " Expected:\n" + _infoVoucher + "\n"
                  + " Found:\n" + _existingVoucher);
        }
        // The two foreign keys point to station and user. ordering, which carries the unique
        // index, is nullable.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(6);
        _columnsFavorite.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, (int)1));
        _columnsFavorite.put("userUid", new TableInfo.Column("userUid", "INTEGER", true, 0, null, (int)1));
        _columnsFavorite.put("ordering", new TableInfo.Column("ordering", "INTEGER", false, 0, null, (int)1));
        _columnsFavorite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, (int)1));
        _columnsFavorite.put("stationUID", new TableInfo.Column("stationUID", "TEXT", false, 0, null, (int)1));
        _columnsFavorite.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysFavorite.add(new TableInfo.ForeignKey("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysFavorite.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(1);
        // true marks index_favorite_ordering as unique, matching CREATE UNIQUE INDEX.
        _indicesFavorite.add(new TableInfo.Index("index_favorite_ordering", true, Arrays.asList("ordering")));
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(com.ixrotec.autopartage.data.local.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // uid is key position 1 and NOT NULL. Column carries no AUTOINCREMENT property, so that
        // keyword is not among the compared values.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsHistory.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, (int)1));
        _columnsHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, (int)1));
        _columnsHistory.put("stationUID", new TableInfo.Column("stationUID", "TEXT", false, 0, null, (int)1));
        _columnsHistory.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHistory.add(new TableInfo.ForeignKey("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        // Two separate single-column unique indexes are expected, one on stationUID and one on
        // address, rather than one index over both columns.
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(2);
        _indicesHistory.add(new TableInfo.Index("index_history_stationUID", true, Arrays.asList("stationUID")));
        _indicesHistory.add(new TableInfo.Index("index_history_address", true, Arrays.asList("address")));
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.ixrotec.autopartage.data.local.entity.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // ticket is keyed by its text uuid and linked to user by userUID.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(10);
        _columnsTicket.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, (int)1));
        _columnsTicket.put("userUID", new TableInfo.Column("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsTicket.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, (int)1));
        _columnsTicket.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", true, 0, null, (int)1));
        _columnsTicket.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, (int)1));
        _columnsTicket.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", false, 0, null, (int)1));
        _columnsTicket.put("closureDate", new TableInfo.Column("closureDate", "INTEGER", false, 0, null, (int)1));
        _columnsTicket.put("hasBeenRead", new TableInfo.Column("hasBeenRead", "INTEGER", true, 0, null, (int)1));
        _columnsTicket.put("canReply", new TableInfo.Column("canReply", "INTEGER", true, 0, null, (int)1));
        _columnsTicket.put("messagesArchive", new TableInfo.Column("messagesArchive", "TEXT", true, 0, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTicket.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicket = new TableInfo("ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final TableInfo _existingTicket = TableInfo.read(_db, "ticket");
        if (! _infoTicket.equals(_existingTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket(com.ixrotec.autopartage.data.local.entity.Ticket).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // title is false, meaning nullable here, matching the CREATE TABLE. The marketing check
        // below expects true.
        final HashMap<String, TableInfo.Column> _columnsServiceNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceNotification.put("userUID", new TableInfo.Column("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsServiceNotification.put("body", new TableInfo.Column("body", "TEXT", true, 1, null, (int)1));
        _columnsServiceNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, (int)1));
        _columnsServiceNotification.put("payloadString", new TableInfo.Column("payloadString", "TEXT", true, 2, null, (int)1));
        _columnsServiceNotification.put("sentDate", new TableInfo.Column("sentDate", "INTEGER", true, 3, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceNotification = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysServiceNotification.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesServiceNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceNotification = new TableInfo("serviceNotification", _columnsServiceNotification, _foreignKeysServiceNotification, _indicesServiceNotification);
        final TableInfo _existingServiceNotification = TableInfo.read(_db, "serviceNotification");
        if (! _infoServiceNotification.equals(_existingServiceNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "serviceNotification(com.ixrotec.autopartage.data.local.entity.ServiceNotification).\n"
                  + " Expected:\n" + _infoServiceNotification + "\n"
                  + " Found:\n" + _existingServiceNotification);
        }
        // marketingNotification has the same key positions as serviceNotification, body 1,
        // payloadString 2 and sentDate 3, with title required.
        final HashMap<String, TableInfo.Column> _columnsMarketingNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsMarketingNotification.put("userUID", new TableInfo.Column("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsMarketingNotification.put("body", new TableInfo.Column("body", "TEXT", true, 1, null, (int)1));
        _columnsMarketingNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, (int)1));
        _columnsMarketingNotification.put("payloadString", new TableInfo.Column("payloadString", "TEXT", true, 2, null, (int)1));
        _columnsMarketingNotification.put("sentDate", new TableInfo.Column("sentDate", "INTEGER", true, 3, null, (int)1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketingNotification = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMarketingNotification.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesMarketingNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketingNotification = new TableInfo("marketingNotification", _columnsMarketingNotification, _foreignKeysMarketingNotification, _indicesMarketingNotification);
        final TableInfo _existingMarketingNotification = TableInfo.read(_db, "marketingNotification");
        if (! _infoMarketingNotification.equals(_existingMarketingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "marketingNotification(com.ixrotec.autopartage.data.local.entity.MarketingNotification).\n"
                  + " Expected:\n" + _infoMarketingNotification + "\n"
                  + " Found:\n" + _existingMarketingNotification);
        }
        // Reached only after all twenty-one tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after a migration; the trigger cleanup in onPreMigrate has no counterpart
      // here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "da4634044ac566d646742431a914b066", "ad8f1dcfbd60d129f2af257d2f448058");
    // name may be null, which SupportSQLiteOpenHelper treats as an in-memory database with no
    // file.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // configuration.sqliteOpenHelperFactory must be non-null. A null value throws
    // NullPointerException here. The factory then builds the helper over _openCallback.
    Objects.requireNonNull(configuration.sqliteOpenHelperFactory);
    // The context and name read above go into the helper configuration together with the callback,
    // so file location and lifetime follow the DatabaseConfiguration given to this method.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name).callback(_openCallback).build());
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on the fast path;
   * otherwise the lock is taken, the field is checked again so that racing threads build only one
   * AppDao_Impl, and the stored instance is returned.
   */
  @Override
  public AppDao appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      // All accessors lock on this same object, so two different DAOs are never constructed at the
      // same moment. The lock is only taken until each field has been set.
      synchronized(this) {
        // Second check inside the lock: another thread may have assigned the field between the
        // first read and acquiring the lock.
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  /**
   * Same once-only creation as appDao. The accessor name deviceConfigDao differs from its field
   * _deviceConfigurationDao.
   */
  @Override
  public DeviceConfigurationDao deviceConfigDao() {
    if (_deviceConfigurationDao != null) {
      return _deviceConfigurationDao;
    } else {
      synchronized(this) {
        if(_deviceConfigurationDao == null) {
          _deviceConfigurationDao = new DeviceConfigurationDao_Impl(this);
        }
        return _deviceConfigurationDao;
      }
    }
  }

  /**
   * The first call builds UserDao_Impl with this database; later calls return the same instance
   * without locking.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Lazily builds SubscriptionDao_Impl once under the shared lock and then returns the cached
   * reference.
   */
  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  /**
   * Same pattern as the other accessors; concurrent first callers both end up with the single
   * instance stored in _subscriptionCarCategoryDao.
   */
  @Override
  public SubscriptionCarCategoryDao subscriptionCarCategoryDao() {
    if (_subscriptionCarCategoryDao != null) {
      return _subscriptionCarCategoryDao;
    } else {
      synchronized(this) {
        if(_subscriptionCarCategoryDao == null) {
          _subscriptionCarCategoryDao = new SubscriptionCarCategoryDao_Impl(this);
        }
        return _subscriptionCarCategoryDao;
      }
    }
  }

  /**
   * Lazily creates StationsDao_Impl around this database; a non-null field skips the lock
   * entirely.
   */
  @Override
  public StationsDao stationsDao() {
    if (_stationsDao != null) {
      return _stationsDao;
    } else {
      synchronized(this) {
        if(_stationsDao == null) {
          _stationsDao = new StationsDao_Impl(this);
        }
        return _stationsDao;
      }
    }
  }

  /**
   * Returns the cached CarCategoryDao_Impl, creating it under synchronized(this) if no caller has
   * asked for it yet.
   */
  @Override
  public CarCategoryDao carCategoryDao() {
    if (_carCategoryDao != null) {
      return _carCategoryDao;
    } else {
      synchronized(this) {
        if(_carCategoryDao == null) {
          _carCategoryDao = new CarCategoryDao_Impl(this);
        }
        return _carCategoryDao;
      }
    }
  }

  /**
   * The first caller pays for construction inside the lock; every later caller reads the volatile
   * field directly.
   */
  @Override
  public CarCounterDao carCounterDao() {
    if (_carCounterDao != null) {
      return _carCounterDao;
    } else {
      synchronized(this) {
        if(_carCounterDao == null) {
          _carCounterDao = new CarCounterDao_Impl(this);
        }
        return _carCounterDao;
      }
    }
  }

  /**
   * Builds ReservationDao_Impl at most once; the inner null check stops a second thread from
   * replacing an instance already handed out.
   */
  @Override
  public ReservationDao reservationDao() {
    if (_reservationDao != null) {
      return _reservationDao;
    } else {
      synchronized(this) {
        if(_reservationDao == null) {
          _reservationDao = new ReservationDao_Impl(this);
        }
        return _reservationDao;
      }
    }
  }

  /**
   * Lazily created like the others; the returned PreReservationDao_Impl is shared by all callers.
   */
  @Override
  public PreReservationDao preReservationDao() {
    if (_preReservationDao != null) {
      return _preReservationDao;
    } else {
      synchronized(this) {
        if(_preReservationDao == null) {
          _preReservationDao = new PreReservationDao_Impl(this);
        }
        return _preReservationDao;
      }
    }
  }

  /**
   * Once-only construction of PreReservationStationDao_Impl, guarded by the same lock and inner
   * null check.
   */
  @Override
  public PreReservationStationDao preReservationStationDao() {
    if (_preReservationStationDao != null) {
      return _preReservationStationDao;
    } else {
      synchronized(this) {
        if(_preReservationStationDao == null) {
          _preReservationStationDao = new PreReservationStationDao_Impl(this);
        }
        return _preReservationStationDao;
      }
    }
  }

  /**
   * Returns the single PreReservationCarCategoryDao_Impl, building it on first use.
   */
  @Override
  public PreReservationCarCategoryDao preReservationCarCategoryDao() {
    if (_preReservationCarCategoryDao != null) {
      return _preReservationCarCategoryDao;
    } else {
      synchronized(this) {
        if(_preReservationCarCategoryDao == null) {
          _preReservationCarCategoryDao = new PreReservationCarCategoryDao_Impl(this);
        }
        return _preReservationCarCategoryDao;
      }
    }
  }

  /**
   * The first call constructs RentalDao_Impl with this database; the instance is then kept in
   * _rentalDao for reuse.
   */
  @Override
  public RentalDao rentalDao() {
    if (_rentalDao != null) {
      return _rentalDao;
    } else {
      synchronized(this) {
        if(_rentalDao == null) {
          _rentalDao = new RentalDao_Impl(this);
        }
        return _rentalDao;
      }
    }
  }

  /**
   * ChargeDao_Impl is built lazily, at most once, and returned from the volatile cache afterwards.
   */
  @Override
  public ChargeDao chargeDao() {
    if (_chargeDao != null) {
      return _chargeDao;
    } else {
      synchronized(this) {
        if(_chargeDao == null) {
          _chargeDao = new ChargeDao_Impl(this);
        }
        return _chargeDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the value is read again inside the lock before it is returned, so
   * a concurrent writer's instance is never discarded.
   */
  @Override
  public BillDao billDao() {
    if (_billDao != null) {
      return _billDao;
    } else {
      synchronized(this) {
        if(_billDao == null) {
          _billDao = new BillDao_Impl(this);
        }
        return _billDao;
      }
    }
  }

  /**
   * Lazily builds and caches VoucherDao_Impl under the shared lock.
   */
  @Override
  public VoucherDao voucherDao() {
    if (_voucherDao != null) {
      return _voucherDao;
    } else {
      synchronized(this) {
        if(_voucherDao == null) {
          _voucherDao = new VoucherDao_Impl(this);
        }
        return _voucherDao;
      }
    }
  }

  /**
   * Returns the shared FavoriteDao_Impl, constructing it on first use.
   */
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  /**
   * HistoryDao_Impl is created at most once; later calls return it without synchronization.
   */
  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  /**
   * Lazily creates TicketDao_Impl and keeps it for the life of this database object.
   */
  @Override
  public TicketDao ticketDao() {
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      synchronized(this) {
        if(_ticketDao == null) {
          _ticketDao = new TicketDao_Impl(this);
        }
        return _ticketDao;
      }
    }
  }

  /**
   * The accessor is named serviceNotifDao while the field and class use ServiceNotification;
   * construction follows the same once-only pattern.
   */
  @Override
  public ServiceNotificationDao serviceNotifDao() {
    if (_serviceNotificationDao != null) {
      return _serviceNotificationDao;
    } else {
      synchronized(this) {
        if(_serviceNotificationDao == null) {
          _serviceNotificationDao = new ServiceNotificationDao_Impl(this);
        }
        return _serviceNotificationDao;
      }
    }
  }

  /**
   * Last of the lazy accessors: marketingNotifDao builds MarketingNotificationDao_Impl once under
   * the shared lock and returns the cached instance after that.
   */
  @Override
  public MarketingNotificationDao marketingNotifDao() {
    if (_marketingNotificationDao != null) {
      return _marketingNotificationDao;
    } else {
      synchronized(this) {
        if(_marketingNotificationDao == null) {
          _marketingNotificationDao = new MarketingNotificationDao_Impl(this);
        }
        return _marketingNotificationDao;
      }
    }
  }
}
