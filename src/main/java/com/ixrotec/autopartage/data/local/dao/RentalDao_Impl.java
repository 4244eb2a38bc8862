/*
 * Maps Rental objects to rows of the rental table and back, and reads rentals together with their
 * carCategory rows. Writes go through three statement adapters built once in the constructor: an
 * insert-or-replace over all 23 columns, and a delete and an update that find a row by
 * subscriberUID, startDate, startStationUID and carCategoryUID. Reads either return plain Rental
 * lists or build CompleteRental objects in two passes: collect the distinct carCategoryUID values,
 * load the matching categories through one chunked IN query, then pair each row with its list.
 * Every write and every CompleteRental read runs inside a transaction on the shared database
 * handle.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.CarCategory;
import com.ixrotec.autopartage.data.local.entity.Rental;
import com.ixrotec.autopartage.data.remote.api.response.RentalsResponse;

import androidx.room.util.CursorUtil;
import androidx.collection.ArrayMap;
import java.util.Set;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Implements RentalDao against one RoomDatabase; apart from the database handle and the three
 * reusable adapters, an instance keeps no state between calls.
 */
public final class RentalDao_Impl implements RentalDao {
  /**
   * Every query, transaction and adapter in this class runs against this handle, and the adapters
   * are built with it, so their writes take part in the transactions that the methods below open.
   */
  private final RoomDatabase __db;

  /**
   * Executes INSERT OR REPLACE, so a Rental that collides with an existing row on a unique or
   * primary key replaces that whole row, including setting the six package columns to NULL when
   * the Rental has no package.
   */
  private final EntityInsertionAdapter<Rental> __insertionAdapterOfRental;

  /**
   * Matches rows on subscriberUID, startDate, startStationUID and carCategoryUID only; every other
   * field of the Rental passed in plays no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<Rental> __deletionAdapterOfRental;

  /**
   * Rewrites all 23 columns of the row that matches the same four columns the delete adapter uses;
   * OR ABORT makes a constraint conflict raise an exception instead of replacing or skipping the
   * row.
   */
  private final EntityDeletionOrUpdateAdapter<Rental> __updateAdapterOfRental;

