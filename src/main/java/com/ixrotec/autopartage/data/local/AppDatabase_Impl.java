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

import g.t.g_2;
import g.t.j_2;
import g.t.r.d_2;
import g.v.a.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for this package. It holds 21 tables plus room_master_table. The same 21 names
 * appear in five places that must stay in step: the DELETE list in clearAllTables, the table list
 * in createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema. A table added
 * to one place and not the others is left unemptied, left out of the tracker, never created, or
 * fails validation on open.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile and starts null. Its getter fills it at most once, under the lock
   * on this database, and nothing here resets it afterwards.
   */
  private volatile AppDao _appDao;

  private volatile DeviceConfigurationDao _deviceConfigurationDao;

  private volatile UserDao _userDao;

  private volatile SubscriptionDao _subscriptionDao;

  private volatile SubscriptionCarCategoryDao _subscriptionCarCategoryDao;

  private volatile StationsDao _stationsDao;

  private volatile CarCategoryDao _carCategoryDao;

  private volatile CarCounterDao _carCounterDao;

  private volatile ReservationDao _reservationDao;

  private volatile PreReservationDao _preReservationDao;

  private volatile PreReservationStationDao _preReservationStationDao;

  private volatile PreReservationCarCategoryDao _preReservationCarCategoryDao;

  private volatile RentalDao _rentalDao;

  private volatile ChargeDao _chargeDao;

  private volatile BillDao _billDao;

  private volatile VoucherDao _voucherDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile HistoryDao _historyDao;

  private volatile TicketDao _ticketDao;

  private volatile ServiceNotificationDao _serviceNotificationDao;

  private volatile MarketingNotificationDao _marketingNotificationDao;

  @Override
  public void clearAllTables() {
    // The thread check comes before the helper is opened and before any SQL runs, so a rejected
    // call leaves every table as it was.
    super.assertNotMainThread();
    final g.v.a.g.a _db = (g.v.a.g.a) super.getOpenHelper().b();
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.b.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All 21 DELETEs share one transaction. Either every table is emptied, or, if one statement
      // throws, endTransaction in the finally block rolls the whole set back.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.b.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.b.execSQL("DELETE FROM `app`");
      _db.b.execSQL("DELETE FROM `deviceConfiguration`");
      _db.b.execSQL("DELETE FROM `user`");
      _db.b.execSQL("DELETE FROM `subscription`");
      _db.b.execSQL("DELETE FROM `subscriptionCarCategory`");
      _db.b.execSQL("DELETE FROM `station`");
      _db.b.execSQL("DELETE FROM `carCategory`");
      _db.b.execSQL("DELETE FROM `carCounter`");
      _db.b.execSQL("DELETE FROM `reservation`");
      _db.b.execSQL("DELETE FROM `prereservation`");
      _db.b.execSQL("DELETE FROM `preReservationStation`");
      _db.b.execSQL("DELETE FROM `preReservationCarCategory`");
      _db.b.execSQL("DELETE FROM `rental`");
      _db.b.execSQL("DELETE FROM `charge`");
      _db.b.execSQL("DELETE FROM `bill`");
      _db.b.execSQL("DELETE FROM `voucher`");
      _db.b.execSQL("DELETE FROM `favorite`");
      // Deleting the rows does not reset the AUTOINCREMENT counter kept in sqlite_sequence, so new
      // history rows keep counting up from the highest id ever used.
      _db.b.execSQL("DELETE FROM `history`");
      _db.b.execSQL("DELETE FROM `ticket`");
      _db.b.execSQL("DELETE FROM `serviceNotification`");
      _db.b.execSQL("DELETE FROM `marketingNotification`");
      // Only reached when every DELETE succeeded; without it endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw, so the checkpoint and VACUUM below also run after a
      // rollback.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.b.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.c(new g.v.a.a("PRAGMA wal_checkpoint(FULL)")).close();
      if (!_db.b()) {
        // SQLite refuses VACUUM inside an open transaction, which is why it comes after
        // endTransaction. It rebuilds the file so the pages freed by the deletions are given back.
        // It runs only when `_db.b()` returns false.
        _db.b.execSQL("VACUUM");
      }
    }
  }

  @Override
  public g_2 createInvalidationTracker() {
    // Both maps stay empty: no table in this schema has shadow tables and no views are declared,
    // so each starts at capacity 0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names are passed in the same order as in clearAllTables and createAllTables. A table left
    // out of this list is not covered by the tracker.
    return new g_2(this, _shadowTablesMap, _viewTables, "app","deviceConfiguration","user","subscription","subscriptionCarCategory","station","carCategory","carCounter","reservation","prereservation","preReservationStation","preReservationCarCategory","rental","charge","bill","voucher","favorite","history","ticket","serviceNotification","marketingNotification");
  }

  @Override
  public c createOpenHelper(g.t.a configuration) {
    final j_2 _openCallback = new j_2(configuration, new j_2.a(7) {
      @Override
      public void createAllTables(g.v.a.b _db) {
        final g.v.a.g.a _sqliteDb = (g.v.a.g.a) _db;
        // `IF NOT EXISTS` lets these statements run against a file that already holds some of the
        // tables without failing. An existing table is not altered here even if its columns
        // differ; the check in onValidateSchema is where such a difference shows.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `app` (`uuid` TEXT NOT NULL, `stationRefreshEtag` TEXT, `isEHP` INTEGER NOT NULL, `accessToken` TEXT, `tokenType` TEXT, `tokenScope` TEXT, `tokenExpirationDate` INTEGER, PRIMARY KEY(`uuid`))");
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `deviceConfiguration` (`uid` INTEGER NOT NULL, `activityRefreshDate` INTEGER, PRIMARY KEY(`uid`))");
        // `user` and `subscription` reference each other: user.activeSubscriptionUID points to
        // subscription.uid, and subscription.userUID points to user.uid, both ON DELETE CASCADE.
        // activeSubscriptionUID and preferredCarCategoryID are nullable, and SQLite skips the
        // check for a NULL foreign key. So a user row can be written before any subscription or
        // car category exists. Deleting a subscription that is some user's active one deletes that
        // user. That in turn deletes the user's other subscriptions, rentals, charges, favorites,
        // tickets and notifications.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `username` TEXT, `activeSubscriptionUID` INTEGER, `preferredCarCategoryID` TEXT, `pushPrefsMarketing` INTEGER NOT NULL, `pushPrefsSoftware` INTEGER NOT NULL, `pushPrefsPartners` INTEGER NOT NULL, `lastReviewedRentalUID` TEXT, `accessToken` TEXT, `tokenType` TEXT, `refreshToken` TEXT, `tokenScope` TEXT, `tokenExpirationDate` INTEGER, `lastName` TEXT, `firstName` TEXT, `birthdate` INTEGER, `landLine` TEXT, `mobileLine` TEXT, `email` TEXT, `language` TEXT, `spokenLanguage` TEXT, `marketingId` TEXT, `batchHash` TEXT, `street` TEXT, `building` TEXT, `neighborhood` TEXT, `zipcode` TEXT, `city` TEXT, `isoCountryCode` TEXT, `usState` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`activeSubscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preferredCarCategoryID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // userUID is NOT NULL, so every subscription needs an existing user row when the check
        // runs: per statement, or at commit when keys are deferred.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`uid` INTEGER NOT NULL, `subscriberUID` INTEGER NOT NULL, `userUID` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL, `isUser` INTEGER NOT NULL, `holder` TEXT NOT NULL, `company` TEXT NOT NULL, `subscriptionDate` INTEGER, `inceptionDate` INTEGER, `expirationDate` INTEGER, `status` TEXT NOT NULL, `offerUid` TEXT, `offerTitle` TEXT, `offerKind` TEXT NOT NULL, `noRentFromMobileMessage` TEXT, `rentalPackagesEnabled` INTEGER NOT NULL, `mayReserve` INTEGER, `mayPreReserve` INTEGER, `displayPrice` TEXT, `includedUnits` INTEGER, `paymentModeKind` TEXT, `paymentModeStatus` TEXT, `paymentModeEMVMask` TEXT, `paymentModeExpirationDate` INTEGER, PRIMARY KEY(`uid`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Join table keyed on both columns: one row per (subscription, car category) pair, and a
        // repeated pair collides with the existing row. Both sides cascade, so the row goes when
        // either end is deleted.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionCarCategory` (`subscriptionUid` INTEGER NOT NULL, `carCategoryUid` TEXT NOT NULL, PRIMARY KEY(`subscriptionUid`, `carCategoryUid`), FOREIGN KEY(`subscriptionUid`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUid`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // coordinate is NOT NULL TEXT. Its index below is not unique, so two stations may share a
        // coordinate. The price columns are NOT NULL, while every *AvailableUntil column is
        // nullable.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `station` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `street` TEXT, `postalCode` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT, `coordinate` TEXT NOT NULL, `isSubscriptionCapable` INTEGER NOT NULL, `isRentalCapable` INTEGER NOT NULL, `isChargingCapable` INTEGER NOT NULL, `kind` TEXT NOT NULL, `rentalStatus` TEXT NOT NULL, `subscriptionStatus` TEXT NOT NULL, `chargingStatus` TEXT NOT NULL, `slots` INTEGER NOT NULL, `chargeSlots` INTEGER NOT NULL, `scheduleDate` INTEGER, `carResaPrice` INTEGER NOT NULL, `carResaAvailableUntil` INTEGER, `parkResaPrice` INTEGER NOT NULL, `parkResaAvailableUntil` INTEGER, `rentalStartPrice` INTEGER NOT NULL, `rentalStartAvailableUntil` INTEGER, `rentalStartHeadline` TEXT NOT NULL, `rentalEndPrice` INTEGER NOT NULL, `rentalEndAvailableUntil` INTEGER, `rentalEndHeadline` TEXT NOT NULL, `comment` TEXT, PRIMARY KEY(`uid`))");
        _sqliteDb.b.execSQL("CREATE INDEX IF NOT EXISTS `stationsByCoordinate` ON `station` (`coordinate`)");
        // carCategory references nothing, but it is the parent of user, subscriptionCarCategory,
        // carCounter, reservation and preReservationCarCategory. Deleting a category cascades into
        // all five, including any user whose preferred category it was.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `carCategory` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `ordering` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // One count per (station, car category) pair. The row is removed when either the station
        // or the category is deleted.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `carCounter` (`stationUID` TEXT NOT NULL, `carCategoryUID` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`stationUID`, `carCategoryUID`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // carCategoryUID may be NULL, in which case its foreign key is not checked. stationUID and
        // subscriptionUID are NOT NULL and must point at existing rows.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `reservation` (`id` INTEGER NOT NULL, `kind` TEXT NOT NULL, `carCategoryUID` TEXT, `creationDate` INTEGER, `expirationDate` INTEGER, `stationUID` TEXT NOT NULL, `subscriptionUID` INTEGER NOT NULL, `subscriberID` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The table name is all lowercase, `prereservation`, unlike the two tables that reference
        // it. The FOREIGN KEY clauses and the validation code use this exact spelling.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `prereservation` (`id` INTEGER NOT NULL, `kind` TEXT NOT NULL, `creationDate` INTEGER, `expirationDate` INTEGER, `subscriptionUID` INTEGER NOT NULL, `subscriberID` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed on (stationUID, preReservationId), so a pre-reservation lists each station at most
        // once.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `preReservationStation` (`stationUID` TEXT NOT NULL, `preReservationId` INTEGER NOT NULL, `firstInQueue` INTEGER NOT NULL, PRIMARY KEY(`stationUID`, `preReservationId`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preReservationId`) REFERENCES `prereservation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `preReservationCarCategory` (`preReservationId` INTEGER NOT NULL, `carCategoryUID` TEXT NOT NULL, PRIMARY KEY(`preReservationId`, `carCategoryUID`), FOREIGN KEY(`preReservationId`) REFERENCES `prereservation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carCategoryUID`) REFERENCES `carCategory`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key is the four columns subscriberUID, startDate, startStationUID and
        // carCategoryUID, not `uid`. `uid` is NOT NULL but has no unique constraint, so two rows
        // may carry the same uid. Two rentals that differ only in uid share one key. Only userUID
        // has a foreign key; the station and car category columns are not checked against their
        // tables.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `rental` (`uid` TEXT NOT NULL, `subscriberUID` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `startStationUID` TEXT NOT NULL, `carCategoryUID` TEXT NOT NULL, `userUID` INTEGER NOT NULL, `subscriptionCreationDate` INTEGER NOT NULL, `offer` TEXT NOT NULL, `carName` TEXT NOT NULL, `startStationName` TEXT NOT NULL, `detailedStartStationChargePoint` TEXT, `endDate` INTEGER, `endStationUID` TEXT, `endStationName` TEXT, `billedDuration` INTEGER, `inPackageDuration` INTEGER, `netAmount` INTEGER, `packageHRID` TEXT, `packageName` TEXT, `packageDescription` TEXT, `packageCaption` TEXT, `packagePrice` INTEGER, `packagePricePerMinute` INTEGER, PRIMARY KEY(`subscriberUID`, `startDate`, `startStationUID`, `carCategoryUID`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same pattern as `rental`: the key is (subscriberUID, startDate, stationUID), declared
        // last in the column list, and only userUID references another table.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `charge` (`userUID` INTEGER NOT NULL, `offer` TEXT NOT NULL, `subscriptionCreationDate` INTEGER NOT NULL, `stationName` TEXT NOT NULL, `endDate` INTEGER, `billedDuration` INTEGER, `inPackageDuration` INTEGER, `netAmount` INTEGER, `subscriberUID` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `stationUID` TEXT NOT NULL, PRIMARY KEY(`subscriberUID`, `startDate`, `stationUID`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Bills belong to a subscription through a NOT NULL subscriptionUID; deleting the
        // subscription deletes its bills, and likewise its vouchers below.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `bill` (`uid` INTEGER NOT NULL, `status` TEXT NOT NULL, `dueDate` INTEGER NOT NULL, `issueDate` INTEGER NOT NULL, `amountNet` INTEGER NOT NULL, `amountDue` INTEGER NOT NULL, `offer` TEXT NOT NULL, `subscriptionCreationDate` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `voucher` (`uid` INTEGER NOT NULL, `subscriptionUID` INTEGER NOT NULL, `token` TEXT NOT NULL, `expiryDate` INTEGER NOT NULL, `usedAt` INTEGER NOT NULL, `initialDescription` TEXT NOT NULL, `remainingDescription` TEXT NOT NULL, `hasRemainingInclusions` INTEGER NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`subscriptionUID`) REFERENCES `subscription`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // stationUID and address are both nullable. A favorite is deleted with its station or with
        // its user.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`uid` TEXT NOT NULL, `userUid` INTEGER NOT NULL, `ordering` INTEGER, `name` TEXT, `stationUID` TEXT, `address` TEXT, PRIMARY KEY(`uid`), FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userUid`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on `ordering` across the whole table, not per user: two favorites cannot share a
        // position even when they belong to different users. NULL orderings do not collide, since
        // a SQLite unique index lets several NULLs through.
        _sqliteDb.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_ordering` ON `favorite` (`ordering`)");
        // AUTOINCREMENT makes SQLite keep the highest id used in sqlite_sequence, so ids are never
        // reused, even after the table is emptied.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `history` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `stationUID` TEXT, `address` TEXT, FOREIGN KEY(`stationUID`) REFERENCES `station`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each non-null station and each non-null address appears at most once in history. NULLs
        // do not collide in a unique index, so many rows with a NULL stationUID and many with a
        // NULL address can coexist. A second row for the same station or address violates the
        // index.
        _sqliteDb.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_stationUID` ON `history` (`stationUID`)");
        _sqliteDb.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_address` ON `history` (`address`)");
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`uuid` TEXT NOT NULL, `userUID` INTEGER NOT NULL, `subject` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `creationDate` INTEGER, `updateDate` INTEGER, `closureDate` INTEGER, `hasBeenRead` INTEGER NOT NULL, `canReply` INTEGER NOT NULL, `messagesArchive` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is (body, payloadString, sentDate) and leaves out userUID, so the same
        // notification stored for two users maps to one key. title may be NULL here, while
        // marketingNotification requires it.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `serviceNotification` (`userUID` INTEGER NOT NULL, `body` TEXT NOT NULL, `title` TEXT, `payloadString` TEXT NOT NULL, `sentDate` INTEGER NOT NULL, PRIMARY KEY(`body`, `payloadString`, `sentDate`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS `marketingNotification` (`userUID` INTEGER NOT NULL, `body` TEXT NOT NULL, `title` TEXT NOT NULL, `payloadString` TEXT NOT NULL, `sentDate` INTEGER NOT NULL, PRIMARY KEY(`body`, `payloadString`, `sentDate`), FOREIGN KEY(`userUID`) REFERENCES `user`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The table keeps a single row: id 42 is fixed, so INSERT OR REPLACE overwrites the
        // previous hash instead of adding a row.
        _sqliteDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal written here is the same as the first string passed to the j_2
        // constructor at the end of this callback; a schema change has to update both together.
        _sqliteDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da4634044ac566d646742431a914b066')");
      }

      @Override
      public void dropAllTables(g.v.a.b _db) {
        final g.v.a.g.a _sqliteDb = (g.v.a.g.a) _db;
        // Same order as createAllTables. IF EXISTS keeps a partly created file from failing here.
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `app`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `deviceConfiguration`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `user`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `subscription`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `subscriptionCarCategory`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `station`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `carCategory`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `carCounter`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `reservation`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `prereservation`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `preReservationStation`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `preReservationCarCategory`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `rental`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `charge`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `bill`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `voucher`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `favorite`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `history`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `ticket`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `serviceNotification`");
        _sqliteDb.b.execSQL("DROP TABLE IF EXISTS `marketingNotification`");
        // Callbacks hear about the destructive step only after all 21 tables are gone. The list
        // size is read once, so a callback added while the loop runs is not visited in this pass.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(g.v.a.b _db) {
        // A null list means no callbacks were registered; otherwise each one is called in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(g.v.a.b _db) {
        // foreign_keys is a per-connection setting that SQLite leaves off by default. Every ON
        // DELETE CASCADE in this schema fires only on a connection where it is on, which is why it
        // is set on each open and not once at creation.
        mDatabase = _db;
        ((g.v.a.g.a) _db).b.execSQL("PRAGMA foreign_keys = ON");
        // Tracker setup comes after foreign keys are on and before the registered callbacks, so
        // their onOpen runs with the tracker already initialised.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g.v.a.b _db) {
        // Drop leftover FTS content sync triggers before migrating
        final g.v.a.g.a _sqliteDb = (g.v.a.g.a) _db;
        // Trigger names are copied into a list and the cursor is closed before any DROP runs, so
        // sqlite_master is not changed while it is still being read.
        final ArrayList<String> _triggers = new ArrayList<String>();
        final Cursor _cursor = _sqliteDb.c(new g.v.a.a("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other trigger in the file survives the
          // migration.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _sqliteDb.b.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public j_2.b onValidateSchema(g.v.a.b _db) {
        // Expected layout of `app`, compared with the table found in the file. Each entry mirrors
        // the CREATE TABLE above. The boolean matches NOT NULL, and the integer after it is the
        // column's place in the PRIMARY KEY, 0 for a non-key column. Each map is sized to its
        // table's column count, 7 here.
        final HashMap<String, d_2.a> _columnsApp = new HashMap<String, d_2.a>(7);
        _columnsApp.put("uuid", new d_2.a("uuid", "TEXT", true, 1, null, (int)1));
        _columnsApp.put("stationRefreshEtag", new d_2.a("stationRefreshEtag", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("isEHP", new d_2.a("isEHP", "INTEGER", true, 0, null, (int)1));
        _columnsApp.put("accessToken", new d_2.a("accessToken", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("tokenType", new d_2.a("tokenType", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("tokenScope", new d_2.a("tokenScope", "TEXT", false, 0, null, (int)1));
        _columnsApp.put("tokenExpirationDate", new d_2.a("tokenExpirationDate", "INTEGER", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysApp = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesApp = new HashSet<d_2.d_3>(0);
        final d_2 _infoApp = new d_2("app", _columnsApp, _foreignKeysApp, _indicesApp);
        final d_2 _existingApp = d_2.a(_db, "app");
        // Validation stops at the first table that differs and returns false, with the expected
        // and found descriptions in the message. Later tables are not checked, so the message
        // names one table even when several differ.
        if (! _infoApp.equals(_existingApp)) {
          return new j_2.b(false, "app(com.ixrotec.autopartage.data.local.entity.App).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        final HashMap<String, d_2.a> _columnsDeviceConfiguration = new HashMap<String, d_2.a>(2);
        _columnsDeviceConfiguration.put("uid", new d_2.a("uid", "INTEGER", true, 1, null, (int)1));
        _columnsDeviceConfiguration.put("activityRefreshDate", new d_2.a("activityRefreshDate", "INTEGER", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysDeviceConfiguration = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesDeviceConfiguration = new HashSet<d_2.d_3>(0);
        final d_2 _infoDeviceConfiguration = new d_2("deviceConfiguration", _columnsDeviceConfiguration, _foreignKeysDeviceConfiguration, _indicesDeviceConfiguration);
        final d_2 _existingDeviceConfiguration = d_2.a(_db, "deviceConfiguration");
        if (! _infoDeviceConfiguration.equals(_existingDeviceConfiguration)) {
          return new j_2.b(false, "deviceConfiguration(com.ixrotec.autopartage.data.local.entity.DeviceConfiguration).\n"
                  + " Expected:\n" + _infoDeviceConfiguration + "\n"
                  + " Found:\n" + _existingDeviceConfiguration);
        }
        final HashMap<String, d_2.a> _columnsUser = new HashMap<String, d_2.a>(30);
        _columnsUser.put("uid", new d_2.a("uid", "INTEGER", true, 1, null, (int)1));
        _columnsUser.put("username", new d_2.a("username", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("activeSubscriptionUID", new d_2.a("activeSubscriptionUID", "INTEGER", false, 0, null, (int)1));
        _columnsUser.put("preferredCarCategoryID", new d_2.a("preferredCarCategoryID", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("pushPrefsMarketing", new d_2.a("pushPrefsMarketing", "INTEGER", true, 0, null, (int)1));
        _columnsUser.put("pushPrefsSoftware", new d_2.a("pushPrefsSoftware", "INTEGER", true, 0, null, (int)1));
        _columnsUser.put("pushPrefsPartners", new d_2.a("pushPrefsPartners", "INTEGER", true, 0, null, (int)1));
        _columnsUser.put("lastReviewedRentalUID", new d_2.a("lastReviewedRentalUID", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("accessToken", new d_2.a("accessToken", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("tokenType", new d_2.a("tokenType", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("refreshToken", new d_2.a("refreshToken", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("tokenScope", new d_2.a("tokenScope", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("tokenExpirationDate", new d_2.a("tokenExpirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsUser.put("lastName", new d_2.a("lastName", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("firstName", new d_2.a("firstName", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("birthdate", new d_2.a("birthdate", "INTEGER", false, 0, null, (int)1));
        _columnsUser.put("landLine", new d_2.a("landLine", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("mobileLine", new d_2.a("mobileLine", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("email", new d_2.a("email", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("language", new d_2.a("language", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("spokenLanguage", new d_2.a("spokenLanguage", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("marketingId", new d_2.a("marketingId", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("batchHash", new d_2.a("batchHash", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("street", new d_2.a("street", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("building", new d_2.a("building", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("neighborhood", new d_2.a("neighborhood", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("zipcode", new d_2.a("zipcode", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("city", new d_2.a("city", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("isoCountryCode", new d_2.a("isoCountryCode", "TEXT", false, 0, null, (int)1));
        _columnsUser.put("usState", new d_2.a("usState", "TEXT", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysUser = new HashSet<d_2.b>(2);
        // Each expected foreign key lists the parent table, the ON DELETE and ON UPDATE actions,
        // then the child and parent columns. These must match the FOREIGN KEY clauses in
        // createAllTables, CASCADE and NO ACTION included.
        _foreignKeysUser.add(new d_2.b("subscription", "CASCADE", "NO ACTION", Arrays.asList("activeSubscriptionUID"), Arrays.asList("uid")));
        _foreignKeysUser.add(new d_2.b("carCategory", "CASCADE", "NO ACTION", Arrays.asList("preferredCarCategoryID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesUser = new HashSet<d_2.d_3>(0);
        final d_2 _infoUser = new d_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final d_2 _existingUser = d_2.a(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new j_2.b(false, "user(com.ixrotec.autopartage.data.local.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, d_2.a> _columnsSubscription = new HashMap<String, d_2.a>(24);
        _columnsSubscription.put("uid", new d_2.a("uid", "INTEGER", true, 1, null, (int)1));
        _columnsSubscription.put("subscriberUID", new d_2.a("subscriberUID", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("userUID", new d_2.a("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("isOwner", new d_2.a("isOwner", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("isUser", new d_2.a("isUser", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("holder", new d_2.a("holder", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("company", new d_2.a("company", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("subscriptionDate", new d_2.a("subscriptionDate", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("inceptionDate", new d_2.a("inceptionDate", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("expirationDate", new d_2.a("expirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("status", new d_2.a("status", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("offerUid", new d_2.a("offerUid", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("offerTitle", new d_2.a("offerTitle", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("offerKind", new d_2.a("offerKind", "TEXT", true, 0, null, (int)1));
        _columnsSubscription.put("noRentFromMobileMessage", new d_2.a("noRentFromMobileMessage", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("rentalPackagesEnabled", new d_2.a("rentalPackagesEnabled", "INTEGER", true, 0, null, (int)1));
        _columnsSubscription.put("mayReserve", new d_2.a("mayReserve", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("mayPreReserve", new d_2.a("mayPreReserve", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("displayPrice", new d_2.a("displayPrice", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("includedUnits", new d_2.a("includedUnits", "INTEGER", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeKind", new d_2.a("paymentModeKind", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeStatus", new d_2.a("paymentModeStatus", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeEMVMask", new d_2.a("paymentModeEMVMask", "TEXT", false, 0, null, (int)1));
        _columnsSubscription.put("paymentModeExpirationDate", new d_2.a("paymentModeExpirationDate", "INTEGER", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysSubscription = new HashSet<d_2.b>(1);
        _foreignKeysSubscription.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesSubscription = new HashSet<d_2.d_3>(0);
        final d_2 _infoSubscription = new d_2("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        final d_2 _existingSubscription = d_2.a(_db, "subscription");
        if (! _infoSubscription.equals(_existingSubscription)) {
          return new j_2.b(false, "subscription(com.ixrotec.autopartage.data.local.entity.Subscription).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        final HashMap<String, d_2.a> _columnsSubscriptionCarCategory = new HashMap<String, d_2.a>(2);
        _columnsSubscriptionCarCategory.put("subscriptionUid", new d_2.a("subscriptionUid", "INTEGER", true, 1, null, (int)1));
        // Key positions 1 and 2 follow the order of PRIMARY KEY(subscriptionUid, carCategoryUid)
        // in the CREATE statement.
        _columnsSubscriptionCarCategory.put("carCategoryUid", new d_2.a("carCategoryUid", "TEXT", true, 2, null, (int)1));
        final HashSet<d_2.b> _foreignKeysSubscriptionCarCategory = new HashSet<d_2.b>(2);
        _foreignKeysSubscriptionCarCategory.add(new d_2.b("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUid"), Arrays.asList("uid")));
        _foreignKeysSubscriptionCarCategory.add(new d_2.b("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUid"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesSubscriptionCarCategory = new HashSet<d_2.d_3>(0);
        final d_2 _infoSubscriptionCarCategory = new d_2("subscriptionCarCategory", _columnsSubscriptionCarCategory, _foreignKeysSubscriptionCarCategory, _indicesSubscriptionCarCategory);
        final d_2 _existingSubscriptionCarCategory = d_2.a(_db, "subscriptionCarCategory");
        if (! _infoSubscriptionCarCategory.equals(_existingSubscriptionCarCategory)) {
          return new j_2.b(false, "subscriptionCarCategory(com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship).\n"
                  + " Expected:\n" + _infoSubscriptionCarCategory + "\n"
                  + " Found:\n" + _existingSubscriptionCarCategory);
        }
        final HashMap<String, d_2.a> _columnsStation = new HashMap<String, d_2.a>(28);
        _columnsStation.put("uid", new d_2.a("uid", "TEXT", true, 1, null, (int)1));
        _columnsStation.put("name", new d_2.a("name", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("street", new d_2.a("street", "TEXT", false, 0, null, (int)1));
        _columnsStation.put("postalCode", new d_2.a("postalCode", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("city", new d_2.a("city", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("state", new d_2.a("state", "TEXT", false, 0, null, (int)1));
        _columnsStation.put("coordinate", new d_2.a("coordinate", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("isSubscriptionCapable", new d_2.a("isSubscriptionCapable", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("isRentalCapable", new d_2.a("isRentalCapable", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("isChargingCapable", new d_2.a("isChargingCapable", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("kind", new d_2.a("kind", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("rentalStatus", new d_2.a("rentalStatus", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("subscriptionStatus", new d_2.a("subscriptionStatus", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("chargingStatus", new d_2.a("chargingStatus", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("slots", new d_2.a("slots", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("chargeSlots", new d_2.a("chargeSlots", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("scheduleDate", new d_2.a("scheduleDate", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("carResaPrice", new d_2.a("carResaPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("carResaAvailableUntil", new d_2.a("carResaAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("parkResaPrice", new d_2.a("parkResaPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("parkResaAvailableUntil", new d_2.a("parkResaAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("rentalStartPrice", new d_2.a("rentalStartPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("rentalStartAvailableUntil", new d_2.a("rentalStartAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("rentalStartHeadline", new d_2.a("rentalStartHeadline", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("rentalEndPrice", new d_2.a("rentalEndPrice", "INTEGER", true, 0, null, (int)1));
        _columnsStation.put("rentalEndAvailableUntil", new d_2.a("rentalEndAvailableUntil", "INTEGER", false, 0, null, (int)1));
        _columnsStation.put("rentalEndHeadline", new d_2.a("rentalEndHeadline", "TEXT", true, 0, null, (int)1));
        _columnsStation.put("comment", new d_2.a("comment", "TEXT", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysStation = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesStation = new HashSet<d_2.d_3>(1);
        // Expected not unique and on `coordinate` only, matching stationsByCoordinate in
        // createAllTables.
        _indicesStation.add(new d_2.d_3("stationsByCoordinate", false, Arrays.asList("coordinate")));
        final d_2 _infoStation = new d_2("station", _columnsStation, _foreignKeysStation, _indicesStation);
        final d_2 _existingStation = d_2.a(_db, "station");
        if (! _infoStation.equals(_existingStation)) {
          return new j_2.b(false, "station(com.ixrotec.autopartage.data.local.entity.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        final HashMap<String, d_2.a> _columnsCarCategory = new HashMap<String, d_2.a>(3);
        _columnsCarCategory.put("uid", new d_2.a("uid", "TEXT", true, 1, null, (int)1));
        _columnsCarCategory.put("name", new d_2.a("name", "TEXT", true, 0, null, (int)1));
        _columnsCarCategory.put("ordering", new d_2.a("ordering", "INTEGER", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysCarCategory = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesCarCategory = new HashSet<d_2.d_3>(0);
        final d_2 _infoCarCategory = new d_2("carCategory", _columnsCarCategory, _foreignKeysCarCategory, _indicesCarCategory);
        final d_2 _existingCarCategory = d_2.a(_db, "carCategory");
        if (! _infoCarCategory.equals(_existingCarCategory)) {
          return new j_2.b(false, "carCategory(com.ixrotec.autopartage.data.local.entity.CarCategory).\n"
                  + " Expected:\n" + _infoCarCategory + "\n"
                  + " Found:\n" + _existingCarCategory);
        }
        final HashMap<String, d_2.a> _columnsCarCounter = new HashMap<String, d_2.a>(3);
        _columnsCarCounter.put("stationUID", new d_2.a("stationUID", "TEXT", true, 1, null, (int)1));
        _columnsCarCounter.put("carCategoryUID", new d_2.a("carCategoryUID", "TEXT", true, 2, null, (int)1));
        _columnsCarCounter.put("count", new d_2.a("count", "INTEGER", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysCarCounter = new HashSet<d_2.b>(2);
        _foreignKeysCarCounter.add(new d_2.b("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysCarCounter.add(new d_2.b("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesCarCounter = new HashSet<d_2.d_3>(0);
        final d_2 _infoCarCounter = new d_2("carCounter", _columnsCarCounter, _foreignKeysCarCounter, _indicesCarCounter);
        final d_2 _existingCarCounter = d_2.a(_db, "carCounter");
        if (! _infoCarCounter.equals(_existingCarCounter)) {
          return new j_2.b(false, "carCounter(com.ixrotec.autopartage.data.local.entity.CarCounter).\n"
                  + " Expected:\n" + _infoCarCounter + "\n"
                  + " Found:\n" + _existingCarCounter);
        }
        final HashMap<String, d_2.a> _columnsReservation = new HashMap<String, d_2.a>(9);
        _columnsReservation.put("id", new d_2.a("id", "INTEGER", true, 1, null, (int)1));
        _columnsReservation.put("kind", new d_2.a("kind", "TEXT", true, 0, null, (int)1));
        _columnsReservation.put("carCategoryUID", new d_2.a("carCategoryUID", "TEXT", false, 0, null, (int)1));
        _columnsReservation.put("creationDate", new d_2.a("creationDate", "INTEGER", false, 0, null, (int)1));
        _columnsReservation.put("expirationDate", new d_2.a("expirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsReservation.put("stationUID", new d_2.a("stationUID", "TEXT", true, 0, null, (int)1));
        _columnsReservation.put("subscriptionUID", new d_2.a("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        _columnsReservation.put("subscriberID", new d_2.a("subscriberID", "INTEGER", true, 0, null, (int)1));
        _columnsReservation.put("status", new d_2.a("status", "TEXT", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysReservation = new HashSet<d_2.b>(3);
        _foreignKeysReservation.add(new d_2.b("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysReservation.add(new d_2.b("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUID"), Arrays.asList("uid")));
        _foreignKeysReservation.add(new d_2.b("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesReservation = new HashSet<d_2.d_3>(0);
        final d_2 _infoReservation = new d_2("reservation", _columnsReservation, _foreignKeysReservation, _indicesReservation);
        final d_2 _existingReservation = d_2.a(_db, "reservation");
        if (! _infoReservation.equals(_existingReservation)) {
          return new j_2.b(false, "reservation(com.ixrotec.autopartage.data.local.entity.Reservation).\n"
                  + " Expected:\n" + _infoReservation + "\n"
                  + " Found:\n" + _existingReservation);
        }
        final HashMap<String, d_2.a> _columnsPreReservation = new HashMap<String, d_2.a>(7);
        _columnsPreReservation.put("id", new d_2.a("id", "INTEGER", true, 1, null, (int)1));
        _columnsPreReservation.put("kind", new d_2.a("kind", "TEXT", true, 0, null, (int)1));
        _columnsPreReservation.put("creationDate", new d_2.a("creationDate", "INTEGER", false, 0, null, (int)1));
        _columnsPreReservation.put("expirationDate", new d_2.a("expirationDate", "INTEGER", false, 0, null, (int)1));
        _columnsPreReservation.put("subscriptionUID", new d_2.a("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        _columnsPreReservation.put("subscriberID", new d_2.a("subscriberID", "INTEGER", true, 0, null, (int)1));
        _columnsPreReservation.put("status", new d_2.a("status", "TEXT", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysPreReservation = new HashSet<d_2.b>(1);
        _foreignKeysPreReservation.add(new d_2.b("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesPreReservation = new HashSet<d_2.d_3>(0);
        final d_2 _infoPreReservation = new d_2("prereservation", _columnsPreReservation, _foreignKeysPreReservation, _indicesPreReservation);
        final d_2 _existingPreReservation = d_2.a(_db, "prereservation");
        if (! _infoPreReservation.equals(_existingPreReservation)) {
          return new j_2.b(false, "prereservation(com.ixrotec.autopartage.data.local.entity.PreReservation).\n"
                  + " Expected:\n" + _infoPreReservation + "\n"
                  + " Found:\n" + _existingPreReservation);
        }
        final HashMap<String, d_2.a> _columnsPreReservationStation = new HashMap<String, d_2.a>(3);
        _columnsPreReservationStation.put("stationUID", new d_2.a("stationUID", "TEXT", true, 1, null, (int)1));
        _columnsPreReservationStation.put("preReservationId", new d_2.a("preReservationId", "INTEGER", true, 2, null, (int)1));
        _columnsPreReservationStation.put("firstInQueue", new d_2.a("firstInQueue", "INTEGER", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysPreReservationStation = new HashSet<d_2.b>(2);
        _foreignKeysPreReservationStation.add(new d_2.b("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysPreReservationStation.add(new d_2.b("prereservation", "CASCADE", "NO ACTION", Arrays.asList("preReservationId"), Arrays.asList("id")));
        final HashSet<d_2.d_3> _indicesPreReservationStation = new HashSet<d_2.d_3>(0);
        final d_2 _infoPreReservationStation = new d_2("preReservationStation", _columnsPreReservationStation, _foreignKeysPreReservationStation, _indicesPreReservationStation);
        final d_2 _existingPreReservationStation = d_2.a(_db, "preReservationStation");
        if (! _infoPreReservationStation.equals(_existingPreReservationStation)) {
          return new j_2.b(false, "preReservationStation(com.ixrotec.autopartage.data.local.entity.PreReservationStation).\n"
                  + " Expected:\n" + _infoPreReservationStation + "\n"
                  + " Found:\n" + _existingPreReservationStation);
        }
        final HashMap<String, d_2.a> _columnsPreReservationCarCategory = new HashMap<String, d_2.a>(2);
        _columnsPreReservationCarCategory.put("preReservationId", new d_2.a("preReservationId", "INTEGER", true, 1, null, (int)1));
        _columnsPreReservationCarCategory.put("carCategoryUID", new d_2.a("carCategoryUID", "TEXT", true, 2, null, (int)1));
        final HashSet<d_2.b> _foreignKeysPreReservationCarCategory = new HashSet<d_2.b>(2);
        _foreignKeysPreReservationCarCategory.add(new d_2.b("prereservation", "CASCADE", "NO ACTION", Arrays.asList("preReservationId"), Arrays.asList("id")));
        _foreignKeysPreReservationCarCategory.add(new d_2.b("carCategory", "CASCADE", "NO ACTION", Arrays.asList("carCategoryUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesPreReservationCarCategory = new HashSet<d_2.d_3>(0);
        final d_2 _infoPreReservationCarCategory = new d_2("preReservationCarCategory", _columnsPreReservationCarCategory, _foreignKeysPreReservationCarCategory, _indicesPreReservationCarCategory);
        final d_2 _existingPreReservationCarCategory = d_2.a(_db, "preReservationCarCategory");
        if (! _infoPreReservationCarCategory.equals(_existingPreReservationCarCategory)) {
          return new j_2.b(false, "preReservationCarCategory(com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory).\n"
                  + " Expected:\n" + _infoPreReservationCarCategory + "\n"
                  + " Found:\n" + _existingPreReservationCarCategory);
        }
        final HashMap<String, d_2.a> _columnsRental = new HashMap<String, d_2.a>(23);
        // `uid` has key position 0: it sits outside the four-column primary key. Positions 1 to 4
        // go to subscriberUID, startDate, startStationUID and carCategoryUID, in that order.
        _columnsRental.put("uid", new d_2.a("uid", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("subscriberUID", new d_2.a("subscriberUID", "INTEGER", true, 1, null, (int)1));
        _columnsRental.put("startDate", new d_2.a("startDate", "INTEGER", true, 2, null, (int)1));
        _columnsRental.put("startStationUID", new d_2.a("startStationUID", "TEXT", true, 3, null, (int)1));
        _columnsRental.put("carCategoryUID", new d_2.a("carCategoryUID", "TEXT", true, 4, null, (int)1));
        _columnsRental.put("userUID", new d_2.a("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsRental.put("subscriptionCreationDate", new d_2.a("subscriptionCreationDate", "INTEGER", true, 0, null, (int)1));
        _columnsRental.put("offer", new d_2.a("offer", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("carName", new d_2.a("carName", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("startStationName", new d_2.a("startStationName", "TEXT", true, 0, null, (int)1));
        _columnsRental.put("detailedStartStationChargePoint", new d_2.a("detailedStartStationChargePoint", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("endDate", new d_2.a("endDate", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("endStationUID", new d_2.a("endStationUID", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("endStationName", new d_2.a("endStationName", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("billedDuration", new d_2.a("billedDuration", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("inPackageDuration", new d_2.a("inPackageDuration", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("netAmount", new d_2.a("netAmount", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("packageHRID", new d_2.a("packageHRID", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packageName", new d_2.a("packageName", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packageDescription", new d_2.a("packageDescription", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packageCaption", new d_2.a("packageCaption", "TEXT", false, 0, null, (int)1));
        _columnsRental.put("packagePrice", new d_2.a("packagePrice", "INTEGER", false, 0, null, (int)1));
        _columnsRental.put("packagePricePerMinute", new d_2.a("packagePricePerMinute", "INTEGER", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysRental = new HashSet<d_2.b>(1);
        _foreignKeysRental.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesRental = new HashSet<d_2.d_3>(0);
        final d_2 _infoRental = new d_2("rental", _columnsRental, _foreignKeysRental, _indicesRental);
        final d_2 _existingRental = d_2.a(_db, "rental");
        if (! _infoRental.equals(_existingRental)) {
          return new j_2.b(false, "rental(com.ixrotec.autopartage.data.local.entity.Rental).\n"
                  + " Expected:\n" + _infoRental + "\n"
                  + " Found:\n" + _existingRental);
        }
        final HashMap<String, d_2.a> _columnsCharge = new HashMap<String, d_2.a>(11);
        _columnsCharge.put("userUID", new d_2.a("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsCharge.put("offer", new d_2.a("offer", "TEXT", true, 0, null, (int)1));
        _columnsCharge.put("subscriptionCreationDate", new d_2.a("subscriptionCreationDate", "INTEGER", true, 0, null, (int)1));
        _columnsCharge.put("stationName", new d_2.a("stationName", "TEXT", true, 0, null, (int)1));
        _columnsCharge.put("endDate", new d_2.a("endDate", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("billedDuration", new d_2.a("billedDuration", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("inPackageDuration", new d_2.a("inPackageDuration", "INTEGER", false, 0, null, (int)1));
        _columnsCharge.put("netAmount", new d_2.a("netAmount", "INTEGER", false, 0, null, (int)1));
        // Positions 1 to 3 go to the last three columns, following PRIMARY KEY(subscriberUID,
        // startDate, stationUID) rather than column order.
        _columnsCharge.put("subscriberUID", new d_2.a("subscriberUID", "INTEGER", true, 1, null, (int)1));
        _columnsCharge.put("startDate", new d_2.a("startDate", "INTEGER", true, 2, null, (int)1));
        _columnsCharge.put("stationUID", new d_2.a("stationUID", "TEXT", true, 3, null, (int)1));
        final HashSet<d_2.b> _foreignKeysCharge = new HashSet<d_2.b>(1);
        _foreignKeysCharge.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesCharge = new HashSet<d_2.d_3>(0);
        final d_2 _infoCharge = new d_2("charge", _columnsCharge, _foreignKeysCharge, _indicesCharge);
        final d_2 _existingCharge = d_2.a(_db, "charge");
        if (! _infoCharge.equals(_existingCharge)) {
          return new j_2.b(false, "charge(com.ixrotec.autopartage.data.local.entity.Charge).\n"
                  + " Expected:\n" + _infoCharge + "\n"
                  + " Found:\n" + _existingCharge);
        }
        final HashMap<String, d_2.a> _columnsBill = new HashMap<String, d_2.a>(9);
        _columnsBill.put("uid", new d_2.a("uid", "INTEGER", true, 1, null, (int)1));
        _columnsBill.put("status", new d_2.a("status", "TEXT", true, 0, null, (int)1));
        _columnsBill.put("dueDate", new d_2.a("dueDate", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("issueDate", new d_2.a("issueDate", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("amountNet", new d_2.a("amountNet", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("amountDue", new d_2.a("amountDue", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("offer", new d_2.a("offer", "TEXT", true, 0, null, (int)1));
        _columnsBill.put("subscriptionCreationDate", new d_2.a("subscriptionCreationDate", "INTEGER", true, 0, null, (int)1));
        _columnsBill.put("subscriptionUID", new d_2.a("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysBill = new HashSet<d_2.b>(1);
        _foreignKeysBill.add(new d_2.b("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesBill = new HashSet<d_2.d_3>(0);
        final d_2 _infoBill = new d_2("bill", _columnsBill, _foreignKeysBill, _indicesBill);
        final d_2 _existingBill = d_2.a(_db, "bill");
        if (! _infoBill.equals(_existingBill)) {
          return new j_2.b(false, "bill(com.ixrotec.autopartage.data.local.entity.Bill).\n"
                  + " Expected:\n" + _infoBill + "\n"
                  + " Found:\n" + _existingBill);
        }
        final HashMap<String, d_2.a> _columnsVoucher = new HashMap<String, d_2.a>(8);
        _columnsVoucher.put("uid", new d_2.a("uid", "INTEGER", true, 1, null, (int)1));
        _columnsVoucher.put("subscriptionUID", new d_2.a("subscriptionUID", "INTEGER", true, 0, null, (int)1));
        _columnsVoucher.put("token", new d_2.a("token", "TEXT", true, 0, null, (int)1));
        _columnsVoucher.put("expiryDate", new d_2.a("expiryDate", "INTEGER", true, 0, null, (int)1));
        _columnsVoucher.put("usedAt", new d_2.a("usedAt", "INTEGER", true, 0, null, (int)1));
        _columnsVoucher.put("initialDescription", new d_2.a("initialDescription", "TEXT", true, 0, null, (int)1));
        _columnsVoucher.put("remainingDescription", new d_2.a("remainingDescription", "TEXT", true, 0, null, (int)1));
        _columnsVoucher.put("hasRemainingInclusions", new d_2.a("hasRemainingInclusions", "INTEGER", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysVoucher = new HashSet<d_2.b>(1);
        _foreignKeysVoucher.add(new d_2.b("subscription", "CASCADE", "NO ACTION", Arrays.asList("subscriptionUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesVoucher = new HashSet<d_2.d_3>(0);
        final d_2 _infoVoucher = new d_2("voucher", _columnsVoucher, _foreignKeysVoucher, _indicesVoucher);
        final d_2 _existingVoucher = d_2.a(_db, "voucher");
        if (! _infoVoucher.equals(_existingVoucher)) {
          return new j_2.b(false, "voucher(com.ixrotec.autopartage.data.local.entity.Voucher).\n"
                  + " Expected:\n" + _infoVoucher + "\n"
                  + " Found:\n" + _existingVoucher);
        }
        final HashMap<String, d_2.a> _columnsFavorite = new HashMap<String, d_2.a>(6);
        _columnsFavorite.put("uid", new d_2.a("uid", "TEXT", true, 1, null, (int)1));
        _columnsFavorite.put("userUid", new d_2.a("userUid", "INTEGER", true, 0, null, (int)1));
        _columnsFavorite.put("ordering", new d_2.a("ordering", "INTEGER", false, 0, null, (int)1));
        _columnsFavorite.put("name", new d_2.a("name", "TEXT", false, 0, null, (int)1));
        _columnsFavorite.put("stationUID", new d_2.a("stationUID", "TEXT", false, 0, null, (int)1));
        _columnsFavorite.put("address", new d_2.a("address", "TEXT", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysFavorite = new HashSet<d_2.b>(2);
        _foreignKeysFavorite.add(new d_2.b("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        _foreignKeysFavorite.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUid"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesFavorite = new HashSet<d_2.d_3>(1);
        // Expected unique, unlike the station index.
        _indicesFavorite.add(new d_2.d_3("index_favorite_ordering", true, Arrays.asList("ordering")));
        final d_2 _infoFavorite = new d_2("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final d_2 _existingFavorite = d_2.a(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new j_2.b(false, "favorite(com.ixrotec.autopartage.data.local.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        final HashMap<String, d_2.a> _columnsHistory = new HashMap<String, d_2.a>(4);
        // AUTOINCREMENT does not appear in the expected description; uid is described only by
        // type, NOT NULL and key position.
        _columnsHistory.put("uid", new d_2.a("uid", "INTEGER", true, 1, null, (int)1));
        _columnsHistory.put("date", new d_2.a("date", "INTEGER", true, 0, null, (int)1));
        _columnsHistory.put("stationUID", new d_2.a("stationUID", "TEXT", false, 0, null, (int)1));
        _columnsHistory.put("address", new d_2.a("address", "TEXT", false, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysHistory = new HashSet<d_2.b>(1);
        _foreignKeysHistory.add(new d_2.b("station", "CASCADE", "NO ACTION", Arrays.asList("stationUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesHistory = new HashSet<d_2.d_3>(2);
        // Both history indexes are expected unique and on a single column each.
        _indicesHistory.add(new d_2.d_3("index_history_stationUID", true, Arrays.asList("stationUID")));
        _indicesHistory.add(new d_2.d_3("index_history_address", true, Arrays.asList("address")));
        final d_2 _infoHistory = new d_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final d_2 _existingHistory = d_2.a(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new j_2.b(false, "history(com.ixrotec.autopartage.data.local.entity.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        final HashMap<String, d_2.a> _columnsTicket = new HashMap<String, d_2.a>(10);
        _columnsTicket.put("uuid", new d_2.a("uuid", "TEXT", true, 1, null, (int)1));
        _columnsTicket.put("userUID", new d_2.a("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsTicket.put("subject", new d_2.a("subject", "TEXT", true, 0, null, (int)1));
        _columnsTicket.put("lastMessage", new d_2.a("lastMessage", "TEXT", true, 0, null, (int)1));
        _columnsTicket.put("creationDate", new d_2.a("creationDate", "INTEGER", false, 0, null, (int)1));
        _columnsTicket.put("updateDate", new d_2.a("updateDate", "INTEGER", false, 0, null, (int)1));
        _columnsTicket.put("closureDate", new d_2.a("closureDate", "INTEGER", false, 0, null, (int)1));
        _columnsTicket.put("hasBeenRead", new d_2.a("hasBeenRead", "INTEGER", true, 0, null, (int)1));
        _columnsTicket.put("canReply", new d_2.a("canReply", "INTEGER", true, 0, null, (int)1));
        _columnsTicket.put("messagesArchive", new d_2.a("messagesArchive", "TEXT", true, 0, null, (int)1));
        final HashSet<d_2.b> _foreignKeysTicket = new HashSet<d_2.b>(1);
        _foreignKeysTicket.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesTicket = new HashSet<d_2.d_3>(0);
        final d_2 _infoTicket = new d_2("ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final d_2 _existingTicket = d_2.a(_db, "ticket");
        if (! _infoTicket.equals(_existingTicket)) {
          return new j_2.b(false, "ticket(com.ixrotec.autopartage.data.local.entity.Ticket).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        final HashMap<String, d_2.a> _columnsServiceNotification = new HashMap<String, d_2.a>(5);
        _columnsServiceNotification.put("userUID", new d_2.a("userUID", "INTEGER", true, 0, null, (int)1));
        // body, payloadString and sentDate take positions 1, 2 and 3. userUID is 0 even though it
        // is NOT NULL.
        _columnsServiceNotification.put("body", new d_2.a("body", "TEXT", true, 1, null, (int)1));
        _columnsServiceNotification.put("title", new d_2.a("title", "TEXT", false, 0, null, (int)1));
        _columnsServiceNotification.put("payloadString", new d_2.a("payloadString", "TEXT", true, 2, null, (int)1));
        _columnsServiceNotification.put("sentDate", new d_2.a("sentDate", "INTEGER", true, 3, null, (int)1));
        final HashSet<d_2.b> _foreignKeysServiceNotification = new HashSet<d_2.b>(1);
        _foreignKeysServiceNotification.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesServiceNotification = new HashSet<d_2.d_3>(0);
        final d_2 _infoServiceNotification = new d_2("serviceNotification", _columnsServiceNotification, _foreignKeysServiceNotification, _indicesServiceNotification);
        final d_2 _existingServiceNotification = d_2.a(_db, "serviceNotification");
        if (! _infoServiceNotification.equals(_existingServiceNotification)) {
          return new j_2.b(false, "serviceNotification(com.ixrotec.autopartage.data.local.entity.ServiceNotification).\n"
                  + " Expected:\n" + _infoServiceNotification + "\n"
                  + " Found:\n" + _existingServiceNotification);
        }
        final HashMap<String, d_2.a> _columnsMarketingNotification = new HashMap<String, d_2.a>(5);
        _columnsMarketingNotification.put("userUID", new d_2.a("userUID", "INTEGER", true, 0, null, (int)1));
        _columnsMarketingNotification.put("body", new d_2.a("body", "TEXT", true, 1, null, (int)1));
        // title is expected NOT NULL here but nullable in serviceNotification.
        _columnsMarketingNotification.put("title", new d_2.a("title", "TEXT", true, 0, null, (int)1));
        _columnsMarketingNotification.put("payloadString", new d_2.a("payloadString", "TEXT", true, 2, null, (int)1));
        _columnsMarketingNotification.put("sentDate", new d_2.a("sentDate", "INTEGER", true, 3, null, (int)1));
        final HashSet<d_2.b> _foreignKeysMarketingNotification = new HashSet<d_2.b>(1);
        _foreignKeysMarketingNotification.add(new d_2.b("user", "CASCADE", "NO ACTION", Arrays.asList("userUID"), Arrays.asList("uid")));
        final HashSet<d_2.d_3> _indicesMarketingNotification = new HashSet<d_2.d_3>(0);
        final d_2 _infoMarketingNotification = new d_2("marketingNotification", _columnsMarketingNotification, _foreignKeysMarketingNotification, _indicesMarketingNotification);
        final d_2 _existingMarketingNotification = d_2.a(_db, "marketingNotification");
        if (! _infoMarketingNotification.equals(_existingMarketingNotification)) {
          return new j_2.b(false, "marketingNotification(com.ixrotec.autopartage.data.local.entity.MarketingNotification).\n"
                  + " Expected:\n" + _infoMarketingNotification + "\n"
                  + " Found:\n" + _existingMarketingNotification);
        }
        // Reached only when all 21 tables matched.
        return new j_2.b(true, null);
      }

      // Nothing runs after migration; the sync triggers dropped in onPreMigrate are not recreated.
      @Override
      public void onPostMigrate(g.v.a.b _db) {
      }
    }, "da4634044ac566d646742431a914b066", "ad8f1dcfbd60d129f2af257d2f448058");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context throws IllegalArgumentException before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // configuration.a must be non-null and of type g.v.a.g.d_2. A null value throws
    // NullPointerException here, and another type throws ClassCastException. The value is not used
    // further in this method.
    Objects.requireNonNull((g.v.a.g.d_2) configuration.a);
    return new g.v.a.g.c(_context, _name, _openCallback);
  }

  @Override
  public AppDao appDao() {
    // Double-checked lazy creation. Once the DAO exists, this read needs no lock. The second check
    // inside synchronized makes two threads racing on the first call end up with one instance. The
    // volatile field lets a thread that skips the lock see a fully built object. Every getter
    // below follows the same pattern and shares the lock on this database.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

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
