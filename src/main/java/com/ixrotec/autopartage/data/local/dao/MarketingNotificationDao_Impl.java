/*
 * Stores and reads MarketingNotification rows in the marketingNotification table through Room.
 * Writes go through three adapters built in the constructor: one inserts or replaces all five
 * columns, and the delete and update adapters find a row by body, payloadString and sentDate
 * rather than by userUID. Before binding, NotificationConverter turns the payload object into a
 * String and StationConverter turns the sent date into a Long; the reads reverse both conversions.
 * getNotifications gives a one-shot Single of all rows, observeNotifications a Flowable that
 * re-queries whenever the table changes, and mergeFromRemote runs the interface's default merge
 * inside one transaction.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrotec.autopartage.data.local.converters.NotificationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.MarketingNotification;
import com.ixrotec.autopartage.data.local.model.PushNotifModel;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class MarketingNotificationDao_Impl implements MarketingNotificationDao {
    /**
     * Database shared by every adapter and query in this class.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MarketingNotification> __insertionAdapterOfMarketingNotification;
    private final EntityDeletionOrUpdateAdapter<MarketingNotification> __deletionAdapterOfMarketingNotification;
    private final EntityDeletionOrUpdateAdapter<MarketingNotification> __updateAdapterOfMarketingNotification;

    public MarketingNotificationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Slots 1 to 5 follow the column order of the INSERT below. Nullable strings, and
        // converter results that come back null, are bound as SQL NULL instead of passing null to
        // bindString or bindLong.
        this.__insertionAdapterOfMarketingNotification = new EntityInsertionAdapter<MarketingNotification>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final MarketingNotification value) {
                statement.bindLong(1, value.getUserUID());
                if (value.getBody() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBody());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                final String _tmp;
                // The payload is stored as the String that NotificationConverter.fromData returns,
                // and the queries below read it back with toData.
                _tmp = NotificationConverter.fromData(value.getPayloadString());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = StationConverter.dateToTimestamp(value.getSentDate());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique or primary
                // key constraint replaces it instead of making the insert fail.
                return "INSERT OR REPLACE INTO `marketingNotification` (`userUID`,`body`,`title`,`payloadString`,`sentDate`) VALUES (?,?,?,?,?)";
            }
        };
        // Rows are matched by body, payloadString and sentDate only, so the entity's userUID and
        // title play no part in which row is deleted.
        this.__deletionAdapterOfMarketingNotification = new EntityDeletionOrUpdateAdapter<MarketingNotification>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final MarketingNotification value) {
                // A null body binds NULL, and in SQL a comparison with NULL is never true. An
                // entity with a null body, payload or date therefore matches no row and deletes
                // nothing.
                if (value.getBody() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBody());
                }
                final String _tmp;
                _tmp = NotificationConverter.fromData(value.getPayloadString());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = StationConverter.dateToTimestamp(value.getSentDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `marketingNotification` WHERE `body` = ? AND `payloadString` = ? AND `sentDate` = ?";
            }
        };
        // Slots 1 to 5 carry the new column values and slots 6 to 8 repeat body, payload and date
        // as the WHERE key, all taken from the same entity. The update can therefore change
        // userUID and title but never the three key columns of the matched row.
        this.__updateAdapterOfMarketingNotification = new EntityDeletionOrUpdateAdapter<MarketingNotification>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final MarketingNotification value) {
                statement.bindLong(1, value.getUserUID());
                if (value.getBody() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBody());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                final String _tmp;
                _tmp = NotificationConverter.fromData(value.getPayloadString());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = StationConverter.dateToTimestamp(value.getSentDate());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (value.getBody() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getBody());
                }
                // The same NULL rule as the delete applies here: a null key value in slots 6 to 8
                // matches no row, so the update changes nothing.
                final String _tmp_3 = NotificationConverter.fromData(value.getPayloadString());
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                final Long _tmp_4 = StationConverter.dateToTimestamp(value.getSentDate());
                if (_tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_4);
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `marketingNotification` SET `userUID` = ?,`body` = ?,`title` = ?,`payloadString` = ?,`sentDate` = ? WHERE `body` = ? AND `payloadString` = ? AND `sentDate` = ?";
            }
        };
    }

    @Override
    public Single<List<MarketingNotification>> getNotifications() {
        // Reads every row; an empty table yields an empty list, not an error.
        final String _sql = "SELECT * FROM marketingNotification";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // call() runs on each subscription, and every run reuses the same pooled statement.
        return RxRoom.createSingle(new Callable<List<MarketingNotification>>() {
            @Override
            public List<MarketingNotification> call() throws Exception {
                final Cursor _cursor = DBUtil.query(MarketingNotificationDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfPayloadString = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadString");
                    final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
                    // getCount sizes the list up front to the number of rows the loop will add.
                    final List<MarketingNotification> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MarketingNotification _item;
                        final int _tmpUserUID;
                        _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final PushNotifModel.Data _tmpPayloadString;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPayloadString);
                        // Unlike sentDate, payloadString gets no isNull check; the raw column
                        // value goes straight to toData.
                        _tmpPayloadString = NotificationConverter.toData(_tmp);
                        final Date _tmpSentDate;
                        final Long _tmp_1;
                        // isNull is checked first so a NULL sentDate stays null instead of
                        // becoming a number before fromTimestamp.
                        if (_cursor.isNull(_cursorIndexOfSentDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfSentDate);
                        }
                        _tmpSentDate = StationConverter.fromTimestamp(_tmp_1);
                        _item = new MarketingNotification(_tmpUserUID, _tmpBody, _tmpTitle, _tmpPayloadString, _tmpSentDate);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a converter
                    // throws.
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
    public void mergeFromRemote(final List<MarketingNotification> val) {
        this.__db.beginTransaction();
        try {
            MarketingNotificationDao.DefaultImpls.mergeFromRemote(this, val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<List<MarketingNotification>> observeNotifications() {
        final String _sql = "SELECT * FROM marketingNotification";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches the marketingNotification table: Room runs call() once on subscription and
        // again, emitting a new list, each time that table is written. The false flag means the
        // query is not wrapped in a transaction of its own.
        return RxRoom.createFlowable(this.__db, false, new String[] {"marketingNotification"}, new Callable<List<MarketingNotification>>() {
            @Override
            public List<MarketingNotification> call() throws Exception {
                // Uses the same row mapping as getNotifications, so a change to the entity's
                // columns has to be made in both.
                final Cursor _cursor = DBUtil.query(MarketingNotificationDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfPayloadString = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadString");
                    final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
                    final List<MarketingNotification> _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MarketingNotification _item;
                        final int _tmpUserUID;
                        _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final PushNotifModel.Data _tmpPayloadString;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfPayloadString);
                        _tmpPayloadString = NotificationConverter.toData(_tmp);
                        final Date _tmpSentDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSentDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfSentDate);
                        }
                        _tmpSentDate = StationConverter.fromTimestamp(_tmp_1);
                        _item = new MarketingNotification(_tmpUserUID, _tmpBody, _tmpTitle, _tmpPayloadString, _tmpSentDate);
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
    public void updateList(final List<? extends MarketingNotification> val) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfMarketingNotification.handleMultiple(val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int delete(final MarketingNotification... val) {
        this.__db.assertNotSuspendingTransaction();
        int _total = 0;
        this.__db.beginTransaction();
        try {
            _total += __deletionAdapterOfMarketingNotification.handleMultiple(val);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final MarketingNotification... obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMarketingNotification.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertIgnoringForeignKeyErrors(final MarketingNotification obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMarketingNotification.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final MarketingNotification... val) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfMarketingNotification.handleMultiple(val);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final List<? extends MarketingNotification> objList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMarketingNotification.insert(objList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertIgnoringForeignKeyErrors(final List<? extends MarketingNotification> obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMarketingNotification.insert(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
