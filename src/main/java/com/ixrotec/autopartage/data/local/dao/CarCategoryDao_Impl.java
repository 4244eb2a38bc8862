package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.entity.CarCategory;

import g.b.k.l_2;
import g.t.c;
import g.t.d_2;
import g.t.i_2;
import g.t.k_2;
import g.t.m_2;
import g.t.o_2;
import g.t.r.b;
import g.v.a.f_2;
import g.v.a.g.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l.b.p_2;

/**
 * Reads and writes CarCategory rows. Here uid is a String and may be null, so every statement
 * keyed on uid binds NULL when it is missing.
 */
@SuppressWarnings("unchecked")
public final class CarCategoryDao_Impl implements CarCategoryDao {
  private final i_2 __db;

  private final d_2<CarCategory> __insertionAdapterOfCarCategory;

  private final c<CarCategory> __deletionAdapterOfCarCategory;

  private final c<CarCategory> __updateAdapterOfCarCategory;

  private final o_2 __preparedStmtOfDelete;

  public CarCategoryDao_Impl(i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarCategory = new d_2<CarCategory>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique or primary key is replaced. The bind indexes follow this
        // column order: 1 uid, 2 name, 3 ordering.
        return "INSERT OR REPLACE INTO `carCategory` (`uid`,`name`,`ordering`) VALUES (?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, CarCategory value) {
        if (value.getUid() == null) {
          ((e) stmt).a.bindNull(1);
        } else {
          ((e) stmt).a.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          ((e) stmt).a.bindNull(2);
        } else {
          ((e) stmt).a.bindString(2, value.getName());
        }
        ((e) stmt).a.bindLong(3, value.getOrdering());
      }
    };
    this.__deletionAdapterOfCarCategory = new c<CarCategory>(__db) {
      @Override
      public String createQuery() {
        // With a null uid the WHERE compares against NULL, which is never true in SQL, so no row
        // is deleted.
        return "DELETE FROM `carCategory` WHERE `uid` = ?";
      }

      @Override
      public void bind(f_2 stmt, CarCategory value) {
        if (value.getUid() == null) {
          ((e) stmt).a.bindNull(1);
        } else {
          ((e) stmt).a.bindString(1, value.getUid());
        }
      }
    };
    this.__updateAdapterOfCarCategory = new c<CarCategory>(__db) {
      @Override
      public String createQuery() {
        // Parameter 4 is the WHERE key and is bound to the same uid as parameter 1, so uid cannot
        // be changed here. A null uid matches no row and updates nothing.
        return "UPDATE OR ABORT `carCategory` SET `uid` = ?,`name` = ?,`ordering` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(f_2 stmt, CarCategory value) {
        if (value.getUid() == null) {
          ((e) stmt).a.bindNull(1);
        } else {
          ((e) stmt).a.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          ((e) stmt).a.bindNull(2);
        } else {
          ((e) stmt).a.bindString(2, value.getName());
        }
        ((e) stmt).a.bindLong(3, value.getOrdering());
        if (value.getUid() == null) {
          ((e) stmt).a.bindNull(4);
        } else {
          ((e) stmt).a.bindString(4, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDelete = new o_2(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears every row of carCategory.
        final String _query = "DELETE FROM carCategory";
        return _query;
      }
    };
  }

  @Override
  public p_2<List<CarCategory>> getCarCategories() {
    final String _sql = "SELECT * FROM carCategory";
    final k_2 _statement = k_2.c(_sql, 0);
    return m_2.b(new Callable<List<CarCategory>>() {
      @Override
      public List<CarCategory> call() throws Exception {
        final Cursor _cursor = b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = l_2.e.C(_cursor, "uid");
          final int _cursorIndexOfName = l_2.e.C(_cursor, "name");
          final int _cursorIndexOfOrdering = l_2.e.C(_cursor, "ordering");
          // An empty table gives an empty list, never null.
          final List<CarCategory> _result = new ArrayList<CarCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarCategory _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpOrdering;
            _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            // Arguments follow the CarCategory constructor order: uid, name, ordering.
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
        _statement.j();
      }
    });
  }

  @Override
  public void mergeFromRemote(List<CarCategory> carCategories) {
    __db.beginTransaction();
    try {
      // The whole remote list is merged in one transaction, so a throw part way through leaves no
      // partial merge committed.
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
    // The statement is acquired before the transaction opens and is released in finally after
    // endTransaction, so it is returned even when executing it throws.
    final f_2 _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      ((g.v.a.g.f_2) _stmt).b();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
