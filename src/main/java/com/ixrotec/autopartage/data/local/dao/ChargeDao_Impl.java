/*
 * Stores and reads Charge rows in the SQLite table `charge` through Room, mapping each Charge and
 * its optional Charge.Uid onto eleven columns and back. The constructor builds three statement
 * adapters that share one column layout: insertion with INSERT OR REPLACE, and deletion and update
 * that find a row by subscriberUID, startDate and stationUID. The read methods run SELECTs on the
 * same table and rebuild Charge objects with identical cursor-mapping steps. They return them as
 * an RxJava Single, Maybe or Flowable, and the Flowable readers re-run their query whenever the
 * table changes. Each write opens its own transaction on the shared RoomDatabase, and dates cross
 * the boundary as Long values produced and consumed by StationConverter.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.entity.Charge;
import com.ixrotec.autopartage.data.remote.api.response.ChargesResponse;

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

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Implements ChargeDao on one RoomDatabase; the three adapters are built once per instance and
 * reused by every write method below.
 */
public final class ChargeDao_Impl implements ChargeDao {
  /**
   * Database that every query and transaction here goes through; each adapter is bound to it in
   * the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Charge rows with INSERT OR REPLACE, so a new row that collides with an existing
   * one on a uniqueness constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Charge> __insertionAdapterOfCharge;

  /**
   * Deletes rows matched only on the three Uid columns; every other field of the Charge passed in
   * is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Charge> __deletionAdapterOfCharge;

  /**
   * Rewrites all eleven columns of the row whose three Uid columns match the Charge passed in.
   */
  private final EntityDeletionOrUpdateAdapter<Charge> __updateAdapterOfCharge;

