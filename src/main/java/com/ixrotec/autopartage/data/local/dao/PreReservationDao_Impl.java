/*
 * Persists and reads pre-reservation rows for Room on top of SQLite, implementing
 * PreReservationDao. Writes go through prepared insert, update and delete adapters, each wrapped
 * in a transaction on the shared __db, while the multi-step operations run the interface's own
 * default bodies inside one transaction with this instance passed back in. Reads return RxJava
 * Maybe, Single or Flowable sources whose queries run only when subscribed. The
 * CompletePreReservation reads make two cursor passes: the first gathers each pre-reservation id,
 * then private helpers fill per-id lists from the preReservationStation and
 * preReservationCarCategory tables, which in turn load station, carCategory and prereservation
 * rows in IN queries of at most 999 keys.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.data.local.converters.ReservationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.PreReservation;
import com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory;
import com.ixrotec.autopartage.data.local.entity.PreReservationStation;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.model.BaseStation;
import com.ixrotec.autopartage.data.remote.api.response.PreReservationResponse;

import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Holds one database and four reusable statement objects, all created in the constructor and
 * shared by every call. It keeps no other state, so per-call data lives in locals and in the
 * callables handed to RxJava.
 */
public final class PreReservationDao_Impl implements PreReservationDao {
  /**
   * Every transaction, query and statement in this class goes through this database. The relation
   * helpers are only called from query callables that have already begun a transaction on it, so
   * their extra reads join that transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes all seven prereservation columns with INSERT OR REPLACE. A row that collides with an
   * existing one on a unique or primary key is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<PreReservation> __insertionAdapterOfPreReservation;

  /**
   * Deletes by id alone. The other fields of the passed object are never read, so an out-of-date
   * copy still removes the current row with that id.
   */
  private final EntityDeletionOrUpdateAdapter<PreReservation> __deletionAdapterOfPreReservation;

  /**
   * Rewrites every column of the row matched by id. UPDATE OR ABORT makes a constraint violation
   * abort the statement and surface as an exception instead of being skipped.
   */
  private final EntityDeletionOrUpdateAdapter<PreReservation> __updateAdapterOfPreReservation;

