/*
 * Stores and loads Subscription entities in the subscription table through Room, turning each
 * field into a SQL column and back again. The constructor builds an insertion adapter, a deletion
 * adapter, an update adapter and one shared UPDATE statement. The write methods run those inside a
 * transaction. Every query method returns an RxJava Single, Maybe or Flowable whose callable opens
 * a transaction, runs SELECT * and maps each cursor row back into a Subscription, folding the four
 * payment columns into an optional PaymentMode. The relation query walks its cursor twice: once to
 * gather uids, then, after two batched lookups fill the links and car categories, again to attach
 * them. The last three methods run the interface's default logic inside one transaction, so its
 * writes commit or roll back together.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.converters.SubscriptionConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.Subscription;
import com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship;
import com.ixrotec.autopartage.data.local.entity.User;
import com.ixrotec.autopartage.data.model.BaseSubscription;
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse;
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse;

import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Implements SubscriptionDao on top of a single RoomDatabase. Every adapter and statement below is
 * bound to the database passed to the constructor, so they all share its connections, its
 * transaction state and the invalidation tracker that drives the Flowable queries.
 */
@SuppressWarnings("unchecked")
public final class SubscriptionDao_Impl implements SubscriptionDao {
  /**
   * Every statement runs against this database. Its beginTransaction and endTransaction pairs make
   * multi-row writes and multi-query reads atomic.
   */
  private final RoomDatabase __db;

  /**
   * Binds one Subscription into the 24-placeholder INSERT OR REPLACE. Both insert overloads and
   * both insertIgnoringForeignKeyErrors overloads use it.
   */
  private final EntityInsertionAdapter<Subscription> __insertionAdapterOfSubscription;

  /**
   * Deletes by uid only. Every other field of the passed entity is ignored, so an outdated copy
   * still removes the row that has its uid.
   */
  private final EntityDeletionOrUpdateAdapter<Subscription> __deletionAdapterOfSubscription;

