/*
 * Maps Ticket objects to rows of the `ticket` table and back through Room. The constructor
 * prepares insert, delete and update adapters. Each of them binds every column, converting dates
 * with StationConverter, booleans to 1/0, and the message archive with TicketConverter. Write
 * methods wrap one adapter call in a transaction. The two read methods run `SELECT * FROM ticket`
 * on demand, either once as a Single or repeatedly as a Flowable that re-queries whenever the
 * ticket table changes. mergeFromRemote runs the interface's default merge logic inside one
 * transaction.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.converters.TicketConverter;
import com.ixrotec.autopartage.data.local.entity.Ticket;
import com.ixrotec.autopartage.data.local.model.MessagesArchive;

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

/**
 * Rows are keyed by uuid. Both the delete and update statements locate a ticket only by that
 * column.
 */
public final class TicketDao_Impl implements TicketDao {
  private final RoomDatabase __database;

  private final EntityInsertionAdapter<Ticket> __insertionAdapterOfTicket;

  private final EntityDeletionOrUpdateAdapter<Ticket> __deletionAdapterOfTicket;

  private final EntityDeletionOrUpdateAdapter<Ticket> __updateAdapterOfTicket;

  public TicketDao_Impl(RoomDatabase __db) {
    this.__database = __db;
    // The column order in this INSERT must match the parameter indices 1 to 10 used in bind below.
    this.__insertionAdapterOfTicket = new EntityInsertionAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ticket` (`uuid`,`userUID`,`subject`,`lastMessage`,`creationDate`,`updateDate`,`closureDate`,`hasBeenRead`,`canReply`,`messagesArchive`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        // userUID is a primitive and is always bound as a number. Every other object column checks
        // for null first.
        stmt.bindLong(2, value.getUserUID());
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMessage());
        }
        final Long _tmp;
        // Any null the converter returns is stored as SQL NULL. This null date is turned back into
        // a null Date when read.
        _tmp = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getUpdateDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = StationConverter.dateToTimestamp(value.getClosureDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final int _tmp_3;
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        _tmp_3 = value.getHasBeenRead() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanReply() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final String _tmp_5;
        // The message archive is stored as a single string column produced by
        // TicketConverter.fromMessage. A null result is written as NULL.
        _tmp_5 = TicketConverter.fromMessage(value.getMessagesArchive());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfTicket = new EntityDeletionOrUpdateAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        // Only the uuid is bound. A ticket with a null uuid binds NULL, which `=` never matches,
        // so it deletes nothing.
        return "DELETE FROM `ticket` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfTicket = new EntityDeletionOrUpdateAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        // The uuid appears both in SET and in WHERE with the same value. This statement therefore
        // rewrites the other nine columns of an existing ticket but cannot move it to a new uuid.
        return "UPDATE OR ABORT `ticket` SET `uuid` = ?,`userUID` = ?,`subject` = ?,`lastMessage` = ?,`creationDate` = ?,`updateDate` = ?,`closureDate` = ?,`hasBeenRead` = ?,`canReply` = ?,`messagesArchive` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getUserUID());
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMessage());
        }
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getUpdateDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = StationConverter.dateToTimestamp(value.getClosureDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getHasBeenRead() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanReply() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final String _tmp_5;
        _tmp_5 = TicketConverter.fromMessage(value.getMessagesArchive());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        // Parameter 11 is the WHERE key and must equal the uuid bound at parameter 1.
        if (value.getUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUuid());
        }
      }
    };
  }

  @Override
  public void insertIgnoringForeignKeyErrors(Ticket ticket) {
    // This uses the same INSERT OR REPLACE adapter as insert, so a ticket with an existing key
    // replaces the stored one.
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __insertionAdapterOfTicket.insert(ticket);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public int delete(Ticket... tickets) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      int _total = 0;
      // The total is the number of ticket rows actually removed. For example, two tickets where
      // one uuid is absent gives 1.
      _total += __deletionAdapterOfTicket.handleMultiple(tickets);
      __database.setTransactionSuccessful();
      return _total;
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void update(Ticket... tickets) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // UPDATE OR ABORT throws on a constraint error. The finally block then ends the transaction
      // without marking it successful, so earlier updates in this batch are undone.
      __updateAdapterOfTicket.handleMultiple(tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void updateList(List<? extends Ticket> tickets) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // This behaves the same as update(Ticket...), but for a list. Its row count is also
      // discarded.
      __updateAdapterOfTicket.handleMultiple(tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void insert(Ticket... tickets) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // Each ticket is bound and executed in turn on one compiled statement, all inside this
      // transaction.
      __insertionAdapterOfTicket.insert(tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends Ticket> tickets) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __insertionAdapterOfTicket.insert(tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends Ticket> tickets) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      // The list overload shares the adapter and transaction handling with the varargs overload.
      __insertionAdapterOfTicket.insert(tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public Single<List<Ticket>> getTickets() {
    // SELECT * is safe against column reordering, because the loop below looks up each column
    // index by name.
    final String _sql = "SELECT * FROM ticket";
    // The query takes no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on each subscription, not now. An empty table yields an empty list, never
    // null.
    return RxRoom.createSingle(new Callable<List<Ticket>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Ticket> call() throws Exception {
        // The cursor is opened inside call, so it reads the table's state at subscription time.
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
          // A missing column makes getColumnIndexOrThrow throw before any row is read. This
          // happens, for example, after a schema change that drops `subject`.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfClosureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closureDate");
          final int _cursorIndexOfHasBeenRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenRead");
          final int _cursorIndexOfCanReply = CursorUtil.getColumnIndexOrThrow(_cursor, "canReply");
          final int _cursorIndexOfMessagesArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "messagesArchive");
          // The list is pre-sized to the row count, so adding rows never triggers a resize.
          final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final int _tmpUserUID;
            _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            final Date _tmpCreationDate;
            final Long _tmp;
            // isNull must be checked before getLong, because getLong on NULL would give 0 and not
            // a null timestamp.
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
            final Date _tmpUpdateDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            _tmpUpdateDate = StationConverter.fromTimestamp(_tmp_1);
            final Date _tmpClosureDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClosureDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfClosureDate);
            }
            _tmpClosureDate = StationConverter.fromTimestamp(_tmp_2);
            final boolean _tmpHasBeenRead;
            final int _tmp_3;
            // Any nonzero integer reads back as true. For example, 1 gives true and 0 gives false.
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenRead);
            _tmpHasBeenRead = _tmp_3 != 0;
            final boolean _tmpCanReply;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanReply);
            _tmpCanReply = _tmp_4 != 0;
            final MessagesArchive _tmpMessagesArchive;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMessagesArchive);
            // The stored string, which may be null, is handed to TicketConverter.toMessage to
            // rebuild the archive object.
            _tmpMessagesArchive = TicketConverter.toMessage(_tmp_5);
            final Ticket _item;
            // The constructor arguments follow the same column order used by the insert statement.
            _item = new Ticket(_tmpUuid,_tmpUserUID,_tmpSubject,_tmpLastMessage,_tmpCreationDate,_tmpUpdateDate,_tmpClosureDate,_tmpHasBeenRead,_tmpCanReply,_tmpMessagesArchive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a converter or column lookup throws partway through the
          // rows.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<Ticket>> observeTickets() {
    // This is the same query as getTickets, but it is wrapped for repeated emission.
    final String _sql = "SELECT * FROM ticket";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room registers an observer on the `ticket` table. Each committed change there re-runs call
    // and emits a fresh full list.
    return RxRoom.createFlowable(__database, false, new String[]{"ticket"}, new Callable<List<Ticket>>() {
      @Override
      public void finalize() {
        // The single statement is shared by every re-query of this Flowable and is released only
        // when the callable is collected.
        _statement.release();
      }

      @Override
      public List<Ticket> call() throws Exception {
        // Each emission opens a new cursor. Rows are read as they stand after the change that
        // triggered it.
        final Cursor _cursor = DBUtil.query(__database, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfClosureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "closureDate");
          final int _cursorIndexOfHasBeenRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenRead");
          final int _cursorIndexOfCanReply = CursorUtil.getColumnIndexOrThrow(_cursor, "canReply");
          final int _cursorIndexOfMessagesArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "messagesArchive");
          // Each emission builds a new list, so a subscriber never sees a list mutated by a later
          // emission.
          final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final int _tmpUserUID;
            _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            final Date _tmpCreationDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
            final Date _tmpUpdateDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            _tmpUpdateDate = StationConverter.fromTimestamp(_tmp_1);
            final Date _tmpClosureDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClosureDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfClosureDate);
            }
            _tmpClosureDate = StationConverter.fromTimestamp(_tmp_2);
            final boolean _tmpHasBeenRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenRead);
            _tmpHasBeenRead = _tmp_3 != 0;
            final boolean _tmpCanReply;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanReply);
            _tmpCanReply = _tmp_4 != 0;
            final MessagesArchive _tmpMessagesArchive;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMessagesArchive);
            // Conversion is the same as in getTickets. Any change to the archive format must stay
            // in step with the insert and update adapters.
            _tmpMessagesArchive = TicketConverter.toMessage(_tmp_5);
            final Ticket _item;
            _item = new Ticket(_tmpUuid,_tmpUserUID,_tmpSubject,_tmpLastMessage,_tmpCreationDate,_tmpUpdateDate,_tmpClosureDate,_tmpHasBeenRead,_tmpCanReply,_tmpMessagesArchive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor before the next emission opens another.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void mergeFromRemote(List<Ticket> tickets) {
    // Unlike the other writes, there is no assertNotSuspendingTransaction call before opening this
    // transaction.
    __database.beginTransaction();
    try {
      // Writes that the default merge logic makes through this DAO open nested transactions inside
      // this one. They are committed only if this outer transaction is marked successful, so a
      // failure partway leaves the table unchanged.
      TicketDao.DefaultImpls.mergeFromRemote(this, tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }
}
