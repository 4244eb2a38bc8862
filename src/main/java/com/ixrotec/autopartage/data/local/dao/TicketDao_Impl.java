package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.converters.TicketConverter;
import com.ixrotec.autopartage.data.local.entity.Ticket;
import com.ixrotec.autopartage.data.local.model.MessagesArchive;

import g.b.k.l_2;
import g.t.c;
import g.t.d_2;
import g.t.i_2;
import g.t.k_2;
import g.t.m_2;
import g.t.r.b;
import g.v.a.f_2;
import g.v.a.g.e;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import l.b.p_2;

/**
 * Maps Ticket to the ticket table, keyed by uuid in delete and update. Dates are stored as numbers
 * through StationConverter, the messages archive as text through TicketConverter, and booleans as
 * 1 or 0.
 */
public final class TicketDao_Impl implements TicketDao {
  private final i_2 __database;

  private final d_2<Ticket> __insertionAdapterOfTicket;

  private final c<Ticket> __deletionAdapterOfTicket;

  private final c<Ticket> __updateAdapterOfTicket;

  public TicketDao_Impl(i_2 __db) {
    this.__database = __db;
    this.__insertionAdapterOfTicket = new d_2<Ticket>(__db) {
      @Override
      public String createQuery() {
        // The ten columns here and bind indexes 1..10 below must stay in the same order, so adding
        // a column shifts every later index. OR REPLACE makes a row that collides on a unique or
        // primary key replace the stored one rather than being rejected.
        return "INSERT OR REPLACE INTO `ticket` (`uuid`,`userUID`,`subject`,`lastMessage`,`creationDate`,`updateDate`,`closureDate`,`hasBeenRead`,`canReply`,`messagesArchive`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, Ticket value) {
        if (value.getUuid() == null) {
          ((e) stmt).a.bindNull(1);
        } else {
          ((e) stmt).a.bindString(1, value.getUuid());
        }
        ((e) stmt).a.bindLong(2, value.getUserUID());
        if (value.getSubject() == null) {
          ((e) stmt).a.bindNull(3);
        } else {
          ((e) stmt).a.bindString(3, value.getSubject());
        }
        if (value.getLastMessage() == null) {
          ((e) stmt).a.bindNull(4);
        } else {
          ((e) stmt).a.bindString(4, value.getLastMessage());
        }
        // When the converter returns null, the column is stored as SQL NULL rather than as a
        // number.
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp == null) {
          ((e) stmt).a.bindNull(5);
        } else {
          ((e) stmt).a.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getUpdateDate());
        if (_tmp_1 == null) {
          ((e) stmt).a.bindNull(6);
        } else {
          ((e) stmt).a.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = StationConverter.dateToTimestamp(value.getClosureDate());
        if (_tmp_2 == null) {
          ((e) stmt).a.bindNull(7);
        } else {
          ((e) stmt).a.bindLong(7, _tmp_2);
        }
        final int _tmp_3;
        // Booleans are stored as 1 or 0. The reads below treat any non-zero value as true.
        _tmp_3 = value.getHasBeenRead() ? 1 : 0;
        ((e) stmt).a.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanReply() ? 1 : 0;
        ((e) stmt).a.bindLong(9, _tmp_4);
        final String _tmp_5;
        // The whole archive is kept as one text value. A null result from the converter is stored
        // as SQL NULL.
        _tmp_5 = TicketConverter.fromMessage(value.getMessagesArchive());
        if (_tmp_5 == null) {
          ((e) stmt).a.bindNull(10);
        } else {
          ((e) stmt).a.bindString(10, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfTicket = new c<Ticket>(__db) {
      @Override
      public String createQuery() {
        // A null uuid binds NULL, and "uuid = NULL" matches no row, so such a ticket is never
        // deleted here.
        return "DELETE FROM `ticket` WHERE `uuid` = ?";
      }

      @Override
      public void bind(f_2 stmt, Ticket value) {
        if (value.getUuid() == null) {
          ((e) stmt).a.bindNull(1);
        } else {
          ((e) stmt).a.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfTicket = new c<Ticket>(__db) {
      @Override
      public String createQuery() {
        // There are eleven parameters: 1..10 are the new values and 11 is the uuid in WHERE. Both
        // come from the same object, so this update never changes a ticket's uuid. OR ABORT makes
        // a constraint error stop the statement and throw.
        return "UPDATE OR ABORT `ticket` SET `uuid` = ?,`userUID` = ?,`subject` = ?,`lastMessage` = ?,`creationDate` = ?,`updateDate` = ?,`closureDate` = ?,`hasBeenRead` = ?,`canReply` = ?,`messagesArchive` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(f_2 stmt, Ticket value) {
        if (value.getUuid() == null) {
          ((e) stmt).a.bindNull(1);
        } else {
          ((e) stmt).a.bindString(1, value.getUuid());
        }
        ((e) stmt).a.bindLong(2, value.getUserUID());
        if (value.getSubject() == null) {
          ((e) stmt).a.bindNull(3);
        } else {
          ((e) stmt).a.bindString(3, value.getSubject());
        }
        if (value.getLastMessage() == null) {
          ((e) stmt).a.bindNull(4);
        } else {
          ((e) stmt).a.bindString(4, value.getLastMessage());
        }
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp == null) {
          ((e) stmt).a.bindNull(5);
        } else {
          ((e) stmt).a.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getUpdateDate());
        if (_tmp_1 == null) {
          ((e) stmt).a.bindNull(6);
        } else {
          ((e) stmt).a.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = StationConverter.dateToTimestamp(value.getClosureDate());
        if (_tmp_2 == null) {
          ((e) stmt).a.bindNull(7);
        } else {
          ((e) stmt).a.bindLong(7, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getHasBeenRead() ? 1 : 0;
        ((e) stmt).a.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanReply() ? 1 : 0;
        ((e) stmt).a.bindLong(9, _tmp_4);
        final String _tmp_5;
        _tmp_5 = TicketConverter.fromMessage(value.getMessagesArchive());
        if (_tmp_5 == null) {
          ((e) stmt).a.bindNull(10);
        } else {
          ((e) stmt).a.bindString(10, _tmp_5);
        }
        // Parameter 11 must carry the uuid so the WHERE clause finds the existing row. A null uuid
        // matches nothing.
        if (value.getUuid() == null) {
          ((e) stmt).a.bindNull(11);
        } else {
          ((e) stmt).a.bindString(11, value.getUuid());
        }
      }
    };
  }

  /**
   * Runs the same INSERT OR REPLACE statement as insert, for a single ticket.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(Ticket ticket) {
    __database.assertNotSuspendingTransaction();
    // Each write runs in its own transaction. A throw skips setTransactionSuccessful, and
    // endTransaction still runs from finally.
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
      // The count is computed before finally runs endTransaction, and it is returned only if no
      // exception occurred.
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
      __insertionAdapterOfTicket.insert(tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public p_2<List<Ticket>> getTickets() {
    final String _sql = "SELECT * FROM ticket";
    // One statement object is built per returned Callable and reused by every call(). It is handed
    // back only in finalize.
    final k_2 _statement = k_2.c(_sql, 0);
    return m_2.b(new Callable<List<Ticket>>() {
      @Override
      public void finalize() {
        _statement.j();
      }

      @Override
      public List<Ticket> call() throws Exception {
        final Cursor _cursor = b.a(__database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row.
          final int _cursorIndexOfUuid = l_2.e.C(_cursor, "uuid");
          final int _cursorIndexOfUserUID = l_2.e.C(_cursor, "userUID");
          final int _cursorIndexOfSubject = l_2.e.C(_cursor, "subject");
          final int _cursorIndexOfLastMessage = l_2.e.C(_cursor, "lastMessage");
          final int _cursorIndexOfCreationDate = l_2.e.C(_cursor, "creationDate");
          final int _cursorIndexOfUpdateDate = l_2.e.C(_cursor, "updateDate");
          final int _cursorIndexOfClosureDate = l_2.e.C(_cursor, "closureDate");
          final int _cursorIndexOfHasBeenRead = l_2.e.C(_cursor, "hasBeenRead");
          final int _cursorIndexOfCanReply = l_2.e.C(_cursor, "canReply");
          final int _cursorIndexOfMessagesArchive = l_2.e.C(_cursor, "messagesArchive");
          // Capacity comes from the row count. An empty table yields an empty list, never null.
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
            // Checking isNull first keeps a NULL date distinct from a stored timestamp of 0 before
            // conversion.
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
            // Any non-zero value reads as true; for example, a stored 2 gives true.
            _tmpHasBeenRead = _tmp_3 != 0;
            final boolean _tmpCanReply;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanReply);
            _tmpCanReply = _tmp_4 != 0;
            final MessagesArchive _tmpMessagesArchive;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMessagesArchive);
            // A NULL column reaches toMessage as null.
            _tmpMessagesArchive = TicketConverter.toMessage(_tmp_5);
            final Ticket _item;
            _item = new Ticket(_tmpUuid,_tmpUserUID,_tmpSubject,_tmpLastMessage,_tmpCreationDate,_tmpUpdateDate,_tmpClosureDate,_tmpHasBeenRead,_tmpCanReply,_tmpMessagesArchive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a converter throws partway through the loop.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public l.b.c<List<Ticket>> observeTickets() {
    final String _sql = "SELECT * FROM ticket";
    final k_2 _statement = k_2.c(_sql, 0);
    // This uses the same query and row mapping as getTickets. The array names "ticket", the only
    // table this query reads.
    return m_2.a(__database, false, new String[]{"ticket"}, new Callable<List<Ticket>>() {
      @Override
      public void finalize() {
        _statement.j();
      }

      @Override
      public List<Ticket> call() throws Exception {
        final Cursor _cursor = b.a(__database, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = l_2.e.C(_cursor, "uuid");
          final int _cursorIndexOfUserUID = l_2.e.C(_cursor, "userUID");
          final int _cursorIndexOfSubject = l_2.e.C(_cursor, "subject");
          final int _cursorIndexOfLastMessage = l_2.e.C(_cursor, "lastMessage");
          final int _cursorIndexOfCreationDate = l_2.e.C(_cursor, "creationDate");
          final int _cursorIndexOfUpdateDate = l_2.e.C(_cursor, "updateDate");
          final int _cursorIndexOfClosureDate = l_2.e.C(_cursor, "closureDate");
          final int _cursorIndexOfHasBeenRead = l_2.e.C(_cursor, "hasBeenRead");
          final int _cursorIndexOfCanReply = l_2.e.C(_cursor, "canReply");
          final int _cursorIndexOfMessagesArchive = l_2.e.C(_cursor, "messagesArchive");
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
            _tmpMessagesArchive = TicketConverter.toMessage(_tmp_5);
            final Ticket _item;
            _item = new Ticket(_tmpUuid,_tmpUserUID,_tmpSubject,_tmpLastMessage,_tmpCreationDate,_tmpUpdateDate,_tmpClosureDate,_tmpHasBeenRead,_tmpCanReply,_tmpMessagesArchive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void mergeFromRemote(List<Ticket> tickets) {
    // Every write made by TicketDao.DefaultImpls.mergeFromRemote shares this outer transaction. If
    // it throws, setTransactionSuccessful is skipped for the whole merge.
    __database.beginTransaction();
    try {
      TicketDao.DefaultImpls.mergeFromRemote(this, tickets);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }
}
