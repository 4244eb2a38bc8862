/*
 * Implements BillDao on a Room database by turning Bill objects into rows of the bill table and
 * back. The constructor builds three statement adapters: insert-or-replace, delete by uid and
 * update by uid. Every write method reuses these adapters inside its own transaction on the shared
 * database. The two readers run the same SELECT and map each row to a Bill, using BillConverter
 * for the status and StationConverter for the three dates. The three methods that call
 * BillDao.DefaultImpls run that interface logic inside one transaction, so its nested writes
 * commit or roll back together.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.BillConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.Bill;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

@SuppressWarnings("unchecked")
public final class BillDao_Impl implements BillDao {
  /**
   * Database shared by all adapters and queries; every write method opens and ends its transaction
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a Bill whose uid is already stored overwrites that row
   * instead of failing; all four insert methods use it.
   */
  private final EntityInsertionAdapter<Bill> __insertionAdapterOfBill;

  /**
   * Matches on uid alone; the other fields of the passed Bill play no part in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<Bill> __deletionAdapterOfBill;

  /**
   * Rewrites every column of the row whose uid matches the passed Bill; a Bill with no stored row
   * changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<Bill> __updateAdapterOfBill;

  public BillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBill = new EntityInsertionAdapter<Bill>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bill` (`uid`,`status`,`dueDate`,`issueDate`,`amountNet`,`amountDue`,`offer`,`subscriptionCreationDate`,`subscriptionUID`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bill value) {
        // Parameter positions must follow the column list in createQuery, from 1 for uid to 9 for
        // subscriptionUID.
        stmt.bindLong(1, value.getUid());
        // Status is stored as the string from BillConverter; a null result is bound as SQL NULL
        // because bindString rejects null.
        final String _tmp = BillConverter.fromStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Each date becomes a Long timestamp through StationConverter; when the converter returns
        // null, the column gets SQL NULL.
        final Long _tmp_1 = StationConverter.dateToTimestamp(value.getDueDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = StationConverter.dateToTimestamp(value.getIssueDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        // The two amounts are ints widened to long and have no null case.
        stmt.bindLong(5, value.getAmountNet());
        stmt.bindLong(6, value.getAmountDue());
        if (value.getOffer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOffer());
        }
        final Long _tmp_3 = StationConverter.dateToTimestamp(value.getSubscriptionCreationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        stmt.bindLong(9, value.getSubscriptionUID());
      }
    };
    this.__deletionAdapterOfBill = new EntityDeletionOrUpdateAdapter<Bill>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bill` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bill value) {
        // Only the key is bound, for the single placeholder in the DELETE.
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfBill = new EntityDeletionOrUpdateAdapter<Bill>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `bill` SET `uid` = ?,`status` = ?,`dueDate` = ?,`issueDate` = ?,`amountNet` = ?,`amountDue` = ?,`offer` = ?,`subscriptionCreationDate` = ?,`subscriptionUID` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bill value) {
        // Positions 1 to 9 fill the SET list in the same order and with the same null handling as
        // the insert adapter.
        stmt.bindLong(1, value.getUid());
        final String _tmp = BillConverter.fromStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Long _tmp_1 = StationConverter.dateToTimestamp(value.getDueDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = StationConverter.dateToTimestamp(value.getIssueDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        stmt.bindLong(5, value.getAmountNet());
        stmt.bindLong(6, value.getAmountDue());
        if (value.getOffer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOffer());
        }
        final Long _tmp_3 = StationConverter.dateToTimestamp(value.getSubscriptionCreationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        stmt.bindLong(9, value.getSubscriptionUID());
        // Position 10 is the WHERE key. It repeats the uid from position 1, so the row is found by
        // its own uid and its key stays the same.
        stmt.bindLong(10, value.getUid());
      }
    };
  }

  @Override
  public Single<List<Bill>> getBills() {
    final String _sql = "SELECT * FROM bill";
    // The pooled query has no bind arguments; it stays with this Single for every run and goes
    // back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Bill>>() {
      @Override
      public List<Bill> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so a missing column throws before
          // any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
          final int _cursorIndexOfAmountNet = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNet");
          final int _cursorIndexOfAmountDue = CursorUtil.getColumnIndexOrThrow(_cursor, "amountDue");
          final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
          final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
          final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
          // getCount only sets the initial capacity; three rows start the list with capacity 3.
          final List<Bill> _result = new ArrayList<Bill>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bill _item;
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Bill.Status _tmpStatus;
            final String _tmp;
            // A NULL status column reads as null and is handed to BillConverter.toStatus as it is.
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = BillConverter.toStatus(_tmp);
            final Date _tmpDueDate;
            final Long _tmp_1;
            // getLong cannot report NULL, so isNull is checked first and the converter receives
            // null for an empty date column.
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDueDate);
            }
            _tmpDueDate = StationConverter.fromTimestamp(_tmp_1);
            final Date _tmpIssueDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfIssueDate);
            }
            _tmpIssueDate = StationConverter.fromTimestamp(_tmp_2);
            final int _tmpAmountNet;
            _tmpAmountNet = _cursor.getInt(_cursorIndexOfAmountNet);
            final int _tmpAmountDue;
            _tmpAmountDue = _cursor.getInt(_cursorIndexOfAmountDue);
            final String _tmpOffer;
            _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
            final Date _tmpSubscriptionCreationDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
            }
            _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp_3);
            final int _tmpSubscriptionUID;
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            // Constructor arguments follow the table's column order, from uid to subscriptionUID.
            _item = new Bill(_tmpUid,_tmpStatus,_tmpDueDate,_tmpIssueDate,_tmpAmountNet,_tmpAmountDue,_tmpOffer,_tmpSubscriptionCreationDate,_tmpSubscriptionUID);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or converter throws
          // partway through the rows.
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
  public void insertCheckingForeignKeys(Bill bill) {
    __db.beginTransaction();
    try {
      BillDao.DefaultImpls.insertCheckingForeignKeys(BillDao_Impl.this, bill);
      // Reached only if the delegate returns normally; an exception skips it, and endTransaction
      // then rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void mergeFromRemote(List<Bill> bills) {
    __db.beginTransaction();
    try {
      BillDao.DefaultImpls.mergeFromRemote(BillDao_Impl.this, bills);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<Bill>> observeBills() {
    final String _sql = "SELECT * FROM bill";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"bill"}, new Callable<List<Bill>>() {
      @Override
      public List<Bill> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
          final int _cursorIndexOfAmountNet = CursorUtil.getColumnIndexOrThrow(_cursor, "amountNet");
          final int _cursorIndexOfAmountDue = CursorUtil.getColumnIndexOrThrow(_cursor, "amountDue");
          final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
          final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
          final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
          final List<Bill> _result = new ArrayList<Bill>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bill _item;
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final Bill.Status _tmpStatus;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = BillConverter.toStatus(_tmp);
            final Date _tmpDueDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDueDate);
            }
            _tmpDueDate = StationConverter.fromTimestamp(_tmp_1);
            final Date _tmpIssueDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfIssueDate);
            }
            _tmpIssueDate = StationConverter.fromTimestamp(_tmp_2);
            final int _tmpAmountNet;
            _tmpAmountNet = _cursor.getInt(_cursorIndexOfAmountNet);
            final int _tmpAmountDue;
            _tmpAmountDue = _cursor.getInt(_cursorIndexOfAmountDue);
            final String _tmpOffer;
            _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
            final Date _tmpSubscriptionCreationDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
            }
            _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp_3);
            final int _tmpSubscriptionUID;
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            _item = new Bill(_tmpUid,_tmpStatus,_tmpDueDate,_tmpIssueDate,_tmpAmountNet,_tmpAmountDue,_tmpOffer,_tmpSubscriptionCreationDate,_tmpSubscriptionUID);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public void updateCheckingForeignKeys(Bill bill) {
    __db.beginTransaction();
    try {
      BillDao.DefaultImpls.updateCheckingForeignKeys(BillDao_Impl.this, bill);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends Bill> items) {
    // Room's guard against calling this blocking method from inside a suspending transaction; it
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBill.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Bill... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfBill.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Bill... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBill.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(Bill item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBill.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Bill... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBill.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends Bill> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBill.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends Bill> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBill.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
