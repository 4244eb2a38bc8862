/*
 * Writes `history` rows and reads them back joined to a tree of related rows, all through Room.
 * Each write call uses one of three statement adapters built in the constructor and runs in its
 * own transaction. The two reads run `SELECT * FROM history` and turn each row's stationUID into a
 * list of stations. Each station carries its car counters (each with its car categories), its
 * reservations and its pre-reservation links (each with its station and pre-reservations). Every
 * level works the same way: collect distinct keys from the parent cursor, rewind, load children
 * with an IN query of at most 999 keys, then walk the cursor again to build objects.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.data.local.converters.AddressConverter;
import com.ixrotec.autopartage.data.local.converters.ReservationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.CarCounter;
import com.ixrotec.autopartage.data.local.entity.Favorite;
import com.ixrotec.autopartage.data.local.entity.History;
import com.ixrotec.autopartage.data.local.entity.PreReservation;
import com.ixrotec.autopartage.data.local.entity.PreReservationStation;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.model.BaseStation;

import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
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
 * Keeps no mutable state of its own beyond the database handle and three adapters. The read
 * methods build their statements on each call and return newly created lists every time, so
 * callers never share results between calls.
 */
@SuppressWarnings("unchecked")
public final class HistoryDao_Impl implements HistoryDao {
  /**
   * The database on which every method opens and closes its transaction. The relation helpers
   * query it directly and rely on the caller's transaction still being open when they run.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole History rows with INSERT OR REPLACE, so inserting an entity whose uid already
   * exists overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  /**
   * Deletes by uid alone; the other fields of the passed entity play no part in which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

  /**
   * Rewrites all four columns of the row whose uid matches the entity; an entity with no matching
   * row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

  /**
   * The adapters only define SQL text and how to bind an entity to it. Nothing touches the
   * database until one of the DAO methods runs, so building this object is cheap and has no side
   * effects.
   */
  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a uid of 0 as SQL NULL and leaves any other value as is: uid 0 is
        // stored as NULL and uid 7 as 7. An entity whose uid was never set therefore does not
        // collide with a real row keyed 0.
        return "INSERT OR REPLACE INTO `history` (`uid`,`date`,`stationUID`,`address`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getUid());