  /**
   * One DELETE-by-id statement reused across calls. Each acquire must be followed by a release,
   * which deletePreReservationById does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePreReservationById;

  public PreReservationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreReservation = new EntityInsertionAdapter<PreReservation>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: 1 id, 2 kind, 3 creationDate, 4
        // expirationDate, 5 subscriptionUID, 6 subscriberID, 7 status.
        return "INSERT OR REPLACE INTO `prereservation` (`id`,`kind`,`creationDate`,`expirationDate`,`subscriptionUID`,`subscriberID`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReservation value) {
        // Positions are 1-based, as SQLite requires. The id is bound as a long with no null
        // branch, while each converted column below gets one.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // Kind is stored as the string the converter returns. If the converter returns null, the
        // column is written as SQL NULL rather than as text.
        _tmp = ReservationConverter.fromKind(value.getKind());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Long _tmp_1;
        // Dates are stored as the Long timestamp from the converter. A null result becomes NULL,
        // and the readers below turn NULL back into a null Long before calling fromTimestamp.
        _tmp_1 = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2;
        // The expiration date follows the same timestamp-or-NULL rule as the creation date.
        _tmp_2 = StationConverter.dateToTimestamp(value.getExpirationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        // Subscription and subscriber values are bound straight as longs with no null handling, so
        // these two columns always receive a number from this adapter.
        stmt.bindLong(5, value.getSubscriptionUID());
        stmt.bindLong(6, value.getSubscriberID());
        final String _tmp_3;
        // Status uses the same string-or-NULL rule as kind, through its own converter method.
        _tmp_3 = ReservationConverter.fromReservationStatus(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfPreReservation = new EntityDeletionOrUpdateAdapter<PreReservation>(__db) {
      @Override
      public String createQuery() {
        // With id 12 bound, only the row whose id is 12 is removed. handleMultiple runs this once
        // per object and sums the affected counts.
        return "DELETE FROM `prereservation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReservation value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPreReservation = new EntityDeletionOrUpdateAdapter<PreReservation>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders are the seven SET columns followed by the WHERE id. Both the
        // first and the eighth come from getId, so an update never moves a row to a different id.
        return "UPDATE OR ABORT `prereservation` SET `id` = ?,`kind` = ?,`creationDate` = ?,`expirationDate` = ?,`subscriptionUID` = ?,`subscriberID` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReservation value) {
        // Positions 1 to 7 mirror the insert adapter's bindings so both statements store values in
        // the same format.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = ReservationConverter.fromKind(value.getKind());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = StationConverter.dateToTimestamp(value.getExpirationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        stmt.bindLong(5, value.getSubscriptionUID());
        stmt.bindLong(6, value.getSubscriberID());
        final String _tmp_3;
        _tmp_3 = ReservationConverter.fromReservationStatus(value.getStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // Position 8 feeds the WHERE clause and selects the row to overwrite by the object's own
        // id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeletePreReservationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same DELETE as the deletion adapter, but driven by a raw int id, so callers need not
        // build a PreReservation.
        final String _query = "DELETE FROM prereservation WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given object in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already written in this call.
   */
  @Override
  public void insert(PreReservation... reservation) {
    // Room guard run before any work; it throws an IllegalStateException when the call comes from
    // a context tied to a suspending transaction it is not part of.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservation.insert(reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert with the same all-or-nothing transaction. An empty list writes nothing and
   * the transaction simply commits.
   */
  @Override
  public void insert(List<? extends PreReservation> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservation.insert(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same INSERT OR REPLACE adapter and transaction as insert, so for a single object it
   * behaves like insert(PreReservation...).
   */
  @Override
  public void insertIgnoringForeignKeyErrors(PreReservation reservation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservation.insert(reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the same adapter and transaction as insert(List), row by row in list order.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends PreReservation> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreReservation.insert(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were actually removed. For three objects where only ids 4 and 9 are
   * stored, the sum from handleMultiple is 0 + 1 + 1 = 2.
   */
  @Override
  public int delete(PreReservation... reservations) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPreReservation.handleMultiple(reservations);
      __db.setTransactionSuccessful();
      // Returning inside try still runs finally. Because setTransactionSuccessful has already run,
      // endTransaction commits before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites each object's row by id in one transaction. The affected count from handleMultiple
   * is dropped, so an object whose id has no row changes nothing and goes unreported.
   */
  @Override
  public void update(PreReservation... reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPreReservation.handleMultiple(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update with the same transaction and the same dropped count.
   */
  @Override
  public void updateList(List<? extends PreReservation> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPreReservation.handleMultiple(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No Room guard runs here, unlike the adapter-based methods. The interface's default body runs
   * between begin and end, so every DAO call it makes on this instance nests inside this one
   * transaction. An exception before setTransactionSuccessful rolls back the whole merge.
   */
  @Override
  public void mergeFromRemote(List<PreReservationResponse> reservations) {
    __db.beginTransaction();
    try {
      // Passing this instance makes the default body call back into these methods, so its nested
      // writes share the open transaction.
      PreReservationDao.DefaultImpls.mergeFromRemote(PreReservationDao_Impl.this, reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same wrapping as mergeFromRemote: the interface's default body runs inside one transaction on
   * this DAO.
   */
  @Override
  public void insertCheckingForeignKeys(PreReservation preReservation) {
    __db.beginTransaction();
    try {
      PreReservationDao.DefaultImpls.insertCheckingForeignKeys(PreReservationDao_Impl.this, preReservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default body within one transaction, so its reads and writes commit or
   * roll back together.
   */
  @Override
  public void updateCheckingForeignKeys(PreReservation preReservation) {
    __db.beginTransaction();
    try {
      PreReservationDao.DefaultImpls.updateCheckingForeignKeys(PreReservationDao_Impl.this, preReservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The default body receives the whole response list and runs inside this single transaction.
   */
  @Override
  public void updateStationsAndCarCategories(List<PreReservationResponse> preReservationResponses) {
    __db.beginTransaction();
    try {
      PreReservationDao.DefaultImpls.updateStationsAndCarCategories(PreReservationDao_Impl.this, preReservationResponses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the interface's default body for one response in a transaction; an exception skips the
   * commit.
   */
  @Override
  public void addPreReservation(PreReservationResponse response) {
    __db.beginTransaction();
    try {
      PreReservationDao.DefaultImpls.addPreReservation(PreReservationDao_Impl.this, response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The cancel logic lives in the interface's default body; this method only supplies the
   * transaction around it.
   */
  @Override
  public void cancelPreReservation(int id) {
    __db.beginTransaction();
    try {
      PreReservationDao.DefaultImpls.cancelPreReservation(PreReservationDao_Impl.this, id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement and binds the id before the transaction opens. The finally block
   * returns the statement for reuse even when the delete throws.
   */
  @Override
  public void deletePreReservationById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePreReservationById.acquire();
    int _argIndex = 1;
    // The int id widens to long. A missing id deletes nothing and is not reported, since the count
    // from executeUpdateDelete is dropped.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction, so this call owns the statement until its transaction
      // is over.
      __preparedStmtOfDeletePreReservationById.release(_stmt);
    }
  }

  /**
   * Emits the pending pre-reservations of one kind for one subscription, each with its station and
   * car-category relations attached.
   */
  @Override
  public io.reactivex.Maybe<List<CompletePreReservation>> getPendingPreReservationWithSubscriptionId(
      String kindLetter, int subscriptionUid) {
    // Status is matched against the literal 'PENDING'. A null kindLetter is bound as NULL, and
    // since kind = NULL is never true in SQL, such a call yields an empty list.
    final String _sql = "SELECT * FROM prereservation WHERE status = 'PENDING' AND kind = ? AND subscriptionUID = ?";
    // Two placeholders: position 1 for kind, position 2 for subscriptionUID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (kindLetter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kindLetter);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, subscriptionUid);
    // Arguments are bound now, at call time, but the query runs only on subscribe, and each
    // subscription reruns call() with the same bound statement. The list is never null, so the
    // Maybe emits a value, possibly an empty list, instead of completing empty.
    return io.reactivex.Maybe.fromCallable(new Callable<List<CompletePreReservation>>() {
      @Override
      public List<CompletePreReservation> call() throws Exception {
        // The main select and the relation lookups run in one transaction, so all of them read the
        // same data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // The OrThrow lookup fails fast if a column is missing from the SELECT * result,
            // unlike the relation helpers, which tolerate missing columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
            final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Keyed by pre-reservation id, with initial capacity 10. Both maps get an empty list
            // per id in the first pass, so the helpers know which ids to load and have a list to
            // add into.
            final LongSparseArray<ArrayList<CompletePreReservationStation>> _collectionStations = new LongSparseArray<ArrayList<CompletePreReservationStation>>(10);
            final LongSparseArray<ArrayList<CompletePreReservationCarCategory>> _collectionCarCategories = new LongSparseArray<ArrayList<CompletePreReservationCarCategory>>(10);
            // The first pass only registers keys. A repeated id reuses the list already stored
            // rather than creating another.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CompletePreReservationStation> _tmpStationsCollection = _collectionStations.get(_tmpKey);
                if (_tmpStationsCollection == null) {
                  _tmpStationsCollection = new ArrayList<CompletePreReservationStation>();
                  _collectionStations.put(_tmpKey, _tmpStationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CompletePreReservationCarCategory> _tmpCarCategoriesCollection = _collectionCarCategories.get(_tmpKey_1);
                if (_tmpCarCategoriesCollection == null) {
                  _tmpCarCategoriesCollection = new ArrayList<CompletePreReservationCarCategory>();
                  _collectionCarCategories.put(_tmpKey_1, _tmpCarCategoriesCollection);
                }
              }
            }
            // Rewinds to before the first row so the second loop starts again at row 0; without it
            // the second pass would see no rows.
            _cursor.moveToPosition(-1);
            // Fills the station lists in place. The lists in the map are the same objects handed
            // to each item in the second pass.
            __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_collectionStations);
            __fetchRelationshippreReservationCarCategoryAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationCarCategory(_collectionCarCategories);
            // Sized to the row count: one CompletePreReservation per cursor row.
            final List<CompletePreReservation> _result = new ArrayList<CompletePreReservation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CompletePreReservation _item;
              _item = new CompletePreReservation();
              final PreReservation _tmpPreReservation;
              // The embedded PreReservation is null only when all seven columns are NULL. A single
              // non-null column is enough to build it, with the other columns read as they are.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfSubscriptionUID) && _cursor.isNull(_cursorIndexOfSubscriberID) && _cursor.isNull(_cursorIndexOfStatus))) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Reservation.Kind _tmpKind;
                _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
                final Date _tmpCreationDate;
                final Long _tmp;
                // getLong cannot return null, so NULL is checked first and reaches the converter
                // as a null Long instead of as a number.
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
                final Date _tmpExpirationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
                final int _tmpSubscriptionUID;
                _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
                final int _tmpSubscriberID;
                _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
                final Reservation.Status _tmpStatus;
                // A NULL status column reaches the converter as a null String; what that maps to
                // is the converter's choice.
                _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpPreReservation = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
              } else {
                _tmpPreReservation = null;
              }
              _item.setPreReservation(_tmpPreReservation);
              ArrayList<CompletePreReservationStation> _tmpStationsCollection_1;
              // The id key finds the list the helper filled. A NULL id, or an id with no list,
              // falls back to a new empty list, so setStations never receives null.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_2);
              } else {
                _tmpStationsCollection_1 = null;
              }
              if (_tmpStationsCollection_1 == null) {
                _tmpStationsCollection_1 = new ArrayList<CompletePreReservationStation>();
              }
              _item.setStations(_tmpStationsCollection_1);
              ArrayList<CompletePreReservationCarCategory> _tmpCarCategoriesCollection_1;
              // Car categories use the same lookup and empty-list fallback as stations.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpCarCategoriesCollection_1 = _collectionCarCategories.get(_tmpKey_3);
              } else {
                _tmpCarCategoriesCollection_1 = null;
              }
              if (_tmpCarCategoriesCollection_1 == null) {
                _tmpCarCategoriesCollection_1 = new ArrayList<CompletePreReservationCarCategory>();
              }
              _item.setCarCategories(_tmpCarCategoriesCollection_1);
              _result.add(_item);
            }
            // Marked successful even though nothing was written, so endTransaction commits instead
            // of rolling back. The cursor closes in the inner finally before the transaction ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // finalize runs when the callable is garbage collected and returns the bound query to the
        // RoomSQLiteQuery pool. Until then the returned Maybe keeps it bound for resubscription.
        _statement.release();
      }
    });
  }

  /**
   * Loads every pre-reservation without relations, in one query and without a transaction.
   */
  @Override
  public Single<List<PreReservation>> getPreReservations() {
    final String _sql = "SELECT * FROM prereservation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the callable on subscription. The list is never null, so an empty table
    // emits an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<PreReservation>>() {
      @Override
      public List<PreReservation> call() throws Exception {
        // No relation helpers are used here, so there is no first pass and no rewind.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
          final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // One PreReservation per row, in the order SQLite returns them; the query has no ORDER
          // BY.
          final List<PreReservation> _result = new ArrayList<PreReservation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PreReservation _item;
            final int _tmpId;
            // Each column is read directly; getColumnIndexOrThrow above already guaranteed every
            // index exists.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Reservation.Kind _tmpKind;
            _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            final Date _tmpCreationDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
            final Date _tmpExpirationDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
            }
            _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
            final int _tmpSubscriptionUID;
            _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            final int _tmpSubscriberID;
            _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
            final Reservation.Status _tmpStatus;
            _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
            // Constructor arguments are positional and follow the table's column order, the same
            // order the insert adapter writes.
            _item = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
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

  /**
   * Looks up pre-reservations for a list of ids, with the IN clause sized to the list at call
   * time.
   */
  @Override
  public Single<List<PreReservation>> getPreReservationsByIds(List<Integer> ids) {
    // The SQL text depends on the list size, so it is built per call. For ids [4, 7, 9] it becomes
    // SELECT * FROM prereservation WHERE id in (?,?,?).
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM prereservation WHERE id in (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes the given count of ? marks separated by commas. With zero ids the
    // clause becomes in (), which SQLite accepts as an empty set, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other parameters precede the list, so the argument count equals the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind in list order from position 1. A null element binds NULL and, since id IN (NULL)
    // matches nothing, adds no row. A duplicate id binds twice, but each stored row still appears
    // once, because IN only tests membership.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<PreReservation>>() {
      @Override
      public List<PreReservation> call() throws Exception {
        // Wrapped in a transaction, which this single read commits at the end.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
            final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // One entry per matching row; ids in the list with no stored row simply produce
            // nothing.
            final List<PreReservation> _result = new ArrayList<PreReservation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PreReservation _item_1;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final Reservation.Kind _tmpKind;
              _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
              final Date _tmpCreationDate;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
              final Date _tmpExpirationDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
              final int _tmpSubscriptionUID;
              _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
              final int _tmpSubscriberID;
              _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
              final Reservation.Status _tmpStatus;
              _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
              _item_1 = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
              _result.add(_item_1);
            }
            // Marking success before the return lets endTransaction commit rather than roll back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the CompletePreReservation rows with the given id as a list. With no match the list is
   * empty rather than an error.
   */
  @Override
  public Single<List<CompletePreReservation>> getPreReservationById(int id) {
    final String _sql = "SELECT * FROM prereservation WHERE id = ?";
    // One placeholder, bound to the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<List<CompletePreReservation>>() {
      @Override
      public List<CompletePreReservation> call() throws Exception {
        // Same transaction and two-pass relation loading as the pending query, with only the WHERE
        // clause differing.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
            final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final LongSparseArray<ArrayList<CompletePreReservationStation>> _collectionStations = new LongSparseArray<ArrayList<CompletePreReservationStation>>(10);
            final LongSparseArray<ArrayList<CompletePreReservationCarCategory>> _collectionCarCategories = new LongSparseArray<ArrayList<CompletePreReservationCarCategory>>(10);
            // The first pass registers the id of each row so both relation helpers can load by it.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CompletePreReservationStation> _tmpStationsCollection = _collectionStations.get(_tmpKey);
                if (_tmpStationsCollection == null) {
                  _tmpStationsCollection = new ArrayList<CompletePreReservationStation>();
                  _collectionStations.put(_tmpKey, _tmpStationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CompletePreReservationCarCategory> _tmpCarCategoriesCollection = _collectionCarCategories.get(_tmpKey_1);
                if (_tmpCarCategoriesCollection == null) {
                  _tmpCarCategoriesCollection = new ArrayList<CompletePreReservationCarCategory>();
                  _collectionCarCategories.put(_tmpKey_1, _tmpCarCategoriesCollection);
                }
              }
            }
            // Rewinds so the build pass below sees every row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_collectionStations);
            __fetchRelationshippreReservationCarCategoryAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationCarCategory(_collectionCarCategories);
            final List<CompletePreReservation> _result = new ArrayList<CompletePreReservation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CompletePreReservation _item;
              _item = new CompletePreReservation();
              final PreReservation _tmpPreReservation;
              // As in the pending query, the PreReservation is left null only when every column is
              // NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfSubscriptionUID) && _cursor.isNull(_cursorIndexOfSubscriberID) && _cursor.isNull(_cursorIndexOfStatus))) {
                final int _tmpId_1;
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
                final Reservation.Kind _tmpKind;
                _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
                final Date _tmpExpirationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
                final int _tmpSubscriptionUID;
                _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
                final int _tmpSubscriberID;
                _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
                final Reservation.Status _tmpStatus;
                _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpPreReservation = new PreReservation(_tmpId_1,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
              } else {
                _tmpPreReservation = null;
              }
              _item.setPreReservation(_tmpPreReservation);
              ArrayList<CompletePreReservationStation> _tmpStationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_2);
              } else {
                _tmpStationsCollection_1 = null;
              }
              // An id with no relation rows still yields an empty station list, never null.
              if (_tmpStationsCollection_1 == null) {
                _tmpStationsCollection_1 = new ArrayList<CompletePreReservationStation>();
              }
              _item.setStations(_tmpStationsCollection_1);
              ArrayList<CompletePreReservationCarCategory> _tmpCarCategoriesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpCarCategoriesCollection_1 = _collectionCarCategories.get(_tmpKey_3);
              } else {
                _tmpCarCategoriesCollection_1 = null;
              }
              if (_tmpCarCategoriesCollection_1 == null) {
                _tmpCarCategoriesCollection_1 = new ArrayList<CompletePreReservationCarCategory>();
              }
              _item.setCarCategories(_tmpCarCategoriesCollection_1);
              _result.add(_item);
            }
            // Commits the read-only transaction so the helpers' reads and this read end together.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Returns the query to the pool only when the callable is collected, so the Single can be
        // resubscribed with the same binding.
        _statement.release();
      }
    });
  }

  /**
   * Emits the full list of CompletePreReservation objects and emits again whenever a watched table
   * changes.
   */
  @Override
  public io.reactivex.Flowable<List<CompletePreReservation>> observePreReservations() {
    final String _sql = "SELECT * FROM prereservation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names every table the callable reads, including both join tables and the station
    // and carCategory tables. A write to any of them invalidates the query and reruns call(); the
    // true flag runs it inside a transaction.
    return RxRoom.createFlowable(__db, true, new String[]{"station","prereservation","preReservationStation","carCategory","preReservationCarCategory"}, new Callable<List<CompletePreReservation>>() {
      @Override
      public List<CompletePreReservation> call() throws Exception {
        __db.beginTransaction();
        try {
          // Every emission runs the main select and both helpers afresh, so each list reflects the
          // tables at that moment.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionUID");
            final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberID");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final LongSparseArray<ArrayList<CompletePreReservationStation>> _collectionStations = new LongSparseArray<ArrayList<CompletePreReservationStation>>(10);
            final LongSparseArray<ArrayList<CompletePreReservationCarCategory>> _collectionCarCategories = new LongSparseArray<ArrayList<CompletePreReservationCarCategory>>(10);
            // The first pass collects each id so the helpers can load relations for all rows in
            // batched queries.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CompletePreReservationStation> _tmpStationsCollection = _collectionStations.get(_tmpKey);
                if (_tmpStationsCollection == null) {
                  _tmpStationsCollection = new ArrayList<CompletePreReservationStation>();
                  _collectionStations.put(_tmpKey, _tmpStationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CompletePreReservationCarCategory> _tmpCarCategoriesCollection = _collectionCarCategories.get(_tmpKey_1);
                if (_tmpCarCategoriesCollection == null) {
                  _tmpCarCategoriesCollection = new ArrayList<CompletePreReservationCarCategory>();
                  _collectionCarCategories.put(_tmpKey_1, _tmpCarCategoriesCollection);
                }
              }
            }
            // Rewinds before building results; the helpers below need the ids gathered in the
            // first pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_collectionStations);
            __fetchRelationshippreReservationCarCategoryAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationCarCategory(_collectionCarCategories);
            final List<CompletePreReservation> _result = new ArrayList<CompletePreReservation>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CompletePreReservation _item;
              _item = new CompletePreReservation();
              final PreReservation _tmpPreReservation;
              // Rows with at least one non-null column produce a PreReservation; an all-NULL row
              // leaves it null.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfCreationDate) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfSubscriptionUID) && _cursor.isNull(_cursorIndexOfSubscriberID) && _cursor.isNull(_cursorIndexOfStatus))) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Reservation.Kind _tmpKind;
                _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
                final Date _tmpExpirationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
                }
                _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
                final int _tmpSubscriptionUID;
                _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
                final int _tmpSubscriberID;
                _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
                final Reservation.Status _tmpStatus;
                _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
                _tmpPreReservation = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
              } else {
                _tmpPreReservation = null;
              }
              _item.setPreReservation(_tmpPreReservation);
              ArrayList<CompletePreReservationStation> _tmpStationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_2);
              } else {
                _tmpStationsCollection_1 = null;
              }
              // Missing relation lists become empty lists, so subscribers never see null stations.
              if (_tmpStationsCollection_1 == null) {
                _tmpStationsCollection_1 = new ArrayList<CompletePreReservationStation>();
              }
              _item.setStations(_tmpStationsCollection_1);
              ArrayList<CompletePreReservationCarCategory> _tmpCarCategoriesCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                _tmpCarCategoriesCollection_1 = _collectionCarCategories.get(_tmpKey_3);
              } else {
                _tmpCarCategoriesCollection_1 = null;
              }
              if (_tmpCarCategoriesCollection_1 == null) {
                _tmpCarCategoriesCollection_1 = new ArrayList<CompletePreReservationCarCategory>();
              }
              _item.setCarCategories(_tmpCarCategoriesCollection_1);
              _result.add(_item);
            }
            // Commits before the list is emitted; the cursor is closed first by the inner finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // The query stays bound for the life of the Flowable and is released only when its
        // callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Adds the carCategory rows for each requested uid into that uid's list in _map. The lists
   * belong to the caller, so nothing is returned.
   */
  private void __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(
      ArrayMap<String, ArrayList<CarCategory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set issues no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keeps each IN query at or under 999 bound parameters by splitting larger maps. For 2500 keys
    // the loop recurses with 999, then 999, and the remaining 502 go through the check after the
    // loop.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Inner maps carry the same list objects as _map, so categories added during recursion
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
      }
      // Returns once all batches are done; the single-query path below only runs for 999 keys or
      // fewer.
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Selects only the three columns CarCategory needs, with one placeholder per key.
    _stringBuilder.append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in key-set order. A null key binds NULL, which matches no uid.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing, so a result without uid returns early and
      // leaves every list empty; the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each field defaults when its index is -1: null for the strings and 0 for ordering.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while (_cursor.moveToNext()) {
        // Rows with a NULL uid cannot be matched to a key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A returned uid that has no list in _map is skipped; only requested keys receive rows.
          ArrayList<CarCategory> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CarCategory _item_1;
            final String _tmpUid;
            if (_cursorIndexOfUid == -1) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpOrdering;
            if (_cursorIndexOfOrdering == -1) {
              _tmpOrdering = 0;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            // Added in cursor order; with no ORDER BY, the order within a list is whatever SQLite
            // returns.
            _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each pre-reservation id key, appends one CompletePreReservationCarCategory per join row,
   * each carrying the join row and the category list for its carCategoryUID.
   */
  private void __fetchRelationshippreReservationCarCategoryAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationCarCategory(
      LongSparseArray<ArrayList<CompletePreReservationCarCategory>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same 999-key batching as the other helpers, with recursive calls sharing the caller's lists.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<CompletePreReservationCarCategory>> _tmpInnerMap = new LongSparseArray<ArrayList<CompletePreReservationCarCategory>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshippreReservationCarCategoryAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationCarCategory(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CompletePreReservationCarCategory>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippreReservationCarCategoryAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationCarCategory(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Reads the join table by preReservationId; the category details come from the nested fetch
    // below.
    _stringBuilder.append("SELECT `carCategoryUID`,`preReservationId` FROM `preReservationCarCategory` WHERE `preReservationId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keys are read by index from 0 to size minus 1 and bound as longs. They are
    // primitives, so no NULL branch is needed.
    for (int i=0; i<_map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Without a preReservationId column no row can be assigned, so the method returns with the
      // lists untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndex(_cursor, "carCategoryUID");
      // Collects each distinct carCategoryUID once, so the categories load in one batched query
      // instead of one per join row.
      final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
          if (_collectionCarCategory.get(_tmpKey) == null) {
            _collectionCarCategory.put(_tmpKey, new ArrayList<CarCategory>());
          }
        }
      }
      // Rewinds so the second pass re-reads the join rows after the categories are filled.
      _cursor.moveToPosition(-1);
      // Runs inside the caller's open transaction, so the category rows match the join rows just
      // read.
      __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategory);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          // A join row whose preReservationId was not requested has no list here and is skipped.
          ArrayList<CompletePreReservationCarCategory> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final CompletePreReservationCarCategory _item_1;
            ArrayList<CarCategory> _tmpCarCategoryCollection_1;
            final PreReservationCarCategory _tmpPreReservationCarCategory_1;
            // The join object is null only if both columns are NULL or missing; otherwise a
            // missing field defaults to a null uid or a 0 id.
            if ((_cursorIndexOfPreReservationId != -1 && !_cursor.isNull(_cursorIndexOfPreReservationId)) || (_cursorIndexOfCarCategoryUID != -1 && !_cursor.isNull(_cursorIndexOfCarCategoryUID))) {
              final String _tmpCarCategoryUID;
              if (_cursorIndexOfCarCategoryUID == -1) {
                _tmpCarCategoryUID = null;
              } else {
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
              }
              final int _tmpPreReservationId;
              if (_cursorIndexOfPreReservationId == -1) {
                _tmpPreReservationId = 0;
              } else {
                _tmpPreReservationId = _cursor.getInt(_cursorIndexOfPreReservationId);
              }
              _tmpPreReservationCarCategory_1 = new PreReservationCarCategory(_tmpPreReservationId, _tmpCarCategoryUID);
            } else {
              _tmpPreReservationCarCategory_1 = null;
            }
            final String _tmpKey_2;
            // Each join row gets the shared list for its uid, so two pre-reservations linked to
            // the same category hold the same list object.
            if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
              _tmpKey_2 = _cursor.getString(_cursorIndexOfCarCategoryUID);
              _tmpCarCategoryCollection_1 = _collectionCarCategory.get(_tmpKey_2);
            }  else {
              _tmpCarCategoryCollection_1 = null;
            }
            // A uid with no carCategory row still yields an empty list, never null.
            if (_tmpCarCategoryCollection_1 == null) {
              _tmpCarCategoryCollection_1 = new ArrayList<CarCategory>();
            }
            _item_1 = new CompletePreReservationCarCategory();
            _item_1.setPreReservationCarCategory(_tmpPreReservationCarCategory_1);
            _item_1.set_carCategories(_tmpCarCategoryCollection_1);
            // One entry per join row, added to the list of the pre-reservation the row points at.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads prereservation rows for id keys into the given lists; the station helper uses it to
   * attach each join row's pre-reservation.
   */
  private void __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(
      LongSparseArray<ArrayList<PreReservation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches keys in groups of at most 999, passing the same lists down so results reach the
    // caller.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<PreReservation>> _tmpInnerMap = new LongSparseArray<ArrayList<PreReservation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PreReservation>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Names the seven columns explicitly and reads them with getColumnIndex so each can default
    // when absent.
    _stringBuilder.append("SELECT `id`,`kind`,`creationDate`,`expirationDate`,`subscriptionUID`,`subscriberID`,`status` FROM `prereservation` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // An absent id column means no row can be keyed, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creationDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(_cursor, "expirationDate");
      final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndex(_cursor, "subscriptionUID");
      final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndex(_cursor, "subscriberID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only requested ids have a list; any other row is ignored.
          ArrayList<PreReservation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PreReservation _item_1;
            final int _tmpId;
            // Defaults when a column is absent: 0 for the int fields, null for kind, dates and
            // status.
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Reservation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            }
            final Date _tmpCreationDate;
            final Long _tmp;
            // An absent column gives a null Date without calling the converter; a present NULL
            // reaches fromTimestamp as a null Long.
            if (_cursorIndexOfCreationDate == -1) {
              _tmpCreationDate = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp);
            }
            final Date _tmpExpirationDate;
            final Long _tmp_1;
            if (_cursorIndexOfExpirationDate == -1) {
              _tmpExpirationDate = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_1);
            }
            final int _tmpSubscriptionUID;
            if (_cursorIndexOfSubscriptionUID == -1) {
              _tmpSubscriptionUID = 0;
            } else {
              _tmpSubscriptionUID = _cursor.getInt(_cursorIndexOfSubscriptionUID);
            }
            final int _tmpSubscriberID;
            if (_cursorIndexOfSubscriberID == -1) {
              _tmpSubscriberID = 0;
            } else {
              _tmpSubscriberID = _cursor.getInt(_cursorIndexOfSubscriberID);
            }
            final Reservation.Status _tmpStatus;
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = null;
            } else {
              _tmpStatus = ReservationConverter.toReservationStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            // Each list normally receives one PreReservation, since every row here matches one
            // requested id.
            _item_1 = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * For each pre-reservation id key, appends one CompletePreReservationStation per
   * preReservationStation row, each with the join row, the matching station list and a list
   * holding the pre-reservation itself.
   */
  private void __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(
      LongSparseArray<ArrayList<CompletePreReservationStation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits more than 999 keys into batches, recursing with inner maps that share the caller's
    // lists.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<CompletePreReservationStation>> _tmpInnerMap = new LongSparseArray<ArrayList<CompletePreReservationStation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CompletePreReservationStation>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // firstInQueue is read along with the two key columns of the join table.
    _stringBuilder.append("SELECT `stationUID`,`preReservationId`,`firstInQueue` FROM `preReservationStation` WHERE `preReservationId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Returns early if the join key column is missing; the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      final int _cursorIndexOfFirstInQueue = CursorUtil.getColumnIndex(_cursor, "firstInQueue");
      // Distinct stationUIDs collected here drive the batched station lookup below.
      final ArrayMap<String, ArrayList<Station>> _collectionStation = new ArrayMap<String, ArrayList<Station>>();
      // Distinct preReservationIds collected here are used to load the pre-reservation rows back
      // for each join row.
      final LongSparseArray<ArrayList<PreReservation>> _collectionPreReservation = new LongSparseArray<ArrayList<PreReservation>>(10);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfStationUID)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
          if (_collectionStation.get(_tmpKey) == null) {
            _collectionStation.put(_tmpKey, new ArrayList<Station>());
          }
        }
        // Two key sets are gathered in one pass over the join rows, one for stations and one for
        // pre-reservations.
        if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreReservationId);
          if (_collectionPreReservation.get(_tmpKey_1) == null) {
            _collectionPreReservation.put(_tmpKey_1, new ArrayList<PreReservation>());
          }
        }
      }
      // Rewinds, then fills both collections before the second pass reads from them.
      _cursor.moveToPosition(-1);
      __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_collectionStation);
      // The collected ids are a subset of this helper's own keys, so the prereservation rows are
      // read again here, once per distinct id.
      __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_collectionPreReservation);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
          // Join rows for ids that were not requested have no list and are skipped.
          ArrayList<CompletePreReservationStation> _tmpRelation = _map.get(_tmpKey_2);
          if (_tmpRelation != null) {
            final CompletePreReservationStation _item_1;
            ArrayList<Station> _tmpStationCollection_1;
            final PreReservationStation _tmpPreReservationStation_1;
            // The join object is null only when all three columns are NULL or absent.
            if ((_cursorIndexOfStationUID != -1 && !_cursor.isNull(_cursorIndexOfStationUID)) || (_cursorIndexOfPreReservationId != -1 && !_cursor.isNull(_cursorIndexOfPreReservationId)) || (_cursorIndexOfFirstInQueue != -1 && !_cursor.isNull(_cursorIndexOfFirstInQueue))) {
              final String _tmpStationUID;
              if (_cursorIndexOfStationUID == -1) {
                _tmpStationUID = null;
              } else {
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
              }
              final int _tmpPreReservationId;
              if (_cursorIndexOfPreReservationId == -1) {
                _tmpPreReservationId = 0;
              } else {
                _tmpPreReservationId = _cursor.getInt(_cursorIndexOfPreReservationId);
              }
              final boolean _tmpFirstInQueue;
              if (_cursorIndexOfFirstInQueue == -1) {
                _tmpFirstInQueue = false;
              } else {
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFirstInQueue);
                // SQLite has no boolean type, so firstInQueue is stored as an integer: 0 reads as
                // false, any other value, such as 1, as true.
                _tmpFirstInQueue = _tmp != 0;
              }
              _tmpPreReservationStation_1 = new PreReservationStation(_tmpStationUID, _tmpPreReservationId, _tmpFirstInQueue);
            } else {
              _tmpPreReservationStation_1 = null;
            }
            final String _tmpKey_3;
            // A NULL stationUID, or one with no station row, gives an empty list, never null.
            if (!_cursor.isNull(_cursorIndexOfStationUID)) {
              _tmpKey_3 = _cursor.getString(_cursorIndexOfStationUID);
              _tmpStationCollection_1 = _collectionStation.get(_tmpKey_3);
            }  else {
              _tmpStationCollection_1 = null;
            }
            if (_tmpStationCollection_1 == null) {
              _tmpStationCollection_1 = new ArrayList<Station>();
            }
            ArrayList<PreReservation> _tmpPreReservationCollection_1;
            // The pre-reservation list follows the same rule: a missing key or missing row gives
            // an empty list.
            if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfPreReservationId);
              _tmpPreReservationCollection_1 = _collectionPreReservation.get(_tmpKey_4);
            }  else {
              _tmpPreReservationCollection_1 = null;
            }
            if (_tmpPreReservationCollection_1 == null) {
              _tmpPreReservationCollection_1 = new ArrayList<PreReservation>();
            }
            _item_1 = new CompletePreReservationStation();
            _item_1.setPreReservationStation(_tmpPreReservationStation_1);
            // Station lists are shared per uid, so join rows pointing at the same station hold the
            // same list object.
            _item_1.set_stations(_tmpStationCollection_1);
            _item_1.set_preReservations(_tmpPreReservationCollection_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Adds station rows, read column by column, to the list for each requested uid.
   */
  private void __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(
      ArrayMap<String, ArrayList<Station>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same 999-key batching as the carCategory helper, with the same shared lists.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Station>> _tmpInnerMap = new ArrayMap<String, ArrayList<Station>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Station>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Names 28 columns. The Station constructor below takes them positionally in this same order,
    // so adding or moving a column means changing both places.
    _stringBuilder.append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in key-set order; a null key binds NULL and matches no station.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      // Without a uid column no station can be matched to a key, so the method returns before
      // reading rows.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Every column index may be -1; each field below then takes a default instead of reading the
      // cursor.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndex(_cursor, "street");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndex(_cursor, "postalCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndex(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
      final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndex(_cursor, "coordinate");
      final int _cursorIndexOfIsSubscriptionCapable = CursorUtil.getColumnIndex(_cursor, "isSubscriptionCapable");
      final int _cursorIndexOfIsRentalCapable = CursorUtil.getColumnIndex(_cursor, "isRentalCapable");
      final int _cursorIndexOfIsChargingCapable = CursorUtil.getColumnIndex(_cursor, "isChargingCapable");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndex(_cursor, "rentalStatus");
      final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndex(_cursor, "subscriptionStatus");
      final int _cursorIndexOfChargingStatus = CursorUtil.getColumnIndex(_cursor, "chargingStatus");
      final int _cursorIndexOfSlots = CursorUtil.getColumnIndex(_cursor, "slots");
      final int _cursorIndexOfChargeSlots = CursorUtil.getColumnIndex(_cursor, "chargeSlots");
      final int _cursorIndexOfScheduleDate = CursorUtil.getColumnIndex(_cursor, "scheduleDate");
      final int _cursorIndexOfCarResaPrice = CursorUtil.getColumnIndex(_cursor, "carResaPrice");
      final int _cursorIndexOfCarResaAvailableUntil = CursorUtil.getColumnIndex(_cursor, "carResaAvailableUntil");
      final int _cursorIndexOfParkResaPrice = CursorUtil.getColumnIndex(_cursor, "parkResaPrice");
      final int _cursorIndexOfParkResaAvailableUntil = CursorUtil.getColumnIndex(_cursor, "parkResaAvailableUntil");
      final int _cursorIndexOfRentalStartPrice = CursorUtil.getColumnIndex(_cursor, "rentalStartPrice");
      final int _cursorIndexOfRentalStartAvailableUntil = CursorUtil.getColumnIndex(_cursor, "rentalStartAvailableUntil");
      final int _cursorIndexOfRentalStartHeadline = CursorUtil.getColumnIndex(_cursor, "rentalStartHeadline");
      final int _cursorIndexOfRentalEndPrice = CursorUtil.getColumnIndex(_cursor, "rentalEndPrice");
      final int _cursorIndexOfRentalEndAvailableUntil = CursorUtil.getColumnIndex(_cursor, "rentalEndAvailableUntil");
      final int _cursorIndexOfRentalEndHeadline = CursorUtil.getColumnIndex(_cursor, "rentalEndHeadline");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
      while (_cursor.moveToNext()) {
        // A NULL uid cannot be matched and the row is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only uids present in _map receive a station; other returned rows are ignored.
          ArrayList<Station> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Station _item_1;
            final String _tmpUid;
            if (_cursorIndexOfUid == -1) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStreet;
            if (_cursorIndexOfStreet == -1) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            }
            final String _tmpPostalCode;
            if (_cursorIndexOfPostalCode == -1) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpCity;
            if (_cursorIndexOfCity == -1) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursorIndexOfState == -1) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final LatLng _tmpCoordinate;
            if (_cursorIndexOfCoordinate == -1) {
              _tmpCoordinate = null;
            } else {
              // The coordinate column holds text that StationConverter turns into a LatLng.
              _tmpCoordinate = StationConverter.toCoordinate(_cursor.getString(_cursorIndexOfCoordinate));
            }
            final boolean _tmpIsSubscriptionCapable;
            if (_cursorIndexOfIsSubscriptionCapable == -1) {
              _tmpIsSubscriptionCapable = false;
            } else {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
              // Integer flags read nonzero as true, so 1 gives true and 0 gives false.
              _tmpIsSubscriptionCapable = _tmp != 0;
            }
            final boolean _tmpIsRentalCapable;
            if (_cursorIndexOfIsRentalCapable == -1) {
              _tmpIsRentalCapable = false;
            } else {
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
              _tmpIsRentalCapable = _tmp_1 != 0;
            }
            final boolean _tmpIsChargingCapable;
            if (_cursorIndexOfIsChargingCapable == -1) {
              _tmpIsChargingCapable = false;
            } else {
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
              _tmpIsChargingCapable = _tmp_2 != 0;
            }
            final BaseStation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              // Uses StationConverter.toKind for the station's BaseStation.Kind, separate from
              // ReservationConverter.toKind used for pre-reservations.
              _tmpKind = StationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            }
            final BaseStation.RentalStatus _tmpRentalStatus;
            if (_cursorIndexOfRentalStatus == -1) {
              _tmpRentalStatus = null;
            } else {
              // The three status columns each go through their own StationConverter method, or
              // null when the column is absent.
              _tmpRentalStatus = StationConverter.toRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
            }
            final BaseStation.SubscriptionStatus _tmpSubscriptionStatus;
            if (_cursorIndexOfSubscriptionStatus == -1) {
              _tmpSubscriptionStatus = null;
            } else {
              _tmpSubscriptionStatus = StationConverter.toSubscriptionStatus(_cursor.getString(_cursorIndexOfSubscriptionStatus));
            }
            final BaseStation.ChargingStatus _tmpChargingStatus;
            if (_cursorIndexOfChargingStatus == -1) {
              _tmpChargingStatus = null;
            } else {
              _tmpChargingStatus = StationConverter.toChargingStatus(_cursor.getString(_cursorIndexOfChargingStatus));
            }
            final int _tmpSlots;
            if (_cursorIndexOfSlots == -1) {
              // Missing numeric columns default to 0, as do the price columns below.
              _tmpSlots = 0;
            } else {
              _tmpSlots = _cursor.getInt(_cursorIndexOfSlots);
            }
            final int _tmpChargeSlots;
            if (_cursorIndexOfChargeSlots == -1) {
              _tmpChargeSlots = 0;
            } else {
              _tmpChargeSlots = _cursor.getInt(_cursorIndexOfChargeSlots);
            }
            final Date _tmpScheduleDate;
            final Long _tmp_3;
            if (_cursorIndexOfScheduleDate == -1) {
              _tmpScheduleDate = null;
            } else {
              // Dates follow two checks: an absent column gives null without conversion, a NULL
              // value reaches fromTimestamp as a null Long.
              if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfScheduleDate);
              }
              _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_3);
            }
            final int _tmpCarResaPrice;
            if (_cursorIndexOfCarResaPrice == -1) {
              _tmpCarResaPrice = 0;
            } else {
              _tmpCarResaPrice = _cursor.getInt(_cursorIndexOfCarResaPrice);
            }
            final Date _tmpCarResaAvailableUntil;
            final Long _tmp_4;
            if (_cursorIndexOfCarResaAvailableUntil == -1) {
              _tmpCarResaAvailableUntil = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
              }
              _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_4);
            }
            final int _tmpParkResaPrice;
            if (_cursorIndexOfParkResaPrice == -1) {
              _tmpParkResaPrice = 0;
            } else {
              _tmpParkResaPrice = _cursor.getInt(_cursorIndexOfParkResaPrice);
            }
            final Date _tmpParkResaAvailableUntil;
            final Long _tmp_5;
            if (_cursorIndexOfParkResaAvailableUntil == -1) {
              _tmpParkResaAvailableUntil = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
              }
              _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_5);
            }
            final int _tmpRentalStartPrice;
            if (_cursorIndexOfRentalStartPrice == -1) {
              _tmpRentalStartPrice = 0;
            } else {
              _tmpRentalStartPrice = _cursor.getInt(_cursorIndexOfRentalStartPrice);
            }
            final Date _tmpRentalStartAvailableUntil;
            final Long _tmp_6;
            if (_cursorIndexOfRentalStartAvailableUntil == -1) {
              _tmpRentalStartAvailableUntil = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
              }
              _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_6);
            }
            final String _tmpRentalStartHeadline;
            if (_cursorIndexOfRentalStartHeadline == -1) {
              _tmpRentalStartHeadline = null;
            } else {
              _tmpRentalStartHeadline = _cursor.getString(_cursorIndexOfRentalStartHeadline);
            }
            final int _tmpRentalEndPrice;
            if (_cursorIndexOfRentalEndPrice == -1) {
              _tmpRentalEndPrice = 0;
            } else {
              _tmpRentalEndPrice = _cursor.getInt(_cursorIndexOfRentalEndPrice);
            }
            final Date _tmpRentalEndAvailableUntil;
            final Long _tmp_7;
            if (_cursorIndexOfRentalEndAvailableUntil == -1) {
              _tmpRentalEndAvailableUntil = null;
            } else {
              if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
              }
              _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_7);
            }
            final String _tmpRentalEndHeadline;
            if (_cursorIndexOfRentalEndHeadline == -1) {
              _tmpRentalEndHeadline = null;
            } else {
              _tmpRentalEndHeadline = _cursor.getString(_cursorIndexOfRentalEndHeadline);
            }
            final String _tmpComment;
            if (_cursorIndexOfComment == -1) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            // 28 positional arguments in SELECT order. Swapping two of the same type, such as two
            // prices or two dates, would still compile but put values in the wrong fields.
            _item_1 = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed in finally, which also covers the early return when uid is missing.
      _cursor.close();
    }
  }
}
