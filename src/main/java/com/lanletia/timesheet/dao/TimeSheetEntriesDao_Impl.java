/*
 * Implements the DAO directly on RoomDatabase. The constructor prepares one insertion adapter and
 * one reusable statement per write; each write binds its arguments in SQL order and runs inside a
 * transaction. Each read either runs a pooled query once or wraps it in LiveData driven by table
 * invalidation. Blocking methods must run off the main thread unless the database allows
 * main-thread queries, and every acquired statement or cursor is released in a finally block.
 */
package com.lanletia.timesheet.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of TimeSheetEntriesDao in the form Room 2.3.0 generates it (the annotation
 * processor is not run in this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeSheetEntriesDao_Impl implements TimeSheetEntriesDao {
  // The database that every statement runs against; it also owns the transactions and the
  // invalidation tracker that the LiveData queries use.
  private final RoomDatabase __db;

  // Binds a TimeSheetEntry to the INSERT OR REPLACE statement, compiling that statement once and
  // reusing it.
  private final EntityInsertionAdapter<TimeSheetEntry> __insertionAdapterOfTimeSheetEntry;

  // Each SharedSQLiteStatement compiles its SQL on first acquire and then hands out the same
  // statement; a caller that finds it in use gets a fresh one, so every acquire needs its release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeSheetEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeCard;

  // This statement and the ones for syncTimeRecords and deleteTimeRecords hold identical SQL but
  // are separate objects, each reused only by its own method.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeSheet;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeSheetEntry;

  // Same SQL as the syncTimeSheet statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDeletedTimeCardTable;

  private final SharedSQLiteStatement __preparedStmtOfSyncTimeRecords;

  private final SharedSQLiteStatement __preparedStmtOfSyncTimeSheet;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeRecords;

  // Only creates the wrappers; no SQL is compiled until a statement is first acquired.
  public TimeSheetEntriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeSheetEntry = new EntityInsertionAdapter<TimeSheetEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new entry (id 0).
        return "INSERT OR REPLACE INTO `time_sheet_entries_table` (`id`,`time_sheet_id`,`time_card_id`,`type`,`break_index`,`entry_date`,`time`,`latitude`,`longitude`,`entry_action`,`is_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSheetEntry value) {
        // The id is bound even when 0 because nullif turns 0 into NULL: a new entry with id 0 gets
        // an id chosen by SQLite, say 8, while an entry with id 5 replaces row 5.
        stmt.bindLong(1, value.getId());
        // Strings and boxed Long or Double values become SQL NULL when null; the indexes follow
        // the column list, from 2 for time_sheet_id to 11 for is_sync.
        if (value.getTimeSheetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimeSheetId());
        }
        if (value.getTimeCardId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimeCardId());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindLong(5, value.getBreakIndex());
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTime());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLongitude());
        }
        // An action of 2 stored here is the same marker that timeSheetEntries filters out.
        stmt.bindLong(10, value.getAction());
        stmt.bindLong(11, value.getIsSynced());
      }
    };
    this.__preparedStmtOfUpdateTimeSheetEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run time, action, time_card_id, type, break_index, which is not the
        // method's parameter order; the binding below follows the SQL order.
        final String _query = "UPDATE time_sheet_entries_table SET time = ?, entry_action = ? WHERE time_card_id = ? AND type = ? AND break_index = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeCard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM time_sheet_entries_table WHERE time_card_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeSheet = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM time_sheet_entries_table WHERE time_sheet_id = ?";
        return _query;
      }
    };
    // Soft delete: the row stays with entry_action 2, so isTimeCardEntryExist still counts it.
    this.__preparedStmtOfDeleteTimeSheetEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE time_sheet_entries_table SET entry_action = 2 WHERE time_card_id = ? AND type = ? AND break_index = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM time_sheet_entries_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDeletedTimeCardTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deleted_time_card_table";
        return _query;
      }
    };
    this.__preparedStmtOfSyncTimeRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM time_sheet_entries_table WHERE time_sheet_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSyncTimeSheet = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM time_sheet_entries_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM time_sheet_entries_table WHERE time_sheet_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertEntry(final TimeSheetEntry entry) {
    // Refuses use inside a suspending transaction; Room's beginTransaction also rejects the main
    // thread unless main-thread queries are allowed.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all or nothing: if executing throws, endTransaction runs
    // without setTransactionSuccessful and rolls back.
    __db.beginTransaction();
    try {
      // Returns the inserted row's id, e.g. the id SQLite chose when the entry's id was 0.
      long _result = __insertionAdapterOfTimeSheetEntry.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTimeSheetEntry(final String timeCardId, final String type, final long time,
      final int breakIndex, final int action) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared statement, or a new one when another thread holds it; the release
    // in finally returns it even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeSheetEntry.acquire();
    int _argIndex = 1;
    // time and action come first because they fill the SET clause; e.g. time 5000, action 1, card
    // "c1", type "t", break 0 bind as ?1 through ?5 in that order.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, action);
    _argIndex = 3;
    // A null id or type binds NULL, and "time_card_id = NULL" is never true in SQL, so such a call
    // updates no rows.
    if (timeCardId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeCardId);
    }
    _argIndex = 4;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, breakIndex);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the changed row count, which this method discards, so a call
      // that matches nothing gives no sign.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTimeSheetEntry.release(_stmt);
    }
  }

  @Override
  public void deleteTimeCard(final String timeCardId) {
    // Delegates to the helper that binds one string and runs the DELETE in a transaction.
    executeWithStringArg(__preparedStmtOfDeleteTimeCard, timeCardId);
  }

  @Override
  public void deleteTimeSheet(final String timeSheetId) {
    executeWithStringArg(__preparedStmtOfDeleteTimeSheet, timeSheetId);
  }

  @Override
  public void deleteTimeSheetEntry(final String timeCardId, final String type,
      final int breakIndex) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, execute and release steps as updateTimeSheetEntry, with
    // card, type and break index as ?1 to ?3.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeSheetEntry.acquire();
    int _argIndex = 1;
    if (timeCardId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeCardId);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, breakIndex);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTimeSheetEntry.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same effect as syncTimeSheet through the no-argument helper, but on its own statement.
    executeWithoutArgs(__preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteAllDeletedTimeCardTable() {
    // Touches only deleted_time_card_table, so LiveData from getDeletedTimeCardAndTimeSheets
    // re-runs while the entry LiveData does not.
    executeWithoutArgs(__preparedStmtOfDeleteAllDeletedTimeCardTable);
  }

  @Override
  public void syncTimeRecords(final String timeSheetId) {
    // Same effect as deleteTimeSheet and deleteTimeRecords: every row of the given time sheet is
    // deleted, whether or not it is marked.
    executeWithStringArg(__preparedStmtOfSyncTimeRecords, timeSheetId);
  }

  @Override
  public void syncTimeSheet() {
    executeWithoutArgs(__preparedStmtOfSyncTimeSheet);
  }

  @Override
  public void deleteTimeRecords(final String timeSheetId) {
    executeWithStringArg(__preparedStmtOfDeleteTimeRecords, timeSheetId);
  }

  @Override
  public long isTimeCardEntryExist(final String timeCardId, final String type,
      final int breakIndex) {
    final String _sql = "SELECT COUNT(*) FROM time_sheet_entries_table WHERE time_card_id = ? AND type = ? AND break_index = ?";
    // Takes a pooled query object sized for three arguments; the release in finally returns it to
    // the pool for the next read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (timeCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeCardId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, breakIndex);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false skips copying the cursor into memory, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row, so the 0 fallback covers only an empty cursor; e.g. two
      // matching rows give 2.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TimeSheetEntry>> timeSheets() {
    final String _sql = "SELECT * FROM time_sheet_entries_table GROUP BY time_sheet_id ORDER BY id ASC";
    // With no arguments the pooled query needs no slots. GROUP BY keeps one row per time_sheet_id,
    // and rows whose time_sheet_id is NULL form a single group. SQLite fills the other columns
    // from some row of each group rather than a chosen one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return entriesLiveData(_statement);
  }

  @Override
  public LiveData<List<TimeSheetEntry>> getAllTimeSheetEntries() {
    final String _sql = "SELECT * FROM time_sheet_entries_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike timeSheetEntries, this includes entries marked deleted, so it sees every stored row.
    return entriesLiveData(_statement);
  }

  @Override
  public LiveData<List<TimeSheetEntry>> timeSheetEntries(final String id) {
    final String _sql = "SELECT * FROM time_sheet_entries_table WHERE (time_sheet_id = ? OR time_card_id = ?) AND entry_action != 2 ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same id is bound to both placeholders, so it matches either a time sheet id or a time
    // card id; a null id binds NULL and gives an empty list.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return entriesLiveData(_statement);
  }

  @Override
  public LiveData<List<DeletedTimeCard>> getDeletedTimeCardAndTimeSheets() {
    final String _sql = "SELECT * FROM deleted_time_card_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only deleted_time_card_table; false runs the query outside a transaction. The
    // Callable runs on Room's query executor whenever an active observer needs fresh data.
    return __db.getInvalidationTracker().createLiveData(new String[]{"deleted_time_card_table"}, false, new Callable<List<DeletedTimeCard>>() {
      @Override
      public List<DeletedTimeCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimeCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_card_id");
          final int _cursorIndexOfTimeSheetId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_sheet_id");
          // The list is sized from the row count, and getColumnIndexOrThrow throws
          // IllegalArgumentException at once if the table lacks a column.
          final List<DeletedTimeCard> _result = new ArrayList<DeletedTimeCard>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeletedTimeCard _item;
            _item = new DeletedTimeCard();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTimeCardId;
            _tmpTimeCardId = _cursor.getString(_cursorIndexOfTimeCardId);
            _item.setTimeCardId(_tmpTimeCardId);
            final String _tmpTimeSheetId;
            _tmpTimeSheetId = _cursor.getString(_cursorIndexOfTimeSheetId);
            _item.setTimeSheetId(_tmpTimeSheetId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query stays bound for the LiveData's whole life because every invalidation
      // re-runs it; it goes back to the pool only when the garbage collector finalizes the
      // Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed because every column maps to a string, an integer or a real
  // value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Shared path for statements without arguments: acquire, run in a transaction, mark success,
  // end, release. A throw skips setTransactionSuccessful, so endTransaction rolls back and the
  // statement is still released.
  private void executeWithoutArgs(final SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  // Works like executeWithoutArgs but first binds arg to ?1; a null arg binds NULL, which matches
  // no row in an equality test, so nothing is deleted.
  private void executeWithStringArg(final SharedSQLiteStatement statement, final String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    int _argIndex = 1;
    if (arg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, arg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  // The query runs on Room's query executor whenever time_sheet_entries_table changes while the
  // LiveData is observed.
  private LiveData<List<TimeSheetEntry>> entriesLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"time_sheet_entries_table"}, false, new Callable<List<TimeSheetEntry>>() {
      @Override
      public List<TimeSheetEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, and each row is then copied into a new
          // TimeSheetEntry, so observers get fresh objects every time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimeSheetId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_sheet_id");
          final int _cursorIndexOfTimeCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_card_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBreakIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "break_index");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_action");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
          final List<TimeSheetEntry> _result = new ArrayList<TimeSheetEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeSheetEntry _item;
            _item = new TimeSheetEntry();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTimeSheetId;
            _tmpTimeSheetId = _cursor.getString(_cursorIndexOfTimeSheetId);
            _item.setTimeSheetId(_tmpTimeSheetId);
            final String _tmpTimeCardId;
            _tmpTimeCardId = _cursor.getString(_cursorIndexOfTimeCardId);
            _item.setTimeCardId(_tmpTimeCardId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpBreakIndex;
            _tmpBreakIndex = _cursor.getInt(_cursorIndexOfBreakIndex);
            _item.setBreakIndex(_tmpBreakIndex);
            // entry_date, time, latitude and longitude may be NULL, so isNull is checked and null
            // is stored instead of 0; e.g. a row with no location keeps latitude null.
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final Long _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmpLatitude);
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item.setLongitude(_tmpLongitude);
            final int _tmpAction;
            _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.setIsSynced(_tmpIsSynced);
            // Rows are added in cursor order, which for the ordered queries is ascending id, the
            // order the entries were inserted.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same late release as in getDeletedTimeCardAndTimeSheets: the query passed in by
      // timeSheets, getAllTimeSheetEntries or timeSheetEntries returns to the pool only at
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
