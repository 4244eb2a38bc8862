/*
 * Maps App objects to and from the SQLite `app` table through Room, with one row per App and its
 * ClientToken spread over four columns. The constructor builds reusable statements:
 * insert-or-replace, delete by uuid, update by uuid, and delete-all. Each write method runs one of
 * these on the caller's thread inside a transaction: begin, mark successful, then end in
 * `finally`, so an exception rolls the work back. The reads are RxJava types that query only when
 * subscribed: `getAppConfig` emits all rows once, while `observeStationRefreshEtag` runs its query
 * again whenever the `app` table changes.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.App;
import com.ixrotec.autopartage.data.local.model.ClientToken;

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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class AppDao_Impl implements AppDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting an App whose uuid already exists overwrites the stored
   * row.
   */
  private final EntityInsertionAdapter<App> __insertionAdapterOfApp;

  private final EntityDeletionOrUpdateAdapter<App> __deletionAdapterOfApp;

  private final EntityDeletionOrUpdateAdapter<App> __updateAdapterOfApp;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1–3 carry App's own fields and 4–7 carry the token. An order change in the SQL
    // must be matched in `bind` and in the row read in `getAppConfig`.
    this.__insertionAdapterOfApp = new EntityInsertionAdapter<App>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app` (`uuid`,`stationRefreshEtag`,`isEHP`,`accessToken`,`tokenType`,`tokenScope`,`tokenExpirationDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, App value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getStationRefreshEtag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStationRefreshEtag());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as "non-zero
        // means true".
        final int _tmp = value.isEHP() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final ClientToken _tmpOauthToken = value.getOauthToken();
        if (_tmpOauthToken != null) {
          if (_tmpOauthToken.getAccessToken() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpOauthToken.getAccessToken());
          }
          if (_tmpOauthToken.getTokenType() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpOauthToken.getTokenType());
          }
          if (_tmpOauthToken.getTokenScope() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpOauthToken.getTokenScope());
          }
          // The token's expiry Date is stored as a Long through the converter. A null Long becomes
          // SQL NULL, not 0.
          final Long _tmp_1 = StationConverter.dateToTimestamp(_tmpOauthToken.getTokenExpirationDate());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_1);
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfApp = new EntityDeletionOrUpdateAdapter<App>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, App value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    // UPDATE OR ABORT matches on the uuid bound at placeholder 8. An App whose uuid has no stored
    // row changes nothing and raises no error.
    this.__updateAdapterOfApp = new EntityDeletionOrUpdateAdapter<App>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `app` SET `uuid` = ?,`stationRefreshEtag` = ?,`isEHP` = ?,`accessToken` = ?,`tokenType` = ?,`tokenScope` = ?,`tokenExpirationDate` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, App value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getStationRefreshEtag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStationRefreshEtag());
        }
        final int _tmp = value.isEHP() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final ClientToken _tmpOauthToken = value.getOauthToken();
        if (_tmpOauthToken != null) {
          if (_tmpOauthToken.getAccessToken() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpOauthToken.getAccessToken());
          }
          if (_tmpOauthToken.getTokenType() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpOauthToken.getTokenType());
          }
          if (_tmpOauthToken.getTokenScope() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpOauthToken.getTokenScope());
          }
          final Long _tmp_1 = StationConverter.dateToTimestamp(_tmpOauthToken.getTokenExpirationDate());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_1);
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // Binds the uuid a second time for the WHERE clause, so an update can't move a row to a
        // different uuid.
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
      }
    };
    // The shared statement is compiled once and lent out by `acquire`/`release`, so calls to
    // `delete()` reuse it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app";
        return _query;
      }
    };
  }

  @Override
  public Single<List<App>> getAppConfig() {
    final String _sql = "SELECT * FROM app";
    // The query takes no arguments, hence 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<App>>() {
      @Override
      public List<App> call() throws Exception {
        // Runs when the Single is subscribed, not when this method is called, so the rows reflect
        // the table at subscription time. On an empty table the Single emits an empty list, not an
        // error.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so `SELECT *` keeps working if column order changes. A
          // missing column throws instead of reading the wrong one.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfStationRefreshEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "stationRefreshEtag");
          final int _cursorIndexOfIsEHP = CursorUtil.getColumnIndexOrThrow(_cursor, "isEHP");
          final int _cursorIndexOfTokenAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
          final int _cursorIndexOfTokenScope = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenScope");
          final int _cursorIndexOfTokenExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpirationDate");
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final App _item;
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpStationRefreshEtag;
            _tmpStationRefreshEtag = _cursor.getString(_cursorIndexOfStationRefreshEtag);
            final boolean _tmpIsEHP;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEHP);
            _tmpIsEHP = _tmp != 0;
            final ClientToken _tmpOauthToken;
            // The token is null only when all four token columns are NULL. If any one has a value,
            // a ClientToken is built and its other fields may be null.
            if (((_cursor.isNull(_cursorIndexOfTokenAccessToken)) && (_cursor.isNull(_cursorIndexOfTokenType)) && (_cursor.isNull(_cursorIndexOfTokenScope)) && (_cursor.isNull(_cursorIndexOfTokenExpirationDate)))) {
              _tmpOauthToken = null;
            } else {
              final String _tmpAccessToken;
              _tmpAccessToken = _cursor.getString(_cursorIndexOfTokenAccessToken);
              final String _tmpTokenType;
              _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
              final String _tmpTokenScope;
              _tmpTokenScope = _cursor.getString(_cursorIndexOfTokenScope);
              final Date _tmpTokenExpirationDate;
              final Long _tmp_1;
              // The NULL check comes before `getLong` because `getLong` on NULL gives 0, which
              // would turn a missing expiry into timestamp 0.
              if (_cursor.isNull(_cursorIndexOfTokenExpirationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfTokenExpirationDate);
              }
              _tmpTokenExpirationDate = StationConverter.fromTimestamp(_tmp_1);
              _tmpOauthToken = new ClientToken(_tmpAccessToken,_tmpTokenType,_tmpTokenScope,_tmpTokenExpirationDate);
            }
            _item = new App(_tmpUuid,_tmpStationRefreshEtag,_tmpIsEHP,_tmpOauthToken);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned to Room's pool only when this callable is garbage-collected.
      // The Single therefore re-runs the same statement on each new subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<String>> observeStationRefreshEtag() {
    final String _sql = "SELECT stationRefreshEtag FROM app";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing table `app` makes the Flowable query again after every committed write to that
    // table, so each insert, update or delete through this DAO emits a fresh list.
    return RxRoom.createFlowable(__db, false, new String[] {"app"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column. Rows whose etag is NULL add a null entry, so
            // the list size always equals the row count.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void updateList(List<? extends App> apps) {
    // Room's guard against a blocking call made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All Apps are updated in one transaction. If one statement fails, the earlier updates in
      // this call roll back too.
      __updateAdapterOfApp.handleMultiple(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(App... apps) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` returns the number of rows deleted, matched by uuid. Apps with no stored
      // row add 0, e.g. deleting three Apps of which two exist returns 2.
      _total +=__deletionAdapterOfApp.handleMultiple(apps);
      __db.setTransactionSuccessful();
      // The return value is computed before `finally` runs, but the commit happens in
      // `endTransaction`. A commit failure therefore throws instead of returning the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(App... apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty array runs no statement, and the transaction commits with no changes.
      __insertionAdapterOfApp.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(App apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApp.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(App... apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfApp.handleMultiple(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released after it ends, in `finally`, so the
    // shared statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. A later `getAppConfig` then emits an empty list, and
      // `observeStationRefreshEtag` subscribers get an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void insert(List<? extends App> apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of `insert`. All rows commit together or none do.
      __insertionAdapterOfApp.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends App> app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
