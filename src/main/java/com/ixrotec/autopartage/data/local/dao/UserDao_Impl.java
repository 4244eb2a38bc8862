/*
 * Maps a user, whose token, personal info and nested address are flattened into thirty columns of
 * the user table, to and from SQLite through Room, and loads the subscription rows linked to a
 * user by their userUID column. Writes go through three entity adapters and one shared statement,
 * built once in the constructor, and each write runs in its own transaction on the shared
 * RoomDatabase. Reads take a pooled query, wrap a Callable in an RxJava Maybe or an RxRoom
 * Flowable, and rebuild objects from the first row of the cursor. The two subscription-aware reads
 * first collect user uids and then fill per-user lists through a private helper that queries the
 * subscription table, split into chunks when there are many keys.
 */
package com.ixrotec.autopartage.data.local.dao;

import android.database.Cursor;

import com.ixrotec.autopartage.data.local.converters.StationConverter;
import com.ixrotec.autopartage.data.local.converters.SubscriptionConverter;
import com.ixrotec.autopartage.data.local.entity.Address;
import com.ixrotec.autopartage.data.local.entity.Subscription;
import com.ixrotec.autopartage.data.local.entity.User;
import com.ixrotec.autopartage.data.local.entity.UserInfo;
import com.ixrotec.autopartage.data.local.model.UserToken;
import com.ixrotec.autopartage.data.model.BaseSubscription;

