/*
 * Maps PreReservationStation objects to rows of the preReservationStation table and back, running
 * every statement on the one RoomDatabase passed to the constructor. The constructor builds three
 * entity adapters and one shared delete statement, each pairing an SQL string with a bind method
 * that fills its placeholders from an entity or an argument. Every write method hands its entities
 * to one of these inside its own transaction. The two readers run SELECT * and rebuild each entity
 * column by column, turning the stored 0/1 back into a boolean. The Flowable reader re-runs
 * whenever Room reports the table as changed, while the Single reader runs once per subscription.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.entity.PreReservationStation;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

@SuppressWarnings("unchecked")
public final class PreReservationStationDao_Impl implements PreReservationStationDao {
  /**
   * Database that every adapter, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Both insert overloads and both insertIgnoringForeignKeyErrors overloads write through this
   * adapter, so all four use INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<PreReservationStation> __insertionAdapterOfPreReservationStation;

  /**
   * Finds the row to remove by stationUID and preReservationId only; firstInQueue is never bound,
   * so it plays no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<PreReservationStation> __deletionAdapterOfPreReservationStation;

  private final EntityDeletionOrUpdateAdapter<PreReservationStation> __updateAdapterOfPreReservationStation;

  /**
   * One compiled statement that deleteById reuses through acquire and release instead of building
   * it again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PreReservationStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreReservationStation = new EntityInsertionAdapter<PreReservationStation>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order (1 stationUID, 2 preReservationId, 3
        // firstInQueue), and bind below must follow it; OR REPLACE makes a row that clashes with a
        // uniqueness constraint give way to the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `preReservationStation` (`stationUID`,`preReservationId`,`firstInQueue`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReservationStation value) {
        // A null UID is bound as SQL NULL explicitly rather than being passed to bindString.
        if (value.getStationUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationUID());
        }
        stmt.bindLong(2, value.getPreReservationId());
        final int _tmp;
        // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for false;
        // the readers turn any nonzero value back into true.
        _tmp = value.getFirstInQueue() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfPreReservationStation = new EntityDeletionOrUpdateAdapter<PreReservationStation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `preReservationStation` WHERE `stationUID` = ? AND `preReservationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReservationStation value) {
        if (value.getStationUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationUID());
        }
        stmt.bindLong(2, value.getPreReservationId());
      }
    };
    this.__updateAdapterOfPreReservationStation = new EntityDeletionOrUpdateAdapter<PreReservationStation>(__db) {
      @Override
      public String createQuery() {
        // The WHERE values come from the same entity as the SET values, so for ("S1", 7, true) it
        // runs SET stationUID='S1', preReservationId=7, firstInQueue=1 WHERE stationUID='S1' AND
        // preReservationId=7; only firstInQueue can change, and an entity with no matching row
        // changes nothing.
        return "UPDATE OR ABORT `preReservationStation` SET `stationUID` = ?,`preReservationId` = ?,`firstInQueue` = ? WHERE `stationUID` = ? AND `preReservationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReservationStation value) {
        if (value.getStationUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationUID());
        }
        stmt.bindLong(2, value.getPreReservationId());
        final int _tmp;
        _tmp = value.getFirstInQueue() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Placeholders 4 and 5 repeat the key values for the WHERE clause, in the same order as 1
        // and 2.
        if (value.getStationUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationUID());
        }
        stmt.bindLong(5, value.getPreReservationId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preReservationStation WHERE stationUID = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<List<PreReservationStation>> getPreReservationStations() {
    final String _sql = "SELECT * FROM preReservationStation";
    // A pooled query with no arguments; it goes back to Room's pool only in finalize below, since
    // each subscription may run it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PreReservationStation>>() {
      @Override
      public List<PreReservationStation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop; a missing column throws
          // here rather than partway through the rows.
          final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
          final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReservationId");
          final int _cursorIndexOfFirstInQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInQueue");
          // Sized to the row count so the list never has to grow; an empty table yields an empty
          // list, not null.
          final List<PreReservationStation> _result = new ArrayList<PreReservationStation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PreReservationStation _item;
            final String _tmpStationUID;
            _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
            final int _tmpPreReservationId;
            _tmpPreReservationId = _cursor.getInt(_cursorIndexOfPreReservationId);
            final boolean _tmpFirstInQueue;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFirstInQueue);
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
            _tmpFirstInQueue = _tmp != 0;
            _item = new PreReservationStation(_tmpStationUID,_tmpPreReservationId,_tmpFirstInQueue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when building an entity throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<PreReservationStation>> observePreReservationStations() {
    final String _sql = "SELECT * FROM preReservationStation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag runs the query in a transaction, and the table array tells Room what to watch:
    // each write to preReservationStation triggers a fresh query and a new list downstream.
    return RxRoom.createFlowable(__db, true, new String[]{"preReservationStation"}, new Callable<List<PreReservationStation>>() {
      @Override
      public List<PreReservationStation> call() throws Exception {
        // Reading inside a transaction gives all rows from one consistent state; success is marked
        // only after the last row is read, and endTransaction in finally closes it either way.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReservationId");
            final int _cursorIndexOfFirstInQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInQueue");
            final List<PreReservationStation> _result = new ArrayList<PreReservationStation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PreReservationStation _item;
              final String _tmpStationUID;
              _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
              final int _tmpPreReservationId;
              _tmpPreReservationId = _cursor.getInt(_cursorIndexOfPreReservationId);
              final boolean _tmpFirstInQueue;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFirstInQueue);
              _tmpFirstInQueue = _tmp != 0;
              _item = new PreReservationStation(_tmpStationUID,_tmpPreReservationId,_tmpFirstInQueue);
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
        _statement.release();
      }
    });
  }

  @Override
  public void updateList(List<? extends PreReservationStation> preReservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPreReservationStation.handleMultiple(preReservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String stationUid) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null stationUid is bound as NULL, and stationUID = NULL is never true in SQL, so such a
    // call deletes no rows.
    if (stationUid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, stationUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int delete(PreReservationStation... stations) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfPreReservationStation.handleMultiple(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void insert(PreReservationStation... stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservationStation.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(PreReservationStation preReservation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservationStation.insert(preReservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PreReservationStation... stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPreReservationStation.handleMultiple(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends PreReservationStation> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservationStation.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends PreReservationStation> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservationStation.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
