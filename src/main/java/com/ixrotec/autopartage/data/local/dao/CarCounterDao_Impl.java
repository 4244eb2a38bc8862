/*
 * Stores, reads and removes carCounter rows in a Room database; each row pairs a stationUID and a
 * carCategoryUID with an integer count. The constructor prepares four reusable statements: an
 * INSERT OR REPLACE, a delete and an update that both match on the two UID columns, and a delete
 * of the whole table. Every public method checks that no suspending transaction is active, then
 * opens a transaction, does its work, marks it successful and ends it in a finally block.
 * getCompleteCarCounters reads the counters, collects their category keys and fills each key's
 * list through a batched IN query on carCategory before building its results.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.CarCounter;

import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarCounterDao_Impl implements CarCounterDao {
  // Database every statement and query runs against; its beginTransaction and endTransaction calls
  // wrap each operation.
  private final RoomDatabase __db;

  // Backs all four insert methods; because of OR REPLACE, a row that conflicts on a unique or
  // primary key is replaced instead of making the insert fail.
  private final EntityInsertionAdapter<CarCounter> __insertionAdapterOfCarCounter;

  private final EntityDeletionOrUpdateAdapter<CarCounter> __deletionAdapterOfCarCounter;

  private final EntityDeletionOrUpdateAdapter<CarCounter> __updateAdapterOfCarCounter;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CarCounterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarCounter = new EntityInsertionAdapter<CarCounter>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `carCounter` (`stationUID`,`carCategoryUID`,`count`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCounter value) {
        // A null UID is bound as SQL NULL so the statement's parameters are never left unbound.
        if (value.getStationUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarCategoryUID());
        }
        stmt.bindLong(3, value.getCount());
      }
    };
    this.__deletionAdapterOfCarCounter = new EntityDeletionOrUpdateAdapter<CarCounter>(__db) {
      @Override
      public String createQuery() {
        // Matches on both UID columns; since SQL `=` is never true against NULL, a counter with a
        // null UID deletes no row.
        return "DELETE FROM `carCounter` WHERE `stationUID` = ? AND `carCategoryUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCounter value) {
        if (value.getStationUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarCategoryUID());
        }
      }
    };
    this.__updateAdapterOfCarCounter = new EntityDeletionOrUpdateAdapter<CarCounter>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 3 set the new values and 4 to 5 pick the row; both groups come from the
        // same getters, so the UID columns are written back unchanged and only count can differ,
        // while OR ABORT aborts the statement on a constraint conflict.
        return "UPDATE OR ABORT `carCounter` SET `stationUID` = ?,`carCategoryUID` = ?,`count` = ? WHERE `stationUID` = ? AND `carCategoryUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCounter value) {
        if (value.getStationUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarCategoryUID());
        }
        stmt.bindLong(3, value.getCount());
        // Second binding of the UIDs, this time for the WHERE clause.
        if (value.getStationUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarCategoryUID());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of carCounter is removed.
        final String _query = "DELETE FROM carCounter";
        return _query;
      }
    };
  }

  // Adds to each list in _map every carCategory row whose uid equals that list's key; the lists
  // are the map's own values, so callers see the rows without any return value.
  private void __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(
      final ArrayMap<String, ArrayList<CarCategory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys no query runs, and the lists stay as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keys beyond the bind-parameter limit go out in chunks; with a limit of N and 2N+5 keys, the
    // loop makes two recursive calls of N keys and a final call of 5, each sharing the original
    // ArrayList values.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; it is skipped when the key count is an exact multiple
      // of the limit.
      if(_tmpIndex > 0) {
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
      }
      // The recursive calls already filled every list, so the single-query path below must not run
      // as well.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, so three keys give "IN (?,?,?)", and these are bound in
    // key-set order from index 1.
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
    // No transaction is opened here; the query runs inside whatever transaction the caller holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      // Without a uid column no row can be matched to a key, so every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A row whose uid has no list in the map is skipped.
          final ArrayList<CarCategory> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CarCategory _item_1;
            final String _tmpUid;
            // A missing column yields null for a string field or 0 for ordering rather than an
            // error.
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
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<CarCounter> getCarCounters() {
    final String _sql = "SELECT * FROM carCounter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
        final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
        // Presized to the row count, since each row yields exactly one CarCounter.
        final List<CarCounter> _result = new ArrayList<CarCounter>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CarCounter _item;
          final String _tmpStationUID;
          _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
          final String _tmpCarCategoryUID;
          _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
          _item = new CarCounter(_tmpStationUID,_tmpCarCategoryUID,_tmpCount);
          _result.add(_item);
        }
        // Marked successful before returning so that endTransaction in the outer finally commits
        // instead of rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StationsDao.CompleteCarCounter> getCompleteCarCounters() {
    final String _sql = "SELECT * FROM carCounter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
        final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
        // Each distinct carCategoryUID gets one empty list; a repeated key keeps its first list.
        final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
            if (_collectionCarCategory.get(_tmpKey) == null) {
              _collectionCarCategory.put(_tmpKey, new ArrayList<CarCategory>());
            }
          }
        }
        // Rewinds to before the first row so that the second moveToNext loop starts again at row
        // 0.
        _cursor.moveToPosition(-1);
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategory);
        final List<StationsDao.CompleteCarCounter> _result = new ArrayList<StationsDao.CompleteCarCounter>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final StationsDao.CompleteCarCounter _item;
          final CarCounter _tmpCarCounter;
          // The counter is set to null only when all three columns are NULL; a row with any value
          // present becomes a CarCounter.
          final boolean _tmpCarCounter_nullFlag = _cursor.isNull(_cursorIndexOfStationUID) && _cursor.isNull(_cursorIndexOfCarCategoryUID) && _cursor.isNull(_cursorIndexOfCount);
          if (_tmpCarCounter_nullFlag) {
            _tmpCarCounter = null;
          } else {
            final String _tmpStationUID;
            _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
            final String _tmpCarCategoryUID;
            _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _tmpCarCounter = new CarCounter(_tmpStationUID,_tmpCarCategoryUID,_tmpCount);
          }
          ArrayList<CarCategory> _tmpCarCategoryCollection = null;
          // A row with a null carCategoryUID, or a key with no list, ends up with a new empty
          // list, so _carCategories is never null.
          if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCarCategoryUID);
            _tmpCarCategoryCollection = _collectionCarCategory.get(_tmpKey_1);
          }
          if (_tmpCarCategoryCollection == null) {
            _tmpCarCategoryCollection = new ArrayList<CarCategory>();
          }
          _item = new StationsDao.CompleteCarCounter();
          _item.setCarCounter(_tmpCarCounter);
          // Rows with the same category key share one list instance taken from the map.
          _item.set_carCategories(_tmpCarCategoryCollection);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends CarCounter> carCounters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCarCounter.handleMultiple(carCounters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(CarCounter... carCounters) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfCarCounter.handleMultiple(carCounters);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CarCounter... carCounters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCounter.insert(carCounters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(CarCounter carCounter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCounter.insert(carCounter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CarCounter... carCounters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCarCounter.handleMultiple(carCounters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public void insert(List<? extends CarCounter> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCounter.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends CarCounter> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCounter.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