  /**
   * Stores the handle and builds the three adapters; no SQL runs here.
   */
  public RentalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the positions in bind must stay in step: position n in
    // bind fills the n-th backticked column, so adding or reordering a column means changing both,
    // and also the update adapter's SET list and bind.
    this.__insertionAdapterOfRental = new EntityInsertionAdapter<Rental>(__db) {
      @Override
      public String createQuery() {
        // 23 columns and 23 placeholders; the six package columns come last, at positions 18 to
        // 23.
        return "INSERT OR REPLACE INTO `rental` (`uid`,`subscriberUID`,`startDate`,`startStationUID`,`carCategoryUID`,`userUID`,`subscriptionCreationDate`,`offer`,`carName`,`startStationName`,`detailedStartStationChargePoint`,`endDate`,`endStationUID`,`endStationName`,`billedDuration`,`inPackageDuration`,`netAmount`,`packageHRID`,`packageName`,`packageDescription`,`packageCaption`,`packagePrice`,`packagePricePerMinute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The same statement is bound again for each Rental in a batch, so every position is set on
      // every call, with an explicit NULL wherever a value is missing, rather than left as it was
      // for the previous Rental.
      @Override
      public void bind(SupportSQLiteStatement stmt, Rental value) {
        // uid is bound as text and may be NULL; it is not one of the four columns that delete and
        // update match on.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // subscriberUID is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(2, value.getSubscriberUID());
        final Long _tmp;
        // Dates are stored as the Long that StationConverter.dateToTimestamp returns; whenever
        // that result is null the column is set to NULL.
        _tmp = StationConverter.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // startStationUID and carCategoryUID, like startDate, are match columns for delete and
        // update, so a null stored here gives a row those adapters can never find, because an
        // equality test against NULL is never true.
        if (value.getStartStationUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarCategoryUID());
        }
        // userUID is a primitive like subscriberUID and is always bound as a number.
        stmt.bindLong(6, value.getUserUID());
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getSubscriptionCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getOffer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOffer());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCarName());
        }
        if (value.getStartStationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartStationName());
        }
        if (value.getDetailedStartStationChargePoint() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDetailedStartStationChargePoint());
        }
        final Long _tmp_2;
        // A null converter result for endDate stores NULL, which makes the row match the endDate
        // IS NULL query in getOngoinRental and keeps it out of observeMostRecentRentalEnded.
        _tmp_2 = StationConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getEndStationUID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEndStationUID());
        }
        if (value.getEndStationName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEndStationName());
        }
        // The three amounts are boxed Longs, so a missing value is stored as NULL rather than 0
        // and reads back as null.
        if (value.getBilledDuration() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getBilledDuration());
        }
        if (value.getInPackageDuration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getInPackageDuration());
        }
        if (value.getNetAmount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNetAmount());
        }
        // The package is flattened into six columns of the same row rather than a table of its
        // own. Its fields are bound one by one, each NULL when missing.
        final com.ixrotec.autopartage.data.local.entity.Package _tmpRentalPackage = value.getRentalPackage();
        if (_tmpRentalPackage != null) {
          if (_tmpRentalPackage.getPackageHRID() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpRentalPackage.getPackageHRID());
          }
          if (_tmpRentalPackage.getPackageName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpRentalPackage.getPackageName());
          }
          if (_tmpRentalPackage.getPackageDescription() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpRentalPackage.getPackageDescription());
          }
          if (_tmpRentalPackage.getPackageCaption() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpRentalPackage.getPackageCaption());
          }
          if (_tmpRentalPackage.getPackagePrice() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmpRentalPackage.getPackagePrice());
          }
          if (_tmpRentalPackage.getPackagePricePerMinute() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpRentalPackage.getPackagePricePerMinute());
          }
        } else {
          // A null package writes six NULLs. The readers below turn a row whose six package
          // columns are all NULL back into a null package, so a null package survives a write and
          // a read unchanged.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // A Rental whose startDate, startStationUID or carCategoryUID is null binds NULL into an
    // equality test, and in SQL a comparison with NULL is never true, so such a Rental deletes no
    // row and adds 0 to the returned count.
    this.__deletionAdapterOfRental = new EntityDeletionOrUpdateAdapter<Rental>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rental` WHERE `subscriberUID` = ? AND `startDate` = ? AND `startStationUID` = ? AND `carCategoryUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rental value) {
        // Positions 1 to 4 follow the order of the WHERE clause, not the column order of the
        // insert statement.
        stmt.bindLong(1, value.getSubscriberUID());
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getStartStationUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarCategoryUID());
        }
      }
    };
    // Positions 1 to 23 fill SET and 24 to 27 fill WHERE, all read from the same Rental, so the
    // four match columns are written back with the values they were matched on. An update can
    // change the other fields but cannot move a row to new match values: a Rental whose
    // startStationUID differs from the stored one matches a different row, or none, and the stored
    // row stays as it was.
    this.__updateAdapterOfRental = new EntityDeletionOrUpdateAdapter<Rental>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `rental` SET `uid` = ?,`subscriberUID` = ?,`startDate` = ?,`startStationUID` = ?,`carCategoryUID` = ?,`userUID` = ?,`subscriptionCreationDate` = ?,`offer` = ?,`carName` = ?,`startStationName` = ?,`detailedStartStationChargePoint` = ?,`endDate` = ?,`endStationUID` = ?,`endStationName` = ?,`billedDuration` = ?,`inPackageDuration` = ?,`netAmount` = ?,`packageHRID` = ?,`packageName` = ?,`packageDescription` = ?,`packageCaption` = ?,`packagePrice` = ?,`packagePricePerMinute` = ? WHERE `subscriberUID` = ? AND `startDate` = ? AND `startStationUID` = ? AND `carCategoryUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rental value) {
        // Positions 1 to 23 are bound exactly as in the insertion adapter's bind, in the same
        // order and with the same NULL handling.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        stmt.bindLong(2, value.getSubscriberUID());
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getStartStationUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarCategoryUID());
        }
        stmt.bindLong(6, value.getUserUID());
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getSubscriptionCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getOffer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOffer());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCarName());
        }
        if (value.getStartStationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartStationName());
        }
        if (value.getDetailedStartStationChargePoint() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDetailedStartStationChargePoint());
        }
        final Long _tmp_2;
        _tmp_2 = StationConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getEndStationUID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEndStationUID());
        }
        if (value.getEndStationName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEndStationName());
        }
        if (value.getBilledDuration() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getBilledDuration());
        }
        if (value.getInPackageDuration() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getInPackageDuration());
        }
        if (value.getNetAmount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNetAmount());
        }
        // As in the insert, a null package clears all six package columns of the matched row.
        final com.ixrotec.autopartage.data.local.entity.Package _tmpRentalPackage = value.getRentalPackage();
        if (_tmpRentalPackage != null) {
          if (_tmpRentalPackage.getPackageHRID() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpRentalPackage.getPackageHRID());
          }
          if (_tmpRentalPackage.getPackageName() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpRentalPackage.getPackageName());
          }
          if (_tmpRentalPackage.getPackageDescription() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpRentalPackage.getPackageDescription());
          }
          if (_tmpRentalPackage.getPackageCaption() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpRentalPackage.getPackageCaption());
          }
          if (_tmpRentalPackage.getPackagePrice() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmpRentalPackage.getPackagePrice());
          }
          if (_tmpRentalPackage.getPackagePricePerMinute() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpRentalPackage.getPackagePricePerMinute());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // The WHERE values repeat the getters used for positions 2 to 5; if any of them is null,
        // the equality fails and the update changes no row and raises no error.
        stmt.bindLong(24, value.getSubscriberUID());
        final Long _tmp_3;
        _tmp_3 = StationConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_3);
        }
        if (value.getStartStationUID() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStartStationUID());
        }
        if (value.getCarCategoryUID() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCarCategoryUID());
        }
      }
    };
  }

  /**
   * Fills each list in _map with the carCategory rows whose uid equals that list's key. The lists
   * are the caller's own ArrayList values, so results are added in place and nothing is returned;
   * a key with no matching row keeps its empty list.
   */
  private void __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(
      final ArrayMap<String, ArrayList<CarCategory>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no row carried a carCategoryUID, so no query is built or run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in chunks of 999 to stay within SQLite's bind parameter limit.
    if (_map.size() > 999) {
      // Worked example: 2500 keys run as chunks of 999, 999 and 502. __tmpIndex reaches 999 after
      // the 999th key and again after the 1998th, each time sending the chunk down and starting a
      // new map; the loop ends with __tmpIndex at 502, which the final check sends as the last
      // chunk.
      ArrayMap<String, ArrayList<CarCategory>> _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        // The chunk holds the same ArrayList objects as _map, so anything the recursive call adds
        // ends up in the caller's lists; each chunk has at most 999 keys, so the recursive call
        // goes straight to the single-query branch.
        _tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        if (__tmpIndex == 999) {
          __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CarCategory>>(999);
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_tmpInnerMap);
      }
      // Returns once all chunks are done, so the oversized key set is never bound into one query.
      return;
    }
    // Builds a query that ends in uid IN (?,?,...), with one placeholder per key, written as a
    // comma-separated list by StringUtil.appendPlaceholders.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `uid`,`name`,`ordering` FROM `carCategory` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no other parameters, so the argument count is exactly the number of keys and
    // matches the placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order, starting at 1, the first SQL parameter position.
    // A null key would bind NULL, which uid IN (NULL) never matches.
    for (Object _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, (String) _item);
      }
      _argIndex++;
    }
    // Runs on the caller's thread inside whatever transaction the caller holds; the three callers
    // each open one first, so the categories are read from the same database state as the rentals.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a uid column in the result there is no way to match rows to keys, so nothing is
      // added; the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The key index and the uid field index point at the same column. These field lookups return
      // -1 for an absent column, and the reads below then fall back to null or 0 instead of
      // throwing.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndex(_cursor, "ordering");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        // A row with a NULL uid cannot match any key and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A uid that no caller asked for has no list and is ignored; a requested uid gets one
        // CarCategory appended for each matching row. Example: keys A and B with rows A and C add
        // one category to A's list, while B's list stays empty.
        final ArrayList<CarCategory> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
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
            // ordering falls back to 0 only when the column is missing from the result, not when
            // its value is NULL.
            _tmpOrdering = 0;
          } else {
            _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
          }
          final CarCategory _item_1 = new CarCategory(_tmpUid,_tmpName,_tmpOrdering);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads every rental row on each subscription, with no ordering, no transaction and no car
   * categories; the Single does not watch the table, so later changes are not emitted.
   */
  @Override
  public Single<List<Rental>> getRentals() {
    final String _sql = "SELECT * FROM rental";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Rental>>() {
      @Override
      public List<Rental> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow turns a missing column into an immediate exception, unlike the
          // lenient lookups in the category fetch.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfStartStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationUID");
          final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
          final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
          final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
          final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
          final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
          final int _cursorIndexOfStartStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationName");
          final int _cursorIndexOfDetailedStartStationChargePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedStartStationChargePoint");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfEndStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationUID");
          final int _cursorIndexOfEndStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationName");
          final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
          final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
          final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
          final int _cursorIndexOfPackageHRID = CursorUtil.getColumnIndexOrThrow(_cursor, "packageHRID");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfPackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "packageDescription");
          final int _cursorIndexOfPackageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "packageCaption");
          final int _cursorIndexOfPackagePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePrice");
          final int _cursorIndexOfPackagePricePerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePricePerMinute");
          // Each row becomes one Rental, and the list is sized to the row count up front.
          final List<Rental> _result = new ArrayList<Rental>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Rental _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final int _tmpSubscriberUID;
            _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
            final Date _tmpStartDate;
            final Long _tmp;
            // Dates need an explicit isNull check because getLong cannot report NULL; the nullable
            // Long is then handed to StationConverter.fromTimestamp.
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStartDate = StationConverter.fromTimestamp(_tmp);
            final String _tmpStartStationUID;
            _tmpStartStationUID = _cursor.getString(_cursorIndexOfStartStationUID);
            final String _tmpCarCategoryUID;
            _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
            final int _tmpUserUID;
            _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
            final Date _tmpSubscriptionCreationDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
            }
            _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp_1);
            final String _tmpOffer;
            _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
            final String _tmpCarName;
            _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
            final String _tmpStartStationName;
            _tmpStartStationName = _cursor.getString(_cursorIndexOfStartStationName);
            final String _tmpDetailedStartStationChargePoint;
            _tmpDetailedStartStationChargePoint = _cursor.getString(_cursorIndexOfDetailedStartStationChargePoint);
            final Date _tmpEndDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = StationConverter.fromTimestamp(_tmp_2);
            final String _tmpEndStationUID;
            _tmpEndStationUID = _cursor.getString(_cursorIndexOfEndStationUID);
            final String _tmpEndStationName;
            _tmpEndStationName = _cursor.getString(_cursorIndexOfEndStationName);
            final Long _tmpBilledDuration;
            // The boxed amounts follow the same pattern, so a stored NULL reads back as null
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfBilledDuration)) {
              _tmpBilledDuration = null;
            } else {
              _tmpBilledDuration = _cursor.getLong(_cursorIndexOfBilledDuration);
            }
            final Long _tmpInPackageDuration;
            if (_cursor.isNull(_cursorIndexOfInPackageDuration)) {
              _tmpInPackageDuration = null;
            } else {
              _tmpInPackageDuration = _cursor.getLong(_cursorIndexOfInPackageDuration);
            }
            final Long _tmpNetAmount;
            if (_cursor.isNull(_cursorIndexOfNetAmount)) {
              _tmpNetAmount = null;
            } else {
              _tmpNetAmount = _cursor.getLong(_cursorIndexOfNetAmount);
            }
            final com.ixrotec.autopartage.data.local.entity.Package _tmpRentalPackage;
            // The package is built only when at least one of its six columns is not NULL. Example:
            // a row with packageName set and the other five NULL gives a Package with a name and
            // five null fields; a row with all six NULL gives no Package at all.
            if (_cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
              _tmpRentalPackage = null;
            } else {
              final String _tmpPackageHRID;
              _tmpPackageHRID = _cursor.getString(_cursorIndexOfPackageHRID);
              final String _tmpPackageName;
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
              final String _tmpPackageDescription;
              _tmpPackageDescription = _cursor.getString(_cursorIndexOfPackageDescription);
              final String _tmpPackageCaption;
              _tmpPackageCaption = _cursor.getString(_cursorIndexOfPackageCaption);
              final Long _tmpPackagePrice;
              if (_cursor.isNull(_cursorIndexOfPackagePrice)) {
                _tmpPackagePrice = null;
              } else {
                _tmpPackagePrice = _cursor.getLong(_cursorIndexOfPackagePrice);
              }
              final Long _tmpPackagePricePerMinute;
              if (_cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                _tmpPackagePricePerMinute = null;
              } else {
                _tmpPackagePricePerMinute = _cursor.getLong(_cursorIndexOfPackagePricePerMinute);
              }
              _tmpRentalPackage = new com.ixrotec.autopartage.data.local.entity.Package(_tmpPackageHRID,_tmpPackageName,_tmpPackageDescription,_tmpPackageCaption,_tmpPackagePrice,_tmpPackagePricePerMinute);
            }
            // The constructor arguments follow the column order of the insert statement, with the
            // package last.
            _item = new Rental(_tmpUid,_tmpSubscriberUID,_tmpStartDate,_tmpStartStationUID,_tmpCarCategoryUID,_tmpUserUID,_tmpSubscriptionCreationDate,_tmpOffer,_tmpCarName,_tmpStartStationName,_tmpDetailedStartStationChargePoint,_tmpEndDate,_tmpEndStationUID,_tmpEndStationName,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount,_tmpRentalPackage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to RoomSQLiteQuery's pool only when the callable object is finalized,
      // not after each run, because every new subscription calls call again with the same
      // statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Wraps the interface's default mergeFromRemote body in one transaction and passes this DAO in,
   * so the reads and writes it makes go through the methods of this class.
   */
  @Override
  public void mergeFromRemote(List<RentalsResponse> list) {
    __db.beginTransaction();
    try {
      // If the default body throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back every write it made; the transactions opened by insert, update and delete nest inside
      // this one rather than committing on their own.
      RentalDao.DefaultImpls.mergeFromRemote(this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits all rentals, each paired with its car categories, and emits again whenever the rental or
   * carCategory table changes, since both table names are passed to the flowable. Each emission is
   * read inside one transaction, so the rental rows and the category rows come from the same
   * database state.
   */
  @Override
  public io.reactivex.Flowable<List<RentalDao.CompleteRental>> observeRentals() {
    final String _sql = "SELECT * FROM rental";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, true, new String[]{"carCategory","rental"}, new Callable<List<RentalDao.CompleteRental>>() {
      @Override
      public List<RentalDao.CompleteRental> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor stays open through both passes and the category query; the inner finally
          // closes it before the outer finally ends the transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // All 23 column indexes are looked up by name once, before either pass, and a missing
            // column throws here before any row is read.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfStartStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationUID");
            final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
            final int _cursorIndexOfStartStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationName");
            final int _cursorIndexOfDetailedStartStationChargePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedStartStationChargePoint");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfEndStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationUID");
            final int _cursorIndexOfEndStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationName");
            final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
            final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
            final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
            final int _cursorIndexOfPackageHRID = CursorUtil.getColumnIndexOrThrow(_cursor, "packageHRID");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfPackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "packageDescription");
            final int _cursorIndexOfPackageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "packageCaption");
            final int _cursorIndexOfPackagePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePrice");
            final int _cursorIndexOfPackagePricePerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePricePerMinute");
            // First pass: each distinct non-null carCategoryUID becomes a key with an empty list.
            // Example: three rentals with categories A, A and B give two keys, A and B, each with
            // its own empty list.
            final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
                ArrayList<CarCategory> _tmpCarCategoryCollection = _collectionCarCategory.get(_tmpKey);
                if (_tmpCarCategoryCollection == null) {
                  _tmpCarCategoryCollection = new ArrayList<CarCategory>();
                  _collectionCarCategory.put(_tmpKey, _tmpCarCategoryCollection);
                }
              }
            }
            // Rewinds to before the first row so that the second moveToNext loop starts again at
            // the first row; without it that loop would see no rows.
            _cursor.moveToPosition(-1);
            // Loads every needed category in one query, or one per 999 keys, rather than one query
            // per rental.
            __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategory);
            // Every row adds exactly one CompleteRental, even a row that maps to a null Rental.
            final List<RentalDao.CompleteRental> _result = new ArrayList<RentalDao.CompleteRental>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final RentalDao.CompleteRental _item;
              _item = new RentalDao.CompleteRental();
              final Rental _tmpRental;
              // The Rental is null only when all 23 columns are NULL; a row with any value set is
              // read field by field.
              if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartStationUID) && _cursor.isNull(_cursorIndexOfCarCategoryUID) && _cursor.isNull(_cursorIndexOfUserUID) && _cursor.isNull(_cursorIndexOfSubscriptionCreationDate) && _cursor.isNull(_cursorIndexOfOffer) && _cursor.isNull(_cursorIndexOfCarName) && _cursor.isNull(_cursorIndexOfStartStationName) && _cursor.isNull(_cursorIndexOfDetailedStartStationChargePoint) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndStationUID) && _cursor.isNull(_cursorIndexOfEndStationName) && _cursor.isNull(_cursorIndexOfBilledDuration) && _cursor.isNull(_cursorIndexOfInPackageDuration) && _cursor.isNull(_cursorIndexOfNetAmount) && _cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                _tmpRental = null;
              } else {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = StationConverter.fromTimestamp(_tmp);
                final String _tmpStartStationUID;
                _tmpStartStationUID = _cursor.getString(_cursorIndexOfStartStationUID);
                final String _tmpCarCategoryUID;
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
                final int _tmpUserUID;
                _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                final Date _tmpSubscriptionCreationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
                }
                _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp_1);
                final String _tmpOffer;
                _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
                final String _tmpCarName;
                _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
                final String _tmpStartStationName;
                _tmpStartStationName = _cursor.getString(_cursorIndexOfStartStationName);
                final String _tmpDetailedStartStationChargePoint;
                _tmpDetailedStartStationChargePoint = _cursor.getString(_cursorIndexOfDetailedStartStationChargePoint);
                final Date _tmpEndDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = StationConverter.fromTimestamp(_tmp_2);
                final String _tmpEndStationUID;
                _tmpEndStationUID = _cursor.getString(_cursorIndexOfEndStationUID);
                final String _tmpEndStationName;
                _tmpEndStationName = _cursor.getString(_cursorIndexOfEndStationName);
                final Long _tmpBilledDuration;
                if (_cursor.isNull(_cursorIndexOfBilledDuration)) {
                  _tmpBilledDuration = null;
                } else {
                  _tmpBilledDuration = _cursor.getLong(_cursorIndexOfBilledDuration);
                }
                final Long _tmpInPackageDuration;
                if (_cursor.isNull(_cursorIndexOfInPackageDuration)) {
                  _tmpInPackageDuration = null;
                } else {
                  _tmpInPackageDuration = _cursor.getLong(_cursorIndexOfInPackageDuration);
                }
                final Long _tmpNetAmount;
                if (_cursor.isNull(_cursorIndexOfNetAmount)) {
                  _tmpNetAmount = null;
                } else {
                  _tmpNetAmount = _cursor.getLong(_cursorIndexOfNetAmount);
                }
                final com.ixrotec.autopartage.data.local.entity.Package _tmpRentalPackage;
                if (_cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                  _tmpRentalPackage = null;
                } else {
                  final String _tmpPackageHRID;
                  _tmpPackageHRID = _cursor.getString(_cursorIndexOfPackageHRID);
                  final String _tmpPackageName;
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  final String _tmpPackageDescription;
                  _tmpPackageDescription = _cursor.getString(_cursorIndexOfPackageDescription);
                  final String _tmpPackageCaption;
                  _tmpPackageCaption = _cursor.getString(_cursorIndexOfPackageCaption);
                  final Long _tmpPackagePrice;
                  if (_cursor.isNull(_cursorIndexOfPackagePrice)) {
                    _tmpPackagePrice = null;
                  } else {
                    _tmpPackagePrice = _cursor.getLong(_cursorIndexOfPackagePrice);
                  }
                  final Long _tmpPackagePricePerMinute;
                  if (_cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                    _tmpPackagePricePerMinute = null;
                  } else {
                    _tmpPackagePricePerMinute = _cursor.getLong(_cursorIndexOfPackagePricePerMinute);
                  }
                  _tmpRentalPackage = new com.ixrotec.autopartage.data.local.entity.Package(_tmpPackageHRID,_tmpPackageName,_tmpPackageDescription,_tmpPackageCaption,_tmpPackagePrice,_tmpPackagePricePerMinute);
                }
                _tmpRental = new Rental(_tmpUid,_tmpSubscriberUID,_tmpStartDate,_tmpStartStationUID,_tmpCarCategoryUID,_tmpUserUID,_tmpSubscriptionCreationDate,_tmpOffer,_tmpCarName,_tmpStartStationName,_tmpDetailedStartStationChargePoint,_tmpEndDate,_tmpEndStationUID,_tmpEndStationName,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount,_tmpRentalPackage);
              }
              // The Rental, possibly null, is stored before the categories are attached.
              _item.setRental(_tmpRental);
              final ArrayList<CarCategory> _tmpCarCategoryCollection_1;
              if(!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                _tmpCarCategoryCollection_1 = _collectionCarCategory.get(_tmpKey_1);
              }  else  {
                _tmpCarCategoryCollection_1 = null;
              }
              // Rentals with the same carCategoryUID receive the same ArrayList instance, so in
              // the example above both category-A rentals point to one list and a change to it
              // shows in both. A rental with a NULL carCategoryUID gets a fresh empty list, never
              // null.
              _item.set_carCategories(_tmpCarCategoryCollection_1 == null ? new ArrayList<CarCategory>() : _tmpCarCategoryCollection_1);
              _result.add(_item);
            }
            // Marked successful only after every row is built; an exception before this leaves the
            // transaction unmarked, and endTransaction then rolls it back.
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
   * Returns one rental whose endDate is NULL, with its categories, as a Maybe that queries once
   * per subscription and does not watch for changes. When no row matches, the callable returns
   * null, which Maybe.fromCallable turns into completion without a value.
   */
  @Override
  public io.reactivex.Maybe<RentalDao.CompleteRental> getOngoinRental() {
    final String _sql = "SELECT * FROM rental WHERE endDate IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return io.reactivex.Maybe.fromCallable(new Callable<RentalDao.CompleteRental>() {
      @Override
      public RentalDao.CompleteRental call() throws Exception {
        // Each subscription opens its own transaction around the rental query and the category
        // query.
        __db.beginTransaction();
        try {
          // The query has no ORDER BY and no LIMIT, so when several rows have a NULL endDate all
          // of them are scanned, but only the one at moveToFirst becomes the result, and the query
          // does not fix which one that is.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfStartStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationUID");
            final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
            final int _cursorIndexOfStartStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationName");
            final int _cursorIndexOfDetailedStartStationChargePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedStartStationChargePoint");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfEndStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationUID");
            final int _cursorIndexOfEndStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationName");
            final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
            final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
            final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
            final int _cursorIndexOfPackageHRID = CursorUtil.getColumnIndexOrThrow(_cursor, "packageHRID");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfPackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "packageDescription");
            final int _cursorIndexOfPackageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "packageCaption");
            final int _cursorIndexOfPackagePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePrice");
            final int _cursorIndexOfPackagePricePerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePricePerMinute");
            final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
            // Category keys are collected from every matching row, even though only the first row
            // is returned.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
                ArrayList<CarCategory> _tmpCarCategoryCollection = _collectionCarCategory.get(_tmpKey);
                if (_tmpCarCategoryCollection == null) {
                  _tmpCarCategoryCollection = new ArrayList<CarCategory>();
                  _collectionCarCategory.put(_tmpKey, _tmpCarCategoryCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategory);
            final RentalDao.CompleteRental _result;
            // moveToFirst both rewinds after the key pass and tells whether any row exists; false
            // means there is no open rental and the result is null.
            if(_cursor.moveToFirst()) {
              final RentalDao.CompleteRental _result_1;
              _result_1 = new RentalDao.CompleteRental();
              final Rental _tmpRental;
              if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartStationUID) && _cursor.isNull(_cursorIndexOfCarCategoryUID) && _cursor.isNull(_cursorIndexOfUserUID) && _cursor.isNull(_cursorIndexOfSubscriptionCreationDate) && _cursor.isNull(_cursorIndexOfOffer) && _cursor.isNull(_cursorIndexOfCarName) && _cursor.isNull(_cursorIndexOfStartStationName) && _cursor.isNull(_cursorIndexOfDetailedStartStationChargePoint) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndStationUID) && _cursor.isNull(_cursorIndexOfEndStationName) && _cursor.isNull(_cursorIndexOfBilledDuration) && _cursor.isNull(_cursorIndexOfInPackageDuration) && _cursor.isNull(_cursorIndexOfNetAmount) && _cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                _tmpRental = null;
              } else {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = StationConverter.fromTimestamp(_tmp);
                final String _tmpStartStationUID;
                _tmpStartStationUID = _cursor.getString(_cursorIndexOfStartStationUID);
                final String _tmpCarCategoryUID;
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
                final int _tmpUserUID;
                _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                final Date _tmpSubscriptionCreationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
                }
                _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp_1);
                final String _tmpOffer;
                _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
                final String _tmpCarName;
                _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
                final String _tmpStartStationName;
                _tmpStartStationName = _cursor.getString(_cursorIndexOfStartStationName);
                final String _tmpDetailedStartStationChargePoint;
                _tmpDetailedStartStationChargePoint = _cursor.getString(_cursorIndexOfDetailedStartStationChargePoint);
                final Date _tmpEndDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = StationConverter.fromTimestamp(_tmp_2);
                final String _tmpEndStationUID;
                _tmpEndStationUID = _cursor.getString(_cursorIndexOfEndStationUID);
                final String _tmpEndStationName;
                _tmpEndStationName = _cursor.getString(_cursorIndexOfEndStationName);
                final Long _tmpBilledDuration;
                if (_cursor.isNull(_cursorIndexOfBilledDuration)) {
                  _tmpBilledDuration = null;
                } else {
                  _tmpBilledDuration = _cursor.getLong(_cursorIndexOfBilledDuration);
                }
                final Long _tmpInPackageDuration;
                if (_cursor.isNull(_cursorIndexOfInPackageDuration)) {
                  _tmpInPackageDuration = null;
                } else {
                  _tmpInPackageDuration = _cursor.getLong(_cursorIndexOfInPackageDuration);
                }
                final Long _tmpNetAmount;
                if (_cursor.isNull(_cursorIndexOfNetAmount)) {
                  _tmpNetAmount = null;
                } else {
                  _tmpNetAmount = _cursor.getLong(_cursorIndexOfNetAmount);
                }
                final com.ixrotec.autopartage.data.local.entity.Package _tmpRentalPackage;
                if (_cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                  _tmpRentalPackage = null;
                } else {
                  final String _tmpPackageHRID;
                  _tmpPackageHRID = _cursor.getString(_cursorIndexOfPackageHRID);
                  final String _tmpPackageName;
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  final String _tmpPackageDescription;
                  _tmpPackageDescription = _cursor.getString(_cursorIndexOfPackageDescription);
                  final String _tmpPackageCaption;
                  _tmpPackageCaption = _cursor.getString(_cursorIndexOfPackageCaption);
                  final Long _tmpPackagePrice;
                  if (_cursor.isNull(_cursorIndexOfPackagePrice)) {
                    _tmpPackagePrice = null;
                  } else {
                    _tmpPackagePrice = _cursor.getLong(_cursorIndexOfPackagePrice);
                  }
                  final Long _tmpPackagePricePerMinute;
                  if (_cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                    _tmpPackagePricePerMinute = null;
                  } else {
                    _tmpPackagePricePerMinute = _cursor.getLong(_cursorIndexOfPackagePricePerMinute);
                  }
                  _tmpRentalPackage = new com.ixrotec.autopartage.data.local.entity.Package(_tmpPackageHRID,_tmpPackageName,_tmpPackageDescription,_tmpPackageCaption,_tmpPackagePrice,_tmpPackagePricePerMinute);
                }
                _tmpRental = new Rental(_tmpUid,_tmpSubscriberUID,_tmpStartDate,_tmpStartStationUID,_tmpCarCategoryUID,_tmpUserUID,_tmpSubscriptionCreationDate,_tmpOffer,_tmpCarName,_tmpStartStationName,_tmpDetailedStartStationChargePoint,_tmpEndDate,_tmpEndStationUID,_tmpEndStationName,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount,_tmpRentalPackage);
              }
              _result_1.setRental(_tmpRental);
              final ArrayList<CarCategory> _tmpCarCategoryCollection_1;
              if(!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                _tmpCarCategoryCollection_1 = _collectionCarCategory.get(_tmpKey_1);
              }  else  {
                _tmpCarCategoryCollection_1 = null;
              }
              // As in observeRentals, a NULL carCategoryUID yields an empty list instead of null.
              _result_1.set_carCategories(_tmpCarCategoryCollection_1 == null ? new ArrayList<CarCategory>() : _tmpCarCategoryCollection_1);
              _result = _result_1;
            } else {
              _result = null;
            }
            // Marked successful only after the single result is built, so a failure while reading
            // rolls the transaction back.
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
   * Watches the rental with the largest stored endDate and reads it again whenever the rental or
   * carCategory table changes. Example: stored endDate values 100, 300 and 200 sort to 300 first
   * and LIMIT 1 keeps only that row; rows whose endDate is NULL are excluded by the WHERE clause.
   */
  @Override
  public io.reactivex.Flowable<RentalDao.CompleteRental> observeMostRecentRentalEnded() {
    final String _sql = "SELECT * FROM rental WHERE endDate IS NOT NULL ORDER BY endDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, true, new String[]{"carCategory","rental"}, new Callable<RentalDao.CompleteRental>() {
      @Override
      public RentalDao.CompleteRental call() throws Exception {
        __db.beginTransaction();
        try {
          // The descending sort compares the Long values that dateToTimestamp stored, so the row
          // returned is the one with the largest stored number.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfStartStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationUID");
            final int _cursorIndexOfCarCategoryUID = CursorUtil.getColumnIndexOrThrow(_cursor, "carCategoryUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
            final int _cursorIndexOfStartStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "startStationName");
            final int _cursorIndexOfDetailedStartStationChargePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedStartStationChargePoint");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfEndStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationUID");
            final int _cursorIndexOfEndStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "endStationName");
            final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
            final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
            final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
            final int _cursorIndexOfPackageHRID = CursorUtil.getColumnIndexOrThrow(_cursor, "packageHRID");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfPackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "packageDescription");
            final int _cursorIndexOfPackageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "packageCaption");
            final int _cursorIndexOfPackagePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePrice");
            final int _cursorIndexOfPackagePricePerMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "packagePricePerMinute");
            final ArrayMap<String, ArrayList<CarCategory>> _collectionCarCategory = new ArrayMap<String, ArrayList<CarCategory>>();
            // With LIMIT 1 this pass sees at most one row, so the category query binds at most one
            // uid.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfCarCategoryUID);
                ArrayList<CarCategory> _tmpCarCategoryCollection = _collectionCarCategory.get(_tmpKey);
                if (_tmpCarCategoryCollection == null) {
                  _tmpCarCategoryCollection = new ArrayList<CarCategory>();
                  _collectionCarCategory.put(_tmpKey, _tmpCarCategoryCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipcarCategoryAscomIxrotecAutopartageDataLocalEntityCarCategory(_collectionCarCategory);
            final RentalDao.CompleteRental _result;
            // When no rental has a non-null endDate, moveToFirst fails and the callable returns
            // null instead of a CompleteRental.
            if(_cursor.moveToFirst()) {
              final RentalDao.CompleteRental _result_1;
              _result_1 = new RentalDao.CompleteRental();
              final Rental _tmpRental;
              if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStartStationUID) && _cursor.isNull(_cursorIndexOfCarCategoryUID) && _cursor.isNull(_cursorIndexOfUserUID) && _cursor.isNull(_cursorIndexOfSubscriptionCreationDate) && _cursor.isNull(_cursorIndexOfOffer) && _cursor.isNull(_cursorIndexOfCarName) && _cursor.isNull(_cursorIndexOfStartStationName) && _cursor.isNull(_cursorIndexOfDetailedStartStationChargePoint) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfEndStationUID) && _cursor.isNull(_cursorIndexOfEndStationName) && _cursor.isNull(_cursorIndexOfBilledDuration) && _cursor.isNull(_cursorIndexOfInPackageDuration) && _cursor.isNull(_cursorIndexOfNetAmount) && _cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                _tmpRental = null;
              } else {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = StationConverter.fromTimestamp(_tmp);
                final String _tmpStartStationUID;
                _tmpStartStationUID = _cursor.getString(_cursorIndexOfStartStationUID);
                final String _tmpCarCategoryUID;
                _tmpCarCategoryUID = _cursor.getString(_cursorIndexOfCarCategoryUID);
                final int _tmpUserUID;
                _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                final Date _tmpSubscriptionCreationDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
                }
                _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp_1);
                final String _tmpOffer;
                _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
                final String _tmpCarName;
                _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
                final String _tmpStartStationName;
                _tmpStartStationName = _cursor.getString(_cursorIndexOfStartStationName);
                final String _tmpDetailedStartStationChargePoint;
                _tmpDetailedStartStationChargePoint = _cursor.getString(_cursorIndexOfDetailedStartStationChargePoint);
                final Date _tmpEndDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = StationConverter.fromTimestamp(_tmp_2);
                final String _tmpEndStationUID;
                _tmpEndStationUID = _cursor.getString(_cursorIndexOfEndStationUID);
                final String _tmpEndStationName;
                _tmpEndStationName = _cursor.getString(_cursorIndexOfEndStationName);
                final Long _tmpBilledDuration;
                if (_cursor.isNull(_cursorIndexOfBilledDuration)) {
                  _tmpBilledDuration = null;
                } else {
                  _tmpBilledDuration = _cursor.getLong(_cursorIndexOfBilledDuration);
                }
                final Long _tmpInPackageDuration;
                if (_cursor.isNull(_cursorIndexOfInPackageDuration)) {
                  _tmpInPackageDuration = null;
                } else {
                  _tmpInPackageDuration = _cursor.getLong(_cursorIndexOfInPackageDuration);
                }
                final Long _tmpNetAmount;
                if (_cursor.isNull(_cursorIndexOfNetAmount)) {
                  _tmpNetAmount = null;
                } else {
                  _tmpNetAmount = _cursor.getLong(_cursorIndexOfNetAmount);
                }
                final com.ixrotec.autopartage.data.local.entity.Package _tmpRentalPackage;
                if (_cursor.isNull(_cursorIndexOfPackageHRID) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfPackageDescription) && _cursor.isNull(_cursorIndexOfPackageCaption) && _cursor.isNull(_cursorIndexOfPackagePrice) && _cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                  _tmpRentalPackage = null;
                } else {
                  final String _tmpPackageHRID;
                  _tmpPackageHRID = _cursor.getString(_cursorIndexOfPackageHRID);
                  final String _tmpPackageName;
                  _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  final String _tmpPackageDescription;
                  _tmpPackageDescription = _cursor.getString(_cursorIndexOfPackageDescription);
                  final String _tmpPackageCaption;
                  _tmpPackageCaption = _cursor.getString(_cursorIndexOfPackageCaption);
                  final Long _tmpPackagePrice;
                  if (_cursor.isNull(_cursorIndexOfPackagePrice)) {
                    _tmpPackagePrice = null;
                  } else {
                    _tmpPackagePrice = _cursor.getLong(_cursorIndexOfPackagePrice);
                  }
                  final Long _tmpPackagePricePerMinute;
                  if (_cursor.isNull(_cursorIndexOfPackagePricePerMinute)) {
                    _tmpPackagePricePerMinute = null;
                  } else {
                    _tmpPackagePricePerMinute = _cursor.getLong(_cursorIndexOfPackagePricePerMinute);
                  }
                  _tmpRentalPackage = new com.ixrotec.autopartage.data.local.entity.Package(_tmpPackageHRID,_tmpPackageName,_tmpPackageDescription,_tmpPackageCaption,_tmpPackagePrice,_tmpPackagePricePerMinute);
                }
                _tmpRental = new Rental(_tmpUid,_tmpSubscriberUID,_tmpStartDate,_tmpStartStationUID,_tmpCarCategoryUID,_tmpUserUID,_tmpSubscriptionCreationDate,_tmpOffer,_tmpCarName,_tmpStartStationName,_tmpDetailedStartStationChargePoint,_tmpEndDate,_tmpEndStationUID,_tmpEndStationName,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount,_tmpRentalPackage);
              }
              _result_1.setRental(_tmpRental);
              final ArrayList<CarCategory> _tmpCarCategoryCollection_1;
              if(!_cursor.isNull(_cursorIndexOfCarCategoryUID)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCarCategoryUID);
                _tmpCarCategoryCollection_1 = _collectionCarCategory.get(_tmpKey_1);
              }  else  {
                _tmpCarCategoryCollection_1 = null;
              }
              _result_1.set_carCategories(_tmpCarCategoryCollection_1 == null ? new ArrayList<CarCategory>() : _tmpCarCategoryCollection_1);
              _result = _result_1;
            } else {
              _result = null;
            }
            // Marked successful only after the result is built, as in the other two readers.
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
        // Releases the query when the callable is finalized, as in getRentals.
        _statement.release();
      }
    });
  }

  /**
   * Inserts all the given rentals in one transaction: if any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written. An
   * empty array writes nothing and still commits an empty transaction.
   */
  @Override
  public void insert(final Rental... rentals) {
    // Room's check that this blocking write is not made from inside a suspending transaction, done
    // before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the insert statement once per element, in array order, so when two
      // elements collide on a unique key in one call, the later one is the row that remains.
      __insertionAdapterOfRental.insert(rentals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same INSERT OR REPLACE adapter and the same transaction pattern as insert, for a
   * single Rental, so its conflict handling is the same as insert's.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(final Rental rental) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRental.insert(rental);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert: the adapter walks the list in iteration order and executes the statement
   * once per Rental, all in one transaction.
   */
  @Override
  public void insert(final List<? extends Rental> rentals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRental.insert(rentals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insertIgnoringForeignKeyErrors; like the single form, it runs the same adapter
   * call as the list insert.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(final List<? extends Rental> rentals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRental.insert(rentals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the total number of rows removed for all the given rentals. Example: three rentals
   * where one has a null startDate and the other two match stored rows return 2, because the one
   * with the null startDate matches nothing.
   */
  @Override
  public int delete(final Rental... rentals) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple already sums the affected-row counts of each Rental, so adding it to 0
      // gives the whole total.
      _total += __deletionAdapterOfRental.handleMultiple(rentals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // The count is returned only after the transaction ends; if a delete throws, the exception
    // propagates instead and nothing is removed.
    return _total;
  }

  /**
   * Updates each rental by its four match columns in one transaction and discards the affected-row
   * count, so a Rental that matches no row is passed over without any error. A constraint conflict
   * under OR ABORT throws, the transaction is not marked successful, and earlier updates in the
   * same call are rolled back.
   */
  @Override
  public void update(final Rental... rentals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRental.handleMultiple(rentals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of update, with the same matching, the same count discarded and the same rollback on
   * a conflict; the rentals are updated in the list's iteration order.
   */
  @Override
  public void updateList(final List<? extends Rental> rentals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRental.handleMultiple(rentals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
