/*
 * Stores ServiceNotification objects in the serviceNotification table and reads them back, using
 * one RoomDatabase and three entity adapters built in the constructor. Writes pass the payload
 * through NotificationConverter and the sent date through StationConverter, so they land as text
 * and an integer timestamp; reads apply the reverse conversions column by column. Deletes and
 * updates find their row by body, payload text and sent timestamp together, never by userUID or
 * title. mergeFromRemote runs the interface's own merge body inside one transaction, and
 * observeNotifications re-queries whenever Room reports the table as changed.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.NotificationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.ServiceNotification;
import com.ixrotec.autopartage.data.local.model.PushNotifModel;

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
public final class ServiceNotificationDao_Impl implements ServiceNotificationDao {
  /**
   * Database that every adapter, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads and both insertIgnoringForeignKeyErrors overloads, so all four
   * write with INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<ServiceNotification> __insertionAdapterOfServiceNotification;

  /**
   * Matches rows on body, payloadString and sentDate; userUID and title are not bound and do not
   * affect which rows are removed.
   */
  private final EntityDeletionOrUpdateAdapter<ServiceNotification> __deletionAdapterOfServiceNotification;

  private final EntityDeletionOrUpdateAdapter<ServiceNotification> __updateAdapterOfServiceNotification;

  public ServiceNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceNotification = new EntityInsertionAdapter<ServiceNotification>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order (1 userUID, 2 body, 3 title, 4
        // payloadString, 5 sentDate); OR REPLACE lets a row that clashes with a uniqueness
        // constraint be replaced by the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `serviceNotification` (`userUID`,`body`,`title`,`payloadString`,`sentDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceNotification value) {
        // userUID comes back as a primitive, so it is bound directly with no null branch.
        stmt.bindLong(1, value.getUserUID());
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final String _tmp;
        // The payload object is turned into a String by NotificationConverter.fromData; when that
        // returns null, the column gets NULL.
        _tmp = NotificationConverter.fromData(value.getPayloadString());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Long _tmp_1;
        // The Date goes through StationConverter.dateToTimestamp to a Long; a null result is
        // stored as NULL rather than unboxed.
        _tmp_1 = StationConverter.dateToTimestamp(value.getSentDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfServiceNotification = new EntityDeletionOrUpdateAdapter<ServiceNotification>(__db) {
      @Override
      public String createQuery() {
        // Each key column is compared with =, and = NULL is never true in SQL, so an entity whose
        // body, converted payload or timestamp is null deletes no row.
        return "DELETE FROM `serviceNotification` WHERE `body` = ? AND `payloadString` = ? AND `sentDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceNotification value) {
        if (value.getBody() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBody());
        }
        final String _tmp;
        // Converted with the same call insert uses, so the WHERE compares against text produced
        // the same way as the stored value.
        _tmp = NotificationConverter.fromData(value.getPayloadString());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getSentDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfServiceNotification = new EntityDeletionOrUpdateAdapter<ServiceNotification>(__db) {
      @Override
      public String createQuery() {
        // Body, payload and date in SET are the same values as in WHERE, so only userUID and title
        // can change: for body "B", payload text "P" and timestamp 1000 it runs SET userUID=?,
        // title=? alongside the unchanged key columns WHERE body='B' AND payloadString='P' AND
        // sentDate=1000.
        return "UPDATE OR ABORT `serviceNotification` SET `userUID` = ?,`body` = ?,`title` = ?,`payloadString` = ?,`sentDate` = ? WHERE `body` = ? AND `payloadString` = ? AND `sentDate` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceNotification value) {
        stmt.bindLong(1, value.getUserUID());
        if (value.getBody() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBody());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final String _tmp;
        _tmp = NotificationConverter.fromData(value.getPayloadString());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getSentDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // Placeholders 6 to 8 repeat body, payload and date for the WHERE clause, each converted
        // again from the entity.
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        final String _tmp_2;
        _tmp_2 = NotificationConverter.fromData(value.getPayloadString());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = StationConverter.dateToTimestamp(value.getSentDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
      }
    };
  }

  @Override
  public Single<List<ServiceNotification>> getNotifications() {
    final String _sql = "SELECT * FROM serviceNotification";
    // A pooled query with no arguments; it is released back to Room's pool only in finalize below,
    // because each subscription may run it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ServiceNotification>>() {
      @Override
      public List<ServiceNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once; a missing column throws here before any row
          // is read.
          final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPayloadString = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadString");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<ServiceNotification> _result = new ArrayList<ServiceNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServiceNotification _item;
            final int _tmpUserUID;
            _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final PushNotifModel.Data _tmpPayloadString;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPayloadString);
            // NotificationConverter.toData turns the stored text back into a PushNotifModel.Data,
            // the reverse of fromData on the write side.
            _tmpPayloadString = NotificationConverter.toData(_tmp);
            final Date _tmpSentDate;
            final Long _tmp_1;
            // isNull is checked first because getLong returns a primitive and cannot report NULL,
            // so a missing date reaches fromTimestamp as null instead of as 0.
            if (_cursor.isNull(_cursorIndexOfSentDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfSentDate);
            }
            _tmpSentDate = StationConverter.fromTimestamp(_tmp_1);
            _item = new ServiceNotification(_tmpUserUID,_tmpBody,_tmpTitle,_tmpPayloadString,_tmpSentDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a converter throws.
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
  public void mergeFromRemote(List<ServiceNotification> notifications) {
    __db.beginTransaction();
    try {
      ServiceNotificationDao.DefaultImpls.mergeFromRemote(ServiceNotificationDao_Impl.this, notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<ServiceNotification>> observeNotifications() {
    final String _sql = "SELECT * FROM serviceNotification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query without a wrapping transaction; each write to
    // serviceNotification triggers a fresh query and emits a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"serviceNotification"}, new Callable<List<ServiceNotification>>() {
      @Override
      public List<ServiceNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPayloadString = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadString");
          final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
          final List<ServiceNotification> _result = new ArrayList<ServiceNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ServiceNotification _item;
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
            _item = new ServiceNotification(_tmpUserUID,_tmpBody,_tmpTitle,_tmpPayloadString,_tmpSentDate);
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
  public void updateList(List<? extends ServiceNotification> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfServiceNotification.handleMultiple(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(ServiceNotification... serviceNotifications) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfServiceNotification.handleMultiple(serviceNotifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void insert(ServiceNotification... serviceNotifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceNotification.insert(serviceNotifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(ServiceNotification serviceNotification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceNotification.insert(serviceNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ServiceNotification... serviceNotifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfServiceNotification.handleMultiple(serviceNotifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends ServiceNotification> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceNotification.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends ServiceNotification> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceNotification.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