  /**
   * Rewrites all 24 columns of the row whose uid matches the entity's uid. A 25th placeholder
   * repeats the uid for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Subscription> __updateAdapterOfSubscription;

  /**
   * A parameterless UPDATE reused by updateStatusOffer. SharedSQLiteStatement lends out its
   * compiled statement through acquire and expects it back through release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOffer;

  /**
   * Only wires up the adapters; no SQL runs here. Each adapter compiles its createQuery text the
   * first time it is acquired, not at construction.
   */
  public SubscriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscription = new EntityInsertionAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a clash with an existing row on a unique key does not fail.
        // SQLite deletes the old row and inserts this one, so re-inserting a known entity
        // overwrites every column with the new values.
        return "INSERT OR REPLACE INTO `subscription` (`uid`,`subscriberUID`,`userUID`,`isOwner`,`isUser`,`holder`,`company`,`subscriptionDate`,`inceptionDate`,`expirationDate`,`status`,`offerUid`,`offerTitle`,`offerKind`,`noRentFromMobileMessage`,`rentalPackagesEnabled`,`mayReserve`,`mayPreReserve`,`displayPrice`,`includedUnits`,`paymentModeKind`,`paymentModeStatus`,`paymentModeEMVMask`,`paymentModeExpirationDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        final SupportSQLiteStatement _frameworkStmt = stmt;
        // uid, subscriberUID and userUID come from primitive getters and are bound with bindLong,
        // so these three columns are never written as NULL.
        _frameworkStmt.bindLong(1, value.getUid());
        _frameworkStmt.bindLong(2, value.getSubscriberUID());
        _frameworkStmt.bindLong(3, value.getUserUID());
        final Integer _tmp;
        // Non-null booleans are stored as 1 or 0. The readers turn any non-zero value back into
        // true.
        _tmp = value.isOwner() ? 1 : 0;
        _frameworkStmt.bindLong(4, _tmp);
        final Integer _tmp_1;
        _tmp_1 = value.isUser() ? 1 : 0;
        _frameworkStmt.bindLong(5, _tmp_1);
        // Nullable text columns bind SQL NULL when the getter returns null, because bindString on
        // Android does not accept a null string.
        if (value.getHolder() == null) {
          _frameworkStmt.bindNull(6);
        } else {
          _frameworkStmt.bindString(6, value.getHolder());
        }
        if (value.getCompany() == null) {
          _frameworkStmt.bindNull(7);
        } else {
          _frameworkStmt.bindString(7, value.getCompany());
        }
        // Dates pass through StationConverter.dateToTimestamp. Whatever Long it returns is stored,
        // and a null result becomes NULL. The read paths use StationConverter.fromTimestamp on the
        // same columns, so the two converters have to stay inverse to each other.
        final Long _tmp_2 = StationConverter.dateToTimestamp(value.getSubscriptionDate());
        if (_tmp_2 == null) {
          _frameworkStmt.bindNull(8);
        } else {
          _frameworkStmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3 = StationConverter.dateToTimestamp(value.getInceptionDate());
        if (_tmp_3 == null) {
          _frameworkStmt.bindNull(9);
        } else {
          _frameworkStmt.bindLong(9, _tmp_3);
        }
        final Long _tmp_4 = StationConverter.dateToTimestamp(value.getExpirationDate());
        if (_tmp_4 == null) {
          _frameworkStmt.bindNull(10);
        } else {
          _frameworkStmt.bindLong(10, _tmp_4);
        }
        // The status enum is stored as whatever text SubscriptionConverter.fromReservationStatus
        // produces. Several queries below compare this column against the literal strings valid
        // and suspended, so those queries depend on the converter emitting exactly those texts.
        final String _tmp_5 = SubscriptionConverter.fromReservationStatus(value.getStatus());
        if (_tmp_5 == null) {
          _frameworkStmt.bindNull(11);
        } else {
          _frameworkStmt.bindString(11, _tmp_5);
        }
        if (value.getOfferUid() == null) {
          _frameworkStmt.bindNull(12);
        } else {
          _frameworkStmt.bindString(12, value.getOfferUid());
        }
        if (value.getOfferTitle() == null) {
          _frameworkStmt.bindNull(13);
        } else {
          _frameworkStmt.bindString(13, value.getOfferTitle());
        }
        // offerKind is stored through its converter as text. getDefaultActiveSub and the
        // suspension UPDATE match this column against the literal car_sharing.
        final String _tmp_6 = SubscriptionConverter.fromOfferKind(value.getOfferKind());
        if (_tmp_6 == null) {
          _frameworkStmt.bindNull(14);
        } else {
          _frameworkStmt.bindString(14, _tmp_6);
        }
        if (value.getNoRentFromMobileMessage() == null) {
          _frameworkStmt.bindNull(15);
        } else {
          _frameworkStmt.bindString(15, value.getNoRentFromMobileMessage());
        }
        final Integer _tmp_7;
        // rentalPackagesEnabled is a plain boolean and always stores 0 or 1. mayReserve and
        // mayPreReserve below keep three states instead: NULL, 0 or 1.
        _tmp_7 = value.getRentalPackagesEnabled() ? 1 : 0;
        _frameworkStmt.bindLong(16, _tmp_7);
        final Integer _tmp_8;
        // A null Boolean is carried through as a null Integer so that NULL, not 0, is stored.
        // Reading it back then restores null rather than false.
        if (value.getMayReserve() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getMayReserve() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          _frameworkStmt.bindNull(17);
        } else {
          _frameworkStmt.bindLong(17, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getMayPreReserve() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getMayPreReserve() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          _frameworkStmt.bindNull(18);
        } else {
          _frameworkStmt.bindLong(18, _tmp_9);
        }
        // displayPrice is serialised to text by its converter. The read paths hand that stored
        // text to toDisplayPrice, so both directions must agree on the format.
        final String _tmp_10 = SubscriptionConverter.fromDisplayPrice(value.getDisplayPrice());
        if (_tmp_10 == null) {
          _frameworkStmt.bindNull(19);
        } else {
          _frameworkStmt.bindString(19, _tmp_10);
        }
        // includedUnits is a nullable Integer widened by bindLong. Binding NULL keeps an absent
        // value distinct from zero.
        if (value.getIncludedUnits() == null) {
          _frameworkStmt.bindNull(20);
        } else {
          _frameworkStmt.bindLong(20, value.getIncludedUnits());
        }
        // PaymentMode is embedded: its four fields live in the last four columns of the same row,
        // not in a separate table.
        final Subscription.PaymentMode _tmpPaymentMode = value.getPaymentMode();
        if (_tmpPaymentMode != null) {
          final String _tmp_11 = SubscriptionConverter.fromPaymentModeKind(_tmpPaymentMode.getPaymentModeKind());
          if (_tmp_11 == null) {
            _frameworkStmt.bindNull(21);
          } else {
            _frameworkStmt.bindString(21, _tmp_11);
          }
          final String _tmp_12 = SubscriptionConverter.fromPaymentModeStatus(_tmpPaymentMode.getPaymentModeStatus());
          if (_tmp_12 == null) {
            _frameworkStmt.bindNull(22);
          } else {
            _frameworkStmt.bindString(22, _tmp_12);
          }
          if (_tmpPaymentMode.getPaymentModeEMVMask() == null) {
            _frameworkStmt.bindNull(23);
          } else {
            _frameworkStmt.bindString(23, _tmpPaymentMode.getPaymentModeEMVMask());
          }
          final Long _tmp_13 = StationConverter.dateToTimestamp(_tmpPaymentMode.getPaymentModeExpirationDate());
          if (_tmp_13 == null) {
            _frameworkStmt.bindNull(24);
          } else {
            _frameworkStmt.bindLong(24, _tmp_13);
          }
        } else {
          // A missing PaymentMode writes NULL to all four payment columns. The readers treat four
          // NULLs as no PaymentMode, so a PaymentMode whose four fields all bind as NULL also
          // comes back as null.
          _frameworkStmt.bindNull(21);
          _frameworkStmt.bindNull(22);
          _frameworkStmt.bindNull(23);
          _frameworkStmt.bindNull(24);
        }
      }
    };
    // Deletion binds only the uid. handleMultiple runs the statement once per entity and adds up
    // the rows each run removed.
    this.__deletionAdapterOfSubscription = new EntityDeletionOrUpdateAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subscription` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // UPDATE OR ABORT makes a constraint violation throw. That skips setTransactionSuccessful in
    // update and updateList, so the whole batch rolls back.
    this.__updateAdapterOfSubscription = new EntityDeletionOrUpdateAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `subscription` SET `uid` = ?,`subscriberUID` = ?,`userUID` = ?,`isOwner` = ?,`isUser` = ?,`holder` = ?,`company` = ?,`subscriptionDate` = ?,`inceptionDate` = ?,`expirationDate` = ?,`status` = ?,`offerUid` = ?,`offerTitle` = ?,`offerKind` = ?,`noRentFromMobileMessage` = ?,`rentalPackagesEnabled` = ?,`mayReserve` = ?,`mayPreReserve` = ?,`displayPrice` = ?,`includedUnits` = ?,`paymentModeKind` = ?,`paymentModeStatus` = ?,`paymentModeEMVMask` = ?,`paymentModeExpirationDate` = ? WHERE `uid` = ?";
      }

      // Binds positions 1 to 24 exactly as the insertion adapter does, then the WHERE key. Because
      // column 1 is also set to the entity's own uid, an update never moves a row to a different
      // uid.
      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        final SupportSQLiteStatement _frameworkStmt = stmt;
        _frameworkStmt.bindLong(1, value.getUid());
        _frameworkStmt.bindLong(2, value.getSubscriberUID());
        _frameworkStmt.bindLong(3, value.getUserUID());
        final Integer _tmp;
        _tmp = value.isOwner() ? 1 : 0;
        _frameworkStmt.bindLong(4, _tmp);
        final Integer _tmp_1;
        _tmp_1 = value.isUser() ? 1 : 0;
        _frameworkStmt.bindLong(5, _tmp_1);
        if (value.getHolder() == null) {
          _frameworkStmt.bindNull(6);
        } else {
          _frameworkStmt.bindString(6, value.getHolder());
        }
        if (value.getCompany() == null) {
          _frameworkStmt.bindNull(7);
        } else {
          _frameworkStmt.bindString(7, value.getCompany());
        }
        final Long _tmp_2 = StationConverter.dateToTimestamp(value.getSubscriptionDate());
        if (_tmp_2 == null) {
          _frameworkStmt.bindNull(8);
        } else {
          _frameworkStmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3 = StationConverter.dateToTimestamp(value.getInceptionDate());
        if (_tmp_3 == null) {
          _frameworkStmt.bindNull(9);
        } else {
          _frameworkStmt.bindLong(9, _tmp_3);
        }
        final Long _tmp_4 = StationConverter.dateToTimestamp(value.getExpirationDate());
        if (_tmp_4 == null) {
          _frameworkStmt.bindNull(10);
        } else {
          _frameworkStmt.bindLong(10, _tmp_4);
        }
        final String _tmp_5 = SubscriptionConverter.fromReservationStatus(value.getStatus());
        if (_tmp_5 == null) {
          _frameworkStmt.bindNull(11);
        } else {
          _frameworkStmt.bindString(11, _tmp_5);
        }
        if (value.getOfferUid() == null) {
          _frameworkStmt.bindNull(12);
        } else {
          _frameworkStmt.bindString(12, value.getOfferUid());
        }
        if (value.getOfferTitle() == null) {
          _frameworkStmt.bindNull(13);
        } else {
          _frameworkStmt.bindString(13, value.getOfferTitle());
        }
        final String _tmp_6 = SubscriptionConverter.fromOfferKind(value.getOfferKind());
        if (_tmp_6 == null) {
          _frameworkStmt.bindNull(14);
        } else {
          _frameworkStmt.bindString(14, _tmp_6);
        }
        if (value.getNoRentFromMobileMessage() == null) {
          _frameworkStmt.bindNull(15);
        } else {
          _frameworkStmt.bindString(15, value.getNoRentFromMobileMessage());
        }
        final Integer _tmp_7;
        _tmp_7 = value.getRentalPackagesEnabled() ? 1 : 0;
        _frameworkStmt.bindLong(16, _tmp_7);
        final Integer _tmp_8;
        if (value.getMayReserve() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getMayReserve() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          _frameworkStmt.bindNull(17);
        } else {
          _frameworkStmt.bindLong(17, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getMayPreReserve() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getMayPreReserve() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          _frameworkStmt.bindNull(18);
        } else {
          _frameworkStmt.bindLong(18, _tmp_9);
        }
        final String _tmp_10 = SubscriptionConverter.fromDisplayPrice(value.getDisplayPrice());
        if (_tmp_10 == null) {
          _frameworkStmt.bindNull(19);
        } else {
          _frameworkStmt.bindString(19, _tmp_10);
        }
        if (value.getIncludedUnits() == null) {
          _frameworkStmt.bindNull(20);
        } else {
          _frameworkStmt.bindLong(20, value.getIncludedUnits());
        }
        final Subscription.PaymentMode _tmpPaymentMode = value.getPaymentMode();
        if (_tmpPaymentMode != null) {
          final String _tmp_11 = SubscriptionConverter.fromPaymentModeKind(_tmpPaymentMode.getPaymentModeKind());
          if (_tmp_11 == null) {
            _frameworkStmt.bindNull(21);
          } else {
            _frameworkStmt.bindString(21, _tmp_11);
          }
          final String _tmp_12 = SubscriptionConverter.fromPaymentModeStatus(_tmpPaymentMode.getPaymentModeStatus());
          if (_tmp_12 == null) {
            _frameworkStmt.bindNull(22);
          } else {
            _frameworkStmt.bindString(22, _tmp_12);
          }
          if (_tmpPaymentMode.getPaymentModeEMVMask() == null) {
            _frameworkStmt.bindNull(23);
          } else {
            _frameworkStmt.bindString(23, _tmpPaymentMode.getPaymentModeEMVMask());
          }
          final Long _tmp_13 = StationConverter.dateToTimestamp(_tmpPaymentMode.getPaymentModeExpirationDate());
          if (_tmp_13 == null) {
            _frameworkStmt.bindNull(24);
          } else {
            _frameworkStmt.bindLong(24, _tmp_13);
          }
        } else {
          _frameworkStmt.bindNull(21);
          _frameworkStmt.bindNull(22);
          _frameworkStmt.bindNull(23);
          _frameworkStmt.bindNull(24);
        }
        // This is the WHERE key. For example, updating an entity with uid 42 touches only the row
        // whose uid is 42. If no such row exists, nothing changes and no error is raised.
        _frameworkStmt.bindLong(25, value.getUid());
      }
    };
    // The statement takes no arguments, so one compiled copy can be acquired and released again on
    // every updateStatusOffer call.
    this.__preparedStmtOfUpdateStatusOffer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Suspends every row whose offerKind differs from car_sharing. A row whose offerKind is
        // NULL is left unchanged, because NULL compared with != yields NULL and fails the WHERE
        // test.
        final String _query = "Update subscription set status = \"suspended\" where offerKind != \"car_sharing\"";
        return _query;
      }
    };
  }

  /**
   * Deletes each given entity by uid inside one transaction and returns the number of rows
   * removed. For example, passing three entities of which one has no stored row returns 2. An
   * empty argument runs no statement and returns 0.
   */
  @Override
  public int delete(Subscription... subscriptions) {
    int _total = 0;
    // Room's guard that throws if this blocking call is made from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back the deletes already made. Either every listed row goes, or none
      // does.
      _total +=__deletionAdapterOfSubscription.handleMultiple(subscriptions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces each entity in one transaction. A failure partway through rolls back the
   * rows written earlier in the same call.
   */
  @Override
  public void insert(Subscription... subscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscription.insert(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one entity through the same INSERT OR REPLACE adapter as insert, inside a transaction
   * of its own.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(Subscription subscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscription.insert(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each entity by uid in one transaction. Unlike delete, it discards the count of changed
   * rows, so the caller cannot tell whether any uid matched.
   */
  @Override
  public void update(Subscription... subscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubscription.handleMultiple(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update. It uses the same adapter and the same all-or-nothing transaction.
   */
  @Override
  public void updateList(List<? extends Subscription> subscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubscription.handleMultiple(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert. An empty list runs no statement but still opens and commits an empty
   * transaction.
   */
  @Override
  public void insert(List<? extends Subscription> subscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscription.insert(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insertIgnoringForeignKeyErrors. Like the single-entity form, it goes through the
   * shared insertion adapter.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends Subscription> subscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscription.insert(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row as a Single. The query runs when the Single is subscribed, not when this
   * method is called, and runs again on each new subscription. An empty table yields an empty
   * list, not an error.
   */
  @Override
  public Single<List<Subscription>> getSubscriptions() {
    final String _sql = "SELECT * FROM subscription";
    // Takes a pooled query object with zero bind arguments. It goes back to the pool only in
    // finalize below, once the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Subscription>>() {
      @Override
      public List<Subscription> call() throws Exception {
        // The read runs inside a transaction so the SELECT sees one consistent state. Nothing is
        // written; setTransactionSuccessful only lets endTransaction commit instead of roll back.
        __db.beginTransaction();
        try {
          // The false flag leaves the cursor uncopied, since this cursor is walked only once. No
          // cancellation signal is passed.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name on each call rather than assumed.
            // getColumnIndexOrThrow fails before any row is read if the result lacks one of these
            // columns.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            // The embedded PaymentMode fields carry a paymentMode prefix in the table. That is why
            // these four lookups use column names that differ from the local index names.
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            // Pre-sized to the row count so the list never grows while rows are added.
            final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row exactly once and
            // does nothing on an empty result.
            while(_cursor.moveToNext()) {
              final Subscription _item;
              final int _tmpUid;
              // Ids are read with getInt to match the int fields of Subscription, although they
              // were written with bindLong.
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              // Any non-zero integer counts as true; for example, a stored 2 reads as true. Only 0
              // reads as false.
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              // isNull is checked before getLong so that a NULL date reaches fromTimestamp as
              // null, not as the number 0.
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              // Stored status text is turned back into the enum by toReservationStatus, the
              // counterpart of fromReservationStatus used when binding.
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              // Two steps keep three states: NULL stays null, 0 becomes false, and any other
              // number becomes true.
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              // includedUnits keeps NULL as null instead of defaulting to 0.
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              // A PaymentMode is built when at least one of its four columns is non-NULL. A row
              // holding only a payment kind therefore still yields a PaymentMode, its other three
              // fields built from NULL columns. Four NULLs yield a null PaymentMode.
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              // The constructor's argument order differs from the column order. PaymentMode comes
              // right after offerKind here, while its columns sit at the end of the table, so
              // values are matched by name, never by position.
              _item = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
              _result.add(_item);
            }
            // Commits the read-only transaction. The cursor is closed in the inner finally block
            // before endTransaction runs in the outer one.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query object once the anonymous callable is collected. Until then the
      // Single may be subscribed many times and reuses the same statement each time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds one row whose status text is valid and whose offerKind text is car_sharing.
   * Maybe.fromCallable completes empty when the callable returns null, so no match gives an empty
   * Maybe rather than an error.
   */
  @Override
  public io.reactivex.Maybe<Subscription> getDefaultActiveSub() {
    // Only the first matching row is kept. The SQL has no ORDER BY, so when several rows match,
    // SQLite decides which one comes back.
    final String _sql = "SELECT * FROM subscription WHERE status = \"valid\" AND offerKind = \"car_sharing\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<Subscription>() {
      @Override
      public Subscription call() throws Exception {
        // Each subscription to the Maybe opens its own transaction. If a converter throws, both
        // finally blocks still run, so the cursor is closed and the transaction rolled back before
        // the error reaches the subscriber.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Positions are resolved per call, so reordering table columns does not break this
            // mapping; renaming a column does.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            final Subscription _result;
            // moveToFirst returns false on an empty result, which leads to the null result and so
            // to an empty Maybe.
            if(_cursor.moveToFirst()) {
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              // The same four-NULL rule for the embedded PaymentMode applies as in the list
              // queries.
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              _result = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
            } else {
              // Null here is what Maybe.fromCallable turns into an empty completion.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement acquired when getDefaultActiveSub was called, once this
      // callable is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the row whose uid equals the argument, unless its status text is suspended. The
   * argument is bound now, at call time, so every subscription of the returned Maybe queries the
   * same uid.
   */
  @Override
  public io.reactivex.Maybe<Subscription> getActiveSub(final int subscriberUid) {
    // status != suspended also excludes a row whose status is NULL, because the comparison yields
    // NULL there. Such a row makes the Maybe empty.
    final String _sql = "SELECT * FROM subscription WHERE uid = ? AND status != \"suspended\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, matching the single placeholder in the SQL.
    _statement.bindLong(_argIndex, subscriberUid);
    return io.reactivex.Maybe.fromCallable(new Callable<Subscription>() {
      @Override
      public Subscription call() throws Exception {
        // The bound uid stays in the pooled statement between runs, so re-subscribing repeats
        // exactly the same lookup.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            final Subscription _result;
            // If uid is unique, at most one row can match. Otherwise only the first row read is
            // converted and any others are ignored.
            if(_cursor.moveToFirst()) {
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              // The uid and status checks were done in SQL; no field is inspected again in Java
              // before returning.
              _result = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same lookup by uid as getActiveSub but without the status filter, so suspended rows are
   * returned too. No matching row gives an empty Maybe.
   */
  @Override
  public io.reactivex.Maybe<Subscription> getSubscriptionById(final int userId) {
    final String _sql = "SELECT * FROM subscription WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The userId argument is bound against the uid column.
    _statement.bindLong(_argIndex, userId);
    return io.reactivex.Maybe.fromCallable(new Callable<Subscription>() {
      @Override
      public Subscription call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            final Subscription _result;
            // A uid with no stored row makes moveToFirst return false, giving null and therefore
            // an empty Maybe.
            if(_cursor.moveToFirst()) {
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              _result = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists suspended rows, newest inceptionDate first, wrapped in a Maybe. Because the callable
   * always returns a list, the Maybe emits an empty list, rather than completing empty, when
   * nothing matches.
   */
  @Override
  public io.reactivex.Maybe<List<Subscription>> getSuspendedSubs() {
    // == is SQLite's alias for =. With DESC, rows whose inceptionDate is NULL come last, because
    // SQLite orders NULL below every number. For example, stored values 300, NULL and 500 come
    // back as 500, 300, NULL.
    final String _sql = "SELECT * FROM subscription WHERE status == \"suspended\" ORDER BY inceptionDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<List<Subscription>>() {
      @Override
      public List<Subscription> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            // Sized from getCount, which is 0 for an empty result.
            final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Subscription _item;
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              // Rows arrive in ORDER BY order and are appended in that order, so the list keeps
              // the newest inceptionDate first.
              _item = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the first row whose status is valid, whatever its offerKind. getDefaultActiveSub
   * narrows the same test to car_sharing offers.
   */
  @Override
  public io.reactivex.Maybe<Subscription> getValidSub() {
    // There is no ORDER BY, so when several rows are valid, which one is returned is not fixed.
    final String _sql = "SELECT * FROM subscription WHERE status = \"valid\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<Subscription>() {
      @Override
      public Subscription call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            final Subscription _result;
            // Only the first valid row is converted; any further valid rows are never read.
            if(_cursor.moveToFirst()) {
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              _result = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the whole table. createFlowable runs the callable on subscription and again whenever
   * Room's invalidation tracker reports a write to the subscription table, emitting a fresh full
   * list each time.
   */
  @Override
  public io.reactivex.Flowable<List<Subscription>> observeSubscriptions() {
    final String _sql = "SELECT * FROM subscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true argument makes RxRoom run the callable inside a transaction. The table array names
    // the only table whose writes trigger a re-query.
    return RxRoom.createFlowable(__db, true, new String[]{"subscription"}, new Callable<List<Subscription>>() {
      @Override
      public List<Subscription> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            // Each emission builds a new list; lists emitted earlier are never modified.
            final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Subscription _item;
              final int _tmpUid;
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final boolean _tmpIsOwner;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
              final boolean _tmpIsUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
              final String _tmpHolder;
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
              final String _tmpCompany;
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
              final Date _tmpSubscriptionDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
              final Date _tmpInceptionDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
              final Date _tmpExpirationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
              final BaseSubscription.Status _tmpStatus;
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              final String _tmpOfferUid;
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
              final String _tmpOfferTitle;
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
              final BaseSubscription.OfferKind _tmpOfferKind;
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
              final String _tmpNoRentFromMobileMessage;
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
              final boolean _tmpRentalPackagesEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_5 != 0;
              final Boolean _tmpMayReserve;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
              if (_tmp_6 == null) {
                _tmpMayReserve = null;
              } else {
                _tmpMayReserve = _tmp_6 != 0;
              }
              final Boolean _tmpMayPreReserve;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
              if (_tmp_7 == null) {
                _tmpMayPreReserve = null;
              } else {
                _tmpMayPreReserve = _tmp_7 != 0;
              }
              final BaseSubscription.DisplayPrice _tmpDisplayPrice;
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
              final Integer _tmpIncludedUnits;
              if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                _tmpIncludedUnits = null;
              } else {
                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
              }
              final Subscription.PaymentMode _tmpPaymentMode;
              if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                final String _tmpPaymentModeEMVMask;
                _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                final Date _tmpPaymentModeExpirationDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                }
                _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
              } else {
                _tmpPaymentMode = null;
              }
              _item = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // The result is a list and never null, which matters because an RxJava Flowable cannot
            // emit null items.
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams every subscription row paired with its allowed car categories. Each emission reads
   * subscription, then the subscriptionCarCategory links for all uids found, then the carCategory
   * rows those links name, all in one transaction. It re-runs when any of the three tables
   * changes.
   */
  @Override
  public io.reactivex.Flowable<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>> observeSubscriptionsWithAllowedCarCategories(
      ) {
    final String _sql = "SELECT * FROM subscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // All three tables are observed because a change to the links or the categories alone alters
    // the result, even when no subscription row changed.
    return RxRoom.createFlowable(__db, true, new String[]{"carCategory","subscriptionCarCategory","subscription"}, new Callable<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>>() {
      @Override
      public List<SubscriptionDao.SubscriptionWithAllowedCarCategory> call() throws Exception {
        __db.beginTransaction();
        try {
          // Unlike the single-table reads, this one passes true for the copy flag. This cursor is
          // rewound with moveToPosition and walked a second time after the nested queries.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndexOrThrow(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "includedUnits");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeKind");
            final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeStatus");
            final int _cursorIndexOfEMVMask = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfExpirationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeExpirationDate");
            // Maps each subscription uid to the list of its link results. The capacity of 10 is
            // only a starting size; the array grows as needed.
            final LongSparseArray<ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>> _collectionSubscriptionCarCategory = new LongSparseArray<ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>>(10);
            // First pass: registers one empty list per distinct uid, and a uid seen twice reuses
            // its list. Rows with a NULL uid are skipped and later get an empty category list.
            while (_cursor.moveToNext()) {
              if (_cursor.isNull(_cursorIndexOfUid)) {
                continue;
              }
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfUid);
              ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory> _tmpRelation = _collectionSubscriptionCarCategory.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>();
                _collectionSubscriptionCarCategory.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row so that the second loop's moveToNext starts again at
            // row one.
            _cursor.moveToPosition(-1);
            // Fills the lists in the map in place. The map entries are the same ArrayList objects
            // the second pass reads, which is how the fetched links reach each item.
            __fetchRelationshipsubscriptionCarCategoryAscomIxrotecAutopartageDataLocalDaoSubscriptionDaoCompleteSubscriptionCarCategory(_collectionSubscriptionCarCategory);
            // One item per subscription row, in cursor order.
            final List<SubscriptionDao.SubscriptionWithAllowedCarCategory> _result = new ArrayList<SubscriptionDao.SubscriptionWithAllowedCarCategory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SubscriptionDao.SubscriptionWithAllowedCarCategory _item;
              final Subscription _tmpSubscription;
              // The Subscription is left null only when every one of its 24 columns is NULL. Any
              // single non-NULL column causes the full entity to be built.
              if (_cursor.isNull(_cursorIndexOfUid)
                  && _cursor.isNull(_cursorIndexOfSubscriberUID)
                  && _cursor.isNull(_cursorIndexOfUserUID)
                  && _cursor.isNull(_cursorIndexOfIsOwner)
                  && _cursor.isNull(_cursorIndexOfIsUser)
                  && _cursor.isNull(_cursorIndexOfHolder)
                  && _cursor.isNull(_cursorIndexOfCompany)
                  && _cursor.isNull(_cursorIndexOfSubscriptionDate)
                  && _cursor.isNull(_cursorIndexOfInceptionDate)
                  && _cursor.isNull(_cursorIndexOfExpirationDate)
                  && _cursor.isNull(_cursorIndexOfStatus)
                  && _cursor.isNull(_cursorIndexOfOfferUid)
                  && _cursor.isNull(_cursorIndexOfOfferTitle)
                  && _cursor.isNull(_cursorIndexOfOfferKind)
                  && _cursor.isNull(_cursorIndexOfNoRentFromMobileMessage)
                  && _cursor.isNull(_cursorIndexOfRentalPackagesEnabled)
                  && _cursor.isNull(_cursorIndexOfMayReserve)
                  && _cursor.isNull(_cursorIndexOfMayPreReserve)
                  && _cursor.isNull(_cursorIndexOfDisplayPrice)
                  && _cursor.isNull(_cursorIndexOfIncludedUnits)
                  && _cursor.isNull(_cursorIndexOfKind)
                  && _cursor.isNull(_cursorIndexOfStatus_1)
                  && _cursor.isNull(_cursorIndexOfEMVMask)
                  && _cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                _tmpSubscription = null;
              } else {
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final int _tmpUserUID;
                _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                final boolean _tmpIsOwner;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
                _tmpIsOwner = _tmp != 0;
                final boolean _tmpIsUser;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
                _tmpIsUser = _tmp_1 != 0;
                final String _tmpHolder;
                _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
                final String _tmpCompany;
                _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                final Date _tmpSubscriptionDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
                }
                _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
                final Date _tmpInceptionDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
                }
                _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
                final Date _tmpExpirationDate;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
                final BaseSubscription.Status _tmpStatus;
                _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
                final String _tmpOfferUid;
                _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
                final String _tmpOfferTitle;
                _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
                final BaseSubscription.OfferKind _tmpOfferKind;
                _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
                final String _tmpNoRentFromMobileMessage;
                _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
                final boolean _tmpRentalPackagesEnabled;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
                _tmpRentalPackagesEnabled = _tmp_5 != 0;
                final Boolean _tmpMayReserve;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfMayReserve);
                }
                if (_tmp_6 == null) {
                  _tmpMayReserve = null;
                } else {
                  _tmpMayReserve = _tmp_6 != 0;
                }
                final Boolean _tmpMayPreReserve;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfMayPreReserve);
                }
                if (_tmp_7 == null) {
                  _tmpMayPreReserve = null;
                } else {
                  _tmpMayPreReserve = _tmp_7 != 0;
                }
                final BaseSubscription.DisplayPrice _tmpDisplayPrice;
                _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
                final Integer _tmpIncludedUnits;
                if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                  _tmpIncludedUnits = null;
                } else {
                  _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
                }
                final Subscription.PaymentMode _tmpPaymentMode;
                if (!(_cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfEMVMask) && _cursor.isNull(_cursorIndexOfExpirationDate_1))) {
                  final BaseSubscription.PaymentModeKind _tmpPaymentModeKind;
                  _tmpPaymentModeKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfKind));
                  final BaseSubscription.PaymentModeStatus _tmpPaymentModeStatus;
                  _tmpPaymentModeStatus = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfStatus_1));
                  final String _tmpPaymentModeEMVMask;
                  _tmpPaymentModeEMVMask = _cursor.getString(_cursorIndexOfEMVMask);
                  final Date _tmpPaymentModeExpirationDate;
                  final Long _tmp_8;
                  if (_cursor.isNull(_cursorIndexOfExpirationDate_1)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfExpirationDate_1);
                  }
                  _tmpPaymentModeExpirationDate = StationConverter.fromTimestamp(_tmp_8);
                  _tmpPaymentMode = new Subscription.PaymentMode(_tmpPaymentModeKind,_tmpPaymentModeStatus,_tmpPaymentModeEMVMask,_tmpPaymentModeExpirationDate);
                } else {
                  _tmpPaymentMode = null;
                }
                _tmpSubscription = new Subscription(_tmpUid, _tmpSubscriberUID, _tmpUserUID, _tmpIsOwner, _tmpIsUser, _tmpHolder, _tmpCompany, _tmpSubscriptionDate, _tmpInceptionDate, _tmpExpirationDate, _tmpStatus, _tmpOfferUid, _tmpOfferTitle, _tmpOfferKind, _tmpPaymentMode, _tmpNoRentFromMobileMessage, _tmpRentalPackagesEnabled, _tmpMayReserve, _tmpMayPreReserve, _tmpDisplayPrice, _tmpIncludedUnits);
              }
              // Links are looked up by uid. A NULL uid, or a uid absent from the map, falls back
              // to a new empty list, so setCarCategories never receives null.
              ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory> _tmpCarCategoriesCollection = null;
              final long _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
                _tmpCarCategoriesCollection = _collectionSubscriptionCarCategory.get(_tmpKey_1);
              }
              if (_tmpCarCategoriesCollection == null) {
                _tmpCarCategoriesCollection = new ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>();
              }
              // Each item is created with its no-argument constructor and filled through setters.
              _item = new SubscriptionDao.SubscriptionWithAllowedCarCategory();
              _item.setSubscription(_tmpSubscription);
              _item.setCarCategories(_tmpCarCategoriesCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the shared suspension UPDATE inside its own transaction and ignores how many rows
   * changed.
   */
  @Override
  public void updateStatusOffer() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block, so it is
    // handed back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOffer.acquire();
    __db.beginTransaction();
    try {
      // If the UPDATE throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // change back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusOffer.release(_stmt);
    }
  }

  /**
   * Fills each list in the map with the carCategory rows whose uid equals that list's key. The
   * lists are filled in place and nothing is returned.
   */
  private void __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(
      final ArrayMap<String, ArrayList<CarCategory>> _map) {
    // Returning early on an empty map avoids building an IN clause with no placeholders and skips
    // the database entirely.
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay below the bind parameter limit
    if(_map.size() > 999) {
      // Splits more than 999 keys into batches and recurses on each batch. Every batch has at most
      // 999 keys, so the recursion goes only one level deep. For example, 2500 keys run as batches
      // of 999, 999 and 502.
      final ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the caller's ArrayList values, so filling them in the recursive call
        // also fills the outer map's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
          // Clearing and reusing the inner map is possible because the recursive call has already
          // finished with it.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial batch. When the key count is an exact multiple of 999 this is
      // skipped, because the counter was just reset to 0.
      if (_tmpIndex > 0) {
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Builds an IN list with one placeholder per key; appendPlaceholders writes them
    // comma-separated. For example, three keys give IN (?,?,?).
    _stringBuilder.append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the IN list holds the only placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own iteration order, one per placeholder. A null key binds NULL,
    // which never equals any uid in an IN test.
    for (String _item : _map.keySet()) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The false flag is enough here because this cursor is read only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      // Without a uid column there is nothing to match rows against, so every list is left as it
      // was.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while(_cursor.moveToNext()) {
        // A row is added only to the list whose key equals its uid. Rows with a NULL uid, or with
        // a uid that was not requested, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<CarCategory> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CarCategory _item_1;
            final String _tmpUid;
            // Each column is read only if the cursor has it. A missing uid or name becomes null,
            // and a missing ordering becomes 0.
            if (_cursorIndexOfUid == -1) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpOrdering;
            if (_cursorIndexOfOrdering == -1) {
              _tmpOrdering = 0;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            // A uid that occurs in several carCategory rows adds one CarCategory per row to the
            // same list.
            _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each requested subscription uid, appends one CompleteSubscriptionCarCategory per
   * subscriptionCarCategory link row carrying that subscriptionUid, each holding the link and the
   * carCategory rows it names. Link rows are read once to collect category uids, the categories
   * are fetched, and then the same cursor is read again to build the results.
   */
  private void __fetchRelationshipsubscriptionCarCategoryAscomIxrotecAutopartageDataLocalDaoSubscriptionDaoCompleteSubscriptionCarCategory(
      final LongSparseArray<ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>> _map) {
    // The same early exit applies: an empty map would otherwise produce an IN clause with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay below the bind parameter limit
    if (_map.size() > 999) {
      // Batches keys in groups of 999, as the car category fetch does. Here a new inner array is
      // made for each batch instead of clearing the old one, with the same effect, since the
      // values are the caller's lists.
      LongSparseArray<ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>> _tmpInnerMap = new LongSparseArray<ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipsubscriptionCarCategoryAscomIxrotecAutopartageDataLocalDaoSubscriptionDaoCompleteSubscriptionCarCategory(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipsubscriptionCarCategoryAscomIxrotecAutopartageDataLocalDaoSubscriptionDaoCompleteSubscriptionCarCategory(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subscriptionUid`,`carCategoryUid` FROM `subscriptionCarCategory` WHERE `subscriptionUid` IN (");
    // One placeholder per requested subscription uid, the only arguments of this query.
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so uids are bound in ascending order, as longs.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy flag is true because this cursor is also rewound and read twice.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Without a subscriptionUid column no link can be matched to a key, so the method returns
      // and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "subscriptionUid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSubscriptionUid = CursorUtil.getColumnIndex(_cursor, "subscriptionUid");
      final int _cursorIndexOfCarCategoryUid = CursorUtil.getColumnIndex(_cursor, "carCategoryUid");
      // Maps each category uid to its list of CarCategory rows. Every link row naming the same
      // category uid shares one list.
      final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
      while (_cursor.moveToNext()) {
        // Links with a NULL carCategoryUid add no key; such links later get an empty category
        // list.
        if (_cursor.isNull(_cursorIndexOfCarCategoryUid)) {
          continue;
        }
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUid);
        ArrayList<CarCategory> _tmpRelation = _collectionCarCategory.get(_tmpKey);
        if (_tmpRelation == null) {
          _tmpRelation = new ArrayList<CarCategory>();
          _collectionCarCategory.put(_tmpKey, _tmpRelation);
        }
      }
      // Rewinds before the second pass, once the keys for the nested fetch have been gathered.
      _cursor.moveToPosition(-1);
      // Fills the category map in place from the carCategory table. A category uid with no
      // carCategory row keeps an empty list.
      __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategory);
      while(_cursor.moveToNext()) {
        // Second pass: a link is kept only when its subscriptionUid is one of the requested keys.
        // The map lookup returns null for any other uid.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<SubscriptionDao.CompleteSubscriptionCarCategory> _tmpRelation_1 = _map.get(_tmpKey_1);
          if (_tmpRelation_1 != null) {
            final SubscriptionCarCategoryRelationship _tmpSubscriptionCarCategory;
            // The link object is built when at least one of its two columns is present and
            // non-NULL. A missing subscriptionUid column becomes 0, and a missing carCategoryUid
            // becomes null.
            if ((_cursorIndexOfSubscriptionUid != -1 && !_cursor.isNull(_cursorIndexOfSubscriptionUid)) || (_cursorIndexOfCarCategoryUid != -1 && !_cursor.isNull(_cursorIndexOfCarCategoryUid))) {
              final int _tmpSubscriptionUid;
              if (_cursorIndexOfSubscriptionUid == -1) {
                _tmpSubscriptionUid = 0;
              } else {
                _tmpSubscriptionUid = _cursor.getInt(_cursorIndexOfSubscriptionUid);
              }
              final String _tmpCarCategoryUid;
              if (_cursorIndexOfCarCategoryUid == -1) {
                _tmpCarCategoryUid = null;
              } else {
                _tmpCarCategoryUid = _cursor.getString(_cursorIndexOfCarCategoryUid);
              }
              _tmpSubscriptionCarCategory = new SubscriptionCarCategoryRelationship(_tmpSubscriptionUid,_tmpCarCategoryUid);
            } else {
              _tmpSubscriptionCarCategory = null;
            }
            ArrayList<CarCategory> _tmpCarCategoriesCollection = null;
            final String _tmpKey_2;
            // For example, link rows (7, A) and (7, B), with both categories stored, give
            // subscription 7 two entries, each holding its link and a one-element CarCategory
            // list. If the carCategory table has no A, the first entry gets an empty list.
            if (!_cursor.isNull(_cursorIndexOfCarCategoryUid)) {
              _tmpKey_2 = _cursor.getString(_cursorIndexOfCarCategoryUid);
              _tmpCarCategoriesCollection = _collectionCarCategory.get(_tmpKey_2);
            }
            if (_tmpCarCategoriesCollection == null) {
              _tmpCarCategoriesCollection = new ArrayList<CarCategory>();
            }
            final SubscriptionDao.CompleteSubscriptionCarCategory _item_1 = new SubscriptionDao.CompleteSubscriptionCarCategory();
            _item_1.setSubscriptionCarCategory(_tmpSubscriptionCarCategory);
            // This is the list held in the category map, so two links naming the same category
            // share the same ArrayList object.
            _item_1.set_carCategories(_tmpCarCategoriesCollection);
            _tmpRelation_1.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the interface's default implementation with this DAO as receiver inside one transaction.
   * If that logic throws, setTransactionSuccessful is skipped and anything it wrote through this
   * database before the exception is rolled back.
   */
  @Override
  public void updateSubscriptionsWithAllowedCarCategories(
      final List<SubscriptionResponse> subscriptions) {
    __db.beginTransaction();
    try {
      SubscriptionDao.DefaultImpls.updateSubscriptionsWithAllowedCarCategories(this,subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Passes the user and the subscription list to the default logic, inside the same all-or-nothing
   * transaction wrapper.
   */
  @Override
  public void updateUserSubscriptionsFromRemote(final User user,
      final List<Subscription> subs) {
    __db.beginTransaction();
    try {
      SubscriptionDao.DefaultImpls.updateUserSubscriptionsFromRemote(this,user,subs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Hands the subscriber uid and the availability meta to the default logic inside one
   * transaction. Nothing is returned to the caller.
   */
  @Override
  public void updateMetas(final int subscriberUid, final AvailabilitiesResponse.AvailabilitiesMeta availabilitiesMeta) {
    __db.beginTransaction();
    try {
      SubscriptionDao.DefaultImpls.updateMetas(this,subscriberUid,availabilitiesMeta);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
