/*
 * Implements FavoriteDao on a Room database by binding favorite rows field by field into prepared
 * statements and reading them back in two forms: a one-shot Single of plain Favorite rows, or a
 * Flowable of CompleteFavorite trees. Every write runs inside its own transaction, begun and ended
 * on the shared __db. The tree is built in stages: favorites, then a CompleteStation for each
 * stationUID, then per station its car counters (each with car categories), its reservations and
 * its pre-reservation links (each with a Station and PreReservation list). Each stage first
 * gathers parent keys into a map of empty lists and rewinds its cursor. A private fetch helper
 * then fills those lists in place with one IN query per 999 keys. A second pass over the cursor
 * builds the objects and attaches the filled lists.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.ixrotec.autopartage.data.local.converters.AddressConverter;
import com.ixrotec.autopartage.data.local.converters.ReservationConverter;
import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.CarCounter;
import com.ixrotec.autopartage.data.local.entity.Favorite;
import com.ixrotec.autopartage.data.local.entity.PreReservation;
import com.ixrotec.autopartage.data.local.entity.PreReservationStation;
import com.ixrotec.autopartage.data.local.entity.Reservation;
import com.ixrotec.autopartage.data.local.entity.Station;
import com.ixrotec.autopartage.data.model.BaseStation;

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
 * Each write shape gets its own adapter or shared statement, and all of them are created once in
 * the constructor against the same database. Public methods only pick the right one and wrap it in
 * a transaction. The private __fetchRelationship helpers are used only by observeFavorites and by
 * each other, always while its transaction is open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // Database behind every statement, query and transaction in this class. The begin,
  // setTransactionSuccessful and end calls in each method all go to this one object, so nested
  // calls join the transaction that is already open instead of starting a separate one.
  private final RoomDatabase __db;

  // Used by both insert overloads and both insertIgnoringForeignKeyErrors overloads. Its INSERT OR
  // REPLACE means that a favorite whose uid already exists overwrites the stored row instead of
  // raising a constraint error.
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  // Removes one row per given favorite, matched on uid alone. Used by delete(Favorite...), which
  // adds up the rows it reports as removed.
  private final EntityDeletionOrUpdateAdapter<Favorite> __deletionAdapterOfFavorite;

  // Rewrites all six columns of the row whose uid matches the favorite. Used by update and
  // updateList.
  private final EntityDeletionOrUpdateAdapter<Favorite> __updateAdapterOfFavorite;

  // Statement with no parameters that empties the favorite table. Only the no-argument delete()
  // uses it. It is acquired and released around each use, so callers take turns with the compiled
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // No SQL runs here. Each anonymous class only supplies its query text and, where there are
  // parameters, a bind method that maps Favorite getters onto numbered placeholders.
  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are numbered from 1 in the column order written here (uid 1, userUid 2,
        // ordering 3, name 4, stationUID 5, address 6). The bind method below must use exactly
        // these indexes, so adding or moving a column means changing both together.
        return "INSERT OR REPLACE INTO `favorite` (`uid`,`userUid`,`ordering`,`name`,`stationUID`,`address`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // A null uid is bound as SQL NULL and not skipped, which keeps every placeholder filled
        // whatever the field values are.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // userUid is bound without a null check, because getUserUid is read as a primitive here
        // and has no null case.
        stmt.bindLong(2, value.getUserUid());
        // ordering is an Integer that may be null. It is unboxed only after the null check, and
        // NULL is stored as NULL, not 0. observeFavorites later sorts on this column.
        if (value.getOrdering() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrdering().intValue());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getStationUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStationUID());
        }
        final String _tmp;
        // The address object is stored as a single text column produced by
        // AddressConverter.fromAddress. A null result becomes NULL. Reads turn the text back with
        // AddressConverter.toAddress, so the two converter methods must stay inverse to each
        // other.
        _tmp = AddressConverter.fromAddress(value.getAddress());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Delete adapter, used through handleMultiple, which runs this statement once per favorite and
    // sums the changed-row counts.
    this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // Only uid decides which row goes, so the other fields of the passed favorite may be
        // stale. A favorite whose uid is null binds NULL, and because `uid = NULL` is never true
        // in SQL, it removes no row and adds 0 to the count.
        return "DELETE FROM `favorite` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // Binds the single WHERE placeholder, using the same null handling as the insert adapter.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    // Update adapter, which needs seven bindings: the six SET columns followed by the uid for the
    // WHERE clause.
    this.__updateAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation fails the statement and throws. Because update and
        // updateList never reach setTransactionSuccessful in that case, rows already updated
        // earlier in the same batch are rolled back with it.
        return "UPDATE OR ABORT `favorite` SET `uid` = ?,`userUid` = ?,`ordering` = ?,`name` = ?,`stationUID` = ?,`address` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // Placeholders 1 to 6 follow the same order and null handling as the insert adapter. Only
        // placeholder 7 is extra.
        stmt.bindLong(2, value.getUserUid());
        if (value.getOrdering() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrdering().intValue());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getStationUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStationUID());
        }
        final String _tmp;
        _tmp = AddressConverter.fromAddress(value.getAddress());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The WHERE value is the same uid that is written to column 1, so an update never moves a
        // row to a new key. A favorite whose uid matches no stored row changes nothing and is not
        // inserted.
        if (value.getUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUid());
        }
      }
    };
    // Shared statement for clearing the table. Room hands out its compiled form through acquire
    // and takes it back through release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The query has no WHERE clause, so it removes the favorites of every userUid, not only
        // those of the current user.
        final String _query = "DELETE FROM favorite";
        return _query;
      }
    };
  }

  // All given favorites are written in one transaction. If any row throws, endTransaction runs
  // without setTransactionSuccessful, and none of them persist. An empty array opens and commits a
  // transaction that changes nothing.
  @Override
  public void insert(final Favorite... favorites) {
    // This guard runs before beginTransaction, so a call from the wrong context fails before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per element in array order. If two elements share a uid,
      // the later one is the row that remains.
      __insertionAdapterOfFavorite.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs insert, for a List: one transaction for the whole list, and an empty list
  // writes nothing.
  @Override
  public void insert(final List<? extends Favorite> favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorite.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same INSERT OR REPLACE adapter as insert, so a clash on uid replaces the stored row.
  // The single favorite still runs in its own transaction.
  @Override
  public void insertIgnoringForeignKeyErrors(final Favorite favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorite.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the single-favorite variant above. All elements are written in one transaction
  // through the same replacing insert.
  @Override
  public void insertIgnoringForeignKeyErrors(final List<? extends Favorite> favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorite.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were actually removed. Favorites whose uid is not stored, or is null,
  // add nothing. For example, passing three favorites of which one was already deleted returns 2.
  @Override
  public int delete(final Favorite... favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the sum of the changed-row counts of the per-favorite deletes. That
      // sum is added to _total and becomes the return value once the transaction is marked
      // successful.
      _total += __deletionAdapterOfFavorite.handleMultiple(favorites);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every favorite in one transaction. The count of changed rows that handleMultiple
  // returns is dropped, so a favorite with an unknown uid is silently left out.
  @Override
  public void update(final Favorite... favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element. A constraint failure on any element throws out of this
      // call and rolls back the whole batch.
      __updateAdapterOfFavorite.handleMultiple(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List version of update, with the same single transaction and the same rule that rows with an
  // unmatched uid are skipped without error.
  @Override
  public void updateList(final List<? extends Favorite> favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFavorite.handleMultiple(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the whole table. The statement is acquired before the transaction and released after
  // endTransaction in the finally block, so it goes back for reuse even when the delete throws.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. Until release it is held by this call, and
    // a concurrent caller gets a separate one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but dropped, because this
      // method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so that the statement is not handed to another caller
      // while this transaction may still be closing.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Builds the query now but runs it only when the returned Single is subscribed, and again on
  // each later subscription. There is no ORDER BY, so the list comes back in whatever order SQLite
  // returns the rows.
  @Override
  public Single<List<Favorite>> getFavorites() {
    final String _sql = "SELECT * FROM favorite";
    // Takes a pooled query object with zero bind arguments. It is kept for the life of the
    // callable and returned in finalize, so repeated subscriptions reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable when the Single is subscribed. An exception thrown
    // inside, such as a missing column, reaches the subscriber as an error.
    return RxRoom.createSingle(new Callable<List<Favorite>>() {
      @Override
      public List<Favorite> call() throws Exception {
        // Passing false asks for no cursor copy, because these rows are read in a single forward
        // pass with no related queries between reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike the relation helpers further down, this uses the OrThrow lookup, so a table
          // without one of these six columns fails the Single instead of filling in defaults.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // The list is sized from the row count. An empty table yields an empty list, never an
          // error.
          final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favorite _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final int _tmpUserUid;
            // userUid is read with getInt into a primitive, with no null check, matching the
            // unconditional bindLong on the write side.
            _tmpUserUid = _cursor.getInt(_cursorIndexOfUserUid);
            final Integer _tmpOrdering;
            // The null check keeps a stored NULL ordering as null instead of turning it into 0, so
            // a favorite never saved with an ordering keeps none.
            if (_cursor.isNull(_cursorIndexOfOrdering)) {
              _tmpOrdering = null;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStationUID;
            _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
            final Favorite.Address _tmpAddress;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAddress);
            // The stored text goes back through AddressConverter.toAddress. This is the reverse of
            // the fromAddress call used when binding column 6.
            _tmpAddress = AddressConverter.toAddress(_tmp);
            _item = new Favorite(_tmpUid,_tmpUserUid,_tmpOrdering,_tmpName,_tmpStationUID,_tmpAddress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a column read or a
          // converter throws partway through the rows.
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable object is collected, not after each call,
      // because every new subscription reruns call with the same query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the full favorite tree and emits it again whenever a watched table changes. Each
  // emission runs the favorite query plus one IN query per relation level (more when a level has
  // over 999 keys), all inside one transaction.
  @Override
  public io.reactivex.Flowable<List<FavoriteDao.CompleteFavorite>> observeFavorites() {
    // Sorts ascending on ordering. SQLite places NULL before every number, so for orderings null,
    // 2 and 1 the favorites come out as null, 1, 2.
    final String _sql = "SELECT * FROM favorite order by ordering";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is rerun whenever any of these seven tables is invalidated, because every one
    // of them feeds some part of the tree. Dropping a name would leave the stream stale after
    // writes to that table. The true argument makes the callable run inside a transaction.
    return RxRoom.createFlowable(__db, true, new String[]{"carCategory",
        "carCounter","reservation","station","prereservation","preReservationStation","favorite"},
        new Callable<List<FavoriteDao.CompleteFavorite>>() {
      @Override
      public List<FavoriteDao.CompleteFavorite> call() throws Exception {
        // One transaction covers the favorite query and all the relation queries the helpers
        // issue. Because of this, a write from another thread cannot land between them and mix
        // rows from two database states in one emitted tree.
        __db.beginTransaction();
        try {
          // Passing true here, as with the helpers that read their cursor twice, fits the two
          // passes below, which reposition the cursor after other queries have run.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
            final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            // Maps each stationUID to one list. Favorites that point at the same station get the
            // very same ArrayList instance, so the station is fetched once and shared among them.
            final ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _collectionStations = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>();
            while (_cursor.moveToNext()) {
              // Favorites without a stationUID add no key. In the second pass they receive a fresh
              // empty list instead.
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
                ArrayList<StationsDao.CompleteStation> _tmpStationsCollection = _collectionStations.get(_tmpKey);
                if (_tmpStationsCollection == null) {
                  _tmpStationsCollection = new ArrayList<StationsDao.CompleteStation>();
                  _collectionStations.put(_tmpKey, _tmpStationsCollection);
                }
              }
            }
            // Rewinds to before the first row, so the second moveToNext loop starts again at row 0
            // after the helper has run its own queries.
            _cursor.moveToPosition(-1);
            // Fills every list in _collectionStations in place with complete stations. It must run
            // before the second pass, or every favorite would be attached to an empty list.
            __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_collectionStations);
            // Sized from the row count, so no favorites gives an empty list. Each row of the
            // second pass adds exactly one CompleteFavorite.
            final List<FavoriteDao.CompleteFavorite> _result = new ArrayList<FavoriteDao.CompleteFavorite>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Favorite _tmpFavorite;
              // The favorite is set to null only when all six columns are NULL. A row with even
              // one non-null column produces a Favorite built field by field, like in
              // getFavorites.
              if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfUserUid) && _cursor.isNull(_cursorIndexOfOrdering) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfStationUID) && _cursor.isNull(_cursorIndexOfAddress))) {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final int _tmpUserUid;
                _tmpUserUid = _cursor.getInt(_cursorIndexOfUserUid);
                final Integer _tmpOrdering;
                if (_cursor.isNull(_cursorIndexOfOrdering)) {
                  _tmpOrdering = null;
                } else {
                  _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
                }
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                final Favorite.Address _tmpAddress;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAddress);
                _tmpAddress = AddressConverter.toAddress(_tmp);
                _tmpFavorite = new Favorite(_tmpUid,_tmpUserUid,_tmpOrdering,_tmpName,_tmpStationUID,_tmpAddress);
              }  else  {
                _tmpFavorite = null;
              }
              final ArrayList<StationsDao.CompleteStation> _tmpStationsCollection_1;
              // Looks up the list by the same stationUID used in the first pass. If no station row
              // matched, the list is still empty, and a NULL stationUID gives null here.
              if (!_cursor.isNull(_cursorIndexOfStationUID)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfStationUID);
                _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_1);
              }  else  {
                _tmpStationsCollection_1 = null;
              }
              // Replaces a missing list with a new empty one, so set_stations never receives null.
              // A favorite with no stationUID, or one pointing at a station that no longer exists,
              // gets an empty station list.
              final ArrayList<StationsDao.CompleteStation> _tmpStations = _tmpStationsCollection_1 != null ? _tmpStationsCollection_1 : new ArrayList<StationsDao.CompleteStation>();
              final FavoriteDao.CompleteFavorite _item;
              _item = new FavoriteDao.CompleteFavorite();
              _item.setFavorite(_tmpFavorite);
              // The list set here is the shared instance from the map, not a copy, so favorites
              // with the same stationUID hold the same list object.
              _item.set_stations(_tmpStations);
              _result.add(_item);
            }
            // The transaction is marked successful only after the whole tree is built. An
            // exception anywhere above skips this line and ends the transaction without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Closes the transaction in every case. It runs after the inner finally has already
          // closed the cursor.
          __db.endTransaction();
        }
      }

      // Returns the pooled favorite query when the callable is collected. Until then, every rerun
      // triggered by a table change reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the interface's default body for updateAllFavorites inside one transaction. Any DAO
  // methods that body calls open nested transactions on the same __db, and if any of them fails,
  // the outer transaction is not committed.
  @Override
  public void updateAllFavorites(final List<Favorite> favorites) {
    // Unlike the other writers, this method opens its transaction without first calling
    // assertNotSuspendingTransaction.
    __db.beginTransaction();
    try {
      // FavoriteDao_Impl.this is passed so the default body calls back into this implementation,
      // and its inserts, updates and deletes join the transaction just opened.
      FavoriteDao.DefaultImpls.updateAllFavorites(FavoriteDao_Impl.this, favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Fills lists of CarCategory keyed by category uid. It is called only from the car counter
  // helper, with the category uids found on the counters of one batch of stations.
  private void __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(
      final ArrayMap<String, ArrayList<CarCategory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any SQL is built, so an `IN ()` query with no placeholders is
    // never built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
    if (_map.size() > 999) {
      // For example, 2500 keys are split into recursive calls of 999, 999 and then 502 keys, the
      // last through the check after the loop. The sub-maps hold the same ArrayList values as
      // _map, so filling them fills the caller's lists.
      ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies by position rather than by key, which visits every entry exactly once in the
        // map's own order.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder that did not fill a full chunk. For 2500 keys this is the final 502.
      // When the count is an exact multiple of 999, nothing is left over and no extra query runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
      }
      // Returns after the chunked calls, so the single-query code below only ever sees maps of at
      // most 999 keys.
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Fetches only the three columns the CarCategory constructor needs, for the uids given as map
    // keys.
    _stringBuilder.append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one `?` per key, separated by commas. For three keys the query ends `IN (?,?,?)`
    // once the closing parenthesis is added.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders. The acquired query expects exactly
    // that many bindings, and the loop below provides them.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order, starting at index 1. A null key is bound as NULL, which an IN
    // list never matches, so its list stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // false because this helper reads its cursor once and opens no nested query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If the key column is absent, the method
      // returns with every list still empty, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          // Finds the caller's list for this row's uid. The null check skips any row whose key is
          // not in this chunk's map.
          final ArrayList<CarCategory> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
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
              // When a column is absent its index is -1, and the field falls back to null for text
              // or 0 for numbers. Here a missing ordering becomes 0.
              _tmpOrdering = 0;
            } else {
              _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            }
            _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills, for each station uid key, a list of CompleteCarCounter. Each counter comes with the car
  // categories named by its carCategoryUID, fetched by the category helper in one extra pass.
  private void __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(
      final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects every counter whose stationUID is among the keys, so a station with several counters
    // adds several rows.
    _stringBuilder.append("SELECT `stationUID`,`carCategoryUID`,`count` FROM `carCounter` WHERE `stationUID` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // true because the cursor is walked twice, with the category helper's query running in
    // between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndex(_cursor, "carCategoryUID");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
      // Maps each carCategoryUID to one list. Counters in the same category share one list
      // instance, so each category is fetched once per chunk.
      final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategories = new ArrayMap<String, ArrayList<CarCategory>>();
      while (_cursor.moveToNext()) {
        // Counters without a carCategoryUID add no key, and in the second pass they receive an
        // empty category list.
        if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
          ArrayList<CarCategory> _tmpCarCategoriesCollection = _collectionCarCategories.get(_tmpKey);
          if (_tmpCarCategoriesCollection == null) {
            _tmpCarCategoriesCollection = new ArrayList<CarCategory>();
            _collectionCarCategories.put(_tmpKey, _tmpCarCategoriesCollection);
          }
        }
      }
      // Rewinds so that the second pass reads the same counter rows from the start, after the
      // category lists have been filled.
      _cursor.moveToPosition(-1);
      // Must complete before the second pass, which attaches these filled lists to each counter.
      __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategories);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final ArrayList<StationsDao.CompleteCarCounter> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
          if (_tmpRelation != null) {
            final CarCounter _tmpCarCounter;
            // The counter entity is null only when each of its three columns is either absent or
            // NULL. A row with any value present yields a CarCounter, using 0 for a missing count.
            if (!((_cursorIndexOfStationUID == -1 || _cursor.isNull(_cursorIndexOfStationUID)) && (_cursorIndexOfCarCategoryUID == -1 || _cursor.isNull(_cursorIndexOfCarCategoryUID)) && (_cursorIndexOfCount == -1 || _cursor.isNull(_cursorIndexOfCount)))) {
              final String _tmpStationUID;
              if (_cursorIndexOfStationUID == -1) {
                _tmpStationUID = null;
              } else {
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
              }
              final String _tmpCarCategoryUID;
              if (_cursorIndexOfCarCategoryUID == -1) {
                _tmpCarCategoryUID = null;
              } else {
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
              }
              final int _tmpCount;
              if (_cursorIndexOfCount == -1) {
                _tmpCount = 0;
              } else {
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              }
              _tmpCarCounter = new CarCounter(_tmpStationUID,_tmpCarCategoryUID,_tmpCount);
            }  else  {
              _tmpCarCounter = null;
            }
            final ArrayList<CarCategory> _tmpCarCategoriesCollection_1;
            if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfCarCategoryUID);
              _tmpCarCategoriesCollection_1 = _collectionCarCategories.get(_tmpKey_2);
            }  else  {
              _tmpCarCategoriesCollection_1 = null;
            }
            // Falls back to a new empty list when the counter has no category uid or the category
            // row is missing, so set_carCategories never receives null.
            final ArrayList<CarCategory> _tmpCarCategories = _tmpCarCategoriesCollection_1 != null ? _tmpCarCategoriesCollection_1 : new ArrayList<CarCategory>();
            final StationsDao.CompleteCarCounter _item_1;
            _item_1 = new StationsDao.CompleteCarCounter();
            _item_1.setCarCounter(_tmpCarCounter);
            _item_1.set_carCategories(_tmpCarCategories);
            // Appends to the station's list in _map. A station with three counter rows therefore
            // ends with three CompleteCarCounter entries in its list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills, for each station uid key, the pre-reservation links of that station. Each link carries
  // the Station rows for its stationUID and the PreReservation rows for its preReservationId,
  // fetched by two further helpers before the second pass.
  private void __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(
      final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _tmpInnerMap = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects links by stationUID, so every pre-reservation queued at a station is collected, one
    // row each.
    _stringBuilder.append("SELECT `stationUID`,`preReservationId`,`firstInQueue` FROM `preReservationStation` WHERE `stationUID` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // true because the rows are read twice, with two helper queries in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfPreReservationId = CursorUtil.getColumnIndex(_cursor, "preReservationId");
      final int _cursorIndexOfFirstInQueue = CursorUtil.getColumnIndex(_cursor, "firstInQueue");
      final ArrayMap<String, ArrayList<Station>> _collectionStations = new ArrayMap<String, ArrayList<Station>>();
      // Pre-reservation ids are integers, so they are grouped in a LongSparseArray keyed by long
      // instead of an ArrayMap. The 10 is only the starting capacity.
      final LongSparseArray<ArrayList<PreReservation>> _collectionPreReservations = new LongSparseArray<ArrayList<PreReservation>>(10);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfStationUID)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfStationUID);
          ArrayList<Station> _tmpStationsCollection = _collectionStations.get(_tmpKey);
          if (_tmpStationsCollection == null) {
            _tmpStationsCollection = new ArrayList<Station>();
            _collectionStations.put(_tmpKey, _tmpStationsCollection);
          }
        }
        // One pass gathers both key sets: station uids for the Station fetch, and pre-reservation
        // ids for the PreReservation fetch.
        if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
          final long _tmpKey_1;
          // The id is read as a long so that it matches the LongSparseArray key type used by the
          // lookup in the second pass.
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfPreReservationId);
          ArrayList<PreReservation> _tmpPreReservationsCollection = _collectionPreReservations.get(_tmpKey_1);
          if (_tmpPreReservationsCollection == null) {
            _tmpPreReservationsCollection = new ArrayList<PreReservation>();
            _collectionPreReservations.put(_tmpKey_1, _tmpPreReservationsCollection);
          }
        }
      }
      // Rewinds so that the second pass can attach results after both helper queries have run.
      _cursor.moveToPosition(-1);
      __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(_collectionStations);
      // Both child maps are filled here. The order of these two calls does not matter, because
      // each writes only to its own map.
      __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(_collectionPreReservations);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final ArrayList<PreReservationDao.CompletePreReservationStation> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
          if (_tmpRelation != null) {
            final PreReservationStation _tmpPreReservationStation;
            // The link entity is null only when stationUID, preReservationId and firstInQueue are
            // each absent or NULL. Otherwise it is built with 0 or false for missing values.
            if (!((_cursorIndexOfStationUID == -1 || _cursor.isNull(_cursorIndexOfStationUID)) && (_cursorIndexOfPreReservationId == -1 || _cursor.isNull(_cursorIndexOfPreReservationId)) && (_cursorIndexOfFirstInQueue == -1 || _cursor.isNull(_cursorIndexOfFirstInQueue)))) {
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
              final int _tmp;
              if (_cursorIndexOfFirstInQueue == -1) {
                _tmp = 0;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfFirstInQueue);
              }
              // The flag is stored as an integer and any nonzero value counts as true. For
              // example, 1 and 2 both give true, and 0 gives false.
              _tmpFirstInQueue = _tmp != 0;
              _tmpPreReservationStation = new PreReservationStation(_tmpStationUID,_tmpPreReservationId,_tmpFirstInQueue);
            }  else  {
              _tmpPreReservationStation = null;
            }
            final ArrayList<Station> _tmpStationsCollection_1;
            if (!_cursor.isNull(_cursorIndexOfStationUID)) {
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfStationUID);
              _tmpStationsCollection_1 = _collectionStations.get(_tmpKey_3);
            }  else  {
              _tmpStationsCollection_1 = null;
            }
            final ArrayList<Station> _tmpStations = _tmpStationsCollection_1 != null ? _tmpStationsCollection_1 : new ArrayList<Station>();
            final ArrayList<PreReservation> _tmpPreReservationsCollection_1;
            if (!_cursor.isNull(_cursorIndexOfPreReservationId)) {
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfPreReservationId);
              _tmpPreReservationsCollection_1 = _collectionPreReservations.get(_tmpKey_4);
            }  else  {
              _tmpPreReservationsCollection_1 = null;
            }
            // A link whose preReservationId is NULL, or whose pre-reservation row is gone, gets an
            // empty list instead of null.
            final ArrayList<PreReservation> _tmpPreReservations = _tmpPreReservationsCollection_1 != null ? _tmpPreReservationsCollection_1 : new ArrayList<PreReservation>();
            final PreReservationDao.CompletePreReservationStation _item_1;
            _item_1 = new PreReservationDao.CompletePreReservationStation();
            _item_1.setPreReservationStation(_tmpPreReservationStation);
            _item_1.set_stations(_tmpStations);
            // The entity, station list and pre-reservation list are all set before the item is
            // added, so the caller never sees a half-built link.
            _item_1.set_preReservations(_tmpPreReservations);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills, for each station uid key, a list of CompleteStation. Each one holds the Station entity
  // plus its car counters, reservations and pre-reservation links, all fetched through the helpers
  // above before the second pass.
  private void __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(
      final ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<StationsDao.CompleteStation>> _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<StationsDao.CompleteStation>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipstationAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteStation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects 28 station columns. The Station constructor call below takes the same 28 values in
    // the same order, so adding or reordering a column means changing the select list, the index
    // lookups and the constructor arguments together.
    _stringBuilder.append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // true because the cursor is walked twice, with three helper calls and their own queries in
    // between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      // All three child maps are keyed by the same station uid. One station therefore owns one car
      // counter list, one reservation list and one pre-reservation list.
      final ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>> _collectionCarCounters = new ArrayMap<String, ArrayList<StationsDao.CompleteCarCounter>>();
      final ArrayMap<String, ArrayList<Reservation>> _collectionReservations = new ArrayMap<String, ArrayList<Reservation>>();
      final ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>> _collectionPreReservationStations = new ArrayMap<String, ArrayList<PreReservationDao.CompletePreReservationStation>>();
      // A single pass registers each station uid in all three maps. Rows with a NULL uid are left
      // out of all of them.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfUid)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfUid);
          ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection = _collectionCarCounters.get(_tmpKey);
          if (_tmpCarCountersCollection == null) {
            _tmpCarCountersCollection = new ArrayList<StationsDao.CompleteCarCounter>();
            _collectionCarCounters.put(_tmpKey, _tmpCarCountersCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfUid)) {
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
          ArrayList<Reservation> _tmpReservationsCollection = _collectionReservations.get(_tmpKey_1);
          if (_tmpReservationsCollection == null) {
            _tmpReservationsCollection = new ArrayList<Reservation>();
            _collectionReservations.put(_tmpKey_1, _tmpReservationsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfUid)) {
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfUid);
          ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationStationsCollection = _collectionPreReservationStations.get(_tmpKey_2);
          if (_tmpPreReservationStationsCollection == null) {
            _tmpPreReservationStationsCollection = new ArrayList<PreReservationDao.CompletePreReservationStation>();
            _collectionPreReservationStations.put(_tmpKey_2, _tmpPreReservationStationsCollection);
          }
        }
      }
      // Rewinds before the three fetches, so that the second pass can read the station rows again
      // from the first row.
      _cursor.moveToPosition(-1);
      // Runs the counter helper, which in turn queries car categories. Everything stays inside the
      // caller's transaction, because these helpers never open one of their own.
      __fetchRelationshipcarCounterAscomIxrotecAutopartageDataLocalDaoStationsDaoCompleteCarCounter(_collectionCarCounters);
      __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(_collectionReservations);
      // This helper fetches Station entities for the pre-reservation links, so the station table
      // is read again here in its plain form without nested relations.
      __fetchRelationshippreReservationStationAscomIxrotecAutopartageDataLocalDaoPreReservationDaoCompletePreReservationStation(_collectionPreReservationStations);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final ArrayList<StationsDao.CompleteStation> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
          if (_tmpRelation != null) {
            final Station _tmpStation;
            // The station is null only if every one of the 28 columns is absent or NULL. Any
            // single present value produces a full Station, with defaults for the missing ones.
            if (!((_cursorIndexOfUid == -1 || _cursor.isNull(_cursorIndexOfUid))
                && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
                && (_cursorIndexOfStreet == -1 || _cursor.isNull(_cursorIndexOfStreet))
                && (_cursorIndexOfPostalCode == -1 || _cursor.isNull(_cursorIndexOfPostalCode))
                && (_cursorIndexOfCity == -1 || _cursor.isNull(_cursorIndexOfCity))
                && (_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState))
                && (_cursorIndexOfCoordinate == -1 || _cursor.isNull(_cursorIndexOfCoordinate))
                && (_cursorIndexOfIsSubscriptionCapable == -1 || _cursor.isNull(_cursorIndexOfIsSubscriptionCapable))
                && (_cursorIndexOfIsRentalCapable == -1 || _cursor.isNull(_cursorIndexOfIsRentalCapable))
                && (_cursorIndexOfIsChargingCapable == -1 || _cursor.isNull(_cursorIndexOfIsChargingCapable))
                && (_cursorIndexOfKind == -1 || _cursor.isNull(_cursorIndexOfKind))
                && (_cursorIndexOfRentalStatus == -1 || _cursor.isNull(_cursorIndexOfRentalStatus))
                && (_cursorIndexOfSubscriptionStatus == -1 || _cursor.isNull(_cursorIndexOfSubscriptionStatus))
                && (_cursorIndexOfChargingStatus == -1 || _cursor.isNull(_cursorIndexOfChargingStatus))
                && (_cursorIndexOfSlots == -1 || _cursor.isNull(_cursorIndexOfSlots))
                && (_cursorIndexOfChargeSlots == -1 || _cursor.isNull(_cursorIndexOfChargeSlots))
                && (_cursorIndexOfScheduleDate == -1 || _cursor.isNull(_cursorIndexOfScheduleDate))
                && (_cursorIndexOfCarResaPrice == -1 || _cursor.isNull(_cursorIndexOfCarResaPrice))
                && (_cursorIndexOfCarResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfCarResaAvailableUntil))
                && (_cursorIndexOfParkResaPrice == -1 || _cursor.isNull(_cursorIndexOfParkResaPrice))
                && (_cursorIndexOfParkResaAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfParkResaAvailableUntil))
                && (_cursorIndexOfRentalStartPrice == -1 || _cursor.isNull(_cursorIndexOfRentalStartPrice))
                && (_cursorIndexOfRentalStartAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalStartAvailableUntil))
                && (_cursorIndexOfRentalStartHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalStartHeadline))
                && (_cursorIndexOfRentalEndPrice == -1 || _cursor.isNull(_cursorIndexOfRentalEndPrice))
                && (_cursorIndexOfRentalEndAvailableUntil == -1 || _cursor.isNull(_cursorIndexOfRentalEndAvailableUntil))
                && (_cursorIndexOfRentalEndHeadline == -1 || _cursor.isNull(_cursorIndexOfRentalEndHeadline))
                && (_cursorIndexOfComment == -1 || _cursor.isNull(_cursorIndexOfComment)))) {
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
                // The stored coordinate text is turned into a LatLng by
                // StationConverter.toCoordinate. The value read from the cursor is passed to it
                // without a null check.
                _tmpCoordinate = StationConverter.toCoordinate(_cursor.getString(_cursorIndexOfCoordinate));
              }
              final boolean _tmpIsSubscriptionCapable;
              final int _tmp_1;
              if (_cursorIndexOfIsSubscriptionCapable == -1) {
                _tmp_1 = 0;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
              }
              // The three capability flags are stored as integers, and any nonzero value counts as
              // true. A missing column gives 0, so the flag reads as false.
              _tmpIsSubscriptionCapable = _tmp_1 != 0;
              final boolean _tmpIsRentalCapable;
              final int _tmp_2;
              if (_cursorIndexOfIsRentalCapable == -1) {
                _tmp_2 = 0;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
              }
              _tmpIsRentalCapable = _tmp_2 != 0;
              final boolean _tmpIsChargingCapable;
              final int _tmp_3;
              if (_cursorIndexOfIsChargingCapable == -1) {
                _tmp_3 = 0;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
              }
              _tmpIsChargingCapable = _tmp_3 != 0;
              final BaseStation.Kind _tmpKind;
              if (_cursorIndexOfKind == -1) {
                _tmpKind = null;
              } else {
                _tmpKind = StationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
              }
              final BaseStation.RentalStatus _tmpRentalStatus;
              if (_cursorIndexOfRentalStatus == -1) {
                _tmpRentalStatus = null;
              } else {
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
              // Dates are stored as long timestamps. This and the four availability dates below
              // follow the same pattern: no column gives null, and otherwise the value goes
              // through StationConverter.fromTimestamp.
              if (_cursorIndexOfScheduleDate == -1) {
                _tmpScheduleDate = null;
              } else {
                final Long _tmp_8;
                // The NULL check means a stored NULL reaches fromTimestamp as a null Long instead
                // of 0L. The converter can then tell a missing date apart from a timestamp of
                // zero.
                if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfScheduleDate);
                }
                _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_8);
              }
              final int _tmpCarResaPrice;
              if (_cursorIndexOfCarResaPrice == -1) {
                _tmpCarResaPrice = 0;
              } else {
                _tmpCarResaPrice = _cursor.getInt(_cursorIndexOfCarResaPrice);
              }
              final Date _tmpCarResaAvailableUntil;
              if (_cursorIndexOfCarResaAvailableUntil == -1) {
                _tmpCarResaAvailableUntil = null;
              } else {
                final Long _tmp_9;
                if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
                }
                _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_9);
              }
              final int _tmpParkResaPrice;
              if (_cursorIndexOfParkResaPrice == -1) {
                _tmpParkResaPrice = 0;
              } else {
                _tmpParkResaPrice = _cursor.getInt(_cursorIndexOfParkResaPrice);
              }
              final Date _tmpParkResaAvailableUntil;
              if (_cursorIndexOfParkResaAvailableUntil == -1) {
                _tmpParkResaAvailableUntil = null;
              } else {
                final Long _tmp_10;
                if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                  _tmp_10 = null;
                } else {
                  _tmp_10 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
                }
                _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_10);
              }
              final int _tmpRentalStartPrice;
              if (_cursorIndexOfRentalStartPrice == -1) {
                _tmpRentalStartPrice = 0;
              } else {
                _tmpRentalStartPrice = _cursor.getInt(_cursorIndexOfRentalStartPrice);
              }
              final Date _tmpRentalStartAvailableUntil;
              if (_cursorIndexOfRentalStartAvailableUntil == -1) {
                _tmpRentalStartAvailableUntil = null;
              } else {
                final Long _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
                }
                _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_11);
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
              if (_cursorIndexOfRentalEndAvailableUntil == -1) {
                _tmpRentalEndAvailableUntil = null;
              } else {
                final Long _tmp_12;
                if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
                }
                _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_12);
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
              // The arguments are positional and must keep the order of the SELECT list. For
              // example, _tmpSlots is the 15th argument and slots is the 15th column.
              _tmpStation = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            }  else  {
              _tmpStation = null;
            }
            final ArrayList<StationsDao.CompleteCarCounter> _tmpCarCountersCollection_1;
            if (!_cursor.isNull(_cursorIndexOfUid)) {
              // The same station uid that was registered in the first pass selects its filled
              // list. A NULL uid leads to a new empty list in the fallback line that follows.
              _tmpCarCountersCollection_1 = _collectionCarCounters.get(_cursor.getString(_cursorIndexOfUid));
            }  else  {
              _tmpCarCountersCollection_1 = null;
            }
            final ArrayList<StationsDao.CompleteCarCounter> _tmpCarCounters = _tmpCarCountersCollection_1 != null ? _tmpCarCountersCollection_1 : new ArrayList<StationsDao.CompleteCarCounter>();
            final ArrayList<Reservation> _tmpReservationsCollection_1;
            if (!_cursor.isNull(_cursorIndexOfUid)) {
              _tmpReservationsCollection_1 = _collectionReservations.get(_cursor.getString(_cursorIndexOfUid));
            }  else  {
              _tmpReservationsCollection_1 = null;
            }
            final ArrayList<Reservation> _tmpReservations = _tmpReservationsCollection_1 != null ? _tmpReservationsCollection_1 : new ArrayList<Reservation>();
            final ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationStationsCollection_1;
            if (!_cursor.isNull(_cursorIndexOfUid)) {
              _tmpPreReservationStationsCollection_1 = _collectionPreReservationStations.get(_cursor.getString(_cursorIndexOfUid));
            }  else  {
              _tmpPreReservationStationsCollection_1 = null;
            }
            final ArrayList<PreReservationDao.CompletePreReservationStation> _tmpPreReservationStations = _tmpPreReservationStationsCollection_1 != null ? _tmpPreReservationStationsCollection_1 : new ArrayList<PreReservationDao.CompletePreReservationStation>();
            final StationsDao.CompleteStation _item_1;
            _item_1 = new StationsDao.CompleteStation();
            _item_1.setStation(_tmpStation);
            _item_1.setCarCounters(_tmpCarCounters);
            _item_1.setReservations(_tmpReservations);
            _item_1.setPreReservations(_tmpPreReservationStations);
            // Appended to the caller's list for this uid. Favorites that share a station therefore
            // see this same CompleteStation through their shared list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills lists of plain Station entities keyed by station uid, with the same 28 columns and
  // converters as the CompleteStation helper but no nested relations. Used only for the station
  // side of pre-reservation links.
  private void __fetchRelationshipstationAscomIxrotecAutopartageDataLocalEntityStation(
      final ArrayMap<String, ArrayList<Station>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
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
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `uid`,`name`,`street`,`postalCode`,`city`,`state`,`coordinate`,`isSubscriptionCapable`,`isRentalCapable`,`isChargingCapable`,`kind`,`rentalStatus`,`subscriptionStatus`,`chargingStatus`,`slots`,`chargeSlots`,`scheduleDate`,`carResaPrice`,`carResaAvailableUntil`,`parkResaPrice`,`parkResaAvailableUntil`,`rentalStartPrice`,`rentalStartAvailableUntil`,`rentalStartHeadline`,`rentalEndPrice`,`rentalEndAvailableUntil`,`rentalEndHeadline`,`comment` FROM `station` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // false because, with no nested relations, this cursor is read once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        if (!_cursor.isNull(_itemKeyIndex)) {
          // Rows whose uid is NULL, or not among this chunk's keys, are skipped. Every matching
          // row adds one Station to its list.
          final ArrayList<Station> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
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
              _tmpCoordinate = StationConverter.toCoordinate(_cursor.getString(_cursorIndexOfCoordinate));
            }
            final boolean _tmpIsSubscriptionCapable;
            final int _tmp_1;
            if (_cursorIndexOfIsSubscriptionCapable == -1) {
              _tmp_1 = 0;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscriptionCapable);
            }
            _tmpIsSubscriptionCapable = _tmp_1 != 0;
            final boolean _tmpIsRentalCapable;
            final int _tmp_2;
            if (_cursorIndexOfIsRentalCapable == -1) {
              _tmp_2 = 0;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsRentalCapable);
            }
            _tmpIsRentalCapable = _tmp_2 != 0;
            final boolean _tmpIsChargingCapable;
            final int _tmp_3;
            if (_cursorIndexOfIsChargingCapable == -1) {
              _tmp_3 = 0;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargingCapable);
            }
            _tmpIsChargingCapable = _tmp_3 != 0;
            final BaseStation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              _tmpKind = StationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            }
            final BaseStation.RentalStatus _tmpRentalStatus;
            if (_cursorIndexOfRentalStatus == -1) {
              _tmpRentalStatus = null;
            } else {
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
            if (_cursorIndexOfScheduleDate == -1) {
              _tmpScheduleDate = null;
            } else {
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfScheduleDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfScheduleDate);
              }
              _tmpScheduleDate = StationConverter.fromTimestamp(_tmp_8);
            }
            final int _tmpCarResaPrice;
            if (_cursorIndexOfCarResaPrice == -1) {
              _tmpCarResaPrice = 0;
            } else {
              _tmpCarResaPrice = _cursor.getInt(_cursorIndexOfCarResaPrice);
            }
            final Date _tmpCarResaAvailableUntil;
            if (_cursorIndexOfCarResaAvailableUntil == -1) {
              _tmpCarResaAvailableUntil = null;
            } else {
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfCarResaAvailableUntil)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfCarResaAvailableUntil);
              }
              _tmpCarResaAvailableUntil = StationConverter.fromTimestamp(_tmp_9);
            }
            final int _tmpParkResaPrice;
            if (_cursorIndexOfParkResaPrice == -1) {
              _tmpParkResaPrice = 0;
            } else {
              _tmpParkResaPrice = _cursor.getInt(_cursorIndexOfParkResaPrice);
            }
            final Date _tmpParkResaAvailableUntil;
            if (_cursorIndexOfParkResaAvailableUntil == -1) {
              _tmpParkResaAvailableUntil = null;
            } else {
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfParkResaAvailableUntil)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfParkResaAvailableUntil);
              }
              _tmpParkResaAvailableUntil = StationConverter.fromTimestamp(_tmp_10);
            }
            final int _tmpRentalStartPrice;
            if (_cursorIndexOfRentalStartPrice == -1) {
              _tmpRentalStartPrice = 0;
            } else {
              _tmpRentalStartPrice = _cursor.getInt(_cursorIndexOfRentalStartPrice);
            }
            final Date _tmpRentalStartAvailableUntil;
            if (_cursorIndexOfRentalStartAvailableUntil == -1) {
              _tmpRentalStartAvailableUntil = null;
            } else {
              final Long _tmp_11;
              if (_cursor.isNull(_cursorIndexOfRentalStartAvailableUntil)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getLong(_cursorIndexOfRentalStartAvailableUntil);
              }
              _tmpRentalStartAvailableUntil = StationConverter.fromTimestamp(_tmp_11);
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
            if (_cursorIndexOfRentalEndAvailableUntil == -1) {
              _tmpRentalEndAvailableUntil = null;
            } else {
              final Long _tmp_12;
              if (_cursor.isNull(_cursorIndexOfRentalEndAvailableUntil)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getLong(_cursorIndexOfRentalEndAvailableUntil);
              }
              _tmpRentalEndAvailableUntil = StationConverter.fromTimestamp(_tmp_12);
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
            // Same 28-argument positional order as the other Station construction. A missing
            // column has already been replaced by null, 0 or false above.
            _item_1 = new Station(_tmpUid,_tmpName,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCoordinate,_tmpIsSubscriptionCapable,_tmpIsRentalCapable,_tmpIsChargingCapable,_tmpKind,_tmpRentalStatus,_tmpSubscriptionStatus,_tmpChargingStatus,_tmpSlots,_tmpChargeSlots,_tmpScheduleDate,_tmpCarResaPrice,_tmpCarResaAvailableUntil,_tmpParkResaPrice,_tmpParkResaAvailableUntil,_tmpRentalStartPrice,_tmpRentalStartAvailableUntil,_tmpRentalStartHeadline,_tmpRentalEndPrice,_tmpRentalEndAvailableUntil,_tmpRentalEndHeadline,_tmpComment);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills lists of PreReservation keyed by long id. Called only by the pre-reservation link helper
  // with the ids found on links.
  private void __fetchRelationshipprereservationAscomIxrotecAutopartageDataLocalEntityPreReservation(
      final LongSparseArray<ArrayList<PreReservation>> _map) {
    // The empty-map check returns before any query. LongSparseArray offers no key set, so the
    // checks below work on size and keyAt instead.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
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
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects pre-reservations by primary id, so each key matches at most one row and each list
    // ends with zero or one entry.
    _stringBuilder.append("SELECT `id`,`kind`,`creationDate`,`expirationDate`,`subscriptionUID`,`subscriberID`,`status` FROM `prereservation` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the keys in the LongSparseArray's ascending order, and each index i gets
    // placeholder i plus 1.
    for (int i = 0 ; i < _map.size() ; i++) {
      final long _item = _map.keyAt(i);
      // Keys are primitive longs and are always bound with bindLong. Unlike the string helpers,
      // this one has no NULL binding case.
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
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
          // The key is read as a long to match the map. A NULL id row was already skipped by the
          // isNull check above.
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PreReservation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PreReservation _item_1;
            final int _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Reservation.Kind _tmpKind;
            if (_cursorIndexOfKind == -1) {
              _tmpKind = null;
            } else {
              // The kind and status text are turned into enums by ReservationConverter, while the
              // two dates reuse StationConverter.fromTimestamp like the station dates.
              _tmpKind = ReservationConverter.toKind(_cursor.getString(_cursorIndexOfKind));
            }
            final Date _tmpCreationDate;
            if (_cursorIndexOfCreationDate == -1) {
              _tmpCreationDate = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              // A NULL creationDate is passed on as a null Long, so a missing timestamp does not
              // become the date for 0.
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp_1);
            }
            final Date _tmpExpirationDate;
            if (_cursorIndexOfExpirationDate == -1) {
              _tmpExpirationDate = null;
            } else {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_2);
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
            _item_1 = new PreReservation(_tmpId,_tmpKind,_tmpCreationDate,_tmpExpirationDate,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills, for each station uid key, the list of reservations held at that station. The stations
  // come from the CompleteStation helper.
  private void __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(
      final ArrayMap<String, ArrayList<Reservation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks of 999 bound variables
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Reservation>> _tmpInnerMap = new ArrayMap<String, ArrayList<Reservation>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Reservation>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipreservationAscomIxrotecAutopartageDataLocalEntityReservation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Filters on stationUID, not on id, so every reservation at each station in the chunk is
    // returned. A station with five reservations gets five entries.
    _stringBuilder.append("SELECT `id`,`kind`,`carCategoryUID`,`creationDate`,`expirationDate`,`stationUID`,`subscriptionUID`,`subscriberID`,`status` FROM `reservation` WHERE `stationUID` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // The key column is stationUID. Without it the method returns early and every station keeps
      // an empty reservation list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stationUID");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndex(_cursor, "kind");
      final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndex(_cursor, "carCategoryUID");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creationDate");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(_cursor, "expirationDate");
      final int _cursorIndexOfStationUID = CursorUtil.getColumnIndex(_cursor, "stationUID");
      final int _cursorIndexOfSubscriptionUID = CursorUtil.getColumnIndex(_cursor, "subscriptionUID");
      final int _cursorIndexOfSubscriberID = CursorUtil.getColumnIndex(_cursor, "subscriberID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          // Groups each reservation under its station's list. Rows whose stationUID is NULL are
          // skipped.
          final ArrayList<Reservation> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
          if (_tmpRelation != null) {
            final Reservation _item_1;
            final int _tmpId;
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
            final String _tmpCarCategoryUID;
            if (_cursorIndexOfCarCategoryUID == -1) {
              _tmpCarCategoryUID = null;
            } else {
              _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
            }
            final Date _tmpCreationDate;
            if (_cursorIndexOfCreationDate == -1) {
              _tmpCreationDate = null;
            } else {
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              _tmpCreationDate = StationConverter.fromTimestamp(_tmp_1);
            }
            final Date _tmpExpirationDate;
            if (_cursorIndexOfExpirationDate == -1) {
              _tmpExpirationDate = null;
            } else {
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_2);
            }
            final String _tmpStationUID;
            if (_cursorIndexOfStationUID == -1) {
              _tmpStationUID = null;
            } else {
              _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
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
            // Positional arguments must follow the order of the selected columns, from id through
            // status. The stationUID placed in the entity is the same value used as the grouping
            // key.
            _item_1 = new Reservation(_tmpId,_tmpKind,_tmpCarCategoryUID,_tmpCreationDate,_tmpExpirationDate,_tmpStationUID,_tmpSubscriptionUID,_tmpSubscriberID,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
