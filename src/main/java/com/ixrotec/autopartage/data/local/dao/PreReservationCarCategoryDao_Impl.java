/*
 * Writes PreReservationCarCategory rows to the preReservationCarCategory table through Room; each
 * row pairs a pre-reservation id with a car category UID, and nothing here reads them back. The
 * constructor builds three adapters: insert-or-replace, delete and update. Delete and update match
 * a row only when both columns agree. Each public method runs its adapter inside its own
 * transaction, which commits only when the adapter call returns without throwing.
 */
package com.ixrotec.autopartage.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory;

import java.util.List;

public final class PreReservationCarCategoryDao_Impl implements PreReservationCarCategoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PreReservationCarCategory> __insertionAdapterOfPreReservationCarCategory;
    private final EntityDeletionOrUpdateAdapter<PreReservationCarCategory> __deletionAdapterOfPreReservationCarCategory;
    private final EntityDeletionOrUpdateAdapter<PreReservationCarCategory> __updateAdapterOfPreReservationCarCategory;

    public PreReservationCarCategoryDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // preReservationId is bound as a long, and carCategoryUID as a string or as SQL NULL when
        // absent. OR REPLACE turns a key conflict into replacing the existing row.
        this.__insertionAdapterOfPreReservationCarCategory = new EntityInsertionAdapter<PreReservationCarCategory>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final PreReservationCarCategory value) {
                statement.bindLong(1, value.getPreReservationId());
                if (value.getCarCategoryUID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCarCategoryUID());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `preReservationCarCategory` (`preReservationId`,`carCategoryUID`) VALUES (?,?)";
            }
        };
        // A row is found only when both columns match. A null carCategoryUID binds NULL, and a
        // comparison with NULL is never true, so such an entity deletes nothing.
        this.__deletionAdapterOfPreReservationCarCategory = new EntityDeletionOrUpdateAdapter<PreReservationCarCategory>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final PreReservationCarCategory value) {
                statement.bindLong(1, value.getPreReservationId());
                if (value.getCarCategoryUID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCarCategoryUID());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `preReservationCarCategory` WHERE `preReservationId` = ? AND `carCategoryUID` = ?";
            }
        };
        // Slots 1 and 2 set the new values and slots 3 and 4 locate the row, all from the same
        // entity, so a matched row is written back with the values it already holds.
        this.__updateAdapterOfPreReservationCarCategory = new EntityDeletionOrUpdateAdapter<PreReservationCarCategory>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final PreReservationCarCategory value) {
                statement.bindLong(1, value.getPreReservationId());
                if (value.getCarCategoryUID() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCarCategoryUID());
                }
                statement.bindLong(3, value.getPreReservationId());
                if (value.getCarCategoryUID() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCarCategoryUID());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT throws on a constraint conflict, which skips setTransactionSuccessful
                // in the calling method and rolls back the whole batch.
                return "UPDATE OR ABORT `preReservationCarCategory` SET `preReservationId` = ?,`carCategoryUID` = ? WHERE `preReservationId` = ? AND `carCategoryUID` = ?";
            }
        };
    }

    @Override
    public void updateList(final List<? extends PreReservationCarCategory> val) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPreReservationCarCategory.handleMultiple(val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int delete(final PreReservationCarCategory... val) {
        this.__db.assertNotSuspendingTransaction();
        int _total = 0;
        this.__db.beginTransaction();
        try {
            _total += __deletionAdapterOfPreReservationCarCategory.handleMultiple(val);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final PreReservationCarCategory... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPreReservationCarCategory.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertIgnoringForeignKeyErrors(final PreReservationCarCategory obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPreReservationCarCategory.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final PreReservationCarCategory... val) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPreReservationCarCategory.handleMultiple(val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final List<? extends PreReservationCarCategory> objList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPreReservationCarCategory.insert(objList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertIgnoringForeignKeyErrors(final List<? extends PreReservationCarCategory> obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPreReservationCarCategory.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
