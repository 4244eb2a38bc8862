/*
 * Stores DeviceConfiguration rows in the deviceConfiguration table through Room. Entities become
 * bound statement arguments on the way in, and cursor rows become entities on the way out. The
 * constructor builds one reusable adapter for each write kind: insert-or-replace, delete by uid
 * and update by uid. It also builds a shared statement that empties the table. Every write method
 * wraps its adapter call in a transaction that commits only if the call returns without throwing.
 * getDeviceConfig returns an Rx Single that runs its query on subscription and yields the first
 * row, or fails when the table is empty.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.DeviceConfiguration;

import androidx.room.util.CursorUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class DeviceConfigurationDao_Impl implements DeviceConfigurationDao {
    /**
     * Database that every adapter, shared statement and query in this class is bound to in the
     * constructor.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DeviceConfiguration> __insertionAdapterOfDeviceConfiguration;
    private final EntityDeletionOrUpdateAdapter<DeviceConfiguration> __deletionAdapterOfDeviceConfiguration;
    private final EntityDeletionOrUpdateAdapter<DeviceConfiguration> __updateAdapterOfDeviceConfiguration;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceConfig;

    public DeviceConfigurationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds uid to slot 1 and activityRefreshDate, turned into a Long by StationConverter, to
        // slot 2; a null conversion result is stored as SQL NULL. Because the query says OR
        // REPLACE, inserting a uid that already exists replaces that row instead of failing.
        this.__insertionAdapterOfDeviceConfiguration = new EntityInsertionAdapter<DeviceConfiguration>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final DeviceConfiguration value) {
                statement.bindLong(1, value.getUid());
                final Long _tmp;
                _tmp = StationConverter.dateToTimestamp(value.getActivityRefreshDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `deviceConfiguration` (`uid`,`activityRefreshDate`) VALUES (?,?)";
            }
        };
        // Deletes match on uid alone, so only getUid() of the passed entity matters and its date
        // is ignored.
        this.__deletionAdapterOfDeviceConfiguration = new EntityDeletionOrUpdateAdapter<DeviceConfiguration>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final DeviceConfiguration value) {
                statement.bindLong(1, value.getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `deviceConfiguration` WHERE `uid` = ?";
            }
        };
        // uid is bound twice from the same entity, as the new value in SET (slot 1) and as the
        // WHERE key (slot 3), so an update never moves a row to another uid. OR ABORT makes a
        // constraint conflict throw, which skips setTransactionSuccessful in the caller and rolls
        // back the whole batch.
        this.__updateAdapterOfDeviceConfiguration = new EntityDeletionOrUpdateAdapter<DeviceConfiguration>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final DeviceConfiguration value) {
                statement.bindLong(1, value.getUid());
                final Long _tmp;
                _tmp = StationConverter.dateToTimestamp(value.getActivityRefreshDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                statement.bindLong(3, value.getUid());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `deviceConfiguration` SET `uid` = ?,`activityRefreshDate` = ? WHERE `uid` = ?";
            }
        };
        // One compiled statement that empties the whole table; acquire and release let repeated
        // calls reuse it.
        this.__preparedStmtOfDeleteDeviceConfig = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM deviceConfiguration";
            }
        };
    }

    @Override
    public void deleteDeviceConfig() {
        // Room's guard that this blocking call is not made while a suspending transaction is open.
        this.__db.assertNotSuspendingTransaction();
        // The acquired statement must go back through release in the finally block, even if the
        // delete throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDeviceConfig.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDeviceConfig.release(_stmt);
        }
    }

    @Override
    public Single<DeviceConfiguration> getDeviceConfig() {
        // There is no LIMIT, so the query reads every row but only the first becomes an entity. If
        // several rows exist, the rest are dropped, and which one comes first depends on SQLite's
        // row order.
        final String _sql = "SELECT * FROM deviceConfiguration";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom.createSingle defers call() to each subscription, so the query runs on the
        // subscriber's scheduler rather than when this method returns.
        return RxRoom.createSingle(new Callable<DeviceConfiguration>() {
            @Override
            public DeviceConfiguration call() throws Exception {
                final Cursor _cursor = DBUtil.query(DeviceConfigurationDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfActivityRefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activityRefreshDate");
                    DeviceConfiguration _result = null;
                    // moveToFirst is false on an empty table, which leaves _result null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final Date _tmpActivityRefreshDate;
                        final Long _tmp;
                        // NULL is checked first so a missing date reaches fromTimestamp as null
                        // rather than as a number.
                        if (_cursor.isNull(_cursorIndexOfActivityRefreshDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfActivityRefreshDate);
                        }
                        _tmpActivityRefreshDate = StationConverter.fromTimestamp(_tmp);
                        _result = new DeviceConfiguration(_tmpUid, _tmpActivityRefreshDate);
                    }

                    // An empty table surfaces as EmptyResultSetException, which the Single
                    // delivers as an error instead of emitting null.
                    if (_result == null) {
                        throw new EmptyResultSetException(
                                "Query returned empty result set: " + _statement.getSql());
                    } else {
                        return _result;
                    }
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
    public void updateList(final List<? extends DeviceConfiguration> val) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfDeviceConfiguration.handleMultiple(val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int delete(final DeviceConfiguration... val) {
        this.__db.assertNotSuspendingTransaction();
        int _total = 0;
        this.__db.beginTransaction();
        try {
            _total += __deletionAdapterOfDeviceConfiguration.handleMultiple(val);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final DeviceConfiguration... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDeviceConfiguration.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertIgnoringForeignKeyErrors(final DeviceConfiguration obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDeviceConfiguration.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final DeviceConfiguration... val) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfDeviceConfiguration.handleMultiple(val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final List<? extends DeviceConfiguration> objList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDeviceConfiguration.insert(objList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertIgnoringForeignKeyErrors(final List<? extends DeviceConfiguration> obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDeviceConfiguration.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
