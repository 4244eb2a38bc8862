/*
 * Stores and removes links between a subscription and a car category in the
 * `subscriptionCarCategory` table through Room. The constructor builds three statement adapters
 * over the shared database: one insert, one delete and one update. Each public method wraps one
 * adapter call in its own transaction. The transaction is marked successful only after the adapter
 * returns, so a failing row rolls back the whole batch.
 */
package com.ixrotec.autopartage.data.local.dao;

import com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Each relation row is identified by the pair (subscriptionUid, carCategoryUid). Both delete and
 * update match on both columns together.
 */
public final class SubscriptionCarCategoryDao_Impl implements SubscriptionCarCategoryDao {
  /**
   * The one database that all three adapters compile their statements against and that every
   * method opens its transaction on.
   */
  private final RoomDatabase __database;

  /**
   * Used by both insert overloads and both insertIgnoringForeignKeyErrors overloads, so all four
   * write with the same replace-on-conflict statement.
   */
  private final EntityInsertionAdapter<SubscriptionCarCategoryRelationship> __insertionAdapterOfSubscriptionCarCategoryRelationship;

  private final EntityDeletionOrUpdateAdapter<SubscriptionCarCategoryRelationship> __deletionAdapterOfSubscriptionCarCategoryRelationship;

  private final EntityDeletionOrUpdateAdapter<SubscriptionCarCategoryRelationship> __updateAdapterOfSubscriptionCarCategoryRelationship;

  /**
   * The adapters only hold SQL and binding logic. No statement runs until one of the DAO methods
   * below calls them.
   */
  public SubscriptionCarCategoryDao_Impl(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfSubscriptionCarCategoryRelationship = new EntityInsertionAdapter<SubscriptionCarCategoryRelationship>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing on a unique key is deleted and the new row written
        // in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `subscriptionCarCategory` (`subscriptionUid`,`carCategoryUid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionCarCategoryRelationship value) {
        stmt.bindLong(1, value.getSubscriptionUid());
        // A null category uid is stored as SQL NULL. The subscription uid is a primitive long, so
        // it is bound with no null check.
        if (value.getCarCategoryUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarCategoryUid());
        }
      }
    };
    this.__deletionAdapterOfSubscriptionCarCategoryRelationship = new EntityDeletionOrUpdateAdapter<SubscriptionCarCategoryRelationship>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses `=`, so a relation whose carCategoryUid is null binds NULL and
        // matches no row. It counts 0 toward the delete total.
        return "DELETE FROM `subscriptionCarCategory` WHERE `subscriptionUid` = ? AND `carCategoryUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionCarCategoryRelationship value) {
        stmt.bindLong(1, value.getSubscriptionUid());
        if (value.getCarCategoryUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarCategoryUid());
        }
      }
    };
    this.__updateAdapterOfSubscriptionCarCategoryRelationship = new EntityDeletionOrUpdateAdapter<SubscriptionCarCategoryRelationship>(__db) {
      @Override
      public String createQuery() {
        // SET writes back the same two values that WHERE matches on, so the key pair cannot change
        // through this statement. OR ABORT undoes the current statement on a constraint error and
        // throws.
        return "UPDATE OR ABORT `subscriptionCarCategory` SET `subscriptionUid` = ?,`carCategoryUid` = ? WHERE `subscriptionUid` = ? AND `carCategoryUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionCarCategoryRelationship value) {
        stmt.bindLong(1, value.getSubscriptionUid());
        if (value.getCarCategoryUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarCategoryUid());
        }
        // Parameters 3 and 4 fill the WHERE clause and repeat the values bound to parameters 1 and
        // 2.
        stmt.bindLong(3, value.getSubscriptionUid());
        if (value.getCarCategoryUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarCategoryUid());
        }
      }
    };
  }

  @Override
  public void insertIgnoringForeignKeyErrors(SubscriptionCarCategoryRelationship relationship) {
    // This is Room's check that this blocking call is not made from inside a suspending
    // transaction. It runs before any transaction is opened.
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionCarCategoryRelationship.insert(relationship);
      // If insert throws, this line is skipped, and endTransaction in the finally block rolls the
      // insert back.
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public int delete(SubscriptionCarCategoryRelationship... relationships) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the sum of rows changed per entity. For example, deleting three
      // relations where one has no match returns 2.
      _total += __deletionAdapterOfSubscriptionCarCategoryRelationship.handleMultiple(relationships);
      __database.setTransactionSuccessful();
      return _total;
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void update(SubscriptionCarCategoryRelationship... relationships) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // The changed-row count is dropped here. Callers of update get no signal when no row
      // matched.
      __updateAdapterOfSubscriptionCarCategoryRelationship.handleMultiple(relationships);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends SubscriptionCarCategoryRelationship> relationships) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __updateAdapterOfSubscriptionCarCategoryRelationship.handleMultiple(relationships);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void insert(SubscriptionCarCategoryRelationship... relationships) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // All varargs rows go in under one transaction. If one fails, none of them are kept.
      __insertionAdapterOfSubscriptionCarCategoryRelationship.insert(relationships);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends SubscriptionCarCategoryRelationship> relationships) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // The list is written through the same replace-on-conflict adapter as insert(List).
      __insertionAdapterOfSubscriptionCarCategoryRelationship.insert(relationships);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends SubscriptionCarCategoryRelationship> relationships) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionCarCategoryRelationship.insert(relationships);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }
}
