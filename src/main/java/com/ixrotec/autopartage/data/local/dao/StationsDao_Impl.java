/*
 * Stores Station objects in the station table of a SQLite database through the Room library, and
 * reads each one back together with its car counters, reservations and pre-reservation links.
 * Writes go through three statement adapters and one shared delete-all statement, all built in the
 * constructor, and each write call runs in its own transaction. Reads select station rows and walk
 * the cursor once to collect station uids. They then load related rows in batched IN queries
 * through the private fetch methods, rewind, and walk the rows again to build one CompleteStation
 * per row. The fetch methods nest: car counters pull in car categories, and pre-reservation links
 * pull in stations and pre-reservations, each through maps keyed by the parent's id that the
 * callee fills in place.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.data.local.converters.ReservationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.CarCounter;
import com.ixrotec.autopartage.data.local.entity.PreReservation;
import com.ixrotec.autopartage.data.local.entity.PreReservationStation;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.model.BaseStation;
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse;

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
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Implements StationsDao over a single RoomDatabase. Every field is final and set in the
 * constructor, so an instance keeps no per-call state. Each method works only through __db, the
 * adapters built at construction and locals of its own, so one instance can serve many calls, each
 * with its own transaction.
 */
public final class StationsDao_Impl implements StationsDao {
  /**
   * Database that every statement and query below runs against. Its beginTransaction and
   * endTransaction calls bracket each write, and also each read callable, which loads the station
   * rows and their relations.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Station rows with INSERT OR REPLACE, so inserting a station whose uid already has
   * a row replaces that row instead of raising a conflict. All four insert methods share this one
   * adapter and differ only in how many stations they pass.
   */
  private final EntityInsertionAdapter<Station> __insertionAdapterOfStation;

  /**
   * Deletes by uid alone. The other 27 fields of the Station passed in play no part in choosing
   * the row.
   */
  private final EntityDeletionOrUpdateAdapter<Station> __deletionAdapterOfStation;

  /**
   * Rewrites all 28 columns of the row whose uid matches. UPDATE OR ABORT makes a constraint
   * violation abort the statement, and a Station whose uid has no row changes nothing and raises
   * no error.
   */
  private final EntityDeletionOrUpdateAdapter<Station> __updateAdapterOfStation;