import androidx.room.util.CursorUtil;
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
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
    // Database handle used by the adapters, the shared statement and every query and transaction
    // in this class; each begin and end of a transaction below goes through it.
    private final RoomDatabase __db;

    // Writes whole users with INSERT OR REPLACE, so a user that collides with an existing row on a
    // unique key replaces that row instead of making the insert fail.
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    // Deletes users by uid alone; the other fields of the passed object play no part in choosing
    // which row is removed.
    private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

    // Rewrites all thirty columns of the row whose uid matches the passed user. UPDATE OR ABORT
    // makes a constraint conflict abort the statement and throw, which the callers' transactions
    // then roll back.
    private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

    // Reusable statement that empties the user table; deleteUser acquires and releases it on each
    // call instead of compiling new SQL every time.
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

    // Builds the four write helpers once per DAO instance. Each holds its SQL text and the logic
    // that binds a User to the placeholders; the write methods below only choose which helper to
    // run and wrap it in a transaction.
    public UserDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Thirty column names and thirty placeholders in the same order. The bind method
                // below must fill indexes 1 to 30 in exactly this order, so adding or moving a
                // column means changing this list, the placeholder count and the binding together.
                return "INSERT OR REPLACE INTO `user` (`uid`,`username`,`activeSubscriptionUID`,`preferredCarCategoryID`,`pushPrefsMarketing`,`pushPrefsSoftware`,`pushPrefsPartners`,`lastReviewedRentalUID`,`accessToken`,`tokenType`,`refreshToken`,`tokenScope`,`tokenExpirationDate`,`lastName`,`firstName`,`birthdate`,`landLine`,`mobileLine`,`email`,`language`,`spokenLanguage`,`marketingId`,`batchHash`,`street`,`building`,`neighborhood`,`zipcode`,`city`,`isoCountryCode`,`usState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                final SupportSQLiteStatement _stmt = stmt;
                // uid is a primitive and is bound unconditionally at index 1, matching the first
                // column in the list above.
                _stmt.bindLong(1, value.getUid());
                // Nullable strings follow one pattern throughout: a null getter result becomes SQL
                // NULL through bindNull, otherwise the text is bound, because bindString does not
                // accept null.
                if (value.getUsername() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, value.getUsername());
                }
                // activeSubscriptionUID is a boxed Integer widened to long for bindLong; null is
                // stored as NULL so the readers can restore null with an isNull test instead of
                // getting a number.
                if (value.getActiveSubscriptionUID() == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindLong(3, value.getActiveSubscriptionUID());
                }
                if (value.getPreferredCarCategoryID() == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, value.getPreferredCarCategoryID());
                }
                final int _tmp;
                // SQLite has no boolean type, so each push preference is stored as 1 for true and
                // 0 for false; the readers turn any nonzero value back into true.
                _tmp = value.getPushPrefsMarketing() ? 1 : 0;
                _stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getPushPrefsSoftware() ? 1 : 0;
                _stmt.bindLong(6, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getPushPrefsPartners() ? 1 : 0;
                _stmt.bindLong(7, _tmp_2);
                if (value.getLastReviewedRentalUID() == null) {
                    _stmt.bindNull(8);
                } else {
                    _stmt.bindString(8, value.getLastReviewedRentalUID());
                }
                // The token has no table of its own and is stored inline in columns 9 to 13. The
                // getter is read once into a local so the null test and the five field reads all
                // use the same object.
                final UserToken _tmpOauthToken = value.getOauthToken();
                if (_tmpOauthToken != null) {
                    if (_tmpOauthToken.getAccessToken() == null) {
                        _stmt.bindNull(9);
                    } else {
                        _stmt.bindString(9, _tmpOauthToken.getAccessToken());
                    }
                    if (_tmpOauthToken.getTokenType() == null) {
                        _stmt.bindNull(10);
                    } else {
                        _stmt.bindString(10, _tmpOauthToken.getTokenType());
                    }
                    if (_tmpOauthToken.getRefreshToken() == null) {
                        _stmt.bindNull(11);
                    } else {
                        _stmt.bindString(11, _tmpOauthToken.getRefreshToken());
                    }
                    if (_tmpOauthToken.getTokenScope() == null) {
                        _stmt.bindNull(12);
                    } else {
                        _stmt.bindString(12, _tmpOauthToken.getTokenScope());
                    }
                    // The expiration Date goes through StationConverter.dateToTimestamp to a Long;
                    // a null Long, whether from a null date or from the converter, is written as
                    // NULL.
                    final Long _tmp_3 = StationConverter.dateToTimestamp(_tmpOauthToken.getTokenExpirationDate());
                    if (_tmp_3 == null) {
                        _stmt.bindNull(13);
                    } else {
                        _stmt.bindLong(13, _tmp_3);
                    }
                } else {
                    // A null token clears all five token columns. The readers rebuild a token only
                    // when at least one of these columns is non-null, so a token object whose five
                    // fields are all null is also read back as a null token.
                    _stmt.bindNull(9);
                    _stmt.bindNull(10);
                    _stmt.bindNull(11);
                    _stmt.bindNull(12);
                    _stmt.bindNull(13);
                }
                // User info fills columns 14 to 23 and its nested address fills 24 to 30;
                // flattening both into this row lets one INSERT store the whole user.
                final UserInfo _tmpUserInfo = value.getUserInfo();
                if (_tmpUserInfo != null) {
                    if (_tmpUserInfo.getLastName() == null) {
                        _stmt.bindNull(14);
                    } else {
                        _stmt.bindString(14, _tmpUserInfo.getLastName());
                    }
                    if (_tmpUserInfo.getFirstName() == null) {
                        _stmt.bindNull(15);
                    } else {
                        _stmt.bindString(15, _tmpUserInfo.getFirstName());
                    }
                    // Birthdate uses the same Date-to-Long conversion as the token expiration,
                    // with NULL written when the conversion yields null.
                    final Long _tmp_4 = StationConverter.dateToTimestamp(_tmpUserInfo.getBirthdate());
                    if (_tmp_4 == null) {
                        _stmt.bindNull(16);
                    } else {
                        _stmt.bindLong(16, _tmp_4);
                    }
                    if (_tmpUserInfo.getLandLine() == null) {
                        _stmt.bindNull(17);
                    } else {
                        _stmt.bindString(17, _tmpUserInfo.getLandLine());
                    }
                    if (_tmpUserInfo.getMobileLine() == null) {
                        _stmt.bindNull(18);
                    } else {
                        _stmt.bindString(18, _tmpUserInfo.getMobileLine());
                    }
                    if (_tmpUserInfo.getEmail() == null) {
                        _stmt.bindNull(19);
                    } else {
                        _stmt.bindString(19, _tmpUserInfo.getEmail());
                    }
                    if (_tmpUserInfo.getLanguage() == null) {
                        _stmt.bindNull(20);
                    } else {
                        _stmt.bindString(20, _tmpUserInfo.getLanguage());
                    }
                    if (_tmpUserInfo.getSpokenLanguage() == null) {
                        _stmt.bindNull(21);
                    } else {
                        _stmt.bindString(21, _tmpUserInfo.getSpokenLanguage());
                    }
                    if (_tmpUserInfo.getMarketingId() == null) {
                        _stmt.bindNull(22);
                    } else {
                        _stmt.bindString(22, _tmpUserInfo.getMarketingId());
                    }
                    if (_tmpUserInfo.getBatchHash() == null) {
                        _stmt.bindNull(23);
                    } else {
                        _stmt.bindString(23, _tmpUserInfo.getBatchHash());
                    }
                    // The address lives inside the user info, so it is only bound from here; when
                    // the info itself is null, the outer else branch clears the address columns
                    // together with the info columns.
                    final Address _tmpAddress = _tmpUserInfo.getAddress();
                    if (_tmpAddress != null) {
                        if (_tmpAddress.getStreet() == null) {
                            _stmt.bindNull(24);
                        } else {
                            _stmt.bindString(24, _tmpAddress.getStreet());
                        }
                        if (_tmpAddress.getBuilding() == null) {
                            _stmt.bindNull(25);
                        } else {
                            _stmt.bindString(25, _tmpAddress.getBuilding());
                        }
                        if (_tmpAddress.getNeighborhood() == null) {
                            _stmt.bindNull(26);
                        } else {
                            _stmt.bindString(26, _tmpAddress.getNeighborhood());
                        }
                        if (_tmpAddress.getZipcode() == null) {
                            _stmt.bindNull(27);
                        } else {
                            _stmt.bindString(27, _tmpAddress.getZipcode());
                        }
                        if (_tmpAddress.getCity() == null) {
                            _stmt.bindNull(28);
                        } else {
                            _stmt.bindString(28, _tmpAddress.getCity());
                        }
                        if (_tmpAddress.getIsoCountryCode() == null) {
                            _stmt.bindNull(29);
                        } else {
                            _stmt.bindString(29, _tmpAddress.getIsoCountryCode());
                        }
                        if (_tmpAddress.getUsState() == null) {
                            _stmt.bindNull(30);
                        } else {
                            _stmt.bindString(30, _tmpAddress.getUsState());
                        }
                    } else {
                        // Info present but address null: only the seven address columns become
                        // NULL, while columns 14 to 23 keep the info values bound above.
                        _stmt.bindNull(24);
                        _stmt.bindNull(25);
                        _stmt.bindNull(26);
                        _stmt.bindNull(27);
                        _stmt.bindNull(28);
                        _stmt.bindNull(29);
                        _stmt.bindNull(30);
                    }
                } else {
                    // Info null: all seventeen columns from 14 to 30 are cleared, covering both
                    // the info fields and the address nested in it, so the readers rebuild neither
                    // object.
                    _stmt.bindNull(14);
                    _stmt.bindNull(15);
                    _stmt.bindNull(16);
                    _stmt.bindNull(17);
                    _stmt.bindNull(18);
                    _stmt.bindNull(19);
                    _stmt.bindNull(20);
                    _stmt.bindNull(21);
                    _stmt.bindNull(22);
                    _stmt.bindNull(23);
                    _stmt.bindNull(24);
                    _stmt.bindNull(25);
                    _stmt.bindNull(26);
                    _stmt.bindNull(27);
                    _stmt.bindNull(28);
                    _stmt.bindNull(29);
                    _stmt.bindNull(30);
                }
            }
        };
        this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is the uid; no other column takes part in matching the
                // row.
                return "DELETE FROM `user` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Only the uid is bound, so a user object with outdated or changed fields still
                // deletes the row that holds its uid.
                stmt.bindLong(1, value.getUid());
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Thirty SET placeholders plus a thirty-first in the WHERE clause. Both the SET
                // uid and the WHERE uid receive getUid, so this statement cannot move a row to a
                // new uid; it only rewrites the row already holding that uid.
                return "UPDATE OR ABORT `user` SET `uid` = ?,`username` = ?,`activeSubscriptionUID` = ?,`preferredCarCategoryID` = ?,`pushPrefsMarketing` = ?,`pushPrefsSoftware` = ?,`pushPrefsPartners` = ?,`lastReviewedRentalUID` = ?,`accessToken` = ?,`tokenType` = ?,`refreshToken` = ?,`tokenScope` = ?,`tokenExpirationDate` = ?,`lastName` = ?,`firstName` = ?,`birthdate` = ?,`landLine` = ?,`mobileLine` = ?,`email` = ?,`language` = ?,`spokenLanguage` = ?,`marketingId` = ?,`batchHash` = ?,`street` = ?,`building` = ?,`neighborhood` = ?,`zipcode` = ?,`city` = ?,`isoCountryCode` = ?,`usState` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                final SupportSQLiteStatement _stmt = stmt;
                // Indexes 1 to 30 are bound exactly as in the insertion adapter. A change to one
                // binder has to be copied to the other, or inserts and updates would write
                // different values to the same columns.
                _stmt.bindLong(1, value.getUid());
                if (value.getUsername() == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, value.getUsername());
                }
                if (value.getActiveSubscriptionUID() == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindLong(3, value.getActiveSubscriptionUID());
                }
                if (value.getPreferredCarCategoryID() == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, value.getPreferredCarCategoryID());
                }
                final int _tmp;
                _tmp = value.getPushPrefsMarketing() ? 1 : 0;
                _stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getPushPrefsSoftware() ? 1 : 0;
                _stmt.bindLong(6, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getPushPrefsPartners() ? 1 : 0;
                _stmt.bindLong(7, _tmp_2);
                if (value.getLastReviewedRentalUID() == null) {
                    _stmt.bindNull(8);
                } else {
                    _stmt.bindString(8, value.getLastReviewedRentalUID());
                }
                final UserToken _tmpOauthToken = value.getOauthToken();
                if (_tmpOauthToken != null) {
                    if (_tmpOauthToken.getAccessToken() == null) {
                        _stmt.bindNull(9);
                    } else {
                        _stmt.bindString(9, _tmpOauthToken.getAccessToken());
                    }
                    if (_tmpOauthToken.getTokenType() == null) {
                        _stmt.bindNull(10);
                    } else {
                        _stmt.bindString(10, _tmpOauthToken.getTokenType());
                    }
                    if (_tmpOauthToken.getRefreshToken() == null) {
                        _stmt.bindNull(11);
                    } else {
                        _stmt.bindString(11, _tmpOauthToken.getRefreshToken());
                    }
                    if (_tmpOauthToken.getTokenScope() == null) {
                        _stmt.bindNull(12);
                    } else {
                        _stmt.bindString(12, _tmpOauthToken.getTokenScope());
                    }
                    final Long _tmp_3 = StationConverter.dateToTimestamp(_tmpOauthToken.getTokenExpirationDate());
                    if (_tmp_3 == null) {
                        _stmt.bindNull(13);
                    } else {
                        _stmt.bindLong(13, _tmp_3);
                    }
                } else {
                    _stmt.bindNull(9);
                    _stmt.bindNull(10);
                    _stmt.bindNull(11);
                    _stmt.bindNull(12);
                    _stmt.bindNull(13);
                }
                final UserInfo _tmpUserInfo = value.getUserInfo();
                if (_tmpUserInfo != null) {
                    if (_tmpUserInfo.getLastName() == null) {
                        _stmt.bindNull(14);
                    } else {
                        _stmt.bindString(14, _tmpUserInfo.getLastName());
                    }
                    if (_tmpUserInfo.getFirstName() == null) {
                        _stmt.bindNull(15);
                    } else {
                        _stmt.bindString(15, _tmpUserInfo.getFirstName());
                    }
                    final Long _tmp_4 = StationConverter.dateToTimestamp(_tmpUserInfo.getBirthdate());
                    if (_tmp_4 == null) {
                        _stmt.bindNull(16);
                    } else {
                        _stmt.bindLong(16, _tmp_4);
                    }
                    if (_tmpUserInfo.getLandLine() == null) {
                        _stmt.bindNull(17);
                    } else {
                        _stmt.bindString(17, _tmpUserInfo.getLandLine());
                    }
                    if (_tmpUserInfo.getMobileLine() == null) {
                        _stmt.bindNull(18);
                    } else {
                        _stmt.bindString(18, _tmpUserInfo.getMobileLine());
                    }
                    if (_tmpUserInfo.getEmail() == null) {
                        _stmt.bindNull(19);
                    } else {
                        _stmt.bindString(19, _tmpUserInfo.getEmail());
                    }
                    if (_tmpUserInfo.getLanguage() == null) {
                        _stmt.bindNull(20);
                    } else {
                        _stmt.bindString(20, _tmpUserInfo.getLanguage());
                    }
                    if (_tmpUserInfo.getSpokenLanguage() == null) {
                        _stmt.bindNull(21);
                    } else {
                        _stmt.bindString(21, _tmpUserInfo.getSpokenLanguage());
                    }
                    if (_tmpUserInfo.getMarketingId() == null) {
                        _stmt.bindNull(22);
                    } else {
                        _stmt.bindString(22, _tmpUserInfo.getMarketingId());
                    }
                    if (_tmpUserInfo.getBatchHash() == null) {
                        _stmt.bindNull(23);
                    } else {
                        _stmt.bindString(23, _tmpUserInfo.getBatchHash());
                    }
                    final Address _tmpAddress = _tmpUserInfo.getAddress();
                    if (_tmpAddress != null) {
                        if (_tmpAddress.getStreet() == null) {
                            _stmt.bindNull(24);
                        } else {
                            _stmt.bindString(24, _tmpAddress.getStreet());
                        }
                        if (_tmpAddress.getBuilding() == null) {
                            _stmt.bindNull(25);
                        } else {
                            _stmt.bindString(25, _tmpAddress.getBuilding());
                        }
                        if (_tmpAddress.getNeighborhood() == null) {
                            _stmt.bindNull(26);
                        } else {
                            _stmt.bindString(26, _tmpAddress.getNeighborhood());
                        }
                        if (_tmpAddress.getZipcode() == null) {
                            _stmt.bindNull(27);
                        } else {
                            _stmt.bindString(27, _tmpAddress.getZipcode());
                        }
                        if (_tmpAddress.getCity() == null) {
                            _stmt.bindNull(28);
                        } else {
                            _stmt.bindString(28, _tmpAddress.getCity());
                        }
                        if (_tmpAddress.getIsoCountryCode() == null) {
                            _stmt.bindNull(29);
                        } else {
                            _stmt.bindString(29, _tmpAddress.getIsoCountryCode());
                        }
                        if (_tmpAddress.getUsState() == null) {
                            _stmt.bindNull(30);
                        } else {
                            _stmt.bindString(30, _tmpAddress.getUsState());
                        }
                    } else {
                        _stmt.bindNull(24);
                        _stmt.bindNull(25);
                        _stmt.bindNull(26);
                        _stmt.bindNull(27);
                        _stmt.bindNull(28);
                        _stmt.bindNull(29);
                        _stmt.bindNull(30);
                    }
                } else {
                    _stmt.bindNull(14);
                    _stmt.bindNull(15);
                    _stmt.bindNull(16);
                    _stmt.bindNull(17);
                    _stmt.bindNull(18);
                    _stmt.bindNull(19);
                    _stmt.bindNull(20);
                    _stmt.bindNull(21);
                    _stmt.bindNull(22);
                    _stmt.bindNull(23);
                    _stmt.bindNull(24);
                    _stmt.bindNull(25);
                    _stmt.bindNull(26);
                    _stmt.bindNull(27);
                    _stmt.bindNull(28);
                    _stmt.bindNull(29);
                    _stmt.bindNull(30);
                }
                // Index 31 feeds the WHERE clause. With uid 42 the statement rewrites only the row
                // whose uid is 42; if no such row exists, nothing is updated and no error is
                // raised.
                _stmt.bindLong(31, value.getUid());
            }
        };
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of the user table is removed.
                final String _query = "DELETE FROM user";
                return _query;
            }
        };
    }

    @Override
    public void insert(final User... users) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it runs before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        // The whole batch shares one transaction: endTransaction in the finally block commits only
        // when setTransactionSuccessful was reached, so an exception on the third of five users
        // also undoes the first two.
        __db.beginTransaction();
        try {
            // Binds and executes the INSERT OR REPLACE once per array element, in array order; an
            // empty array writes nothing but still opens and commits a transaction.
            __insertionAdapterOfUser.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Writes one user through the same INSERT OR REPLACE adapter and the same transaction pattern
    // as insert; the SQL and binding are identical to the array form.
    @Override
    public void insertIgnoringForeignKeyErrors(final User user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // List form of insert: the same adapter and one transaction for the whole list, with elements
    // written in iteration order.
    @Override
    public void insert(final List<? extends User> users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // List form of insertIgnoringForeignKeyErrors; its body matches the list insert above step for
    // step.
    @Override
    public void insertIgnoringForeignKeyErrors(final List<? extends User> users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final User... users) {
        __db.assertNotSuspendingTransaction();
        // Running count of deleted rows. handleMultiple returns the sum of rows removed by the
        // per-user deletes, so a user whose uid has no row adds 0: deleting users 1, 2 and 99 when
        // only 1 and 2 exist returns 2.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfUser.handleMultiple(users);
            __db.setTransactionSuccessful();
            // Returned from inside try; the finally block still ends the transaction, and it
            // commits because setTransactionSuccessful ran first.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final User... users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE once per user. The per-row counts that handleMultiple returns are
            // discarded, so callers cannot tell whether a user had no matching row.
            __updateAdapterOfUser.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateList(final List<? extends User> users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as update but for a list. One transaction covers the whole list, so a conflict
            // that aborts one update rolls back the updates before it as well.
            __updateAdapterOfUser.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteUser() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction begins and returned in the finally
        // block. If another call already holds it, Room compiles a separate statement, so
        // concurrent calls do not share one compiled object.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows, but this method discards it;
            // running it on an already empty table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the statement goes back to its shared slot whether
            // the delete succeeded or threw.
            __preparedStmtOfDeleteUser.release(_stmt);
        }
    }

    @Override
    public Maybe<User> getUser() {
        // No WHERE or ORDER BY: the table may hold several rows, and only the first row the cursor
        // returns becomes the result, in whatever order SQLite yields them.
        final String _sql = "SELECT * FROM user";
        // Pooled query with zero bind arguments. It is not released after each call but in
        // finalize below, so the same query object serves every subscription to the returned
        // Maybe.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing runs until the Maybe is subscribed. When call returns null because the table is
        // empty, the Maybe completes without a value instead of emitting null.
        return io.reactivex.Maybe.fromCallable(new Callable<User>() {
            @Override
            public User call() throws Exception {
                // The false flag asks Room not to copy the cursor, since this reader makes one
                // forward move to the first row.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow fails with an exception when a column is absent, so a
                    // result missing any of these thirty columns aborts the read rather than
                    // falling back to defaults, unlike the subscription helper at the end of the
                    // class.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfActiveSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSubscriptionUID");
                    final int _cursorIndexOfPreferredCarCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredCarCategoryID");
                    final int _cursorIndexOfPushPrefsMarketing = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsMarketing");
                    final int _cursorIndexOfPushPrefsSoftware = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsSoftware");
                    final int _cursorIndexOfPushPrefsPartners = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsPartners");
                    final int _cursorIndexOfLastReviewedRentalUID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedRentalUID");
                    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                    final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
                    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                    final int _cursorIndexOfTokenScope = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenScope");
                    final int _cursorIndexOfTokenExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpirationDate");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
                    final int _cursorIndexOfLandLine = CursorUtil.getColumnIndexOrThrow(_cursor, "landLine");
                    final int _cursorIndexOfMobileLine = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileLine");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfSpokenLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "spokenLanguage");
                    final int _cursorIndexOfMarketingId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingId");
                    final int _cursorIndexOfBatchHash = CursorUtil.getColumnIndexOrThrow(_cursor, "batchHash");
                    final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
                    final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
                    final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCountryCode");
                    final int _cursorIndexOfUsState = CursorUtil.getColumnIndexOrThrow(_cursor, "usState");
                    final User _result;
                    // moveToFirst returns false on an empty result, which leaves the result null;
                    // otherwise only the first row is mapped and any later rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpUsername;
                        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        final Integer _tmpActiveSubscriptionUID;
                        // The boxed Integer needs its own isNull test because getInt cannot return
                        // null; keeping null lets a user without an active subscription read back
                        // exactly as written.
                        if (_cursor.isNull(_cursorIndexOfActiveSubscriptionUID)) {
                            _tmpActiveSubscriptionUID = null;
                        } else {
                            _tmpActiveSubscriptionUID = _cursor.getInt(_cursorIndexOfActiveSubscriptionUID);
                        }
                        final String _tmpPreferredCarCategoryID;
                        _tmpPreferredCarCategoryID = _cursor.getString(_cursorIndexOfPreferredCarCategoryID);
                        final boolean _tmpPushPrefsMarketing;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPushPrefsMarketing);
                        // Any nonzero stored value reads as true: 1 or 5 both give true, and 0
                        // gives false.
                        _tmpPushPrefsMarketing = _tmp != 0;
                        final boolean _tmpPushPrefsSoftware;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfPushPrefsSoftware);
                        _tmpPushPrefsSoftware = _tmp_1 != 0;
                        final boolean _tmpPushPrefsPartners;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPushPrefsPartners);
                        _tmpPushPrefsPartners = _tmp_2 != 0;
                        final String _tmpLastReviewedRentalUID;
                        _tmpLastReviewedRentalUID = _cursor.getString(_cursorIndexOfLastReviewedRentalUID);
                        final UserToken _tmpOauthToken1;
                        // The token is rebuilt when at least one of its five columns is non-null;
                        // when all five are NULL the user gets a null token, matching how a null
                        // token is written.
                        if (!(_cursor.isNull(_cursorIndexOfAccessToken) && _cursor.isNull(_cursorIndexOfTokenType) && _cursor.isNull(_cursorIndexOfRefreshToken) && _cursor.isNull(_cursorIndexOfTokenScope) && _cursor.isNull(_cursorIndexOfTokenExpirationDate))) {
                            final String _tmpAccessToken;
                            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                            final String _tmpTokenType;
                            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                            final String _tmpRefreshToken;
                            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                            final String _tmpTokenScope;
                            _tmpTokenScope = _cursor.getString(_cursorIndexOfTokenScope);
                            final Date _tmpTokenExpirationDate;
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfTokenExpirationDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfTokenExpirationDate);
                            }
                            // The stored Long, or null, goes back through
                            // StationConverter.fromTimestamp to a Date for the token.
                            _tmpTokenExpirationDate = StationConverter.fromTimestamp(_tmp_3);
                            _tmpOauthToken1 = new UserToken(_tmpAccessToken,_tmpTokenType,_tmpRefreshToken,_tmpTokenScope,_tmpTokenExpirationDate);
                        } else {
                            _tmpOauthToken1 = null;
                        }
                        final UserInfo _tmpUserInfo;
                        // The info check spans seventeen columns because the address columns
                        // belong to the info: a row with only a street set still produces a
                        // UserInfo whose own fields are null and whose address holds that street.
                        if (!(_cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLandLine) && _cursor.isNull(_cursorIndexOfMobileLine) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfSpokenLanguage) && _cursor.isNull(_cursorIndexOfMarketingId) && _cursor.isNull(_cursorIndexOfBatchHash) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                            final String _tmpLastName;
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                            final String _tmpFirstName;
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                            final Date _tmpBirthdate;
                            final Long _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfBirthdate);
                            }
                            _tmpBirthdate = StationConverter.fromTimestamp(_tmp_4);
                            final String _tmpLandLine;
                            _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
                            final String _tmpMobileLine;
                            _tmpMobileLine = _cursor.getString(_cursorIndexOfMobileLine);
                            final String _tmpEmail;
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            final String _tmpLanguage;
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            final String _tmpSpokenLanguage;
                            _tmpSpokenLanguage = _cursor.getString(_cursorIndexOfSpokenLanguage);
                            final String _tmpMarketingId;
                            _tmpMarketingId = _cursor.getString(_cursorIndexOfMarketingId);
                            final String _tmpBatchHash;
                            _tmpBatchHash = _cursor.getString(_cursorIndexOfBatchHash);
                            final Address _tmpAddress;
                            // The address is built only when one of its seven columns is non-null;
                            // otherwise the info is kept with a null address.
                            if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                                final String _tmpStreet;
                                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                                final String _tmpBuilding;
                                _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                                final String _tmpNeighborhood;
                                _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
                                final String _tmpZipcode;
                                _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
                                final String _tmpCity;
                                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                final String _tmpIsoCountryCode;
                                _tmpIsoCountryCode = _cursor.getString(_cursorIndexOfIsoCountryCode);
                                final String _tmpUsState;
                                _tmpUsState = _cursor.getString(_cursorIndexOfUsState);
                                _tmpAddress = new Address(_tmpStreet,_tmpBuilding,_tmpNeighborhood,_tmpZipcode,_tmpCity,_tmpIsoCountryCode,_tmpUsState);
                            } else {
                                _tmpAddress = null;
                            }
                            _tmpUserInfo = new UserInfo(_tmpLastName,_tmpFirstName,_tmpBirthdate,_tmpLandLine,_tmpMobileLine,_tmpEmail,_tmpLanguage,_tmpSpokenLanguage,_tmpMarketingId,_tmpBatchHash,_tmpAddress);
                        } else {
                            _tmpUserInfo = null;
                        }
                        // The User constructor takes the token third and the info ninth, which is
                        // not the column order; arguments are matched by position, so this call
                        // must follow the constructor's parameter order.
                        _result = new User(_tmpUid,_tmpUsername,_tmpOauthToken1,_tmpActiveSubscriptionUID,_tmpPreferredCarCategoryID,_tmpPushPrefsMarketing,_tmpPushPrefsSoftware,_tmpPushPrefsPartners,_tmpUserInfo,_tmpLastReviewedRentalUID);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query to Room when the callable is finalized by the garbage
            // collector, not when a subscriber disposes, so the query stays usable for as long as
            // the Maybe can be subscribed.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<UserWithSubscriptions> getUserWithSubs() {
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Maybe.fromCallable(new Callable<UserWithSubscriptions>() {
            @Override
            public UserWithSubscriptions call() throws Exception {
                // One transaction spans the user read, the subscription lookup and the mapping, so
                // the user row and its subscriptions come from the same database state.
                __db.beginTransaction();
                try {
                    // The true flag lets Room copy the cursor where needed, because this cursor is
                    // walked twice: once to collect uids and again to build the result.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                        final int _cursorIndexOfActiveSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSubscriptionUID");
                        final int _cursorIndexOfPreferredCarCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredCarCategoryID");
                        final int _cursorIndexOfPushPrefsMarketing = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsMarketing");
                        final int _cursorIndexOfPushPrefsSoftware = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsSoftware");
                        final int _cursorIndexOfPushPrefsPartners = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsPartners");
                        final int _cursorIndexOfLastReviewedRentalUID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedRentalUID");
                        final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                        final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
                        final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                        final int _cursorIndexOfTokenScope = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenScope");
                        final int _cursorIndexOfTokenExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpirationDate");
                        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                        final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
                        final int _cursorIndexOfLandLine = CursorUtil.getColumnIndexOrThrow(_cursor, "landLine");
                        final int _cursorIndexOfMobileLine = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileLine");
                        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfSpokenLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "spokenLanguage");
                        final int _cursorIndexOfMarketingId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingId");
                        final int _cursorIndexOfBatchHash = CursorUtil.getColumnIndexOrThrow(_cursor, "batchHash");
                        final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                        final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
                        final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
                        final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                        final int _cursorIndexOfIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCountryCode");
                        final int _cursorIndexOfUsState = CursorUtil.getColumnIndexOrThrow(_cursor, "usState");
                        // Maps each user uid to the list that will receive its subscriptions; 10
                        // is only the starting capacity and the array grows as keys are added.
                        final LongSparseArray<ArrayList<Subscription>> _collectionSubscriptions = new LongSparseArray<ArrayList<Subscription>>(10);
                        while (_cursor.moveToNext()) {
                            // First pass: each row with a non-null uid gets one empty list. A uid
                            // seen twice keeps its first list, so duplicate uids produce a single
                            // key in the map.
                            if (!_cursor.isNull(_cursorIndexOfUid)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfUid);
                                ArrayList<Subscription> _tmpSubscriptionsCollection = _collectionSubscriptions.get(_tmpKey);
                                if (_tmpSubscriptionsCollection == null) {
                                    _tmpSubscriptionsCollection = new ArrayList<Subscription>();
                                    _collectionSubscriptions.put(_tmpKey, _tmpSubscriptionsCollection);
                                }
                            }
                        }
                        // Moves back to before the first row, since the key pass left the cursor
                        // past its last row.
                        _cursor.moveToPosition(-1);
                        // Fills the lists in place: the helper appends subscription rows to the
                        // same ArrayList objects stored in this map, so the second pass below
                        // finds them by uid without any reassignment.
                        __fetchRelationshipsubscriptionsAscomIxrotecAutopartageDataLocalEntitySubscription(_collectionSubscriptions);
                        final UserWithSubscriptions _result;
                        if (_cursor.moveToFirst()) {
                            final User _tmpUser;
                            // A row whose thirty columns are all NULL yields a null user but still
                            // a wrapper object with a list; getUser has no such check and maps any
                            // first row it finds.
                            if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfActiveSubscriptionUID) && _cursor.isNull(_cursorIndexOfPreferredCarCategoryID) && _cursor.isNull(_cursorIndexOfPushPrefsMarketing) && _cursor.isNull(_cursorIndexOfPushPrefsSoftware) && _cursor.isNull(_cursorIndexOfPushPrefsPartners) && _cursor.isNull(_cursorIndexOfLastReviewedRentalUID) && _cursor.isNull(_cursorIndexOfAccessToken) && _cursor.isNull(_cursorIndexOfTokenType) && _cursor.isNull(_cursorIndexOfRefreshToken) && _cursor.isNull(_cursorIndexOfTokenScope) && _cursor.isNull(_cursorIndexOfTokenExpirationDate) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLandLine) && _cursor.isNull(_cursorIndexOfMobileLine) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfSpokenLanguage) && _cursor.isNull(_cursorIndexOfMarketingId) && _cursor.isNull(_cursorIndexOfBatchHash) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState)) {
                                _tmpUser = null;
                            } else {
                                final int _tmpUid;
                                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                                final String _tmpUsername;
                                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                                final Integer _tmpActiveSubscriptionUID;
                                if (_cursor.isNull(_cursorIndexOfActiveSubscriptionUID)) {
                                    _tmpActiveSubscriptionUID = null;
                                } else {
                                    _tmpActiveSubscriptionUID = _cursor.getInt(_cursorIndexOfActiveSubscriptionUID);
                                }
                                final String _tmpPreferredCarCategoryID;
                                _tmpPreferredCarCategoryID = _cursor.getString(_cursorIndexOfPreferredCarCategoryID);
                                final boolean _tmpPushPrefsMarketing;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfPushPrefsMarketing);
                                _tmpPushPrefsMarketing = _tmp != 0;
                                final boolean _tmpPushPrefsSoftware;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfPushPrefsSoftware);
                                _tmpPushPrefsSoftware = _tmp_1 != 0;
                                final boolean _tmpPushPrefsPartners;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfPushPrefsPartners);
                                _tmpPushPrefsPartners = _tmp_2 != 0;
                                final String _tmpLastReviewedRentalUID;
                                _tmpLastReviewedRentalUID = _cursor.getString(_cursorIndexOfLastReviewedRentalUID);
                                final UserToken _tmpOauthToken;
                                if (!(_cursor.isNull(_cursorIndexOfAccessToken) && _cursor.isNull(_cursorIndexOfTokenType) && _cursor.isNull(_cursorIndexOfRefreshToken) && _cursor.isNull(_cursorIndexOfTokenScope) && _cursor.isNull(_cursorIndexOfTokenExpirationDate))) {
                                    final String _tmpAccessToken;
                                    _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                                    final String _tmpTokenType;
                                    _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                                    final String _tmpRefreshToken;
                                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                                    final String _tmpTokenScope;
                                    _tmpTokenScope = _cursor.getString(_cursorIndexOfTokenScope);
                                    final Date _tmpTokenExpirationDate;
                                    final Long _tmp_3;
                                    if (_cursor.isNull(_cursorIndexOfTokenExpirationDate)) {
                                        _tmp_3 = null;
                                    } else {
                                        _tmp_3 = _cursor.getLong(_cursorIndexOfTokenExpirationDate);
                                    }
                                    _tmpTokenExpirationDate = StationConverter.fromTimestamp(_tmp_3);
                                    _tmpOauthToken = new UserToken(_tmpAccessToken,_tmpTokenType,_tmpRefreshToken,_tmpTokenScope,_tmpTokenExpirationDate);
                                } else {
                                    _tmpOauthToken = null;
                                }
                                final UserInfo _tmpUserInfo;
                                if (!(_cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLandLine) && _cursor.isNull(_cursorIndexOfMobileLine) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfSpokenLanguage) && _cursor.isNull(_cursorIndexOfMarketingId) && _cursor.isNull(_cursorIndexOfBatchHash) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                                    final String _tmpLastName;
                                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                                    final String _tmpFirstName;
                                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                                    final Date _tmpBirthdate;
                                    final Long _tmp_4;
                                    if (_cursor.isNull(_cursorIndexOfBirthdate)) {
                                        _tmp_4 = null;
                                    } else {
                                        _tmp_4 = _cursor.getLong(_cursorIndexOfBirthdate);
                                    }
                                    _tmpBirthdate = StationConverter.fromTimestamp(_tmp_4);
                                    final String _tmpLandLine;
                                    _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
                                    final String _tmpMobileLine;
                                    _tmpMobileLine = _cursor.getString(_cursorIndexOfMobileLine);
                                    final String _tmpEmail;
                                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                                    final String _tmpLanguage;
                                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                                    final String _tmpSpokenLanguage;
                                    _tmpSpokenLanguage = _cursor.getString(_cursorIndexOfSpokenLanguage);
                                    final String _tmpMarketingId;
                                    _tmpMarketingId = _cursor.getString(_cursorIndexOfMarketingId);
                                    final String _tmpBatchHash;
                                    _tmpBatchHash = _cursor.getString(_cursorIndexOfBatchHash);
                                    final Address _tmpAddress;
                                    if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                                        final String _tmpStreet;
                                        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                                        final String _tmpBuilding;
                                        _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                                        final String _tmpNeighborhood;
                                        _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
                                        final String _tmpZipcode;
                                        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
                                        final String _tmpCity;
                                        _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                        final String _tmpIsoCountryCode;
                                        _tmpIsoCountryCode = _cursor.getString(_cursorIndexOfIsoCountryCode);
                                        final String _tmpUsState;
                                        _tmpUsState = _cursor.getString(_cursorIndexOfUsState);
                                        _tmpAddress = new Address(_tmpStreet,_tmpBuilding,_tmpNeighborhood,_tmpZipcode,_tmpCity,_tmpIsoCountryCode,_tmpUsState);
                                    } else {
                                        _tmpAddress = null;
                                    }
                                    _tmpUserInfo = new UserInfo(_tmpLastName,_tmpFirstName,_tmpBirthdate,_tmpLandLine,_tmpMobileLine,_tmpEmail,_tmpLanguage,_tmpSpokenLanguage,_tmpMarketingId,_tmpBatchHash,_tmpAddress);
                                } else {
                                    _tmpUserInfo = null;
                                }
                                _tmpUser = new User(_tmpUid,_tmpUsername,_tmpOauthToken,_tmpActiveSubscriptionUID,_tmpPreferredCarCategoryID,_tmpPushPrefsMarketing,_tmpPushPrefsSoftware,_tmpPushPrefsPartners,_tmpUserInfo,_tmpLastReviewedRentalUID);
                            }
                            final ArrayList<Subscription> _tmpSubscriptionsCollection_1;
                            // The subscription list is looked up with the same first-row uid; a
                            // NULL uid had no key in the first pass, so it gets no list.
                            if (!_cursor.isNull(_cursorIndexOfUid)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
                                _tmpSubscriptionsCollection_1 = _collectionSubscriptions.get(_tmpKey_1);
                            } else {
                                _tmpSubscriptionsCollection_1 = null;
                            }
                            final ArrayList<Subscription> _tmpSubscriptions;
                            // A missing list becomes a fresh empty one, so whenever a row exists
                            // the wrapper's subscriptions are non-null: a user with no
                            // subscription rows gets an empty list, not null.
                            _tmpSubscriptions = _tmpSubscriptionsCollection_1 == null ? new ArrayList<Subscription>() : _tmpSubscriptionsCollection_1;
                            // The wrapper is filled through setters rather than a constructor; the
                            // user may be null here while the list is not.
                            _result = new UserWithSubscriptions();
                            _result.setUser(_tmpUser);
                            _result.setSubscriptions(_tmpSubscriptions);
                        } else {
                            // An empty user table gives a null result, so the Maybe completes
                            // empty; the helper was called with an empty map and returned at once.
                            _result = null;
                        }
                        // Marked successful only after the result is fully built; if a step
                        // throws, endTransaction below rolls back, which leaves the data unchanged
                        // because these statements only read.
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

    @Override
    public io.reactivex.Flowable<User> observeUser() {
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Reruns call when subscribed and again whenever Room reports a change to the user table,
        // so each write through this DAO leads to a fresh read of the first row.
        return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<User>() {
            @Override
            public User call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfActiveSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSubscriptionUID");
                    final int _cursorIndexOfPreferredCarCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredCarCategoryID");
                    final int _cursorIndexOfPushPrefsMarketing = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsMarketing");
                    final int _cursorIndexOfPushPrefsSoftware = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsSoftware");
                    final int _cursorIndexOfPushPrefsPartners = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsPartners");
                    final int _cursorIndexOfLastReviewedRentalUID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedRentalUID");
                    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                    final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
                    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                    final int _cursorIndexOfTokenScope = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenScope");
                    final int _cursorIndexOfTokenExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpirationDate");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
                    final int _cursorIndexOfLandLine = CursorUtil.getColumnIndexOrThrow(_cursor, "landLine");
                    final int _cursorIndexOfMobileLine = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileLine");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfSpokenLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "spokenLanguage");
                    final int _cursorIndexOfMarketingId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingId");
                    final int _cursorIndexOfBatchHash = CursorUtil.getColumnIndexOrThrow(_cursor, "batchHash");
                    final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
                    final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
                    final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCountryCode");
                    final int _cursorIndexOfUsState = CursorUtil.getColumnIndexOrThrow(_cursor, "usState");
                    final User _result;
                    // Maps the first row exactly as getUser does: token and info are rebuilt when
                    // one of their columns is non-null, and an empty table gives a null result.
                    if (_cursor.moveToFirst()) {
                        final int _tmpUid;
                        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        final String _tmpUsername;
                        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                        final Integer _tmpActiveSubscriptionUID;
                        if (_cursor.isNull(_cursorIndexOfActiveSubscriptionUID)) {
                            _tmpActiveSubscriptionUID = null;
                        } else {
                            _tmpActiveSubscriptionUID = _cursor.getInt(_cursorIndexOfActiveSubscriptionUID);
                        }
                        final String _tmpPreferredCarCategoryID;
                        _tmpPreferredCarCategoryID = _cursor.getString(_cursorIndexOfPreferredCarCategoryID);
                        final boolean _tmpPushPrefsMarketing;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPushPrefsMarketing);
                        _tmpPushPrefsMarketing = _tmp != 0;
                        final boolean _tmpPushPrefsSoftware;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfPushPrefsSoftware);
                        _tmpPushPrefsSoftware = _tmp_1 != 0;
                        final boolean _tmpPushPrefsPartners;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPushPrefsPartners);
                        _tmpPushPrefsPartners = _tmp_2 != 0;
                        final String _tmpLastReviewedRentalUID;
                        _tmpLastReviewedRentalUID = _cursor.getString(_cursorIndexOfLastReviewedRentalUID);
                        final UserToken _tmpOauthToken;
                        if (!(_cursor.isNull(_cursorIndexOfAccessToken) && _cursor.isNull(_cursorIndexOfTokenType) && _cursor.isNull(_cursorIndexOfRefreshToken) && _cursor.isNull(_cursorIndexOfTokenScope) && _cursor.isNull(_cursorIndexOfTokenExpirationDate))) {
                            final String _tmpAccessToken;
                            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                            final String _tmpTokenType;
                            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                            final String _tmpRefreshToken;
                            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                            final String _tmpTokenScope;
                            _tmpTokenScope = _cursor.getString(_cursorIndexOfTokenScope);
                            final Date _tmpTokenExpirationDate;
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfTokenExpirationDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfTokenExpirationDate);
                            }
                            _tmpTokenExpirationDate = StationConverter.fromTimestamp(_tmp_3);
                            _tmpOauthToken = new UserToken(_tmpAccessToken,_tmpTokenType,_tmpRefreshToken,_tmpTokenScope,_tmpTokenExpirationDate);
                        } else {
                            _tmpOauthToken = null;
                        }
                        final UserInfo _tmpUserInfo;
                        if (!(_cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLandLine) && _cursor.isNull(_cursorIndexOfMobileLine) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfSpokenLanguage) && _cursor.isNull(_cursorIndexOfMarketingId) && _cursor.isNull(_cursorIndexOfBatchHash) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                            final String _tmpLastName;
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                            final String _tmpFirstName;
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                            final Date _tmpBirthdate;
                            final Long _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfBirthdate);
                            }
                            _tmpBirthdate = StationConverter.fromTimestamp(_tmp_4);
                            final String _tmpLandLine;
                            _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
                            final String _tmpMobileLine;
                            _tmpMobileLine = _cursor.getString(_cursorIndexOfMobileLine);
                            final String _tmpEmail;
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                            final String _tmpLanguage;
                            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            final String _tmpSpokenLanguage;
                            _tmpSpokenLanguage = _cursor.getString(_cursorIndexOfSpokenLanguage);
                            final String _tmpMarketingId;
                            _tmpMarketingId = _cursor.getString(_cursorIndexOfMarketingId);
                            final String _tmpBatchHash;
                            _tmpBatchHash = _cursor.getString(_cursorIndexOfBatchHash);
                            final Address _tmpAddress;
                            if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                                final String _tmpStreet;
                                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                                final String _tmpBuilding;
                                _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                                final String _tmpNeighborhood;
                                _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
                                final String _tmpZipcode;
                                _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
                                final String _tmpCity;
                                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                final String _tmpIsoCountryCode;
                                _tmpIsoCountryCode = _cursor.getString(_cursorIndexOfIsoCountryCode);
                                final String _tmpUsState;
                                _tmpUsState = _cursor.getString(_cursorIndexOfUsState);
                                _tmpAddress = new Address(_tmpStreet,_tmpBuilding,_tmpNeighborhood,_tmpZipcode,_tmpCity,_tmpIsoCountryCode,_tmpUsState);
                            } else {
                                _tmpAddress = null;
                            }
                            _tmpUserInfo = new UserInfo(_tmpLastName,_tmpFirstName,_tmpBirthdate,_tmpLandLine,_tmpMobileLine,_tmpEmail,_tmpLanguage,_tmpSpokenLanguage,_tmpMarketingId,_tmpBatchHash,_tmpAddress);
                        } else {
                            _tmpUserInfo = null;
                        }
                        _result = new User(_tmpUid,_tmpUsername,_tmpOauthToken,_tmpActiveSubscriptionUID,_tmpPreferredCarCategoryID,_tmpPushPrefsMarketing,_tmpPushPrefsSoftware,_tmpPushPrefsPartners,_tmpUserInfo,_tmpLastReviewedRentalUID);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the callable is finalized, as in getUser, so the same
            // query object serves every rerun of call triggered by table changes.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public io.reactivex.Flowable<UserWithSubscriptions> observeUserWithSubs() {
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches both the subscription and user tables, so adding or removing a subscription
        // re-runs the read even when the user row is unchanged. The true flag marks this reader as
        // transactional for RxRoom, matching the beginTransaction inside call.
        return RxRoom.createFlowable(__db, true, new String[]{"subscription","user"}, new Callable<UserWithSubscriptions>() {
            @Override
            public UserWithSubscriptions call() throws Exception {
                // As in getUserWithSubs, the key pass, the subscription query and the mapping run
                // in one transaction so a write cannot land between them.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                        final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                        final int _cursorIndexOfActiveSubscriptionUID = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSubscriptionUID");
                        final int _cursorIndexOfPreferredCarCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredCarCategoryID");
                        final int _cursorIndexOfPushPrefsMarketing = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsMarketing");
                        final int _cursorIndexOfPushPrefsSoftware = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsSoftware");
                        final int _cursorIndexOfPushPrefsPartners = CursorUtil.getColumnIndexOrThrow(_cursor, "pushPrefsPartners");
                        final int _cursorIndexOfLastReviewedRentalUID = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewedRentalUID");
                        final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                        final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
                        final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                        final int _cursorIndexOfTokenScope = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenScope");
                        final int _cursorIndexOfTokenExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenExpirationDate");
                        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                        final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
                        final int _cursorIndexOfLandLine = CursorUtil.getColumnIndexOrThrow(_cursor, "landLine");
                        final int _cursorIndexOfMobileLine = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileLine");
                        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfSpokenLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "spokenLanguage");
                        final int _cursorIndexOfMarketingId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingId");
                        final int _cursorIndexOfBatchHash = CursorUtil.getColumnIndexOrThrow(_cursor, "batchHash");
                        final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                        final int _cursorIndexOfBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "building");
                        final int _cursorIndexOfNeighborhood = CursorUtil.getColumnIndexOrThrow(_cursor, "neighborhood");
                        final int _cursorIndexOfZipcode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipcode");
                        final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                        final int _cursorIndexOfIsoCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCountryCode");
                        final int _cursorIndexOfUsState = CursorUtil.getColumnIndexOrThrow(_cursor, "usState");
                        // Same uid-to-list map as in getUserWithSubs; the helper below fills these
                        // lists before the result is assembled.
                        final LongSparseArray<ArrayList<Subscription>> _collectionSubscriptions = new LongSparseArray<ArrayList<Subscription>>(10);
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfUid)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfUid);
                                ArrayList<Subscription> _tmpSubscriptionsCollection = _collectionSubscriptions.get(_tmpKey);
                                if (_tmpSubscriptionsCollection == null) {
                                    _tmpSubscriptionsCollection = new ArrayList<Subscription>();
                                    _collectionSubscriptions.put(_tmpKey, _tmpSubscriptionsCollection);
                                }
                            }
                        }
                        // Rewinds the cursor after the key pass so moveToFirst below starts the
                        // mapping from the first row.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipsubscriptionsAscomIxrotecAutopartageDataLocalEntitySubscription(_collectionSubscriptions);
                        final UserWithSubscriptions _result;
                        // Mapping from here matches getUserWithSubs: first row only, a null user
                        // when all thirty columns are NULL, and an empty list when no
                        // subscriptions were found for the uid.
                        if (_cursor.moveToFirst()) {
                            final User _tmpUser;
                            if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfActiveSubscriptionUID) && _cursor.isNull(_cursorIndexOfPreferredCarCategoryID) && _cursor.isNull(_cursorIndexOfPushPrefsMarketing) && _cursor.isNull(_cursorIndexOfPushPrefsSoftware) && _cursor.isNull(_cursorIndexOfPushPrefsPartners) && _cursor.isNull(_cursorIndexOfLastReviewedRentalUID) && _cursor.isNull(_cursorIndexOfAccessToken) && _cursor.isNull(_cursorIndexOfTokenType) && _cursor.isNull(_cursorIndexOfRefreshToken) && _cursor.isNull(_cursorIndexOfTokenScope) && _cursor.isNull(_cursorIndexOfTokenExpirationDate) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLandLine) && _cursor.isNull(_cursorIndexOfMobileLine) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfSpokenLanguage) && _cursor.isNull(_cursorIndexOfMarketingId) && _cursor.isNull(_cursorIndexOfBatchHash) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState)) {
                                _tmpUser = null;
                            } else {
                                final int _tmpUid;
                                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                                final String _tmpUsername;
                                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                                final Integer _tmpActiveSubscriptionUID;
                                if (_cursor.isNull(_cursorIndexOfActiveSubscriptionUID)) {
                                    _tmpActiveSubscriptionUID = null;
                                } else {
                                    _tmpActiveSubscriptionUID = _cursor.getInt(_cursorIndexOfActiveSubscriptionUID);
                                }
                                final String _tmpPreferredCarCategoryID;
                                _tmpPreferredCarCategoryID = _cursor.getString(_cursorIndexOfPreferredCarCategoryID);
                                final boolean _tmpPushPrefsMarketing;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfPushPrefsMarketing);
                                _tmpPushPrefsMarketing = _tmp != 0;
                                final boolean _tmpPushPrefsSoftware;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfPushPrefsSoftware);
                                _tmpPushPrefsSoftware = _tmp_1 != 0;
                                final boolean _tmpPushPrefsPartners;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfPushPrefsPartners);
                                _tmpPushPrefsPartners = _tmp_2 != 0;
                                final String _tmpLastReviewedRentalUID;
                                _tmpLastReviewedRentalUID = _cursor.getString(_cursorIndexOfLastReviewedRentalUID);
                                final UserToken _tmpOauthToken;
                                if (!(_cursor.isNull(_cursorIndexOfAccessToken) && _cursor.isNull(_cursorIndexOfTokenType) && _cursor.isNull(_cursorIndexOfRefreshToken) && _cursor.isNull(_cursorIndexOfTokenScope) && _cursor.isNull(_cursorIndexOfTokenExpirationDate))) {
                                    final String _tmpAccessToken;
                                    _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                                    final String _tmpTokenType;
                                    _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                                    final String _tmpRefreshToken;
                                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                                    final String _tmpTokenScope;
                                    _tmpTokenScope = _cursor.getString(_cursorIndexOfTokenScope);
                                    final Date _tmpTokenExpirationDate;
                                    final Long _tmp_3;
                                    if (_cursor.isNull(_cursorIndexOfTokenExpirationDate)) {
                                        _tmp_3 = null;
                                    } else {
                                        _tmp_3 = _cursor.getLong(_cursorIndexOfTokenExpirationDate);
                                    }
                                    _tmpTokenExpirationDate = StationConverter.fromTimestamp(_tmp_3);
                                    _tmpOauthToken = new UserToken(_tmpAccessToken,_tmpTokenType,_tmpRefreshToken,_tmpTokenScope,_tmpTokenExpirationDate);
                                } else {
                                    _tmpOauthToken = null;
                                }
                                final UserInfo _tmpUserInfo;
                                if (!(_cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLandLine) && _cursor.isNull(_cursorIndexOfMobileLine) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfSpokenLanguage) && _cursor.isNull(_cursorIndexOfMarketingId) && _cursor.isNull(_cursorIndexOfBatchHash) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                                    final String _tmpLastName;
                                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                                    final String _tmpFirstName;
                                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                                    final Date _tmpBirthdate;
                                    final Long _tmp_4;
                                    if (_cursor.isNull(_cursorIndexOfBirthdate)) {
                                        _tmp_4 = null;
                                    } else {
                                        _tmp_4 = _cursor.getLong(_cursorIndexOfBirthdate);
                                    }
                                    _tmpBirthdate = StationConverter.fromTimestamp(_tmp_4);
                                    final String _tmpLandLine;
                                    _tmpLandLine = _cursor.getString(_cursorIndexOfLandLine);
                                    final String _tmpMobileLine;
                                    _tmpMobileLine = _cursor.getString(_cursorIndexOfMobileLine);
                                    final String _tmpEmail;
                                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                                    final String _tmpLanguage;
                                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                                    final String _tmpSpokenLanguage;
                                    _tmpSpokenLanguage = _cursor.getString(_cursorIndexOfSpokenLanguage);
                                    final String _tmpMarketingId;
                                    _tmpMarketingId = _cursor.getString(_cursorIndexOfMarketingId);
                                    final String _tmpBatchHash;
                                    _tmpBatchHash = _cursor.getString(_cursorIndexOfBatchHash);
                                    final Address _tmpAddress;
                                    if (!(_cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfBuilding) && _cursor.isNull(_cursorIndexOfNeighborhood) && _cursor.isNull(_cursorIndexOfZipcode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfIsoCountryCode) && _cursor.isNull(_cursorIndexOfUsState))) {
                                        final String _tmpStreet;
                                        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                                        final String _tmpBuilding;
                                        _tmpBuilding = _cursor.getString(_cursorIndexOfBuilding);
                                        final String _tmpNeighborhood;
                                        _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
                                        final String _tmpZipcode;
                                        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
                                        final String _tmpCity;
                                        _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                        final String _tmpIsoCountryCode;
                                        _tmpIsoCountryCode = _cursor.getString(_cursorIndexOfIsoCountryCode);
                                        final String _tmpUsState;
                                        _tmpUsState = _cursor.getString(_cursorIndexOfUsState);
                                        _tmpAddress = new Address(_tmpStreet,_tmpBuilding,_tmpNeighborhood,_tmpZipcode,_tmpCity,_tmpIsoCountryCode,_tmpUsState);
                                    } else {
                                        _tmpAddress = null;
                                    }
                                    _tmpUserInfo = new UserInfo(_tmpLastName,_tmpFirstName,_tmpBirthdate,_tmpLandLine,_tmpMobileLine,_tmpEmail,_tmpLanguage,_tmpSpokenLanguage,_tmpMarketingId,_tmpBatchHash,_tmpAddress);
                                } else {
                                    _tmpUserInfo = null;
                                }
                                _tmpUser = new User(_tmpUid,_tmpUsername,_tmpOauthToken,_tmpActiveSubscriptionUID,_tmpPreferredCarCategoryID,_tmpPushPrefsMarketing,_tmpPushPrefsSoftware,_tmpPushPrefsPartners,_tmpUserInfo,_tmpLastReviewedRentalUID);
                            }
                            final ArrayList<Subscription> _tmpSubscriptionsCollection_1;
                            if (!_cursor.isNull(_cursorIndexOfUid)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
                                _tmpSubscriptionsCollection_1 = _collectionSubscriptions.get(_tmpKey_1);
                            } else {
                                _tmpSubscriptionsCollection_1 = null;
                            }
                            final ArrayList<Subscription> _tmpSubscriptions;
                            _tmpSubscriptions = _tmpSubscriptionsCollection_1 == null ? new ArrayList<Subscription>() : _tmpSubscriptionsCollection_1;
                            _result = new UserWithSubscriptions();
                            _result.setUser(_tmpUser);
                            _result.setSubscriptions(_tmpSubscriptions);
                        } else {
                            _result = null;
                        }
                        // Committed only after the wrapper is complete; a failure anywhere above
                        // skips this and the finally block rolls back.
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

    @Override
    public Maybe<Integer> countUser() {
        // COUNT(1) counts rows without reading their columns. An aggregate without GROUP BY
        // returns exactly one row, so an empty table yields 0 and the Maybe emits 0 rather than
        // completing empty.
        final String _sql = "SELECT COUNT(1) FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // Column 0 is the sole result column, so the value is read by position
                        // without a name lookup.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled count query when the callable is finalized, as in the other
            // readers.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public io.reactivex.Flowable<Integer> observeCountUser() {
        final String _sql = "SELECT COUNT(1) FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits the row count on subscription and again after each change Room reports on the user
        // table: 0, then 1 after an insert, then 0 after deleteUser. A replace that keeps the
        // count emits the same number again.
        return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled count query when the callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Fills the subscription lists in the given map, keyed by user uid, from the subscription
    // table. It works by side effect on the lists the callers already hold, and runs inside their
    // transaction since it opens none of its own.
    private void __fetchRelationshipsubscriptionsAscomIxrotecAutopartageDataLocalEntitySubscription(
            final LongSparseArray<ArrayList<Subscription>> _map) {
        // With no keys there is nothing to look up, and returning here also avoids building an IN
        // clause with no placeholders.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are split into chunks of 999 to stay under SQLite's bound-argument limit
        if (_map.size() > 999) {
            // Example with 2,500 uids: the loop flushes chunks after 999 and 1,998 entries and
            // leaves 502 for the final call after the loop; each chunk then takes the
            // non-splitting path below.
            LongSparseArray<ArrayList<Subscription>> _tmpInnerMap = new LongSparseArray<ArrayList<Subscription>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk stores the same ArrayList objects as the outer map, so subscriptions
                // added during the recursive call land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipsubscriptionsAscomIxrotecAutopartageDataLocalEntitySubscription(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Subscription>>(999);
                    // A new chunk map replaces the one just flushed and the counter restarts, so
                    // no key is queried twice.
                    _tmpIndex = 0;
                }
            }
            // Flushes the partial last chunk; when the size is an exact multiple of 999, the
            // counter is 0 here and no empty query is sent.
            if (_tmpIndex > 0) {
                __fetchRelationshipsubscriptionsAscomIxrotecAutopartageDataLocalEntitySubscription(_tmpInnerMap);
            }
            // Returns after the chunks so the full map is not also sent as one oversized statement
            // below.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects twenty-four subscription columns for rows whose userUID matches one of the
        // requested keys; the placeholder list and closing parenthesis are appended next.
        _stringBuilder.append("SELECT `uid`,`subscriberUID`,`userUID`,`isOwner`,`isUser`,`holder`,`company`,`subscriptionDate`,`inceptionDate`,`expirationDate`,`status`,`offerUid`,`offerTitle`,`offerKind`,`noRentFromMobileMessage`,`rentalPackagesEnabled`,`mayReserve`,`mayPreReserve`,`displayPrice`,`includedUnits`,`paymentModeKind`,`paymentModeStatus`,`paymentModeEMVMask`,`paymentModeExpirationDate` FROM `subscription` WHERE `userUID` IN (");
        final int _inputSize = _map.size();
        // Appends one placeholder per key, separated by commas: three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The bind count equals the key count, since no other arguments come before the list.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound from index 1 in the map's index order, matching the placeholder
        // positions. LongSparseArray keeps keys sorted, so uids 7, 3 and 5 bind as 3, 5 and 7; the
        // order does not change which rows IN matches.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // No transaction is opened here; the subscription-aware readers call this helper while
        // already inside one.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userUID");
            // Without a userUID column, rows cannot be matched to a user, so the lists are left as
            // they were; the early return still passes through the finally block that closes the
            // cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Unlike the user readers, these lookups use getColumnIndex, which returns -1 for a
            // missing column; each field below then takes a default of 0, false or null instead of
            // throwing.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
            final int _cursorIndexOfSubscriberUID = CursorUtil.getColumnIndex(_cursor, "subscriberUID");
            final int _cursorIndexOfUserUID = CursorUtil.getColumnIndex(_cursor, "userUID");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndex(_cursor, "isOwner");
            final int _cursorIndexOfIsUser = CursorUtil.getColumnIndex(_cursor, "isUser");
            final int _cursorIndexOfHolder = CursorUtil.getColumnIndex(_cursor, "holder");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(_cursor, "company");
            final int _cursorIndexOfSubscriptionDate = CursorUtil.getColumnIndex(_cursor, "subscriptionDate");
            final int _cursorIndexOfInceptionDate = CursorUtil.getColumnIndex(_cursor, "inceptionDate");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(_cursor, "expirationDate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfOfferUid = CursorUtil.getColumnIndex(_cursor, "offerUid");
            final int _cursorIndexOfOfferTitle = CursorUtil.getColumnIndex(_cursor, "offerTitle");
            final int _cursorIndexOfOfferKind = CursorUtil.getColumnIndex(_cursor, "offerKind");
            final int _cursorIndexOfNoRentFromMobileMessage = CursorUtil.getColumnIndex(_cursor, "noRentFromMobileMessage");
            final int _cursorIndexOfRentalPackagesEnabled = CursorUtil.getColumnIndex(_cursor, "rentalPackagesEnabled");
            final int _cursorIndexOfMayReserve = CursorUtil.getColumnIndex(_cursor, "mayReserve");
            final int _cursorIndexOfMayPreReserve = CursorUtil.getColumnIndex(_cursor, "mayPreReserve");
            final int _cursorIndexOfDisplayPrice = CursorUtil.getColumnIndex(_cursor, "displayPrice");
            final int _cursorIndexOfIncludedUnits = CursorUtil.getColumnIndex(_cursor, "includedUnits");
            final int _cursorIndexOfPaymentModeKind = CursorUtil.getColumnIndex(_cursor, "paymentModeKind");
            final int _cursorIndexOfPaymentModeStatus = CursorUtil.getColumnIndex(_cursor, "paymentModeStatus");
            final int _cursorIndexOfPaymentModeMask = CursorUtil.getColumnIndex(_cursor, "paymentModeEMVMask");
            final int _cursorIndexOfPaymentModeExpirationDate = CursorUtil.getColumnIndex(_cursor, "paymentModeExpirationDate");
            while (_cursor.moveToNext()) {
                // A row with a NULL userUID belongs to no requested user and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Rows are appended in cursor order to their user's list. A userUID not in the
                    // map gives null and the row is skipped, so only lists that exist in the map
                    // are ever filled.
                    final ArrayList<Subscription> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final int _tmpUid;
                        // A missing uid column gives 0; the same -1 test, with its own default,
                        // repeats for each field below.
                        if (_cursorIndexOfUid == -1) {
                            _tmpUid = 0;
                        } else {
                            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                        }
                        final int _tmpSubscriberUID;
                        if (_cursorIndexOfSubscriberUID == -1) {
                            _tmpSubscriberUID = 0;
                        } else {
                            _tmpSubscriberUID = _cursor.getInt(_cursorIndexOfSubscriberUID);
                        }
                        final int _tmpUserUID;
                        if (_cursorIndexOfUserUID == -1) {
                            _tmpUserUID = 0;
                        } else {
                            _tmpUserUID = _cursor.getInt(_cursorIndexOfUserUID);
                        }
                        final boolean _tmpIsOwner;
                        if (_cursorIndexOfIsOwner == -1) {
                            _tmpIsOwner = false;
                        } else {
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
                            _tmpIsOwner = _tmp != 0;
                        }
                        final boolean _tmpIsUser;
                        if (_cursorIndexOfIsUser == -1) {
                            _tmpIsUser = false;
                        } else {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUser);
                            _tmpIsUser = _tmp_1 != 0;
                        }
                        final String _tmpHolder;
                        if (_cursorIndexOfHolder == -1) {
                            _tmpHolder = null;
                        } else {
                            _tmpHolder = _cursor.getString(_cursorIndexOfHolder);
                        }
                        final String _tmpCompany;
                        if (_cursorIndexOfCompany == -1) {
                            _tmpCompany = null;
                        } else {
                            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                        }
                        final Date _tmpSubscriptionDate;
                        if (_cursorIndexOfSubscriptionDate == -1) {
                            _tmpSubscriptionDate = null;
                        } else {
                            final Long _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfSubscriptionDate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfSubscriptionDate);
                            }
                            // Dates are converted only when their column exists, with NULL first
                            // turned into a null Long and then passed through
                            // StationConverter.fromTimestamp.
                            _tmpSubscriptionDate = StationConverter.fromTimestamp(_tmp_2);
                        }
                        final Date _tmpInceptionDate;
                        if (_cursorIndexOfInceptionDate == -1) {
                            _tmpInceptionDate = null;
                        } else {
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfInceptionDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfInceptionDate);
                            }
                            _tmpInceptionDate = StationConverter.fromTimestamp(_tmp_3);
                        }
                        final Date _tmpExpirationDate;
                        if (_cursorIndexOfExpirationDate == -1) {
                            _tmpExpirationDate = null;
                        } else {
                            final Long _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfExpirationDate);
                            }
                            _tmpExpirationDate = StationConverter.fromTimestamp(_tmp_4);
                        }
                        final BaseSubscription.Status _tmpStatus;
                        if (_cursorIndexOfStatus == -1) {
                            _tmpStatus = null;
                        } else {
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
                            // The status text becomes a BaseSubscription.Status through
                            // SubscriptionConverter.toReservationStatus; how NULL or unknown text
                            // is handled is decided by that converter.
                            _tmpStatus = SubscriptionConverter.toReservationStatus(_tmp_5);
                        }
                        final String _tmpOfferUid;
                        if (_cursorIndexOfOfferUid == -1) {
                            _tmpOfferUid = null;
                        } else {
                            _tmpOfferUid = _cursor.getString(_cursorIndexOfOfferUid);
                        }
                        final String _tmpOfferTitle;
                        if (_cursorIndexOfOfferTitle == -1) {
                            _tmpOfferTitle = null;
                        } else {
                            _tmpOfferTitle = _cursor.getString(_cursorIndexOfOfferTitle);
                        }
                        final BaseSubscription.OfferKind _tmpOfferKind;
                        if (_cursorIndexOfOfferKind == -1) {
                            _tmpOfferKind = null;
                        } else {
                            final String _tmp_6;
                            _tmp_6 = _cursor.getString(_cursorIndexOfOfferKind);
                            // offerKind, displayPrice and the payment fields below follow the same
                            // pattern: the raw string column is passed to a SubscriptionConverter
                            // method that returns the matching BaseSubscription type.
                            _tmpOfferKind = SubscriptionConverter.toOfferKind(_tmp_6);
                        }
                        final String _tmpNoRentFromMobileMessage;
                        if (_cursorIndexOfNoRentFromMobileMessage == -1) {
                            _tmpNoRentFromMobileMessage = null;
                        } else {
                            _tmpNoRentFromMobileMessage = _cursor.getString(_cursorIndexOfNoRentFromMobileMessage);
                        }
                        final boolean _tmpRentalPackagesEnabled;
                        if (_cursorIndexOfRentalPackagesEnabled == -1) {
                            _tmpRentalPackagesEnabled = false;
                        } else {
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfRentalPackagesEnabled);
                            // The rental packages flag is a primitive boolean, so a missing column
                            // gives false and any nonzero stored value gives true.
                            _tmpRentalPackagesEnabled = _tmp_7 != 0;
                        }
                        final Boolean _tmpMayReserve;
                        if (_cursorIndexOfMayReserve == -1) {
                            _tmpMayReserve = null;
                        } else {
                            final Integer _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfMayReserve)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getInt(_cursorIndexOfMayReserve);
                            }
                            // mayReserve is three-state: a missing column or NULL gives null, 0
                            // gives false and any other integer gives true; mayPreReserve below
                            // follows the same rule.
                            _tmpMayReserve = _tmp_8 == null ? null : _tmp_8 != 0;
                        }
                        final Boolean _tmpMayPreReserve;
                        if (_cursorIndexOfMayPreReserve == -1) {
                            _tmpMayPreReserve = null;
                        } else {
                            final Integer _tmp_9;
                            if (_cursor.isNull(_cursorIndexOfMayPreReserve)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor.getInt(_cursorIndexOfMayPreReserve);
                            }
                            _tmpMayPreReserve = _tmp_9 == null ? null : _tmp_9 != 0;
                        }
                        final BaseSubscription.DisplayPrice _tmpDisplayPrice;
                        if (_cursorIndexOfDisplayPrice == -1) {
                            _tmpDisplayPrice = null;
                        } else {
                            final String _tmp_10;
                            _tmp_10 = _cursor.getString(_cursorIndexOfDisplayPrice);
                            _tmpDisplayPrice = SubscriptionConverter.toDisplayPrice(_tmp_10);
                        }
                        final Integer _tmpIncludedUnits;
                        if (_cursorIndexOfIncludedUnits == -1) {
                            _tmpIncludedUnits = null;
                        } else {
                            // includedUnits stays null both when the column is missing and when it
                            // holds NULL, so callers cannot tell those cases apart from zero being
                            // absent.
                            if (_cursor.isNull(_cursorIndexOfIncludedUnits)) {
                                _tmpIncludedUnits = null;
                            } else {
                                _tmpIncludedUnits = _cursor.getInt(_cursorIndexOfIncludedUnits);
                            }
                        }
                        final Subscription.PaymentMode _tmpPaymentMode;
                        // The payment mode stays null only when each of its four columns is either
                        // missing from the result or NULL; one non-null column, such as the mask
                        // alone, is enough to build it with the other three fields null.
                        if (((_cursorIndexOfPaymentModeKind == -1 || _cursor.isNull(_cursorIndexOfPaymentModeKind)) && (_cursorIndexOfPaymentModeStatus == -1 || _cursor.isNull(_cursorIndexOfPaymentModeStatus)) && (_cursorIndexOfPaymentModeMask == -1 || _cursor.isNull(_cursorIndexOfPaymentModeMask)) && (_cursorIndexOfPaymentModeExpirationDate == -1 || _cursor.isNull(_cursorIndexOfPaymentModeExpirationDate)))) {
                            _tmpPaymentMode = null;
                        } else {
                            final BaseSubscription.PaymentModeKind _tmpKind;
                            if (_cursorIndexOfPaymentModeKind == -1) {
                                _tmpKind = null;
                            } else {
                                final String _tmp_11;
                                _tmp_11 = _cursor.getString(_cursorIndexOfPaymentModeKind);
                                _tmpKind = SubscriptionConverter.toPaymentModeKind(_tmp_11);
                            }
                            final BaseSubscription.PaymentModeStatus _tmpStatus_1;
                            if (_cursorIndexOfPaymentModeStatus == -1) {
                                _tmpStatus_1 = null;
                            } else {
                                final String _tmp_12;
                                _tmp_12 = _cursor.getString(_cursorIndexOfPaymentModeStatus);
                                _tmpStatus_1 = SubscriptionConverter.toPaymentModeStatus(_tmp_12);
                            }
                            final String _tmpMask;
                            if (_cursorIndexOfPaymentModeMask == -1) {
                                _tmpMask = null;
                            } else {
                                _tmpMask = _cursor.getString(_cursorIndexOfPaymentModeMask);
                            }
                            final Date _tmpExpirationDate_1;
                            if (_cursorIndexOfPaymentModeExpirationDate == -1) {
                                _tmpExpirationDate_1 = null;
                            } else {
                                final Long _tmp_13;
                                if (_cursor.isNull(_cursorIndexOfPaymentModeExpirationDate)) {
                                    _tmp_13 = null;
                                } else {
                                    _tmp_13 = _cursor.getLong(_cursorIndexOfPaymentModeExpirationDate);
                                }
                                _tmpExpirationDate_1 = StationConverter.fromTimestamp(_tmp_13);
                            }
                            // The four payment fields are gathered into the nested
                            // Subscription.PaymentMode, the object form of the columns stored flat
                            // in the table.
                            _tmpPaymentMode = new Subscription.PaymentMode(_tmpKind,_tmpStatus_1,_tmpMask,_tmpExpirationDate_1);
                        }
                        // The Subscription constructor takes the payment mode fifteenth, after
                        // offerKind, while its columns come last in the SELECT; arguments must
                        // follow the constructor's parameter order, not the column order.
                        _tmpRelation.add(new Subscription(_tmpUid,_tmpSubscriberUID,_tmpUserUID,_tmpIsOwner,_tmpIsUser,_tmpHolder,_tmpCompany,_tmpSubscriptionDate,_tmpInceptionDate,_tmpExpirationDate,_tmpStatus,_tmpOfferUid,_tmpOfferTitle,_tmpOfferKind,_tmpPaymentMode,_tmpNoRentFromMobileMessage,_tmpRentalPackagesEnabled,_tmpMayReserve,_tmpMayPreReserve,_tmpDisplayPrice,_tmpIncludedUnits));
                    }
                }
            }
        } finally {
            // Closing in the finally block releases the cursor on normal completion, on the early
            // return for a missing userUID column, and when mapping a row throws.
            _cursor.close();
        }
    }
}