        // The date is converted to a boxed Long first. Passing a null Long to bindLong would unbox
        // it and throw a NullPointerException, so a null timestamp is bound as SQL NULL instead.
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // A null stationUID is stored as NULL. On the read side such a row is skipped when
        // collecting station keys and ends up with an empty station list.
        if (value.getStationUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStationUID());
        }
        final String _tmp_1;
        // The address is flattened into one string by AddressConverter, and the read methods parse
        // it back with AddressConverter.toAddress. The two must stay in step, or stored rows will
        // no longer parse.
        _tmp_1 = AddressConverter.fromAddress(value.getAddress());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // Only the uid is bound, matching the single placeholder in the DELETE statement.
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. Because
        // update and updateList wrap the adapter in a transaction whose success flag is never set
        // when it throws, the whole batch is rolled back.
        return "UPDATE OR ABORT `history` SET `uid` = ?,`date` = ?,`stationUID` = ?,`address` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // Parameters 1 to 4 fill the SET list in the same order and with the same null handling as
        // the insert adapter.
        stmt.bindLong(1, value.getUid());

        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getStationUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStationUID());
        }
        final String _tmp_1;
        _tmp_1 = AddressConverter.fromAddress(value.getAddress());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Parameter 5 is the WHERE key and is bound from the same getUid value as parameter 1. The
        // row is therefore located by the entity's own uid, and an update can never move a row to
        // a different uid.
        stmt.bindLong(5, value.getUid());
      }
    };
  }

  @Override
  public void insert(History... obj) {
    // Room's check that this blocking call is not made from inside a suspending transaction on
    // this database; it runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    // Every element of obj is written inside one transaction. setTransactionSuccessful is reached
    // only if all inserts succeed, and endTransaction in the finally block then commits or rolls
    // back. Either all entities land or none do.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(History obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends History> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends History> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(History... obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfHistory.handleMultiple(obj);
      __db.setTransactionSuccessful();
      // The return value is computed inside the try block; the finally block then ends the
      // transaction before the caller receives it, so the count reflects committed work.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(History... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistory.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends History> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistory.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<HistoryDao.CompleteHistory>> getHistory() {
    final String _sql = "SELECT * FROM history";
    // The query has no bound arguments, so it is acquired with a count of 0 and reused for every
    // subscription to this Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until the Single is subscribed to; each subscription executes call() again
    // against the current table contents.
    return RxRoom.createSingle(new Callable<List<HistoryDao.CompleteHistory>>() {
      @Override
      public List<HistoryDao.CompleteHistory> call() throws Exception {
        // The outer query and all the nested relation queries run inside one transaction, so the
        // history rows and the station data attached to them come from one consistent state of the
        // database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Unlike the relation helpers, this loop throws if a column is missing, because it
            // reads every column of the entity itself.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            // Maps each distinct stationUID to the list that will receive its stations. The
            // relation helper fills these same list objects in place.
            final ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _mapBuffer = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>();
            // First pass: only the keys are gathered. Rows with a NULL stationUID are skipped, and
            // a uid already present keeps its existing list, so duplicates cause no extra query
            // work.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfStationUID);
                if (_mapBuffer.get(_tmp_1) == null) {
                  _mapBuffer.put(_tmp_1, new ArrayList<>());
                }
              }
            }
            // Rewinds to before the first row so that the second moveToNext loop starts again at
            // row 0.
            _cursor.moveToPosition(-1);
            // Must run between the two passes: it fills every list in _mapBuffer before the second
            // pass hands those lists out.
            __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_mapBuffer);
            // Sizes the list to the row count, since exactly one CompleteHistory is added per
            // cursor row.
            final List<HistoryDao.CompleteHistory> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final HistoryDao.CompleteHistory _item;
              final History _tmpHistory;
              // A row with all four columns NULL yields a null History, while the wrapper object
              // is still created and added to the result.
              if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfStationUID) && _cursor.isNull(_cursorIndexOfAddress)) {
                _tmpHistory = null;
              } else {
                final int _tmpUid;
                // uid is read as an int, so a stored value outside int range would not round-trip.
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final Date _tmpDate;
                final Long _tmp;
                // Keeps a NULL date distinct from epoch 0 by handing the converter a null Long
                // instead of calling getLong, which would give 0.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = StationConverter.fromTimestamp(_tmp);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                final Favorite.Address _tmpAddress;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
                // Whatever string sits in the address column, including null, is passed to the
                // converter, which decides what a missing address becomes.
                _tmpAddress = AddressConverter.toAddress(_tmp_2);
                _tmpHistory = new History(_tmpUid,_tmpDate,_tmpStationUID,_tmpAddress);
              }
              // Rows with the same stationUID get the very same ArrayList from the map. For
              // history rows A and B both with "s1" and C with NULL, A and B share one list and C
              // gets a new empty list. Changing one shared list changes what both items see.
              ArrayList<StationsDao.CompleteStation> _tmpStationsCollection = null;
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
                _tmpStationsCollection = _mapBuffer.get(_tmpKey);
              }
              if (_tmpStationsCollection == null) {
                _tmpStationsCollection = new ArrayList<>();
              }
              _item = new HistoryDao.CompleteHistory();
              _item.setHistory(_tmpHistory);
              _item.set_stations(_tmpStationsCollection);
              _result.add(_item);
            }
            // Marks the read-only transaction as successful so that endTransaction commits rather
            // than rolls back; it is skipped if anything above throws.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in its own finally before the transaction ends, so it is
            // released even when building an item throws.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<HistoryDao.CompleteHistory>> observeHistory() {
    final String _sql = "SELECT * FROM history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list must name every table the query and its nested relation helpers read. Leaving
    // one out, for example carCounter, would stop changes there from producing a new emission.
    return RxRoom.createFlowable(__db, true, new String[]{"carCategory","carCounter","reservation","station","prereservation","preReservationStation","history"}, new Callable<List<HistoryDao.CompleteHistory>>() {
      @Override
      public List<HistoryDao.CompleteHistory> call() throws Exception {
        // Each emission runs the whole pipeline afresh in its own transaction and builds new list
        // objects, so lists from one emission are never reused in the next.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _mapBuffer = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfStationUID);
                if (_mapBuffer.get(_tmp_1) == null) {
                  _mapBuffer.put(_tmp_1, new ArrayList<>());
                }
              }
            }
            // Rewind between the key-collection pass and the building pass, as in getHistory.
            _cursor.moveToPosition(-1);
            // Loads the station subtree for all collected keys before any CompleteHistory is
            // built.
            __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_mapBuffer);
            final List<HistoryDao.CompleteHistory> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final HistoryDao.CompleteHistory _item;
              final History _tmpHistory;
              if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfStationUID) && _cursor.isNull(_cursorIndexOfAddress)) {
                _tmpHistory = null;
              } else {
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = StationConverter.fromTimestamp(_tmp);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                final Favorite.Address _tmpAddress;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
                _tmpAddress = AddressConverter.toAddress(_tmp_2);
                _tmpHistory = new History(_tmpUid,_tmpDate,_tmpStationUID,_tmpAddress);
              }
              // Same sharing rule as in getHistory: history rows with the same stationUID receive
              // one shared station list within an emission.
              ArrayList<StationsDao.CompleteStation> _tmpStationsCollection = null;
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
                _tmpStationsCollection = _mapBuffer.get(_tmpKey);
              }
              if (_tmpStationsCollection == null) {
                _tmpStationsCollection = new ArrayList<>();
              }
              _item = new HistoryDao.CompleteHistory();
              _item.setHistory(_tmpHistory);
              _item.set_stations(_tmpStationsCollection);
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
      public void finalize() {
        // Releases the pooled statement only when this Callable is collected, which ties it to the
        // lifetime of the Flowable.
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in _map with CompleteStation objects for the station whose uid equals the key,
   * including car counters, reservations and pre-reservation links. Results are written into the
   * caller's lists; nothing is returned.
   */
  private void __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(
      final ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no history row had a stationUID, so no query is issued and every list
    // stays empty.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits large key sets so that no single IN list binds more than 999 arguments, the classic
    // SQLite default limit on host parameters. With 2500 keys the method recurses on chunks of
    // 999, 999 and 502 and then returns without querying here.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as _map, so whatever the recursive call adds shows
        // up directly in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once and replaced with a new map, so each recursive call sees
        // at most 999 keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining partial chunk; when the key count is an exact multiple of 999,
      // _tmpIndex is 0 here and no empty query is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are listed explicitly, in the order the Station constructor later receives them.
    _stringBuilder.append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, separated by commas: three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order, starting at index 1; IN ignores order, so
    // only the count of bound keys has to match the placeholders.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // If the result has no uid column, rows cannot be matched to keys, so the method returns and
      // leaves all lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These lookups return -1 for a missing column instead of throwing. Each field below then
      // falls back to null, 0 or false rather than reading the cursor.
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
      // Three buffers keyed by the same station uid: car counters, reservations and
      // pre-reservation links. Each is filled by its own helper below.
      final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _mapBuffer = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
      final ArrayMap<String, ArrayList<Reservation>> _mapBuffer_1 = new ArrayMap<String, ArrayList<Reservation>>();
      final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _mapBuffer_2 = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
      // Collects every non-null station uid into all three buffers in one pass; a repeated uid
      // keeps its first list.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfUid)) {
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfUid);
          if (_mapBuffer.get(_tmp) == null) {
            _mapBuffer.put(_tmp, new ArrayList<>());
          }
        }
        if (!_cursor.isNull(_cursorIndexOfUid)) {
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfUid);
          if (_mapBuffer_1.get(_tmp_1) == null) {
            _mapBuffer_1.put(_tmp_1, new ArrayList<>());
          }
        }
        if (!_cursor.isNull(_cursorIndexOfUid)) {
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfUid);
          if (_mapBuffer_2.get(_tmp_2) == null) {
            _mapBuffer_2.put(_tmp_2, new ArrayList<>());
          }
        }
      }
      // The nested helpers run their own queries and leave this cursor alone, but its position is
      // reset here so the building loop starts again at row 0.
      _cursor.moveToPosition(-1);
      // All three child loads finish before any CompleteStation is built, so each collection is
      // complete when it is attached.
      __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(_mapBuffer);
      __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(_mapBuffer_1);
      __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_mapBuffer_2);
      while (_cursor.moveToNext()) {
        // Rows with a NULL uid cannot be matched to a history key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose uid is not a key in the map are skipped, since only the caller's requested
          // lists are filled.
          final ArrayList<StationsDao.CompleteStation> _tmpStation = _map.get(_tmpKey);
          if (_tmpStation != null) {
            final StationsDao.CompleteStation _item_1;
            final Station _tmpStation_1;
            // The entity is left null only when each column is either missing from the result or
            // NULL in this row; a single present value is enough to build a Station.
            if ((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet)) && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode)) && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity)) && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)) && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate)) && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable)) && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable)) && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable)) && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind)) && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus)) && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus)) && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus)) && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots)) && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots)) && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate)) && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice)) && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice)) && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice)) && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline)) && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice)) && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline)) && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment))) {
              _tmpStation_1 = null;
            } else {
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
              // The coordinate string, possibly null, is turned into a LatLng by StationConverter;
              // its text format is set by that converter.
              if (_cursorIndexOfCoordinate != -1) {
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfCoordinate);
                _tmpCoordinate = StationConverter.toCoordinate(_tmp_3);
              } else {
                _tmpCoordinate = null;
              }
              // Booleans are stored as integers: 1 or any other non-zero value reads as true and 0
              // as false. A missing column gives false.
              final boolean _tmpIsSubscriptionCapable;
              if (_cursorIndexOfIsSubscriptionCapable == -1) {
                _tmpIsSubscriptionCapable = false;
              } else {
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
                _tmpIsSubscriptionCapable = _tmp_4 != 0;
              }
              final boolean _tmpIsRentalCapable;
              if (_cursorIndexOfIsRentalCapable == -1) {
                _tmpIsRentalCapable = false;
              } else {
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
                _tmpIsRentalCapable = _tmp_5 != 0;
              }
              final boolean _tmpIsChargingCapable;
              if (_cursorIndexOfIsChargingCapable == -1) {
                _tmpIsChargingCapable = false;
              } else {
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
                _tmpIsChargingCapable = _tmp_6 != 0;
              }
              final BaseStation.Kind _tmpKind;
              if (_cursorIndexOfKind != -1) {
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfKind);
                _tmpKind = StationConverter.toKind(_tmp_7);
              } else {
                _tmpKind = null;
              }
              final BaseStation.RentalStatus _tmpRentalStatus;
              if (_cursorIndexOfRentalStatus != -1) {
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfRentalStatus);
                _tmpRentalStatus = StationConverter.toRentalStatus(_tmp_8);
              } else {
                _tmpRentalStatus = null;
              }
              final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
              if (_cursorIndexOfSubscriptionStatus != -1) {
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
                _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(_tmp_9);
              } else {
                _tmpSubscriptionStatus = null;
              }
              final BaseStation.ChargingStatus _tmpChargingStatus;
              if (_cursorIndexOfChargingStatus != -1) {
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfChargingStatus);
                _tmpChargingStatus = StationConverter.toChargingStatus(_tmp_10);
              } else {
                _tmpChargingStatus = null;
              }
              // Slot counts and prices fall back to 0 when their column is missing from the
              // result.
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
              // Schedule and availability dates are read as nullable Longs so that NULL reaches
              // the converter as null rather than 0.
              final Date _tmpScheduleDate;
              if (_cursorIndexOfScheduleDate != -1) {
                final Long _tmp_11;
                if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getLong(_cursorIndexOfScheduleDate);
                }
                _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_11);
              } else {
                _tmpScheduleDate = null;
              }
              final int _tmpCarResaPrice;
              if (_cursorIndexOfCarResaPrice == -1) {
                _tmpCarResaPrice = 0;
              } else {
                _tmpCarResaPrice = _cursor.getInt(_cursorIndexOfCarResaPrice);
              }
              final Date _tmpCarResaAvailableUntil;
              if (_cursorIndexOfCarResaAvailableUntil != -1) {
                final Long _tmp_12;
                if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                }
                _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_12);
              } else {
                _tmpCarResaAvailableUntil = null;
              }
              final int _tmpParkResaPrice;
              if (_cursorIndexOfParkResaPrice == -1) {
                _tmpParkResaPrice = 0;
              } else {
                _tmpParkResaPrice = _cursor.getInt(_cursorIndexOfParkResaPrice);
              }
              final Date _tmpParkResaAvailableUntil;
              if (_cursorIndexOfParkResaAvailableUntil != -1) {
                final Long _tmp_13;
                if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                }
                _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_13);
              } else {
                _tmpParkResaAvailableUntil = null;
              }
              final int _tmpRentalStartPrice;
              if (_cursorIndexOfRentalStartPrice == -1) {
                _tmpRentalStartPrice = 0;
              } else {
                _tmpRentalStartPrice = _cursor.getInt(_cursorIndexOfRentalStartPrice);
              }
              final Date _tmpRentalStartAvailableUntil;
              if (_cursorIndexOfRentalStartAvailableUntil != -1) {
                final Long _tmp_14;
                if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                }
                _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_14);
              } else {
                _tmpRentalStartAvailableUntil = null;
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
              if (_cursorIndexOfRentalEndAvailableUntil != -1) {
                final Long _tmp_15;
                if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                }
                _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_15);
              } else {
                _tmpRentalEndAvailableUntil = null;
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
              // The argument order follows the SELECT list; reordering either side without the
              // other would put values into the wrong fields.
              _tmpStation_1 = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            }
            // Each child collection is looked up by the station uid. When the uid is NULL or has
            // no children, an empty list is used, so none of the three setters receives null.
            ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = null;
            if (!_cursor.isNull(_cursorIndexOfUid)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
              _tmpCarCountersCollection = _mapBuffer.get(_tmpKey_1);
            }
            if (_tmpCarCountersCollection == null) {
              _tmpCarCountersCollection = new ArrayList<>();
            }
            ArrayList<Reservation> _tmpReservationsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfUid)) {
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
              _tmpReservationsCollection = _mapBuffer_1.get(_tmpKey_2);
            }
            if (_tmpReservationsCollection == null) {
              _tmpReservationsCollection = new ArrayList<>();
            }
            ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationStationsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfUid)) {
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfUid);
              _tmpPreReservationStationsCollection = _mapBuffer_2.get(_tmpKey_3);
            }
            if (_tmpPreReservationStationsCollection == null) {
              _tmpPreReservationStationsCollection = new ArrayList<>();
            }
            _item_1 = new StationsDao.CompleteStation();
            _item_1.setStation(_tmpStation_1);
            _item_1.setCarCounters(_tmpCarCountersCollection);
            _item_1.setReservations(_tmpReservationsCollection);
            _item_1.setPreReservations(_tmpPreReservationStationsCollection);
            // Appends to the list owned by the caller's map. If the station table held two rows
            // with the same uid, the key's list would receive two CompleteStation entries.
            _tmpStation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally so that the early return on a missing key column also releases the
      // cursor.
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by station uid, with that station's car counters, each paired
   * with the car categories whose uid equals the counter's carCategoryUID.
   */
  private void __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(
      final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // carCounter rows are matched on their stationUID column, so one station key can collect many
    // counters.
    _stringBuilder.append("SELECT `stationUID`,`carCategoryUID`,`count` FROM `carCounter` WHERE `stationUID` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column here is stationUID, not the table's own identifier, because counters are
      // grouped per station.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndex(_cursor, "carCategoryUID");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
      // Keyed by carCategoryUID; counters at different stations that point to the same category
      // share one list object.
      final ArrayMap<String, ArrayList<CarCategory>> _mapBuffer = new ArrayMap<String, ArrayList<CarCategory>>();
      while (_cursor.moveToNext()) {
        // Counters with a NULL carCategoryUID add no key and later receive an empty category list.
        if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfCarCategoryUID);
          if (_mapBuffer.get(_tmp) == null) {
            _mapBuffer.put(_tmp, new ArrayList<>());
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Loads categories for every collected category uid before the counters are built, so each
      // attached list is already complete.
      __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_mapBuffer);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<StationsDao.CompleteCarCounter> _tmpStation = _map.get(_tmpKey);
          if (_tmpStation != null) {
            final StationsDao.CompleteCarCounter _item_1;
            final CarCounter _tmpCarCounter;
            // A counter entity is built unless every one of its three columns is missing or NULL.
            if ((_cursorIndexOfStationUID == -1 || _cursor.isNull(_cursorIndexOfStationUID)) && (_cursorIndexOfCarCategoryUID == -1 || _cursor.isNull(_cursorIndexOfCarCategoryUID)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount))) {
              _tmpCarCounter = null;
            } else {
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
                // A missing count column defaults to 0.
                _tmpCount = 0;
              } else {
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              }
              _tmpCarCounter = new CarCounter(_tmpStationUID,_tmpCarCategoryUID,_tmpCount);
            }
            // The category list comes from the shared buffer, so two counters naming the same
            // category hold the same list instance.
            ArrayList<CarCategory> _tmpCarCategoryCollection = null;
            if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfCarCategoryUID);
              _tmpCarCategoryCollection = _mapBuffer.get(_tmpKey_1);
            }
            if (_tmpCarCategoryCollection == null) {
              _tmpCarCategoryCollection = new ArrayList<>();
            }
            _item_1 = new StationsDao.CompleteCarCounter();
            _item_1.setCarCounter(_tmpCarCounter);
            _item_1.set_carCategories(_tmpCarCategoryCollection);
            _tmpStation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map, keyed by station uid, with that station's pre-reservation links. Each
   * link is paired with its Station rows and its PreReservation rows.
   */
  private void __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(
      final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _tmpInnerMap = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Links are matched on their stationUID column, so a station can collect several links.
    _stringBuilder.append("SELECT `stationUID`,`preReservationId`,`firstInQueue` FROM `preReservationStation` WHERE `stationUID` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      final int _cursorIndexOfFirstInQueue = CursorUtil.getColumnIndex(_cursor, "firstInQueue");
      // Two buffers: station uid strings go in an ArrayMap, while pre-reservation ids are numeric
      // and go in a LongSparseArray, which starts with room for 10 entries and grows as needed.
      final ArrayMap<String, ArrayList<Station>> _mapBuffer = new ArrayMap<String, ArrayList<Station>>();
      final LongSparseArray<ArrayList<PreReservation>> _sparseMapBuffer = new LongSparseArray<ArrayList<PreReservation>>(10);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfStationUID)) {
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStationUID);
          if (_mapBuffer.get(_tmp) == null) {
            _mapBuffer.put(_tmp, new ArrayList<>());
          }
        }
        // Ids are read as long for the key so that the lookup matches the LongSparseArray keys
        // used by the pre-reservation helper.
        if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
          final long _tmp_1;
          _tmp_1 = _cursor.getLong(_cursorIndexOfPreReservationId);
          if (_sparseMapBuffer.get(_tmp_1) == null) {
            _sparseMapBuffer.put(_tmp_1, new ArrayList<>());
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Loads the station again as a plain Station without relations. This stops the nesting at
      // this level instead of recursing back into CompleteStation.
      __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_mapBuffer);
      // Pre-reservations are loaded by their numeric id in batches of at most 999, like the
      // string-keyed helpers.
      __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_sparseMapBuffer);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<PreReservationDao.CompletePreReservationStation> _tmpStation = _map.get(_tmpKey);
          if (_tmpStation != null) {
            final PreReservationDao.CompletePreReservationStation _item_1;
            final PreReservationStation _tmpPreReservationStation;
            if ((_cursorIndexOfStationUID == -1 || _cursor.isNull(_cursorIndexOfStationUID)) && (_cursorIndexOfPreReservationId == -1 || _cursor.isNull(_cursorIndexOfPreReservationId)) && (_cursorIndexOfFirstInQueue == -1 || _cursor.isNull(_cursorIndexOfFirstInQueue))) {
              _tmpPreReservationStation = null;
            } else {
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
                // The entity stores the id as an int while the lookup key was read as a long; ids
                // beyond int range would differ between the two.
                _tmpPreReservationId = _cursor.getInt(_cursorIndexOfPreReservationId);
              }
              final boolean _tmpFirstInQueue;
              if (_cursorIndexOfFirstInQueue == -1) {
                _tmpFirstInQueue = false;
              } else {
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFirstInQueue);
                // firstInQueue follows the integer rule: non-zero is true, 0 or a missing column
                // is false.
                _tmpFirstInQueue = _tmp_2 != 0;
              }
              _tmpPreReservationStation = new PreReservationStation(_tmpStationUID,_tmpPreReservationId,_tmpFirstInQueue);
            }
            ArrayList<Station> _tmpStationsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfStationUID)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfStationUID);
              _tmpStationsCollection = _mapBuffer.get(_tmpKey_1);
            }
            if (_tmpStationsCollection == null) {
              _tmpStationsCollection = new ArrayList<>();
            }
            // Looked up with the long key; a NULL id or an id with no matching prereservation row
            // yields an empty list.
            ArrayList<PreReservation> _tmpPreReservationsCollection = null;
            if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfPreReservationId);
              _tmpPreReservationsCollection = _sparseMapBuffer.get(_tmpKey_2);
            }
            if (_tmpPreReservationsCollection == null) {
              _tmpPreReservationsCollection = new ArrayList<>();
            }
            _item_1 = new PreReservationDao.CompletePreReservationStation();
            _item_1.setPreReservationStation(_tmpPreReservationStation);
            _item_1.set_stations(_tmpStationsCollection);
            _item_1.set_preReservations(_tmpPreReservationsCollection);
            _tmpStation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Leaf loader: appends a CarCategory for every carCategory row whose uid is a key in _map, with
   * no further relations.
   */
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
    final StringBuilder _stringBuilder = new StringBuilder();
    // Only uid, name and ordering are read, matching the three-argument CarCategory constructor
    // below.
    _stringBuilder.append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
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
      _argIndex ++;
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
      // No all-null check here: every matching row produces a CarCategory, with null or 0 only for
      // missing columns.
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
            if (_cursorIndexOfOrdering == -1) {
              _tmpOrdering = 0;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            // A category uid requested by several counters still gets one object per row, held in
            // the single shared list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Leaf loader: appends one Reservation to the station's list for each reservation row whose
   * stationUID is a key. Rows are added in cursor order; the query has no ORDER BY.
   */
  private void __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(
      final ArrayMap<String, ArrayList<Reservation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Reservation>> _tmpInnerMap = new ArrayMap<String, ArrayList<Reservation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Reservation>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Reservations are matched on stationUID, so each key can collect any number of rows.
    _stringBuilder.append("SELECT `id`,`kind`,`carCategoryUID`,`creationDate`,`expirationDate`,`stationUID`,`subscriptionUID`,`subscriberID`,`status` FROM `reservation` WHERE `stationUID` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Grouping uses stationUID even though the entity's own identifier is id.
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
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<Reservation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Reservation _item_1;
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
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfKind);
              // Kind and status strings go through ReservationConverter; a missing column gives
              // null without calling the converter.
              _tmpKind = ReservationConverter.toKind(_tmp);
            }
            final String _tmpCarCategoryUID;
            if (_cursorIndexOfCarCategoryUID == -1) {
              _tmpCarCategoryUID = null;
            } else {
              _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
            }
            final Date _tmpCreationDate;
            if (_cursorIndexOfCreationDate != -1) {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              // Reservation dates are converted with StationConverter.fromTimestamp, the same
              // converter used for station and history dates.
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp_1);
            } else {
              _tmpCreationDate = null;
            }
            final Date _tmpExpirationDate;
            if (_cursorIndexOfExpirationDate != -1) {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_2);
            } else {
              _tmpExpirationDate = null;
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
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = ReservationConverter.toReservationStatus(_tmp_3);
            }
            // Argument order follows the SELECT list: id, kind, carCategoryUID, dates, stationUID,
            // subscriptionUID, subscriberID, status.
            _item_1 = new Reservation(_tmpId,_tmpKind,_tmpCarCategoryUID,_tmpCreationDate,_tmpExpirationDate,_tmpStationUID,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Leaf loader: appends a plain Station for every station row whose uid is a key in _map; used by
   * the pre-reservation link level.
   */
  private void __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(
      final ArrayMap<String, ArrayList<Station>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Station>> _tmpInnerMap = new ArrayMap<String, ArrayList<Station>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Station>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Same column list as the CompleteStation loader, so both build Station objects with identical
    // field order.
    _stringBuilder.append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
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
        // Unlike the CompleteStation loader, there is no all-null check; every matching row yields
        // a Station object.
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
            // Coordinate, kind and status strings are converted with StationConverter only when
            // the column is present; otherwise the field is null.
            if (_cursorIndexOfCoordinate != -1) {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfCoordinate);
              _tmpCoordinate = StationConverter.toCoordinate(_tmp);
            } else {
              _tmpCoordinate = null;
            }
            // Capability flags use the integer rule: non-zero is true, 0 is false, a missing
            // column is false.
            final boolean _tmpIsSubscriptionCapable;
            if (_cursorIndexOfIsSubscriptionCapable == -1) {
              _tmpIsSubscriptionCapable = false;
            } else {
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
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
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfKind);
              _tmpKind = StationConverter.toKind(_tmp_4);
            }
            final BaseStation.RentalStatus _tmpRentalStatus;
            if (_cursorIndexOfRentalStatus == -1) {
              _tmpRentalStatus = null;
            } else {
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfRentalStatus);
              _tmpRentalStatus = StationConverter.toRentalStatus(_tmp_5);
            }
            final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
            if (_cursorIndexOfSubscriptionStatus == -1) {
              _tmpSubscriptionStatus = null;
            } else {
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSubscriptionStatus);
              _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(_tmp_6);
            }
            final BaseStation.ChargingStatus _tmpChargingStatus;
            if (_cursorIndexOfChargingStatus == -1) {
              _tmpChargingStatus = null;
            } else {
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfChargingStatus);
              _tmpChargingStatus = StationConverter.toChargingStatus(_tmp_7);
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
            if (_cursorIndexOfScheduleDate != -1) {
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfScheduleDate);
              }
              _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_8);
            } else {
              _tmpScheduleDate = null;
            }
            final int _tmpCarResaPrice;
            if (_cursorIndexOfCarResaPrice == -1) {
              _tmpCarResaPrice = 0;
            } else {
              _tmpCarResaPrice = _cursor.getInt(_cursorIndexOfCarResaPrice);
            }
            final Date _tmpCarResaAvailableUntil;
            if (_cursorIndexOfCarResaAvailableUntil != -1) {
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
              }
              _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_9);
            } else {
              _tmpCarResaAvailableUntil = null;
            }
            final int _tmpParkResaPrice;
            if (_cursorIndexOfParkResaPrice == -1) {
              _tmpParkResaPrice = 0;
            } else {
              _tmpParkResaPrice = _cursor.getInt(_cursorIndexOfParkResaPrice);
            }
            final Date _tmpParkResaAvailableUntil;
            if (_cursorIndexOfParkResaAvailableUntil != -1) {
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
              }
              _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_10);
            } else {
              _tmpParkResaAvailableUntil = null;
            }
            final int _tmpRentalStartPrice;
            if (_cursorIndexOfRentalStartPrice == -1) {
              _tmpRentalStartPrice = 0;
            } else {
              _tmpRentalStartPrice = _cursor.getInt(_cursorIndexOfRentalStartPrice);
            }
            final Date _tmpRentalStartAvailableUntil;
            if (_cursorIndexOfRentalStartAvailableUntil != -1) {
              final Long _tmp_11;
              if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
              }
              _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_11);
            } else {
              _tmpRentalStartAvailableUntil = null;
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
            if (_cursorIndexOfRentalEndAvailableUntil != -1) {
              final Long _tmp_12;
              if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
              }
              _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_12);
            } else {
              _tmpRentalEndAvailableUntil = null;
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
            // Argument order must match the SELECT list exactly, as in the CompleteStation loader.
            _item_1 = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Leaf loader keyed by numeric id: appends a PreReservation to the list of each id key that
   * matches a prereservation row.
   */
  private void __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(
      final LongSparseArray<ArrayList<PreReservation>> _map) {
    // No ids were collected, so no query is issued and the lists stay empty.
    if (_map.isEmpty()) {
      return;
    }
    final int _limit = _map.size();
    // Same 999-key chunking as the string loaders: 1500 ids become one chunk of 999 and one of
    // 501.
    if (_limit > 999) {
      LongSparseArray<ArrayList<PreReservation>> _tmpInnerMap = new LongSparseArray<ArrayList<PreReservation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit_1 = _map.size();
      while (_mapIndex < _limit_1) {
        // LongSparseArray keeps its keys sorted ascending, so each chunk takes a contiguous run of
        // the smallest remaining ids.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PreReservation>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // prereservation rows have no stationUID column; they are matched purely on id.
    _stringBuilder.append("SELECT `id`,`kind`,`creationDate`,`expirationDate`,`subscriptionUID`,`subscriberID`,`status` FROM `prereservation` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound by index as longs; the count of bound keys always equals _map.size(), which
    // matches the number of placeholders.
    for (int _item = 0; _item < _map.size(); _item++) {
      _stmt.bindLong(_argIndex, _map.keyAt(_item));
      _argIndex ++;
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
        if (!_cursor.isNull(_itemKeyIndex)) {
          // The id is read as a long so that it matches the LongSparseArray key; a row whose id
          // was not requested is skipped.
          final long _key = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PreReservation> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final PreReservation _item_1;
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
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfKind);
              _tmpKind = ReservationConverter.toKind(_tmp);
            }
            final Date _tmpCreationDate;
            if (_cursorIndexOfCreationDate != -1) {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp_1);
            } else {
              _tmpCreationDate = null;
            }
            final Date _tmpExpirationDate;
            if (_cursorIndexOfExpirationDate != -1) {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_2);
            } else {
              _tmpExpirationDate = null;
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
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = ReservationConverter.toReservationStatus(_tmp_3);
            }
            // Argument order follows the SELECT list; kind and status reuse the Reservation enums
            // through ReservationConverter.
            _item_1 = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally so that the early return on a missing id column also releases the
      // cursor.
      _cursor.close();
    }
  }
}