  public ChargeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCharge = new EntityInsertionAdapter<Charge>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes bind indices 1 to 11 in bind below; adding or moving
        // a column means shifting every index after it, and the update SET list must follow the
        // same order.
        return "INSERT OR REPLACE INTO `charge` (`userUID`,`offer`,`subscriptionCreationDate`,`stationName`,`endDate`,`billedDuration`,`inPackageDuration`,`netAmount`,`subscriberUID`,`startDate`,`stationUID`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charge value) {
        // userUID is a primitive, so it is bound directly with no null branch, unlike the boxed
        // fields that follow.
        stmt.bindLong(1, value.getUserUID());
        if (value.getOffer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOffer());
        }
        final Long _tmp;
        // The converter's Long result, not the Date itself, chooses between NULL and a number, so
        // whatever the converter maps to null is stored as NULL.
        _tmp = StationConverter.dateToTimestamp(value.getSubscriptionCreationDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getStationName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationName());
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // Durations and the amount are boxed Longs; a null is kept as SQL NULL rather than stored
        // as zero, so the read side can tell the two apart.
        if (value.getBilledDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBilledDuration());
        }
        if (value.getInPackageDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getInPackageDuration());
        }
        if (value.getNetAmount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNetAmount());
        }
        // The Uid supplies the last three columns. Without a Uid all three are stored as NULL, and
        // the read methods turn such an all-NULL triple back into a null Uid.
        final Charge.Uid _tmpUid = value.getUid();
        if (_tmpUid != null) {
          // subscriberUID is a primitive inside Uid, so column 9 is only NULL when the whole Uid
          // is absent.
          stmt.bindLong(9, _tmpUid.getSubscriberUID());
          final Long _tmp_2;
          _tmp_2 = StationConverter.dateToTimestamp(_tmpUid.getStartDate());
          if (_tmp_2 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmp_2);
          }
          if (_tmpUid.getStationUID() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUid.getStationUID());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__deletionAdapterOfCharge = new EntityDeletionOrUpdateAdapter<Charge>(__db) {
      @Override
      public String createQuery() {
        // SQL equality with NULL is never true, so a Charge without a Uid, or whose Uid has a null
        // startDate or stationUID, matches and deletes no row.
        return "DELETE FROM `charge` WHERE `subscriberUID` = ? AND `startDate` = ? AND `stationUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charge value) {
        // Only the Uid is bound; the three indices here refer to the WHERE placeholders, not to
        // the insert column positions.
        final Charge.Uid _tmpUid = value.getUid();
        if (_tmpUid != null) {
          stmt.bindLong(1, _tmpUid.getSubscriberUID());
          final Long _tmp;
          _tmp = StationConverter.dateToTimestamp(_tmpUid.getStartDate());
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindLong(2, _tmp);
          }
          if (_tmpUid.getStationUID() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpUid.getStationUID());
          }
        } else {
          stmt.bindNull(1);
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
      }
    };
    this.__updateAdapterOfCharge = new EntityDeletionOrUpdateAdapter<Charge>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation. The resulting exception
        // skips setTransactionSuccessful in the caller, so endTransaction rolls back the whole
        // batch.
        return "UPDATE OR ABORT `charge` SET `userUID` = ?,`offer` = ?,`subscriptionCreationDate` = ?,`stationName` = ?,`endDate` = ?,`billedDuration` = ?,`inPackageDuration` = ?,`netAmount` = ?,`subscriberUID` = ?,`startDate` = ?,`stationUID` = ? WHERE `subscriberUID` = ? AND `startDate` = ? AND `stationUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Charge value) {
        // Indices 1 to 11 repeat the insert binding exactly, so the SET list and the insert column
        // list must stay in step.
        stmt.bindLong(1, value.getUserUID());
        if (value.getOffer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOffer());
        }
        final Long _tmp;
        _tmp = StationConverter.dateToTimestamp(value.getSubscriptionCreationDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getStationName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationName());
        }
        final Long _tmp_1;
        _tmp_1 = StationConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getBilledDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBilledDuration());
        }
        if (value.getInPackageDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getInPackageDuration());
        }
        if (value.getNetAmount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNetAmount());
        }
        final Charge.Uid _tmpUid = value.getUid();
        if (_tmpUid != null) {
          stmt.bindLong(9, _tmpUid.getSubscriberUID());
          final Long _tmp_2;
          _tmp_2 = StationConverter.dateToTimestamp(_tmpUid.getStartDate());
          if (_tmp_2 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmp_2);
          }
          if (_tmpUid.getStationUID() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUid.getStationUID());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // The WHERE key is read from the same Uid as the SET values, so both carry identical keys.
        // This update can change every non-key field but never moves a row to a new key; a Charge
        // with subscriberUID 7 binds 7 at both index 9 and index 12.
        final Charge.Uid _tmpUid_1 = value.getUid();
        if (_tmpUid_1 != null) {
          stmt.bindLong(12, _tmpUid_1.getSubscriberUID());
          final Long _tmp_3;
          _tmp_3 = StationConverter.dateToTimestamp(_tmpUid_1.getStartDate());
          if (_tmp_3 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindLong(13, _tmp_3);
          }
          if (_tmpUid_1.getStationUID() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUid_1.getStationUID());
          }
        } else {
          // With no Uid the WHERE compares against NULL and matches nothing, so the update affects
          // no row and raises no error.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
  }

  @Override
  public Single<List<Charge>> getCharges() {
    // SELECT * works with the name-based column lookups below, so the position of columns in the
    // table does not matter.
    final String _sql = "SELECT * FROM charge";
    // acquire takes a pooled statement with no arguments. It goes back to the pool only in the
    // callable's finalize, so the same statement serves every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call() on subscription. The list is never null, so an empty table yields
    // an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<Charge>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Charge> call() throws Exception {
        // The cursor is closed in the finally below, so a failed column lookup or conversion still
        // releases it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query rather than once per row; a missing
          // column throws IllegalArgumentException here, before any row is read.
          final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
          final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
          final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
          final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
          final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
          final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
          final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
          // getCount sizes the list up front; for an empty result the loop never runs and an empty
          // list is returned.
          final List<Charge> _result = new ArrayList<Charge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Charge _item;
            final int _tmpUserUID;
            _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
            final String _tmpOffer;
            _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
            final Date _tmpSubscriptionCreationDate;
            final Long _tmp;
            // NULL is tested before getLong so that a NULL timestamp reaches the converter as null
            // rather than as 0.
            if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
            }
            _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp);
            final String _tmpStationName;
            _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
            final Date _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = StationConverter.fromTimestamp(_tmp_1);
            final Long _tmpBilledDuration;
            if (_cursor.isNull(_cursorIndexOfBilledDuration)) {
              _tmpBilledDuration = null;
            } else {
              // getLong is reached only for non-NULL cells, keeping NULL and 0 distinct in the
              // boxed field.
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
            final Charge.Uid _tmpUid;
            // A null Uid is rebuilt only when all three key columns are NULL, which is the shape
            // written for a Charge without a Uid. If any of the three is non-NULL a Uid is built,
            // with subscriberUID read through getInt without a null check.
            if (_cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStationUID)) {
              _tmpUid = null;
            } else {
              final int _tmpSubscriberUID;
              _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
              final Date _tmpStartDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
              }
              _tmpStartDate = StationConverter.fromTimestamp(_tmp_2);
              final String _tmpStationUID;
              _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
              _tmpUid = new Charge.Uid(_tmpSubscriberUID,_tmpStartDate,_tmpStationUID);
            }
            // The Charge constructor takes the Uid first, then the remaining fields in table
            // column order.
            _item = new Charge(_tmpUid,_tmpUserUID,_tmpOffer,_tmpSubscriptionCreationDate,_tmpStationName,_tmpEndDate,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount);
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
  public Maybe<Charge> getOngoingCharge() {
    // An ongoing charge is a row whose endDate is NULL. If several match, only the first row the
    // cursor yields is used, and no ORDER BY fixes which one that is.
    final String _sql = "SELECT * FROM charge WHERE endDate IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable treats a null return as completion without a value, so having no ongoing
    // charge ends the Maybe empty instead of with an error.
    return io.reactivex.Maybe.fromCallable(new Callable<Charge>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Charge call() throws Exception {
        // The read is wrapped in a transaction that is marked successful only after the row is
        // mapped; an exception skips that mark, and endTransaction then rolls it back.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
            final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
            final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
            final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final Charge _result;
            // moveToFirst returns false when no row matched, which leads to the null result in the
            // else branch.
            if(_cursor.moveToFirst()) {
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final String _tmpOffer;
              _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
              final Date _tmpSubscriptionCreationDate;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
              }
              _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp);
              final String _tmpStationName;
              _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
              final Date _tmpEndDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              _tmpEndDate = StationConverter.fromTimestamp(_tmp_1);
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
              final Charge.Uid _tmpUid;
              // Same all-three-NULL rule as in getCharges decides whether the Uid is null.
              if (_cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStationUID)) {
                _tmpUid = null;
              } else {
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = StationConverter.fromTimestamp(_tmp_2);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                _tmpUid = new Charge.Uid(_tmpSubscriberUID,_tmpStartDate,_tmpStationUID);
              }
              _result = new Charge(_tmpUid,_tmpUserUID,_tmpOffer,_tmpSubscriptionCreationDate,_tmpStationName,_tmpEndDate,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount);
            } else {
              _result = null;
            }
            // Success is marked only after mapping, so a conversion error thrown above leaves the
            // transaction unmarked.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void mergeFromRemote(List<ChargesResponse> charges) {
    __db.beginTransaction();
    try {
      // The interface's default body does the merge work, and it receives this instance, so any
      // DAO calls it makes go through this class. Those calls begin their own transactions while
      // this one is open and therefore nest. An inner call that ends unmarked makes the outer
      // endTransaction roll back everything.
      ChargeDao.DefaultImpls.mergeFromRemote(ChargeDao_Impl.this, charges);
      // Reached only if the merge body returned normally; an exception leaves the transaction
      // unmarked and the finally rolls back the whole merge.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<Charge>> observeCharges() {
    final String _sql = "SELECT * FROM charge";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable watches the `charge` table for invalidation and runs call() again after each
    // change, and the true flag selects Room's transaction executor. Each emission is a freshly
    // built full list, not a diff of what changed.
    return RxRoom.createFlowable(__db, true, new String[]{"charge"}, new Callable<List<Charge>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Charge> call() throws Exception {
        // The whole table is read inside one transaction, so each list reflects a single state of
        // the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
            final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
            final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
            final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            // An empty table yields an empty list on each change rather than no emission from
            // call().
            final List<Charge> _result = new ArrayList<Charge>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Charge _item;
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final String _tmpOffer;
              _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
              final Date _tmpSubscriptionCreationDate;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
              }
              _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp);
              final String _tmpStationName;
              _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
              final Date _tmpEndDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              _tmpEndDate = StationConverter.fromTimestamp(_tmp_1);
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
              final Charge.Uid _tmpUid;
              // Same all-three-NULL rule as the other readers decides whether the Uid is null.
              if (_cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStationUID)) {
                _tmpUid = null;
              } else {
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = StationConverter.fromTimestamp(_tmp_2);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                _tmpUid = new Charge.Uid(_tmpSubscriberUID,_tmpStartDate,_tmpStationUID);
              }
              _item = new Charge(_tmpUid,_tmpUserUID,_tmpOffer,_tmpSubscriptionCreationDate,_tmpStationName,_tmpEndDate,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Runs after the inner finally has closed the cursor, so the cursor never outlives its
          // transaction.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Flowable<Charge> observeMostRecentChargeEnded() {
    // Picks the ended charge with the greatest stored endDate value; rows with equal endDate
    // values are ordered as SQLite returns them. With stored endDates 100 and 250, the row with
    // 250 is chosen.
    final String _sql = "SELECT * FROM charge WHERE endDate IS NOT NULL ORDER BY endDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs again after every change to the `charge` table, so the subscriber sees the
    // latest ended charge each time a charge is inserted, updated or deleted.
    return RxRoom.createFlowable(__db, true, new String[]{"charge"}, new Callable<Charge>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Charge call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndexOrThrow(_cursor, "userUID");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
            final int _cursorIndexOfSubscriptionCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionCreationDate");
            final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfBilledDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "billedDuration");
            final int _cursorIndexOfInPackageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "inPackageDuration");
            final int _cursorIndexOfNetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "netAmount");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberUID");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfStationUID = CursorUtil.getColumnIndexOrThrow(_cursor, "stationUID");
            final Charge _result;
            // LIMIT 1 guarantees at most one row, so only moveToFirst is needed and no loop.
            if(_cursor.moveToFirst()) {
              final int _tmpUserUID;
              _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
              final String _tmpOffer;
              _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
              final Date _tmpSubscriptionCreationDate;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfSubscriptionCreationDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfSubscriptionCreationDate);
              }
              _tmpSubscriptionCreationDate = StationConverter.fromTimestamp(_tmp);
              final String _tmpStationName;
              _tmpStationName = _cursor.getString(_cursorIndexOfStationName);
              final Date _tmpEndDate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              _tmpEndDate = StationConverter.fromTimestamp(_tmp_1);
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
              final Charge.Uid _tmpUid;
              if (_cursor.isNull(_cursorIndexOfSubscriberUID) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStationUID)) {
                _tmpUid = null;
              } else {
                final int _tmpSubscriberUID;
                _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = StationConverter.fromTimestamp(_tmp_2);
                final String _tmpStationUID;
                _tmpStationUID = _cursor.getString(_cursorIndexOfStationUID);
                _tmpUid = new Charge.Uid(_tmpSubscriberUID,_tmpStartDate,_tmpStationUID);
              }
              _result = new Charge(_tmpUid,_tmpUserUID,_tmpOffer,_tmpSubscriptionCreationDate,_tmpStationName,_tmpEndDate,_tmpBilledDuration,_tmpInPackageDuration,_tmpNetAmount);
            } else {
              // With no ended charge in the table, the callable returns null for that run.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Applies the update statement to each element inside one transaction. The affected-row count
   * from handleMultiple is discarded, so elements whose key matches no row are skipped without
   * notice.
   */
  @Override
  public void updateList(List<? extends Charge> list) {
    // Room's guard against running this blocking transaction while a suspending transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One exception on any element rolls back the updates already applied to earlier elements in
      // the list.
      __updateAdapterOfCharge.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the total number of rows removed, summed by handleMultiple over all the arguments;
   * empty varargs return 0.
   */
  @Override
  public int delete(Charge... charges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Charges whose Uid columns match no row add 0 to the total rather than failing.
      _total += __deletionAdapterOfCharge.handleMultiple(charges);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every given charge inside one transaction; a failure on any element rolls back the
   * rows inserted before it.
   */
  @Override
  public void insert(Charge... charges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the INSERT OR REPLACE statement, so a colliding charge replaces the existing row
      // rather than aborting the batch.
      __insertionAdapterOfCharge.insert(charges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the same INSERT OR REPLACE statement as insert, for a single Charge, inside its own
   * transaction.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(Charge charges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCharge.insert(charges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of updateList: each Charge is matched on its Uid columns, and charges that match
   * no row change nothing.
   */
  @Override
  public void update(Charge... charges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCharge.handleMultiple(charges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the varargs insert, with the same one-transaction, replace-on-conflict behaviour.
   */
  @Override
  public void insert(List<? extends Charge> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCharge.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same insertion adapter and statement as the list insert, inside its own transaction.
   */
  @Override
  public void insertIgnoringForeignKeyErrors(List<? extends Charge> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any exception thrown while inserting skips setTransactionSuccessful, so the rows inserted
      // earlier in the list are rolled back.
      __insertionAdapterOfCharge.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
