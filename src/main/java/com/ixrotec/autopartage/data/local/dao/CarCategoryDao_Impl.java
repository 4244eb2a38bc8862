/*
 * Implements CarCategoryDao on a Room database for the carCategory table, whose uid is a string.
 * The insert, delete and update adapters built in the constructor serve the write methods, and
 * each write runs in its own transaction. A shared statement empties the whole table.
 * getCarCategories reads every row once into CarCategory objects, and mergeFromRemote runs the
 * interface's default merge inside one transaction.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.entity.CarCategory;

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
public final class CarCategoryDao_Impl implements CarCategoryDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a category whose uid is already stored overwrites that row.
   */
  private final EntityInsertionAdapter<CarCategory> __insertionAdapterOfCarCategory;

  private final EntityDeletionOrUpdateAdapter<CarCategory> __deletionAdapterOfCarCategory;

  private final EntityDeletionOrUpdateAdapter<CarCategory> __updateAdapterOfCarCategory;

  /**
   * Reusable statement behind the no-argument delete, which clears the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CarCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarCategory = new EntityInsertionAdapter<CarCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `carCategory` (`uid`,`name`,`ordering`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCategory value) {
        // uid and name may be null and are then bound as SQL NULL, because bindString rejects
        // null.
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
        stmt.bindLong(3, value.getOrdering());
      }
    };
    this.__deletionAdapterOfCarCategory = new EntityDeletionOrUpdateAdapter<CarCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `carCategory` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCategory value) {
        // A null uid binds NULL, and `uid` = NULL is never true in SQL, so a category without a
        // uid deletes no row.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    this.__updateAdapterOfCarCategory = new EntityDeletionOrUpdateAdapter<CarCategory>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `carCategory` SET `uid` = ?,`name` = ?,`ordering` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCategory value) {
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
        stmt.bindLong(3, value.getOrdering());
        // The WHERE key repeats the uid from position 1; as with delete, a null uid matches and
        // updates no row.
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no parameters, so one compiled copy can serve every call through acquire and
        // release.
        final String _query = "DELETE FROM carCategory";
        return _query;
      }
    };
  }

  @Override
  public Single<List<CarCategory>> getCarCategories() {
    final String _sql = "SELECT * FROM carCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CarCategory>>() {
      @Override
      public List<CarCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
          final List<CarCategory> _result = new ArrayList<CarCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarCategory _item;
            final String _tmpUid;
            // getString returns null for a NULL column, and that null goes straight into the
            // constructor.
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpOrdering;
            _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            _item = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the callable is collected; until then each subscription
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public void mergeFromRemote(List<CarCategory> carCategories) {
    __db.beginTransaction();
    try {
      CarCategoryDao.DefaultImpls.mergeFromRemote(CarCategoryDao_Impl.this, carCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends CarCategory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCarCategory.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(CarCategory... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfCarCategory.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CarCategory... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCategory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(CarCategory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCategory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CarCategory... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCarCategory.handleMultiple(items);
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
      // The statement is released in finally after the transaction ends, so it returns for reuse
      // even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void insert(List<? extends CarCategory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCategory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends CarCategory> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarCategory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
