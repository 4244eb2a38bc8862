/*
 * Persists Voucher rows in the voucher table through Room and reads them back as RxJava streams.
 * The constructor builds three statement adapters over the shared RoomDatabase: insert-or-replace,
 * delete by uid and update by uid, each binding a Voucher's fields to numbered SQL parameters.
 * Every write method wraps its adapter call, or a call into VoucherDao.DefaultImpls, in
 * beginTransaction/setTransactionSuccessful/endTransaction, so a batch commits or rolls back as
 * one. Both reads share one cursor-to-Voucher mapping: getVouchers emits one snapshot, while
 * observeVouchers re-runs the query whenever Room reports a change to the voucher table. Dates
 * pass through StationConverter as nullable Long values, and the boolean is stored as 0 or 1.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.Voucher;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class VoucherDao_Impl implements VoucherDao {
  private final RoomDatabase __db;

  /**
   * Shared by insert and both insertIgnoringForeignKeyErrors overloads; with INSERT OR REPLACE, a
   * Voucher that collides with an existing row on a unique or primary key replaces that row
   * instead of failing.
   */
  private final EntityInsertionAdapter<Voucher> __insertionAdapterOfVoucher;

  /**
   * Binds only uid, so rows are matched by uid alone; the other fields of the passed Voucher have
   * no effect on what is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<Voucher> __deletionAdapterOfVoucher;

  /**
   * Rewrites all eight columns of the row whose uid matches; with OR ABORT a constraint violation
   * fails the statement and, through the surrounding transaction, the whole batch.
   */
  private final EntityDeletionOrUpdateAdapter<Voucher> __updateAdapterOfVoucher;

  public VoucherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoucher = new EntityInsertionAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indices used in bind: uid is 1 and
        // hasRemainingInclusions is 8, so a new column means changing this list and every index
        // below together.
        return "INSERT OR REPLACE INTO `voucher` (`uid`,`subscriptionUID`,`token`,`expiryDate`,`usedAt`,`initialDescription`,`remainingDescription`,`hasRemainingInclusions`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSubscriptionUID());
        // bindString does not take null, so each nullable string is bound as SQL NULL instead; the
        // two description columns follow the same pattern.
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        final Long _tmp;
        // StationConverter turns the Date into a Long; when it yields null the column gets NULL,
        // so an absent date is never stored as a number.
        _tmp = StationConverter.dateToTimestamp(value.getExpiryDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getUsedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getInitialDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInitialDescription());
        }
        if (value.getRemainingDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemainingDescription());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers map any
        // non-zero value back to true.
        _tmp_2 = value.getHasRemainingInclusions() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
    this.__deletionAdapterOfVoucher = new EntityDeletionOrUpdateAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `voucher` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfVoucher = new EntityDeletionOrUpdateAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `voucher` SET `uid` = ?,`subscriptionUID` = ?,`token` = ?,`expiryDate` = ?,`usedAt` = ?,`initialDescription` = ?,`remainingDescription` = ?,`hasRemainingInclusions` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getSubscriptionUID());
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getExpiryDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getUsedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getInitialDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInitialDescription());
        }
        if (value.getRemainingDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemainingDescription());
        }
        final int _tmp_2;
        _tmp_2 = value.getHasRemainingInclusions() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // The ninth parameter feeds WHERE uid = ? from the same object as parameter 1, so the row
        // is found by the Voucher's own uid; a uid with no row updates nothing and raises no
        // error.
        stmt.bindLong(9, value.getUid());
      }
    };
  }

  @Override
  public void insert(Voucher... vouchers) {
    // Room's check that this blocking call is not made inside a suspending transaction, done
    // before a transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls back: inserting three vouchers where the second violates a constraint leaves none of
    // them stored.
    try {
      __insertionAdapterOfVoucher.insert(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends Voucher> vouchers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoucher.insert(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the same INSERT OR REPLACE adapter as insert for one Voucher; nothing in this method
   * changes foreign-key enforcement.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(Voucher voucher) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoucher.insert(voucher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends Voucher> vouchers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoucher.insert(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Voucher... vouchers) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per Voucher and sums the rows each one affected; a uid
      // with no row adds 0, so deleting three vouchers where one is absent returns 2.
      _total +=__deletionAdapterOfVoucher.handleMultiple(vouchers);
      __db.setTransactionSuccessful();
      // The count is returned from inside try, but finally still runs endTransaction first, which
      // commits because success was already marked.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Voucher... vouchers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the affected-row count, which this void method drops, so callers
      // cannot tell whether any uid matched.
      __updateAdapterOfVoucher.handleMultiple(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends Voucher> vouchers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVoucher.handleMultiple(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the adapter-backed writes, this skips assertNotSuspendingTransaction and delegates to
   * the interface's default body; any writes that body makes through this DAO open nested
   * transactions that join this outer one, so they commit or roll back together.
   */
  @Override
  public void insertCheckingForeignKeys(Voucher voucher) {
    __db.beginTransaction();
    try {
      VoucherDao.DefaultImpls.insertCheckingForeignKeys(this, voucher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCheckingForeignKeys(Voucher voucher) {
    __db.beginTransaction();
    try {
      VoucherDao.DefaultImpls.updateCheckingForeignKeys(this, voucher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void mergeFromRemote(List<Voucher> vouchers) {
    __db.beginTransaction();
    try {
      // However many calls the merge makes into this DAO, they run in one transaction, so
      // observers of the voucher table are refreshed only after it ends.
      VoucherDao.DefaultImpls.mergeFromRemote(this, vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Voucher>> getVouchers() {
    // No WHERE or ORDER BY, so every row is returned and SQLite decides their order.
    final String _sql = "SELECT * FROM voucher";
    // Taken from Room's statement pool with zero arguments and released only in the Callable's
    // finalize, so every subscription to the returned Single reuses this one statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call() on each subscription; an empty table yields an empty list rather
    // than an error, because call never returns null.
    return RxRoom.createSingle(new Callable<List<Voucher>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Voucher> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; an absent column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfUsedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "usedAt");
          final int _cursorIndexOfInitialDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "initialDescription");
          final int _cursorIndexOfRemainingDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingDescription");
          final int _cursorIndexOfHasRemainingInclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRemainingInclusions");
          final List<Voucher> _result = new ArrayList<Voucher>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Voucher _item;
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final int _tmpSubscriptionUID;
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final Date _tmpExpiryDate;
            final Long _tmp;
            // Checking isNull first keeps a NULL column as a null Long for fromTimestamp instead
            // of depending on what getLong returns for NULL.
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfExpiryDate);
            }
            _tmpExpiryDate = StationConverter.fromTimestamp(_tmp);
            final Date _tmpUsedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUsedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUsedAt);
            }
            _tmpUsedAt = StationConverter.fromTimestamp(_tmp_1);
            final String _tmpInitialDescription;
            _tmpInitialDescription = _cursor.getString(_cursorIndexOfInitialDescription);
            final String _tmpRemainingDescription;
            _tmpRemainingDescription = _cursor.getString(_cursorIndexOfRemainingDescription);
            final boolean _tmpHasRemainingInclusions;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasRemainingInclusions);
            // Any non-zero value counts as true: 1 and 2 both give true, only 0 gives false.
            _tmpHasRemainingInclusions = _tmp_2 != 0;
            _item = new Voucher(_tmpUid,_tmpSubscriptionUID,_tmpToken,_tmpExpiryDate,_tmpUsedAt,_tmpInitialDescription,_tmpRemainingDescription,_tmpHasRemainingInclusions);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or the Voucher
          // constructor throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Observable<List<Voucher>> observeVouchers() {
    final String _sql = "SELECT * FROM voucher";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createObservable emits once on subscription and runs call() again each time Room's
    // invalidation tracker reports a committed change to the voucher table, so any write through
    // this DAO leads to a fresh list; false marks the query as not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"voucher"}, new Callable<List<Voucher>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Voucher> call() throws Exception {
        // Same mapping as getVouchers; the two copies have to be changed together when a column is
        // added or renamed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfUsedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "usedAt");
          final int _cursorIndexOfInitialDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "initialDescription");
          final int _cursorIndexOfRemainingDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingDescription");
          final int _cursorIndexOfHasRemainingInclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRemainingInclusions");
          final List<Voucher> _result = new ArrayList<Voucher>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Voucher _item;
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final int _tmpSubscriptionUID;
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final Date _tmpExpiryDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfExpiryDate);
            }
            _tmpExpiryDate = StationConverter.fromTimestamp(_tmp);
            final Date _tmpUsedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUsedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUsedAt);
            }
            _tmpUsedAt = StationConverter.fromTimestamp(_tmp_1);
            final String _tmpInitialDescription;
            _tmpInitialDescription = _cursor.getString(_cursorIndexOfInitialDescription);
            final String _tmpRemainingDescription;
            _tmpRemainingDescription = _cursor.getString(_cursorIndexOfRemainingDescription);
            final boolean _tmpHasRemainingInclusions;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasRemainingInclusions);
            _tmpHasRemainingInclusions = _tmp_2 != 0;
            _item = new Voucher(_tmpUid,_tmpSubscriptionUID,_tmpToken,_tmpExpiryDate,_tmpUsedAt,_tmpInitialDescription,_tmpRemainingDescription,_tmpHasRemainingInclusions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
