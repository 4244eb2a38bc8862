/*
 * Stores Reservation rows in the reservation table through Room and reads them back, either as
 * plain Reservation objects or as CompleteReservation objects joined with their station,
 * subscription and car category rows. Writes go through three statement adapters and one shared
 * delete statement, all built once in the constructor, and each write runs in its own transaction
 * that commits only if no exception escapes. The two joined reads collect the distinct foreign
 * keys from the cursor first, load the related rows in batched IN queries through three private
 * helpers, then rewind the cursor and attach the lists. Four multi-step operations delegate to
 * ReservationDao.DefaultImpls and only add the surrounding transaction.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.data.local.converters.ReservationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.converters.SubscriptionConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.local.entity.Subscription;
import com.ixrotec.autopartage.data.model.BaseStation;
import com.ixrotec.autopartage.data.model.BaseSubscription;
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse;

import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import java.util.Set;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Implements ReservationDao against one RoomDatabase. Each public method either runs a single
 * statement or query, or wraps a default interface body in a transaction. The instance keeps no
 * row data between calls, only the database and the statement holders.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReservationDao_Impl implements ReservationDao {
  // Database that every statement, query and transaction in this class runs against; the adapters
  // below are bound to this same instance.
  private final RoomDatabase __db;

  // Runs INSERT OR REPLACE, so a row whose insert conflicts on a unique or primary-key constraint
  // is deleted and the new row is written in its place. Inserting an id that is already stored
  // therefore overwrites that row instead of failing.
  private final EntityInsertionAdapter<Reservation> __insertionAdapterOfReservation;

  // Deletes by the id column alone, so only the id of the passed Reservation matters and its other
  // fields are ignored.
  private final EntityDeletionOrUpdateAdapter<Reservation> __deletionAdapterOfReservation;

  // Rewrites all nine columns of the row whose id matches the entity. UPDATE OR ABORT makes a
  // constraint conflict fail the statement with an exception, which the callers below turn into a
  // rollback of their transaction.
  private final EntityDeletionOrUpdateAdapter<Reservation> __updateAdapterOfReservation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReservationById;

  // Builds the statement holders once per DAO. The SQL text is fixed here, and each holder
  // compiles its statement when it is first used.
  public ReservationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReservation = new EntityInsertionAdapter<Reservation>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders in the column order listed; bind below must fill indices 1 to 9 in
        // exactly this order, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `reservation` (`id`,`kind`,`carCategoryUID`,`creationDate`,`expirationDate`,`stationUID`,`subscriptionUID`,`subscriberID`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reservation value) {
        // The id is bound as a long with no null check, so every entity must supply one. The kind
        // goes through ReservationConverter to text, and a null result is stored as SQL NULL
        // instead of failing the insert.
        stmt.bindLong(1, value.getId());
        final String _tmp = ReservationConverter.fromKind(value.getKind());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The nullable text keys, car category here and station below, are bound as NULL when
        // absent. Those NULLs later make the joined reads skip the related lookup and hand back an
        // empty list for that relation.
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarCategoryUID());
        }
        // Dates are stored as Long timestamps from StationConverter.dateToTimestamp; a null result
        // binds NULL, so reads can return null instead of a zero timestamp.
        final Long _tmp_1 = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = StationConverter.dateToTimestamp(value.getExpirationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getStationUID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStationUID());
        }
        // Subscription and subscriber ids are bound without a null check, so both columns get a
        // number on every insert.
        stmt.bindLong(7, value.getSubscriptionUID());
        stmt.bindLong(8, value.getSubscriberID());
        // Status follows the same rule as kind: converted text, or NULL when the converter returns
        // null.
        final String _tmp_3 = ReservationConverter.fromReservationStatus(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfReservation = new EntityDeletionOrUpdateAdapter<Reservation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reservation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reservation value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReservation = new EntityDeletionOrUpdateAdapter<Reservation>(__db) {
      @Override
      public String createQuery() {
        // Index 10 repeats the id for the WHERE clause, so the SET id and the WHERE id carry the
        // same value and the key itself is not changed. Example: a Reservation with id 42 runs SET
        // `id` = 42, ... WHERE `id` = 42, touching only that row, and touching no row if 42 is not
        // stored.
        return "UPDATE OR ABORT `reservation` SET `id` = ?,`kind` = ?,`carCategoryUID` = ?,`creationDate` = ?,`expirationDate` = ?,`stationUID` = ?,`subscriptionUID` = ?,`subscriberID` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reservation value) {
        // Indices 1 to 9 follow the same order and null rules as the insert binding above; a
        // column change has to be made in both places.
        stmt.bindLong(1, value.getId());
        final String _tmp = ReservationConverter.fromKind(value.getKind());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarCategoryUID());
        }
        final Long _tmp_1 = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = StationConverter.dateToTimestamp(value.getExpirationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getStationUID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStationUID());
        }
        stmt.bindLong(7, value.getSubscriptionUID());
        stmt.bindLong(8, value.getSubscriberID());
        final String _tmp_3 = ReservationConverter.fromReservationStatus(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        // Binds the WHERE id. Left unbound, SQLite would treat the parameter as NULL, and `id` =
        // NULL matches no row.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteReservationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as delete(Reservation...) for one row, but keyed by a plain id, so callers
        // need no entity.
        final String _query = "DELETE FROM reservation WHERE id = ?";
        return _query;
      }
    };
  }

  // Runs the default cancel logic, which receives this DAO and calls back into it, inside one
  // transaction. An exception skips setTransactionSuccessful, so endTransaction rolls back every
  // write that logic made.
  @Override
  public void cancelReservation(final int reservationId) {
    __db.beginTransaction();
    try {
      ReservationDao.DefaultImpls.cancelReservation(this, reservationId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the default insert logic inside a transaction. Calls it makes back into this DAO
  // open nested transactions that join this outer one, so their writes become durable only when
  // this outermost transaction ends successfully.
  @Override
  public void insertCheckingForeignKeys(final Reservation reservation) {
    __db.beginTransaction();
    try {
      ReservationDao.DefaultImpls.insertCheckingForeignKeys(this, reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the default merge of server ReservationResponse objects in one transaction, so a
  // failure partway through leaves the local table as it was before the call instead of
  // half-merged.
  @Override
  public void mergeFromRemote(final List<ReservationResponse> reservations) {
    __db.beginTransaction();
    try {
      ReservationDao.DefaultImpls.mergeFromRemote(this, reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as insertCheckingForeignKeys: the default update body and all DAO calls it makes
  // commit or roll back together.
  @Override
  public void updateCheckingForeignKeys(final Reservation reservation) {
    __db.beginTransaction();
    try {
      ReservationDao.DefaultImpls.updateCheckingForeignKeys(this, reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Reservation... reservations) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // _total holds the number of rows that handleMultiple reports as deleted. Example: deleting
    // entities with ids 1, 2 and 99 when only 1 and 2 are stored returns 2. An empty varargs array
    // returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfReservation.handleMultiple(reservations);
      __db.setTransactionSuccessful();
      // The count is computed before finally runs, and endTransaction then commits. If the commit
      // throws, the caller gets the exception instead of the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReservationById(final int reservationId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, or a new one when another
    // caller holds it. Binding index 1 replaces any id left from an earlier use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReservationById.acquire();
    _stmt.bindLong(1, reservationId);
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so deleting an id that is not stored does nothing and
      // reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally after endTransaction, so the statement goes back to its holder
      // even when the delete throws and the next acquire can reuse it.
      __preparedStmtOfDeleteReservationById.release(_stmt);
    }
  }

  @Override
  public void insert(final Reservation... reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Both insert overloads and both insertIgnoringForeignKeyErrors overloads run this same
      // INSERT OR REPLACE adapter. A batch shares one transaction, so either every row is written
      // or none is.
      __insertionAdapterOfReservation.insert(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends Reservation> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReservation.insert(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the single-row INSERT OR REPLACE that insert uses, inside its own transaction. An
  // exception from the insert rolls back and then propagates to the caller.
  @Override
  public void insertIgnoringForeignKeyErrors(final Reservation reservation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReservation.insert(reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the method above; an empty list commits a transaction that writes nothing.
  @Override
  public void insertIgnoringForeignKeyErrors(final List<? extends Reservation> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReservation.insert(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Reservation... reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is matched by its id. handleMultiple's count of changed rows is discarded, so
      // updating an id that is not stored neither throws nor reports anything.
      __updateAdapterOfReservation.handleMultiple(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of update. All rows share one transaction, so a constraint failure on any row rolls
  // back the rows already updated in this call.
  @Override
  public void updateList(final List<? extends Reservation> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReservation.handleMultiple(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Reservation>> getReservations() {
    // Fixed query with no arguments. The RoomSQLiteQuery is acquired once here and reused on every
    // subscription to the returned Single.
    final String _sql = "SELECT * FROM reservation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable when the Single is subscribed, not when this method
    // returns, so the database is not touched until then.
    return RxRoom.createSingle(new Callable<List<Reservation>>() {
      @Override
      public List<Reservation> call() throws Exception {
        // The cursor is read in one pass and closed in finally, whether or not building a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the table lacks an expected column, unlike the
          // relation helpers further down, which fall back to defaults.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
          final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
          final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Presized to the row count; an empty table yields an empty list, which the Single emits
          // as its value.
          final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Reservation _item;
            final int _tmpId;
            // id, subscriptionUID and subscriberID are read with getInt, which gives 0 for a SQL
            // NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Reservation.Kind _tmpKind;
            _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            final String _tmpCarCategoryUID;
            _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
            final Date _tmpCreationDate;
            final Long _tmp;
            // Checking isNull before getLong keeps a NULL date as null. Calling getLong directly
            // would yield 0, which could not be told apart from a stored 0 timestamp.
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
            final Date _tmpExpirationDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
            }
            _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
            final String _tmpStationUID;
            _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
            final int _tmpSubscriptionUID;
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            final int _tmpSubscriberID;
            _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
            final Reservation.Status _tmpStatus;
            _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
            // The nine values are passed in table column order, which must match the order of
            // Reservation's constructor parameters.
            _item = new Reservation(_tmpId,_tmpKind,_tmpCarCategoryUID,_tmpCreationDate,_tmpExpirationDate,_tmpStationUID,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is garbage collected, so it stays
        // bound and usable for every subscription to the Single.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<CompleteReservation>> observeReservations() {
    final String _sql = "SELECT * FROM reservation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createFlowable re-runs the callable whenever any of the four listed tables is
    // invalidated. Edits to a station, subscription or car category therefore re-emit the joined
    // reservations even when the reservation table itself is untouched.
    return RxRoom.createFlowable(__db, true, new String[]{"station","subscription","carCategory","reservation"}, new Callable<List<CompleteReservation>>() {
      @Override
      public List<CompleteReservation> call() throws Exception {
        // The explicit transaction keeps the reservation query and the three related lookups
        // together, so no write from elsewhere can commit between reading the reservations and
        // loading their related rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
            final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Each distinct foreign key gets one empty list, which the fetch helpers fill later.
            // ArrayMap keys the string UIDs and LongSparseArray keys the numeric subscription UID,
            // starting at capacity 10 and growing as needed.
            final ArrayMap<String, ArrayList<Station>> _collectionStations = new ArrayMap<String, ArrayList<Station>>();
            final LongSparseArray<ArrayList<Subscription>> _collectionSubscriptions = new LongSparseArray<ArrayList<Subscription>>(10);
            final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategories = new ArrayMap<String, ArrayList<CarCategory>>();
            // The first pass only gathers keys, so a station shared by many reservations is
            // queried once. Example: rows with stationUID A, A and B give two keys and one IN
            // query with two placeholders.
            while (_cursor.moveToNext()) {
              // NULL keys are skipped, so no null key reaches these maps or the IN lists; rows
              // with a NULL key get a fresh empty list in the second pass.
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
                ArrayList<Station> _tmpStationsCollection = _collectionStations.get(_tmpKey);
                if (_tmpStationsCollection == null) {
                  _tmpStationsCollection = new ArrayList<Station>();
                  _collectionStations.put(_tmpKey, _tmpStationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfSubscriptionUID)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSubscriptionUID);
                ArrayList<Subscription> _tmpSubscriptionsCollection = _collectionSubscriptions.get(_tmpKey_1);
                if (_tmpSubscriptionsCollection == null) {
                  _tmpSubscriptionsCollection = new ArrayList<Subscription>();
                  _collectionSubscriptions.put(_tmpKey_1, _tmpSubscriptionsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_2;
                _tmpKey_2 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                ArrayList<CarCategory> _tmpCarCategoriesCollection = _collectionCarCategories.get(_tmpKey_2);
                if (_tmpCarCategoriesCollection == null) {
                  _tmpCarCategoriesCollection = new ArrayList<CarCategory>();
                  _collectionCarCategories.put(_tmpKey_2, _tmpCarCategoriesCollection);
                }
              }
            }
            // Rewinds to before the first row so the second moveToNext loop starts again at row
            // one. Without this the loop would see no rows and the result would be empty.
            _cursor.moveToPosition(-1);
            // Each helper fills the lists already stored in its map, in place. The three calls
            // touch separate maps and tables, so their order does not affect the result.
            __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_collectionStations);
            __fetchRelationshipsubscriptionAscomIxrotecAutopartageDataLocalEntitySubscription(_collectionSubscriptions);
            __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategories);
            final List<CompleteReservation> _result = new ArrayList<CompleteReservation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CompleteReservation _item;
              final Reservation _tmpReservation;
              // A Reservation is built only if at least one column is non-NULL; a row whose
              // columns are all NULL yields a CompleteReservation whose reservation is null.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfCarCategoryUID) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfStationUID) && _cursor.isNull(_cursorIndexOfSubscriptionUID) && _cursor.isNull(_cursorIndexOfSubscriberID) && _cursor.isNull(_cursorIndexOfStatus)) {
                _tmpReservation = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Reservation.Kind _tmpKind;
                _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
                final String _tmpCarCategoryUID;
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
                final Date _tmpExpirationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                final int _tmpSubscriptionUID;
                _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
                final int _tmpSubscriberID;
                _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
                final Reservation.Status _tmpStatus;
                _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpReservation = new Reservation(_tmpId,_tmpKind,_tmpCarCategoryUID,_tmpCreationDate,_tmpExpirationDate,_tmpStationUID,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
              }
              // Looks up the list filled for this row's key. Rows sharing a stationUID receive the
              // same ArrayList instance, so changing one CompleteReservation's list changes the
              // others'. Example: two reservations at station A both point at one list.
              ArrayList<Station> _tmpStationsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey_3;
                _tmpKey_3 = _cursor.getString(_cursorIndexOfStationUID);
                _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_3);
              }
              // A NULL key leaves this null and gets a new list, and a non-NULL key always finds
              // its list from the first pass, so the station list handed on is never null, though
              // it can be empty.
              if (_tmpStationsCollection_1 == null) {
                _tmpStationsCollection_1 = new ArrayList<Station>();
              }
              ArrayList<Subscription> _tmpSubscriptionsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfSubscriptionUID)) {
                final long _tmpKey_4;
                // Read as long to match the LongSparseArray key type used in the first pass, while
                // the Reservation field above was read with getInt.
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfSubscriptionUID);
                _tmpSubscriptionsCollection_1 = _collectionSubscriptions.get(_tmpKey_4);
              }
              if (_tmpSubscriptionsCollection_1 == null) {
                _tmpSubscriptionsCollection_1 = new ArrayList<Subscription>();
              }
              ArrayList<CarCategory> _tmpCarCategoriesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_5;
                _tmpKey_5 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                _tmpCarCategoriesCollection_1 = _collectionCarCategories.get(_tmpKey_5);
              }
              if (_tmpCarCategoriesCollection_1 == null) {
                _tmpCarCategoriesCollection_1 = new ArrayList<CarCategory>();
              }
              // The lists hold every related row whose uid matches, so a uid stored once gives a
              // one-element list and an unmatched uid an empty one.
              _item = new CompleteReservation();
              _item.setReservation(_tmpReservation);
              _item.set_stations(_tmpStationsCollection_1);
              _item.set_subscriptions(_tmpSubscriptionsCollection_1);
              _item.set_carCategories(_tmpCarCategoriesCollection_1);
              _result.add(_item);
            }
            // Marked successful only after every row is built; an exception while building skips
            // this, and endTransaction rolls back.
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
        // As in getReservations, the query object is released only when this callable is garbage
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Maybe<List<CompleteReservation>> getPendingReservationWithSubscriptionId(final String kind,
      final int subscriptionUid) {
    // 'PENDING' is compared as a literal against the stored status text, so it has to equal the
    // text that ReservationConverter.fromReservationStatus writes for that status.
    final String _sql = "SELECT * FROM reservation WHERE status = 'PENDING' AND kind = ? AND subscriptionUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound here, when the method is called, and not at subscription. A null kind is
    // bound as SQL NULL, and because kind = NULL is never true in SQL, that query returns no rows
    // and the Maybe emits an empty list.
    if (kind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kind);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, subscriptionUid);
    // Maybe.fromCallable completes without a value only when the callable returns null, and this
    // callable always returns a list. Unlike observeReservations, this query does not re-run when
    // tables change.
    return io.reactivex.Maybe.fromCallable(new Callable<List<CompleteReservation>>() {
      @Override
      public List<CompleteReservation> call() throws Exception {
        // Same two-pass build as observeReservations: keys first, then batched related rows, then
        // one CompleteReservation per row, all inside one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
            final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final ArrayMap<String, ArrayList<Station>> _collectionStations = new ArrayMap<String, ArrayList<Station>>();
            // Every row here matches the single bound subscriptionUID, so this map ends up with at
            // most one key, while the station and car category maps can hold several.
            final LongSparseArray<ArrayList<Subscription>> _collectionSubscriptions = new LongSparseArray<ArrayList<Subscription>>(10);
            final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategories = new ArrayMap<String, ArrayList<CarCategory>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
                ArrayList<Station> _tmpStationsCollection = _collectionStations.get(_tmpKey);
                if (_tmpStationsCollection == null) {
                  _tmpStationsCollection = new ArrayList<Station>();
                  _collectionStations.put(_tmpKey, _tmpStationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfSubscriptionUID)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSubscriptionUID);
                ArrayList<Subscription> _tmpSubscriptionsCollection = _collectionSubscriptions.get(_tmpKey_1);
                if (_tmpSubscriptionsCollection == null) {
                  _tmpSubscriptionsCollection = new ArrayList<Subscription>();
                  _collectionSubscriptions.put(_tmpKey_1, _tmpSubscriptionsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_2;
                _tmpKey_2 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                ArrayList<CarCategory> _tmpCarCategoriesCollection = _collectionCarCategories.get(_tmpKey_2);
                if (_tmpCarCategoriesCollection == null) {
                  _tmpCarCategoriesCollection = new ArrayList<CarCategory>();
                  _collectionCarCategories.put(_tmpKey_2, _tmpCarCategoriesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_collectionStations);
            __fetchRelationshipsubscriptionAscomIxrotecAutopartageDataLocalEntitySubscription(_collectionSubscriptions);
            __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategories);
            final List<CompleteReservation> _result = new ArrayList<CompleteReservation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CompleteReservation _item;
              final Reservation _tmpReservation;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfCarCategoryUID) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfStationUID) && _cursor.isNull(_cursorIndexOfSubscriptionUID) && _cursor.isNull(_cursorIndexOfSubscriberID) && _cursor.isNull(_cursorIndexOfStatus)) {
                _tmpReservation = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Reservation.Kind _tmpKind;
                _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
                final String _tmpCarCategoryUID;
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
                final Date _tmpExpirationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                final int _tmpSubscriptionUID;
                _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
                final int _tmpSubscriberID;
                _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
                final Reservation.Status _tmpStatus;
                _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpReservation = new Reservation(_tmpId,_tmpKind,_tmpCarCategoryUID,_tmpCreationDate,_tmpExpirationDate,_tmpStationUID,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
              }
              ArrayList<Station> _tmpStationsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey_3;
                _tmpKey_3 = _cursor.getString(_cursorIndexOfStationUID);
                _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_3);
              }
              if (_tmpStationsCollection_1 == null) {
                _tmpStationsCollection_1 = new ArrayList<Station>();
              }
              ArrayList<Subscription> _tmpSubscriptionsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfSubscriptionUID)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfSubscriptionUID);
                _tmpSubscriptionsCollection_1 = _collectionSubscriptions.get(_tmpKey_4);
              }
              if (_tmpSubscriptionsCollection_1 == null) {
                _tmpSubscriptionsCollection_1 = new ArrayList<Subscription>();
              }
              ArrayList<CarCategory> _tmpCarCategoriesCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_5;
                _tmpKey_5 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                _tmpCarCategoriesCollection_1 = _collectionCarCategories.get(_tmpKey_5);
              }
              if (_tmpCarCategoriesCollection_1 == null) {
                _tmpCarCategoriesCollection_1 = new ArrayList<CarCategory>();
              }
              _item = new CompleteReservation();
              _item.setReservation(_tmpReservation);
              _item.set_stations(_tmpStationsCollection_1);
              _item.set_subscriptions(_tmpSubscriptionsCollection_1);
              _item.set_carCategories(_tmpCarCategoriesCollection_1);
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

  // Loads every station whose uid is a key of _map and appends each one to that key's list, so the
  // map is both input and output. An empty map returns at once without running a query.
  private void __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(
      final ArrayMap<String, ArrayList<Station>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite's traditional limit of 999 bound parameters per statement caps one IN list. Larger
    // maps are split into chunks of up to 999 keys, and each chunk is fetched by a recursive call
    // that takes the direct path below. Example: 2,500 keys run queries of 999, 999 and 502 keys.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Station>> _tmpInnerMap = new ArrayMap<String, ArrayList<Station>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the same ArrayList objects as _map, so rows added while fetching a chunk
        // land in the caller's lists without any copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Station>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; without this, keys past the last full 999 would get no
      // rows. Example: with 2,500 keys, 502 are sent here.
      if (_tmpIndex > 0) {
        __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_tmpInnerMap);
      }
      // Returns so the full map is not queried again after its chunks.
      return;
    }
    // Names each station column explicitly, so the cursor indices below can be looked up by name.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
    // Appends one placeholder per key plus the closing ")" and returns the key count
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one ? per key, separated by commas; with three keys the SQL ends
    // in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list holds the only parameters, so the argument count equals the key count and sizes
    // the query object.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binds keys in key-set iteration order from index 1, one per placeholder; order does not
    // matter for IN. A null key would bind NULL and match nothing, but the callers in this class
    // only add non-null keys.
    int _argIndex = 1;
    final Iterator _iterator = __mapKeySet.iterator();
    while (_iterator.hasNext()) {
      final String _item = (String) _iterator.next();
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a uid column, rows cannot be matched to keys, so the method returns and leaves
      // every list empty; the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing; each field below then
      // falls back to null, 0 or false.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(_cursor, "street");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndex(_cursor, "postalCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
      final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndex(_cursor, "coordinate");
      final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndex(_cursor, "isSubscriptionCapable");
      final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndex(_cursor, "isRentalCapable");
      final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndex(_cursor, "isChargingCapable");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndex(_cursor, "rentalStatus");
      final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndex(_cursor, "subscriptionStatus");
      final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndex(_cursor, "chargingStatus");
      final int _cursorIndexOfSlots = CursorUtil.getColumnIndex(_cursor, "slots");
      final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndex(_cursor, "chargeSlots");
      final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndex(_cursor, "scheduleDate");
      final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndex(_cursor, "carResaPrice");
      final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndex(_cursor, "carResaAvailableUntil");
      final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndex(_cursor, "parkResaPrice");
      final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndex(_cursor, "parkResaAvailableUntil");
      final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndex(_cursor, "rentalStartPrice");
      final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndex(_cursor, "rentalStartAvailableUntil");
      final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndex(_cursor, "rentalStartHeadline");
      final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndex(_cursor, "rentalEndPrice");
      final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndex(_cursor, "rentalEndAvailableUntil");
      final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndex(_cursor, "rentalEndHeadline");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
      while (_cursor.moveToNext()) {
        // Rows with a NULL uid, or a uid not present in _map, are skipped. Matching rows are
        // appended, so each list keeps cursor order.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<Station> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Station _item_1;
            final String _tmpUid;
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
            final String _tmpStreet;
            if (_cursorIndexOfStreet == -1) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpPostalCode;
            if (_cursorIndexOfPostalCode == -1) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpCity;
            if (_cursorIndexOfCity == -1) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursorIndexOfState == -1) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final LatLng _tmpCoordinate;
            if (_cursorIndexOfCoordinate == -1) {
              _tmpCoordinate = null;
            } else {
              // The coordinate is stored as text and turned into a LatLng by
              // StationConverter.toCoordinate.
              _tmpCoordinate = StationConverter.toCoordinate(_cursor.getString(_cursorIndexOfCoordinate));
            }
            final boolean _tmpIsSubscriptionCapable;
            if (_cursorIndexOfIsSubscriptionCapable == -1) {
              _tmpIsSubscriptionCapable = false;
            } else {
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
              // Booleans are stored as integers and any non-zero value reads as true. Example: 1
              // or 2 gives true, while 0 or NULL, which getInt reads as 0, gives false.
              _tmpIsSubscriptionCapable = _tmp_1 != 0;
            }
            final boolean _tmpIsRentalCapable;
            if (_cursorIndexOfIsRentalCapable == -1) {
              _tmpIsRentalCapable = false;
            } else {
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
              _tmpIsRentalCapable = _tmp_2 != 0;
            }
            final boolean _tmpIsChargingCapable;
            if (_cursorIndexOfIsChargingCapable == -1) {
              _tmpIsChargingCapable = false;
            } else {
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
              _tmpIsChargingCapable = _tmp_3 != 0;
            }
            final BaseStation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              _tmpKind = StationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            }
            final BaseStation.RentalStatus _tmpRentalStatus;
            if (_cursorIndexOfRentalStatus == -1) {
              _tmpRentalStatus = null;
            } else {
              _tmpRentalStatus = StationConverter.toRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
            }
            final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
            if (_cursorIndexOfSubscriptionStatus == -1) {
              _tmpSubscriptionStatus = null;
            } else {
              _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(_cursor.getString(_cursorIndexOfSubscriptionStatus));
            }
            final BaseStation.ChargingStatus _tmpChargingStatus;
            if (_cursorIndexOfChargingStatus == -1) {
              _tmpChargingStatus = null;
            } else {
              _tmpChargingStatus = StationConverter.toChargingStatus(_cursor.getString(_cursorIndexOfChargingStatus));
            }
            final int _tmpSlots;
            if (_cursorIndexOfSlots == -1) {
              // Integer columns default to 0 both when the column is missing and, through getInt,
              // when the value is NULL, so a 0 here cannot tell an absent slot count or price from
              // a stored zero.
              _tmpSlots = 0;
            } else {
              _tmpSlots = _cursor.getInt(_cursorIndexOfSlots);
            }
            final int _tmpChargeSlots;
            if (_cursorIndexOfChargeSlots == -1) {
              _tmpChargeSlots = 0;
            } else {
              _tmpChargeSlots = _cursor.getInt(_cursorIndexOfChargeSlots);
            }
            final Date _tmpScheduleDate;
            if (_cursorIndexOfScheduleDate == -1) {
              _tmpScheduleDate = null;
            } else {
              final Long _tmp_8;
              // Nested check: a missing column and a NULL value both end in a null Date, and only
              // a present non-NULL value reaches getLong.
              if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfScheduleDate);
              }
              _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_8);
            }
            final int _tmpCarResaPrice;
            if (_cursorIndexOfCarResaPrice == -1) {
              _tmpCarResaPrice = 0;
            } else {
              _tmpCarResaPrice = _cursor.getInt(_cursorIndexOfCarResaPrice);
            }
            final Date _tmpCarResaAvailableUntil;
            if (_cursorIndexOfCarResaAvailableUntil == -1) {
              _tmpCarResaAvailableUntil = null;
            } else {
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
              }
              _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_9);
            }
            final int _tmpParkResaPrice;
            if (_cursorIndexOfParkResaPrice == -1) {
              _tmpParkResaPrice = 0;
            } else {
              _tmpParkResaPrice = _cursor.getInt(_cursorIndexOfParkResaPrice);
            }
            final Date _tmpParkResaAvailableUntil;
            if (_cursorIndexOfParkResaAvailableUntil == -1) {
              _tmpParkResaAvailableUntil = null;
            } else {
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
              }
              _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_10);
            }
            final int _tmpRentalStartPrice;
            if (_cursorIndexOfRentalStartPrice == -1) {
              _tmpRentalStartPrice = 0;
            } else {
              _tmpRentalStartPrice = _cursor.getInt(_cursorIndexOfRentalStartPrice);
            }
            final Date _tmpRentalStartAvailableUntil;
            if (_cursorIndexOfRentalStartAvailableUntil == -1) {
              _tmpRentalStartAvailableUntil = null;
            } else {
              final Long _tmp_11;
              if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
              }
              _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_11);
            }
            final String _tmpRentalStartHeadline;
            if (_cursorIndexOfRentalStartHeadline == -1) {
              _tmpRentalStartHeadline = null;
            } else {
              _tmpRentalStartHeadline = _cursor.getString(_cursorIndexOfRentalStartHeadline);
            }
            final int _tmpRentalEndPrice;
            if (_cursorIndexOfRentalEndPrice == -1) {
              _tmpRentalEndPrice = 0;
            } else {
              _tmpRentalEndPrice = _cursor.getInt(_cursorIndexOfRentalEndPrice);
            }
            final Date _tmpRentalEndAvailableUntil;
            if (_cursorIndexOfRentalEndAvailableUntil == -1) {
              _tmpRentalEndAvailableUntil = null;
            } else {
              final Long _tmp_12;
              if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
              }
              _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_12);
            }
            final String _tmpRentalEndHeadline;
            if (_cursorIndexOfRentalEndHeadline == -1) {
              _tmpRentalEndHeadline = null;
            } else {
              _tmpRentalEndHeadline = _cursor.getString(_cursorIndexOfRentalEndHeadline);
            }
            final String _tmpComment;
            if (_cursorIndexOfComment == -1) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            // Arguments are passed in the same order as the SELECT columns, which must match
            // Station's constructor parameters.
            _item_1 = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunking and fill-in-place scheme as the station helper, keyed by numeric uid through a
  // LongSparseArray.
  private void __fetchRelationshipsubscriptionAscomIxrotecAutopartageDataLocalEntitySubscription(
      final LongSparseArray<ArrayList<Subscription>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Subscription>> _tmpInnerMap = new LongSparseArray<ArrayList<Subscription>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipsubscriptionAscomIxrotecAutopartageDataLocalEntitySubscription(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Subscription>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipsubscriptionAscomIxrotecAutopartageDataLocalEntitySubscription(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The payment-mode fields are selected as flat paymentMode columns and rebuilt below into one
    // Subscription.PaymentMode object.
    _stringBuilder.append("SELECT `uid`,`subscriberUID`,`userUID`,`isOwner`,`isUser`,`holder`,`company`,`subscriptionDate`,`inceptionDate`,`expirationDate`,`status`,`offerUid`,`offerTitle`,`offerKind`,`noRentFromMobileMessage`,`rentalPackagesEnabled`,`mayReserve`,`mayPreReserve`,`displayPrice`,`includedUnits`,`paymentModeKind`,`paymentModeStatus`,`paymentModeEMVMask`,`paymentModeExpirationDate`");
    _stringBuilder.append(" FROM `subscription` WHERE `uid` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys unique and sorted ascending, so keyAt walks them in that
    // order and binds each key exactly once.
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndex(_cursor, "subscriberUID");
      final int _cursorIndexOfUserUID = CursorUtil.getColumnIndex(_cursor, "userUID");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndex(_cursor, "isOwner");
      final int _cursorIndexOfIsUser = CursorUtil.getColumnIndex(_cursor, "isUser");
      final int _cursorIndexOfHolder = CursorUtil.getColumnIndex(_cursor, "holder");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(_cursor, "company");
      final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndex(_cursor, "subscriptionDate");
      final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndex(_cursor, "inceptionDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(_cursor, "expirationDate");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndex(_cursor, "offerUid");
      final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndex(_cursor, "offerTitle");
      final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndex(_cursor, "offerKind");
      final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndex(_cursor, "noRentFromMobileMessage");
      final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndex(_cursor, "rentalPackagesEnabled");
      final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndex(_cursor, "mayReserve");
      final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndex(_cursor, "mayPreReserve");
      final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndex(_cursor, "displayPrice");
      final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndex(_cursor, "includedUnits");
      final int _cursorIndexOfPaymentModeKind = CursorUtil.getColumnIndex(_cursor, "paymentModeKind");
      final int _cursorIndexOfPaymentModeStatus = CursorUtil.getColumnIndex(_cursor, "paymentModeStatus");
      final int _cursorIndexOfPaymentModeEMVMask = CursorUtil.getColumnIndex(_cursor, "paymentModeEMVMask");
      final int _cursorIndexOfPaymentModeExpirationDate = CursorUtil.getColumnIndex(_cursor, "paymentModeExpirationDate");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          // The uid is read as long to look up the LongSparseArray; the Subscription itself gets
          // the int read further down.
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Subscription> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Subscription _item_1;
            final int _tmpUid;
            if (_cursorIndexOfUid == -1) {
              _tmpUid = 0;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final int _tmpSubscriberUID;
            if (_cursorIndexOfSubscriberUID == -1) {
              _tmpSubscriberUID = 0;
            } else {
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
            }
            final int _tmpUserUID;
            if (_cursorIndexOfUserUID == -1) {
              _tmpUserUID = 0;
            } else {
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
            }
            final boolean _tmpIsOwner;
            if (_cursorIndexOfIsOwner == -1) {
              _tmpIsOwner = false;
            } else {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
              _tmpIsOwner = _tmp != 0;
            }
            final boolean _tmpIsUser;
            if (_cursorIndexOfIsUser == -1) {
              _tmpIsUser = false;
            } else {
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
              _tmpIsUser = _tmp_1 != 0;
            }
            final String _tmpHolder;
            if (_cursorIndexOfHolder == -1) {
              _tmpHolder = null;
            } else {
              _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
            }
            final String _tmpCompany;
            if (_cursorIndexOfCompany == -1) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final Date _tmpSubscriptionDate;
            if (_cursorIndexOfSubscriptionDate == -1) {
              _tmpSubscriptionDate = null;
            } else {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
              }
              _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
            }
            final Date _tmpInceptionDate;
            if (_cursorIndexOfInceptionDate == -1) {
              _tmpInceptionDate = null;
            } else {
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
              }
              _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
            }
            final Date _tmpExpirationDate;
            if (_cursorIndexOfExpirationDate == -1) {
              _tmpExpirationDate = null;
            } else {
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
            }
            final BaseSubscription.Status _tmpStatus;
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = null;
            } else {
              _tmpStatus = SubscriptionConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            final String _tmpOfferUid;
            if (_cursorIndexOfOfferUid == -1) {
              _tmpOfferUid = null;
            } else {
              _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
            }
            final String _tmpOfferTitle;
            if (_cursorIndexOfOfferTitle == -1) {
              _tmpOfferTitle = null;
            } else {
              _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
            }
            final BaseSubscription.OfferKind _tmpOfferKind;
            if (_cursorIndexOfOfferKind == -1) {
              _tmpOfferKind = null;
            } else {
              _tmpOfferKind = SubscriptionConverter.toOfferKind(_cursor.getString(_cursorIndexOfOfferKind));
            }
            final String _tmpNoRentFromMobileMessage;
            if (_cursorIndexOfNoRentFromMobileMessage == -1) {
              _tmpNoRentFromMobileMessage = null;
            } else {
              _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
            }
            final boolean _tmpRentalPackagesEnabled;
            if (_cursorIndexOfRentalPackagesEnabled == -1) {
              _tmpRentalPackagesEnabled = false;
            } else {
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
              _tmpRentalPackagesEnabled = _tmp_7 != 0;
            }
            // mayReserve and mayPreReserve are nullable Booleans with three states: a missing
            // column or NULL gives null, 0 gives false, and any other integer gives true. Example:
            // a stored 1 reads true, while a stored NULL stays null instead of becoming false.
            final Boolean _tmpMayReserve;
            final Integer _tmp_8;
            if (_cursorIndexOfMayReserve == -1) {
              _tmp_8 = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfMayReserve);
              }
            }
            _tmpMayReserve = _tmp_8 == null ? null : (_tmp_8 != 0);
            final Boolean _tmpMayPreReserve;
            final Integer _tmp_9;
            if (_cursorIndexOfMayPreReserve == -1) {
              _tmp_9 = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfMayPreReserve);
              }
            }
            _tmpMayPreReserve = _tmp_9 == null ? null : (_tmp_9 != 0);
            final BaseSubscription.DisplayPrice _tmpDisplayPrice;
            if (_cursorIndexOfDisplayPrice == -1) {
              _tmpDisplayPrice = null;
            } else {
              _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_cursor.getString(_cursorIndexOfDisplayPrice));
            }
            final Integer _tmpIncludedUnits;
            // includedUnits stays null when the column is missing or NULL, so an absent value
            // differs from 0 units.
            if (_cursorIndexOfIncludedUnits == -1 || _cursor.isNull(_cursorIndexOfIncludedUnits)) {
              _tmpIncludedUnits = null;
            } else {
              _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
            }
            final Subscription.PaymentMode _tmpPaymentMode;
            // PaymentMode is null only when all four payment columns are missing or NULL. A single
            // present value is enough to build it, with the other fields read from their columns
            // as they stand. Example: only paymentModeKind set gives a PaymentMode built from that
            // kind plus the NULL values of the other three columns.
            if (((_cursorIndexOfPaymentModeKind == -1 || _cursor.isNull(_cursorIndexOfPaymentModeKind))) && ((_cursorIndexOfPaymentModeStatus == -1 || _cursor.isNull(_cursorIndexOfPaymentModeStatus))) && ((_cursorIndexOfPaymentModeEMVMask == -1 || _cursor.isNull(_cursorIndexOfPaymentModeEMVMask))) && ((_cursorIndexOfPaymentModeExpirationDate == -1 || _cursor.isNull(_cursorIndexOfPaymentModeExpirationDate)))) {
              _tmpPaymentMode = null;
            } else {
              final BaseSubscription.PaymentModeKind _tmpKind;
              if (_cursorIndexOfPaymentModeKind == -1) {
                _tmpKind = null;
              } else {
                _tmpKind = SubscriptionConverter.toPaymentModeKind(_cursor.getString(_cursorIndexOfPaymentModeKind));
              }
              final BaseSubscription.PaymentModeStatus _tmpStatus_1;
              if (_cursorIndexOfPaymentModeStatus == -1) {
                _tmpStatus_1 = null;
              } else {
                _tmpStatus_1 = SubscriptionConverter.toPaymentModeStatus(_cursor.getString(_cursorIndexOfPaymentModeStatus));
              }
              final String _tmpEMVMask;
              if (_cursorIndexOfPaymentModeEMVMask == -1) {
                _tmpEMVMask = null;
              } else {
                _tmpEMVMask = _cursor.getString(_cursorIndexOfPaymentModeEMVMask);
              }
              final Date _tmpExpirationDate_1;
              if (_cursorIndexOfPaymentModeExpirationDate == -1) {
                _tmpExpirationDate_1 = null;
              } else {
                final Long _tmp_11;
                if (_cursor.isNull(_cursorIndexOfPaymentModeExpirationDate)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getLong(_cursorIndexOfPaymentModeExpirationDate);
                }
                _tmpExpirationDate_1 = StationConverter.fromTimestamp(_tmp_11);
              }
              _tmpPaymentMode = new Subscription.PaymentMode(_tmpKind,_tmpStatus_1,_tmpEMVMask,_tmpExpirationDate_1);
            }
            // The constructor order differs from the SELECT order: paymentMode comes right after
            // offerKind, before noRentFromMobileMessage, while its columns are selected last.
            _item_1 = new Subscription(_tmpUid,_tmpSubscriberUID,_tmpUserUID,_tmpIsOwner,_tmpIsUser,_tmpHolder,_tmpCompany,_tmpSubscriptionDate,_tmpInceptionDate,_tmpExpirationDate,_tmpStatus,_tmpOfferUid,_tmpOfferTitle,_tmpOfferKind,_tmpPaymentMode,_tmpNoRentFromMobileMessage,_tmpRentalPackagesEnabled,_tmpMayReserve,_tmpMayPreReserve,_tmpDisplayPrice,_tmpIncludedUnits);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Smallest of the three lookups: it uses the same split above 999 keys and the same in-place
  // filling, and reads only uid, name and ordering.
  private void __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(
      final ArrayMap<String, ArrayList<CarCategory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    // Appends one placeholder per key plus the closing ")" and returns the key count
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final Iterator _iterator = __mapKeySet.iterator();
    while (_iterator.hasNext()) {
      final String _item = (String) _iterator.next();
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<CarCategory> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CarCategory _item_1;
            final String _tmpUid;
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
            // A missing ordering column gives 0; a NULL ordering also reads as 0 through getInt.
            if (_cursorIndexOfOrdering == -1) {
              _tmpOrdering = 0;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            // One CarCategory per matching row is appended to that key's list, so a uid that
            // matches one stored row gives a one-element list.
            _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