  /**
   * Reusable statement that empties the station table. delete() acquires it and hands it back
   * around each call, so the SQL text is set up once per DAO.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only stores the database and defines the adapters' SQL and binding code. No statement is
   * prepared here: the adapters prepare their statements when a write method first uses them.
   */
  public StationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStation = new EntityInsertionAdapter<Station>(__db) {
      // The column order here fixes the 1-based positions that bind fills below: uid is 1,
      // coordinate is 7, scheduleDate is 17 and comment is 28. Reordering the list without
      // changing bind in the same way would put values into the wrong columns.
      public String createQuery() {
        return "INSERT OR REPLACE INTO `station` (`uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 28 placeholders from one Station. Reference fields and converter results become
      // NULL when they are null. Booleans, slot counts and prices are primitives and always get an
      // integer, so those columns are never written as NULL from here.
      public void bind(SupportSQLiteStatement stmt, Station value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostalCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getState());
        }
        // The coordinate is stored as the text StationConverter.fromCoordinate returns, and a null
        // result is stored as NULL. The read paths parse it back with toCoordinate, and
        // getStationByCoordinate compares against this same text form.
        final String _tmp;
        _tmp = StationConverter.fromCoordinate(value.getCoordinate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 for true and 0 for false. The readers turn any non-zero integer
        // back into true, so a stored 1 reads as true and 0 as false.
        _tmp_1 = value.isSubscriptionCapable() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRentalCapable() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isChargingCapable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final String _tmp_4;
        // Kind and the three status fields, in columns 11 to 14, are stored as the strings
        // StationConverter makes from them. The readers map the strings back through the matching
        // toKind and to...Status converters.
        _tmp_4 = StationConverter.fromKind(value.getKind());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = StationConverter.fromRentalStatus(value.getRentalStatus());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = StationConverter.fromSubscriptionStatus(value.getSubscriptionStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = StationConverter.fromChargingStatus(value.getChargingStatus());
        if (_tmp_7 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_7);
        }
        // Slot counts are bound with bindLong, which widens whatever integer the getters return.
        // Positions 15 and 16 can therefore never hold NULL when written by this adapter.
        stmt.bindLong(15, value.getSlots());
        stmt.bindLong(16, value.getChargeSlots());
        final Long _tmp_8;
        // Dates go in as the Long that StationConverter.dateToTimestamp returns, and a null result
        // is stored as NULL. The same pattern fills positions 19, 21, 23 and 26, and the readers
        // reverse it with fromTimestamp.
        _tmp_8 = StationConverter.dateToTimestamp(value.getScheduleDate());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        // Prices are bound as plain integers with no converter, so a price written here comes back
        // through getInt unchanged, as long as it fits in an int.
        stmt.bindLong(18, value.getCarResaPrice());
        final Long _tmp_9;
        _tmp_9 = StationConverter.dateToTimestamp(value.getCarResaAvailableUntil());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_9);
        }
        stmt.bindLong(20, value.getParkResaPrice());
        final Long _tmp_10;
        _tmp_10 = StationConverter.dateToTimestamp(value.getParkResaAvailableUntil());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        stmt.bindLong(22, value.getRentalStartPrice());
        final Long _tmp_11;
        _tmp_11 = StationConverter.dateToTimestamp(value.getRentalStartAvailableUntil());
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_11);
        }
        if (value.getRentalStartHeadline() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRentalStartHeadline());
        }
        stmt.bindLong(25, value.getRentalEndPrice());
        final Long _tmp_12;
        _tmp_12 = StationConverter.dateToTimestamp(value.getRentalEndAvailableUntil());
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_12);
        }
        if (value.getRentalEndHeadline() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRentalEndHeadline());
        }
        if (value.getComment() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getComment());
        }
      }
    };
    // Binds only the uid. A Station with a null uid binds NULL, and because uid = NULL is never
    // true in SQL, such a delete removes no row and adds 0 to the count.
    this.__deletionAdapterOfStation = new EntityDeletionOrUpdateAdapter<Station>(__db) {
      public String createQuery() {
        return "DELETE FROM `station` WHERE `uid` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Station value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    // Needs 29 arguments: the 28 values of the SET list in the same order as the insert, then the
    // uid once more for the WHERE clause.
    this.__updateAdapterOfStation = new EntityDeletionOrUpdateAdapter<Station>(__db) {
      public String createQuery() {
        return "UPDATE OR ABORT `station` SET `uid` = ?,`name` = ?,`street` = ?,`postalCode` = ?,`city` = ?,`state` = ?,`coordinate` = ?,`isSubscriptionCapable` = ?,`isRentalCapable` = ?,`isChargingCapable` = ?,`kind` = ?,`rentalStatus` = ?,`subscriptionStatus` = ?,`chargingStatus` = ?,`slots` = ?,`chargeSlots` = ?,`scheduleDate` = ?,`carResaPrice` = ?,`carResaAvailableUntil` = ?,`parkResaPrice` = ?,`parkResaAvailableUntil` = ?,`rentalStartPrice` = ?,`rentalStartAvailableUntil` = ?,`rentalStartHeadline` = ?,`rentalEndPrice` = ?,`rentalEndAvailableUntil` = ?,`rentalEndHeadline` = ?,`comment` = ? WHERE `uid` = ?";
      }

      // Positions 1 to 28 are bound exactly as in the insert adapter, so both writes store every
      // field in the same form; only position 29 is extra.
      public void bind(SupportSQLiteStatement stmt, Station value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStreet());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPostalCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getState());
        }
        final String _tmp;
        _tmp = StationConverter.fromCoordinate(value.getCoordinate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isSubscriptionCapable() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRentalCapable() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isChargingCapable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final String _tmp_4;
        _tmp_4 = StationConverter.fromKind(value.getKind());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = StationConverter.fromRentalStatus(value.getRentalStatus());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = StationConverter.fromSubscriptionStatus(value.getSubscriptionStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = StationConverter.fromChargingStatus(value.getChargingStatus());
        if (_tmp_7 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_7);
        }
        stmt.bindLong(15, value.getSlots());
        stmt.bindLong(16, value.getChargeSlots());
        final Long _tmp_8;
        _tmp_8 = StationConverter.dateToTimestamp(value.getScheduleDate());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        stmt.bindLong(18, value.getCarResaPrice());
        final Long _tmp_9;
        _tmp_9 = StationConverter.dateToTimestamp(value.getCarResaAvailableUntil());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_9);
        }
        stmt.bindLong(20, value.getParkResaPrice());
        final Long _tmp_10;
        _tmp_10 = StationConverter.dateToTimestamp(value.getParkResaAvailableUntil());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        stmt.bindLong(22, value.getRentalStartPrice());
        final Long _tmp_11;
        _tmp_11 = StationConverter.dateToTimestamp(value.getRentalStartAvailableUntil());
        if (_tmp_11 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_11);
        }
        if (value.getRentalStartHeadline() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRentalStartHeadline());
        }
        stmt.bindLong(25, value.getRentalEndPrice());
        final Long _tmp_12;
        _tmp_12 = StationConverter.dateToTimestamp(value.getRentalEndAvailableUntil());
        if (_tmp_12 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_12);
        }
        if (value.getRentalEndHeadline() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRentalEndHeadline());
        }
        if (value.getComment() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getComment());
        }
        // Position 29 is the WHERE key. It takes the same uid as position 1, so the update
        // rewrites the row in place and never moves it to another uid.
        if (value.getUid() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getUid());
        }
      }
    };
    // Has no WHERE clause, so every row of the station table goes. Rows in other tables that name
    // those stations are not touched by this statement.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM station";
        return _query;
      }
    };
  }

  /**
   * Writes every station passed in within one transaction. If any row fails,
   * setTransactionSuccessful is skipped, endTransaction rolls back, and none of the batch is kept.
   */
  @Override
  public void insert(final Station... stations) {
    // Room's guard that this blocking write is not being made from inside a suspending
    // transaction. It runs before beginTransaction, so nothing has been opened when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(stations);
      // Marking success must be the last step in the try. An exception from insert skips it, and
      // endTransaction in finally then rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert, with the same statement and all-or-nothing transaction. An empty list
   * opens and commits a transaction that writes nothing.
   */
  @Override
  public void insert(final List<? extends Station> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite its name, runs the same INSERT OR REPLACE adapter as insert, for one station inside
   * its own transaction.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(final Station station) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(station);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form: same statement and transaction handling as insert(List), one transaction for the
   * whole list.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(final List<? extends Station> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStation.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed, as summed by handleMultiple over the stations given. A
   * station with no row adds 0, so deleting two stations of which only one is stored returns 1.
   */
  @Override
  public int delete(final Station... stations) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfStation.handleMultiple(stations);
      __db.setTransactionSuccessful();
      // Returning from inside the try still runs finally, so the transaction is committed after
      // _total is already fixed, because success was marked first.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each station by uid in one transaction. The row count that handleMultiple returns is
   * dropped, so callers can't tell whether any row matched.
   */
  @Override
  public void update(final Station... stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStation.handleMultiple(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as update, but takes a List. An empty list commits an empty transaction.
   */
  @Override
  public void updateList(final List<? extends Station> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStation.handleMultiple(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the station table inside a transaction, using the shared prepared statement.
   */
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction. It therefore goes back for reuse even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Runs the interface's default body, StationsDao.DefaultImpls.mergeFromRemote, with this DAO as
   * receiver inside one transaction. The writes that body makes through this DAO open nested
   * transactions, so they commit or roll back together with this outer one.
   */
  @Override
  public void mergeFromRemote(final List<Station> stations) {
    __db.beginTransaction();
    try {
      // Passing this means every DAO call the default body makes lands on the methods of this
      // class.
      StationsDao.DefaultImpls.mergeFromRemote(this, stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the availability update the same way as mergeFromRemote: the default body runs in one
   * transaction, so a failure partway through leaves the stored stations as they were.
   */
  @Override
  public void updateAvailabilities(final List<AvailabilitiesResponse.AvailabilitiesStation> availabilities) {
    __db.beginTransaction();
    try {
      StationsDao.DefaultImpls.updateAvailabilities(this, availabilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with the reservation rows whose stationUID is that list's key. The
   * caller puts one empty list in the map for each station uid. This method only appends to those
   * lists and never adds or removes keys, so a station with no reservations keeps an empty list.
   */
  private void fetchReservations(ArrayMap<String, ArrayList<Reservation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to query. This also ends the recursion for an empty chunk.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      // Example: 2500 keys go out as chunks of 999 and 999, then 502 through the tail call below.
      // Exactly 999 keys skip this branch and run as one query.
      ArrayMap<String, ArrayList<Reservation>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the caller's own list objects, so rows that the recursive call
        // appends land in the caller's lists with no copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchReservations(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. With 1998 keys the counter is back at 0 here, so no extra
      // query runs.
      if (_tmpIndex > 0) {
        fetchReservations(_tmpInnerMap);
      }
      return;
    }
    // The query text is rebuilt on every call because the number of placeholders depends on the
    // number of keys in this chunk.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`kind`,`carCategoryUID`,`creationDate`,`expirationDate`,`stationUID`,`subscriptionUID`,`subscriberID`,`status` FROM `reservation` WHERE `stationUID` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, separated by commas: three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in the key set's iteration order, starting at 1, one per placeholder.
    // Order does not matter to IN, only the count does.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes false, as do the other loaders that read their cursor once from start to end; the
    // readers that rewind and read a second time pass true.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Rows are matched to their lists by stationUID. If the result has no such column, nothing
      // is filled, and the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndex(_cursor, "carCategoryUID");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creationDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(_cursor, "expirationDate");
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndex(_cursor, "subscriptionUID");
      final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndex(_cursor, "subscriberID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      // Each row is appended to its station's list in cursor order, so a station with three
      // reservations ends with three entries.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A row whose stationUID is NULL can't be placed under any key and is skipped. A uid
        // missing from the map gives a null list and is skipped as well.
        if (_tmpKey != null) {
          final ArrayList<Reservation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final int _tmpId;
            // A column missing from the result falls back to 0 for ints and null for objects,
            // instead of failing.
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Reservation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              final String __tmp;
              __tmp = _cursor.getString(_cursorIndexOfKind);
              // Kind and status text go through ReservationConverter. The dates reuse
              // StationConverter.fromTimestamp, and a NULL column is passed in as a null Long.
              _tmpKind = ReservationConverter.toKind(__tmp);
            }
            final String _tmpCarCategoryUID;
            if (_cursorIndexOfCarCategoryUID == -1) {
              _tmpCarCategoryUID = null;
            } else {
              _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
            }
            final Date _tmpCreationDate;
            if (_cursorIndexOfCreationDate == -1) {
              _tmpCreationDate = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp_1);
            }
            final Date _tmpExpirationDate;
            if (_cursorIndexOfExpirationDate == -1) {
              _tmpExpirationDate = null;
            } else {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_2);
            }
            final String _tmpStationUID;
            if (_cursorIndexOfStationUID == -1) {
              _tmpStationUID = null;
            } else {
              _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
            }
            final int _tmpSubscriptionUID;
            if (_cursorIndexOfSubscriptionUID == -1) {
              _tmpSubscriptionUID = 0;
            } else {
              _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            }
            final int _tmpSubscriberID;
            if (_cursorIndexOfSubscriberID == -1) {
              _tmpSubscriberID = 0;
            } else {
              _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
            }
            final Reservation.Status _tmpStatus;
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = null;
            } else {
              final String __tmp_1;
              __tmp_1 = _cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = ReservationConverter.toReservationStatus(__tmp_1);
            }
            // The constructor takes the values in the SELECT's column order. Adding a column means
            // extending the SELECT, the index lookups and this call together.
            final Reservation _item_1 = new Reservation(_tmpId,_tmpKind,_tmpCarCategoryUID,_tmpCreationDate,_tmpExpirationDate,_tmpStationUID,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing in finally keeps the cursor from leaking when a converter or constructor throws
      // partway through.
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by station uid, with CompletePreReservationStation items: a
   * preReservationStation link row plus the stations and pre-reservations it points to. The link
   * rows are read twice: first to collect the station uids and pre-reservation ids they name,
   * then, once those are loaded, to build the items.
   */
  private void fetchPreReservationStations(ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      // With 1000 keys this sends one chunk of 999 and then one of 1. The lists are shared with
      // _map, so every chunk's results still reach the caller.
      ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchPreReservationStations(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchPreReservationStations(_tmpInnerMap);
      }
      return;
    }
    // Selects only the three link columns. The stations and pre-reservations attached to each link
    // come from the nested loaders.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `stationUID`,`preReservationId`,`firstInQueue` FROM `preReservationStation` WHERE `stationUID` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes true because this cursor is read, rewound and read again while the nested loaders run
    // their own queries in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      final int _cursorIndexOfFirstInQueue = CursorUtil.getColumnIndex(_cursor, "firstInQueue");
      // Keyed by the uid and id found in the link rows and filled with empty lists in the first
      // pass. These two maps become the input of fetchStations and fetchPreReservations.
      final ArrayMap<String, ArrayList<Station>> _collectionStation = new ArrayMap<String, ArrayList<Station>>();
      // Pre-reservation ids are long keys, so a LongSparseArray stands in for an ArrayMap. The 10
      // is only its starting capacity.
      final LongSparseArray<ArrayList<PreReservation>> _collectionPreReservation = new LongSparseArray<ArrayList<PreReservation>>(10);
      while (_cursor.moveToNext()) {
        // Each distinct station uid gets one list, even when several link rows name it. A NULL uid
        // adds no entry.
        if (!_cursor.isNull(_cursorIndexOfStationUID)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
          ArrayList<Station> _tmpStationsCollection = _collectionStation.get(_tmpKey);
          if (_tmpStationsCollection == null) {
            _tmpStationsCollection = new ArrayList<Station>();
            _collectionStation.put(_tmpKey, _tmpStationsCollection);
          }
        }
        // Likewise, one list per distinct preReservationId. A NULL id is skipped and will later
        // get a fresh empty list.
        if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreReservationId);
          ArrayList<PreReservation> _tmpPreReservationsCollection = _collectionPreReservation.get(_tmpKey_1);
          if (_tmpPreReservationsCollection == null) {
            _tmpPreReservationsCollection = new ArrayList<PreReservation>();
            _collectionPreReservation.put(_tmpKey_1, _tmpPreReservationsCollection);
          }
        }
      }
      // Rewinds to before the first row, so the second loop's first moveToNext lands on row 0.
      // Without it the second loop would find no rows left.
      _cursor.moveToPosition(-1);
      // Both loaders must finish before the second pass, which reads the lists they fill. Neither
      // reads the other's map, so their order doesn't matter.
      fetchStations(_collectionStation);
      fetchPreReservations(_collectionPreReservation);
      while (_cursor.moveToNext()) {
        final String _tmpKey_2;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey_2 != null) {
          final ArrayList<PreReservationDao.CompletePreReservationStation> _tmpRelation = _map.get(_tmpKey_2);
          if (_tmpRelation != null) {
            final PreReservationStation _tmpPreReservationStation;
            // The link object is null only when all three columns are NULL or missing. Any one
            // value present builds it, with the missing parts read as null, 0 or false.
            if (!((_cursorIndexOfStationUID == -1 || _cursor.isNull(_cursorIndexOfStationUID)) && (_cursorIndexOfPreReservationId == -1 || _cursor.isNull(_cursorIndexOfPreReservationId)) && (_cursorIndexOfFirstInQueue == -1 || _cursor.isNull(_cursorIndexOfFirstInQueue)))) {
              final String _tmpStationUID;
              if (_cursorIndexOfStationUID == -1) {
                _tmpStationUID = null;
              } else {
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
              }
              final int _tmpPreReservationId;
              if (_cursorIndexOfPreReservationId == -1) {
                _tmpPreReservationId = 0;
              } else {
                _tmpPreReservationId = _cursor.getInt(_cursorIndexOfPreReservationId);
              }
              final boolean _tmpFirstInQueue;
              final int _tmp;
              if (_cursorIndexOfFirstInQueue == -1) {
                _tmp = 0;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfFirstInQueue);
              }
              // firstInQueue is stored as an integer: 0 reads as false, and any other value, such
              // as 1, reads as true.
              _tmpFirstInQueue = _tmp != 0;
              _tmpPreReservationStation = new PreReservationStation(_tmpStationUID,_tmpPreReservationId,_tmpFirstInQueue);
            } else {
              _tmpPreReservationStation = null;
            }
            // For every non-null uid seen in the first pass the map holds a list, empty when no
            // station row matched. Items that name the same station share that one list object.
            ArrayList<Station> _tmpStationsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfStationUID)) {
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfStationUID);
              _tmpStationsCollection_1 = _collectionStation.get(_tmpKey_3);
            }
            // A NULL station uid has no map entry, so a new empty list stands in and the item
            // never holds a null list.
            if (_tmpStationsCollection_1 == null) {
              _tmpStationsCollection_1 = new ArrayList<Station>();
            }
            // The same lookup for pre-reservations. Two link rows with the same preReservationId
            // receive the same list instance.
            ArrayList<PreReservation> _tmpPreReservationsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfPreReservationId);
              _tmpPreReservationsCollection_1 = _collectionPreReservation.get(_tmpKey_4);
            }
            if (_tmpPreReservationsCollection_1 == null) {
              _tmpPreReservationsCollection_1 = new ArrayList<PreReservation>();
            }
            // Combines the link and both lists, then appends the result to the parent station's
            // list in _map.
            final PreReservationDao.CompletePreReservationStation _item_1 = new PreReservationDao.CompletePreReservationStation();
            _item_1.setPreReservationStation(_tmpPreReservationStation);
            _item_1.set_stations(_tmpStationsCollection_1);
            _item_1.set_preReservations(_tmpPreReservationsCollection_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by category uid, with the carCategory rows carrying that uid.
   * fetchCarCounters is its only caller here, and it passes the category uids its counters name.
   */
  private void fetchCarCategories(ArrayMap<String, ArrayList<CarCategory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // 1200 category keys would go out as 999 and then 201. The inner maps share the caller's
          // lists, as in the other loaders.
          fetchCarCategories(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchCarCategories(_tmpInnerMap);
      }
      return;
    }
    // Matches on the category's own uid, whereas the reservation, counter and link loaders match
    // on stationUID.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // uid serves both as the grouping key and as a field of the CarCategory built below. A
      // missing uid column means no rows are placed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<CarCategory> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
            // ordering falls back to 0 when the column is missing.
            if (_cursorIndexOfOrdering == -1) {
              _tmpOrdering = 0;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            // Built from uid, name and ordering, in that order, and appended to the list for its
            // uid.
            final CarCategory _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by station uid, with CompleteCarCounter items: a carCounter row
   * plus the car categories named by its carCategoryUID. Like fetchPreReservationStations, it
   * reads the rows twice and loads the categories through fetchCarCategories in between.
   */
  private void fetchCarCounters(ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchCarCounters(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder, so counters for stations past the last full chunk of 999 are still
      // loaded.
      if (_tmpIndex > 0) {
        fetchCarCounters(_tmpInnerMap);
      }
      return;
    }
    // Reads all three counter columns. The categories they name are loaded separately, in one
    // batch.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `stationUID`,`carCategoryUID`,`count` FROM `carCounter` WHERE `stationUID` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Passes true because this cursor is rewound after the categories are loaded and then read a
    // second time.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndex(_cursor, "carCategoryUID");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
      // Holds one empty list per distinct carCategoryUID found in the counter rows;
      // fetchCarCategories fills these lists in place.
      final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
          ArrayList<CarCategory> _tmpCarCategoriesCollection = _collectionCarCategory.get(_tmpKey);
          if (_tmpCarCategoriesCollection == null) {
            _tmpCarCategoriesCollection = new ArrayList<CarCategory>();
            _collectionCarCategory.put(_tmpKey, _tmpCarCategoriesCollection);
          }
        }
      }
      // Rewind, so the assembling loop starts again at the first counter row.
      _cursor.moveToPosition(-1);
      // Must finish before the second pass, which reads the category lists it fills. Passing an
      // empty map is a no-op, so stations without counters cost no query.
      fetchCarCategories(_collectionCarCategory);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey_1 != null) {
          final ArrayList<StationsDao.CompleteCarCounter> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final CarCounter _tmpCarCounter;
            // The CarCounter is null only when stationUID, carCategoryUID and count are all NULL
            // or missing.
            if (!((_cursorIndexOfStationUID == -1 || _cursor.isNull(_cursorIndexOfStationUID)) && (_cursorIndexOfCarCategoryUID == -1 || _cursor.isNull(_cursorIndexOfCarCategoryUID)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount)))) {
              final String _tmpStationUID;
              if (_cursorIndexOfStationUID == -1) {
                _tmpStationUID = null;
              } else {
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
              }
              final String _tmpCarCategoryUID;
              if (_cursorIndexOfCarCategoryUID == -1) {
                _tmpCarCategoryUID = null;
              } else {
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
              }
              final int _tmpCount;
              if (_cursorIndexOfCount == -1) {
                _tmpCount = 0;
              } else {
                // A count of 3 stored for a category reads back as 3 through getInt; a missing
                // column gives 0.
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              }
              _tmpCarCounter = new CarCounter(_tmpStationUID,_tmpCarCategoryUID,_tmpCount);
            } else {
              _tmpCarCounter = null;
            }
            // Counters that name the same category share one list instance. A NULL carCategoryUID
            // gets a new empty list instead.
            ArrayList<CarCategory> _tmp_carCategoriesCollection = null;
            if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfCarCategoryUID);
              _tmp_carCategoriesCollection = _collectionCarCategory.get(_tmpKey_2);
            }
            if (_tmp_carCategoriesCollection == null) {
              _tmp_carCategoriesCollection = new ArrayList<CarCategory>();
            }
            // The counter and its category list are wrapped in one item, which is appended to the
            // station's list.
            final StationsDao.CompleteCarCounter _item_1 = new StationsDao.CompleteCarCounter();
            _item_1.setCarCounter(_tmpCarCounter);
            _item_1.set_carCategories(_tmp_carCategoriesCollection);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by pre-reservation id, with the prereservation rows carrying
   * that id. The keys are primitive longs bound with bindLong, so a NULL key can never be sent.
   */
  private void fetchPreReservations(LongSparseArray<ArrayList<PreReservation>> _map) {
    // An empty array means nothing to load. It also stops the recursion for an empty chunk.
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      // Keys are copied by index through keyAt and valueAt, so each chunk keeps the array's
      // ascending key order. 1500 ids go out as 999 and then 501.
      LongSparseArray<ArrayList<PreReservation>> _tmpInnerMap = new LongSparseArray<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchPreReservations(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchPreReservations(_tmpInnerMap);
      }
      return;
    }
    // A plain StringBuilder here; the resulting SQL has the same shape as in the other loaders.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`kind`,`creationDate`,`expirationDate`,`subscriptionUID`,`subscriberID`,`status` FROM `prereservation` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds by index: key i goes to placeholder i+1, so ids 7 and 9 fill IN (?,?) as 7 and 9.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creationDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(_cursor, "expirationDate");
      final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndex(_cursor, "subscriptionUID");
      final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndex(_cursor, "subscriberID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // A row with a NULL id has no long key, so it is skipped with continue rather than placed
        // under any id.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The id read as a long looks up the caller's list. An id missing from the map returns
        // null, and the row is dropped.
        final ArrayList<PreReservation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final Reservation.Kind _tmpKind;
          if (_cursorIndexOfKind == -1) {
            _tmpKind = null;
          } else {
            final String __tmp;
            __tmp = _cursor.getString(_cursorIndexOfKind);
            _tmpKind = ReservationConverter.toKind(__tmp);
          }
          final Date _tmpCreationDate;
          if (_cursorIndexOfCreationDate == -1) {
            _tmpCreationDate = null;
          } else {
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _tmpCreationDate = StationConverter.fromTimestamp(_tmp_1);
          }
          final Date _tmpExpirationDate;
          if (_cursorIndexOfExpirationDate == -1) {
            _tmpExpirationDate = null;
          } else {
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfExpirationDate);
            }
            _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_2);
          }
          final int _tmpSubscriptionUID;
          if (_cursorIndexOfSubscriptionUID == -1) {
            _tmpSubscriptionUID = 0;
          } else {
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
          }
          final int _tmpSubscriberID;
          if (_cursorIndexOfSubscriberID == -1) {
            _tmpSubscriberID = 0;
          } else {
            _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
          }
          final Reservation.Status _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final String __tmp_1;
            __tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = ReservationConverter.toReservationStatus(__tmp_1);
          }
          // Built like a Reservation, but without carCategoryUID and stationUID, which this SELECT
          // does not read.
          final PreReservation _item_1 = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by station uid, with full Station objects read from all 28
   * columns. fetchPreReservationStations calls it to attach the stations that its link rows point
   * to.
   */
  private void fetchStations(ArrayMap<String, ArrayList<Station>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Station>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk of 999 uids is queried, then a new inner map starts. The counter reset
        // makes the next chunk count from zero.
        if (_tmpIndex == 999) {
          fetchStations(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchStations(_tmpInnerMap);
      }
      return;
    }
    // Columns are listed in the same order as the insert statement, but the reads below look them
    // up by name, so the order does not affect them.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // uid doubles as the grouping key and the Station's first field. Rows without it can't be
      // placed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Station> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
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
              final String __tmp;
              __tmp = _cursor.getString(_cursorIndexOfCoordinate);
              // Coordinate text is parsed back with StationConverter.toCoordinate, the inverse of
              // the fromCoordinate used when writing.
              _tmpCoordinate = StationConverter.toCoordinate(__tmp);
            }
            final boolean _tmpIsSubscriptionCapable;
            if (_cursorIndexOfIsSubscriptionCapable == -1) {
              _tmpIsSubscriptionCapable = false;
            } else {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
              // A stored 1 gives true and 0 gives false, matching what the adapters write.
              _tmpIsSubscriptionCapable = _tmp != 0;
            }
            final boolean _tmpIsRentalCapable;
            if (_cursorIndexOfIsRentalCapable == -1) {
              _tmpIsRentalCapable = false;
            } else {
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
              _tmpIsRentalCapable = _tmp_1 != 0;
            }
            final boolean _tmpIsChargingCapable;
            if (_cursorIndexOfIsChargingCapable == -1) {
              _tmpIsChargingCapable = false;
            } else {
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
              _tmpIsChargingCapable = _tmp_2 != 0;
            }
            final BaseStation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              final String __tmp_1;
              __tmp_1 = _cursor.getString(_cursorIndexOfKind);
              // Kind and status strings become BaseStation enums through StationConverter, the
              // same converter the write adapters used to produce them.
              _tmpKind = StationConverter.toKind(__tmp_1);
            }
            final BaseStation.RentalStatus _tmpRentalStatus;
            if (_cursorIndexOfRentalStatus == -1) {
              _tmpRentalStatus = null;
            } else {
              final String __tmp_2;
              __tmp_2 = _cursor.getString(_cursorIndexOfRentalStatus);
              _tmpRentalStatus = StationConverter.toRentalStatus(__tmp_2);
            }
            final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
            if (_cursorIndexOfSubscriptionStatus == -1) {
              _tmpSubscriptionStatus = null;
            } else {
              final String __tmp_3;
              __tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
              _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(__tmp_3);
            }
            final BaseStation.ChargingStatus _tmpChargingStatus;
            if (_cursorIndexOfChargingStatus == -1) {
              _tmpChargingStatus = null;
            } else {
              final String __tmp_4;
              __tmp_4 = _cursor.getString(_cursorIndexOfChargingStatus);
              _tmpChargingStatus = StationConverter.toChargingStatus(__tmp_4);
            }
            final int _tmpSlots;
            if (_cursorIndexOfSlots == -1) {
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
              final Long _tmp_3;
              // Cursor leaves getLong's result on NULL to the implementation, so isNull is checked
              // first and a null Long goes to the converter.
              if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
              }
              _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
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
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
              }
              _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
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
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
              }
              _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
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
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
              }
              _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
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
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
              }
              _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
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
            // The Station constructor takes the 28 values in column order. Keep this call, the
            // SELECT and the bind positions in step.
            final Station _item_1 = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed whether or not building a Station throws.
      _cursor.close();
    }
  }

  /**
   * Emits the station with this uid together with its car counters, reservations and
   * pre-reservation links. When no row matches it completes empty, because Maybe.fromCallable
   * treats a null result as no value. The query is bound once here and runs again on each
   * subscription.
   */
  @Override
  public io.reactivex.Maybe<StationsDao.CompleteStation> getStationById(final String id) {
    final String _sql = "SELECT * FROM station WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and uid = NULL matches no row, so the Maybe completes empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return io.reactivex.Maybe.fromCallable(new Callable<StationsDao.CompleteStation>() {
      // Returns the pooled query object when the callable is garbage collected. Until then the
      // bound statement is reused by every subscription.
      public void finalize() {
        _statement.release();
      }

      public StationsDao.CompleteStation call() throws Exception {
        // The station query and the three relation loaders run in one transaction, so they all
        // read the same state of the tables.
        __db.beginTransaction();
        try {
          final StationsDao.CompleteStation _result;
          // Passes true because this cursor is rewound after the first pass while the relation
          // loaders query in between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // OrThrow: a column missing from SELECT * throws IllegalArgumentException here instead
            // of yielding -1.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
            final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscriptionCapable");
            final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRentalCapable");
            final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChargingCapable");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatus");
            final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingStatus");
            final int _cursorIndexOfSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "slots");
            final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSlots");
            final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDate");
            final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaPrice");
            final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaAvailableUntil");
            final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaPrice");
            final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaAvailableUntil");
            final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartPrice");
            final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartAvailableUntil");
            final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartHeadline");
            final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndPrice");
            final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndAvailableUntil");
            final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndHeadline");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            // Three maps keyed by station uid, one per relation. The first pass puts an empty list
            // into each for every uid it finds.
            final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _collectionCarCounters = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
            final ArrayMap<String, ArrayList<Reservation>> _collectionReservations = new ArrayMap<String, ArrayList<Reservation>>();
            final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _collectionPreReservations = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
            // First pass. For the one matching row it registers the uid in all three maps, so the
            // loaders query exactly that station.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = _collectionCarCounters.get(_tmpKey);
                if (_tmpCarCountersCollection == null) {
                  _tmpCarCountersCollection = new ArrayList<StationsDao.CompleteCarCounter>();
                  _collectionCarCounters.put(_tmpKey, _tmpCarCountersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<Reservation> _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
                if (_tmpReservationsCollection == null) {
                  _tmpReservationsCollection = new ArrayList<Reservation>();
                  _collectionReservations.put(_tmpKey_1, _tmpReservationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection = _collectionPreReservations.get(_tmpKey_2);
                if (_tmpPreReservationsCollection == null) {
                  _tmpPreReservationsCollection = new ArrayList<PreReservationDao.CompletePreReservationStation>();
                  _collectionPreReservations.put(_tmpKey_2, _tmpPreReservationsCollection);
                }
              }
            }
            // Rewinds before the loaders run. The loaders use their own cursors, so this cursor's
            // position is untouched until moveToFirst below.
            _cursor.moveToPosition(-1);
            // Each loader fills its map's lists in place. All three must run before the result is
            // built, because the second read takes those lists.
            fetchCarCounters(_collectionCarCounters);
            fetchReservations(_collectionReservations);
            fetchPreReservationStations(_collectionPreReservations);
            // Only the first row becomes the result; any further rows are ignored.
            if (_cursor.moveToFirst()) {
              final Station _tmpStation;
              // The embedded Station is null only when all 28 columns are NULL. A row holding only
              // a uid still yields a Station, with defaults for the rest.
              if (!((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate)) && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable)) && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable)) && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus)) && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus)) && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus)) && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots)) && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots)) && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate)) && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice)) && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice)) && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice)) && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline)) && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice)) && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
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
                  final String __tmp;
                  __tmp = _cursor.getString(_cursorIndexOfCoordinate);
                  // A stored coordinate text becomes a LatLng again through toCoordinate.
                  _tmpCoordinate = StationConverter.toCoordinate(__tmp);
                }
                final boolean _tmpIsSubscriptionCapable;
                if (_cursorIndexOfIsSubscriptionCapable == -1) {
                  _tmpIsSubscriptionCapable = false;
                } else {
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
                  // isSubscriptionCapable 1 gives true, 0 gives false.
                  _tmpIsSubscriptionCapable = _tmp != 0;
                }
                final boolean _tmpIsRentalCapable;
                if (_cursorIndexOfIsRentalCapable == -1) {
                  _tmpIsRentalCapable = false;
                } else {
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
                  _tmpIsRentalCapable = _tmp_1 != 0;
                }
                final boolean _tmpIsChargingCapable;
                if (_cursorIndexOfIsChargingCapable == -1) {
                  _tmpIsChargingCapable = false;
                } else {
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
                  _tmpIsChargingCapable = _tmp_2 != 0;
                }
                final BaseStation.Kind _tmpKind;
                if (_cursorIndexOfKind == -1) {
                  _tmpKind = null;
                } else {
                  final String __tmp_1;
                  __tmp_1 = _cursor.getString(_cursorIndexOfKind);
                  // The kind string maps back to a BaseStation.Kind through
                  // StationConverter.toKind.
                  _tmpKind = StationConverter.toKind(__tmp_1);
                }
                final BaseStation.RentalStatus _tmpRentalStatus;
                if (_cursorIndexOfRentalStatus == -1) {
                  _tmpRentalStatus = null;
                } else {
                  final String __tmp_2;
                  __tmp_2 = _cursor.getString(_cursorIndexOfRentalStatus);
                  _tmpRentalStatus = StationConverter.toRentalStatus(__tmp_2);
                }
                final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
                if (_cursorIndexOfSubscriptionStatus == -1) {
                  _tmpSubscriptionStatus = null;
                } else {
                  final String __tmp_3;
                  __tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                  _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(__tmp_3);
                }
                final BaseStation.ChargingStatus _tmpChargingStatus;
                if (_cursorIndexOfChargingStatus == -1) {
                  _tmpChargingStatus = null;
                } else {
                  final String __tmp_4;
                  __tmp_4 = _cursor.getString(_cursorIndexOfChargingStatus);
                  _tmpChargingStatus = StationConverter.toChargingStatus(__tmp_4);
                }
                final int _tmpSlots;
                if (_cursorIndexOfSlots == -1) {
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
                  final Long _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                    _tmp_3 = null;
                  } else {
                    // A non-NULL scheduleDate is read as a millisecond-style Long and turned into
                    // a Date by fromTimestamp; NULL stays null.
                    _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
                  }
                  _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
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
                  final Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                  }
                  _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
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
                  final Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                  }
                  _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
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
                  final Long _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                  }
                  _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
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
                  final Long _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                  }
                  _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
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
                // Built from the 28 values in column order, as in fetchStations.
                _tmpStation = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
              } else {
                _tmpStation = null;
              }
              ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection_1;
              // Lists come from the first-pass maps. A NULL uid falls back to a new empty list, so
              // CompleteStation never holds null lists.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfUid);
                _tmpCarCountersCollection_1 = _collectionCarCounters.get(_tmpKey_3);
              } else {
                _tmpCarCountersCollection_1 = null;
              }
              if (_tmpCarCountersCollection_1 == null) {
                _tmpCarCountersCollection_1 = new ArrayList<StationsDao.CompleteCarCounter>();
              }
              ArrayList<Reservation> _tmpReservationsCollection_1;
              // The reservations list is the same object fetchReservations appended to.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUid);
                _tmpReservationsCollection_1 = _collectionReservations.get(_tmpKey_4);
              } else {
                _tmpReservationsCollection_1 = null;
              }
              if (_tmpReservationsCollection_1 == null) {
                _tmpReservationsCollection_1 = new ArrayList<Reservation>();
              }
              ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection_1;
              // The pre-reservation links list is the one that fetchPreReservationStations filled
              // for this uid.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfUid);
                _tmpPreReservationsCollection_1 = _collectionPreReservations.get(_tmpKey_5);
              } else {
                _tmpPreReservationsCollection_1 = null;
              }
              if (_tmpPreReservationsCollection_1 == null) {
                _tmpPreReservationsCollection_1 = new ArrayList<PreReservationDao.CompletePreReservationStation>();
              }
              // Assembled with setters: the station first, then the three relation lists.
              _result = new StationsDao.CompleteStation();
              _result.setStation(_tmpStation);
              _result.setCarCounters(_tmpCarCountersCollection_1);
              _result.setReservations(_tmpReservationsCollection_1);
              _result.setPreReservations(_tmpPreReservationsCollection_1);
            } else {
              // No row at all: a null result, which the Maybe turns into an empty completion.
              _result = null;
            }
            // Marked successful even though nothing was written, so the read transaction ends
            // normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes before the transaction ends, because this finally sits inside the
            // outer try.
            _cursor.close();
          }
        } finally {
          // Always ends the transaction, including when a column lookup or converter throws.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the list of all stations with their relations, and emits again whenever any of the six
   * listed tables changes. Each emission reruns the callable, a fresh read of everything.
   */
  @Override
  public io.reactivex.Flowable<List<StationsDao.CompleteStation>> observeStations() {
    // No arguments, so the single acquired statement can be reused for every re-run.
    final String _sql = "SELECT * FROM station";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list covers every table that the station query and the relation loaders read. A
    // change to carCategory alone therefore still produces a new list. The true argument asks Room
    // to run the callable in a transaction.
    return RxRoom.createFlowable(__db, true, new String[]{"carCategory","carCounter","reservation","station","prereservation","preReservationStation"}, new Callable<List<StationsDao.CompleteStation>>() {
      // Releases the pooled statement when the callable is garbage collected after the Flowable is
      // done with it.
      public void finalize() {
        _statement.release();
      }

      // Called for the first emission and again after each change to a watched table.
      public List<StationsDao.CompleteStation> call() throws Exception {
        // Its own transaction keeps the station rows and the three relation loads consistent
        // within one emission.
        __db.beginTransaction();
        try {
          final List<StationsDao.CompleteStation> _result;
          // Passes true because the cursor is read twice, with loaders querying between the
          // passes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are found by name, so the table's column order in SELECT * doesn't matter.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
            final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscriptionCapable");
            final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRentalCapable");
            final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChargingCapable");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatus");
            final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingStatus");
            final int _cursorIndexOfSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "slots");
            final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSlots");
            final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDate");
            final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaPrice");
            final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaAvailableUntil");
            final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaPrice");
            final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaAvailableUntil");
            final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartPrice");
            final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartAvailableUntil");
            final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartHeadline");
            final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndPrice");
            final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndAvailableUntil");
            final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndHeadline");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            // One map per relation, all keyed by station uid. With 3 stations, each map ends the
            // first pass with 3 empty lists.
            final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _collectionCarCounters = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
            final ArrayMap<String, ArrayList<Reservation>> _collectionReservations = new ArrayMap<String, ArrayList<Reservation>>();
            final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _collectionPreReservations = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
            // First pass: only the uid is read, and the rest of each row waits for the second
            // pass.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = _collectionCarCounters.get(_tmpKey);
                if (_tmpCarCountersCollection == null) {
                  _tmpCarCountersCollection = new ArrayList<StationsDao.CompleteCarCounter>();
                  _collectionCarCounters.put(_tmpKey, _tmpCarCountersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<Reservation> _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
                if (_tmpReservationsCollection == null) {
                  _tmpReservationsCollection = new ArrayList<Reservation>();
                  _collectionReservations.put(_tmpKey_1, _tmpReservationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection = _collectionPreReservations.get(_tmpKey_2);
                if (_tmpPreReservationsCollection == null) {
                  _tmpPreReservationsCollection = new ArrayList<PreReservationDao.CompletePreReservationStation>();
                  _collectionPreReservations.put(_tmpKey_2, _tmpPreReservationsCollection);
                }
              }
            }
            // Rewind, so the building loop below starts at row 0.
            _cursor.moveToPosition(-1);
            // Counters, then reservations, then links. The order is free, but all must precede the
            // building loop.
            fetchCarCounters(_collectionCarCounters);
            fetchReservations(_collectionReservations);
            fetchPreReservationStations(_collectionPreReservations);
            // Capacity is the row count: one CompleteStation per row, in cursor order.
            _result = new ArrayList<StationsDao.CompleteStation>(_cursor.getCount());
            // Second pass. Every row becomes one item, including a row with a NULL uid, which gets
            // empty relation lists.
            while (_cursor.moveToNext()) {
              final StationsDao.CompleteStation _item;
              final Station _tmpStation;
              // The Station is null only when all 28 columns are NULL; otherwise it is built with
              // defaults for NULL primitives.
              if (!((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate)) && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable)) && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable)) && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus)) && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus)) && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus)) && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots)) && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots)) && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate)) && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice)) && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice)) && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice)) && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline)) && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice)) && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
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
                  final String __tmp;
                  __tmp = _cursor.getString(_cursorIndexOfCoordinate);
                  // Coordinate text back to LatLng, as in the other readers.
                  _tmpCoordinate = StationConverter.toCoordinate(__tmp);
                }
                final boolean _tmpIsSubscriptionCapable;
                if (_cursorIndexOfIsSubscriptionCapable == -1) {
                  _tmpIsSubscriptionCapable = false;
                } else {
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
                  _tmpIsSubscriptionCapable = _tmp != 0;
                }
                final boolean _tmpIsRentalCapable;
                if (_cursorIndexOfIsRentalCapable == -1) {
                  _tmpIsRentalCapable = false;
                } else {
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
                  _tmpIsRentalCapable = _tmp_1 != 0;
                }
                final boolean _tmpIsChargingCapable;
                if (_cursorIndexOfIsChargingCapable == -1) {
                  _tmpIsChargingCapable = false;
                } else {
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
                  _tmpIsChargingCapable = _tmp_2 != 0;
                }
                final BaseStation.Kind _tmpKind;
                if (_cursorIndexOfKind == -1) {
                  _tmpKind = null;
                } else {
                  final String __tmp_1;
                  __tmp_1 = _cursor.getString(_cursorIndexOfKind);
                  // The kind text maps back to an enum value through StationConverter.toKind.
                  _tmpKind = StationConverter.toKind(__tmp_1);
                }
                final BaseStation.RentalStatus _tmpRentalStatus;
                if (_cursorIndexOfRentalStatus == -1) {
                  _tmpRentalStatus = null;
                } else {
                  final String __tmp_2;
                  __tmp_2 = _cursor.getString(_cursorIndexOfRentalStatus);
                  _tmpRentalStatus = StationConverter.toRentalStatus(__tmp_2);
                }
                final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
                if (_cursorIndexOfSubscriptionStatus == -1) {
                  _tmpSubscriptionStatus = null;
                } else {
                  final String __tmp_3;
                  __tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                  _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(__tmp_3);
                }
                final BaseStation.ChargingStatus _tmpChargingStatus;
                if (_cursorIndexOfChargingStatus == -1) {
                  _tmpChargingStatus = null;
                } else {
                  final String __tmp_4;
                  __tmp_4 = _cursor.getString(_cursorIndexOfChargingStatus);
                  _tmpChargingStatus = StationConverter.toChargingStatus(__tmp_4);
                }
                final int _tmpSlots;
                if (_cursorIndexOfSlots == -1) {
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
                  final Long _tmp_3;
                  // isNull guards getLong so that a NULL schedule date becomes null rather than an
                  // arbitrary number.
                  if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
                  }
                  _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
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
                  final Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                  }
                  _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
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
                  final Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                  }
                  _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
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
                  final Long _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                  }
                  _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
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
                  final Long _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                  }
                  _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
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
                // The Station for this row; its relations are attached below.
                _tmpStation = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
              } else {
                _tmpStation = null;
              }
              ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection_1;
              // Looks up the counters that fetchCarCounters appended for this uid. A station with
              // no counters gets the empty list from the first pass.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfUid);
                _tmpCarCountersCollection_1 = _collectionCarCounters.get(_tmpKey_3);
              } else {
                _tmpCarCountersCollection_1 = null;
              }
              if (_tmpCarCountersCollection_1 == null) {
                _tmpCarCountersCollection_1 = new ArrayList<StationsDao.CompleteCarCounter>();
              }
              ArrayList<Reservation> _tmpReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUid);
                _tmpReservationsCollection_1 = _collectionReservations.get(_tmpKey_4);
              } else {
                _tmpReservationsCollection_1 = null;
              }
              if (_tmpReservationsCollection_1 == null) {
                _tmpReservationsCollection_1 = new ArrayList<Reservation>();
              }
              ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfUid);
                _tmpPreReservationsCollection_1 = _collectionPreReservations.get(_tmpKey_5);
              } else {
                _tmpPreReservationsCollection_1 = null;
              }
              if (_tmpPreReservationsCollection_1 == null) {
                _tmpPreReservationsCollection_1 = new ArrayList<PreReservationDao.CompletePreReservationStation>();
              }
              // Each item is a fresh CompleteStation, and its lists are the ones filled by the
              // loaders.
              _item = new StationsDao.CompleteStation();
              _item.setStation(_tmpStation);
              _item.setCarCounters(_tmpCarCountersCollection_1);
              _item.setReservations(_tmpReservationsCollection_1);
              _item.setPreReservations(_tmpPreReservationsCollection_1);
              _result.add(_item);
            }
            // Marks the read transaction done before returning this emission's list.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes this run's cursor; the next table change opens a new one.
            _cursor.close();
          }
        } finally {
          // Ends the transaction even when building the list throws, so the next run starts clean.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns the stations whose uid is in ids, each with its relations, as a Single that emits a
   * list. The list is empty when nothing matches.
   */
  @Override
  public Single<List<StationsDao.CompleteStation>> getStationsById(final List<String> ids) {
    // The SQL is built here, outside the callable, because its placeholder count depends on
    // ids.size().
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM station WHERE uid in (");
    // One placeholder per id. SQLite accepts an empty IN list and matches no row, so empty ids
    // emits an empty list.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the number of ids, since the query has no other parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id takes its own placeholder, even a repeat. A duplicate id still returns its row once,
    // because IN only tests membership.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // RxRoom.createSingle runs the callable on subscription. The callable always returns a list,
    // so the Single emits even when no station matches.
    return RxRoom.createSingle(new Callable<List<StationsDao.CompleteStation>>() {
      public void finalize() {
        _statement.release();
      }

      public List<StationsDao.CompleteStation> call() throws Exception {
        // Keeps the station rows and the relation loads consistent with one another.
        __db.beginTransaction();
        try {
          final List<StationsDao.CompleteStation> _result;
          // Passes true because the cursor is rewound between its two passes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
            final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscriptionCapable");
            final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRentalCapable");
            final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChargingCapable");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatus");
            final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingStatus");
            final int _cursorIndexOfSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "slots");
            final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSlots");
            final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDate");
            final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaPrice");
            final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaAvailableUntil");
            final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaPrice");
            final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaAvailableUntil");
            final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartPrice");
            final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartAvailableUntil");
            final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartHeadline");
            final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndPrice");
            final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndAvailableUntil");
            final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndHeadline");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _collectionCarCounters = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
            final ArrayMap<String, ArrayList<Reservation>> _collectionReservations = new ArrayMap<String, ArrayList<Reservation>>();
            final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _collectionPreReservations = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
            // First pass over the matched rows registers each uid in all three relation maps.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = _collectionCarCounters.get(_tmpKey);
                if (_tmpCarCountersCollection == null) {
                  _tmpCarCountersCollection = new ArrayList<StationsDao.CompleteCarCounter>();
                  _collectionCarCounters.put(_tmpKey, _tmpCarCountersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<Reservation> _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
                if (_tmpReservationsCollection == null) {
                  _tmpReservationsCollection = new ArrayList<Reservation>();
                  _collectionReservations.put(_tmpKey_1, _tmpReservationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection = _collectionPreReservations.get(_tmpKey_2);
                if (_tmpPreReservationsCollection == null) {
                  _tmpPreReservationsCollection = new ArrayList<PreReservationDao.CompletePreReservationStation>();
                  _collectionPreReservations.put(_tmpKey_2, _tmpPreReservationsCollection);
                }
              }
            }
            // Rewind, so the second pass sees every matched row again.
            _cursor.moveToPosition(-1);
            // The loaders receive only the uids that matched, not the full ids list, so unknown
            // ids cost nothing extra.
            fetchCarCounters(_collectionCarCounters);
            fetchReservations(_collectionReservations);
            fetchPreReservationStations(_collectionPreReservations);
            // Results follow the cursor's row order, not the order of ids, because no ORDER BY is
            // given.
            _result = new ArrayList<StationsDao.CompleteStation>(_cursor.getCount());
            // Builds one item per matched row.
            while (_cursor.moveToNext()) {
              final StationsDao.CompleteStation _item_1;
              final Station _tmpStation;
              // The Station is null only when every column of the row is NULL.
              if (!((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate)) && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable)) && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable)) && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus)) && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus)) && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus)) && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots)) && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots)) && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate)) && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice)) && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice)) && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice)) && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline)) && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice)) && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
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
                  final String __tmp;
                  __tmp = _cursor.getString(_cursorIndexOfCoordinate);
                  _tmpCoordinate = StationConverter.toCoordinate(__tmp);
                }
                final boolean _tmpIsSubscriptionCapable;
                if (_cursorIndexOfIsSubscriptionCapable == -1) {
                  _tmpIsSubscriptionCapable = false;
                } else {
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
                  // isSubscriptionCapable: a stored 0 or 1 maps to false or true.
                  _tmpIsSubscriptionCapable = _tmp != 0;
                }
                final boolean _tmpIsRentalCapable;
                if (_cursorIndexOfIsRentalCapable == -1) {
                  _tmpIsRentalCapable = false;
                } else {
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
                  _tmpIsRentalCapable = _tmp_1 != 0;
                }
                final boolean _tmpIsChargingCapable;
                if (_cursorIndexOfIsChargingCapable == -1) {
                  _tmpIsChargingCapable = false;
                } else {
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
                  _tmpIsChargingCapable = _tmp_2 != 0;
                }
                final BaseStation.Kind _tmpKind;
                if (_cursorIndexOfKind == -1) {
                  _tmpKind = null;
                } else {
                  final String __tmp_1;
                  __tmp_1 = _cursor.getString(_cursorIndexOfKind);
                  _tmpKind = StationConverter.toKind(__tmp_1);
                }
                final BaseStation.RentalStatus _tmpRentalStatus;
                if (_cursorIndexOfRentalStatus == -1) {
                  _tmpRentalStatus = null;
                } else {
                  final String __tmp_2;
                  __tmp_2 = _cursor.getString(_cursorIndexOfRentalStatus);
                  _tmpRentalStatus = StationConverter.toRentalStatus(__tmp_2);
                }
                final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
                if (_cursorIndexOfSubscriptionStatus == -1) {
                  _tmpSubscriptionStatus = null;
                } else {
                  final String __tmp_3;
                  __tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                  _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(__tmp_3);
                }
                final BaseStation.ChargingStatus _tmpChargingStatus;
                if (_cursorIndexOfChargingStatus == -1) {
                  _tmpChargingStatus = null;
                } else {
                  final String __tmp_4;
                  __tmp_4 = _cursor.getString(_cursorIndexOfChargingStatus);
                  _tmpChargingStatus = StationConverter.toChargingStatus(__tmp_4);
                }
                final int _tmpSlots;
                if (_cursorIndexOfSlots == -1) {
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
                  final Long _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
                  }
                  // scheduleDate: a NULL column yields a null Date, and any stored Long goes
                  // through fromTimestamp.
                  _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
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
                  final Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                  }
                  _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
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
                  final Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                  }
                  _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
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
                  final Long _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                  }
                  _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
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
                  final Long _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                  }
                  _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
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
                // The 28 values are passed in column order.
                _tmpStation = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
              } else {
                _tmpStation = null;
              }
              ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection_1;
              // Relation lists come from the first-pass maps. A NULL uid gets fresh empty lists.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfUid);
                _tmpCarCountersCollection_1 = _collectionCarCounters.get(_tmpKey_3);
              } else {
                _tmpCarCountersCollection_1 = null;
              }
              if (_tmpCarCountersCollection_1 == null) {
                _tmpCarCountersCollection_1 = new ArrayList<StationsDao.CompleteCarCounter>();
              }
              ArrayList<Reservation> _tmpReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUid);
                _tmpReservationsCollection_1 = _collectionReservations.get(_tmpKey_4);
              } else {
                _tmpReservationsCollection_1 = null;
              }
              if (_tmpReservationsCollection_1 == null) {
                _tmpReservationsCollection_1 = new ArrayList<Reservation>();
              }
              ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfUid);
                _tmpPreReservationsCollection_1 = _collectionPreReservations.get(_tmpKey_5);
              } else {
                _tmpPreReservationsCollection_1 = null;
              }
              if (_tmpPreReservationsCollection_1 == null) {
                _tmpPreReservationsCollection_1 = new ArrayList<PreReservationDao.CompletePreReservationStation>();
              }
              // Assembles this row's CompleteStation and appends it.
              _item_1 = new StationsDao.CompleteStation();
              _item_1.setStation(_tmpStation);
              _item_1.setCarCounters(_tmpCarCountersCollection_1);
              _item_1.setReservations(_tmpReservationsCollection_1);
              _item_1.setPreReservations(_tmpPreReservationsCollection_1);
              _result.add(_item_1);
            }
            // Marks the read transaction successful just before returning.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * A one-time snapshot of all stations with their relations. It is read like observeStations, but
   * runs once per subscription and does not watch tables.
   */
  @Override
  public Single<List<StationsDao.CompleteStation>> getStations() {
    // No arguments, so the statement is reused on every subscription.
    final String _sql = "SELECT * FROM station";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Single via RxRoom.createSingle. The list is never null, so the Single always emits, possibly
    // an empty list.
    return RxRoom.createSingle(new Callable<List<StationsDao.CompleteStation>>() {
      public void finalize() {
        _statement.release();
      }

      public List<StationsDao.CompleteStation> call() throws Exception {
        // Transaction around the station read and the three relation loads.
        __db.beginTransaction();
        try {
          final List<StationsDao.CompleteStation> _result;
          // Passes true because the cursor is rewound and read twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
            final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscriptionCapable");
            final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRentalCapable");
            final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChargingCapable");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatus");
            final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingStatus");
            final int _cursorIndexOfSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "slots");
            final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSlots");
            final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDate");
            final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaPrice");
            final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaAvailableUntil");
            final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaPrice");
            final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaAvailableUntil");
            final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartPrice");
            final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartAvailableUntil");
            final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartHeadline");
            final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndPrice");
            final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndAvailableUntil");
            final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndHeadline");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _collectionCarCounters = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
            final ArrayMap<String, ArrayList<Reservation>> _collectionReservations = new ArrayMap<String, ArrayList<Reservation>>();
            final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _collectionPreReservations = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
            // First pass: collects station uids into the three relation maps.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = _collectionCarCounters.get(_tmpKey);
                if (_tmpCarCountersCollection == null) {
                  _tmpCarCountersCollection = new ArrayList<StationsDao.CompleteCarCounter>();
                  _collectionCarCounters.put(_tmpKey, _tmpCarCountersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<Reservation> _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
                if (_tmpReservationsCollection == null) {
                  _tmpReservationsCollection = new ArrayList<Reservation>();
                  _collectionReservations.put(_tmpKey_1, _tmpReservationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection = _collectionPreReservations.get(_tmpKey_2);
                if (_tmpPreReservationsCollection == null) {
                  _tmpPreReservationsCollection = new ArrayList<PreReservationDao.CompletePreReservationStation>();
                  _collectionPreReservations.put(_tmpKey_2, _tmpPreReservationsCollection);
                }
              }
            }
            // Rewinds before the building loop.
            _cursor.moveToPosition(-1);
            fetchCarCounters(_collectionCarCounters);
            fetchReservations(_collectionReservations);
            fetchPreReservationStations(_collectionPreReservations);
            // One slot per station row.
            _result = new ArrayList<StationsDao.CompleteStation>(_cursor.getCount());
            // Second pass: one CompleteStation per row.
            while (_cursor.moveToNext()) {
              final StationsDao.CompleteStation _item;
              final Station _tmpStation;
              // The embedded Station is null only when the whole row is NULL.
              if (!((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate)) && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable)) && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable)) && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus)) && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus)) && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus)) && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots)) && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots)) && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate)) && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice)) && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice)) && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice)) && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline)) && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice)) && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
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
                  final String __tmp;
                  __tmp = _cursor.getString(_cursorIndexOfCoordinate);
                  _tmpCoordinate = StationConverter.toCoordinate(__tmp);
                }
                final boolean _tmpIsSubscriptionCapable;
                if (_cursorIndexOfIsSubscriptionCapable == -1) {
                  _tmpIsSubscriptionCapable = false;
                } else {
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
                  // A stored 1 reads as true, 0 as false.
                  _tmpIsSubscriptionCapable = _tmp != 0;
                }
                final boolean _tmpIsRentalCapable;
                if (_cursorIndexOfIsRentalCapable == -1) {
                  _tmpIsRentalCapable = false;
                } else {
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
                  _tmpIsRentalCapable = _tmp_1 != 0;
                }
                final boolean _tmpIsChargingCapable;
                if (_cursorIndexOfIsChargingCapable == -1) {
                  _tmpIsChargingCapable = false;
                } else {
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
                  _tmpIsChargingCapable = _tmp_2 != 0;
                }
                final BaseStation.Kind _tmpKind;
                if (_cursorIndexOfKind == -1) {
                  _tmpKind = null;
                } else {
                  final String __tmp_1;
                  __tmp_1 = _cursor.getString(_cursorIndexOfKind);
                  _tmpKind = StationConverter.toKind(__tmp_1);
                }
                final BaseStation.RentalStatus _tmpRentalStatus;
                if (_cursorIndexOfRentalStatus == -1) {
                  _tmpRentalStatus = null;
                } else {
                  final String __tmp_2;
                  __tmp_2 = _cursor.getString(_cursorIndexOfRentalStatus);
                  // The rental status text maps back to a BaseStation.RentalStatus through
                  // StationConverter.toRentalStatus.
                  _tmpRentalStatus = StationConverter.toRentalStatus(__tmp_2);
                }
                final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
                if (_cursorIndexOfSubscriptionStatus == -1) {
                  _tmpSubscriptionStatus = null;
                } else {
                  final String __tmp_3;
                  __tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                  _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(__tmp_3);
                }
                final BaseStation.ChargingStatus _tmpChargingStatus;
                if (_cursorIndexOfChargingStatus == -1) {
                  _tmpChargingStatus = null;
                } else {
                  final String __tmp_4;
                  __tmp_4 = _cursor.getString(_cursorIndexOfChargingStatus);
                  _tmpChargingStatus = StationConverter.toChargingStatus(__tmp_4);
                }
                final int _tmpSlots;
                if (_cursorIndexOfSlots == -1) {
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
                  final Long _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
                  }
                  // NULL stays a null Date, and a stored Long goes through fromTimestamp.
                  _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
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
                  final Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                  }
                  _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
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
                  final Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                  }
                  _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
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
                  final Long _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                  }
                  _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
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
                  final Long _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                  }
                  _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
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
                // Station built from the 28 values in column order.
                _tmpStation = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
              } else {
                _tmpStation = null;
              }
              ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection_1;
              // This row's lists are taken from the maps the loaders filled; a NULL uid gets empty
              // lists.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfUid);
                _tmpCarCountersCollection_1 = _collectionCarCounters.get(_tmpKey_3);
              } else {
                _tmpCarCountersCollection_1 = null;
              }
              if (_tmpCarCountersCollection_1 == null) {
                _tmpCarCountersCollection_1 = new ArrayList<StationsDao.CompleteCarCounter>();
              }
              ArrayList<Reservation> _tmpReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUid);
                _tmpReservationsCollection_1 = _collectionReservations.get(_tmpKey_4);
              } else {
                _tmpReservationsCollection_1 = null;
              }
              if (_tmpReservationsCollection_1 == null) {
                _tmpReservationsCollection_1 = new ArrayList<Reservation>();
              }
              ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfUid);
                _tmpPreReservationsCollection_1 = _collectionPreReservations.get(_tmpKey_5);
              } else {
                _tmpPreReservationsCollection_1 = null;
              }
              if (_tmpPreReservationsCollection_1 == null) {
                _tmpPreReservationsCollection_1 = new ArrayList<PreReservationDao.CompletePreReservationStation>();
              }
              // Assembles the item and appends it to the result.
              _item = new StationsDao.CompleteStation();
              _item.setStation(_tmpStation);
              _item.setCarCounters(_tmpCarCountersCollection_1);
              _item.setReservations(_tmpReservationsCollection_1);
              _item.setPreReservations(_tmpPreReservationsCollection_1);
              _result.add(_item);
            }
            // Marks the read transaction successful before returning the list.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Finds a station by exact text match on the coordinate string that
   * StationConverter.fromCoordinate produces. Unlike getStationById, no match is an error rather
   * than an empty result.
   */
  @Override
  public Single<StationsDao.CompleteStation> getStationByCoordinate(final LatLng coordinate) {
    // Equality on the stored text: a coordinate whose converted text differs in any character
    // matches nothing.
    final String _sql = "SELECT * FROM station WHERE coordinate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    // Converts before binding, so the comparison is text against text. A null result binds NULL
    // and matches no row, which then ends in EmptyResultSetException.
    _tmp = StationConverter.fromCoordinate(coordinate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The Single runs the callable on each subscription with the statement bound above.
    return RxRoom.createSingle(new Callable<StationsDao.CompleteStation>() {
      public void finalize() {
        _statement.release();
      }

      public StationsDao.CompleteStation call() throws Exception {
        // Transaction spanning the station read and the relation loads.
        __db.beginTransaction();
        try {
          final StationsDao.CompleteStation _result;
          // Passes true because the cursor is rewound after the first pass.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
            final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscriptionCapable");
            final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRentalCapable");
            final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndexOrThrow(_cursor, "isChargingCapable");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
            final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatus");
            final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingStatus");
            final int _cursorIndexOfSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "slots");
            final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "chargeSlots");
            final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleDate");
            final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaPrice");
            final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "carResaAvailableUntil");
            final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaPrice");
            final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "parkResaAvailableUntil");
            final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartPrice");
            final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartAvailableUntil");
            final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStartHeadline");
            final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndPrice");
            final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndAvailableUntil");
            final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalEndHeadline");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _collectionCarCounters = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
            final ArrayMap<String, ArrayList<Reservation>> _collectionReservations = new ArrayMap<String, ArrayList<Reservation>>();
            final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _collectionPreReservations = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
            // First pass over the matching rows: every uid found is registered in the three
            // relation maps.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = _collectionCarCounters.get(_tmpKey);
                if (_tmpCarCountersCollection == null) {
                  _tmpCarCountersCollection = new ArrayList<StationsDao.CompleteCarCounter>();
                  _collectionCarCounters.put(_tmpKey, _tmpCarCountersCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<Reservation> _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
                if (_tmpReservationsCollection == null) {
                  _tmpReservationsCollection = new ArrayList<Reservation>();
                  _collectionReservations.put(_tmpKey_1, _tmpReservationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
                ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection = _collectionPreReservations.get(_tmpKey_2);
                if (_tmpPreReservationsCollection == null) {
                  _tmpPreReservationsCollection = new ArrayList<PreReservationDao.CompletePreReservationStation>();
                  _collectionPreReservations.put(_tmpKey_2, _tmpPreReservationsCollection);
                }
              }
            }
            // Rewind before moveToFirst and the loaders.
            _cursor.moveToPosition(-1);
            fetchCarCounters(_collectionCarCounters);
            fetchReservations(_collectionReservations);
            fetchPreReservationStations(_collectionPreReservations);
            // Only the first matching row is used. Relations were loaded for every matched uid,
            // but only this row's lists are attached.
            if (_cursor.moveToFirst()) {
              final Station _tmpStation;
              // The Station is null only when every column of the row is NULL.
              if (!((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate)) && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable)) && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable)) && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus)) && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus)) && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus)) && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots)) && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots)) && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate)) && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice)) && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice)) && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice)) && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline)) && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice)) && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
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
                  final String __tmp;
                  __tmp = _cursor.getString(_cursorIndexOfCoordinate);
                  // Parses the stored coordinate text back into a LatLng.
                  _tmpCoordinate = StationConverter.toCoordinate(__tmp);
                }
                final boolean _tmpIsSubscriptionCapable;
                if (_cursorIndexOfIsSubscriptionCapable == -1) {
                  _tmpIsSubscriptionCapable = false;
                } else {
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
                  _tmpIsSubscriptionCapable = _tmp != 0;
                }
                final boolean _tmpIsRentalCapable;
                if (_cursorIndexOfIsRentalCapable == -1) {
                  _tmpIsRentalCapable = false;
                } else {
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
                  _tmpIsRentalCapable = _tmp_1 != 0;
                }
                final boolean _tmpIsChargingCapable;
                if (_cursorIndexOfIsChargingCapable == -1) {
                  _tmpIsChargingCapable = false;
                } else {
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
                  _tmpIsChargingCapable = _tmp_2 != 0;
                }
                final BaseStation.Kind _tmpKind;
                if (_cursorIndexOfKind == -1) {
                  _tmpKind = null;
                } else {
                  final String __tmp_1;
                  __tmp_1 = _cursor.getString(_cursorIndexOfKind);
                  _tmpKind = StationConverter.toKind(__tmp_1);
                }
                final BaseStation.RentalStatus _tmpRentalStatus;
                if (_cursorIndexOfRentalStatus == -1) {
                  _tmpRentalStatus = null;
                } else {
                  final String __tmp_2;
                  __tmp_2 = _cursor.getString(_cursorIndexOfRentalStatus);
                  _tmpRentalStatus = StationConverter.toRentalStatus(__tmp_2);
                }
                final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
                if (_cursorIndexOfSubscriptionStatus == -1) {
                  _tmpSubscriptionStatus = null;
                } else {
                  final String __tmp_3;
                  __tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                  _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(__tmp_3);
                }
                final BaseStation.ChargingStatus _tmpChargingStatus;
                if (_cursorIndexOfChargingStatus == -1) {
                  _tmpChargingStatus = null;
                } else {
                  final String __tmp_4;
                  __tmp_4 = _cursor.getString(_cursorIndexOfChargingStatus);
                  _tmpChargingStatus = StationConverter.toChargingStatus(__tmp_4);
                }
                final int _tmpSlots;
                if (_cursorIndexOfSlots == -1) {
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
                  final Long _tmp_3;
                  if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                    _tmp_3 = null;
                  } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
                  }
                  _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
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
                  final Long _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                    _tmp_4 = null;
                  } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                  }
                  _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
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
                  final Long _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                  }
                  _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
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
                  final Long _tmp_6;
                  if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                    _tmp_6 = null;
                  } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                  }
                  _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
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
                  final Long _tmp_7;
                  if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                    _tmp_7 = null;
                  } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                  }
                  _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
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
                // Station built in column order.
                _tmpStation = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
              } else {
                _tmpStation = null;
              }
              ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection_1;
              // This row's uid selects its counters, reservations and links from the maps.
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfUid);
                _tmpCarCountersCollection_1 = _collectionCarCounters.get(_tmpKey_3);
              } else {
                _tmpCarCountersCollection_1 = null;
              }
              if (_tmpCarCountersCollection_1 == null) {
                _tmpCarCountersCollection_1 = new ArrayList<StationsDao.CompleteCarCounter>();
              }
              ArrayList<Reservation> _tmpReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUid);
                _tmpReservationsCollection_1 = _collectionReservations.get(_tmpKey_4);
              } else {
                _tmpReservationsCollection_1 = null;
              }
              if (_tmpReservationsCollection_1 == null) {
                _tmpReservationsCollection_1 = new ArrayList<Reservation>();
              }
              ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfUid)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfUid);
                _tmpPreReservationsCollection_1 = _collectionPreReservations.get(_tmpKey_5);
              } else {
                _tmpPreReservationsCollection_1 = null;
              }
              if (_tmpPreReservationsCollection_1 == null) {
                _tmpPreReservationsCollection_1 = new ArrayList<PreReservationDao.CompletePreReservationStation>();
              }
              // Assembled like getStationById's result.
              _result = new StationsDao.CompleteStation();
              _result.setStation(_tmpStation);
              _result.setCarCounters(_tmpCarCountersCollection_1);
              _result.setReservations(_tmpReservationsCollection_1);
              _result.setPreReservations(_tmpPreReservationsCollection_1);
            } else {
              // No matching row leaves the result null; the check below turns that into an error.
              _result = null;
            }
            // A Single must emit a value, so no match throws EmptyResultSetException carrying the
            // SQL text. It is thrown before setTransactionSuccessful, so the transaction ends
            // without being marked successful.
            if(_result == null) {
              throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Reached only with a non-null result.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor, including on the empty-result throw.
            _cursor.close();
          }
        } finally {
          // Ends the transaction in every case, including the empty-result throw above.
          __db.endTransaction();
        }
      }
    });
  }
}
